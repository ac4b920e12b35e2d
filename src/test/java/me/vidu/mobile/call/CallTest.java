package me.vidu.mobile.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import java.util.Collections;
import me.vidu.mobile.R;
import me.vidu.mobile.SignIn;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.ui.activity.call.IncomingCallActivity;
import me.vidu.mobile.ui.activity.chat.private_.PrivateChatActivity;
import me.vidu.mobile.view.chat.WaitingRemoteJoinView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.BackendServer;
import standin.CallRoom;
import standin.CallRoutesKt;

/** Jobs: an incoming call, answered, and the private video chat it opens, to its end. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    @Test
    public void incomingCallAcceptedChatsUntilTheCallerHangsUp() {
        BackendServer backend = StandIns.backend();
        SignIn app = answeredCall(backend);
        CallRoom room = latestRoom(backend);
        app.settle(1500);

        backend.act(11, "hangup", Collections.emptyList());
        app.settleUntil(() -> !(app.current() instanceof PrivateChatActivity)
                && backend.getReceived().stream().anyMatch(r -> r.startsWith("chat/finishChat") && r.contains("action=passive")), 10000);
        assertEquals("finished", room.getStatus());
        assertTrue(room.getDurationSeconds() >= 1);
    }

    /** The paid call ends by itself when the rest time that came with the media token runs out. */
    @Test
    public void paidCallEndsWhenTheRestTimeRunsOut() {
        BackendServer backend = StandIns.backend();
        CallRoutesKt.getCalls(backend).getCoins().put(11L, 2L);
        SignIn app = answeredCall(backend);
        CallRoom room = latestRoom(backend);
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("chat/getMediaToken")));

        app.settleUntil(() -> "finished".equals(room.getStatus()), 10000);
        assertTrue(room.getDurationSeconds() <= 2);
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("chat/finishChat")));
    }

    /** Signed in as the anchor, user 11 calls; the incoming call screen's accept opens the chat, which starts. */
    static SignIn answeredCall(BackendServer backend) {
        SignIn app = SignIn.asAnchor();
        // The user has allowed the camera and the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        backend.act(11, "call", Collections.emptyList());
        app.settleUntil(() -> app.current() instanceof IncomingCallActivity, 10000);
        app.settleUntil(() -> backend.getReceived().stream().anyMatch(r -> r.startsWith("chat/dialogOpen")), 5000);

        app.root().findViewById(R.id.hang_up_button).performClick();
        app.settleUntil(() -> app.current() instanceof PrivateChatActivity, 10000);
        assertEquals("connected", latestRoom(backend).getStatus());
        // The chat starts once both sides are in the IM channel and the caller's first frame is decoded.
        app.settleUntil(() -> waitingHidden(app.root()), 10000);
        return app;
    }

    /** The "waiting for ... to join" line of the chat screen is gone. */
    private static boolean waitingHidden(View view) {
        if (view instanceof WaitingRemoteJoinView) return view.getVisibility() == View.GONE;
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (waitingHidden(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    static CallRoom latestRoom(BackendServer backend) {
        return CallRoutesKt.getCalls(backend).getRooms().values().stream().max((a, b) -> Long.compare(a.getCreated(), b.getCreated())).get();
    }
}
