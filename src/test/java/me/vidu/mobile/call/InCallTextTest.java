package me.vidu.mobile.call;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.settings.PermissionType;
import io.agora.rtc.CameraScene;
import java.util.Collections;
import java.util.List;
import me.vidu.mobile.R;
import me.vidu.mobile.SignIn;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.ui.activity.chat.match.MatchChatActivity;
import me.vidu.mobile.ui.activity.chat.match.MatchingActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.BackendServer;

/** Job: the in-call text record of a video chat (ChatTextRecordView): the other side's invitation to private mode shows
 * there, and the anchor's tap on accept answers it on the room's IM channel. */
@RunWith(RobolectricTestRunner.class)
public class InCallTextTest {
    private final BackendServer backend = StandIns.backend();

    @After
    public void close() {
        CameraScene.INSTANCE.setFaces(1);
        backend.act(11, "leaveMatch", Collections.emptyList());
        SignIn.close();
    }

    @Test
    public void anInvitationInTheCallShowsInTheTextRecordAndATapAcceptsIt() {
        SignIn app = SignIn.asAnchor();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionType.INSTANCE.getPermissions());
        RecyclerView tabs = app.root().findViewById(R.id.nav_list);
        app.settleUntil(() -> tabs.getChildCount() > 1, 5000);
        tabs.getChildAt(1).performClick();
        app.settleUntil(() -> app.current() instanceof MatchingActivity, 5000);
        backend.act(11, "seekMatch", Collections.emptyList());
        View start = app.root().findViewById(R.id.custom_text1_3e9);
        // The camera turns to the face again: the face detection reports the change.
        CameraScene.INSTANCE.setFaces(0);
        app.settle(300);
        CameraScene.INSTANCE.setFaces(1);
        app.settleUntil(start::isEnabled, 5000);
        start.performClick();
        app.settle(300);
        // The rule dialog shows the first time only.
        String ok = app.current().getString(R.string.match_rule_ok);
        android.app.Dialog rules = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (rules != null && rules.isShowing() && SignIn.withText(rules.getWindow().getDecorView(), ok) != null) app.tap(ok);
        app.settleUntil(() -> app.current() instanceof MatchChatActivity, 10000);
        app.settle(1000);

        backend.act(11, "matchSays", List.of("privateModeInvitation"));
        String invitation = app.current().getString(R.string.private_mode_invite_pattern, "Mateo");
        app.settleUntil(() -> SignIn.withText(app.root(), invitation) != null, 8000);
        int before = standin.ImServerKt.getIm(backend).getSent().size();
        ((View) SignIn.withText(app.root(), invitation).getParent()).findViewById(R.id.avatar_image).performClick();
        app.settleUntil(() -> standin.ImServerKt.getIm(backend).getSent().subList(before, standin.ImServerKt.getIm(backend).getSent().size()).stream()
                .anyMatch(f -> f.getTypeu() == 3021 && f.getDataContent().contains("privateModeAccepted")), 5000);
        assertTrue(SignIn.withText(app.root(), invitation) == null);
    }
}
