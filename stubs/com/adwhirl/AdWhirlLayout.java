// Stand-in for the AdWhirl SDK's banner layout (an ad service, not rebuilt): it keeps its key and
// the interface that it would call back, and shows no ad.
package com.adwhirl;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class AdWhirlLayout extends FrameLayout {
    public interface AdWhirlInterface {
        void adWhirlGeneric();
    }

    private final String key;
    private AdWhirlInterface adWhirlInterface;

    public AdWhirlLayout(Activity activity, String key) {
        super(activity);
        this.key = key;
        Log.i("AdWhirl", "AdWhirlLayout " + key);
    }

    public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface) {
        this.adWhirlInterface = adWhirlInterface;
    }
}
