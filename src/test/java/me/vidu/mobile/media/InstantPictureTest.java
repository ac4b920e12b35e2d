package me.vidu.mobile.media;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import java.util.List;
import java.util.Map;
import me.vidu.mobile.R;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.db.repository.MessageRepository;
import me.vidu.mobile.ui.activity.message.TextChatActivity;
import me.vidu.mobile.ui.activity.picture.InstantPictureActivity;
import me.vidu.mobile.ui.activity.picture.NormalPictureActivity;
import me.vidu.mobile.ui.activity.video.NormalVideoActivity;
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

    /** A picture and a clip that Mateo sends open from their bubbles: the picture viewer opens, the clip is played (its length shows). */
    @Test
    public void aPictureAndAVideoReceivedOpenInTheirViewers() throws Exception {
        Hands hands = new Hands();
        hands.signInAnchor();
        hands.openChat(backend, 11, "Mateo");
        backend.act(11, "picture", List.of());
        hands.until(() -> hands.top().findViewById(R.id.picture_view) != null, 5000);
        hands.tap(newest(hands.root(), R.id.picture_view));
        hands.until(() -> hands.top() instanceof NormalPictureActivity, 5000);
        hands.back();

        backend.act(11, "video", List.of());
        hands.until(() -> {
            List<me.vidu.mobile.db.model.DbMessage> shown = MessageRepository.INSTANCE.getCachedMessages("11");
            return hands.top() instanceof TextChatActivity && shown != null && shown.stream().anyMatch(m -> m.getType() == 70);
        }, 5000);
        hands.settle(500);
        hands.tap(newest(hands.root(), R.id.picture_view));
        hands.until(() -> hands.top() instanceof NormalVideoActivity, 5000);
        hands.until(() -> Hands.withText(hands.root(), "00:05") != null, 10000);
    }

    /** The lowest on screen of the views with that id: the newest message's bubble. */
    private static View newest(View view, int id) {
        View found = view.getId() == id ? view : null;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View inner = newest(((android.view.ViewGroup) view).getChildAt(i), id);
                if (inner != null && (found == null || top(inner) > top(found))) found = inner;
            }
        }
        return found;
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }
}
