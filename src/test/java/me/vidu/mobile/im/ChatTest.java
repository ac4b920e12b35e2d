package me.vidu.mobile.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import me.vidu.mobile.AudioDevices;
import me.vidu.mobile.R;
import me.vidu.mobile.SignIn;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.db.model.DbMessage;
import me.vidu.mobile.db.repository.MessageRepository;
import me.vidu.mobile.ui.activity.message.TextChatActivity;
import me.vidu.mobile.ui.fragment.main.MessageFragment;
import me.vidu.mobile.ui.fragment.textchat.EditReplyTemplateFragment;
import me.vidu.mobile.ui.fragment.textchat.TextChatSettingsFragment;
import me.vidu.mobile.view.textchat.RecordAudioSVGAImageView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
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
        app.tab(2);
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

    @Test
    public void aChatRowShowsTheUsersOnlineStatusAsHomeDoes() {
        // Mateo (11) is free, Omar (12) busy: the rows ask /user/profileBriefs for it.
        String mateo = "Status " + System.nanoTime(), omar = "Status " + System.nanoTime();
        backend.act(11, "text", List.of(mateo));
        backend.act(12, "text", List.of(omar));
        View mateoRow = rowOf(mateo), omarRow = rowOf(omar);
        until(() -> Screens.texts(mateoRow).contains("Online") && Screens.texts(omarRow).contains("Busy"), 5000);
    }

    @Test
    public void aReplyTemplateAddedFromTheChatGoesIntoTheInput() {
        openChatWithMateo();
        RecyclerView menu = app.root().findViewById(R.id.quick_reply_list);
        menu.getChildAt(1).performClick();
        until(() -> app.root().findViewById(R.id.manageButton) != null && app.root().findViewById(R.id.manageButton).isShown(), 3000);
        app.root().findViewById(R.id.manageButton).performClick();
        until(() -> app.visible(EditReplyTemplateFragment.class) != null, 5000);
        app.root().findViewById(R.id.template_text).performClick();
        app.settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String words = "See you at eight " + System.nanoTime();
        ((TextView) dialog.findViewById(R.id.template_edit_text)).setText("  " + words + " ");
        dialog.findViewById(R.id.close_image).performClick();
        until(() -> !dialog.isShowing() && SignIn.withText(app.root(), words) != null, 5000);

        // Back in the chat the panel, shown again, lists it; a tap puts it in the input.
        app.current().onBackPressed();
        until(() -> app.current() instanceof TextChatActivity, 3000);
        menu.getChildAt(1).performClick();
        app.settle(300);
        menu.getChildAt(1).performClick();
        until(() -> SignIn.withText(app.root(), words) != null, 3000);
        app.tap(words);
        assertEquals(words, ((TextView) app.root().findViewById(R.id.input_text)).getText().toString());

        // Its menu (Manage, the row's icon) deletes it: Delete, then the dialog's Delete.
        app.root().findViewById(R.id.manageButton).performClick();
        until(() -> app.visible(EditReplyTemplateFragment.class) != null && SignIn.withText(app.root(), words) != null, 5000);
        View row = SignIn.withText(app.root(), words);
        while (row.findViewById(R.id.icon_delete) == null) row = (View) row.getParent();
        row.findViewById(R.id.icon_delete).performClick();
        app.settle(300);
        ListView items = (ListView) firstOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        items.performItemClick(items.getChildAt(0), 0, items.getItemIdAtPosition(0));
        app.settle(300);
        app.tap(app.root().getContext().getString(R.string.common_delete));
        until(() -> SignIn.withText(app.root(), words) == null, 5000);
    }

    @Test
    public void aFriendsChatSettingsSetTheAliasAndFreeChatAndRemoveTheFriend() {
        backend.act(11, "friendRequest", List.of());
        backend.act(1, "acceptFriend", List.of("11"));
        openChatWithMateo();
        until(() -> app.root().findViewById(R.id.attach_button).isShown(), 5000);
        app.root().findViewById(R.id.attach_button).performClick();
        until(() -> app.visible(TextChatSettingsFragment.class) != null, 5000);

        app.root().findViewById(R.id.item_one).performClick();
        app.settle(300);
        AlertDialog alias = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) firstOf(alias.getWindow().getDecorView(), EditText.class)).setText("Teo");
        alias.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> sawCall("friend/alias") && SignIn.withText(app.root().findViewById(R.id.item_one), "Teo") != null, 5000);

        app.root().findViewById(R.id.item_three).performClick();
        until(() -> sawCall("friend/free"), 5000);

        // Delete friend, Confirm: no longer friends, not blocked, and the settings close.
        app.root().findViewById(R.id.description_text).performClick();
        app.settle(300);
        app.tap(app.root().getContext().getString(R.string.common_confirm));
        until(() -> !backend.getRelations().areFriends(1, 11) && app.visible(TextChatSettingsFragment.class) == null, 5000);
        assertFalse(backend.getRelations().isBlocked(1, 11));
    }

    @Test
    public void aVoiceMessageHeldIsRecordedSentShownAndPlayed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioDevices.install();
        List<ShadowMediaPlayer> players = new java.util.ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        openChatWithMateo();
        ((RecyclerView) app.root().findViewById(R.id.quick_reply_list)).getChildAt(0).performClick();
        app.settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecordAudioSVGAImageView mic = dialog.findViewById(R.id.record_animation);
        until(mic::getMEnablePressed, 5000);

        // Held for 2.5 s, then lifted: the dialog sends a voice message of the seconds it recorded.
        long down = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        app.settle(2500);
        mic.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        until(() -> lastTo11() != null && Integer.valueOf(40).equals(((Number) lastTo11().get("type")).intValue()), 10000);
        Map<?, ?> voice = new com.google.gson.Gson().fromJson((String) lastTo11().get("content"), Map.class);
        int seconds = ((Double) voice.get("second")).intValue();
        assertTrue(seconds >= 2);
        try (java.io.InputStream in = new java.net.URL((String) voice.get("voiceUrl")).openStream()) {
            assertEquals("#!AMR\n", new String(in.readNBytes(6), java.nio.charset.StandardCharsets.US_ASCII));
        }
        // It shows at the end of the chat; a tap on its bubble plays it, as long as it was recorded, to the end.
        voiceIcon(seconds, R.id.left_icon).performClick();
        until(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED, 10000);
        assertTrue(players.get(0).getMediaInfo().duration >= seconds * 1000);

        // Mateo's voice message, longer than one's own: a tap on its play icon streams the clip from the address it carries
        // and plays it.
        int theirs = seconds + 3;
        backend.act(11, "voice", List.of(String.valueOf(theirs)));
        voiceIcon(theirs, R.id.playIcon).performClick();
        until(() -> players.size() == 2 && players.get(1).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED, 10000);
        assertEquals(theirs * 1000, players.get(1).getMediaInfo().duration);
    }

    /** The play icon (ICON) of the voice message of SECONDS, once it shows at the end of the chat (scrolled down to). */
    private View voiceIcon(int seconds, int icon) {
        RecyclerView list = app.root().findViewById(R.id.message_list);
        until(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return SignIn.withText(app.root(), seconds + "''") != null;
        }, 8000);
        View row = SignIn.withText(app.root(), seconds + "''");
        while (row.findViewById(icon) == null) row = (View) row.getParent();
        return row.findViewById(icon);
    }

    private void openChatWithMateo() {
        String hello = "Hi there " + System.nanoTime();
        backend.act(11, "text", List.of(hello));
        rowOf(hello);
        app.tap(hello);
        until(() -> app.current() instanceof TextChatActivity && SignIn.withText(app.root(), hello) != null, 8000);
    }

    private boolean sawCall(String path) {
        List<String> seen = new java.util.ArrayList<>(backend.getReceived());
        return seen.stream().anyMatch(r -> r.startsWith(path) || r.startsWith("/" + path));
    }

    private static View firstOf(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = firstOf(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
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
