package me.vidu.mobile.media;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import app.account.AccountManager;
import me.vidu.mobile.Gallery;
import me.vidu.mobile.R;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.ui.activity.apply.ApplyAnchorActivity;
import me.vidu.mobile.ui.activity.splash.SplashActivity;
import me.vidu.mobile.ui.fragment.login.LoginFragment;
import me.vidu.mobile.ui.fragment.login.VerifyOtpFragment;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The user's hands for the media tests, as the launcher has them: taps, the camera app, the gallery, results. */
final class Hands {
    private static final List<ActivityController<? extends Activity>> BUILT = new ArrayList<>();
    final List<Activity> stack = new ArrayList<>();
    private final Map<Activity, Object[]> callers = new HashMap<>();
    /** The camera app's next shot or clip (null: the user cancels the camera). */
    File capture;
    private ShadowActivity.PermissionsRequest answered;

    Hands() {
        close();
        me.vidu.mobile.SignIn.startupOfThisProcess();
        ShadowChoreographer.setPaused(true);
        Gallery.clear();
        Gallery.install();
    }

    /** The app's singletons outlive a test in the sandbox: closes the screens built and signs out, as a new process. */
    static void close() {
        for (ActivityController<? extends Activity> controller : BUILT) {
            try {
                if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // its window belonged to the last test's looper
            }
        }
        BUILT.clear();
        if (AccountManager.INSTANCE.isLoggedIn()) AccountManager.INSTANCE.logout();
        app.prefs.SessionPreferences.INSTANCE.setMainActivityExist(false);
    }

    /** A solid-colour JPEG of the given size in a temporary folder. */
    static File photo(String name, int width, int height) throws IOException {
        File file = new File(Files.createTempDirectory("camera").toFile(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    Activity launch(Class<? extends Activity> cls, Intent intent) {
        Activity caller = top();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        BUILT.add(controller);
        Activity activity = controller.setup().visible().get();
        stack.add(activity);
        if (caller != null) callers.put(activity, new Object[] {caller, intent});
        return activity;
    }

    /** From a cold start, signs a new number (+57) in through the login screens; the app then opens the apply form. */
    void signInNewNumber(String localNumber) {
        signIn(localNumber);
        until(() -> top() instanceof ApplyAnchorActivity, 10000);
    }

    /** From a cold start, signs the number (+57) in through the login screen and the OTP keys. */
    void signIn(String localNumber) {
        launch(SplashActivity.class, new Intent());
        until(() -> fragment(LoginFragment.class) != null, 5000);
        ((TextView) root().findViewById(R.id.specialEdt)).setText(localNumber);
        tap(R.id.forgetPasswordText);
        until(() -> fragment(VerifyOtpFragment.class) != null, 5000);
        for (char digit : StandIns.backend().getOtps().get("57" + localNumber).toCharArray()) {
            tap(withText(root().findViewById(R.id.rv_soft_keyboard), String.valueOf(digit)));
        }
    }

    /** From a cold start, signs the seeded anchor in and goes online at the first-run work mode choice (it may come more than once). */
    void signInAnchor() {
        signIn(me.vidu.mobile.SignIn.ANCHOR_NUMBER);
        until(() -> top() instanceof me.vidu.mobile.ui.activity.main.MainActivity, 10000);
        long quiet = System.currentTimeMillis();
        long end = quiet + 15000;
        while (System.currentTimeMillis() - quiet < 2000 && System.currentTimeMillis() < end) {
            Dialog chooser = ShadowDialog.getLatestDialog();
            if (chooser != null && chooser.isShowing() && chooser.findViewById(R.id.first_divider) != null) {
                tap(R.id.first_divider);
                tap(R.id.subtitle_text);
                quiet = System.currentTimeMillis();
            }
            settle(100);
        }
    }

    Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    @SuppressWarnings("unchecked")
    <F extends Fragment> F fragment(Class<F> type) {
        if (!(top() instanceof FragmentActivity)) return null;
        for (Fragment f : ((FragmentActivity) top()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return (F) f;
        }
        return null;
    }

    /** The window in front: a showing dialog, else the top activity's. */
    View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (dialog != null && dialog.isShowing() ? dialog.getWindow() : top().getWindow()).getDecorView();
    }

    /** Taps the view (or the row or button that holds it), then lets the app run a little. */
    void tap(View view) {
        assertNotNull(view);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        settle(200);
    }

    /** The system Back key: the screen in front handles it, and one that finishes is destroyed, as the system does. */
    void back() {
        Activity front = top();
        front.onBackPressed();
        settle(200);
        for (ActivityController<? extends Activity> controller : BUILT) {
            if (controller.get() == front && front.isFinishing()) controller.pause().stop().destroy();
        }
        settle(200);
    }

    void tap(int id) {
        tap(root().findViewById(id));
    }

    void tapText(String text) {
        // A menu or list may take a moment to show on a busy machine.
        until(() -> withText(root(), text) != null, 5000);
        tap(withText(root(), text));
    }

    static View withText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    void until(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            settle(20);
        }
    }

    /** Runs the main looper with real time passing, follows started activities, answers the camera, hands results back. */
    @SuppressWarnings("unchecked")
    void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            allowPermissions();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getAction() != null && next.getAction().startsWith("android.media.action.")) {
                camera(next);
            } else if (next != null && next.getComponent() != null) {
                try {
                    launch((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            for (Activity done : new ArrayList<>(stack)) {
                if (!done.isFinishing()) continue;
                stack.remove(done);
                Object[] from = callers.remove(done);
                if (from != null && !((Activity) from[0]).isFinishing()) {
                    try {
                        shadowOf((Activity) from[0]).receiveResult((Intent) from[1], shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without asking for a result
                    }
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The user taps Allow on the permission request in front. */
    private void allowPermissions() {
        Activity top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        ShadowActivity.PermissionsRequest asked = top == null ? null : shadowOf(top).getLastRequestedPermission();
        if (asked == null || asked == answered) return;
        answered = asked;
        shadowOf(top.getApplication()).grantPermissions(asked.requestedPermissions);
        top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    private void camera(Intent intent) {
        Activity caller = top();
        int result = Activity.RESULT_CANCELED;
        Intent data = null;
        try {
            if (capture != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
                Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                try (OutputStream o = caller.getContentResolver().openOutputStream(out)) {
                    o.write(Files.readAllBytes(capture.toPath()));
                }
                result = Activity.RESULT_OK;
            } else if (capture != null) {
                data = new Intent().setData(Gallery.add(capture));
                result = Activity.RESULT_OK;
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        capture = null;
        shadowOf(caller).receiveResult(intent, result, data);
    }
}
