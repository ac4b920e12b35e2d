package me.vidu.mobile.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import me.vidu.mobile.R;
import me.vidu.mobile.ui.activity.base.FragmentContainer;
import me.vidu.mobile.ui.activity.splash.SplashActivity;
import me.vidu.mobile.ui.fragment.login.LoginFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The app's cold start through VApp and the manifest's initializers: with no account stored it ends on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ColdStartTest {

    @Test
    public void withoutAccountSplashRoutesToLogin() {
        // The splash holds its first frame until it leaves; frames then come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settleUntil(splash::isFinishing);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FragmentContainer.class.getName(), next.getComponent().getClassName());
        FragmentContainer container = Robolectric.buildActivity(FragmentContainer.class, next).setup().get();
        settleUntil(() -> visibleFragment(container) != null);

        assertTrue(visibleFragment(container) instanceof LoginFragment);
        assertTrue(visibleFragment(container).requireView().findViewById(R.id.phoneNumberBox).isShown());
    }

    private static Fragment visibleFragment(FragmentContainer container) {
        for (Fragment fragment : container.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return fragment;
        }
        return null;
    }

    /** Runs the main looper with its clock moving along real time (the app's delays run on background threads). */
    private static void settleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
