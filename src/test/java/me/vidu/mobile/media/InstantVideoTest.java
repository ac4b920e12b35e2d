package me.vidu.mobile.media;

import static org.junit.Assert.assertTrue;

import me.vidu.mobile.R;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.ui.activity.message.TextChatActivity;
import me.vidu.mobile.ui.activity.video.InstantVideoActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import standin.BackendServer;
import standin.ChatRoutesKt;

/**
 * Job: the burn-after-reading video. The anchor records a clip and sends it as an instant video; a tap plays it: once
 * the player is ready it is read (`/message/instantRead`) and leaves the chat, and at its end the viewer closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstantVideoTest {
    private final BackendServer backend = StandIns.backend();

    @After
    public void closeScreens() {
        Hands.close();
    }

    @Test
    public void anInstantVideoPlaysOnceAndIsGone() throws Exception {
        Hands hands = new Hands();
        hands.capture = Hands.clip("clip.mp4", 2);
        hands.signInAnchor();
        hands.openChat(backend, 14, "Arjun");
        hands.tapItem(R.id.quick_reply_list, 4);
        hands.tapText("Record video");
        String id = InstantPictureTest.sent(hands, backend, 90);
        hands.until(() -> hands.top().findViewById(R.id.thumbnailView) != null, 5000);
        hands.tap(hands.top().findViewById(R.id.thumbnailView));
        hands.until(() -> hands.top() instanceof InstantVideoActivity, 5000);

        hands.until(() -> InstantPictureTest.read(backend, id), 5000);
        hands.until(() -> hands.top() instanceof TextChatActivity, 10000);
        hands.until(() -> hands.top().findViewById(R.id.thumbnailView) == null, 5000);
        assertTrue(ChatRoutesKt.getChat(backend).between("1", "14").stream().noneMatch(m -> id.equals(m.get("id"))));
    }
}
