package me.vidu.mobile;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import androidx.test.platform.app.InstrumentationRegistry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The phone's side of starting and binding services, for the launcher and the tests: Robolectric only records a start
 * and connects a bind to no service. As Android does, {@link #startRequested} creates each service of the app's process
 * that the manifest declares, once, when the app first starts or binds it, hands it each start (onStartCommand), and
 * connects each bind to its binder (onBind once per intent, then the connection's onServiceConnected, or onNullBinding
 * for no binder); when the last connection of a service that was never started unbinds, the service is destroyed.
 * {@link Manager} (the ContextImpl shadow named in robolectric.properties) hands it the app's starts and binds; a bind of
 * Google Play services' advertising-ID service goes to {@link PlayServices}.
 */
public final class Services {
    private static final List<Object[]> requests = new ArrayList<>();
    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    private static final Set<String> started = new HashSet<>();
    private static final Map<Intent.FilterComparison, IBinder> binders = new HashMap<>();
    /** Each bound connection, with the intent it bound. */
    private static final Map<ServiceConnection, Intent> connections = new HashMap<>();
    /** The app process the services run in (a new test has a new one). */
    private static Object process;
    private static int startId;

    private Services() {
    }

    /** A new app process: no service runs yet (its starts and binds since it began are kept). */
    public static synchronized void install() {
        current();
    }

    private static void current() {
        Object now = InstrumentationRegistry.getInstrumentation();
        if (now == process) return;
        process = now;
        requests.clear();
        running.clear();
        started.clear();
        binders.clear();
        connections.clear();
    }

    /** The manifest's service of the app's own process that the intent names, or null. */
    private static ServiceInfo declared(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        if (info == null || info.serviceInfo == null) return null;
        String app = RuntimeEnvironment.getApplication().getPackageName();
        String process = info.serviceInfo.processName;
        return app.equals(info.serviceInfo.packageName) && (process == null || process.equals(app)) ? info.serviceInfo : null;
    }

    private static synchronized void request(Intent intent, ServiceConnection connection) {
        current();
        requests.add(new Object[] {intent, connection});
    }

    /** Creates the services asked for since the last call, hands them their starts and connects their binds (main thread). */
    @SuppressWarnings("unchecked")
    public static void startRequested() {
        List<Object[]> due;
        synchronized (Services.class) {
            current();
            due = new ArrayList<>(requests);
            requests.clear();
        }
        for (Object[] request : due) {
            Intent intent = (Intent) request[0];
            ServiceConnection connection = (ServiceConnection) request[1];
            ServiceInfo info = declared(intent);
            if (info == null) continue;
            ComponentName name = new ComponentName(info.packageName, info.name);
            ServiceController<? extends Service> service = running.get(info.name);
            if (service == null) {
                try {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(info.name), intent).create();
                } catch (ClassNotFoundException e) {
                    System.out.println("service " + info.name + " is not in the build");
                    continue;
                }
                running.put(info.name, service);
            }
            if (connection == null) {
                started.add(info.name);
                service.withIntent(intent).startCommand(0, ++startId);
                continue;
            }
            Intent.FilterComparison key = new Intent.FilterComparison(intent);
            if (!binders.containsKey(key)) binders.put(key, service.get().onBind(intent));
            connections.put(connection, intent);
            IBinder binder = binders.get(key);
            if (binder != null) connection.onServiceConnected(name, binder);
            else connection.onNullBinding(name);
        }
    }

    /** Unbinds a connection of a service here (false: not one); the last one of a service never started destroys it. */
    private static synchronized boolean unbind(ServiceConnection connection) {
        current();
        boolean pending = requests.removeIf(request -> request[1] == connection);
        Intent intent = connections.remove(connection);
        if (intent == null) return pending;
        String name = declared(intent).name;
        for (Intent other : connections.values()) if (name.equals(declared(other).name)) return true;
        if (started.contains(name)) return true;
        ServiceController<? extends Service> service = running.remove(name);
        binders.keySet().removeIf(key -> name.equals(declared(key.getIntent()).name));
        service.get().onUnbind(intent);
        service.destroy();
        return true;
    }

    /** The app's context: a start or a bind of a service is handed to {@link Services}; Robolectric records the start too. */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class Manager extends ShadowContextImpl {
        @Implementation
        @Override
        protected ComponentName startService(Intent service) {
            request(service, null);
            return super.startService(service);
        }

        @Implementation
        @Override
        protected ComponentName startForegroundService(Intent service) {
            request(service, null);
            return super.startForegroundService(service);
        }

        @Implementation
        @Override
        protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
            if (PlayServices.bind(service, connection)) return true;
            if (declared(service) == null) return super.bindService(service, connection, flags);
            request(service, connection);
            return true;
        }

        @Implementation
        @Override
        protected void unbindService(ServiceConnection connection) {
            if (!unbind(connection)) super.unbindService(connection);
        }
    }
}
