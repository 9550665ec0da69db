/*
 * Checks the app's first steps under Robolectric: the application class, and where the manifest's
 * launcher activity routes with and without a stored user. With a user, the main screen must then
 * host FunnelFragment. launch() is shared with MainScreenTest, which starts the main screen from
 * the intent it returns.
 */
package com.lorrevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.UserData;
import com.lorrevik.android.ui.activity.MainActivity;
import com.lorrevik.android.ui.fragment.FunnelFragment;
import com.lorrevik.android.ui.login.ui.LoginActivity;
import com.lorrevik.android.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start (job 1): the application, the launcher's routing and the main screen's funnel. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

    @Before
    public void setUp() {
        AppConfig.serverUrl = server.url();
    }

    /** Starts the launcher activity of the manifest and returns the intent it starts next. */
    public static Intent launch() throws Exception {
        // The launcher is read from the manifest through the package manager, so the test follows
        // whichever activity the manifest names.
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> splash = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(splash, launcher).setup().get();
        // The launcher must finish after handing over to the next screen.
        assertTrue(activity.isFinishing());
        // The intent it started is returned for the caller to build.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherOpensSignInWithoutUser() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ToRoundApp);
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void launcherOpensMainWithUserAndMainShowsFunnel() throws Exception {
        // A stored user with empty name fields is enough to route to MainActivity.
        new TaskCategoryRepository(RuntimeEnvironment.getApplication()).addRealmObject(new UserData("7", "a@b.c", "a@b.c", "", "", ""));
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling runs pending fragment work before the funnel container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.funnel_container) instanceof FunnelFragment);
    }
}
