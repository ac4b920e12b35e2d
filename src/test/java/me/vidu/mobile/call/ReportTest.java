/*
 * Drives the signed-in anchor through both report flows under Robolectric and checks the report
 * each flow leaves in the backend's system book. Both tests poll the same reports list, taken when
 * the test instance is built, and compare only its last entry against a full Map.of, so every
 * field must match, empty ones included. Each tap follows a settleUntil on the screen or text that
 * tap needs.
 */
package me.vidu.mobile.call;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import me.vidu.mobile.R;
import me.vidu.mobile.SignIn;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.ui.activity.chat.private_.PrivateChatActivity;
import me.vidu.mobile.ui.activity.user.UserDetailActivity;
import me.vidu.mobile.ui.fragment.report.ReportItemsFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.BackendServer;
import standin.ImServerKt;
import standin.SystemRoutesKt;

/** Job: report a user from their profile's menu (/report) or the other side of a call from the call's menu (chat/report). */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private final BackendServer backend = StandIns.backend();
    private final List<Map<String, String>> reports = SystemRoutesKt.getSystemBook(backend).getReports();

    @Test
    public void aProfileIsReportedWithTheReasonTapped() {
        SignIn app = SignIn.asAnchor();
        app.settleUntil(() -> SignIn.withText(app.root(), "Omar") != null, 8000);
        app.tap("Omar");
        app.settleUntil(() -> app.current() instanceof UserDetailActivity, 8000);
        app.settle(500);
        app.root().findViewById(R.id.avatar_image).performClick();
        app.settle(300);
        app.tap(app.current().getString(R.string.txt_report));
        app.settleUntil(() -> app.visible(ReportItemsFragment.class) != null && SignIn.withText(app.root(), "Fake profile or photos") != null, 8000);

        app.tap("Fake profile or photos");
        app.settleUntil(() -> !reports.isEmpty() && app.visible(ReportItemsFragment.class) == null, 5000);
        // Reporter 1 is the anchor and target 12 is Omar. A profile report has no call, so room
        // and content must be empty strings.
        assertEquals(Map.of("reporter", "1", "target", "12", "type", "40", "index", "540", "room", "", "content", ""), reports.get(reports.size() - 1));
    }

    /** A call is reported with its room, and a report of nudity also reaches the caller's side over the room's IM channel. */
    @Test
    public void theOtherSideOfACallIsReportedWithTheRoom() {
        // answeredCall leaves the app inside an answered call. The number of the backend's latest
        // room is what the report must carry.
        SignIn app = CallTest.answeredCall(backend);
        String room = CallTest.latestRoom(backend).getNumber();
        app.root().findViewById(R.id.menu_report).performClick();
        app.settleUntil(() -> app.visible(ReportItemsFragment.class) != null && SignIn.withText(app.root(), "Showing private parts on camera") != null, 8000);

        app.tap("Showing private parts on camera");
        app.settleUntil(() -> !reports.isEmpty() && app.current() instanceof PrivateChatActivity, 5000);
        assertEquals(Map.of("reporter", "1", "target", "11", "type", "10", "index", "521", "room", room, "content", ""), reports.get(reports.size() - 1));
        // The frames' data content holds escaped JSON, so backslashes are removed before matching
        // plain pairs: for example \"reportUid\":\"11\" becomes "reportUid":"11".
        app.settleUntil(() -> ImServerKt.getIm(backend).getSent().stream()
                .map(f -> f.getDataContent().replace("\\", ""))
                .anyMatch(c -> c.contains("\"reportUid\":\"11\"") && c.contains("\"reportPornography\":true")), 5000);

        // User 11 hangs up through the backend. The wait below passes only once the call screen is
        // no longer current.
        backend.act(11, "hangup", Collections.emptyList());
        app.settleUntil(() -> !(app.current() instanceof PrivateChatActivity), 10000);
    }
}
