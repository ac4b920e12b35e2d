/*
 * Checks the two service screens reached from the Message tab's menu list: the notifications inbox
 * and the customer service chat. signedInAndOpened signs in, waits for IM and for the tab's backup
 * check, then clicks a menu entry by its position. Each test then has account 5017 act through the
 * backend and waits for the resulting text on screen.
 */
package me.vidu.mobile.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.prefs.AppPreferences;
import java.util.List;
import java.util.Map;
import me.vidu.mobile.R;
import me.vidu.mobile.SignIn;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.ui.activity.message.CustomerServiceActivity;
import me.vidu.mobile.ui.activity.message.NotificationActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.BackendServer;
import standin.ChatRoutesKt;
import standin.ImServerKt;

/** Jobs: the system notifications inbox and the customer service chat, both opened from the Message tab's menu row. */
@RunWith(RobolectricTestRunner.class)
public class ServiceMessagesTest {
    /**
     * Backend handle used to act as account 5017 and to read the stored chat.
     */
    private final BackendServer backend = StandIns.backend();

    /** Signed in as the anchor, the Message tab's menu row: 0 customer service, 3 the notifications. */
    private SignIn signedInAndOpened(int menuEntry) {
        SignIn app = SignIn.asAnchor();
        app.settleUntil(() -> ImServerKt.getIm(backend).isOnline(1), 10000);
        app.tab(2);
        // The tab first looks for a chat backup to restore (none here).
        app.settleUntil(() -> !AppPreferences.INSTANCE.getNeedLoadChatUser(), 5000);
        // The wait needs more than menuEntry children in the menu list, so getChildAt(menuEntry)
        // below does not return null.
        app.settleUntil(() -> app.root().findViewById(R.id.right_icon) != null
                && ((RecyclerView) app.root().findViewById(R.id.right_icon)).getChildCount() > menuEntry, 5000);
        ((RecyclerView) app.root().findViewById(R.id.right_icon)).getChildAt(menuEntry).performClick();
        app.settle(300);
        return app;
    }

    /**
     * Finds the message with the test's text in the conversation between accounts "1" and "5017",
     * or returns null until it is stored.
     */
    private static Map<String, Object> sent(BackendServer backend) {
        return ChatRoutesKt.getChat(backend).between("1", "5017").stream()
                .filter(m -> "My payout is late".equals(m.get("content"))).findFirst().orElse(null);
    }

    @Test
    public void aSystemNoticeArrivesInTheInboxAndATapTranslatesIt() {
        SignIn app = signedInAndOpened(3);
        assertTrue(app.current() instanceof NotificationActivity);
        backend.act(5017, "notice", List.of("Your payout is on its way"));
        app.settleUntil(() -> SignIn.withText(app.root(), "Your payout is on its way") != null, 10000);

        app.tap("Your payout is on its way");
        // The expected translation is the notice's words in reverse order behind "[en]": "Your
        // payout is on its way" becomes "[en] way its on is payout Your".
        app.settleUntil(() -> SignIn.withText(app.root(), "[en] way its on is payout Your") != null, 5000);
    }

    @Test
    public void aTextToCustomerServiceIsSentAndSupportsAnswerShows() {
        SignIn app = signedInAndOpened(0);
        assertTrue(app.current() instanceof CustomerServiceActivity);
        ((TextView) app.root().findViewById(R.id.input_edit)).setText("My payout is late");
        // Clicking attach_icon sends the typed text; the stored message must have type 210.
        app.root().findViewById(R.id.attach_icon).performClick();
        app.settleUntil(() -> sent(backend) != null, 5000);
        assertEquals(210, sent(backend).get("type"));

        backend.act(5017, "reply", List.of("We are checking payout 7"));
        app.settleUntil(() -> SignIn.withText(app.root(), "We are checking payout 7") != null, 10000);
        // After the reply arrives, the sent text must still be on screen as well.
        app.settleUntil(() -> SignIn.withText(app.root(), "My payout is late") != null, 1000);
    }
}
