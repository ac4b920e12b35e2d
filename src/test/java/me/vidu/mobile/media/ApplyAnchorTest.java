/*
 * Drives the anchor application through the app's own screens under Robolectric, with the
 * backend's account records and request log checked after each step. Hands signs a new +57 number
 * in, which lands on the apply form, and taps, camera shots and gallery picks fill it. The first
 * test fills everything, including a refused landscape clip, and expects the under-review screen
 * right away and again after a fresh splash launch. The second submits only text and expects no
 * profile update to be sent. The backend then rejects the application, and the test expects the
 * reason at the next start.
 */
package me.vidu.mobile.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import me.vidu.mobile.Gallery;
import me.vidu.mobile.R;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.ui.activity.apply.ApplyAnchorActivity;
import me.vidu.mobile.ui.activity.splash.SplashActivity;
import me.vidu.mobile.ui.fragment.apply.ApplyAnchorUnderReviewFragment;
import me.vidu.mobile.ui.fragment.profile.UploadAvatarTipFragment;
import com.solrinix.aar.matisse.ui.MatisseActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.BackendServer;
import standin.MediaRoutesKt;

/** Job: apply to become an anchor, from the form to the review screen, and what a new start shows then. */
@RunWith(RobolectricTestRunner.class)
public class ApplyAnchorTest {
    private final BackendServer backend = StandIns.backend();
    /**
     * Field initialisers run before each test method, so the Hands constructor's gallery clear
     * happens first and clips added in the test body survive.
     */
    private final Hands hands = new Hands();

    @After
    public void closeScreens() {
        // Destroys every activity built and signs out, so this test's session does not carry into
        // the next.
        Hands.close();
    }

    @Test
    public void filledFormGoesToReviewWithTheSerialAndANewStartShowsIt() throws Exception {
        Gallery.add(Hands.clip("clip.mp4", 5, 360, 640));
        Gallery.add(Hands.clip("wide.mp4", 5, 640, 360));
        hands.signInNewNumber("3005550102");
        // The account key is 57 followed by the local number, the same key Hands.signIn uses to
        // look up the OTP.
        BackendServer.Account account = backend.accountOf("573005550102");

        // Avatar by the camera; video from the gallery; the four album photos by the camera.
        hands.tap(R.id.avatar_image);
        hands.until(() -> hands.fragment(UploadAvatarTipFragment.class) != null, 5000);
        hands.tap(R.id.tip_text);
        // Set just before the tap, because answering the camera in Hands.settle consumes capture
        // and resets it to null.
        hands.capture = Hands.photo("me.jpg", 300, 400);
        hands.tapText("Take photo");
        // The avatar counts as uploaded once its URL points under /files/.
        hands.until(() -> account.getAvatar().contains("/files/"), 10000);
        // A landscape clip is refused with the tip; then a portrait one.
        for (String name : new String[] {"wide.mp4", "clip.mp4"}) {
            hands.tap(R.id.video_image);
            hands.tapText("Select from gallery");
            hands.until(() -> hands.top() instanceof MatisseActivity, 5000);
            hands.until(() -> Hands.withText(hands.root(), name) != null, 5000);
            hands.tapText(name);
            hands.tap(R.id.button_apply);
            // Only the portrait clip (360 by 640 in its track header) is accepted, so the loop
            // stops before waiting for the refusal tip that only wide.mp4 (640 by 360) gets.
            if (name.equals("clip.mp4")) break;
            hands.until(() -> Hands.withText(hands.root(), "Please upload a vertical video.") != null, 10000);
            hands.tapText("Get it");
            // The refused clip must not reach the upload route.
            assertFalse(received("user/videoUpdateByAgent"));
        }
        hands.until(() -> received("user/videoUpdateByAgent"), 10000);
        RecyclerView slots = hands.top().findViewById(R.id.recycler_list);
        for (int i = 0; i < 4; i++) {
            // A per-iteration copy for the lambda, which needs an effectively final value: after
            // slot 0 the album count must be 1, and after slot 3 it must be 4.
            int uploaded = i + 1;
            hands.capture = Hands.photo("album" + i + ".jpg", 200, 200);
            hands.tap(slots.getChildAt(i));
            hands.tapText("Take photo");
            hands.until(() -> MediaRoutesKt.media(account).getAlbums().size() == uploaded, 10000);
        }
        ((TextView) hands.top().findViewById(R.id.birthday_edit)).setText("Camila Rojas");
        ((TextView) hands.top().findViewById(R.id.biography_edit)).setText("I sing and paint.");
        hands.tap(R.id.biography_title);

        hands.until(() -> hands.fragment(ApplyAnchorUnderReviewFragment.class) != null, 10000);
        assertTrue(account.getApplyPending());
        // The text typed into birthday_edit is what ends up as the account's username.
        assertEquals("Camila Rojas", account.getUsername());
        TextView message = hands.root().findViewById(R.id.status_image);
        // The review message shows the account id prefixed with S, so id 42 shows S42.
        assertTrue(message.getText().toString().contains("S" + account.getId()));

        // Relaunching the splash screen without signing out must route straight back to the review
        // fragment, because the account stays pending.
        hands.launch(SplashActivity.class, new Intent());
        hands.until(() -> hands.fragment(ApplyAnchorUnderReviewFragment.class) != null, 10000);
    }

    @Test
    public void incompleteFormSendsNothingAndARejectionShowsItsReasonAtTheNextStart() {
        hands.signInNewNumber("3005550103");
        BackendServer.Account account = backend.accountOf("573005550103");
        ((TextView) hands.top().findViewById(R.id.birthday_edit)).setText("Camila Rojas");
        ((TextView) hands.top().findViewById(R.id.biography_edit)).setText("I sing and paint.");
        // Counts profile updates sent so far; the trailing space in the prefix keeps it from
        // matching longer paths such as user/profileUpdateCancel.
        long sent = backend.getReceived().stream().filter(r -> r.startsWith("user/profileUpdate ")).count();
        hands.tap(R.id.biography_title);
        // Gives the app time to send anything before the count is compared; with no avatar, video
        // or album photos the submit must send nothing.
        hands.settle(500);
        assertEquals(sent, backend.getReceived().stream().filter(r -> r.startsWith("user/profileUpdate ")).count());

        // Marked pending on the server first, then the backend pushes the rejection with its
        // reason for this account id.
        account.setApplyPending(true);
        backend.act(5017, "applyReview", List.of(String.valueOf(account.getId()), "Blurry photos"));
        hands.launch(SplashActivity.class, new Intent());
        hands.until(() -> hands.top() instanceof ApplyAnchorActivity
                && Hands.withText(hands.root(), "Your application was not approved: Blurry photos") != null, 10000);
    }

    private boolean received(String path) {
        // The space after the path separates it from the request's arguments, so a longer path
        // with the same start does not match.
        return backend.getReceived().stream().anyMatch(r -> r.startsWith(path + " "));
    }
}
