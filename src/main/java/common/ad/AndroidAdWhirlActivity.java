/*
 * Shows an AdWhirl banner in a full-screen overlay on the game activity, driven by static calls
 * that each post their view work to that activity's UI thread. The static Init stores key, size
 * and placement in statics, makes or reuses the single instance m_inst (which registers itself
 * with the activity through CPluginHelper), and then rebuilds the banner by calling HandleEnableAD
 * with false and then true. EnableAD, EnableDebug and SetDisplayType then switch the banner on or
 * off, add or remove an "AD Showing" text box over it, and move both between top and bottom. The
 * static Init must run first, since the other calls all go through m_inst._activity.
 */
package common.ad;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;
import com.vpon.adon.android.VponDestroy;

import common.game.CPluginHelper;
import common.game.GameActivity;
import common.game.GameActivityHandler;

public class AndroidAdWhirlActivity extends GameActivityHandler implements AdWhirlLayout.AdWhirlInterface {
    /**
     * Passed straight to FrameLayout.LayoutParams, so it is a pixel size or a LayoutParams
     * constant such as MATCH_PARENT; only the static Init writes it, as it does m_Width.
     */
    public static int m_Height = 0;
    public static String m_Key;
    /**
     * The one object every static entry point acts on; the constructor sets it, so the most
     * recently built instance replaces it.
     */
    public static AndroidAdWhirlActivity m_inst = null;
    public static int m_Width = 0;
    public GameActivity _activity;
    public AdWhirlLayout adWhirlLayout;
    public FrameLayout layout;
    public TextView m_DebugBox;
    private boolean m_bDebug = false;
    /**
     * Last requested ad state; HandleEnableAD returns at once when asked for the state it already
     * holds, so a repeated EnableAD(true) builds nothing twice.
     */
    private boolean m_bEnable = false;
    CPluginHelper m_PluginHelper = null;
    /**
     * 0 puts the banner and debug box at top centre; any other value, including the default 1,
     * puts them at bottom centre.
     */
    public static int m_DisplayType = 1;

    /**
     * Setting m_inst here means a new instance from the static Init is already current before its
     * own Init runs.
     */
    public AndroidAdWhirlActivity() {
        Log.i("ad_unity", "AndroidAdWhirlActivity()");
        m_inst = this;
    }

    /**
     * The body runs once per instance: it builds the plugin helper, casts its activity to
     * GameActivity (a ClassCastException if it is another type) and registers this object with it
     * as a handler.
     */
    void Init() {
        if (this.m_PluginHelper == null) {
            this.m_PluginHelper = new CPluginHelper();
            this.m_PluginHelper.Init();
            this._activity = (GameActivity) this.m_PluginHelper.getActivity();
            this._activity.RegisterHandler(this);
            Log.i("ad_unity", "AndroidAdWhirlActivity_Init register");
        }
    }

    @Override
    public void adWhirlGeneric() {
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("ad_unity", "AndroidAdWhirlActivity_onStop");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("ad_unity", "AndroidAdWhirlActivity_onStart");
    }

    @Override
    public void onDestroy() {
        Log.i("ad_unity", "AndroidAdWhirlActivity_onDestroy");
        VponDestroy.remove(this._activity);
        super.onDestroy();
    }

