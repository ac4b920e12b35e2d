package me.vidu.mobile.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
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
import standin.BackendServer;
import standin.MatchRoutesKt;

/** Jobs: match recruiting and the match reports, from the Me tab of the seeded anchor (a match worker). */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    private final BackendServer backend = StandIns.backend();

    private static SignIn meTab() {
        SignIn app = SignIn.asAnchor();
        app.meTab();
        return app;
    }

    @Test
    public void recruitingShowsThePointsBonusesAndLeadsToMatching() {
        SignIn app = meTab();
        app.tap("Match recruiting");
        app.settleUntil(() -> app.current() instanceof MatchRecruitingActivity && SignIn.withText(app.root(), "$20 bonus") != null, 8000);
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("getPointsBonusListByMatch")));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionType.INSTANCE.getMatchPermissions());
        app.tap("Start matching");
        app.settleUntil(() -> app.current() instanceof MatchingActivity, 5000);
    }

    @Test
    public void matchReportDayOpensThatDaysMatches() {
        MatchRoutesKt.matchLogs(backend, 1L).clear();
        backend.act(11, "match", Arrays.asList("1", "40", "95"));
        backend.act(12, "match", Arrays.asList("1", "0", "9"));
        SignIn app = meTab();
        app.tap("Me fragment match report");
        app.settleUntil(() -> app.visible(MatchReportFragment.class) != null && SignIn.withText(app.root(), "2") != null, 8000);
        // Of the two matches one lasted the 17 seconds that count.
        assertTrue(SignIn.withText(app.root(), "1") != null);

        app.tap("2");
        app.settleUntil(() -> app.visible(MatchRecordFragment.class) != null && SignIn.withText(app.root(), "Mateo") != null, 8000);
        assertTrue(SignIn.withText(app.root(), "95s") != null && SignIn.withText(app.root(), "+40") != null);
        assertTrue(SignIn.withText(app.root(), "Omar") != null);
    }

    /** Matching starts only while the camera sees a face; a seeking user is matched, chats, leaves, and the match is logged. */
    @Test
    public void matchingWithAFaceShownPairsWithASeekingUserUntilTheyLeave() {
        MatchRoutesKt.matchLogs(backend, 1L).clear();
        CameraScene.INSTANCE.setFaces(0);
        try {
            matchAndLeave();
        } finally {
            CameraScene.INSTANCE.setFaces(1);
        }
    }

    private void matchAndLeave() {
        SignIn app = SignIn.asAnchor();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionType.INSTANCE.getPermissions());
        RecyclerView tabs = app.root().findViewById(R.id.nav_list);
        app.settleUntil(() -> tabs.getChildCount() > 1, 5000);
        tabs.getChildAt(1).performClick();
        app.settleUntil(() -> app.current() instanceof MatchingActivity, 5000);
        app.settle(300);
        View start = app.root().findViewById(R.id.custom_text1_3e9);
        assertFalse(start.isEnabled());

        backend.act(11, "seekMatch", Collections.emptyList());
        CameraScene.INSTANCE.setFaces(1);
        app.settleUntil(start::isEnabled, 5000);
        start.performClick();
        app.settle(300);
        app.tap(app.current().getString(R.string.match_rule_ok));
        app.settleUntil(() -> app.current() instanceof MatchChatActivity, 10000);
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("chat/finishRandomMatch")));
        app.settle(1500);

        backend.act(11, "leaveMatch", Collections.emptyList());
        // The chat screen closes and matching goes on.
        app.settleUntil(() -> !(app.current() instanceof MatchChatActivity) && MatchRoomManager.INSTANCE.isMatching()
                && backend.getReceived().stream().anyMatch(r -> r.startsWith("chat/recognitionUpload")), 10000);
        assertEquals(1, MatchRoutesKt.matchLogs(backend, 1L).size());
        assertEquals(11L, MatchRoutesKt.matchLogs(backend, 1L).get(0).getUserId());
        assertTrue(MatchRoutesKt.matchLogs(backend, 1L).get(0).getSeconds() >= 1);
    }
}
