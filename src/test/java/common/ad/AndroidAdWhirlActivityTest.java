package common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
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
    private static final int TOP = 49;
    private static final int BOTTOM = 81;

    @Test
    public void bannerShowsMovesHidesAndShowsAgainUntilTheActivityIsDestroyed() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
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

        AdWhirlLayout first = ad.adWhirlLayout;
        AndroidAdWhirlActivity.EnableAD(false);
        assertNull(ad.adWhirlLayout);
        assertEquals(0, ad.layout.getChildCount());
        ad.EnableDebug(false);
        ad.EnableDebug(true);
        assertNull(ad.m_DebugBox);

        AndroidAdWhirlActivity.EnableAD(true);
        assertNotSame(first, ad.adWhirlLayout);
        assertEquals(TOP, gravity(ad.adWhirlLayout));
        assertEquals(TOP, gravity(ad.m_DebugBox));
        ad.EnableDebug(false);
        assertEquals(1, ad.layout.getChildCount());

        controller.pause().stop().destroy();
        assertTrue(ShadowLog.getLogsForTag("Vpon").stream()
                .anyMatch(log -> log.msg.endsWith(" " + controller.get())));
    }

    private static int gravity(View view) {
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }
}
