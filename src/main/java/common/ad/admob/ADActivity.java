/*
 * Shows a banner ad (AdMob AdView) inside a FrameLayout laid over a host game activity, with an
 * optional "AD Showing" text label for debugging. The static entry points (CreateActivity, Init,
 * EnableAD, SetDisplayType) store the key, size and position in static fields and post work to the
 * UI thread, where the instance methods build, reposition or tear down the views. CreateActivity
 * must run first: it creates the singleton m_inst and registers it with the host activity obtained
 * through CPluginHelper. Every later static call goes through inst().getActivity(). The stored
 * width and height are multiplied by the display density to get the pixel size of the layout
 * params.
 */
package common.ad.admob;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import common.game.CPluginHelper;
import common.game.GameActivityHandler;
import common.game.IGameActivity;

public class ADActivity extends GameActivityHandler {
    /**
     * Created lazily on the first enable and added over the activity content; it is kept after
     * that, so later enables reuse it.
     */
    FrameLayout layout;
    TextView	m_debugBox;
    AdView 		m_adView;
    InterstitialAd m_interstitial;
    public final static String m_MsgTitle = "ad_unity";

    CPluginHelper m_pluginHelper = null;
    /**
     * Null until Init has run; the static entry points dereference it, so CreateActivity must be
     * called before them.
     */
    Activity m_activity = null;
    
    public Activity getActivity()
    {
    	return m_activity;
    }
    
    /**
     * True while ads are switched on; EnableDebug only touches views when this is set.
     */
    boolean m_enable = false;
    boolean m_debug = false;
    /**
     * Any value other than 0 is treated as bottom by every branch that reads it.
     */
    static int m_displayType = 1;	// 0 -> top, 1 -> bottom
    /**
     * Banner width and height, passed unscaled to AdSize and multiplied by density for the layout
     * params.
     */
    static int m_width = 0;
    static int m_height = 0;
    static String m_key;
    
    static void setKey(String key)
    {
    	m_key = key;
    }
    static String getKey()
    {
    	return m_key;
    }
    static void setWidth(int width)
    {
    	m_width = width;
    }
    static int getWidth()
    {
    	return m_width;
    }
    static void setHeight(int height)
    {
    	m_height = height;
    }
    static int getHeight()
    {
    	return m_height;
    }
    static int getDisplayType()
    {
    	return m_displayType;
    }

    /**
     * Set by the constructor, so the most recently constructed instance is the one every static
     * method uses.
     */
    public static ADActivity m_inst = null;
    public static ADActivity inst()
    {
    	return m_inst;
    }
    
    public ADActivity()
    {
    	Log.i(m_MsgTitle, "ADActivity()");
    	m_inst = this;
    }
    /**
     * The null check on m_pluginHelper makes registration happen once per instance. The host
     * activity must implement IGameActivity, or the cast throws ClassCastException.
     */
    public void Init()
    {
    	if (m_pluginHelper == null)
    	{
	        m_pluginHelper = new CPluginHelper();
	        m_pluginHelper.Init();
	        m_activity = m_pluginHelper.getActivity();
	        IGameActivity act = (IGameActivity)m_activity;
	        act.RegisterHandler(this);
	        
	        Log.i(m_MsgTitle, "ADActivity_Init register");
    	}
    }
    /**
     * Returns at once if the flag is unchanged. While ads are off only the flag is stored, and
     * HandleEnableAD adds the label when the banner is next built.
     */
    public void EnableDebug(boolean bValue)
    {
    	if (m_debug == bValue)
    		return;
    	
    	m_debug = bValue;
    	Log.i(m_MsgTitle, String.format("AndroidAdWhirlActivity::EnableDebug %1$b", bValue));
    	
    	// must switch to gui thread
    	if (m_debug && m_enable)
    	{
    	    getActivity().runOnUiThread(new Runnable(){
    	    	 
                public void run()
                {
                    // Ads may have been switched off, or the box added, since this was posted.
                    if (!m_enable || m_debugBox != null)
                        return;
                    FrameLayout.LayoutParams parm = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    
                    if (m_displayType == 0)
                    {
                        parm.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    }
                    else
                    {
                        parm.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    }
                    float density = GetDensity();
                    
                  	m_debugBox = _createBox(0, (int)(m_width * density), (int)(m_height * density));
                  	if (layout != null)
                  	{
                   		Log.i(m_MsgTitle, String.format("AndroidAdWhirlActivity::EnableDebug addview"));             
                      	layout.addView(m_debugBox, parm);
                      	layout.invalidate();
                  	}
                }
            });
    	}
    	else if (!m_debug && m_enable)
    	{
    		getActivity().runOnUiThread(new Runnable(){
	        	public void run(){
	        		if (layout != null)
	        		{
	        			Log.i(m_MsgTitle, String.format("EnableDebug removeview"));
	        			layout.removeView(m_debugBox);
	        			m_debugBox = null;
                        layout.invalidate();
	        		}
	        	}});
    	}
    }	

