/*
 * Signs the seeded anchor in and opens its profile editor from the Me tab, by way of the avatar
 * badge and the user detail screen. It adds a gallery photo through the album screen, then submits
 * a biography. A biography with a phone number is refused with the server's toast, and no review
 * is stored. A plain one creates a review holding the biography and the new album id. The same
 * button then cancels the review, which the backend records as a profileUpdateCancel request.
 */
package me.vidu.mobile.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import me.vidu.mobile.Gallery;
import me.vidu.mobile.R;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.ui.activity.user.UserDetailActivity;
import me.vidu.mobile.ui.fragment.profile.EditAlbumFragment;
import me.vidu.mobile.ui.fragment.profile.EditProfileFragment;
import com.solrinix.aar.matisse.ui.MatisseActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import java.util.List;
import standin.HomeRoutesKt;
import standin.BackendServer;
import standin.MediaRoutesKt;

/** Job: edit the own profile from the Me tab (a biography and an album photo), which goes to review; and take it back. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    private final BackendServer backend = StandIns.backend();
    private final Hands hands = new Hands();

    @After
    public void closeScreens() {
        // Clears account 1's pending review whatever step the test stopped at, before the screens
        // are closed.
        MediaRoutesKt.media(backend.getAccounts().get(1L)).setReview(null);
        Hands.close();
    }

    @Test
    public void editsGoToReviewAndTheReviewCanBeTakenBack() throws Exception {
        BackendServer.Account anchor = backend.getAccounts().get(1L);
        Gallery.add(Hands.photo("beach.jpg", 640, 480));
        HomeRoutesKt.home(backend, 1).setLanguages(List.of("2"));
        // Emptied so the final check only sees requests made during this test.
        backend.getReceived().clear();
        hands.signInAnchor();
        hands.tab(-1);
        hands.until(() -> hands.root().findViewById(R.id.avatarBadge) != null && hands.root().findViewById(R.id.avatarBadge).isShown(), 5000);
        hands.tap(R.id.avatarBadge);
        // The wait for the click listener matters because tap only calls performClick, which does
        // nothing before the screen has wired the avatar.
        hands.until(() -> hands.top() instanceof UserDetailActivity && hands.root().findViewById(R.id.avatar_image).hasOnClickListeners(), 8000);
        hands.tap(R.id.avatar_image);
        hands.until(() -> hands.fragment(EditProfileFragment.class) != null, 8000);

        // An album photo from the gallery, through the album screen.
        hands.tap(R.id.settings_first);
        hands.until(() -> hands.fragment(EditAlbumFragment.class) != null && Hands.withText(hands.root(), "+") != null, 8000);
        int before = MediaRoutesKt.media(anchor).getAlbums().size();
        hands.tapText("+");
        hands.tapText("Select from gallery");
        hands.until(() -> hands.top() instanceof MatisseActivity, 5000);
        hands.until(() -> Hands.withText(hands.root(), "beach.jpg") != null, 5000);
        hands.tapText("beach.jpg");
        hands.tap(R.id.button_apply);
        hands.until(() -> MediaRoutesKt.media(anchor).getAlbums().size() == before + 1, 10000);
        // The new photo is appended, so it sits at index before: with 3 existing photos it is at
        // index 3.
        Object albumId = MediaRoutesKt.media(anchor).getAlbums().get(before).get("id");
        // Back finishes the album screen and Hands destroys it, returning to the editor.
        hands.back();
        hands.until(() -> hands.fragment(EditProfileFragment.class) != null, 5000);

        // A biography with a phone number in it is refused (10013), and the server's reason shows.
        TextView biography = hands.root().findViewById(R.id.edit_text);
        biography.setText("Call me at 3001234567");
        hands.tap(R.id.text_view);
        hands.until(() -> "no contact numbers in the biography".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The refused submit must leave no review on the server.
        assertNull(MediaRoutesKt.media(anchor).getReview());

        biography.setText("I sing and paint.");
        hands.tap(R.id.text_view);
        String success = RuntimeEnvironment.getApplication().getString(R.string.edit_profile_fragment_submit_review_success_tip);
        hands.until(() -> Hands.withText(hands.root(), success) != null, 5000);
        assertEquals("I sing and paint.", MediaRoutesKt.media(anchor).getReview().get("biography"));
        // albumIds holds only the photo added above, written as a one-element bracketed list.
        assertEquals("[" + albumId + "]", MediaRoutesKt.media(anchor).getReview().get("albumIds"));

        // Under review the button takes the change back.
        hands.tapText(RuntimeEnvironment.getApplication().getString(R.string.common_get_it));
        TextView button = hands.root().findViewById(R.id.text_view);
        // While a review is pending the submit button is relabelled, and tapping it withdraws the
        // change.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.edit_profile_save_review), button.getText().toString());
        hands.tap(button);
        hands.until(() -> MediaRoutesKt.media(anchor).getReview() == null, 5000);
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("user/profileUpdateCancel")));
    }
}
