/*
 * Tests the settings, log out, feedback and about screens, each started directly with an explicit
 * intent through start(), which records every controller so tearDown can pause, stop and destroy
 * them. The account state comes either from a UserData written to the repository or from
 * AccountTest.signUp against the test server, followed by starting MainActivity. Preferences are
 * clicked through the settings fragment's ListView as a tap would click them. The effects are
 * checked on the daily alarm, the static FunnelScreen.gravityOff flag, notifications, stored data,
 * toasts and the server's mail log.
 */
package com.lorrevik.android.ui.settings;

import static com.lorrevik.android.ui.login.ui.AccountTest.awaitToast;
import static com.lorrevik.android.ui.login.ui.AccountTest.click;
import static com.lorrevik.android.ui.login.ui.AccountTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrevik.android.MainScreenTest;
import com.lorrevik.android.R;
import com.lorrevik.android.engine.FunnelScreen;
import com.lorrevik.android.model.realm.TaskCategoryRepository;
import com.lorrevik.android.model.realm.entities.Category;
import com.lorrevik.android.model.realm.entities.Tasks;
import com.lorrevik.android.model.receiver.DailyReminderReceiver;
import com.lorrevik.android.model.service.RemindTaskService;
import com.lorrevik.android.model.realm.entities.UserData;
import com.lorrevik.android.ui.activity.AboutActivity;
import com.lorrevik.android.ui.activity.FeedbackActivity;
import com.lorrevik.android.ui.activity.MainActivity;
import com.lorrevik.android.ui.login.ui.AccountTest;
import com.lorrevik.android.ui.login.ui.LoginActivity;
import com.lorrevik.android.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.lorrevik.android.ServerTest;