    /**
     * Builds and registers the singleton, then returns the density so the caller can convert
     * sizes; with density 1.5 a 320x50 banner is laid out as 480x75 pixels.
     */
    public static float CreateActivity()
    {
    	// 这两行只是View页面类的初始化
    	new ADActivity();
    	inst().Init(); 
    	
    	return GetDensity();
    }

    /**
     * Stores key, size and position, then posts an enable. If ads are already on, HandleEnableAD
     * returns early, so new values only take effect after a disable and re-enable.
     */
    public static void Init(String key, int nDisplayType, int w, int h)
    {
    	setKey(key);
    	setWidth(w);
    	setHeight(h);
    	m_displayType = nDisplayType;

    	inst().getActivity().runOnUiThread(new Runnable(){
        	public void run()
        	{
           		Log.i(m_MsgTitle, String.format("Init %1$d %2$d", getWidth(), getHeight()));
         		inst().HandleEnableAD(true);
        	}
        });
    }
    
    public static void EnableAD(final boolean bShow)
    {
    	Log.i(m_MsgTitle, String.format("EnableAD %1$b", bShow));

    	inst().getActivity().runOnUiThread(new Runnable(){
        	public void run(){
        		inst().HandleEnableAD(bShow);
        	}});
    	
    }

    /**
     * The type is stored before posting, so a banner built later also uses it; the posted task
     * moves the views that already exist.
     */
    public static void SetDisplayType(final int type)
    {
    	Log.i(m_MsgTitle, String.format("SetDisplayType %1$d", type));
    	m_displayType = type;
        
        inst().getActivity().runOnUiThread(new Runnable(){
	    	 
            public void run()
            {
            	Log.i(m_MsgTitle, String.format("SetDisplayType run start"));
            	inst().peformDisplayType(type);
            	Log.i(m_MsgTitle, String.format("SetDisplayType run end"));
            }
        });
    }
    

    /**
     * The debug box gets fill-width, wrap-height params; the banner keeps the pixel size it was
     * added with and only its gravity changes. layout is used unguarded, because either view only
     * exists after layout was created.
     */
    void peformDisplayType(int type)
    {
        FrameLayout.LayoutParams parm = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

    	if (type == 0)
        {
            parm.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        }
        else
        {
            parm.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        }
        
        boolean bNeedInvalidate = false;
    	if (m_adView != null)
        {
            // Rebuilds the params from the banner's current width and height, so only its gravity
            // changes.
            layout.updateViewLayout(m_adView, new FrameLayout.LayoutParams(m_adView.getLayoutParams().width, m_adView.getLayoutParams().height, parm.gravity));
            bNeedInvalidate = true;
        }
        
        if (m_debugBox != null)
        {
        	layout.updateViewLayout(m_debugBox, parm);
            bNeedInvalidate = true;
        }
        
        
        if (bNeedInvalidate)
        {
        	layout.invalidate();
        }
    }

