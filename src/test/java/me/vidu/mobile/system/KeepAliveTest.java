package me.vidu.mobile.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import androidx.startup.InitializationProvider;
import android.os.Looper;
import java.util.List;
import app.prefs.AppPreferences;
import java.time.Duration;
import me.vidu.mobile.PlayServices;
import me.vidu.mobile.Services;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.startup.GaidInitializer;
import standin.BackendServer;
import me.vidu.mobile.service.keepalive.JobSchedulerService;
import me.vidu.mobile.startup.KeepAliveInitializer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs of the app's start: keep-alive (the service in the foreground, and its watchdog job scheduled until cancelled); the
 * advertising ID sent. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    @Test
    public void startRunsTheServiceInTheForegroundWithAWatchdogJob() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // androidx.startup runs the manifest's initializers once per process: the test runs this one as it does.
        ProviderInfo provider = app.getPackageManager().getProviderInfo(new ComponentName(app, InitializationProvider.class), PackageManager.GET_META_DATA);
        assertTrue(provider.metaData.containsKey(KeepAliveInitializer.class.getName()));
        Services.install();
        new KeepAliveInitializer().create(app);
        // The phone creates the started service (in the foreground), then the watchdog that service starts.
        Services.startRequested();
        Services.startRequested();
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertTrue(shown.stream().anyMatch(n -> "me.vidu.mobile_keep_alive".equals(n.getChannelId())));

        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(JobSchedulerService.class.getName(), jobs.get(0).getService().getClassName());
        assertTrue(jobs.get(0).isPeriodic());

        // The cancel broadcast reaches the manifest's WakeUpReceiver, which cancels the job.
        app.sendBroadcast(new Intent("me.vidu.mobile.CANCEL_JOB_ALARM_SUB"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scheduler.getAllPendingJobs().isEmpty());
    }

    @Test
    public void startSendsThePhonesAdvertisingId() {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer backend = StandIns.backend();
        // The manifest's initializer asks Play services for the phone's advertising ID, keeps it and sends it.
        new GaidInitializer().create(app);
        for (long end = System.currentTimeMillis() + 10000; backend.getReceived().stream().noneMatch(r -> r.startsWith("updateAdvertiserInfo "))
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("updateAdvertiserInfo ")));
        assertEquals(PlayServices.advertisingId(), AppPreferences.INSTANCE.getGaid());
    }
}
