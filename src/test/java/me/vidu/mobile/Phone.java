package me.vidu.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The phone's side of the tester's hands (the launcher's and the media tests'): Allow on a permission request, the camera
 * app, and a finished screen's result going back to the screen that started it. */
public final class Phone {
    private Phone() {
    }

    /** The user taps Allow on the permission request in front of top if it is a new one; answers the last request answered. */
    public static ShadowActivity.PermissionsRequest allowPermissions(Activity top, ShadowActivity.PermissionsRequest answered) {
        ShadowActivity.PermissionsRequest asked = top == null ? null : shadowOf(top).getLastRequestedPermission();
        if (asked == null || asked == answered) return answered;
        shadowOf(top.getApplication()).grantPermissions(asked.requestedPermissions);
        top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        return asked;
    }

    /** The camera app: writes capture where the app asked (a photo) or into the gallery (a clip), or is cancelled (no
     * capture, or the writing failed); the caller gets the result either way. True when it shot. */
    public static boolean camera(Activity caller, Intent intent, File capture) throws IOException {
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
        } finally {
            shadowOf(caller).receiveResult(intent, result, data);
        }
        return result == Activity.RESULT_OK;
    }

    /** What the phone tells of the app's process (ActivityManager's running processes): in the foreground while a screen of it
     * is on, in the background after the home key. */
    public static void foreground(boolean on) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(),
                android.os.Process.myPid(), new String[] {app.getPackageName()});
        process.uid = android.os.Process.myUid();
        process.importance = on ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(java.util.List.of(process));
    }

    /** A finished activity's result goes back to the one that started it with intent, if that is still there and asked for one. */
    public static void returnResult(Activity done, Activity caller, Intent intent) {
        if (caller.isFinishing()) return;
        try {
            shadowOf(caller).receiveResult(intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (RuntimeException notForResult) {
            // started without asking for a result
        }
    }

    private static File nativeLibraryDir;

    /** The app's native library folder (applicationInfo.nativeLibraryDir), as installed on a phone: libkcp.so, the KCP
     * transport's stand-in (stubs/kcp), in a temporary folder of this JVM. */
    public static synchronized void installNativeLibraries() {
        if (nativeLibraryDir == null) {
            try {
                File dir = Files.createTempDirectory("vidu-lib").toFile();
                dir.deleteOnExit();
                kcp.KcpTunnel.INSTANCE.install(dir).deleteOnExit();
                nativeLibraryDir = dir;
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = nativeLibraryDir.getPath();
    }
}
