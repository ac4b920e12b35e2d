package me.vidu.mobile.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import me.vidu.mobile.db.model.DbChatUser;
import me.vidu.mobile.db.repository.ChatUserRepository;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.ImServerKt;

/** Job: the IM connection. Signed in, the app connects through the Dart module to the IM server; a message sent to it arrives. */
@RunWith(RobolectricTestRunner.class)
public class ImConnectionTest {
    private final Screens s = new Screens();

    @After
    public void signOut() {
        s.signOut();
    }

    @Test
    public void messageFromAnotherUserReachesTheConversationsAndIsAcknowledged() {
        s.signIn();
        s.until(() -> ImServerKt.getIm(s.backend).isOnline(1), 10000);

        s.backend.act(11, "text", List.of("Hello"));
        s.until(() -> ChatUserRepository.INSTANCE.getChatUser(5, "11") != null, 10000);
        DbChatUser mateo = ChatUserRepository.INSTANCE.getChatUser(5, "11");
        assertEquals("Mateo", mateo.getUsername());
        assertEquals(1, mateo.getUnreadCount());
        assertEquals("Hello", mateo.getLastMessage().getContent());
        // The delivery receipt goes back over IM to the sender.
        s.until(() -> ImServerKt.getIm(s.backend).getSent().stream()
            .anyMatch(f -> f.getTo().equals("11") && f.getDataContent().contains("301")), 5000);
        assertTrue(ImServerKt.getIm(s.backend).isOnline(1));
    }
}
