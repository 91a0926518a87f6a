// Stand-in for the AdMob SDK: a request for an ad, and the type that says why one failed.
package com.google.ads;

public class AdRequest {
    public enum ErrorCode {
    }
}
