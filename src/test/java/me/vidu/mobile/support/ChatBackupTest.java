/*
 * Checks that chats survive a logout and a manual clearing, by way of a backup zip on the backend
 * and a later restore, driving the app through SignIn under Robolectric. Each test waits for
 * account 1's IM connection and has account 11 send a text, so there is a chat to keep. It then
 * backs the chats up, removes them locally and restores them. Progress is read from the chat-user
 * repository, the uploaded-files map, the backend's received requests, and the backup and restore
 * times in AppPreferences. Each of these is polled with settleUntil rather than assumed after a
 * tap.
 */
package me.vidu.mobile.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.prefs.AppPreferences;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.List;
import me.vidu.mobile.R;
import me.vidu.mobile.SignIn;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.db.repository.ChatUserRepository;
import me.vidu.mobile.ui.activity.main.MainActivity;
import me.vidu.mobile.ui.fragment.login.LoginFragment;
import me.vidu.mobile.ui.fragment.main.MessageFragment;
import me.vidu.mobile.ui.fragment.settings.GeneralFragment;
import me.vidu.mobile.ui.fragment.settings.PrivacyFragment;
import me.vidu.mobile.ui.fragment.settings.SettingsFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.BackendServer;
import standin.ImServerKt;
import standin.MediaRoutesKt;

/** Job: chat backup and restore. Logging out with "back up my chats first" uploads them; after a new sign-in the Message tab downloads them and puts them back. */
@RunWith(RobolectricTestRunner.class)
public class ChatBackupTest {
    /**
     * Backend handle whose IM state, uploaded files, OTPs and request log the tests read.
     */
    private final BackendServer backend = StandIns.backend();


