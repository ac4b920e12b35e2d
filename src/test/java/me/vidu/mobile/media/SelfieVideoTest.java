package me.vidu.mobile.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import java.time.Duration;
import java.util.Map;
import io.agora.rtc.CameraScene;
import me.vidu.mobile.R;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.ui.activity.video.RecordSelfieVideoActivity;
import me.vidu.mobile.ui.fragment.video.SelfieVideosFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import standin.BackendServer;
import standin.MediaRoutesKt;

/** Job: a selfie video (match clip) recorded from the Me tab's tip, uploaded and saved in its slot, under review. */
@RunWith(RobolectricTestRunner.class)
public class SelfieVideoTest {
    private final BackendServer backend = StandIns.backend();
    private final Hands hands = new Hands();

    @After
    public void closeScreens() {
        MediaRoutesKt.media(backend.getAccounts().get(1L)).getClips().clear();
        CameraScene.INSTANCE.setFaces(1);
        Hands.close();
    }

    /** Native graphics, as the launcher runs: the slot's cover picture is decoded. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aClipRecordedInTheFirstSlotIsUploadedAndUnderReview() {
        recordInTheFirstSlot(false);
        hands.tap(hands.top().findViewById(R.id.confirm_image));

        hands.until(() -> !MediaRoutesKt.media(backend.getAccounts().get(1L)).getClips().isEmpty(), 20000);
        Map<String, Object> clip = MediaRoutesKt.media(backend.getAccounts().get(1L)).getClips().get(0);
        assertEquals(1, clip.get("sort"));
        assertEquals(10, clip.get("status"));
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("user/upload") && r.contains("target=30")));
        hands.until(() -> Hands.withText(slots().getChildAt(0), "Under review") != null, 5000);
        // The slot shows the cover made from the recorded clip (its frame is drawn there).
        View cover = find(slots().getChildAt(0), SimpleDraweeView.class);
        Bitmap shown = Bitmap.createBitmap(cover.getWidth(), cover.getHeight(), Bitmap.Config.ARGB_8888);
        hands.until(() -> {
            cover.draw(new Canvas(shown));
            return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) != 0;
        }, 8000);

        // Opened again, the slots come from the server: the saved one shows its cover picture.
        hands.back();
        hands.until(() -> hands.fragment(SelfieVideosFragment.class) == null && hands.top().findViewById(R.id.tv_tip) != null, 8000);
        hands.tap(hands.top().findViewById(R.id.tv_tip));
        hands.until(() -> hands.fragment(SelfieVideosFragment.class) != null && slots() != null && slots().getChildCount() == 3, 8000);
        hands.until(() -> ((SimpleDraweeView) find(slots().getChildAt(0), SimpleDraweeView.class)).getHierarchy().hasImage(), 8000);
    }

    @Test
    public void aClipWithTheFaceMostlyAwayIsNotPosted() {
        recordInTheFirstSlot(true);
        hands.tap(hands.top().findViewById(R.id.confirm_image));
        hands.until(() -> startingWith(hands.root(), "Your face was in view only") != null, 5000);
        hands.settle(500);
        assertTrue(hands.top() instanceof RecordSelfieVideoActivity);
        assertTrue(MediaRoutesKt.media(backend.getAccounts().get(1L)).getClips().isEmpty());
    }

    /** Me tab's tip, the first empty slot, the recorder: 30 s recorded (the face turning away at once, if so), ready to post. */
    private void recordInTheFirstSlot(boolean turnAway) {
        hands.signInAnchor();
        hands.tab(-1);
        hands.until(() -> hands.top().findViewById(R.id.tv_tip) != null, 8000);
        hands.tap(hands.top().findViewById(R.id.tv_tip));
        hands.until(() -> hands.fragment(SelfieVideosFragment.class) != null && slots() != null && slots().getChildCount() == 3, 8000);
        hands.tap(slots().getChildAt(0));

        // The recorder joins its room; the record button comes with the join, and the camera sees a face.
        hands.until(() -> hands.top() instanceof RecordSelfieVideoActivity && hands.top().findViewById(R.id.record_button) != null, 8000);
        hands.tap(hands.top().findViewById(R.id.record_button));
        if (turnAway) CameraScene.INSTANCE.setFaces(0);
        hands.settle(1200);
        // The 30 seconds of the recording pass on the phone's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        hands.until(() -> hands.top().findViewById(R.id.confirm_image) != null && hands.top().findViewById(R.id.confirm_image).isShown(), 5000);
        // The record button now records the take again; confirm_image is the one that hands it back.
        assertEquals("Record again", ((TextView) hands.top().findViewById(R.id.record_button)).getText().toString());
    }

    private RecyclerView slots() {
        View content = hands.fragment(SelfieVideosFragment.class).getView();
        return content == null ? null : find(content);
    }

    private static View startingWith(View view, String text) {
        if (view.isShown() && view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().startsWith(text)) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = startingWith(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static RecyclerView find(View view) {
        return (RecyclerView) find(view, RecyclerView.class);
    }

    private static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
