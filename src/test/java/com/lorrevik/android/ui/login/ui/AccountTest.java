/*
 * Tests the sign-in screen as the launcher intent opens it with no stored user, against the test
 * server whose URL setUp writes into AppConfig before the activity is built. Each test fills in
 * the sign-in or sign-up page of the view pager, then waits for a toast or for the next started
 * activity, and checks the user stored in the repository. The static helpers click, submit,
 * awaitNextActivity, signUp and awaitToast are shared, and SettingsTest imports several of them.
 */
package com.lorrevik.android.ui.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.facebook.login.LoginManager;

import com.lorrevik.android.R;
import com.lorrevik.android.StartTest;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.ui.activity.MainActivity;
import com.lorrevik.android.ui.activity.SplashActivity;
import com.lorrevik.android.util.AppConfig;
import com.vk.sdk.VKSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.lorrevik.android.ServerTest;

/** Sign in, sign up, social sign-in, reset password (jobs 17-20): the sign-in screen as the launcher opens it with no user. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {

    private TaskCategoryRepository repo;
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // AppConfig fields are static, so they are set before LoginActivity is created in this
        // method.
        AppConfig.serverUrl = server.url();
        AppConfig.clientId = "";
        repo = new TaskCategoryRepository(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume, so the pager and both page
        // fragments exist before a test submits.
        controller = Robolectric.buildActivity(LoginActivity.class, StartTest.launch()).setup();
        login = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    public static void click(View view) {
        // Idling the main looper runs whatever the click posted to the main thread; results
        // produced on other threads still need until() or awaitToast.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills in the page (0 sign in, 1 sign up) and presses its button. */
    private static void submit(LoginActivity login, int page, String email, String password) {
        // Switching the page and idling lets the pager attach that page's fragment, so getView()
        // is not null; both pages use the same ids for their email field, password field and
        // button.
        login.pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        View root = ((Fragment) (page == 0 ? login.signInFragment : login.signUpFragment)).getView();
        ((EditText) root.findViewById(R.id.signup_mail)).setText(email);
        ((EditText) root.findViewById(R.id.signup_password)).setText(password);
        click(root.findViewById(R.id.sign_up_container));
    }

    private void submit(int page, String email, String password) {
        submit(login, page, email, password);
    }

    public static Intent awaitNextActivity(Activity activity) throws InterruptedException {
        // A one-element array lets the lambda store the intent, since a lambda may only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent out of the shadow's queue, so a later call sees
        // only activities started after this one.
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Signs up on the sign-in screen as the launcher opens it; gives the screen that opens next. */
    public static Intent signUp(String email, String password) throws Exception {
        // Uses its own controller rather than the test's field, so callers in other classes can
        // sign up before opening their own screens; the controller is destroyed once the next
        // screen's intent is known.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, StartTest.launch()).setup();
        submit(controller.get(), 1, email, password);
        Intent next = awaitNextActivity(controller.get());
        controller.destroy();
        return next;
    }

    public static void awaitToast(int text) throws InterruptedException {
        String expected = RuntimeEnvironment.getApplication().getString(text);
        until(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts stops a later wait for the same text from matching this old toast.
        ShadowToast.reset();
    }

    @Test
    public void signUpStoresTheUserAndOpensTheMainScreenOnce() throws Exception {
        submit(1, "ann@example.com", "secret");
        Intent splash = awaitNextActivity(login);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("ann@example.com", repo.getUserData().getEmail());
        // Building the splash screen from the captured intent checks that, with a stored user, it
        // goes straight on to MainActivity.
        Activity started = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(started).getNextStartedActivity().getComponent().getClassName());

        // A second sign-up with an address already registered must be refused with the invalid
        // sign-up email toast.
        submit(1, "ann@example.com", "other");
        awaitToast(R.string.message_invalid_sign_up_email);
    }

    @Test
    public void signInChecksItsFieldsThenTheServerAnswers() throws Exception {
        // A malformed address and a blank password are both rejected with toasts, and no dialog
        // opens for either.
        submit(0, "ann@", "secret");
        awaitToast(R.string.message_invalid_email);
        submit(0, "cid@example.com", "  ");
        awaitToast(R.string.message_password_empty);
        assertNull(ShadowDialog.getLatestDialog());

        // Creates the account on the server, then clears local storage so the sign-in below starts
        // with no stored user.
        submit(1, "cid@example.com", "secret");
        awaitNextActivity(login);
        repo.clearAll();
        // A wrong password gets the invalid user name toast and stores nothing; the right one
        // opens the splash screen and stores the user.
        submit(0, "cid@example.com", "wrong");
        awaitToast(R.string.message_invalid_user_name);
        assertNull(repo.getUserData());
        submit(0, "cid@example.com", "secret");
        assertEquals(SplashActivity.class.getName(), awaitNextActivity(login).getComponent().getClassName());
        assertEquals("cid@example.com", repo.getUserData().getEmail());
    }

    @Test
    public void socialSignInStoresTheSocialUser() throws Exception {
        // A social account without an email is refused with the invalid user name toast; the
        // finally block clears the account so later tests start without one.
        LoginManager.getInstance().setAccount("fb-6", "No Mail", null);
        try {
            click(login.signInFragment.getView().findViewById(R.id.login_fb));
            awaitToast(R.string.message_invalid_user_name);
            assertNull(repo.getUserData());
            LoginManager.getInstance().setAccount("fb-7", "Ann Fb", "ann@fb.example");
            click(login.signInFragment.getView().findViewById(R.id.login_fb));
            assertEquals(SplashActivity.class.getName(), awaitNextActivity(login).getComponent().getClassName());
        } finally {
            LoginManager.getInstance().setAccount(null, null, null);
        }
        assertEquals("fb", repo.getUserData().getsType());
        assertEquals("Ann Fb", repo.getUserData().getName());

        repo.clearAll();
        VKSdk.setAccount("vk-9", "bob@vk.example");
        try {
            click(login.signInFragment.getView().findViewById(R.id.login_vk));
            // The VK sign-in starts an activity for a result, so the test answers that activity
            // with RESULT_OK before waiting for the next screen.
            shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, null);
            awaitNextActivity(login);
        } finally {
            VKSdk.setAccount(null, null);
        }
        // The stored user has type "vk", and its login is the VK account id passed to setAccount.
        assertEquals("vk", repo.getUserData().getsType());
        assertEquals("vk-9", repo.getUserData().getLogin());
    }

    @Test
    public void resetPasswordShowsEachResult() throws Exception {
        // The account is created first so that the reset request has a registered address to
        // succeed with.
        submit(1, "dan@example.com", "secret");
        awaitNextActivity(login);
        click(login.signInFragment.getView().findViewById(R.id.reset_password_text));
        Intent intent = shadowOf(login).getNextStartedActivity();
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();

        // An unregistered address gets the failure toast; the registered one gets the success
        // toast, closes the screen and leaves a mail for that address in the server's mail log.
        reset.emailView.setText("bob@example.com");
        click(reset.sendRequestContainer);
        awaitToast(R.string.message_reset_password_fail);
        reset.emailView.setText("dan@example.com");
        click(reset.sendRequestContainer);
        awaitToast(R.string.message_reset_password_success);
        assertTrue(reset.isFinishing());
        assertTrue(server.mails().toString().contains("dan@example.com: "));
    }
}
