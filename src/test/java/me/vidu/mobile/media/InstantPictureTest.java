package me.vidu.mobile.media;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import me.vidu.mobile.R;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.db.repository.ChatUserRepository;
import me.vidu.mobile.ui.activity.main.MainActivity;
import me.vidu.mobile.ui.activity.message.TextChatActivity;
import me.vidu.mobile.ui.activity.picture.InstantPictureActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.BackendServer;
import standin.ChatRoutesKt;
import standin.ImServerKt;

/** Job: the burn-after-reading viewer. The anchor sends a camera photo as an instant picture; a tap on it opens its viewer. */
@RunWith(RobolectricTestRunner.class)
public class InstantPictureTest {
    private final BackendServer backend = StandIns.backend();

    @Test
    public void aSentInstantPictureOpensInItsViewer() throws Exception {
        Hands hands = new Hands();
        hands.capture = Hands.photo("flash.jpg", 640, 480);
        hands.signIn("3000000001");
        hands.until(() -> hands.top() instanceof MainActivity && ImServerKt.getIm(backend).isOnline(1), 10000);
        // The first-run choices, where this account has not made them yet: spoken language, then work mode.
        hands.settle(1000);
        if (Hands.withText(hands.root(), "Español") != null) {
            hands.tapText("Español");
            hands.tap(R.id.confirm_button);
            hands.settle(800);
        }
        if (hands.root().findViewById(R.id.second_divider) != null) {
            hands.tap(R.id.second_divider);
            hands.tapText("Confirm");
        }
        backend.getRelations().unblock(1, 14);
        backend.act(14, "text", List.of("Show me"));
        hands.until(() -> ChatUserRepository.INSTANCE.getChatUser(5, "14") != null, 10000);
        hands.tab(2);
        hands.tapText("Arjun");
        hands.until(() -> hands.top() instanceof TextChatActivity, 5000);

        // The menu's picture entry, then the camera: the photo goes out as an instant picture (80).
        hands.until(() -> ((RecyclerView) hands.top().findViewById(R.id.quick_reply_list)).getChildCount() > 3, 5000);
        hands.tap(((RecyclerView) hands.top().findViewById(R.id.quick_reply_list)).getChildAt(3));
        hands.tapText("Take photo");
        hands.until(() -> ChatRoutesKt.getChat(backend).between("1", "14").stream().anyMatch(m -> Integer.valueOf(80).equals(m.get("type"))), 10000);
        // It opens once the chat has the server's answer (the message's id); the user sees it sent, then taps.
        hands.until(() -> hands.top().findViewById(R.id.thumbnailView) != null, 5000);
        hands.settle(3000);
        hands.tap(hands.top().findViewById(R.id.thumbnailView));
        hands.until(() -> hands.top() instanceof InstantPictureActivity, 5000);
        assertTrue(hands.top().getIntent().hasExtra("instant_picture"));
    }
}
