/*
 * Starts the manifest's launcher activity under Robolectric, prints the content views, then makes
 * the game's launch calls to JniService and prints the views again after 3 seconds of main-looper
 * time. The output goes to standard out, and no assertions are made.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alranix.service.JniService;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * The app's start under Robolectric (README): the launcher activity of the manifest, then the
 * calls the game makes once it has launched. The native game's stand-in prints what it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher component comes from the manifest, so the test names no activity class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("start: " + app.getClass().getSuperclass().getName() + ", " + launch.getComponent().getClassName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Starts the launcher activity with the launch intent.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs due looper tasks so views posted during start-up are in place before the first
        // print.
        shadowOf(Looper.getMainLooper()).idle();
        screen(activity);

        System.out.println("start: the game reports it has launched");
        JniService.applicationDidFinishLaunching();
        // initAndroidData is not public, so it is called through reflection with no instance.
        Method initAndroidData = JniService.class.getDeclaredMethod("initAndroidData");
        initAndroidData.setAccessible(true);
        initAndroidData.invoke(null);
        // Runs tasks posted with delays of up to 3 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen(activity);
    }

    private static void screen(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        StringBuilder views = new StringBuilder("screen:");
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // A ViewGroup whose first child is a Cocos2dxGLSurfaceView is printed as the game
            // view, an ImageView as the splash, and any other view by its id's resource name,
            // which needs the view to have an id.
            boolean game = child instanceof ViewGroup && ((ViewGroup) child).getChildAt(0) instanceof Cocos2dxGLSurfaceView;
            views.append(' ').append(game ? "game view" : child instanceof ImageView ? "splash" : activity.getResources().getResourceEntryName(child.getId()));
        }
        System.out.println(views);
    }
}
