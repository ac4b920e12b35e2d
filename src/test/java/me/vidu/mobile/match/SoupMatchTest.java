/*
 * Runs the match video chat over mediasoup against the backend's soup server, whose rooms record
 * every message they receive. One further test drives MSRTCEngine directly, without the app's
 * screens. enterSoupMatch makes user 11 seek a soup match, starts matching from tab 1 and waits
 * until the remote RTCSurfaceView has received frames. The screen tests then check room messages,
 * audio routing, gifts or KCP signalling, and end by having user 11 leave. received and sent read
 * a room's log by name, remoteView finds the video view in the tree, and the tests run in name
 * order.
 */
package me.vidu.mobile.match;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import app.cache.KvStore;
import app.settings.PermissionType;
import com.solrinix.aar.mediasoup2.bean.EdgeNode;
import com.solrinix.aar.mediasoup2.config.RTCConfig;
import com.solrinix.aar.mediasoup2.config.audio.AudioPlaybackConfig;
import com.solrinix.aar.mediasoup2.config.log.LogConfig;
import com.solrinix.aar.mediasoup2.config.server.MediaServer;
import com.solrinix.aar.mediasoup2.config.server.SignalServer;
import com.solrinix.aar.mediasoup2.config.server.TokenServer;
import com.solrinix.aar.mediasoup2.config.token.TokenConfig;
import com.solrinix.aar.mediasoup2.engine.IRTCEventHandler;
import com.solrinix.aar.mediasoup2.engine.MSRTCEngine;
import java.lang.reflect.Proxy;
import java.util.concurrent.CopyOnWriteArrayList;
import com.solrinix.aar.mediasoup2.view.RTCSurfaceView;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import me.vidu.mobile.R;
import me.vidu.mobile.SignIn;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.ui.activity.chat.match.MatchChatActivity;
import me.vidu.mobile.ui.activity.chat.match.MatchingActivity;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothHeadset;
import org.robolectric.shadows.ShadowDialog;
import standin.BackendServer;
import standin.MatchRoutesKt;
import standin.SoupParticipant;
import standin.SoupRoom;
import standin.SoupServer;

