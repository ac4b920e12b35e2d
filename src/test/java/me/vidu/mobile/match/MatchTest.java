/*
 * Exercises the match worker's screens for the seeded anchor: recruiting with its intro video, the
 * daily match report, and matching itself with pairing, room messages and leaving. The backend
 * plays the other side through act calls as user 11 or 12. The tests check its recorded requests,
 * its IM frames and its per-user match logs. pairWithMateo is shared by the matching tests: on the
 * Matching screen it makes user 11 seek, presses start and waits for MatchChatActivity.
 * CameraScene sets how many faces the camera reports; one test sets zero and restores one in a
 * finally block.
 */
package me.vidu.mobile.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import io.agora.rtc.CameraScene;
import app.settings.PermissionType;
import java.util.Arrays;
import java.util.Collections;
import me.vidu.mobile.R;
import me.vidu.mobile.SignIn;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.manager.chat.match.MatchRoomManager;
import me.vidu.mobile.ui.activity.chat.match.MatchChatActivity;
import me.vidu.mobile.ui.activity.chat.match.MatchingActivity;
import me.vidu.mobile.ui.activity.match.MatchRecruitingActivity;
import me.vidu.mobile.ui.fragment.record.MatchRecordFragment;
import me.vidu.mobile.ui.fragment.record.MatchReportFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.BackendServer;
import standin.ImServerKt;
import standin.MatchRoutesKt;

