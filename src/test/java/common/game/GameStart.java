/*
 * Runs the game's start without a device. It builds whichever activity the manifest marks as
 * launcher, then makes the static calls the game's scripts make: to the AdMob bridge, a Facebook
 * login, and the AdWhirl bridge on a separate GameActivity. After each step it prints the overlay
 * views. Nothing is asserted; the result is the printed steps, with the log lines mixed in.
 */
package common.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.Session;

import common.ad.AndroidAdWhirlActivity;
import common.ad.admob.ADActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, run by `mvn -q test -Dtest=GameStart`: Android launches the manifest's launcher
 * activity, and this does the part of the game's C# scripts, calling the bridges' static methods.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        // Sends android.util.Log output to standard output, so the libraries' log lines appear
        // between the printed steps.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        // The launcher class name comes from the launch intent the package manager builds from the
        // manifest, and the same intent is handed to the activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcherClass =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> launcher = Robolectric.buildActivity(launcherClass, launch).setup();
        Activity activity = launcher.get();
        show("launched " + launcherClass.getName(), activity);

        // CreateActivity binds the AdMob bridge to the launched activity and returns its density.
        System.out.println("AdMob density: " + ADActivity.CreateActivity());
        ADActivity.Init("admob-key", 0, 320, 50);
        show("ADActivity.Init(top, 320x50)", activity);
        ADActivity.inst().EnableDebug(true);
        show("EnableDebug(true)", activity);
        ADActivity.SetDisplayType(1);
        show("SetDisplayType(bottom)", activity);
        ADActivity.EnableAD(false);
        show("EnableAD(false)", activity);
        ADActivity.EnableAD(true);
        show("EnableAD(true)", activity);

        Session session = new Session.Builder(activity).setApplicationId("1234567890").build();
        Session.setActiveSession(session);
        session.openForRead(new Session.OpenRequest(activity));
        System.out.println("Facebook session: " + session.getState());
        // Opening for read started the login activity for a result; that request is taken back
        // here and answered with a cancel.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        System.out.println("Facebook session after the cancelled login (" + login.requestCode + "): " + session.getState());

        // The AdWhirl bridge gets its own activity, so its overlay is printed from that activity
        // rather than the launcher.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        show("launched " + GameActivity.class.getName(), game.get());
        AndroidAdWhirlActivity.Init("adwhirl-key", 1, 320, 50);
        show("AndroidAdWhirlActivity.Init(bottom, 320x50)", game.get());
        AndroidAdWhirlActivity.m_inst.EnableDebug(true);
        show("EnableDebug(true)", game.get());
        AndroidAdWhirlActivity.SetDisplayType(0);
        show("SetDisplayType(top)", game.get());
        AndroidAdWhirlActivity.EnableAD(false);
        show("EnableAD(false)", game.get());

        // The game activity is torn down first, then the launcher.
        game.pause().stop().destroy();
        launcher.pause().stop().destroy();
    }

    /** Prints the views that the bridges put over the activity's content. */
    private static void show(String step, Activity activity) {
        System.out.println("== " + step);
        // Each child of the content view is treated as an overlay group, and each of its children
        // as a view with FrameLayout params. Gravity prints as an integer: 49 for top centre, 81
        // for bottom centre.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            ViewGroup overlay = (ViewGroup) content.getChildAt(i);
            for (int j = 0; j < overlay.getChildCount(); j++) {
                View view = overlay.getChildAt(j);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                String text = view instanceof TextView ? " text=\"" + ((TextView) view).getText() + "\"" : "";
                System.out.println("   " + view.getClass().getSimpleName() + " width=" + params.width
                        + " height=" + params.height + " gravity=" + params.gravity + text);
            }
        }
    }
}
