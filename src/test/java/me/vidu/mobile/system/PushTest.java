package me.vidu.mobile.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import java.util.List;
import me.vidu.mobile.Phone;
import me.vidu.mobile.SignIn;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.bean.user.BaseUser;
import me.vidu.mobile.ui.activity.fcm.FCMNavigatorActivity;
import me.vidu.mobile.ui.activity.message.TextChatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.BackendServer;

/** Job: push. An anchor's sign-in registers the push token with the server; a push the backend sends is posted, and its
 * tapped notification opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String TEXT_PUSH = "{\"type\":10,\"targetId\":\"5003\",\"title\":\"Ana\",\"icon\":\"a.png\"}";

    @Test
    public void signInRegistersTheTokenAndATappedTextPushOpensTheChat() throws Exception {
        SignIn app = SignIn.asAnchor();
        BackendServer.Account anchor = StandIns.backend().getAccounts().get(1L);
        app.settleUntil(() -> anchor.getPushToken() != null, 5000);
        assertTrue(anchor.getPushToken().startsWith("fcm-"));

        // The user goes home; Mateo's text push reaches the phone, which posts its notification (the app is in the background).
        Phone.foreground(false);
        StandIns.backend().act(11, "push", List.of("10"));
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        app.settleUntil(() -> shadowOf(notifications).getActiveNotifications().length > 0, 5000);
        Notification posted = shadowOf(notifications).getActiveNotifications()[0].getNotification();
        assertEquals("Mateo", posted.extras.getString(Notification.EXTRA_TITLE));

        Intent opened = tap(posted.contentIntent);
        assertEquals(TextChatActivity.class.getName(), opened.getComponent().getClassName());
        BaseUser user = (BaseUser) opened.getSerializableExtra("text_chat_user");
        assertEquals("11", user.getUserId());
        assertEquals("Mateo", user.getUsername());
    }

    @Test
    public void aTappedPushOpensNothingWhileSignedOut() {
        SignIn.start();
        Application context = RuntimeEnvironment.getApplication();
        assertNull(open(new Intent(context, FCMNavigatorActivity.class).putExtra("data", TEXT_PUSH)));
    }

    /** A tap on the notification: the system starts the activity of its click action, FCMNavigatorActivity. */
    private static Intent tap(PendingIntent contentIntent) throws PendingIntent.CanceledException {
        Application context = RuntimeEnvironment.getApplication();
        while (shadowOf(context).getNextStartedActivity() != null) { }
        contentIntent.send();
        Intent push = shadowOf(context).getNextStartedActivity();
        ResolveInfo target = context.getPackageManager().resolveActivity(push, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(FCMNavigatorActivity.class.getName(), target.activityInfo.name);
        return open(push);
    }

    /** FCMNavigatorActivity starts with the push's "data"; it forwards and finishes. Returns what it started. */
    private static Intent open(Intent push) {
        Application context = RuntimeEnvironment.getApplication();
        while (shadowOf(context).getNextStartedActivity() != null) { }
        Activity navigator = Robolectric.buildActivity(FCMNavigatorActivity.class, push).setup().get();
        assertTrue(navigator.isFinishing());
        return shadowOf(context).getNextStartedActivity();
    }
}