    @SuppressWarnings("deprecation")
    void HandleEnableAD(boolean value)
    {
    	// Repeated calls with the same value do nothing, so enabling twice cannot add a second
    	// banner.
    	if (m_enable == value)
    		return;

    	m_enable = value;
    	
    	if (m_enable)
    	{

    		Log.i(m_MsgTitle, String.format("HandleEnableAD %1$d %2$d", m_width, m_height));

    		// 创建一个用于管理布局的对象，这里我选择自由布局
    		if (layout == null)
    		{
    	        // Made with the application context and added at fill-parent size on top of the
    	        // existing content view.
    	        layout = new FrameLayout(m_activity.getApplicationContext());
    			m_activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    		}
    		// After a disable this is null again, so a new AdView and request are created here.
    		if (m_adView == null)
    		{
    			 // 创建一个AdRequest标准对象
    			AdRequest adReq = new AdRequest();
    			 
    			// The stored key is passed as the ad unit id; the view must exist before the
    			// layout params below can be applied to it.
    			m_adView = new AdView(m_activity, new AdSize(m_width, m_height), m_key);
    			// The listener only logs the banner's events.
    			m_adView.setAdListener(new AdListener() {

    				@Override
    				public void onDismissScreen(Ad arg0) {
    				Log.d("admob_banner", "onDismissScreen");

    				}

    				@Override
    				public void onFailedToReceiveAd(Ad arg0,
    				com.google.ads.AdRequest.ErrorCode arg1) {
    				Log.d("admob_banner", "onFailedToReceiveAd");
    				}

    				@Override
    				public void onLeaveApplication(Ad arg0) {
    				Log.d("admob_banner", "onLeaveApplication");
    				}

    				@Override
    				public void onPresentScreen(Ad arg0) {
    				Log.d("admob_banner", "onPresentScreen");
    				}

    				@Override
    				public void onReceiveAd(Ad ad) {
    				Log.d("admob_banner", "onReceiveAd ad:" + ad.getClass());
    				}

    				});

    			// 创建一个布局参数
    			FrameLayout.LayoutParams adViewParams;
    			
    			// check density
    			float density = GetDensity();
    			
   				// Example: 320x50 at density 2.0 gives params of 640x100 pixels.
   				adViewParams = new FrameLayout.LayoutParams((int)(m_width * density), (int)(m_height * density));
    			 
    			if (m_displayType == 0)
    			{
    				adViewParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
    			}
    			else
    			{
    				adViewParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    			}
     			
    			layout.addView(m_adView, adViewParams);
    			m_adView.loadAd(adReq);
    			
    			// A debug flag set while ads were off takes effect here, when the banner is built.
    			if (m_debug)
    			{
    	    		FrameLayout.LayoutParams parm = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    	    		if (m_displayType == 0)
    	            {
    	                parm.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
    	            }
    	            else
    	            {
    	                parm.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    	            }
                    
                  	m_debugBox = _createBox(0, (int)(m_width * density), (int)(m_height * density));
                  	layout.addView(m_debugBox, parm);	 
    			}
    			 
 	           // 刷新广告条
 		       layout.invalidate();
    		}
    	}
    	else
    	{
    		Log.i(m_MsgTitle, "HandleEnableAD disable");
    		// The old AdView is destroyed and both references are nulled, so the next enable builds a
    		// fresh AdView and request. The views are kept if layout is null.
    		if (m_adView != null)
    		{
    			if (layout != null)
    			{
    				layout.removeView(m_adView);
    				m_adView.destroy();
    				layout.removeView(m_debugBox);
    				m_adView = null;
    				m_debugBox = null;
    			}
    		}
    	}
    }
    /**
     * Builds the debug label with fixed text and a text size of 20; its size and placement come
     * from the params the caller passes to addView.
     */
    TextView _createBox(int nCenter, int w, int h)
    {
    	TextView box = new TextView(m_activity.getApplicationContext());
		box.setText("AD Showing");
		box.setTextSize(20.0f);
		return box;
    }
    

    
    private void doInterstitialAd() {

    	//  Create the interstitial
    	m_interstitial = new InterstitialAd(getActivity(), m_key);

    	//  Create ad request
    	AdRequest adRequest = new AdRequest();
    	m_interstitial.setAdListener(new AdListener() {

    	@Override
    	public void onDismissScreen(Ad arg0) {
    		Log.d("admob_interstitial", "AdMob onDismissScreen");
    	}

    	@Override
    	public void onFailedToReceiveAd(Ad arg0,
    	AdRequest.ErrorCode arg1) {
    		Log.d("admob_interstitial", "onFailedToReceiveAd");
    	}

    	@Override
    	public void onLeaveApplication(Ad arg0) {
    		Log.d("admob_interstitial", "onLeaveApplication");
    	}

    	@Override
    	public void onPresentScreen(Ad arg0) {
    		Log.d("admob_interstitial", "onPresentScreen");
    	}

    	@Override
    	public void onReceiveAd(Ad ad) {
    		Log.d("admob_interstitial", "onReceiveAd");
    		if (ad == m_interstitial) {
    		m_interstitial.show();
    		}
    	}
    	});

    	// Begin loading your interstitial.
    	m_interstitial.loadAd(adRequest);
    }

    /**
     * Reads the density from the application context's display metrics, 1.0 on a baseline screen.
     * Needs inst() and its activity to be non-null.
     */
    public static float GetDensity()
	{
    	ADActivity actInst = ADActivity.inst();
    	final Activity a = actInst.getActivity();
    	final Context context = a.getApplicationContext();
    	final DisplayMetrics dms = context.getResources().getDisplayMetrics();
    	float density = dms.density;

    	Log.i(m_MsgTitle, String.format("GetDensity() density=%1$f", density));
    	return density;
	}
    
}
