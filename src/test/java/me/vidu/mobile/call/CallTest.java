package me.vidu.mobile.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import io.agora.rtc.CameraScene;
import java.util.Collections;
import java.util.List;
import me.vidu.mobile.R;
import me.vidu.mobile.SignIn;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.ui.activity.call.IncomingCallActivity;
import me.vidu.mobile.ui.activity.call.OutgoingCallActivity;
import me.vidu.mobile.ui.activity.chat.private_.PrivateChatActivity;
import me.vidu.mobile.ui.activity.main.MainActivity;
import me.vidu.mobile.ui.activity.message.TextChatActivity;
import me.vidu.mobile.ui.activity.chat.private_.PrivateChatResultActivity;
import me.vidu.mobile.ui.fragment.record.CallHistoryFragment;
import me.vidu.mobile.utils.DateUtil;
import me.vidu.mobile.view.chat.ShowingFaceWarningView;
import me.vidu.mobile.view.chat.WaitingRemoteJoinView;
import me.vidu.mobile.view.chat.web.WebMenuView;
import me.vidu.mobile.view.chat.web.WebSendChatTextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import standin.BackendServer;
import standin.CallRoom;
import standin.CallRoutesKt;
import standin.ImServerKt;

/** Jobs: outgoing and incoming calls, answered, and the private video chat they open, to its end. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    @Test
    public void incomingCallAcceptedChatsUntilTheCallerHangsUp() {
        BackendServer backend = StandIns.backend();
        SignIn app = answeredCall(backend);
        CallRoom room = latestRoom(backend);
        app.settle(1500);

        backend.act(11, "hangup", Collections.emptyList());
        // The called side sees how the chat ended: its duration and the points it earned.
        app.settleUntil(() -> app.current() instanceof PrivateChatResultActivity, 20000);
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("chat/finishChat") && r.contains("action=passive")));
        assertEquals("finished", room.getStatus());
        assertTrue(room.getDurationSeconds() >= 1);
        assertEquals(String.valueOf(room.getIncome()), ((TextView) app.root().findViewById(R.id.point_income_tv)).getText().toString());
        assertEquals(DateUtil.INSTANCE.formatSeconds(String.valueOf(room.getDurationSeconds()), true),
                ((TextView) app.root().findViewById(R.id.duration_tv)).getText().toString());
        app.root().findViewById(R.id.close_view).performClick();
        app.settleUntil(() -> !(app.current() instanceof PrivateChatResultActivity), 5000);

        // Mateo's chat keeps the call: his row of the Message tab says "Video call" and its duration, the chat it opens the duration.
        String duration = DateUtil.INSTANCE.formatSeconds(String.valueOf(room.getDurationSeconds()), false);
        String record = app.root().getContext().getString(R.string.video_chat_record_call_time, duration);
        app.tab(2);
        app.settleUntil(() -> SignIn.withText(app.root(), record) != null, 8000);
        app.tap(record);
        app.settleUntil(() -> app.current() instanceof TextChatActivity && SignIn.withText(app.root(), duration) != null, 8000);
    }

    /** Me -> Call history lists the calls the server saw: here one the caller cancelled while it rang. */
    @Test
    public void callHistoryListsTheCallsTheServerSaw() {
        BackendServer backend = StandIns.backend();
        SignIn app = SignIn.asAnchor();
        backend.act(14, "call", Collections.emptyList());
        app.settleUntil(() -> app.current() instanceof IncomingCallActivity, 10000);
        app.settleUntil(() -> backend.getReceived().stream().anyMatch(r -> r.startsWith("chat/dialogOpen")), 5000);
        backend.act(14, "hangup", Collections.emptyList());
        app.settleUntil(() -> !(app.current() instanceof IncomingCallActivity), 10000);

        openHistory(app, "Arjun");
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("chat/historyList")));
        assertNotNull(SignIn.withText(app.root(), RuntimeEnvironment.getApplication().getString(R.string.str_cancel_callin)));
    }

    /** Me -> Call history, once it lists a call with [name]. */
    private static void openHistory(SignIn app, String name) {
        app.meTab();
        String history = RuntimeEnvironment.getApplication().getString(R.string.income_missed_calls);
        app.settleUntil(() -> SignIn.withText(app.root(), history) != null, 8000);
        app.tap(history);
        app.settleUntil(() -> app.visible(CallHistoryFragment.class) != null && SignIn.withText(app.root(), name) != null, 8000);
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

    /** The anchor's server setting turns the face check on in a paid call: with no face in view its warning shows, and when no
     * face comes back the call ends as the app releases it for that. */
    @Test
    public void paidCallWithNoFaceInViewEnds() {
        BackendServer backend = StandIns.backend();
        SignIn app = answeredCall(backend);
        CallRoom room = latestRoom(backend);
        CameraScene.INSTANCE.setFaces(0);
        try {
            app.settleUntil(() -> shown(app.root(), ShowingFaceWarningView.class), 10000);
            app.settleUntil(() -> "finished".equals(room.getStatus()), 30000);
            assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("chat/finishChat") && r.contains("action=noFaceSystemActive")));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.private_call_ended), ShadowToast.getTextOfLatestToast());
        } finally {
            CameraScene.INSTANCE.setFaces(1);
        }
    }

    /** From the home list the anchor calls Mateo (his row's avatar); his phone answers, and the chat runs until he hangs up. */
    @Test
    public void outgoingCallFromTheHomeListIsAnsweredAndOpensTheChat() {
        BackendServer backend = StandIns.backend();
        SignIn app = callFromHomeList(backend, "Mateo");
        CallRoom room = latestRoom(backend);
        assertEquals(11L, room.getCalleeId());

        backend.act(11, "answer", Collections.emptyList());
        app.settleUntil(() -> app.current() instanceof PrivateChatActivity, 10000);
        app.settleUntil(() -> waitingHidden(app.root()), 10000);
        backend.act(11, "hangup", Collections.emptyList());
        app.settleUntil(() -> !(app.current() instanceof PrivateChatActivity), 10000);
        assertEquals("finished", room.getStatus());
    }

    /** Arjun calls from a web browser (osType 30): the chat shows the web views, whose text input sends through the filter. */
    @Test
    public void aCallWithAWebUserShowsTheWebViews() {
        BackendServer backend = StandIns.backend();
        SignIn app = answeredCall(backend, 14);
        assertTrue(app.root().findViewById(R.id.menu_view) instanceof WebMenuView);
        assertTrue(app.root().findViewById(R.id.send_chat_text_view) instanceof WebSendChatTextView);

        ((EditText) app.root().findViewById(R.id.et_input)).setText("call me on 3001234567");
        app.root().findViewById(R.id.iv_send).performClick();
        app.settleUntil(() -> ImServerKt.getIm(backend).getSent().stream()
                .anyMatch(f -> f.getDataContent().contains("call me on **********")), 5000);
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("message/filter")));

        backend.act(14, "hangup", Collections.emptyList());
        app.settleUntil(() -> app.current() instanceof PrivateChatResultActivity, 10000);
        app.root().findViewById(R.id.close_view).performClick();
        app.settleUntil(() -> !(app.current() instanceof PrivateChatResultActivity), 5000);
    }

    /** The cancel button turns on after its countdown; cancelling ends the invitation at the server as the caller's. */
    @Test
    public void outgoingCallCancelledByTheCaller() {
        BackendServer backend = StandIns.backend();
        SignIn app = callFromHomeList(backend, "Mateo");
        CallRoom room = latestRoom(backend);
        View cancel = app.root().findViewById(R.id.gender_icon);
        assertTrue(!cancel.isEnabled());
        app.settleUntil(cancel::isEnabled, 10000);

        cancel.performClick();
        app.settleUntil(() -> "cancelled".equals(room.getStatus()), 5000);
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("chat/finishCall") && r.contains("action=active")));
        app.settleUntil(() -> !(app.current() instanceof OutgoingCallActivity), 5000);
        // Mateo's phone rang (its call dialog opened): the history tells the call was cancelled, not that it is calling.
        openHistory(app, "Mateo");
        assertNotNull(SignIn.withText(app.root(), RuntimeEnvironment.getApplication().getString(R.string.str_cancel_callout)));
    }

    /** In a call the menu's picture-in-picture button puts the chat in the back, the caller's video in the floating window over
     * the app's screens; a tap on the window brings the chat back with its video. The home key does what the button does; the
     * window goes when the call ends. */
    @Test
    public void pictureInPictureFloatsTheCallerOverTheAppUntilTapped() {
        BackendServer backend = StandIns.backend();
        SignIn app = answeredCall(backend);
        Activity chat = app.current();
        View remoteVideo = app.root().findViewById(R.id.remote_render_view);
        app.root().findViewById(R.id.menu_pip).performClick();
        app.settleUntil(() -> app.current() instanceof MainActivity && floatingWindow() != null && floatingWindow().getWidth() > 0, 5000);
        assertTrue(((ViewGroup) floatingWindow()).getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) ((ViewGroup) floatingWindow()).getChildAt(0)).getChildAt(0) instanceof SurfaceView);

        // A finger's tap: down and up at one point of the window.
        View window = floatingWindow();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 60, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 40, 60, 0));
        app.settleUntil(() -> app.current() == chat && floatingWindow() == null, 5000);
        assertTrue(((ViewGroup) remoteVideo).getChildAt(0) instanceof SurfaceView);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        app.settleUntil(() -> app.current() instanceof MainActivity && floatingWindow() != null, 5000);
        // The call ends while it floats: the window goes.
        backend.act(11, "hangup", Collections.emptyList());
        app.settleUntil(() -> floatingWindow() == null, 10000);
    }

    /** The shown window over other apps (the floating call window), or null. */
    private static View floatingWindow() {
        for (View window : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews")) {
            if (window.getId() == R.id.popup_window && window.isShown()) return window;
        }
        return null;
    }

    /** Signed in as the anchor, a tap on the avatar of [name]'s row in the home list calls them: the outgoing call screen. */
    private static SignIn callFromHomeList(BackendServer backend, String name) {
        SignIn app = SignIn.asAnchor();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        app.settleUntil(() -> homeRow(app, name) != null, 10000);
        homeRow(app, name).findViewById(R.id.avatar_view).performClick();
        app.settleUntil(() -> app.current() instanceof OutgoingCallActivity, 10000);
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("chat/create1V1Room")));
        return app;
    }

    private static View homeRow(SignIn app, String name) {
        View view = SignIn.withText(app.root(), name);
        while (view != null && view.findViewById(R.id.avatar_view) == null) view = view.getParent() instanceof View ? (View) view.getParent() : null;
        return view;
    }

    /** Signed in as the anchor, user 11 calls; the incoming call screen's accept opens the chat, which starts. */
    static SignIn answeredCall(BackendServer backend) {
        return answeredCall(backend, 11);
    }

    private static SignIn answeredCall(BackendServer backend, long caller) {
        SignIn app = SignIn.asAnchor();
        // The user has allowed the camera and the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        backend.act(caller, "call", Collections.emptyList());
        app.settleUntil(() -> app.current() instanceof IncomingCallActivity, 10000);
        app.settleUntil(() -> backend.getReceived().stream().anyMatch(r -> r.startsWith("chat/dialogOpen")), 5000);
        // The ringing screen says who calls.
        String name = backend.getAccounts().get(caller).getUsername();
        app.settleUntil(() -> name.equals(((TextView) app.root().findViewById(R.id.caller_name)).getText().toString()), 5000);

        app.root().findViewById(R.id.hang_up_button).performClick();
        app.settleUntil(() -> app.current() instanceof PrivateChatActivity, 10000);
        assertEquals("connected", latestRoom(backend).getStatus());
        // The chat starts once both sides are in the IM channel and the caller's first frame is decoded.
        app.settleUntil(() -> waitingHidden(app.root()), 10000);
        return app;
    }

    /** A view of [type] in [view]'s tree is visible. */
    private static boolean shown(View view, Class<? extends View> type) {
        if (type.isInstance(view)) return view.getVisibility() == View.VISIBLE;
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (shown(((ViewGroup) view).getChildAt(i), type)) return true;
        }
        return false;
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
