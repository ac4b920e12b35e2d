package me.vidu.mobile.media;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import java.util.List;
import java.util.Map;
import me.vidu.mobile.R;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.db.repository.MessageRepository;
import me.vidu.mobile.ui.activity.message.TextChatActivity;
import me.vidu.mobile.ui.activity.picture.InstantPictureActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import standin.BackendServer;
import standin.ChatRoutesKt;

/**
 * Job: the burn-after-reading picture. The anchor sends a camera photo as an instant picture; a tap opens it blurred,
 * a finger held on it shows it and reads it (`/message/instantRead`), and it is gone from the chat. Native graphics,
 * as the launcher runs: the legacy BitmapFactory ignores the bitmap Fresco hands it to decode into.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstantPictureTest {
    private final BackendServer backend = StandIns.backend();

    @After
    public void closeScreens() {
        Hands.close();
    }

    /** The id of the anchor's message of that type to user 14 on the server, once the chat on screen has it too. */
    static String sent(Hands hands, BackendServer backend, int type) {
        String[] id = new String[1];
        hands.until(() -> {
            List<Map<String, Object>> chat = ChatRoutesKt.getChat(backend).between("1", "14");
            chat.stream().filter(m -> Integer.valueOf(type).equals(m.get("type"))).forEach(m -> id[0] = (String) m.get("id"));
            List<me.vidu.mobile.db.model.DbMessage> shown = MessageRepository.INSTANCE.getCachedMessages("14");
            return id[0] != null && shown != null && shown.stream().anyMatch(m -> id[0].equals(m.getId()));
        }, 10000);
        return id[0];
    }

    static boolean read(BackendServer backend, String id) {
        return backend.getReceived().stream().anyMatch(r -> r.startsWith("message/instantRead") && r.contains("messageId=" + id));
    }

    @Test
    public void anInstantPictureIsShownWhileHeldAndThenGone() throws Exception {
        Hands hands = new Hands();
        hands.capture = Hands.photo("flash.jpg", 640, 480);
        hands.signInAnchor();
        hands.openChat(backend, 14, "Arjun");
        // The menu's picture entry, then the camera: the photo goes out as an instant picture (80).
        hands.tapItem(R.id.quick_reply_list, 3);
        hands.tapText("Take photo");
        String id = sent(hands, backend, 80);
        hands.until(() -> hands.top().findViewById(R.id.thumbnailView) != null, 5000);
        hands.tap(hands.top().findViewById(R.id.thumbnailView));
        hands.until(() -> hands.top() instanceof InstantPictureActivity, 5000);

        // Blurred, with the hint; held past a long press it shows and is read; the finger up closes it.
        hands.until(() -> Hands.withText(hands.root(), "Press and hold to view") != null, 5000);
        hands.finger(MotionEvent.ACTION_DOWN);
        hands.until(() -> read(backend, id), 5000);
        assertTrue(Hands.withText(hands.root(), "Press and hold to view") == null);
        hands.finger(MotionEvent.ACTION_UP);
        hands.until(() -> hands.top() instanceof TextChatActivity, 5000);
        hands.until(() -> hands.top().findViewById(R.id.thumbnailView) == null, 5000);
        assertTrue(ChatRoutesKt.getChat(backend).between("1", "14").stream().noneMatch(m -> id.equals(m.get("id"))));
    }
}
