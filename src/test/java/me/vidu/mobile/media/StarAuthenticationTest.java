/*
 * Drives star-anchor authentication end to end under Robolectric. Each test signs in an anchor,
 * goes from the Me tab to the call rules page and follows its apply link. It then checks what the
 * authentication screens show and which requests the backend server recorded. The received-request
 * log is cleared at the start of each test, so request counts cover only that test's steps. The
 * @After hook resets account 2's star status and closes the screens, so no test inherits an
 * application left by the other. One test expects the apply control to send nothing. The other
 * goes through the agreement, the photo and the upload to a pending status.
 */
package me.vidu.mobile.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import javax.imageio.ImageIO;
import me.vidu.mobile.Browser;
import me.vidu.mobile.R;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.ui.activity.star.StarTakePhotoActivity;
import me.vidu.mobile.ui.fragment.star.AuthenticationAgreementFragment;
import me.vidu.mobile.ui.fragment.star.AuthenticationFragment;
import me.vidu.mobile.ui.fragment.star.FaceMatchingFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.BackendServer;
import standin.MediaRoutesKt;

/** Job: star authentication from the call rules page's applyStar link: status, agreement, a photo by the front camera, applied. */
@RunWith(RobolectricTestRunner.class)
public class StarAuthenticationTest {
    /**
     * Backend handle: the tests read and reset its received-request log and its per-account media
     * records, which are looked up by account id (1L, 2L).
     */
    private final BackendServer backend = StandIns.backend();
    private final Hands hands = new Hands();

    @After
    public void closeScreens() {
        // The applying test leaves account 2 at "pending"; setting the status back to null lets a
        // later run of either test start from no application.
        MediaRoutesKt.media(backend.getAccounts().get(2L)).setStarStatus(null);
        Hands.close();
    }

    /** The Me tab, "About us", the call rules page, and its link "Apply to be a star anchor". */
    private void followTheStarLink() {
        // The navigation list's last child is taken as the Me tab, so the wait below must see at
        // least one laid-out child before indexing, or getChildAt would return null.
        RecyclerView tabs = hands.top().findViewById(R.id.nav_list);
        hands.until(() -> tabs.getChildCount() > 0, 5000);
        hands.tap(tabs.getChildAt(tabs.getChildCount() - 1));
        hands.tapText("About us");
        hands.tapText("Call rules");
        // Waiting until the page's link map holds the apply link keeps follow from running before
        // the page content has loaded.
        hands.until(() -> Browser.in(hands.root()) != null && Browser.in(hands.root()).links().containsKey("Apply to be a star anchor"), 8000);
        Browser.in(hands.root()).follow("Apply to be a star anchor");
    }

    @Test
    public void withLessChatTimeTheApplicationStaysClosed() {
        // Cleared first so that the zero count of apply requests at the end reflects only this
        // test's taps.
        backend.getReceived().clear();
        hands.signInAnchor();
        followTheStarLink();
        hands.until(() -> hands.fragment(AuthenticationFragment.class) != null, 8000);
        String closed = RuntimeEnvironment.getApplication().getString(R.string.authentication_status_not_qualification);
        assertTrue(Hands.withText(hands.root(), closed) != null);
        // Tapping the apply control here must leave the same fragment on screen and send no
        // request.
        hands.tap(R.id.view7);
        assertTrue(hands.fragment(AuthenticationFragment.class) != null);
        // The trailing space in "user/starApply " makes the filter match only that exact route,
        // not longer routes that share its prefix.
        assertEquals(0, backend.getReceived().stream().filter(r -> r.startsWith("user/starApply ")).count());
    }

    @Test
    public void anAnchorWithEnoughChatTimeAppliesWithAFacePhoto() throws Exception {
        // The second seeded anchor (+57 3000000002): its seeded calls give it 30000 seconds or more, the least that may apply.
        backend.getReceived().clear();
        // Signing in with this number selects account 2, whose star status and face photo URL are
        // read below.
        hands.signInAnchor("3000000002");
        followTheStarLink();
        hands.until(() -> hands.fragment(AuthenticationFragment.class) != null, 8000);
        assertTrue(hands.top().findViewById(R.id.view7).isEnabled());
        hands.tap(R.id.view7);
        hands.until(() -> hands.fragment(AuthenticationAgreementFragment.class) != null, 8000);
        hands.tap(R.id.agreement_text);

        // The front camera sees a face: the button takes the photo.
        hands.until(() -> hands.top() instanceof StarTakePhotoActivity && hands.top().findViewById(R.id.info_text).isEnabled(), 8000);
        hands.tap(R.id.info_text);
        hands.until(() -> hands.fragment(FaceMatchingFragment.class) != null, 8000);
        // The server-side status turns "pending" only after both the photo upload and the apply
        // request, so this wait allows up to 10 s.
        hands.until(() -> "pending".equals(MediaRoutesKt.media(backend.getAccounts().get(2L)).getStarStatus()), 10000);
        String pending = RuntimeEnvironment.getApplication().getString(R.string.authentication_status_pending);
        hands.until(() -> Hands.withText(hands.root(), pending) != null, 5000);
        assertTrue(backend.getReceived().stream().anyMatch(r -> r.startsWith("user/upload") && r.contains("target=90")));
        // Exactly one apply request: the flow must not submit twice.
        assertEquals(1, backend.getReceived().stream().filter(r -> r.startsWith("user/starApply ")).count());
        // The face photo uploaded is the camera's frame as a JPEG: the engine films 640 x 360, not turned.
        String face = MediaRoutesKt.media(backend.getAccounts().get(2L)).getFaceImgUrl();
        // The key into the uploaded-files map is the part of the URL after "/files/"; for example,
        // a URL ending in "/files/a/b.jpg" gives the key "a/b.jpg".
        byte[] photo = MediaRoutesKt.getUploadedFiles().get(face.substring(face.indexOf("/files/") + "/files/".length()));
        // 0xFF 0xD8 is the JPEG start-of-image marker; the length check guards the two index
        // reads.
        assertTrue(photo.length > 2 && photo[0] == (byte) 0xFF && photo[1] == (byte) 0xD8);
        // ImageIO decodes the bytes on the JVM, independent of Android's decoder, only to read the
        // pixel size.
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(photo));
        assertEquals(640, picture.getWidth());
        assertEquals(360, picture.getHeight());
    }
}