/** Jobs: match recruiting and the match reports, from the Me tab of the seeded anchor (a match worker). */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    /**
     * Backend whose requests, IM frames and match logs the tests check, and through which users 11
     * and 12 act.
     */
    private final BackendServer backend = StandIns.backend();

    /**
     * Opens the Me tab as the seeded anchor, where the report and recruiting entries are tapped.
     */
    private static SignIn meTab() {
        SignIn app = SignIn.asAnchor();
        app.meTab();
        return app;
    }

    @Test
    public void recruitingShowsThePointsBonusesAndLeadsToMatching() {
        SignIn app = meTab();
        app.tap("Match recruiting");
        // Waits up to 8 s for the recruiting screen and its loaded bonus text.
        app.settleUntil(() -> app.current() instanceof MatchRecruitingActivity && SignIn.withText(app.root(), "$20 bonus") != null, 8000);
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("getPointsBonusListByMatch")));
        // The intro video (asset video/match_guide.mp4) opens and plays.
        StyledPlayerView video = app.root().findViewById(R.id.video_player);
        // STATE_READY means the bundled video loaded; the null player error below confirms
        // playback did not fail.
        app.settleUntil(() -> video.getPlayer() != null && video.getPlayer().getPlaybackState() == Player.STATE_READY, 8000);
        assertNull(video.getPlayer().getPlayerError());

        // Match permissions are granted before Start so the tap is not held by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionType.INSTANCE.getMatchPermissions());
        app.tap("Start matching");
        app.settleUntil(() -> app.current() instanceof MatchingActivity, 5000);
    }

    @Test
    public void matchReportDayOpensThatDaysMatches() {
        // Clears user 1's match logs so only the two matches below are counted.
        MatchRoutesKt.matchLogs(backend, 1L).clear();
        // User 11 matches user 1 for 95 seconds with +40, as the record screen later shows; user
        // 12's match below lasts 9 seconds with 0.
        backend.act(11, "match", Arrays.asList("1", "40", "95"));
        backend.act(12, "match", Arrays.asList("1", "0", "9"));
        SignIn app = meTab();
        app.tap("Match report");
        // The day entry shows 2, the number of matches logged.
        app.settleUntil(() -> app.visible(MatchReportFragment.class) != null && SignIn.withText(app.root(), "2") != null, 8000);
        // Of the two matches one lasted the 17 seconds that count.
        assertTrue(SignIn.withText(app.root(), "1") != null);

        // Tapping the count opens that day's match records.
        app.tap("2");
        app.settleUntil(() -> app.visible(MatchRecordFragment.class) != null && SignIn.withText(app.root(), "Mateo") != null, 8000);
        assertTrue(SignIn.withText(app.root(), "95s") != null && SignIn.withText(app.root(), "+40") != null);
        assertTrue(SignIn.withText(app.root(), "Omar") != null);
    }

    /** Matching starts only while the camera sees a face; a seeking user is matched, chats, leaves, and the match is logged. */
    @Test
    public void matchingWithAFaceShownPairsWithASeekingUserUntilTheyLeave() {
        MatchRoutesKt.matchLogs(backend, 1L).clear();
        // With no face, the start button must stay disabled, which matchAndLeave checks; the
        // finally restores one face even if the test fails.
        CameraScene.INSTANCE.setFaces(0);
        try {
            matchAndLeave();
        } finally {
            CameraScene.INSTANCE.setFaces(1);
        }
    }

    /** Mateo (11) seeks a match and the anchor's start button pairs them: the match room opens. */
    private void pairWithMateo(SignIn app, View start) {
        // User 11 starts seeking; the start button is enabled only after that.
        backend.act(11, "seekMatch", Collections.emptyList());
        app.settleUntil(start::isEnabled, 5000);
        start.performClick();
        // Gives the rule dialog time to show before it is checked.
        app.settle(300);
        // The rule dialog shows the first time only (the flag outlives a test).
        Dialog rules = ShadowDialog.getLatestDialog();
        if (rules != null && rules.isShowing()) app.tap(app.current().getString(R.string.match_rule_ok));
        app.settleUntil(() -> app.current() instanceof MatchChatActivity, 10000);
    }

    private boolean sentOnRoomChannel(String type) {
        // Looks for IM frames of type 3021 whose data mentions the given message type, meaning
        // what the app sent on the room's channel.
        return ImServerKt.getIm(backend).getSent().stream().anyMatch(f -> f.getTypeu() == 3021 && f.getDataContent().contains(type));
    }

    /** In the match room the anchor accepts Mateo's private-mode invitation, then removes the blur his hidden face brought. */
    @Test
    public void inTheMatchRoomAnInvitationIsAcceptedAndTheBlurRemoved() {
        SignIn app = SignIn.asAnchor();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionType.INSTANCE.getPermissions());
        // Tab 1 opens the matching screen.
        app.tab(1);
        app.settleUntil(() -> app.current() instanceof MatchingActivity, 5000);
        pairWithMateo(app, app.root().findViewById(R.id.custom_text1_3e9));

        // User 11 sends the invitation in the room, and the invitation banner must appear.
        backend.act(11, "matchSays", Collections.singletonList("privateModeInvitation"));
        app.settleUntil(() -> SignIn.withText(app.root(), "Mateo invites you to private mode") != null, 5000);
        // Clicking the avatar accepts, which is confirmed by the privateModeAccepted frame, the
        // manager's flag and the banner going away.
        app.root().findViewById(R.id.avatar_image).performClick();
        app.settleUntil(() -> sentOnRoomChannel("privateModeAccepted"), 5000);
        assertTrue(MatchRoomManager.INSTANCE.getInPrivateMode());
        assertNull(SignIn.withText(app.root(), "Mateo invites you to private mode"));

        // noFaceData from user 11 makes the app offer to remove the blur.
        backend.act(11, "matchSays", Collections.singletonList("noFaceData"));
        app.settleUntil(() -> SignIn.withText(app.root(), "Remove blur") != null, 5000);
        app.tap("Remove blur");
        app.settleUntil(() -> sentOnRoomChannel("removeBlur"), 5000);
        assertNull(SignIn.withText(app.root(), "Remove blur"));
        // User 11 leaves so the chat screen closes before the test ends.
        backend.act(11, "leaveMatch", Collections.emptyList());
        app.settleUntil(() -> !(app.current() instanceof MatchChatActivity), 10000);
    }

    private void matchAndLeave() {
        SignIn app = SignIn.asAnchor();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionType.INSTANCE.getPermissions());
        app.tab(1);
        app.settleUntil(() -> app.current() instanceof MatchingActivity, 5000);
        // Lets the screen settle, so the disabled state checked below comes from the missing face
        // and not from a screen still loading.
        app.settle(300);
        View start = app.root().findViewById(R.id.custom_text1_3e9);
        assertFalse(start.isEnabled());

        // A face now shows, so start can be enabled once user 11 seeks.
        CameraScene.INSTANCE.setFaces(1);
        pairWithMateo(app, start);
        // Pairing reports the finished random match to the backend.
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("chat/finishRandomMatch")));
        // Stays in the room for 1.5 s so the logged match lasts at least one second, as checked
        // below.
        app.settle(1500);

        // After user 11 leaves, the app must close the chat, keep matching and upload recognition
        // again.
        backend.act(11, "leaveMatch", Collections.emptyList());
        // The chat screen closes and matching goes on.
        app.settleUntil(() -> !(app.current() instanceof MatchChatActivity) && MatchRoomManager.INSTANCE.isMatching()
                && backend.getReceived().stream().anyMatch(r -> r.startsWith("chat/recognitionUpload")), 10000);
        // Exactly one match is logged for user 1: with user 11, lasting at least a second.
        assertEquals(1, MatchRoutesKt.matchLogs(backend, 1L).size());
        assertEquals(11L, MatchRoutesKt.matchLogs(backend, 1L).get(0).getUserId());
        assertTrue(MatchRoutesKt.matchLogs(backend, 1L).get(0).getSeconds() >= 1);
    }
}
