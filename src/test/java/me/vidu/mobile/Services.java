package me.vidu.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import com.liulishuo.filedownloader.services.FileDownloadService;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The phone's side of starting a service, for the launcher and the tests: Android creates a declared service the app
 * starts and hands it each start, Robolectric only records the start. For the service the app's download engine starts
 * (FileDownloader's, in the app's process), {@link #startRequested} does what Android does; the others stay recorded.
 */
public final class Services {
    private static final Set<Intent> handled = Collections.newSetFromMap(new IdentityHashMap<>());
    private static ServiceController<? extends Service> downloadService;
    private static int startId;

    private Services() {
    }

    /** A new app process: no service runs yet. */
    public static synchronized void install() {
        handled.clear();
        downloadService = null;
    }

    /** Creates the download service on its first start and passes it each start the app asked for since. */
    public static synchronized void startRequested() {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (intent.getComponent() == null || !handled.add(intent)) continue;
            if (!intent.getComponent().getClassName().equals(FileDownloadService.SharedMainProcessService.class.getName())) continue;
            if (downloadService == null) {
                downloadService = Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, intent).create();
            }
            downloadService.withIntent(intent).startCommand(0, ++startId);
        }
    }
}
