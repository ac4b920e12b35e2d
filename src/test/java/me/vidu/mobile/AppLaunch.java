package me.vidu.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a surefire test (name): run by AppLauncher, which starts the stand-in servers first. Launches the manifest's
 * LAUNCHER activity, then applies the actions of -Dapp.actions one by one (';'-separated), then those read from
 * standard input, one a line, until it ends: click:ID_OR_TEXT (or ID#N, a list's N-th item), press:ID_OR_TEXT (a long
 * press), hold:ID_OR_TEXT:MS (press, stay MS ms, lift), type:ID=TEXT, back, wait:MS,
 * as:USER_ID:VERB[:ARGS] (another user of the service acts, through the backend stand-in), gallery:FILE (the phone's
 * gallery gets the file) and capture:FILE (the camera app's next shot or clip is the file; with none pending the camera
 * is cancelled), link:TEXT (a tap on the shown web page's link). After each it prints the resumed activity, the visible fragment and the texts on screen; at the end it
 * saves a PNG (-Dapp.screenshot). The user allows each permission the app asks for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {
    private static final String END = new String("end of input");
    private final List<Activity> stack = new ArrayList<>();
    /** Each activity started from another, with the intent that started it: its result goes back there. */
    private final Map<Activity, Object[]> callers = new HashMap<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private File captureFile;
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void launch() throws Exception {
        // Frames come as the clock moves (settle), not back to back: a splash that holds its first frame would loop.
        ShadowChoreographer.setPaused(true);
        // The device's user has allowed the camera and the microphone (no permission dialog under Robolectric).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        System.out.println("launcher activity: " + info.activityInfo.name);
        Class<?> cls;
        try {
            cls = Class.forName(info.activityInfo.name);
        } catch (ClassNotFoundException e) {
            System.out.println(info.activityInfo.name + " is not in the build yet");
            return;
        }
        Gallery.install();
        Services.install();
        AudioDevices.install();
        Phone.installNativeLibraries();
        start(cls, intent);
        report("start");
        String actions = System.getProperty("app.actions", "");
        for (String action : actions.split(";")) {
            if (!action.isBlank()) {
                apply(action.trim());
                report(action.trim());
            }
        }
        // Then what the tester types, while the app goes on running.
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException e) {
                System.out.println("standard input: " + e);
            }
            lines.add(END);
        }, "app-actions-stdin");
        reader.setDaemon(true);
        reader.start();
        for (String line; (line = lines.poll()) != END; ) {
            if (line == null) settle(100);
            else if (!line.isBlank()) {
                apply(line.trim());
                report(line.trim());
            }
        }
        screenshot();
    }

    private void start(Class<?> cls, Intent intent) {
        Activity caller = current();
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) cls, intent);
        Activity activity = controller.setup().visible().get();
        controllers.put(activity, controller);
        stack.add(activity);
        if (caller != null) callers.put(activity, new Object[] {caller, intent});
        settle(0);
    }

    /** The camera app: writes the tester's file where the app asked (a photo) or into the gallery (a clip), or is cancelled. */
    private void camera(Intent intent) {
        boolean shot = false;
        try {
            shot = Phone.camera(current(), intent, captureFile);
        } catch (IOException e) {
            System.out.println("camera: " + e);
        }
        captureFile = null;
        System.out.println("   camera: " + (shot ? "shot" : "cancelled"));
    }

    /** Closes the activities that finished. */
    private void closeFinished() {
        for (Activity done : new ArrayList<>(stack)) {
            if (!done.isFinishing()) continue;
            stack.remove(done);
            // A finished activity goes through onPause, onStop and onDestroy, as Android does once it leaves the screen.
            ActivityController<? extends Activity> controller = controllers.remove(done);
            if (controller != null && !done.isDestroyed()) {
                try {
                    controller.pause().stop().destroy();
                } catch (RuntimeException e) {
                    // It had not got as far as resumed.
                }
            }
            Object[] from = callers.remove(done);
            if (from != null) Phone.returnResult(done, (Activity) from[0], (Intent) from[1]);
        }
    }

    /** Runs the main looper for ms milliseconds, its clock moving with real time (background threads go on), then follows started activities. */
    private void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            SignIn.runDueTasks(this::closeFinished);
            Services.startRequested();
            answered = Phone.allowPermissions(current(), answered);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction()) || MediaStore.ACTION_VIDEO_CAPTURE.equals(next.getAction()))) {
                camera(next);
            } else if (next != null && next.getComponent() == null && current() != null) {
                // A system screen (e.g. battery settings) is not there: it answers as after Back.
                System.out.println("   system screen " + next.getAction() + (next.getData() != null ? " " + next.getData() + " " + next.getType() : "") + ": back");
                shadowOf(current()).receiveResult(next, Activity.RESULT_CANCELED, null);
            } else if (next != null && next.getComponent() != null) {
                try {
                    start(Class.forName(next.getComponent().getClassName()), next);
                } catch (ClassNotFoundException e) {
                    System.out.println("started " + next.getComponent().getClassName() + ", which is not in the build");
                }
            }
            closeFinished();
            if (System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        } while (System.currentTimeMillis() < end);
    }

    private Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private void apply(String action) {
        Activity activity = current();
        if (activity == null) {
            System.out.println("no activity for " + action);
            return;
        }
        // A dialog on top takes the taps and typing first.
        Dialog dialog = topDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        if (action.equals("back")) {
            if (root != activity.getWindow().getDecorView()) dialog.onBackPressed();
            else activity.onBackPressed();
        } else if (action.startsWith("as:")) {
            otherUser(action.substring(3));
        } else if (action.startsWith("gallery:")) {
            System.out.println("   gallery: " + Gallery.add(new File(action.substring(8))));
        } else if (action.startsWith("face:")) {
            io.agora.rtc.CameraScene.INSTANCE.setFaces(Integer.parseInt(action.substring(5)));
        } else if (action.startsWith("capture:")) {
            captureFile = new File(action.substring(8));
        } else if (action.startsWith("wait:")) {
            settle(Long.parseLong(action.substring(5)));
            return;
        } else if (action.startsWith("click:")) {
            View view = find(root, action.substring(6));
            // A finger on a label lands on the row or button around it (a row of a plain list, e.g. a menu, is its item).
            while (view != null && !view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            if (view == null) System.out.println("no view " + action.substring(6));
            // A finger on a button that is off does nothing.
            else if (!view.isEnabled()) System.out.println(action.substring(6) + " is off");
            else if (!view.isClickable() && view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else view.performClick();
        } else if (action.startsWith("link:")) {
            // A tap on a link of the web page shown (its text), as in a browser: the page's WebViewClient sees it first.
            Browser page = Browser.in(root);
            if (page == null || !page.follow(action.substring(5))) System.out.println("no link " + action.substring(5));
        } else if (action.startsWith("press:")) {
            // A long press, on the row or button around a label.
            View view = find(root, action.substring(6));
            while (view != null && !view.isLongClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            if (view == null) System.out.println("no view " + action.substring(6));
            else view.performLongClick();
        } else if (action.startsWith("hold:")) {
            // The finger goes down on the view, stays MS milliseconds (the app runs on), and lifts.
            int colon = action.lastIndexOf(':');
            View view = colon > 5 ? find(root, action.substring(5, colon)) : null;
            if (view == null) {
                System.out.println("no view " + action.substring(5));
                return;
            }
            // The window takes the touch at the view's middle, as from a finger: the views under it first, then the screen.
            long down = SystemClock.uptimeMillis();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            settle(Long.parseLong(action.substring(colon + 1)));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        } else if (action.startsWith("type:")) {
            String[] parts = action.substring(5).split("=", 2);
            View view = find(root, parts[0]);
            if (view instanceof TextView) ((TextView) view).setText(parts.length > 1 ? parts[1] : "");
            else System.out.println("no text field " + parts[0]);
        } else {
            System.out.println("unknown action " + action);
        }
        settle(300);
    }

    /** USER_ID:VERB[:ARGS]: the backend stand-in has that seeded user act as from their own phone. */
    private static void otherUser(String spec) {
        String[] parts = spec.split(":", 3);
        try {
            String base = System.getProperty("vidu.api.urls").split(",")[0];
            HttpURLConnection http = (HttpURLConnection) new URL(base + "_standin/act").openConnection();
            http.setDoOutput(true);
            String form = "user=" + parts[0] + "&verb=" + enc(parts.length > 1 ? parts[1] : "") + "&args=" + enc(parts.length > 2 ? parts[2] : "");
            http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            InputStream body = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream();
            System.out.println("   user " + parts[0] + ": " + new String(body.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            System.out.println("   user " + parts[0] + ": " + e);
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static View find(View root, String key) {
        // ID#N: the N-th item of that list (from 0; a negative N counts from the end).
        if (key.contains("#")) {
            View list = find(root, key.substring(0, key.indexOf('#')));
            if (!(list instanceof ViewGroup)) return null;
            int n = Integer.parseInt(key.substring(key.indexOf('#') + 1));
            ViewGroup group = (ViewGroup) list;
            return group.getChildAt(n < 0 ? group.getChildCount() + n : n);
        }
        int id = root.getResources().getIdentifier(key, "id", root.getContext().getPackageName());
        View byId = id == 0 ? null : root.findViewById(id);
        return byId != null ? byId : findByText(root, key);
    }

    private static View findByText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The dialog on top: the last one shown that is still showing over a live activity (a later one may have closed over an earlier one). */
    private static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context context = shown.get(i).getContext();
            while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) context = ((android.content.ContextWrapper) context).getBaseContext();
            if (shown.get(i).isShowing() && !(context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))) return shown.get(i);
        }
        return null;
    }

    private void report(String after) {
        Activity activity = current();
        System.out.println("== after " + after + ": activity " + (activity == null ? "none" : activity.getClass().getName()));
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) System.out.println("   fragment " + fragment.getClass().getName());
            }
        }
        if (activity != null) texts(activity.getWindow().getDecorView());
        Dialog dialog = topDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog:");
            texts(dialog.getWindow().getDecorView());
        }
    }

    private static void texts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0 || hint != null) System.out.println("   " + name + "\"" + text + "\"" + (hint != null ? " hint \"" + hint + "\"" : "")
                    + (view.isEnabled() ? "" : " (off)"));
        }
        if (view instanceof android.webkit.WebView) {
            Browser page = org.robolectric.shadow.api.Shadow.extract(view);
            System.out.println("   page \"" + page.title() + "\": " + page.text());
            for (Map.Entry<String, String> link : page.links().entrySet()) System.out.println("   link \"" + link.getKey() + "\" -> " + link.getValue());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i));
        }
    }

    private void screenshot() throws Exception {
        String png = System.getProperty("app.screenshot");
        Activity activity = current();
        if (png == null || activity == null) return;
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Nothing draws the window before this: a picture's fade-in starts at this first draw, so draw again after it.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }
}
