/*
 * Drives the AdWhirl bridge through one GameActivity's life and checks the views it lays over the
 * activity. Init sets the banner's size and gravity, SetDisplayType moves it, and EnableAD removes
 * and rebuilds it. The debug box exists only while a banner does. onGameThread is shared with the
 * AdMob test: it makes calls off the UI thread, then runs what they posted, so each count checked
 * after it is what remains once the posted work has run in order.
 */
package common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adwhirl.AdWhirlLayout;

import common.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidAdWhirlActivityTest {
    /**
     * Centred horizontally at the top or the bottom; as integers these are 49 and 81.
     */
    private static final int TOP = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
    private static final int BOTTOM = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

    @Test
    public void bannerShowsMovesHidesAndShowsAgainUntilTheActivityIsDestroyed() throws InterruptedException {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        // Display type 1 puts the banner at the bottom, and its 320x50 size comes back unchanged
        // in the layout params.
        AndroidAdWhirlActivity.Init("adwhirl-key", 1, 320, 50);
        AndroidAdWhirlActivity ad = AndroidAdWhirlActivity.m_inst;
        FrameLayout.LayoutParams banner = (FrameLayout.LayoutParams) ad.adWhirlLayout.getLayoutParams();
        assertEquals(320, banner.width);
        assertEquals(50, banner.height);
        assertEquals(BOTTOM, banner.gravity);

        ad.EnableDebug(true);
        assertEquals("AD Showing", ad.m_DebugBox.getText().toString());
        AndroidAdWhirlActivity.SetDisplayType(0);
        assertEquals(TOP, gravity(ad.adWhirlLayout));
        assertEquals(TOP, gravity(ad.m_DebugBox));
        assertEquals(320, ad.adWhirlLayout.getLayoutParams().width);
        assertEquals(50, ad.adWhirlLayout.getLayoutParams().height);

        AdWhirlLayout first = ad.adWhirlLayout;
        // Hiding drops the banner and empties the overlay, and a debug request made while hidden
        // creates no box.
        AndroidAdWhirlActivity.EnableAD(false);
        assertNull(ad.adWhirlLayout);
        assertEquals(0, ad.layout.getChildCount());
        ad.EnableDebug(false);
        ad.EnableDebug(true);
        assertNull(ad.m_DebugBox);

        // The rebuilt banner is a new view that keeps the top placement, and the debug box comes
        // back with it.
        AndroidAdWhirlActivity.EnableAD(true);
        assertNotSame(first, ad.adWhirlLayout);
        assertEquals(TOP, gravity(ad.adWhirlLayout));
        assertEquals(TOP, gravity(ad.m_DebugBox));
        ad.EnableDebug(false);
        assertEquals(1, ad.layout.getChildCount());

        // The game's thread hides the banner and asks for the box before the UI thread runs either.
        onGameThread(() -> {
            AndroidAdWhirlActivity.EnableAD(false);
            ad.EnableDebug(true);
        });
        // Once both posted calls have run, the overlay is empty, but the box request is kept, so
        // showing the banner again gives two children.
        assertEquals(0, ad.layout.getChildCount());
        AndroidAdWhirlActivity.EnableAD(true);
        assertEquals(2, ad.layout.getChildCount());
        ad.EnableDebug(false);
        onGameThread(() -> {
            AndroidAdWhirlActivity.EnableAD(false);
            AndroidAdWhirlActivity.EnableAD(true);
            ad.EnableDebug(true);
        });
        // The posted hide, show and debug calls run in the order they were made, ending with both
        // banner and box.
        assertEquals(2, ad.layout.getChildCount());

        // A second Init reuses the same instance and resizes the banner, while the content still
        // holds one overlay, so the overlay is not added twice.
        AndroidAdWhirlActivity.Init("adwhirl-key", 1, 300, 40);
        assertSame(ad, AndroidAdWhirlActivity.m_inst);
        assertEquals(300, ad.adWhirlLayout.getLayoutParams().width);
        assertEquals(2, ad.layout.getChildCount());
        assertEquals(1, ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildCount());

        // Destroying the activity must log exactly one Vpon release that names this activity.
        controller.pause().stop().destroy();
        assertEquals(1, ShadowLog.getLogsForTag("Vpon").stream()
                .filter(log -> log.msg.endsWith(" " + controller.get())).count());
    }

    /** Makes the calls from another thread, as the game's scripts do, then runs what they posted. */
    public static void onGameThread(Runnable calls) throws InterruptedException {
        // join waits until the calls have posted their work, and idling the main looper then runs
        // that work, so assertions after this see its result.
        Thread game = new Thread(calls);
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int gravity(View view) {
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }
}
