package me.vidu.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Not a surefire test (name): run by AppLauncher, which starts the stand-in servers first. Launches the manifest's
 * LAUNCHER activity, then applies the actions of -Dapp.actions one by one (';'-separated), then those read from
 * standard input, one a line, until it ends: click:ID_OR_TEXT (or ID#N, a list's N-th item; ID#N/CHILD, a view in it), press:ID_OR_TEXT (a long
 * press), hold:ID_OR_TEXT:MS (press, stay MS ms, lift), pull:ID[:up] (a finger's drag down, or up), type:ID=TEXT, back, home, notification:N (a tap on a posted one), wait:MS,
 * as:USER_ID:VERB[:ARGS] (another user of the service acts, through the backend stand-in), gallery:FILE (the phone's
 * gallery gets the file) and capture:FILE (the camera app's next shot or clip is the file; with none pending the camera
 * is cancelled), link:TEXT (a tap on the shown web page's link). Views are looked for in the windows on screen from the top down.
 * After each it prints the resumed activity, the visible fragment, the texts of each window on screen, the toast shown and the
 * notifications posted; at the end it saves a PNG of the windows (-Dapp.screenshot). The user allows each permission the app asks for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The phone's screen, 480 x 800 px at mdpi: the screenshot is as big, so code that reads the display's size lays out for what is drawn.
@Config(qualifiers = "w480dp-h800dp")
public class AppLaunch {
    private static final String END = new String("end of input");
    private final List<Activity> stack = new ArrayList<>();
    /** Each activity started from another, with the intent that started it: its result goes back there. */
    private final Map<Activity, Object[]> callers = new HashMap<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /** The activities paused (covered or leaving) and those stopped (out of sight), as Android keeps them. */
    private final java.util.Set<Activity> paused = new java.util.HashSet<>();
    private final java.util.Set<Activity> stopped = new java.util.HashSet<>();
    private File captureFile;
    private ShadowActivity.PermissionsRequest answered;
    /** The toasts shown up to the last report. */
    private int toasts;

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
        // As on Android, the screen beneath pauses first, and stops once the new one covers it.
        if (caller != null) pause(caller);
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) cls, intent);
        controllers.put(controller.get(), controller);
        Activity activity = controller.setup().visible().get();
        stack.add(activity);
        Phone.foreground(true);
        if (caller != null) callers.put(activity, new Object[] {caller, intent});
        if (caller != null && !activity.isFinishing() && covers(activity)) stop(caller);
        settle(0);
    }

    /** A full-screen activity covers the one beneath; a translucent or floating one (a dialog's look) leaves it paused. */
    private static boolean covers(Activity activity) {
        android.content.res.TypedArray a = activity.obtainStyledAttributes(new int[] {android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        boolean covers = !a.getBoolean(0, false) && !a.getBoolean(1, false);
        a.recycle();
        return covers;
    }

    private void pause(Activity activity) {
        ActivityController<? extends Activity> controller = controllers.get(activity);
        if (controller == null || !paused.add(activity)) return;
        try {
            controller.pause();
        } catch (RuntimeException e) {
            // It had not got as far as resumed.
        }
    }

    private void stop(Activity activity) {
        pause(activity);
        ActivityController<? extends Activity> controller = controllers.get(activity);
        if (controller == null || !stopped.add(activity)) return;
        try {
            controller.stop();
        } catch (RuntimeException e) {
            // It had not got as far as started.
        }
    }

    /** The screen that comes back on top: restarted if it was stopped, then resumed, as Android does. */
    private void bringBack(Activity activity) {
        ActivityController<? extends Activity> controller = controllers.get(activity);
        if (controller == null || activity.isFinishing()) return;
        if (stopped.remove(activity)) controller.restart();
        if (paused.remove(activity)) controller.resume();
        Phone.foreground(true);
    }

    /** Android's task moves: an activity that moved its task to the back (the call screens have a task of their own) goes under
     * the others, out of sight, and the one now on top comes back; an intent with FLAG_ACTIVITY_REORDER_TO_FRONT for one in the
     * stack brings it back on top with the intent (true). */
    private boolean moveTasks(Intent next) {
        for (Activity back : new ArrayList<>(stack)) {
            if (!shadowOf(back).isTaskMovedToBack() || back.isFinishing()) continue;
            ReflectionHelpers.setField(shadowOf(back), "isTaskMovedToBack", false);
            // After the home key it is out of sight already, and nothing comes back.
            boolean top = back == current() && !stopped.contains(back);
            stack.remove(back);
            stack.add(0, back);
            stop(back);
            if (top) bringBack(current());
        }
        if (next == null || next.getComponent() == null || (next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) == 0) return false;
        for (Activity front : stack) {
            if (!front.getClass().getName().equals(next.getComponent().getClassName()) || front.isFinishing()) continue;
            if (front != current()) stop(current());
            stack.remove(front);
            stack.add(front);
            if (stopped.remove(front)) controllers.get(front).restart();
            controllers.get(front).newIntent(next);
            bringBack(front);
            return true;
        }
        return false;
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
            boolean top = done == current();
            stack.remove(done);
            // A finished activity pauses; the one that comes back gets its result and resumes; then the finished one stops and
            // is destroyed, as Android does once it leaves the screen.
            ActivityController<? extends Activity> controller = controllers.get(done);
            if (!done.isDestroyed()) pause(done);
            Object[] from = callers.remove(done);
            if (from != null) Phone.returnResult(done, (Activity) from[0], (Intent) from[1]);
            if (top && current() != null) bringBack(current());
            if (controller != null && !done.isDestroyed()) {
                stop(done);
                try {
                    controller.destroy();
                } catch (RuntimeException e) {
                    // It had not got as far as created.
                }
            }
            controllers.remove(done);
            paused.remove(done);
            stopped.remove(done);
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
            if (next != null && next.getComponent() == null) {
                // An action one of the app's own activities declares (e.g. a push's click action) starts that activity.
                ResolveInfo own = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
                if (own != null && own.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    next.setClassName(own.activityInfo.packageName, own.activityInfo.name);
                }
            }
            if (moveTasks(next)) next = null;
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
        // The windows on screen, the top one first (dialogs, pop-ups, then the activity's): each takes the taps and typing
        // before those under it.
        List<View> roots = windows();
        java.util.Collections.reverse(roots);
        View root = roots.get(0);
        if (action.equals("back")) {
            back(activity, root);
        } else if (action.equals("home")) {
            // The home key: the app's screens leave the screen (stop), and its process is in the background.
            for (int i = stack.size() - 1; i >= 0; i--) stop(stack.get(i));
            Phone.foreground(false);
            // The system tells the apps that the home key closes their system dialogs.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        } else if (action.startsWith("notification:")) {
            tapNotification(Integer.parseInt(action.substring(13)));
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
            View target = reach(roots, action.substring(6)), view = target;
            // A finger on a label lands on the row or button around it (a row of a plain list, e.g. a menu, is its item).
            while (view != null && !view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            if (view == null) {
                // Nothing there that a finger can reach (reach says why).
            }
            // A finger on a button that is off does nothing.
            else if (!view.isEnabled()) System.out.println(action.substring(6) + " is off");
            else if (!view.isClickable() && view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else if (!view.isClickable()) {
                // Nothing around it takes a click (e.g. the floating call window, which follows the finger): a finger's tap.
                long down = SystemClock.uptimeMillis();
                float[] at = middle(target);
                float x = at[0], y = at[1];
                view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
                view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
            } else view.performClick();
        } else if (action.startsWith("link:")) {
            // A tap on a link of the web page shown (its text), as in a browser: the page's WebViewClient sees it first.
            Browser page = null;
            for (int i = 0; i < roots.size() && page == null; i++) page = Browser.in(roots.get(i));
            if (page == null || !page.follow(action.substring(5))) System.out.println("no link " + action.substring(5));
        } else if (action.startsWith("press:")) {
            // A long press, on the row or button around a label.
            View view = reach(roots, action.substring(6));
            while (view != null && !view.isLongClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            if (view != null) view.performLongClick();
        } else if (action.startsWith("hold:")) {
            // The finger goes down on the view, stays MS milliseconds (the app runs on), and lifts.
            int colon = action.lastIndexOf(':');
            View view = colon > 5 ? reach(roots, action.substring(5, colon)) : null;
            if (colon <= 5) System.out.println("no view " + action.substring(5));
            if (view == null) return;
            // The window takes the touch at the view's middle, as from a finger: the views under it first, then the screen.
            long down = SystemClock.uptimeMillis();
            float[] at = middle(view);
            float x = at[0], y = at[1];
            View window = view.getRootView();
            window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            settle(Long.parseLong(action.substring(colon + 1)));
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        } else if (action.startsWith("pull:")) {
            // A finger's drag: down at the view's middle, moves a third of the screen down (pull:ID:up, up), and lifts.
            boolean up = action.endsWith(":up");
            View view = reach(roots, action.substring(5, action.length() - (up ? 3 : 0)));
            if (view == null) return;
            long down = SystemClock.uptimeMillis();
            float[] at = middle(view);
            float x = at[0], y = at[1];
            float dy = (up ? -1 : 1) * view.getResources().getDisplayMetrics().heightPixels / 3f;
            View window = view.getRootView();
            window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) window.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
        } else if (action.startsWith("type:")) {
            String[] parts = action.substring(5).split("=", 2);
            View view = find(roots, parts[0]);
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

    /** The view of KEY that a finger can reach; null, and why, when there is none or it is not on the screen (it, or a view
     *  around it, gone or invisible). */
    private static View reach(List<View> roots, String key) {
        View view = find(roots, key);
        if (view == null) System.out.println("no view " + key);
        else if (!view.isShown()) System.out.println(key + " is not shown");
        return view != null && view.isShown() ? view : null;
    }

    /** The first window, from the top down, that has a view for key. */
    private static View find(List<View> roots, String key) {
        for (View root : roots) {
            View view = find(root, key);
            if (view != null) return view;
        }
        return null;
    }

    private static View find(View root, String key) {
        // ID#N: the N-th item of that list (from 0; a negative N counts from the end); ID#N/CHILD: a view in that item, CHILD
        // being an id, a text, or #K (the item's K-th child, for a view with neither), and so on down.
        int slash = key.indexOf('/');
        if (slash > 0 && key.substring(0, slash).contains("#")) {
            View view = find(root, key.substring(0, slash));
            for (String part : key.substring(slash + 1).split("/")) {
                if (view == null) return null;
                if (!part.startsWith("#")) view = find(view, part);
                else view = view instanceof ViewGroup ? child((ViewGroup) view, Integer.parseInt(part.substring(1))) : null;
            }
            return view;
        }
        if (key.contains("#")) {
            View list = find(root, key.substring(0, key.indexOf('#')));
            if (!(list instanceof ViewGroup)) return null;
            return child((ViewGroup) list, Integer.parseInt(key.substring(key.indexOf('#') + 1)));
        }
        int id = root.getResources().getIdentifier(key, "id", root.getContext().getPackageName());
        View byId = id == 0 ? null : root.findViewById(id);
        return byId != null ? byId : findByText(root, key);
    }

    /** Where a finger touches the view: its middle, in its window. */
    private static float[] middle(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    private static View child(ViewGroup group, int n) {
        return group.getChildAt(n < 0 ? group.getChildCount() + n : n);
    }

    /** The windows on screen from the bottom up: the current activity's, its dialogs and pop-ups in the order they opened, then
     * the windows of no activity (e.g. an overlay a service shows). */
    private List<View> windows() {
        List<View> shown = new ArrayList<>();
        Activity activity = current();
        if (activity == null) return shown;
        View own = activity.getWindow().getDecorView();
        shown.add(own);
        List<View> system = new ArrayList<>();
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window == own || !window.isShown() || !(window.getLayoutParams() instanceof WindowManager.LayoutParams)) continue;
            // Another activity's own window (one beneath, or closing) is not shown over this one.
            if (((WindowManager.LayoutParams) window.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) continue;
            Activity owner = ownerOf(window.getContext());
            if (owner == activity) shown.add(window);
            else if (owner == null) system.add(window);
        }
        shown.addAll(system);
        return shown;
    }

    private static Activity ownerOf(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Back goes to the top window: the activity, a dialog (its onBackPressed), or a pop-up (the key, which closes it). */
    private static void back(Activity activity, View top) {
        if (top == activity.getWindow().getDecorView()) {
            activity.onBackPressed();
            return;
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow() != null && dialog.getWindow().peekDecorView() == top) {
                dialog.onBackPressed();
                return;
            }
        }
        long now = SystemClock.uptimeMillis();
        top.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        top.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    /** The notifications posted, in order. */
    private static List<StatusBarNotification> notifications() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<StatusBarNotification> posted = new ArrayList<>(List.of(shadowOf(manager).getActiveNotifications()));
        posted.sort(java.util.Comparator.comparingLong(StatusBarNotification::getPostTime));
        return posted;
    }

    /** A tap on the N-th notification posted (from 0; negative from the end): its content intent is sent, and one that cancels
     * itself on a tap leaves, as the phone's notification shade does. */
    private static void tapNotification(int n) {
        List<StatusBarNotification> posted = notifications();
        StatusBarNotification tapped = n < posted.size() && -n <= posted.size() ? posted.get(n < 0 ? posted.size() + n : n) : null;
        if (tapped == null || tapped.getNotification().contentIntent == null) {
            System.out.println("no notification " + n + " to tap");
            return;
        }
        try {
            tapped.getNotification().contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            System.out.println("   notification " + n + ": " + e);
        }
        if ((tapped.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).cancel(tapped.getTag(), tapped.getId());
        }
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

    private void report(String after) {
        Activity activity = current();
        System.out.println("== after " + after + ": activity " + (activity == null ? "none" : activity.getClass().getName()));
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) System.out.println("   fragment " + fragment.getClass().getName());
            }
        }
        List<View> roots = windows();
        for (int i = 0; i < roots.size(); i++) {
            View window = roots.get(i);
            String name = window.getId() == View.NO_ID ? "" : " " + window.getResources().getResourceEntryName(window.getId());
            if (i > 0) System.out.println(isDialog(window) ? "   dialog:" : "   window" + name + ":");
            texts(roots.get(i));
        }
        // The toast shown since the last action, and the notifications posted.
        if (ShadowToast.shownToastCount() > toasts) System.out.println("   toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        toasts = ShadowToast.shownToastCount();
        List<StatusBarNotification> posted = notifications();
        for (int i = 0; i < posted.size(); i++) {
            android.os.Bundle extras = posted.get(i).getNotification().extras;
            System.out.println("   notification " + i + ": \"" + extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \""
                    + extras.getCharSequence(Notification.EXTRA_TEXT, "") + "\"");
        }
    }

    private static boolean isDialog(View window) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow() != null && dialog.getWindow().peekDecorView() == window) return true;
        }
        return false;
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

    /** Draws every window on screen, from the bottom up: the activity's fills the screen; a dialog or pop-up is as big as its
     * layout parameters let it be, placed by their gravity and offsets, over the dimmed screen if it dims what is behind. */
    private void draw(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(android.graphics.Color.BLACK);
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        android.graphics.Rect screen = new android.graphics.Rect(0, 0, width, height);
        for (View window : windows()) {
            WindowManager.LayoutParams params = window.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? (WindowManager.LayoutParams) window.getLayoutParams() : new WindowManager.LayoutParams();
            boolean full = window == current().getWindow().getDecorView();
            window.measure(full ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY) : spec(params.width, width),
                    full ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY) : spec(params.height, height));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            android.graphics.Rect at = new android.graphics.Rect(screen);
            if (!full) android.view.Gravity.apply(params.gravity, window.getMeasuredWidth(), window.getMeasuredHeight(), screen, params.x, params.y, at);
            if (!full && (params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(android.graphics.Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
    }

    private static int spec(int size, int screen) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
        return View.MeasureSpec.makeMeasureSpec(Math.min(size, screen), View.MeasureSpec.EXACTLY);
    }

    private void screenshot() throws Exception {
        String png = System.getProperty("app.screenshot");
        Activity activity = current();
        if (png == null || activity == null) return;
        android.util.DisplayMetrics display = activity.getResources().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
        // Nothing draws the windows before this: a picture's fade-in starts at this first draw, so draw again after it.
        draw(bitmap);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        draw(bitmap);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }
}
