package me.vidu.mobile.match;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import app.cache.KvStore;
import app.settings.PermissionType;
import com.solrinix.aar.mediasoup2.view.RTCSurfaceView;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import me.vidu.mobile.R;
import me.vidu.mobile.SignIn;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.ui.activity.chat.match.MatchChatActivity;
import me.vidu.mobile.ui.activity.chat.match.MatchingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.BackendServer;
import standin.MatchRoutesKt;
import standin.SoupParticipant;
import standin.SoupRoom;

/** Job: the match video chat on mediasoup with KCP: the room's signalling goes through the KCP tunnel (libkcp.so). */
@RunWith(RobolectricTestRunner.class)
public class SoupKcpMatchTest {
    private final BackendServer backend = StandIns.backend();

    private static RTCSurfaceView remoteView(View view) {
        if (view instanceof RTCSurfaceView) return (RTCSurfaceView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RTCSurfaceView found = remoteView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The app's own signalling connection in a soup room, as the server recorded it. */
    private SoupParticipant anchorIn(SoupRoom room) {
        return room.getParticipants().values().stream().filter(p -> p.getSocket() != null && p.getUserId().equals("1"))
                .findFirst().orElse(null);
    }

    /** Signs in, seeks a soup match with KCP from the matching screen and waits for Mateo's video; the tunnel's local port
     * the app keeps (8443 at first) is [localPort]. */
    private SignIn kcpMatch(int localPort) {
        SignIn app = SignIn.asAnchor();
        KvStore.INSTANCE.putInt("rtc_kcp_port", localPort);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionType.INSTANCE.getPermissions());
        app.tab(1);
        app.settleUntil(() -> app.current() instanceof MatchingActivity, 5000);
        View start = app.root().findViewById(R.id.custom_text1_3e9);
        backend.act(11, "seekMatch", Arrays.asList("soup", "kcp"));
        app.settleUntil(start::isEnabled, 5000);
        start.performClick();
        app.settle(300);
        Dialog rules = ShadowDialog.getLatestDialog();
        if (rules != null && rules.isShowing()) app.tap(app.current().getString(R.string.match_rule_ok));
        app.settleUntil(() -> app.current() instanceof MatchChatActivity && remoteView(app.root()) != null
                && remoteView(app.root()).getReceivedFrameCount() > 0, 20000);
        return app;
    }

    /** The soup room the app is in. */
    private SoupRoom currentRoom() {
        SoupRoom room = MatchRoutesKt.getSoup(backend).getRooms().values().stream()
                .filter(r -> !r.getEnded() && anchorIn(r) != null).findFirst().orElse(null);
        assertNotNull(room);
        return room;
    }

    /** Mateo seeks a soup match with KCP: the app starts its tunnel, signals through it and shows his video. */
    @Test
    public void kcpMatchSignalsThroughTheTunnel() throws IOException {
        // A port that is free on this machine.
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        SignIn app = kcpMatch(port);
        SoupRoom room = currentRoom();
        assertTrue(anchorIn(room).getViaKcp());
        assertTrue(room.getReceived().stream().anyMatch(r -> r.startsWith("publishVideo")));
        assertTrue(room.getReceived().stream().anyMatch(r -> r.startsWith("receiveVideoFrom")));
        assertNotNull(SignIn.withText(app.root(), "Mateo"));
        backend.act(11, "leaveMatch", Collections.emptyList());
        app.settleUntil(() -> !(app.current() instanceof MatchChatActivity), 10000);
    }
}
