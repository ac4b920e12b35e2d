/*
 * Drives account flows through the app's own screens under Robolectric and checks both sides: the
 * backend's recorded requests and accounts, and the app's AccountManager and AccountRepository.
 * Each test starts a session through SignIn, either a fresh start or the seeded anchor (user 1).
 * It then taps by visible text and waits with settleUntil for each screen before acting again. The
 * Google tests choose the device's Google account by setting the vidu.google.account system
 * property before the session starts.
 */
package me.vidu.mobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.account.AccountManager;
import me.vidu.mobile.R;
import me.vidu.mobile.SignIn;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.db.repository.AccountRepository;
import me.vidu.mobile.ui.activity.apply.ApplyAnchorActivity;
import me.vidu.mobile.ui.activity.login.LoginExpiredActivity;
import me.vidu.mobile.ui.activity.main.MainActivity;
import me.vidu.mobile.ui.fragment.login.LoginFragment;
import me.vidu.mobile.ui.fragment.settings.ConnectAccountFragment;
import me.vidu.mobile.ui.fragment.settings.SettingsFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.AuthRoutesKt;
import standin.BackendServer;

/** Jobs: Google sign-in and bind, connected accounts, logout, login expired; each from the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Backend whose recorded requests, sent OTPs and accounts the tests read to confirm what the
     * app did.
     */
    private final BackendServer backend = StandIns.backend();

    /** From the Me tab to the settings screen. */
    private static void openSettings(SignIn app) {
        app.meTab();
        app.tap("Settings");
        // Waits up to 5000 ms, because the taps that follow look for text on the settings screen
        // and must not run before it shows.
        app.settleUntil(() -> app.visible(SettingsFragment.class) != null, 5000);
    }

    @Test
    public void googleSignInRegistersTheDevicesAccount() {
        // Set before SignIn.start so the session sees this Google account; the backend lookup
        // below uses the same address.
        System.setProperty("vidu.google.account", "newcomer@gmail.com");
        SignIn app = SignIn.start();
        app.root().findViewById(R.id.rightIcon).performClick();
        // started is checked for null first; a newly created account is expected to be sent to
        // ApplyAnchorActivity rather than MainActivity.
        app.settleUntil(() -> app.started != null && app.started.getComponent().getClassName().equals(ApplyAnchorActivity.class.getName()), 10000);
        BackendServer.Account account = AuthRoutesKt.accountOfGoogle(backend, "newcomer@gmail.com");
        assertNotNull(account);
        // The app's stored user id must equal the decimal form of the backend account's numeric
        // id.
        assertEquals(String.valueOf(account.getId()), AccountManager.INSTANCE.getUserId());
    }

    @Test
    public void connectedAccountsShowThePhoneAndBindGoogle() {
        System.setProperty("vidu.google.account", "valentina@gmail.com");
        SignIn app = SignIn.asAnchor();
        openSettings(app);
        app.tap("Account and privacy");
        app.settleUntil(() -> app.visible(ConnectAccountFragment.class) != null && SignIn.withText(app.root(), "Google") != null, 5000);
        // The seeded anchor's phone is listed as bound before anything changes.
        assertNotNull("the bound phone shows", SignIn.withText(app.root(), "+573000000001"));
        app.tap("Google");
        app.settleUntil(() -> SignIn.withText(app.root(), "Connected") != null, 5000);
        // Binding attaches the Google address to the signed-in anchor, id 1, instead of creating a
        // new account.
        assertEquals(1L, AuthRoutesKt.accountOfGoogle(backend, "valentina@gmail.com").getId());
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("user/addBind")));
    }

    @Test
    public void connectedAccountsBindAPhoneThroughTheLoginScreen() {
        SignIn app = SignIn.asAnchor();
        backend.accountOf("573000000001").setPhone(""); // an account with no phone bound yet
        openSettings(app);
        app.tap("Account and privacy");
        app.settleUntil(() -> SignIn.withText(app.root(), "Phone") != null, 5000);
        app.tap("Phone");
        app.settleUntil(() -> app.visible(LoginFragment.class) != null, 5000);
        app.sendOtp(SignIn.ANCHOR_NUMBER);
        // OTPs are keyed by the area code digits without the plus, followed by the number, so the
        // key is 57 followed by ANCHOR_NUMBER.
        app.typeOtp(backend.getOtps().get("57" + SignIn.ANCHOR_NUMBER));
        app.settleUntil(() -> app.visible(ConnectAccountFragment.class) != null && SignIn.withText(app.root(), "Connected") != null, 10000);
        // The phone lookup finds account 1 again, so the number was bound to the anchor and no new
        // user was registered.
        assertEquals(1L, backend.accountOf("573000000001").getId());
    }

    @Test
    public void logoutEndsOnTheLoginScreenWithTheAccountCleared() {
        SignIn app = SignIn.asAnchor();
        openSettings(app);
        app.tap("Log out");
        app.tap("Log out"); // the dialog's confirm, no backup
        app.settleUntil(() -> app.visible(LoginFragment.class) != null, 10000);
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("user/logout")));
        assertFalse(AccountManager.INSTANCE.isLoggedIn());
        // Polled rather than asserted once, so clearing the stored account may finish after the
        // login screen appears.
        app.settleUntil(() -> AccountRepository.INSTANCE.getAccount() == null, 5000);
    }

    @Test
    public void signedInElsewhereShowsLoginExpired() {
        SignIn app = SignIn.asAnchor();
        // User 1 is the anchor; the backend ends that session as if another device signed in, and
        // the Me tab is opened so the app meets it.
        backend.act(1, "signInElsewhere", java.util.List.of());
        app.meTab();
        app.settleUntil(() -> app.current() instanceof LoginExpiredActivity, 5000);
        assertFalse(AccountManager.INSTANCE.isLoggedIn());
        // Cancel ends the app as written (the process exits).
        SecurityManager before = System.getSecurityManager();
        // Any System.exit becomes a SecurityException carrying its status. checkPermission allows
        // everything else, so the rest of the run is unaffected.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            app.tap("Cancel");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
            // Returning from the catch still runs the finally, so the previous security manager is
            // restored on every path.
            return;
        } finally {
            System.setSecurityManager(before);
        }
        // Reached only if tapping Cancel returned without calling System.exit.
        throw new AssertionError("cancel did not end the app");
    }
}
