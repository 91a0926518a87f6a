// Stand-in for the AdWhirl SDK's config manager: it keeps how long a fetched config lasts.
package com.adwhirl;

public class AdWhirlManager {
    private static long configExpireTimeout;

    public static void setConfigExpireTimeout(long timeout) {
        configExpireTimeout = timeout;
    }
}