    /**
     * Adds and removes views, so it must run on the UI thread, and every caller here posts it
     * there. Each false-to-true change resets the global AdWhirl expiry and targeting, then builds
     * a banner only if none exists; a true-to-false change removes the banner and debug box but
     * keeps the overlay.
     */
    void HandleEnableAD(boolean bValue) {
        if (this.m_bEnable != bValue) {
            this.m_bEnable = bValue;
            if (bValue) {
                Log.i("ad_unity", String.format("AndroidAdWhirlActivity::EnableAD %1$d %2$d", m_Width, m_Height));
                // The timeout is in milliseconds, so the AdWhirl config expires after one minute.
                AdWhirlManager.setConfigExpireTimeout(60000L);
                AdWhirlTargeting.setAge(23);
                AdWhirlTargeting.setGender(AdWhirlTargeting.Gender.MALE);
                AdWhirlTargeting.setKeywords("game");
                AdWhirlTargeting.setPostalCode("12345");
                AdWhirlTargeting.setTestMode(false);
                // The full-screen overlay is created once and kept after a disable. Later enables
                // reuse it, so addContentView is not repeated.
                if (this.layout == null) {
                    this.layout = new FrameLayout(m_inst._activity.getApplicationContext());
                    m_inst._activity.addContentView(this.layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                if (this.adWhirlLayout == null) {
                    this.adWhirlLayout = new AdWhirlLayout(m_inst._activity, m_Key);
                    // The size is used as given: Init(key, 1, 480, 75) yields a 480 by 75 banner
                    // pinned to bottom centre.
                    FrameLayout.LayoutParams adWhirlLayoutParams = new FrameLayout.LayoutParams(m_Width, m_Height);
                    if (m_DisplayType == 0) {
                        adWhirlLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    } else {
                        adWhirlLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    }
                    // m_inst, not necessarily this, receives the AdWhirl callbacks;
                    // adWhirlGeneric, the only one shown, does nothing.
                    this.adWhirlLayout.setAdWhirlInterface(m_inst);
                    this.layout.addView(this.adWhirlLayout, adWhirlLayoutParams);
                    // The box is built here only if debug was turned on before ads were enabled;
                    // otherwise EnableDebug adds it later.
                    if (this.m_bDebug) {
                        FrameLayout.LayoutParams textParm = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        if (m_DisplayType == 0) {
                            textParm.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                        } else {
                            textParm.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        }
                        this.m_DebugBox = _CreateBox(0, m_Width, m_Height);
                        this.layout.addView(this.m_DebugBox, textParm);
                    }
                    this.layout.invalidate();
                    return;
                }
                return;
            }
            // Both enable paths return above, so this point is reached only on a change from
            // enabled to disabled.
            Log.i("ad_unity", "AndroidAdWhirlActivity::EnableAD disable");
            if (this.adWhirlLayout != null && this.layout != null) {
                this.layout.removeView(this.adWhirlLayout);
                this.layout.removeView(this.m_DebugBox);
                // Clearing the reference makes the next enable build a new AdWhirlLayout rather
                // than show the removed one again.
                this.adWhirlLayout = null;
                this.m_DebugBox = null;
            }
        }
    }

    /**
     * With ads off this only records the flag, and the box appears with the next banner build in
     * HandleEnableAD; with ads on, the view change is posted to the UI thread.
     */
    public void EnableDebug(boolean bValue) {
        if (this.m_bDebug != bValue) {
            this.m_bDebug = bValue;
            Log.i("ad_unity", String.format("AndroidAdWhirlActivity::EnableDebug %1$b", bValue));
            if (this.m_bDebug && this.m_bEnable) {
                m_inst._activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ads may have been switched off, or the box added, since this was posted.
                        if (!m_bEnable || m_DebugBox != null) {
                            return;
                        }
                        FrameLayout.LayoutParams parm = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        if (m_DisplayType == 0) {
                            parm.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                        } else {
                            parm.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        }
                        m_DebugBox = _CreateBox(0, m_Width, m_Height);
                        if (layout != null) {
                            Log.i("ad_unity", "AndroidAdWhirlActivity::EnableDebug addview");
                            layout.addView(m_DebugBox, parm);
                            layout.invalidate();
                        }
                    }
                });
            } else if (!this.m_bDebug && this.m_bEnable) {
                m_inst._activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The removal branch does not recheck m_bEnable, so it runs even if ads
                        // were switched off after it was posted.
                        if (layout != null) {
                            Log.i("ad_unity", "AndroidAdWhirlActivity::EnableDebug removeview");
                            layout.removeView(m_DebugBox);
                            m_DebugBox = null;
                            layout.invalidate();
                        }
                    }
                });
            }
        }
    }

    /**
     * Call this first. A new instance replaces m_inst only when Unity's current activity is not the
     * one m_inst is on; a second call on the same activity rebuilds its banner. The statics are
     * written before the runnable is posted, so HandleEnableAD reads the new size, key and
     * placement.
     */
    public static void Init(String key, int DisplayType, int w, int h) {
        m_Key = key;
        m_Width = w;
        m_Height = h;
        m_DisplayType = DisplayType;
        if (m_inst == null || m_inst._activity != m_inst.m_PluginHelper.getActivity()) {
            m_inst = new AndroidAdWhirlActivity();
            m_inst.Init();
        }
        m_inst._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("ad_unity", String.format("AndroidAdWhirlActivity::Init %1$d %2$d", m_Width, m_Height));
                // Disabling first gets past HandleEnableAD's same-state check, so the enable
                // rebuilds the banner with the new key, size and placement even if ads were
                // already on.
                m_inst.HandleEnableAD(false);
                m_inst.HandleEnableAD(true);
            }
        });
    }

    /**
     * m_inst must already exist, or the call fails with a NullPointerException before anything is
     * posted.
     */
    public static void EnableAD(final boolean bShow) {
        Log.i("ad_unity", String.format("EnableAD %1$b", bShow));
        m_inst._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("ad_unity", String.format("AndroidAdWhirlActivity::EnableAD %1$b", bShow));
                m_inst.HandleEnableAD(bShow);
                Log.i("ad_unity", String.format("AndroidAdWhirlActivity::EnableAD1 %1$b", bShow));
            }
        });
    }

    /**
     * The debug box gets new MATCH_PARENT wide, WRAP_CONTENT high params; the banner keeps its size
     * and only its gravity changes.
     */
    public static void SetDisplayType(final int type) {
        Log.i("ad_unity", String.format("SetDisplayType %1$d", type));
        m_inst._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("ad_unity", "SetDisplayType run");
                FrameLayout.LayoutParams parm = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                if (type == 0) {
                    parm.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                } else {
                    parm.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                }
                // m_DisplayType changes only when this runnable runs, so a HandleEnableAD posted
                // before it still places the banner by the old type.
                AndroidAdWhirlActivity act = m_inst;
                m_DisplayType = type;
                if (act != null) {
                    boolean bNeedInvalidate = false;
                    if (act.adWhirlLayout != null) {
                        // The new params copy the banner's current width and height, say 480 by
                        // 75, and take only the gravity from parm.
                        act.layout.updateViewLayout(act.adWhirlLayout, new FrameLayout.LayoutParams(act.adWhirlLayout.getLayoutParams().width, act.adWhirlLayout.getLayoutParams().height, parm.gravity));
                        bNeedInvalidate = true;
                    }
                    if (act.m_DebugBox != null) {
                        act.layout.updateViewLayout(act.m_DebugBox, parm);
                        bNeedInvalidate = true;
                    }
                    if (bNeedInvalidate) {
                        // Invalidation is skipped when neither view exists, so a call with ads off
                        // only stores the type for the next build.
                        act.layout.invalidate();
                    }
                    Log.i("ad_unity", "SetDisplayType run end");
                }
            }
        });
    }

    /**
     * Gives a text view with the given string at size 20 on a green background; it is not added to
     * any layout here.
     */
    static TextView _CreateText(String str) {
        TextView text = new TextView(m_inst._activity.getApplicationContext());
        LinearLayout l = new LinearLayout(m_inst._activity.getApplicationContext());
        l.setOrientation(LinearLayout.HORIZONTAL);
        text.setText(str);
        text.setTextSize(20.0f);
        text.setBackgroundColor(Color.GREEN);
        return text;
    }

    /**
     * The box shows fixed text at size 20, and its size and place come only from the params it is
     * added to the overlay with.
     */
    static TextView _CreateBox(int type, int w, int h) {
        TextView box = new TextView(m_inst._activity.getApplicationContext());
        box.setText("AD Showing");
        box.setTextSize(20.0f);
        return box;
    }
}
