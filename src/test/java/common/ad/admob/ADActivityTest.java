/*
 * Checks the AdMob bridge. CreateActivity binds the single instance to the latest game activity
 * and returns the screen density. Init shows a banner sized in dp and laid out in pixels, and
 * SetDisplayType moves the banner and debug box together. EnableAD destroys and rebuilds the
 * banner, and the debug box waits for a banner to exist. Each test starts with showBanner, which
 * builds a fresh activity before the static calls.
 */
package common.ad.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static common.ad.AndroidAdWhirlActivityTest.onGameThread;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.AdView;

import java.util.List;

import common.game.GameActivity;
import common.game.GameActivityUnityNativePlayer_Prime31;
import common.game.GameActivityUnityPlayer_Prime31;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** At xhdpi, one dp is two pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ADActivityTest {
    private static final int TOP = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
    private static final int BOTTOM = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

    @Test
    public void createActivityRegistersOnEachGameActivityAndReturnsTheDensity() {
        for (Class<? extends Activity> activityClass : List.of(GameActivity.class,
                GameActivityUnityPlayer_Prime31.class, GameActivityUnityNativePlayer_Prime31.class)) {
            Activity activity = Robolectric.buildActivity(activityClass).setup().get();
            // At xhdpi the density is 2.0, and inst() points at the activity just built, so each
            // pass of the loop rebinds the bridge.
            assertEquals(2.0f, ADActivity.CreateActivity(), 0f);
            assertSame(activity, ADActivity.inst().getActivity());
        }
    }

    @Test
    public void initShowsTheBannerAndSetDisplayTypeMovesItWithTheDebugBox() {
        ADActivity ad = showBanner(0);
        FrameLayout.LayoutParams banner = (FrameLayout.LayoutParams) ad.m_adView.getLayoutParams();
        // 320x50 dp becomes 640x100 pixels at two pixels per dp, and type 0 places the banner at
        // the top.
        assertEquals(640, banner.width);
        assertEquals(100, banner.height);
        assertEquals(TOP, banner.gravity);

        ADActivity.SetDisplayType(1);
        assertEquals(BOTTOM, gravity(ad.m_adView));
        assertEquals(640, ad.m_adView.getLayoutParams().width);
        assertEquals(100, ad.m_adView.getLayoutParams().height);
        ad.EnableDebug(true);
        assertEquals("AD Showing", ad.m_debugBox.getText().toString());
        assertEquals(BOTTOM, gravity(ad.m_debugBox));

        ADActivity.SetDisplayType(0);
        assertEquals(TOP, gravity(ad.m_adView));
        assertEquals(TOP, gravity(ad.m_debugBox));

        ad.EnableDebug(false);
        assertNull(ad.m_debugBox);
        assertEquals(1, ad.layout.getChildCount());

        // After Init with type 7 and a hide and show, the rebuilt banner is at the bottom, just as
        // with type 1.
        ADActivity.Init("admob-key", 7, 320, 50);
        ADActivity.EnableAD(false);
        ADActivity.EnableAD(true);
        assertEquals(BOTTOM, gravity(ad.m_adView));
    }

    @Test
    public void enableAdRemovesAndRebuildsTheBannerAndDebugWaitsForIt() throws InterruptedException {
        ADActivity ad = showBanner(1);
        AdView first = ad.m_adView;
        // Enabling a banner that is already shown keeps the same view instead of rebuilding it.
        ADActivity.EnableAD(true);
        assertSame(first, ad.m_adView);

        ADActivity.EnableAD(false);
        assertNull(ad.m_adView);
        // Hiding destroys the AdMob view, which logs AdView.destroy once.
        assertEquals(1, ShadowLog.getLogsForTag("AdMob").stream()
                .filter(log -> log.msg.startsWith("AdView.destroy")).count());
        // With no banner, a debug request leaves no box and an empty overlay.
        ad.EnableDebug(true);
        assertNull(ad.m_debugBox);
        assertEquals(0, ad.layout.getChildCount());

        // Showing again builds a new view, and the held debug request adds the box, giving two
        // children.
        ADActivity.EnableAD(true);
        assertNotSame(first, ad.m_adView);
        assertNotNull(ad.m_debugBox);
        assertEquals(2, ad.layout.getChildCount());
        // The box is removed together with the banner.
        ADActivity.EnableAD(false);
        assertEquals(0, ad.layout.getChildCount());
        assertNull(ad.m_debugBox);

        // The game's thread hides the banner and asks for the box before the UI thread runs either.
        ADActivity.EnableAD(true);
        ad.EnableDebug(false);
        onGameThread(() -> {
            ADActivity.EnableAD(false);
            ad.EnableDebug(true);
        });
        assertEquals(0, ad.layout.getChildCount());
        ADActivity.EnableAD(true);
        assertEquals(2, ad.layout.getChildCount());
        ad.EnableDebug(false);
        onGameThread(() -> {
            ADActivity.EnableAD(false);
            ADActivity.EnableAD(true);
            ad.EnableDebug(true);
        });
        // The posted hide, show and debug calls run in order, leaving both banner and box.
        assertEquals(2, ad.layout.getChildCount());
    }

    /** Does what the game's script does first: creates the bridge on a GameActivity and shows a 320x50 banner. */
    private static ADActivity showBanner(int displayType) {
        Robolectric.buildActivity(GameActivity.class).setup();
        ADActivity.CreateActivity();
        // The instance returned is the one bound to the activity built just above.
        ADActivity.Init("admob-key", displayType, 320, 50);
        return ADActivity.inst();
    }

    private static int gravity(View view) {
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }
}
