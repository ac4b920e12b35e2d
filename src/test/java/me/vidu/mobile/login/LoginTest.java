/*
 * Covers phone sign-in from a fresh start: the default and chosen area codes, the server OTP, the
 * seeded anchor's path to MainActivity, a code resent through Firebase after the countdown, and a
 * refused wrong code. Tests act on the screens through SignIn and check the backend's recorded
 * requests and OTP map together with AccountManager. Codes are read back either from the backend,
 * keyed by the area code digits and number, or from PhoneAuthProvider's code map, keyed by the
 * full plus-prefixed number. They are then typed on the OTP keys.
 */
package me.vidu.mobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.account.AccountManager;
import com.google.firebase.auth.PhoneAuthProvider;
import me.vidu.mobile.R;
import me.vidu.mobile.SignIn;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.ui.activity.apply.ApplyAnchorActivity;
import me.vidu.mobile.ui.activity.main.MainActivity;
import me.vidu.mobile.ui.fragment.login.AreaCodeFragment;
import me.vidu.mobile.ui.fragment.login.LoginFragment;
import me.vidu.mobile.ui.fragment.login.VerifyOtpFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import standin.BackendServer;

/** Job: sign in by phone. Cold start with no account, the login screen, the server OTP (or the code resent by Firebase) typed on the OTP keys. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void phoneAndServerOtpRegisterTheAccount() {
        BackendServer backend = StandIns.backend();
        SignIn app = SignIn.start();
        // With no choice made, the login screen shows +57.
        assertEquals("+57", ((TextView) app.root().findViewById(R.id.areaCodeTV)).getText().toString());

        app.sendOtp("3001234567");
        // The request carries the area code digits without the plus before the typed number: +57
        // and 3001234567 give phoneNumber=573001234567.
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("sendOtp") && r.contains("phoneNumber=573001234567")));
        app.typeOtp(backend.getOtps().get("573001234567"));
        // A new account is sent to ApplyAnchorActivity; started is checked for null before its
        // class name is read.
        app.settleUntil(() -> app.started != null && app.started.getComponent().getClassName().equals(ApplyAnchorActivity.class.getName()), 10000);

        BackendServer.Account account = backend.accountOf("573001234567");
        assertNotNull(account);
        assertEquals(String.valueOf(account.getId()), AccountManager.INSTANCE.getUserId());
        // After login the app asks for the new account's anchor application status.
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("user/anchorApplyStatus")));
    }

    @Test
    public void chosenAreaCodeShowsOnTheLoginScreen() {
        SignIn app = SignIn.start();
        app.root().findViewById(R.id.countryFlagLayout).performClick();
        // Egypt showing means the country list has loaded, not just the screen.
        app.settleUntil(() -> app.visible(AreaCodeFragment.class) != null && SignIn.withText(app.root(), "Egypt") != null, 5000);
        assertTrue(StandIns.backend().getReceived().stream().anyMatch(r -> r.startsWith("getCommonCountry")));
        // The common countries lead, most users first: Colombia (the anchor, Mateo and support).
        assertEquals("Colombia", ((TextView) app.root().findViewById(R.id.tv_name)).getText().toString());
        app.tap("Egypt");
        app.settleUntil(() -> app.visible(LoginFragment.class) != null, 5000);
        // Picking Egypt returns to the login screen showing its +20 code.
        assertEquals("+20", ((TextView) app.root().findViewById(R.id.areaCodeTV)).getText().toString());
    }

    @Test
    public void anchorNumberEndsOnMain() {
        SignIn app = SignIn.asAnchor();
        assertTrue(app.current() instanceof MainActivity);
        assertEquals("1", AccountManager.INSTANCE.getUserId());
        // The seeded anchor signs in as user 1 and is flagged as an agent user.
        assertTrue(AccountManager.INSTANCE.isAgentUser());
    }

    /** After the 60 s countdown the resend link sends the code again, through Firebase: that code, typed on the keys, signs in. */
    @Test
    public void codeResentByFirebaseAfterTheCountdownSignsIn() {
        String number = "+57" + SignIn.ANCHOR_NUMBER;
        // Any code left for this number by an earlier run is removed, so the wait below passes
        // only once the resend stores a new one.
        PhoneAuthProvider.getCodes().remove(number);
        SignIn app = SignIn.start();
        app.sendOtp(SignIn.ANCHOR_NUMBER);
        TextView resend = app.root().findViewById(R.id.action_text);
        String retrieve = app.current().getString(R.string.retrieve_sms_code);
        // Up to 70 s covers the 60 s countdown; the link counts as ready only when it is enabled
        // and shows the retrieve text.
        app.settleUntil(() -> resend.isEnabled() && retrieve.contentEquals(resend.getText()), 70000);
        resend.performClick();
        // After the click the link must be disabled again and the Firebase code stored for the
        // number.
        app.settleUntil(() -> PhoneAuthProvider.getCodes().containsKey(number) && !resend.isEnabled(), 5000);

        app.typeOtp(PhoneAuthProvider.getCodes().get(number));
        app.settleUntil(() -> app.current() instanceof MainActivity, 10000);
        assertEquals("1", AccountManager.INSTANCE.getUserId());
        // Login is sent with idToken phone: followed by +57 and the number, so the Firebase code
        // was the one used.
        assertTrue(StandIns.backend().getReceived().stream().anyMatch(r -> r.startsWith("user/login") && r.contains("idToken=phone:" + number)));
    }

    @Test
    public void wrongOtpIsRefusedAndTheCellsShowTheDigits() {
        SignIn app = SignIn.start();
        app.sendOtp(SignIn.ANCHOR_NUMBER);
        String otp = StandIns.backend().getOtps().get("57" + SignIn.ANCHOR_NUMBER);
        // Keeps the first five characters and sets a different sixth: 123456 becomes 123451, and
        // 123451 becomes 123452.
        String wrong = otp.endsWith("1") ? otp.substring(0, 5) + "2" : otp.substring(0, 5) + "1";
        app.typeOtp(wrong);
        app.settle(1000);

        RecyclerView cells = app.root().findViewById(R.id.code_list);
        // The first cell shows the first typed digit even though the code was refused.
        assertEquals(String.valueOf(wrong.charAt(0)), ((TextView) cells.getChildAt(0)).getText().toString());
        assertEquals("wrong OTP", ShadowToast.getTextOfLatestToast());
        assertNotNull(app.visible(VerifyOtpFragment.class));
        // An empty user id means no sign-in happened.
        assertEquals("", AccountManager.INSTANCE.getUserId());
        // The wrong attempt leaves the stored server OTP unchanged.
        assertEquals(otp, StandIns.backend().getOtps().get("57" + SignIn.ANCHOR_NUMBER));
    }
}
