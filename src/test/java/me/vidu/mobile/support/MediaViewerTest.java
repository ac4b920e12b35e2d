package me.vidu.mobile.support;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import app.prefs.AppPreferences;
import me.vidu.mobile.R;
import me.vidu.mobile.SignIn;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.bean.message.NormalVideo;
import me.vidu.mobile.db.repository.ChatUserRepository;
import me.vidu.mobile.ui.activity.message.TextChatActivity;
import me.vidu.mobile.ui.activity.picture.NormalPictureActivity;
import me.vidu.mobile.ui.activity.video.NormalVideoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.BackendServer;
import standin.ImServerKt;

/** Job: the media viewers. A picture or a video Arjun sends opens in its viewer when tapped in the chat. */
@RunWith(RobolectricTestRunner.class)
public class MediaViewerTest {
    private final BackendServer backend = StandIns.backend();

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private static List<View> pictures(SignIn app) {
        List<View> found = new ArrayList<>();
        collect(app.root(), R.id.picture_view, found);
        return found;
    }

    @Test
    public void aPictureAndAVideoOpenInTheirViewers() {
        SignIn app = SignIn.asAnchor();
        app.settleUntil(() -> ImServerKt.getIm(backend).isOnline(1), 10000);
        // Arjun: a chat no other test writes in (an earlier one may have blocked him).
        backend.getRelations().unblock(1, 14);
        RecyclerView tabs = app.root().findViewById(R.id.nav_list);
        app.settleUntil(() -> tabs.getChildCount() > 2, 5000);
        tabs.getChildAt(2).performClick();
        // The tab first restores the chats backed up at an earlier logout; messages come after it, not into it.
        app.settleUntil(() -> !AppPreferences.INSTANCE.getNeedLoadChatUser(), 15000);
        backend.act(14, "picture", List.of());
        backend.act(14, "video", List.of());
        // Both are in the local chat (the video, type 70, last) before the chat is opened.
        app.settleUntil(() -> ChatUserRepository.INSTANCE.getChatUser(5, "14") != null
                && ChatUserRepository.INSTANCE.getChatUser(5, "14").getLastMessage() != null
                && ChatUserRepository.INSTANCE.getChatUser(5, "14").getLastMessage().getType() == 70, 10000);
        app.settleUntil(() -> SignIn.withText(app.root(), "Arjun") != null, 5000);
        app.tap("Arjun");
        app.settleUntil(() -> app.current() instanceof TextChatActivity && pictures(app).size() >= 2, 15000);

        pictures(app).get(pictures(app).size() - 2).performClick();
        app.settleUntil(() -> app.current() instanceof NormalPictureActivity, 3000);
        app.current().onBackPressed();
        app.settleUntil(() -> app.current() instanceof TextChatActivity, 3000);

        pictures(app).get(pictures(app).size() - 1).performClick();
        app.settleUntil(() -> app.current() instanceof NormalVideoActivity, 3000);
        assertTrue(((NormalVideo) app.started.getSerializableExtra("normal_video")).getVideoUrl().endsWith("video/14.mp4"));
    }
}
