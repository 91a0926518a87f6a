/*
 * Checks that GameActivity passes start, activity result, stop and destroy to its registered
 * handlers in the order they were registered.
 */
package common.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void handlersReceiveTheLifecycleInRegistrationOrder() {
        List<String> calls = new ArrayList<>();
        // create() runs before the handlers are registered, so neither sees onCreate and the
        // expected list starts at onStart.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).create();
        GameActivity activity = controller.get();
        activity.RegisterHandler(new RecordingHandler("a", calls));
        activity.RegisterHandler(new RecordingHandler("b", calls));

        controller.start();
        // Request code 7 shows up in the record, so the handlers receive the activity's own
        // arguments.
        shadowOf(activity).callOnActivityResult(7, Activity.RESULT_OK, null);
        controller.stop().destroy();

        assertEquals(Arrays.asList("a.onStart", "b.onStart", "a.onActivityResult 7", "b.onActivityResult 7",
                "a.onStop", "b.onStop", "a.onDestroy", "b.onDestroy"), calls);
    }
}
