package me.vidu.mobile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.account.AccountManager;
import app.logger.LogManager;
import app.prefs.SessionPreferences;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import me.vidu.mobile.startup.GlobalContextInitializer;
import me.vidu.mobile.startup.LoggerInitializer;
import me.vidu.mobile.ui.activity.main.MainActivity;
import me.vidu.mobile.ui.activity.splash.SplashActivity;
import me.vidu.mobile.ui.fragment.login.LoginFragment;
import me.vidu.mobile.ui.fragment.login.VerifyOtpFragment;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper: a user's hands on the app under Robolectric. Starts the app as the launcher does, follows the
 * activities it starts (the last one is current), and signs in through the app's own login screen: the phone
 * number, the send button, and the OTP keys of VerifyOtpFragment. {@link #asAnchor()} ends on MainActivity as the
 * seeded anchor account (user 1, +57 3000000001).
 */
public final class SignIn {
    public static final String ANCHOR_NUMBER = "3000000001";
    /** Every activity built, by any test: the next cold start destroys those of the last (they hold the event bus). */
    private static final List<ActivityController<? extends Activity>> BUILT = new ArrayList<>();
    private final List<Activity> stack = new ArrayList<>();
    /** The last activity the app asked to start (built or not). */
    public Intent started;
    /** The last system screen the app asked for (an intent naming no activity, e.g. the package installer's). */
    public Intent systemScreen;

    /** Cold start with no account: the login screen. */
    public static SignIn start() {
        StandIns.backend();
        close();
        ShadowChoreographer.setPaused(true);
        Services.install();
        Phone.installNativeLibraries();
        SignIn app = new SignIn();
        app.start(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        app.settleUntil(() -> app.visible(LoginFragment.class) != null, 5000);
        return app;
    }

    /** Closes every activity built and signs out: the app's singletons outlive a test in Robolectric's sandbox, and a new process
     * has no activities, no account and no MainActivity, and its own startup. */
    public static void close() {
        for (ActivityController<? extends Activity> controller : BUILT) {
            try {
                if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // Its window and pending fragment work belonged to the last test's looper.
            }
        }
        BUILT.clear();
        if (AccountManager.INSTANCE.isLoggedIn()) AccountManager.INSTANCE.logout();
        SessionPreferences.INSTANCE.setMainActivityExist(false);
        startupOfThisProcess();
        // ProcessLifecycleOwner is a static of the JVM that follows the first test's app only: the activities closed above
        // take it to the background (after its delay, let pass here), and it sees no start of this test's activities; a
        // cold start's first activity brings the new process to the foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SessionPreferences.INSTANCE.setOnForeground(true);
    }

    /** androidx.startup's AppInitializer is a static of the JVM: the app's initializers ran for the JVM's first test only, so the
     * application context and the log folder still belong to that test's app, whose files are gone. A new process sets up its own,
     * and has no log upload under way (one an earlier test left waiting on its looper would block the next). */
    public static void startupOfThisProcess() {
        Application application = RuntimeEnvironment.getApplication();
        new GlobalContextInitializer().create(application);
        new LoggerInitializer().create(application);
        LogManager.INSTANCE.setAppUploading(false);
        LogManager.INSTANCE.setAgoraUploading(false);
    }

    /** Signs in as the seeded anchor from a cold start; the current activity is then MainActivity. */
    public static SignIn asAnchor() {
        SignIn app = start();
        app.sendOtp(ANCHOR_NUMBER);
        app.typeOtp(StandIns.backend().getOtps().get("57" + ANCHOR_NUMBER));
        app.settleUntil(() -> app.current() instanceof MainActivity, 10000);
        return app;
    }

    /** Taps MainActivity's last tab, Me. */
    public void meTab() {
        tab(-1);
    }

    /** Taps MainActivity's tab at index (negative: from the end) once the tabs are there: Home, random match if the account
     * has it, Message, Me. */
    public void tab(int index) {
        RecyclerView tabs = root().findViewById(R.id.nav_list);
        settleUntil(() -> tabs.getChildCount() > (index < 0 ? -index - 1 : index), 5000);
        tabs.getChildAt(index < 0 ? tabs.getChildCount() + index : index).performClick();
        settle(500);
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public View root() {
        return current().getWindow().getDecorView();
    }

    /** On the login screen: types the number (area code as shown) and taps send; ends on VerifyOtpFragment. */
    public void sendOtp(String number) {
        ((TextView) root().findViewById(R.id.specialEdt)).setText(number);
        root().findViewById(R.id.forgetPasswordText).performClick();
        settleUntil(() -> visible(VerifyOtpFragment.class) != null, 5000);
    }

    /** Taps the OTP screen's number keys, one per digit. */
    public void typeOtp(String code) {
        assertNotNull("no OTP issued", code);
        for (char digit : code.toCharArray()) {
            View key = withText(root().findViewById(R.id.rv_soft_keyboard), String.valueOf(digit));
            assertNotNull("key " + digit, key);
            key.performClick();
            settle(50);
        }
    }

    public void start(Class<? extends Activity> cls, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        BUILT.add(controller);
        stack.add(controller.setup().visible().get());
    }

    private void closeFinished() {
        for (Activity done : new ArrayList<>(stack)) {
            if (done.isFinishing()) {
                stack.remove(done);
                close(done);
            }
        }
    }

    /** Runs the main looper's tasks due in the next 20 ms one at a time, with closeFinished before the first and after each: a
     * finished activity pauses before the next task runs, as Android pauses it promptly. */
    static void runDueTasks(Runnable closeFinished) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(20));
        closeFinished.run();
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            closeFinished.run();
        }
    }

    /** Android's task moves: an activity that moved its task to the back (the call screens have a task of their own) goes under
     * the others, hidden, paused and stopped; an intent with FLAG_ACTIVITY_REORDER_TO_FRONT for one in the stack brings it back
     * on top (true), shown, restarted, handed the intent and resumed. */
    static boolean moveTasks(List<Activity> stack, Intent next, Function<Activity, ActivityController<? extends Activity>> controller) {
        for (Activity back : new ArrayList<>(stack)) {
            if (!shadowOf(back).isTaskMovedToBack() || back.isFinishing()) continue;
            ReflectionHelpers.setField(shadowOf(back), "isTaskMovedToBack", false);
            stack.remove(back);
            stack.add(0, back);
            back.getWindow().getDecorView().setVisibility(View.INVISIBLE);
            controller.apply(back).pause().stop();
        }
        if (next == null || next.getComponent() == null || (next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) == 0) return false;
        for (Activity front : stack) {
            if (!front.getClass().getName().equals(next.getComponent().getClassName()) || front.isFinishing()) continue;
            stack.remove(front);
            stack.add(front);
            front.getWindow().getDecorView().setVisibility(View.VISIBLE);
            controller.apply(front).restart().newIntent(next).resume();
            return true;
        }
        return false;
    }

    private static ActivityController<? extends Activity> controller(Activity activity) {
        return BUILT.stream().filter(c -> c.get() == activity).findFirst().get();
    }

    /** A finished activity goes through onPause, onStop and onDestroy, as Android does once it leaves the screen. */
    private static void close(Activity done) {
        for (ActivityController<? extends Activity> controller : BUILT) {
            if (controller.get() != done || done.isDestroyed()) continue;
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // It had not got as far as resumed.
            }
        }
    }

    /** The visible fragment of that type in the current activity, or null. */
    public <T extends Fragment> T visible(Class<T> type) {
        if (!(current() instanceof FragmentActivity)) return null;
        for (Fragment fragment : ((FragmentActivity) current()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) return type.cast(fragment);
        }
        return null;
    }

    /** The shown view under root whose text is exactly text, or null. */
    public static View withText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps where a finger on that text lands (a dialog on top first): the nearest clickable view around it. */
    public void tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? withText(dialog.getWindow().getDecorView(), text) : null;
        if (view == null) view = withText(root(), text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        settle(300);
    }

    /** Runs the main looper, real time passing, until done (fails after timeoutMs). */
    public void settleUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            assertTrue("timed out on " + current() + " (last started " + started + ")", System.currentTimeMillis() < end);
            settle(20);
        }
    }

    /** Runs the main looper for ms with real time passing, starting each activity the app asks for. */
    @SuppressWarnings("unchecked")
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            runDueTasks(this::closeFinished);
            Services.startRequested();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) systemScreen = next;
            if (moveTasks(stack, next, SignIn::controller)) {
                started = next;
            } else if (next != null && next.getComponent() != null) {
                started = next;
                try {
                    start((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            closeFinished();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }
}
