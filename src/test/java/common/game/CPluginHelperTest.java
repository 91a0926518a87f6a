/*
 * Checks that Init makes the helper pick up the running game activity and send UnitySendMessage on
 * to Unity's player. It also checks that a helper never initialised has no activity and only logs
 * the message under its own tag.
 */
package common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CPluginHelperTest {

    @Test
    public void initFindsUnitysActivityAndSendsMessagesToTheEngine() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        CPluginHelper helper = new CPluginHelper();
        helper.Init();
        assertSame(activity, helper.getActivity());

        helper.UnitySendMessage("AdManager", "OnAdShown", "banner");
        // Unity's player logs the call as object.method(message).
        assertEquals("UnitySendMessage AdManager.OnAdShown(banner)", ShadowLog.getLogsForTag("Unity").get(0).msg);
    }

    @Test
    public void withoutInitThereIsNoActivityAndMessagesAreOnlyLogged() {
        Robolectric.buildActivity(GameActivity.class).setup();
        CPluginHelper helper = new CPluginHelper();
        assertNull(helper.getActivity());

        helper.UnitySendMessage("AdManager", "OnAdShown", "banner");
        // Nothing reaches Unity; instead the helper's own log line lists the three arguments
        // separated by commas.
        assertEquals(0, ShadowLog.getLogsForTag("Unity").size());
        assertEquals(1, ShadowLog.getLogsForTag("CPluginHelper_unity").stream()
                .filter(log -> log.msg.equals("UnitySendMessage: AdManager, OnAdShown, banner")).count());
    }
}
