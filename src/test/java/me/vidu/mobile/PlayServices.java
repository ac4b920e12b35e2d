package me.vidu.mobile;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * A plain stand-in of the phone's Google Play services (outside the app), for the launcher and the tests: the Play Store and
 * Play services packages are installed ({@link Packages}, registered in robolectric.properties), and of Play services only
 * its advertising-ID service runs (an ad service is not rebuilt): {@link Services} hands a bind of it the binder here, which
 * answers the phone's advertising ID, made once per phone, with limit-ad-tracking off.
 */
public final class PlayServices {
    static final String PACKAGE = "com.google.android.gms";
    private static final String STORE = "com.android.vending";
    private static final String AD_ID_START = "com.google.android.gms.ads.identifier.service.START";
    private static final String AD_ID_SERVICE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private static String advertisingId;

    private PlayServices() {
    }

    /** The phone's advertising ID. */
    public static synchronized String advertisingId() {
        if (advertisingId == null) advertisingId = UUID.randomUUID().toString();
        return advertisingId;
    }

    /** A bind of the advertising-ID service connects, on the main thread as on a phone (true); other intents are not its. */
    static boolean bind(Intent intent, ServiceConnection connection) {
        if (!AD_ID_START.equals(intent.getAction()) || !PACKAGE.equals(intent.getPackage())) return false;
        ComponentName name = new ComponentName(PACKAGE, "com.google.android.gms.ads.identifier.service.AdvertisingIdService");
        new Handler(Looper.getMainLooper()).post(() -> connection.onServiceConnected(name, new AdvertisingIdService()));
        return true;
    }

    /** IAdvertisingIdService: getId (1), isLimitAdTrackingEnabled (2, with the caller's default). */
    private static final class AdvertisingIdService extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code != 1 && code != 2) return false;
            data.enforceInterface(AD_ID_SERVICE);
            reply.writeNoException();
            if (code == 1) reply.writeString(advertisingId());
            else reply.writeInt(0);
            return true;
        }
    }

    /** The package manager: Play services and the Play Store are installed, enabled system apps signed by Google. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class Packages extends ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected PackageInfo getPackageInfo(String name, int flags) throws PackageManager.NameNotFoundException {
            installed();
            return super.getPackageInfo(name, flags);
        }

        @Implementation
        @Override
        protected ApplicationInfo getApplicationInfo(String name, int flags) throws PackageManager.NameNotFoundException {
            installed();
            return super.getApplicationInfo(name, flags);
        }

        /** Installs both packages once per phone (the package list is new in each test). */
        private void installed() {
            try {
                super.getPackageInfo(PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException none) {
                install(PACKAGE);
                install(STORE);
            }
        }

        private void install(String name) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = 250_000_000;
            info.versionName = "25.0.0";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_INSTALLED;
            info.applicationInfo.enabled = true;
            info.signatures = new Signature[] {new Signature(googleCertificate())};
            installPackage(info);
        }
    }

    /** Google's certificate: the first of those the client library checks Google's packages against (its own list). */
    private static byte[] googleCertificate() {
        try {
            Field list = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
            list.setAccessible(true);
            Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
            bytes.setAccessible(true);
            return (byte[]) bytes.invoke(((Object[]) list.get(null))[0]);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Google certificate in the client library", e);
        }
    }
}