/** Job: the match video chat on mediasoup (a soup room: token server, signalling WebSocket, WebRTC stand-in). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SoupMatchTest {
    /**
     * Backend that holds the soup server and its rooms and plays user 11.
     */
    private final BackendServer backend = StandIns.backend();

    /**
     * Depth-first search returning the first RTCSurfaceView in view order, or null when the tree
     * has none.
     */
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

    private List<String> received(String room) {
        SoupRoom soupRoom = MatchRoutesKt.getSoup(backend).getRooms().get(room);
        // A missing room gives an empty list; otherwise a copy is returned, so streams over it are
        // not disturbed by messages that arrive meanwhile.
        return soupRoom == null ? Collections.emptyList() : new ArrayList<>(soupRoom.getReceived());
    }

    private boolean sent(String room, String method, String part) {
        // A message counts if it starts with the method and contains part; an empty part matches
        // any message of that method.
        return received(room).stream().anyMatch(r -> r.startsWith(method) && r.contains(part));
    }

    /** Mateo seeks a soup match: the room joins, publishes, subscribes to his stream and shows his video. */
    @Test
    public void matchOnMediasoupJoinsPublishesSubscribesAndShowsTheRemoteVideo() {
        SignIn app = SignIn.asAnchor();
        enterSoupMatch(app);

        // Takes the last room name, in key order, whose log is not empty, or an empty string when
        // no room has messages.
        String room = MatchRoutesKt.getSoup(backend).getRooms().keySet().stream()
                .filter(n -> !received(n).isEmpty()).reduce((a, b) -> b).orElse("");
        // The user id may appear with escaped quotes, as JSON nested inside a string, or plain;
        // either form passes.
        assertTrue(sent(room, "joinRoom", "\\\"userId\\\":\\\"1\\\"") || sent(room, "joinRoom", "\"userId\":\"1\""));
        // The published video must carry an SDP m=video line, and receiveVideoFrom below an
        // a=recvonly direction.
        assertTrue(sent(room, "publishVideo", "m=video"));
        assertTrue(sent(room, "prepareReceiveVideoFrom", ""));
        assertTrue(sent(room, "receiveVideoFrom", "a=recvonly"));
        assertTrue(SignIn.withText(app.root(), "Mateo") != null);

        // User 11 leaves so the chat screen closes before the next test.
        backend.act(11, "leaveMatch", Collections.emptyList());
        app.settleUntil(() -> !(app.current() instanceof MatchChatActivity), 10000);
    }

    /** With a Bluetooth headset connected, the room starts SCO audio on it; once its audio is up (checked 4 s later) the speaker goes off. */
    @Test
    public void matchOnMediasoupPlaysOnAConnectedBluetoothHeadset() {
        BluetoothAdapter adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        // A headset profile object created without a real proxy connection, then given a connected
        // and active device.
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        ((ShadowBluetoothHeadset) Shadow.extract(headset)).addConnectedDevice(device);
        headset.setActiveDevice(device);
        // The adapter hands out this headset when the HEADSET profile is requested.
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        SignIn app = SignIn.asAnchor();
        // Granted so the app may query Bluetooth devices.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
        enterSoupMatch(app);

        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // The 10 s limit leaves room for the 4 s check that turns the speaker off.
        app.settleUntil(() -> audio.isBluetoothScoOn() && !audio.isSpeakerphoneOn(), 10000);
        backend.act(11, "leaveMatch", Collections.emptyList());
        app.settleUntil(() -> !(app.current() instanceof MatchChatActivity), 10000);
    }

    /** A gift Mateo sends during the match reaches the room's channel and plays the gift animation (name, value, ×count). */
    @Test
    public void aGiftSentInTheRoomPlaysItsAnimation() {
        SignIn app = SignIn.asAnchor();
        enterSoupMatch(app);
        backend.act(11, "gift", List.of("2", "3"));
        // The name must sit inside a GiftView, so text elsewhere reading Heart does not pass the
        // wait.
        app.settleUntil(() -> {
            View name = SignIn.withText(app.root(), "Heart");
            return name != null && name.getParent() instanceof me.vidu.mobile.view.gift.GiftView
                    && SignIn.withText(app.root(), "Sent a gift worth 50") != null;
        }, 10000);
        backend.act(11, "leaveMatch", Collections.emptyList());
        app.settleUntil(() -> !(app.current() instanceof MatchChatActivity), 10000);
    }

    /** From the match tab, Mateo seeking a soup match (or as seek says): the anchor starts matching and ends in his room, his video showing. */
    private void enterSoupMatch(SignIn app, String... seek) {
        // All permissions are granted so matching can start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionType.INSTANCE.getPermissions());
        app.tab(1);
        app.settleUntil(() -> app.current() instanceof MatchingActivity, 5000);
        View start = app.root().findViewById(R.id.custom_text1_3e9);
        // With no arguments the seek asks for a plain soup match; the KCP test passes soup and
        // kcp.
        backend.act(11, "seekMatch", seek.length == 0 ? Collections.singletonList("soup") : Arrays.asList(seek));
        app.settleUntil(start::isEnabled, 5000);
        start.performClick();
        app.settle(300);
        Dialog rules = ShadowDialog.getLatestDialog();
        // The rule dialog is confirmed only when it shows, since its flag outlives a test.
        if (rules != null && rules.isShowing()) app.tap(app.current().getString(R.string.match_rule_ok));
        app.settleUntil(() -> app.current() instanceof MatchChatActivity && remoteView(app.root()) != null
                && remoteView(app.root()).getReceivedFrameCount() > 0, 20000);
    }

    /** The same with KCP (seekMatch:soup:kcp): the app starts its tunnel (libkcp.so) and signals through it. */
    @Test
    public void matchOnMediasoupWithKcpSignalsThroughTheTunnel() throws IOException {
        SignIn app = SignIn.asAnchor();
        // The tunnel's local port the app keeps (8443 at first): one that is free on this machine.
        try (ServerSocket free = new ServerSocket(0)) {
            // Port 0 lets the system pick a free port; the socket closes when the try ends, which
            // frees that port for the app's tunnel.
            KvStore.INSTANCE.putInt("rtc_kcp_port", free.getLocalPort());
        }
        // With kcp, user 11 seeks a match whose signalling goes through the tunnel.
        enterSoupMatch(app, "soup", "kcp");

        // The app's own connection in the room it is in, as the server recorded it.
        SoupParticipant me = MatchRoutesKt.getSoup(backend).getRooms().values().stream().filter(r -> !r.getEnded())
                .flatMap(r -> r.getParticipants().values().stream())
                .filter(p -> p.getSocket() != null && p.getUserId().equals("1")).findFirst().orElse(null);
        // The app's participant must have joined over KCP and have a non-null send.
        assertTrue(me != null && me.getViaKcp() && me.getSend() != null);
        assertTrue(SignIn.withText(app.root(), "Mateo") != null);

        backend.act(11, "leaveMatch", Collections.emptyList());
        app.settleUntil(() -> !(app.current() instanceof MatchChatActivity), 10000);
    }

    /** The signalling server refuses a join from a user the match is not for: the room reports the refusal (error 4). */
    @Test
    public void refusedJoinIsReportedAsTheRoomsError() {
        // The app session is closed first, because this test drives an engine of its own.
        SignIn.close();
        SoupServer soup = MatchRoutesKt.getSoup(backend);
        // Opens room match-refused for users 1 and 11 with its token, so a join by user 12 is
        // expected to be refused.
        soup.open("match-refused", 1L, 11L, "token-refused");
        // Thread-safe list, since the handler may add errors while the loop below reads it.
        List<String> errors = new CopyOnWriteArrayList<>();
        // A dynamic proxy acts as the event handler. It records only onError, as its second and
        // third arguments joined by a space (the error code, then the message), and returns null
        // for every call.
        IRTCEventHandler handler = (IRTCEventHandler) Proxy.newProxyInstance(IRTCEventHandler.class.getClassLoader(),
                new Class<?>[] {IRTCEventHandler.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onError")) errors.add(args[1] + " " + args[2]);
                    return null;
                });
        // The engine's log is written under the app's files directory.
        String log = RuntimeEnvironment.getApplication().getFilesDir() + "/soup-refused.log";
        MSRTCEngine engine = new MSRTCEngine(RuntimeEnvironment.getApplication(), new RTCConfig(
                com.solrinix.aar.mediasoup2.config.RTCRunMode.SINGLE,
                new TokenConfig("vidu-soup-app", "token-refused", new token.DefaultTokenRetryStrategyFactory(),
                        new app.token.DefaultTokenProviderFactory()),
                new com.solrinix.aar.mediasoup2.config.signal.SignalConfig(),
                new com.solrinix.aar.mediasoup2.config.video.VideoEncoderConfig(),
                new com.solrinix.aar.mediasoup2.config.video.VideoDecoderConfig(),
                new com.solrinix.aar.mediasoup2.config.video.VideoRendererConfig(),
                new com.solrinix.aar.mediasoup2.config.audio.AudioDeviceConfig(),
                new AudioPlaybackConfig(48000, 1, 0, 480),
                new com.solrinix.aar.mediasoup2.config.stats.StatsConfig(),
                new LogConfig(com.solrinix.aar.mediasoup2.config.log.LogMode.LOGCAT, com.solrinix.aar.mediasoup2.config.log.LogLevel.INFO, log),
                handler));
        // The signalling and token servers point at the soup server; the media server is given
        // port -1.
        EdgeNode node = new EdgeNode(new MediaServer("", "127.0.0.1", "127.0.0.1", -1),
                new SignalServer("", "127.0.0.1", "127.0.0.1", soup.getSignalPort()), null,
                new TokenServer(soup.getTokenUrl()), null, null);
        try {
            // User 12 is not the match's account (1).
            engine.joinRoom(node, "match-refused", "12");
            // Polls for up to 10 s and stops as soon as an error arrives; idling the main looper
            // lets callbacks posted to it run.
            long end = System.currentTimeMillis() + 10000;
            while (errors.isEmpty() && System.currentTimeMillis() < end) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            // An interrupted wait fails the test.
            throw new AssertionError(e);
        } finally {
            // The engine is destroyed even when the join throws.
            engine.destroy();
        }
        // Expects error code 4 with the refusal text; the list of errors is the failure message.
        assertTrue(errors.toString(), errors.stream().anyMatch(e -> e.startsWith("4 ") && e.contains("not in this match")));
        // The refused join still reached the room's log on the server.
        assertTrue(received("match-refused").stream().anyMatch(r -> r.startsWith("joinRoom")));
    }
}
