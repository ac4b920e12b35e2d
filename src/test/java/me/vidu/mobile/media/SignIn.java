package me.vidu.mobile.media;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.account.AccountManager;
import me.vidu.mobile.R;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.adapter.base.BaseAdapter;
import me.vidu.mobile.bean.phone.KeyboardItem;
import me.vidu.mobile.ui.activity.apply.ApplyAnchorActivity;
import me.vidu.mobile.ui.activity.splash.SplashActivity;
import me.vidu.mobile.ui.fragment.login.LoginFragment;
import me.vidu.mobile.ui.fragment.login.VerifyOtpFragment;

/** Signs a new phone number (+57) in through the login screens; the app then opens the apply form. */
final class SignIn {
    private SignIn() {
    }

    @SuppressWarnings("unchecked")
    static void newAccount(Hands hands, String localNumber) {
        // A new phone: no account kept from an earlier test in this JVM.
        AccountManager.INSTANCE.setAccount(null, false);
        hands.launch(SplashActivity.class, new Intent());
        hands.until(() -> hands.fragment(LoginFragment.class) != null, 5000);
        ((TextView) hands.root().findViewById(R.id.specialEdt)).setText(localNumber);
        hands.tap(R.id.forgetPasswordText);
        hands.until(() -> hands.fragment(VerifyOtpFragment.class) != null, 5000);
        String otp = StandIns.backend().getOtps().get("57" + localNumber);
        RecyclerView keys = hands.root().findViewById(R.id.keyboard).findViewById(R.id.rv_soft_keyboard);
        BaseAdapter<KeyboardItem> adapter = (BaseAdapter<KeyboardItem>) keys.getAdapter();
        for (char digit : otp.toCharArray()) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).getContent().equals(String.valueOf(digit))) {
                    adapter.getItemClickListener().onItemClick(keys, adapter.getItem(i), i);
                    hands.settle(50);
                    break;
                }
            }
        }
        hands.until(() -> hands.top() instanceof ApplyAnchorActivity, 10000);
        assertTrue(hands.top() instanceof ApplyAnchorActivity);
    }
}
