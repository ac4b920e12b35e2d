/*
 * Exercises the settings-area flows of a signed-in anchor through SignIn, which drives the app
 * under Robolectric. Assertions check the backend server's records, the account singletons, the
 * local database, preferences and files. Most tests start from meTab, tap rows by their visible
 * text, and wait with settleUntil for a fragment or a state before the next step. Tests that
 * change shared state restore it in finally blocks: the published release is reset to null, and
 * the language preferences and default locale are put back. This keeps later tests in the same
 * process from seeing an update dialog or Spanish resources.
 */
package me.vidu.mobile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import app.account.AccountManager;
import app.prefs.AppPreferences;
import app.prefs.SessionPreferences;
import app.storage.FileManager;
import app.util.FileUtil;
import app.util.LanguageUtil;
import java.io.File;
import java.util.List;
import java.util.Locale;
import kotlin.Pair;
import me.vidu.mobile.Browser;
import me.vidu.mobile.R;
import me.vidu.mobile.SignIn;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.db.DbManager;
import me.vidu.mobile.ui.activity.main.MainActivity;
import me.vidu.mobile.ui.fragment.settings.AnchorSettingsFragment;
import me.vidu.mobile.ui.fragment.settings.FeedBackFragment;
import me.vidu.mobile.ui.fragment.settings.GeneralFragment;
import me.vidu.mobile.ui.fragment.settings.NotificationFragment;
import me.vidu.mobile.ui.fragment.settings.PolicyFragment;
import me.vidu.mobile.ui.fragment.settings.SettingsFragment;
import me.vidu.mobile.ui.fragment.webview.WebViewFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import widget.UpdateDialog;
import standin.BackendServer;
import standin.MediaRoutesKt;
import standin.SystemRoutesKt;

