package me.vidu.mobile.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import me.vidu.mobile.R;
import me.vidu.mobile.SignIn;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.db.model.DbMessage;
import me.vidu.mobile.db.repository.MessageRepository;
import me.vidu.mobile.ui.activity.message.TextChatActivity;
import me.vidu.mobile.ui.fragment.main.MessageFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.BackendServer;
import standin.ChatRoutesKt;

/** Jobs 20 and 21: the conversation list of the Message tab and the 1-to-1 text chat, as the anchor with Mateo (11). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private final BackendServer backend = StandIns.backend();
    private SignIn app;

    @After
    public void close() {
        SignIn.close();
    }

    @Before
    public void signIn() {
        // What earlier tests had Mateo send is read: the unread list at sign-in then brings none of it.
        ChatRoutesKt.getChat(backend).getMessages().forEach(m -> m.put("read", true));
        int before = backend.getReceived().size();
        app = SignIn.asAnchor();
        // Home, random match, Message, Me.
        RecyclerView tabs = app.root().findViewById(R.id.nav_list);
        until(() -> tabs.getChildCount() == 4, 5000);
        tabs.getChildAt(2).performClick();
        until(() -> app.visible(MessageFragment.class) != null, 5000);
        // The tab's first unread list is in before Mateo writes: a message that both it and IM bring counts twice.
        until(() -> {
            List<String> seen = new java.util.ArrayList<>(backend.getReceived());
            return seen.subList(before, seen.size()).stream().anyMatch(r -> r.startsWith("message/unreadList"));
        }, 5000);
        app.settle(500);
    }

    @Test
    public void anArrivingMessageShowsWithItsUnreadCountAndTheChatSendsReadsAndTranslates() {
        String hello = "Hello " + System.nanoTime();
        backend.act(11, "text", List.of(hello));
        View row = rowOf(hello);
        assertNotNull(SignIn.withText(row, "Mateo"));
        until(() -> Screens.texts(row).contains("1"), 5000);

        app.tap(hello);
        until(() -> app.current() instanceof TextChatActivity && SignIn.withText(app.root(), hello) != null, 8000);
        ((TextView) app.root().findViewById(R.id.input_text)).setText("Hi Mateo");
        app.root().findViewById(R.id.send_button).performClick();
        until(() -> SignIn.withText(app.root(), "Hi Mateo") != null && lastTo11() != null
                && "Hi Mateo".equals(lastTo11().get("content")), 8000);

        // Mateo reads it: the sent message turns read; he writes again: it shows in the open chat; a tap translates it.
        backend.act(11, "read", List.of());
        until(() -> mine("Hi Mateo") != null && mine("Hi Mateo").getReceiptState() == DbMessage.READ, 8000);
        backend.act(11, "text", List.of("how are you"));
        until(() -> SignIn.withText(app.root(), "how are you") != null, 8000);
        SignIn.withText(app.root(), "how are you").performClick();
        until(() -> SignIn.withText(app.root(), "[en] you are how") != null, 8000);

        // He types: the title says so for a while.
        backend.act(11, "type", List.of());
        until(() -> ((TextView) app.root().findViewById(R.id.title_text)).getText().toString().startsWith("Typing"), 5000);

        // He recalls it: it leaves the chat.
        backend.act(11, "recall", List.of());
        until(() -> SignIn.withText(app.root(), "[en] you are how") == null, 8000);
        assertNull(SignIn.withText(app.root(), "how are you"));
        // Opening the chat told the server over IM that what he had sent is read.
        assertEquals(Boolean.TRUE, ChatRoutesKt.getChat(backend).between("1", "11").stream()
                .filter(m -> hello.equals(m.get("content"))).findFirst().get().get("read"));
    }

    /** Waits as SignIn does; on a timeout says what the backend last received and what the screen shows. */
    private void until(java.util.function.BooleanSupplier done, long timeoutMs) {
        try {
            app.settleUntil(done, timeoutMs);
        } catch (AssertionError e) {
            List<String> seen = backend.getReceived();
            throw new AssertionError(e.getMessage() + "; backend saw " + seen.subList(Math.max(0, seen.size() - 6), seen.size())
                    + "; screen " + Screens.texts(app.root()), e);
        }
    }

    private Map<String, Object> lastTo11() {
        List<Map<String, Object>> messages = ChatRoutesKt.getChat(backend).between("1", "11");
        for (int i = messages.size() - 1; i >= 0; i--) {
            if ("1".equals(messages.get(i).get("sendUserId"))) return messages.get(i);
        }
        return null;
    }

    private DbMessage mine(String content) {
        List<DbMessage> cached = MessageRepository.INSTANCE.getCachedMessages("11");
        if (cached == null) return null;
        synchronized (cached) {
            return cached.stream().filter(m -> m.isMySend() && content.equals(m.getContent())).findFirst().orElse(null);
        }
    }

    /** The conversation row (the list's child) that shows text, once it shows. */
    private View rowOf(String text) {
        until(() -> SignIn.withText(app.root(), text) != null, 8000);
        View view = SignIn.withText(app.root(), text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }
}
