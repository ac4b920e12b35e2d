package me.vidu.mobile.media;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import me.vidu.mobile.Gallery;
import me.vidu.mobile.Phone;
import me.vidu.mobile.R;
import me.vidu.mobile.SignIn;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.db.repository.ChatUserRepository;
import me.vidu.mobile.ui.activity.apply.ApplyAnchorActivity;
import me.vidu.mobile.ui.activity.message.TextChatActivity;
import me.vidu.mobile.ui.activity.splash.SplashActivity;
import me.vidu.mobile.ui.fragment.login.LoginFragment;
import me.vidu.mobile.ui.fragment.login.VerifyOtpFragment;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import standin.BackendServer;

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
        SignIn.close();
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

    /** An MP4 clip of that length whose one track is timed text: a player runs it to the end with no decoder. */
    static File clip(String name, int seconds) throws IOException {
        return clip(name, seconds, 0, 0);
    }

    /** Such a clip whose track has a picture size (the phone's decoder reads it from the header, tkhd). */
    static File clip(String name, int seconds, int width, int height) throws IOException {
        byte[] ftyp = box("ftyp", "isom".getBytes(), ints(512), "isommp41".getBytes());
        byte[] moov = moov(seconds * 1000, 0, width, height);
        moov = moov(seconds * 1000, ftyp.length + moov.length + 8, width, height);
        File file = new File(Files.createTempDirectory("camera").toFile(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ftyp);
            out.write(moov);
            out.write(box("mdat", new byte[] {0, 2, 'h', 'i'}));
        }
        return file;
    }

    /** The clip's header: time scale 1000, one sample of four bytes at dataOffset. */
    private static byte[] moov(int ms, int dataOffset, int width, int height) throws IOException {
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, ms, 0x10000), new byte[] {1, 0}, new byte[10], matrix, new byte[24], ints(2));
        byte[] tkhd = box("tkhd", ints(7, 0, 0, 1, 0, ms, 0, 0, 0, 0), matrix, ints(width << 16, height << 16));
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), box("tx3g", new byte[6], new byte[] {0, 1})), box("stts", ints(0, 1, 1, ms)),
            box("stsc", ints(0, 1, 1, 1, 1)), box("stsz", ints(0, 0, 1, 4)), box("stco", ints(0, 1, dataOffset)));
        byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, 1000, ms, 0x55c40000)), box("hdlr", ints(0, 0), "text".getBytes(), ints(0, 0, 0), new byte[1]),
            box("minf", box("nmhd", ints(0)), stbl));
        return box("moov", mvhd, box("trak", tkhd, mdia));
    }

    private static byte[] box(String type, byte[]... parts) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) body.write(part);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new DataOutputStream(out).writeInt(8 + body.size());
        out.write(type.getBytes());
        body.writeTo(out);
        return out.toByteArray();
    }

    private static byte[] ints(int... values) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        for (int value : values) data.writeInt(value);
        return out.toByteArray();
    }

    /** Signed in: has user (named name) write to the anchor, then opens their chat from the Message tab's row. */
    void openChat(BackendServer backend, long user, String name) {
        backend.getRelations().unblock(1, user);
        backend.act(user, "text", List.of("Show me"));
        until(() -> ChatUserRepository.INSTANCE.getChatUser(5, String.valueOf(user)) != null, 10000);
        tab(2);
        tapText(name);
        until(() -> top() instanceof TextChatActivity, 5000);
    }

    /** Taps the n-th item of the list with that id once it shows. */
    void tapItem(int listId, int n) {
        until(() -> ((RecyclerView) top().findViewById(listId)).getChildCount() > n, 5000);
        tap(((RecyclerView) top().findViewById(listId)).getChildAt(n));
    }

    /** A finger goes down (or lifts) in the middle of the screen in front: the window hands it to the views, then the screen. */
    void finger(int action) {
        View window = top().getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, action, window.getWidth() / 2f, window.getHeight() / 2f, 0));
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
        signInAnchor(me.vidu.mobile.SignIn.ANCHOR_NUMBER);
    }

    /** The same with another seeded anchor's number (+57). */
    void signInAnchor(String number) {
        signIn(number);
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

    /** Taps MainActivity's tab at index (negative: from the end, -1 being Me) once the tabs are there. */
    void tab(int index) {
        RecyclerView tabs = top().findViewById(R.id.nav_list);
        until(() -> tabs.getChildCount() > (index < 0 ? -index - 1 : index), 5000);
        tap(tabs.getChildAt(index < 0 ? tabs.getChildCount() + index : index));
    }

    void tap(int id) {
        tap(root().findViewById(id));
    }

    void tapText(String text) {
        // A menu or list may take a moment to show on a busy machine.
        until(() -> withText(root(), text) != null, 15000);
        tap(withText(root(), text));
    }

    static View withText(View view, String text) {
        return me.vidu.mobile.SignIn.withText(view, text);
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
            answered = Phone.allowPermissions(top(), answered);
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
                if (from != null) Phone.returnResult(done, (Activity) from[0], (Intent) from[1]);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    private void camera(Intent intent) {
        try {
            Phone.camera(top(), intent, capture);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        capture = null;
    }
}
