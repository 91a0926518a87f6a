/*
 * Checks the two Prime31 game activities. Their handler manager calls each registration in order,
 * once per registration. Both activities pass activity results to the active Facebook session, so
 * a cancelled login closes it.
 */
package common.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.facebook.LoginActivity;
import com.facebook.Session;
import com.facebook.SessionState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class Prime31ActivityTest {

    @Test
    public void managerCallsHandlersInOrderTwiceWhenRegisteredTwiceAndLateOnesMissOnCreate() {
        List<String> calls = new ArrayList<>();
        ActivityController<GameActivityUnityPlayer_Prime31> controller =
                Robolectric.buildActivity(GameActivityUnityPlayer_Prime31.class);
        GameActivityUnityPlayer_Prime31 activity = controller.get();
        RecordingHandler a = new RecordingHandler("a", calls);
        activity.RegisterHandler(a);
        activity.RegisterHandler(new RecordingHandler("b", calls));
        // Registering a again adds a second entry, so a receives every callback twice, once at
        // each of its positions.
        activity.RegisterHandler(a);
        controller.create();
        // late is added after create, so it misses onCreate but gets every later callback, after
        // the earlier handlers.
        activity.RegisterHandler(new RecordingHandler("late", calls));

        controller.start();
        shadowOf(activity).callOnActivityResult(3, Activity.RESULT_OK, null);
        controller.stop().destroy();

        assertEquals(Arrays.asList("a.onCreate", "b.onCreate", "a.onCreate",
                "a.onStart", "b.onStart", "a.onStart", "late.onStart",
                "a.onActivityResult 3", "b.onActivityResult 3", "a.onActivityResult 3", "late.onActivityResult 3",
                "a.onStop", "b.onStop", "a.onStop", "late.onStop",
                "a.onDestroy", "b.onDestroy", "a.onDestroy", "late.onDestroy"), calls);
    }

    @Test
    public void unityPlayerActivityHandsTheLoginResultToFacebook() {
        handsTheLoginResultToFacebook(GameActivityUnityPlayer_Prime31.class);
    }

    @Test
    public void unityNativePlayerActivityHandsTheLoginResultToFacebook() {
        handsTheLoginResultToFacebook(GameActivityUnityNativePlayer_Prime31.class);
    }

    private void handsTheLoginResultToFacebook(Class<? extends Activity> activityClass) {
        Activity activity = Robolectric.buildActivity(activityClass).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // With no active session, a result on the login request code must be handled without
        // failing.
        Session.setActiveSession(null);
        shadow.callOnActivityResult(64206, Activity.RESULT_CANCELED, null);

        Session session = new Session.Builder(activity).setApplicationId("1234567890").build();
        Session.setActiveSession(session);
        session.openForRead(new Session.OpenRequest(activity));
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login activity is started for a result with request code 64206.
        assertEquals(64206, login.requestCode);

        // A result with a different request code leaves the session still opening.
        shadow.callOnActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(SessionState.OPENING, session.getState());

        // Only the result delivered for the login intent reaches the session, and it ends the
        // session as a failed login.
        shadow.receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(SessionState.CLOSED_LOGIN_FAILED, session.getState());
    }
}
