package me.vidu.mobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.account.AccountManager;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import me.vidu.mobile.R;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.adapter.base.BaseAdapter;
import me.vidu.mobile.bean.phone.KeyboardItem;
import me.vidu.mobile.ui.activity.apply.ApplyAnchorActivity;
import me.vidu.mobile.ui.activity.base.FragmentContainer;
import me.vidu.mobile.ui.activity.splash.SplashActivity;
import me.vidu.mobile.ui.fragment.login.LoginFragment;
import me.vidu.mobile.ui.fragment.login.VerifyOtpFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import standin.BackendServer;

/** Job: sign in by phone. Cold start with no account, the login screen, the server OTP, and the account it registers. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Activity current;
    private Intent started;

    @Test
    @SuppressWarnings("unchecked")
    public void phoneAndServerOtpRegisterTheAccount() {
        BackendServer backend = StandIns.backend();
        ShadowChoreographer.setPaused(true);

        current = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
        settleUntil(() -> visible(LoginFragment.class) != null, 5000);
        View root = current.getWindow().getDecorView();
        TextView areaCode = root.findViewById(R.id.areaCodeTV);
        assertEquals("+57", areaCode.getText().toString());

        ((TextView) root.findViewById(R.id.specialEdt)).setText("3001234567");
        root.findViewById(R.id.forgetPasswordText).performClick();
        Activity login = current;
        settleUntil(() -> visible(VerifyOtpFragment.class) != null, 5000);
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("sendOtp") && r.contains("phoneNumber=573001234567")));
        String otp = backend.getOtps().get("573001234567");
        assertNotNull(otp);

        // The OTP fragment's own keyboard: each digit's key in turn.
        RecyclerView keys = current.getWindow().getDecorView().findViewById(R.id.keyboard).findViewById(R.id.rv_soft_keyboard);
        BaseAdapter<KeyboardItem> keyAdapter = (BaseAdapter<KeyboardItem>) keys.getAdapter();
        for (char digit : otp.toCharArray()) {
            int position = -1;
            for (int i = 0; i < keyAdapter.getItemCount(); i++) {
                if (keyAdapter.getItem(i).getContent().equals(String.valueOf(digit))) position = i;
            }
            assertTrue("key " + digit, position >= 0);
            // The cells' click handler (the key layouts are placeholders without a size to tap).
            keyAdapter.getItemClickListener().onItemClick(keys, keyAdapter.getItem(position), position);
            settle(50);
        }
        current = login;
        settleUntil(() -> started != null && started.getComponent().getClassName().equals(ApplyAnchorActivity.class.getName()), 10000);

        BackendServer.Account account = backend.accountOf("573001234567");
        assertNotNull(account);
        assertEquals(String.valueOf(account.getId()), AccountManager.INSTANCE.getUserId());
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("user/anchorApplyStatus")));
    }

    private Fragment visible(Class<? extends Fragment> type) {
        if (!(current instanceof FragmentActivity)) return null;
        for (Fragment fragment : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) return fragment;
        }
        return null;
    }

    /** Runs the main looper with real time passing, starting each FragmentContainer the app asks for, until done. */
    private void settleUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            settle(20);
        }
    }

    private void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                started = next;
                if (next.getComponent().getClassName().equals(FragmentContainer.class.getName())) {
                    current = Robolectric.buildActivity(FragmentContainer.class, next).setup().visible().get();
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

}