    /**
     * Returns the zip's entry names sorted, so the comparison with an expected list ignores the
     * order of writing; an empty zip gives an empty list, and a read failure becomes an
     * AssertionError that fails the test.
     */
    private static List<String> entries(byte[] zip) {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) names.add(e.getName());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void chatsAreBackedUpAtLogoutAndRestoredAfterTheNextSignIn() {
        SignIn app = SignIn.asAnchor();
        // The anchor must be online on IM before account 11 sends, so the text is delivered; the
        // repository lookup with 5 and "11" finds the chat once it is stored.
        app.settleUntil(() -> ImServerKt.getIm(backend).isOnline(1), 10000);
        backend.act(11, "text", List.of("Hola, keep this"));
        app.settleUntil(() -> ChatUserRepository.INSTANCE.getChatUser(5, "11") != null, 10000);

        app.tab(-1);
        app.tap("Settings");
        app.settleUntil(() -> app.visible(SettingsFragment.class) != null, 5000);
        // "Log out" is tapped twice: once on the settings row to open the dialog, and once to
        // confirm after ticking the backup option.
        app.tap("Log out");
        app.tap("Back up my chats first");
        app.tap("Log out");
        app.settleUntil(() -> app.visible(LoginFragment.class) != null, 10000);
        // At logout the backup is uploaded under the key "1/chat_user.zip" and the local chat is
        // removed.
        assertTrue(MediaRoutesKt.getUploadedFiles().containsKey("1/chat_user.zip"));
        assertNull(ChatUserRepository.INSTANCE.getChatUser(5, "11"));

        // The zip holds the chat users and the messages, encrypted with the account's backup key.
        assertEquals(List.of("chat_user.txt", "message.txt"), entries(MediaRoutesKt.getUploadedFiles().get("1/chat_user.zip")));

        // After a new sign-in the Message tab asks where the backup is (target 320) and downloads it.
        app.sendOtp(SignIn.ANCHOR_NUMBER);
        app.typeOtp(backend.getOtps().get("57" + SignIn.ANCHOR_NUMBER));
        app.settleUntil(() -> app.current() instanceof MainActivity, 10000);
        app.tab(2);
        app.settleUntil(() -> backend.getReceived().stream().anyMatch(r -> r.startsWith("user/getResourcePath") && r.contains("target=320")), 5000);
        // It downloads the zip and puts the chats back (the restore's time is kept only when it succeeds).
        app.settleUntil(() -> !"0".equals(AppPreferences.INSTANCE.getLastRestoreDataTime()), 15000);
        app.settleUntil(() -> ChatUserRepository.INSTANCE.getChatUser(5, "11") != null && SignIn.withText(app.root(), "Mateo") != null, 5000);
    }
    /** Privacy's manual backup, then General's "Clear chat history", then Privacy's restore: the chats are back on the Message tab at once. */
    @Test
    public void aManualRestoreFromPrivacyPutsTheChatsBackOnTheMessageTab() {
        SignIn app = SignIn.asAnchor();
        app.settleUntil(() -> ImServerKt.getIm(backend).isOnline(1), 10000);
        backend.act(11, "text", List.of("Hola, keep this"));
        app.tab(2);
        // The chat must be on the Message tab before the backup, so the backup holds it.
        app.settleUntil(() -> app.visible(MessageFragment.class) != null && SignIn.withText(app.root(), "Mateo") != null, 10000);

        app.tab(-1);
        app.tap(text(R.string.me__account_privacy));
        app.settleUntil(() -> app.visible(SettingsFragment.class) != null, 5000);
        app.tap(text(R.string.settings_policy));
        app.settleUntil(() -> app.visible(PrivacyFragment.class) != null, 5000);
        // The last backup time is read before the tap; its change shows that the manual backup
        // finished.
        String backedUp = AppPreferences.INSTANCE.getLastBackupDataTime();
        app.tap(text(R.string.privacy_backup_manual_title));
        app.tap(text(R.string.common_confirm));
        app.settleUntil(() -> !java.util.Objects.equals(backedUp, AppPreferences.INSTANCE.getLastBackupDataTime()), 10000);
        // Each finish closes the top screen; here it steps back from Privacy to the screen whose
        // language row is tapped next.
        app.current().finish();
        app.settle(300);

        app.tap(text(R.string.settings_language));
        app.settleUntil(() -> app.visible(GeneralFragment.class) != null, 5000);
        app.tap(text(R.string.clear_history));
        app.tap(text(R.string.common_confirm));
        app.settleUntil(() -> ChatUserRepository.INSTANCE.getChatUser(5, "11") == null, 5000);
        // Two finishes step back out to MainActivity after the history is cleared.
        app.current().finish();
        app.settle(300);
        app.current().finish();
        app.settleUntil(() -> app.current() instanceof MainActivity, 5000);
        app.tab(2);
        // The chat must be gone from the tab before the restore, or the final check could pass
        // without one.
        app.settleUntil(() -> SignIn.withText(app.root(), "Mateo") == null, 3000);

        app.tab(-1);
        app.tap(text(R.string.me__account_privacy));
        app.settleUntil(() -> app.visible(SettingsFragment.class) != null, 5000);
        // Read before the restore, so a change in the restore time marks its end.
        String before = AppPreferences.INSTANCE.getLastRestoreDataTime();
        app.tap(text(R.string.settings_policy));
        app.settleUntil(() -> app.visible(PrivacyFragment.class) != null, 5000);
        app.tap(text(R.string.privacy_restore_manual_title));
        app.tap(text(R.string.common_confirm));
        app.settleUntil(() -> !java.util.Objects.equals(before, AppPreferences.INSTANCE.getLastRestoreDataTime()), 15000);
        app.current().finish();
        app.settle(300);
        app.current().finish();
        app.settleUntil(() -> app.current() instanceof MainActivity, 5000);
        // The Message tab shows the chat again, with no new message from anyone.
        app.tab(2);
        app.settleUntil(() -> SignIn.withText(app.root(), "Mateo") != null, 3000);
    }

    /**
     * Resolves a string resource, so taps match the text of the language the app is running in.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
