package me.vidu.mobile.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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

/** Job: push. An anchor's sign-in registers the push token with the server; a tapped push opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String TEXT_PUSH = "{\"type\":10,\"targetId\":\"5003\",\"title\":\"Ana\",\"icon\":\"a.png\"}";

    @Test
    public void signInRegistersTheTokenAndATappedTextPushOpensTheChat() {
        SignIn app = SignIn.asAnchor();
        BackendServer.Account anchor = StandIns.backend().getAccounts().get(1L);
        app.settleUntil(() -> anchor.getPushToken() != null, 5000);
        assertTrue(anchor.getPushToken().startsWith("fcm-"));

        Intent opened = tap(TEXT_PUSH);
        assertEquals(TextChatActivity.class.getName(), opened.getComponent().getClassName());
        BaseUser user = (BaseUser) opened.getSerializableExtra("text_chat_user");
        assertEquals("5003", user.getUserId());
        assertEquals("Ana", user.getUsername());
    }

    @Test
    public void aTappedPushOpensNothingWhileSignedOut() {
        SignIn.start();
        assertNull(tap(TEXT_PUSH));
    }

    /** The system starts FCMNavigatorActivity with the push's "data"; it forwards and finishes. Returns what it started. */
    private static Intent tap(String data) {
        Application context = RuntimeEnvironment.getApplication();
        while (shadowOf(context).getNextStartedActivity() != null) { }
        Activity navigator = Robolectric.buildActivity(FCMNavigatorActivity.class,
                new Intent(context, FCMNavigatorActivity.class).putExtra("data", data)).setup().get();
        assertTrue(navigator.isFinishing());
        return shadowOf(context).getNextStartedActivity();
    }
}
