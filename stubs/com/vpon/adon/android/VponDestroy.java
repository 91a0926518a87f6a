// Stand-in for the Vpon SDK (an ad service, not rebuilt): it logs the activity whose ads it would
// release.
package com.vpon.adon.android;

import android.app.Activity;
import android.util.Log;

public class VponDestroy {
    public static void remove(Activity activity) {
        Log.i("Vpon", "VponDestroy.remove " + activity);
    }
}
