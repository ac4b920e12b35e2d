package me.vidu.mobile.im;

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
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import me.vidu.mobile.R;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.adapter.base.BaseAdapter;
import me.vidu.mobile.bean.phone.KeyboardItem;
import me.vidu.mobile.ui.activity.splash.SplashActivity;
import me.vidu.mobile.ui.fragment.login.LoginFragment;
import me.vidu.mobile.ui.fragment.login.VerifyOtpFragment;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import standin.BackendServer;

/** The chat tests' hands: signs in as the anchor through the login screens, runs the looper and follows started activities. */
final class Screens {
    final BackendServer backend = StandIns.backend();
    /**
     * Controllers of the activities opened through start, in the order they were started; signOut
     * tears them down from the end.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * Most recently started activity; it is null until the first start, so view and visible need
     * signIn (or start) first.
     */
    Activity current;

    /**
     * The suppression covers the unchecked cast of the keyboard's adapter to
     * BaseAdapter<KeyboardItem>.
     */
    @SuppressWarnings("unchecked")
    Screens signIn() {
        // As after a cold start: a test before may have left its account and MainActivity (the splash then skips itself).
        if (AccountManager.INSTANCE.isLoggedIn()) AccountManager.INSTANCE.logout();
        app.prefs.SessionPreferences.INSTANCE.setMainActivityExist(false);
        // Frame callbacks are paused, so they advance only as the looper's clock is moved by
        // until.
        ShadowChoreographer.setPaused(true);
        start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // until also opens activities the splash starts, so by the time this holds `current` may
        // already be the next activity.
        until(() -> visible(LoginFragment.class) != null, 5000);
        ((TextView) view(R.id.specialEdt)).setText("3000000001");
        view(R.id.forgetPasswordText).performClick();
        until(() -> visible(VerifyOtpFragment.class) != null, 5000);
        // A number the backend sent no code for yields null here, and toCharArray then fails with
        // a NullPointerException.
        String otp = backend.getOtps().get("573000000001");
        RecyclerView keys = view(R.id.keyboard).findViewById(R.id.rv_soft_keyboard);
        BaseAdapter<KeyboardItem> adapter = (BaseAdapter<KeyboardItem>) keys.getAdapter();
        // Each digit clicks the first key whose content equals it, calling the adapter's listener
        // directly with the item and its position. A digit with no matching key is skipped without
        // a click.
        for (char digit : otp.toCharArray()) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).getContent().equals(String.valueOf(digit))) {
                    adapter.getItemClickListener().onItemClick(keys, adapter.getItem(i), i);
                    break;
                }
            }
        }
        // Sign-in finishes asynchronously after the last digit, so the session is polled rather
        // than checked once.
        until(AccountManager.INSTANCE::isLoggedIn, 10000);
        return this;
    }

    /** Leaves no account and no screen behind for the next test (the app's objects and EventBus subscribers outlive a test). */
    void signOut() {
        AccountManager.INSTANCE.logout();
        // Walking backwards destroys later activities before the ones beneath them; controllers
        // already destroyed by the app are skipped.
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) opened.get(i).pause().stop().destroy();
        }
        // Idling runs the callbacks the teardown posted, so none of them are left for the next
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text shown under view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A TextView counts only while isShown(), which requires every ancestor to be visible.
        // Children of a hidden group are still visited, but they add nothing.
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    <T extends View> T view(int id) {
        // Searches only the activity's own window, not dialogs; it returns null when no view has
        // the id.
        return current.getWindow().getDecorView().findViewById(id);
    }

    Fragment visible(Class<? extends Fragment> type) {
        // Only the top-level fragments of the support manager are checked; nested child fragments
        // are not found.
        if (!(current instanceof FragmentActivity)) return null;
        for (Fragment fragment : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) return fragment;
        }
        return null;
    }

    void start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() drives the new activity from create through resume before it is shown.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup().visible();
            opened.add(controller);
            current = controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper with real time passing (the IM connection and the backend work on their own threads) until done. */
    void until(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            // The deadline is checked only when the condition is false, so a condition already
            // true returns without pumping the looper.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Each round takes one started intent, so several intents started together are opened
            // one per round.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) start(next);
            try {
                // The real sleep gives the IM and backend threads time to deliver before the next
                // check.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
