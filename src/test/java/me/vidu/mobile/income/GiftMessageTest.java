package me.vidu.mobile.income;

import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import me.vidu.mobile.R;
import me.vidu.mobile.SignIn;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.ui.activity.message.TextChatActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.BackendServer;
import standin.Income;
import standin.IncomeRoutesKt;

/** Job: a user's gift arrives as a message in the text chat, counts down, and the anchor's tap accepts it. */
@RunWith(RobolectricTestRunner.class)
public class GiftMessageTest {
    private final BackendServer backend = StandIns.backend();

    @After
    public void close() {
        SignIn.close();
    }

    @Test
    public void aGiftShowsWithItsCountdownAndATapAcceptsIt() {
        backend.getRelations().unblock(1, 12);
        SignIn app = SignIn.asAnchor();
        // Home lists the seeded users; Omar's row has the message icon that opens his chat.
        until(app, () -> SignIn.withText(app.root(), "Omar") != null, 10000);

        String messageId = (String) ((java.util.Map<?, ?>) backend.act(12, "gift", List.of("2", "3"))).get("messageId");
        Income.GiftOrder order = IncomeRoutesKt.getIncome(backend).getOrders().stream()
                .filter(o -> o.getMessageId().equals(messageId)).findFirst().get();
        app.settle(1000);
        View row = SignIn.withText(app.root(), "Omar");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.badge_view).performClick();
        until(app, () -> app.current() instanceof TextChatActivity && countdown(app) != null, 10000);

        countdown(app).performClick();
        // The accepted row: a frame of the gift's picture, which the stand-in serves.
        until(app, () -> order.getAccepted() && app.root().findViewById(R.id.gift_iv) != null
                && app.root().findViewById(R.id.gift_iv).getWidth() > 0, 10000);
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("message/giftAccepted")));
    }

    /** Waits as SignIn does; on a timeout says what the screen shows. */
    private static void until(SignIn app, java.util.function.BooleanSupplier done, long timeoutMs) {
        try {
            app.settleUntil(done, timeoutMs);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; screen " + Screens.texts(app.root()), e);
        }
    }

    /** The newest waiting gift's row part that shows the countdown (an earlier test's gift from Omar may be listed above). */
    private static View countdown(SignIn app) {
        return countdown(app.root());
    }

    private static View countdown(View view) {
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = countdown(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        View text = view.getId() == R.id.text_chat_extra_panel ? view.findViewById(R.id.linearLayout) : null;
        return text != null && text.isShown() && ((android.widget.TextView) text).getText().toString().startsWith("Gift expires in") ? view : null;
    }
}