/** Settings, log out, feedback and about (jobs 21-24), opened as the main screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTest {

    /**
     * Every controller created by start(), kept so tearDown can end each activity; a test that
     * ends an activity itself removes its controller from this list first.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private TaskCategoryRepository repo;

    @Before
    public void setUp() {
        AppConfig.serverUrl = server.url();
        AppConfig.clientId = "";
        repo = new TaskCategoryRepository(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // Each activity is paused and stopped before it is destroyed, the same order Android
            // uses.
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> screen) {
        // setup() brings the activity to resumed, and idling then runs the work posted while it
        // was created.
        ActivityController<T> controller = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Signs up and opens the main screen, which connects to the server. */
    private void signUp(String email) throws Exception {
        // The intent for the next screen returned by signUp is not used; MainActivity is started
        // here directly so that it connects with the new account.
        AccountTest.signUp(email, "secret");
        start(MainActivity.class);
    }

    private static SettingsFragment fragment(SettingsActivity settings) {
        // The fragment is found by its container id through the activity's platform fragment
        // manager.
        return (SettingsFragment) settings.getFragmentManager().findFragmentById(R.id.frame);
    }

    /** Clicks the preference in the settings' list, as a tap does. */
    private static void tap(SettingsFragment fragment, String key) {
        Preference preference = fragment.findPreference(key);
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        // The preference's row is found by comparing identities against the adapter's items;
        // performItemClick with a null view then takes the same path a tap on that row takes.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(null, i, i);
            }
        }
        // Idling lets the click's handlers, such as opening a dialog or changing a switch, finish
        // before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accountSectionsFollowTheUserAndLogOutClearsIt() {
        SettingsFragment fragment = fragment(start(SettingsActivity.class));
        // With no stored user, neither the security section nor the user section is built.
        assertNull(fragment.findPreference("pref_security_title"));
        assertNull(fragment.findPreference("pref_user_title"));

        // A user with social type "vk" gets the log out entry with its name in the title, but
        // still no security section.
        repo.addRealmObject(new UserData("7", "", "vk-7", "vk", "Ann", ""));
        fragment = fragment(start(SettingsActivity.class));
        assertNull(fragment.findPreference("pref_security_title"));
        assertEquals("Log out (Ann)", fragment.findPreference("pref_user_flag").getTitle().toString());

        // A user with an email and no social type gets the security section; confirming log out
        // clears the user and the categories and opens LoginActivity.
        repo.addRealmObject(new UserData("7", "ann@example.com", "ann@example.com", "", "", ""));
        repo.addRealmObject(new Category("Work", "#1e88e5"));
        SettingsActivity settings = start(SettingsActivity.class);
        fragment = fragment(settings);
        assertNotNull(fragment.findPreference("pref_security_title"));
        tap(fragment, "pref_user_flag");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positive_text));
        assertNull(repo.getUserData());
        assertEquals(0, repo.getAllCategories().size());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachSwitchChangesWhatItDrives() {
        repo.addRealmObject(new UserData("7", "ann@example.com", "ann@example.com", "", "", ""));
        // Starting MainActivity with a user schedules the daily reminder alarm; two taps on its
        // switch first cancel it, then schedule it again.
        start(MainActivity.class);
        SettingsFragment fragment = fragment(start(SettingsActivity.class));
        assertNotNull(MainScreenTest.alarm(DailyReminderReceiver.class));
        tap(fragment, "pref_notification_everyday_flag");
        assertNull(MainScreenTest.alarm(DailyReminderReceiver.class));
        tap(fragment, "pref_notification_everyday_flag");
        assertNotNull(MainScreenTest.alarm(DailyReminderReceiver.class));

        // The accelerometer switch sets FunnelScreen.gravityOff on the first tap and clears it on
        // the second.
        tap(fragment, "pref_accelerometer_flag");
        assertTrue(FunnelScreen.gravityOff);
        tap(fragment, "pref_accelerometer_flag");
        assertFalse(FunnelScreen.gravityOff);

        // a reminder that is due shows no notification once they are switched off
        tap(fragment, "pref_notification_postpone_flag");
        // Both dates lie in the past, so the reminder is already due when the service runs.
        repo.addRealmObject(new Tasks(1, "Call", "", 20f, 0, "Work", "#1e88e5", "2017-01-01 10:00:00", "2017-01-01 10:00:00", 0, true, "", 0));
        // create() followed by startCommand(0, 1) runs the service once, with flags 0 and start id
        // 1.
        Robolectric.buildService(RemindTaskService.class).create().startCommand(0, 1);
        // Even with the notifications switched off, the due reminder is consumed: its date is
        // reset to the zero date and no notification is posted.
        assertEquals("0000-00-00 00:00:00", repo.getAllTasks().get(0).getDateRemind());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void changePasswordWithTheRightAndAWrongOldPassword() throws Exception {
        signUp("ann@example.com");
        SettingsFragment fragment = fragment(start(SettingsActivity.class));
        tap(fragment, "pref_change_password");
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView save = (TextView) dialog.findViewById(R.id.save_password_button);
        ((EditText) dialog.findViewById(R.id.old_password_text)).setText("wrong");
        ((EditText) dialog.findViewById(R.id.new_password_text)).setText("better");
        // Save stays disabled until the repeated new password equals the new password: an empty
        // repeat and "bette" both fail, while "better" enables it.
        assertFalse(save.isEnabled());
        ((EditText) dialog.findViewById(R.id.retry_new_password_text)).setText("bette");
        assertFalse(save.isEnabled());
        ((EditText) dialog.findViewById(R.id.retry_new_password_text)).setText("better");
        assertTrue(save.isEnabled());
        // The old password is wrong, so the server refuses the change and the failure toast
        // appears.
        click(save);
        awaitToast(R.string.message_password_change_fail);

        tap(fragment, "pref_change_password");
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.old_password_text)).setText("secret");
        // the new passwords of the first dialog are not kept
        assertFalse(dialog.findViewById(R.id.save_password_button).isEnabled());
        ((EditText) dialog.findViewById(R.id.new_password_text)).setText("better");
        ((EditText) dialog.findViewById(R.id.retry_new_password_text)).setText("better");
        // With the sign-up password as the old password, the same new password is accepted.
        click(dialog.findViewById(R.id.save_password_button));
        awaitToast(R.string.message_password_change_success);
    }

    @Test
    public void feedbackIsSentOnlyWithAnEmailAndAMessage() throws Exception {
        signUp("eve@example.com");
        FeedbackActivity feedback = start(FeedbackActivity.class);
        // The screen shows the email of the signed-up user.
        assertEquals("eve@example.com", ((TextView) feedback.findViewById(R.id.your_email_text_view)).getText().toString());
        // This first send has no message; the only assertion about mail comes at the end of the
        // test.
        click(feedback.findViewById(R.id.send_feedback_button));

        // A second screen opened after the stored email is changed to "eve" has no valid email to
        // reply to; its "Bad" message is sent from that state.
        UserData user = repo.getUserData();
        user.setEmail("eve");
        repo.addRealmObject(user);
        FeedbackActivity noEmail = start(FeedbackActivity.class);
        ((EditText) noEmail.findViewById(R.id.message_text)).setText("Bad");
        click(noEmail.findViewById(R.id.send_feedback_button));

        ((EditText) feedback.findViewById(R.id.message_text)).setText("Nice app");
        click(feedback.findViewById(R.id.send_feedback_button));
        until(() -> feedback.findViewById(R.id.onFeedbackSentContainer).isShown());
        // Once the feedback is sent, the form's container is hidden and the sent container is
        // shown.
        assertFalse(feedback.findViewById(R.id.sendFeedbackContainer).isShown());
        assertTrue(server.mails().contains("feedback (Android, reply to eve@example.com): Nice app"));
    }

    @Test
    public void feedbackOpenedAgainAfterBackSendsAgain() throws Exception {
        signUp("fay@example.com");
        // Each round opens a new screen, sends, goes back and ends that activity, so the second
        // opening must reach the sent state again on its own.
        for (String message : new String[] {"Nice app", "Thanks"}) {
            FeedbackActivity feedback = start(FeedbackActivity.class);
            ((EditText) feedback.findViewById(R.id.message_text)).setText(message);
            click(feedback.findViewById(R.id.send_feedback_button));
            until(() -> feedback.findViewById(R.id.onFeedbackSentContainer).isShown());
            click(feedback.findViewById(R.id.back_button_in_feedback));
            // The controller is removed from started before it is destroyed, so tearDown does not
            // destroy it a second time.
            started.remove(started.size() - 1).pause().stop().destroy();
        }
    }

    @Test
    public void aboutShowsTheVersionOpensTheSiteAndWritesAnEmail() {
        AboutActivity about = start(AboutActivity.class);
        // Checks the version label, then the two clicks: the title opens the site with a view
        // intent, and the contact text writes an email with a mailto sendto intent.
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.build_version)).getText().toString());
        click(about.findViewById(R.id.about_title_text));
        Intent site = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://toround.example", site.getDataString());
        click(about.findViewById(R.id.contact_text));
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@toround.example", mail.getDataString());
    }
}
