// Stand-in for the AdMob SDK (an ad service, not rebuilt): an ad that reports to an AdListener.
package com.google.ads;

public interface Ad {
}