/** Jobs: reminder notifications, general settings, policies, the app update from settings and feedback, from the Me tab's rows. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    /**
     * Backend handle whose request log, accounts, system book and release the tests read or
     * change.
     */
    private final BackendServer backend = StandIns.backend();

    /**
     * Every call makes a new anchor sign-in; the reminder test calls it twice to see what a fresh
     * session loads from the server.
     */
    private static SignIn meTab() {
        SignIn app = SignIn.asAnchor();
        app.meTab();
        return app;
    }

    @Test
    public void reminderSwitchAndFrequencyReachTheServerAndTheStoredAccount() {
        SignIn app = meTab();
        app.tap("Notifications");
        app.settleUntil(() -> app.visible(NotificationFragment.class) != null, 5000);

        // The server's system book keys reminders by account id 1 and stores the pair (on,
        // frequency); the frequency is 0 until one is chosen.
        app.tap("Background reminder");
        app.settleUntil(() -> AccountManager.INSTANCE.isReminderOn(), 5000);
        assertEquals(new Pair<>(true, 0), SystemRoutesKt.getSystemBook(backend).getReminders().get(1L));

        app.tap("Reminder frequency");
        app.tap("Every 6 hours");
        // The chosen 6 must reach three places: the in-memory account, the server pair (true, 6),
        // and the account row checked next.
        app.settleUntil(() -> AccountManager.INSTANCE.getReminderFrequency() == 6, 5000);
        assertEquals(new Pair<>(true, 6), SystemRoutesKt.getSystemBook(backend).getReminders().get(1L));
        // What a restart reads: the account row in the database.
        app.settleUntil(() -> DbManager.INSTANCE.getDatabase().accountDao().getAccount().getReminderFrequency() == 6, 5000);
        assertTrue(DbManager.INSTANCE.getDatabase().accountDao().getAccount().isReminder());

        // A new sign-in takes the account as the server answers it: the reminder is still on, every 6 hours.
        SignIn again = meTab();
        again.tap("Notifications");
        again.settleUntil(() -> again.visible(NotificationFragment.class) != null, 5000);
        // The new session's Notifications screen must show "Every 6 hours" as visible text, not
        // just hold it in a view.
        View frequency = SignIn.withText(again.root(), "Every 6 hours");
        assertTrue(frequency != null && frequency.isShown());
    }

    @Test
    public void aboutRowsOpenTheirRulesPagesFromTheServerAndALinkOpensItsScreen() {
        SignIn app = meTab();
        app.tap("About us");
        app.settleUntil(() -> app.visible(PolicyFragment.class) != null, 5000);
        app.tap("Call rules");
        app.settleUntil(() -> app.visible(WebViewFragment.class) != null && SignIn.withText(app.root(), "Call rules") != null, 5000);
        WebView page = app.root().findViewById(R.id.web_view);
        // The WebView's last loaded URL must equal the localized URL resource, and the backend
        // must have received the call-rules page request.
        assertEquals(app.current().getString(R.string.policy_fragment_call_rules_url), shadowOf(page).getLastLoadedUrl());
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("pages/rules/call ")));

        // The page's link to the anchor settings goes through the page's client and ProtocolUtil.
        assertTrue(Browser.in(app.root()).follow("Set your call price"));
        app.settleUntil(() -> app.visible(AnchorSettingsFragment.class) != null, 5000);
    }

    /** A forced release (published by the operator's act) from Settings' version row: no cancel, the download runs to its end, the installer gets the package. */
    @Test
    public void settingsVersionRowDownloadsAForcedReleaseAndHandsItToTheInstaller() {
        SignIn app = meTab();
        app.tap("Settings");
        app.settleUntil(() -> app.visible(SettingsFragment.class) != null, 5000);
        // The try makes sure the release published below is withdrawn with setRelease(null) even
        // when an assertion fails, so later tests get no update offer.
        try {
            // The act's arguments are a version number, the "force" flag and the release note that
            // the dialog must show.
            backend.act(5017, "release", List.of("999999", "force", "Calls sound better"));
            app.tap("Version");
            app.settleUntil(() -> updateDialog() != null, 5000);
            // A check from the Version row carries type=1; the check at startup carries type=0, as
            // the next test asserts.
            assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("updateInfoByVidu") && r.contains("type=1")));
            // A forced release makes the dialog impossible to cancel.
            assertFalse(shadowOf(updateDialog()).isCancelable());
            assertNotNull(SignIn.withText(updateDialog().getWindow().getDecorView(), "Calls sound better"));

            app.tap("Update now");
            // The download ends in a view intent with the package-archive MIME type, captured as
            // systemScreen; the wait allows up to 10 s for the whole file.
            app.settleUntil(() -> app.systemScreen != null && "application/vnd.android.package-archive".equals(app.systemScreen.getType()), 10000);
            assertEquals(Intent.ACTION_VIEW, app.systemScreen.getAction());
            // The file handed over has the same byte length as the package published under
            // releases/vidu-999999.apk, so it was written to its end.
            assertEquals(MediaRoutesKt.getUploadedFiles().get("releases/vidu-999999.apk").length, new File(app.systemScreen.getData().getPath()).length());
            // reduce((a, b) -> b) keeps the last ProgressDialog shown, the one for this download;
            // get() throws if none was shown.
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).reduce((a, b) -> b).get();
            assertEquals(100, progress.getProgress());
            assertFalse(progress.isShowing());
        } finally {
            backend.setRelease(null);
        }
    }

    /** The check at the main screen's start offers a release; one not forced can be turned down, and the app goes on. */
    @Test
    public void theCheckAtStartOffersAReleaseThatCanBeTurnedDown() {
        // The release is published before sign-in so the main screen's startup check finds it;
        // without "force" in the arguments it can be turned down.
        backend.act(5017, "release", List.of("999999"));
        try {
            SignIn app = SignIn.asAnchor();
            app.settleUntil(() -> updateDialog() != null, 5000);
            assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("updateInfoByVidu") && r.contains("type=0")));
            // Clicking primary_flipper turns the offer down; after 300 ms the dialog must be gone
            // and MainActivity still running.
            updateDialog().findViewById(R.id.primary_flipper).performClick();
            app.settle(300);
            assertNull(updateDialog());
            assertTrue(app.current() instanceof MainActivity && !app.current().isFinishing());
        } finally {
            backend.setRelease(null);
        }
    }

    /**
     * Returns the first UpdateDialog that is still showing among all dialogs shown so far, or
     * null; the isShowing filter makes a dismissed dialog count as gone.
     */
    private static UpdateDialog updateDialog() {
        return (UpdateDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialog && d.isShowing()).findFirst().orElse(null);
    }

    @Test
    public void feedbackIsSentOnceBothFieldsAreFilled() {
        SignIn app = meTab();
        app.tap("Suggestions");
        app.settleUntil(() -> app.visible(FeedBackFragment.class) != null, 5000);

        app.root().findViewById(R.id.radio_no).performClick();
        ((TextView) app.root().findViewById(R.id.feedback_edit)).setText("The ringtone is too quiet");
        // Checked before the contact is typed: hint_text stays disabled while only the feedback
        // text is filled.
        assertFalse(app.root().findViewById(R.id.hint_text).isEnabled());
        ((TextView) app.root().findViewById(R.id.contact_edit)).setText("ann@example.com");
        app.tap("Submit");
        // Feedback is stored in the server's system book; the first entry must carry the typed
        // text under "content" and the contact under "email".
        app.settleUntil(() -> !SystemRoutesKt.getSystemBook(backend).getFeedback().isEmpty(), 5000);
        assertEquals("The ringtone is too quiet", SystemRoutesKt.getSystemBook(backend).getFeedback().get(0).get("content"));
        assertEquals("ann@example.com", SystemRoutesKt.getSystemBook(backend).getFeedback().get(0).get("email"));
        // Once the feedback is sent, the feedback screen closes.
        app.settleUntil(() -> app.visible(FeedBackFragment.class) == null, 5000);
    }

    /** Native graphics, as the launcher runs: the windows count as shown, so the image views load their pictures. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void generalSettingsClearTheChatsAndTheImageCacheAndSwitchTheLanguage() throws Exception {
        // The starting default locale is kept so the finally block below can put it back after the
        // switch to Spanish.
        Locale before = Locale.getDefault();
        // The anchor's avatar, a picture the stand-in serves: the Me page loads it into the image cache.
        BackendServer.Account anchor = backend.getAccounts().get(1L);
        anchor.setAvatar(backend.getBaseUrl() + "files/gifts/rose.png");
        SignIn app;
        // The avatar is set only for this first sign-in and reset in the finally block; the wait
        // requires the image cache to grow above zero bytes.
        try {
            app = meTab();
            app.settleUntil(() -> imageCacheSize() > 0, 8000);
        } finally {
            anchor.setAvatar("");
        }
        // A text from account 11 creates the recent chat user "11", which clearing the history
        // must remove.
        backend.act(11, "text", List.of("Hola"));
        app.settleUntil(() -> chatUsers().contains("11"), 8000);
        app.tap("Settings");
        app.settleUntil(() -> app.visible(SettingsFragment.class) != null, 5000);
        app.tap("Language");
        app.settleUntil(() -> app.visible(GeneralFragment.class) != null, 5000);

        app.tap("Clear chat history");
        app.tap("Confirm");
        // Clearing also sends a message/read request, so the wait needs both the local removal and
        // that request.
        app.settleUntil(() -> !chatUsers().contains("11") && backend.getReceived().stream().anyMatch(r -> r.startsWith("message/read")), 5000);

        // The row shows what the images took, and clearing empties the folders.
        assertNotNull(SignIn.withText(app.root(), FileUtil.INSTANCE.formatFileSize((double) imageCacheSize())));
        app.tap("Clear image cache");
        app.tap("Confirm");
        // Checked right after the confirm tap: the three folders total 0 bytes and the row reads
        // "0KB".
        assertEquals(0L, imageCacheSize());
        assertNotNull(SignIn.withText(app.root(), "0KB"));

        // The finally block restores follow-system, the session language, the application
        // context's language and the default locale even on failure, so later tests run in the
        // starting language.
        try {
            app.tap("Language");
            app.tap("Español");
            app.tap("Confirm");
            // The app starts again at the splash and comes back to the main screen, in Spanish.
            app.settleUntil(() -> app.current() instanceof MainActivity
                    && "es".equals(app.current().getResources().getConfiguration().getLocales().get(0).getLanguage()), 10000);
            // The choice is stored as "es" with follow-system turned off.
            assertEquals("es", AppPreferences.INSTANCE.getAppLanguage());
            assertFalse(AppPreferences.INSTANCE.getLanguageFollowSystem());
        } finally {
            AppPreferences.INSTANCE.setLanguageFollowSystem(true);
            SessionPreferences.INSTANCE.setAppLanguage("");
            LanguageUtil.INSTANCE.attachBaseContext2(RuntimeEnvironment.getApplication(), before.getLanguage());
            Locale.setDefault(before);
        }
    }

    /** The operator asks for the logs over IM (an upload-log transmission): the app zips its log and uploads it (target 310). */
    @Test
    public void theOperatorsRequestForTheLogsUploadsTheAppLog() {
        SignIn app = SignIn.asAnchor();
        backend.act(5017, "askLogs", List.of());
        app.settleUntil(() -> backend.getReceived().stream().anyMatch(r -> r.startsWith("user/upload") && r.contains("_app.zip") && r.contains("target=310")), 10000);
        // After the zip upload, the account's upload-log task flag on the server must turn false.
        app.settleUntil(() -> !backend.getAccounts().get(1L).getUploadLogTask(), 5000);
    }

    /** What General's image cache row measures: the image folders and the pictures. */
    private static long imageCacheSize() {
        // The sum of three folder sizes in bytes; it is 0 only when all three are empty.
        return FileUtil.INSTANCE.getFolderSize(FileManager.INSTANCE.getImageDir()) + FileUtil.INSTANCE.getFolderSize(FileManager.INSTANCE.getSmallImageDir())
                + FileUtil.INSTANCE.getFolderSize(FileManager.INSTANCE.getPictureDir(true));
    }

    private static List<String> chatUsers() {
        // User ids of the recent chat users, in the order the DAO returns them; the tests only
        // check whether "11" is among them.
        return DbManager.INSTANCE.getDatabase().chatUserDao().getRecentChatUsers().stream().map(u -> u.getUserId()).collect(java.util.stream.Collectors.toList());
    }
}
