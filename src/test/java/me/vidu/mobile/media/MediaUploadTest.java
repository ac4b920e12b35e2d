/*
 * Checks that an 800 by 600 gallery photo, chosen as the avatar on the apply form, is cropped to a
 * 512 by 512 square before upload. Hands signs a new number in, opens the avatar tip and picks the
 * photo in the gallery picker. The stored upload bytes are then read back by file key and
 * measured.
 */
package me.vidu.mobile.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import java.io.File;
import me.vidu.mobile.Gallery;
import me.vidu.mobile.R;
import me.vidu.mobile.StandIns;
import me.vidu.mobile.ui.activity.apply.ApplyAnchorActivity;
import me.vidu.mobile.ui.fragment.profile.UploadAvatarTipFragment;
import com.solrinix.aar.matisse.ui.MatisseActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.BackendServer;
import standin.MediaRoutesKt;

/** Job: pick a photo from the gallery, crop it and upload it (the apply form's avatar). */
@RunWith(RobolectricTestRunner.class)
public class MediaUploadTest {

    @After
    public void closeScreens() {
        Hands.close();
    }

    @Test
    public void galleryPhotoIsCroppedSquareAndUploadedAsTheAvatar() throws Exception {
        BackendServer backend = StandIns.backend();
        Hands hands = new Hands();
        File photo = Hands.photo("face.jpg", 800, 600);
        // Added after new Hands(), whose constructor clears the gallery.
        Gallery.add(photo);
        hands.signInNewNumber("3005550101");
        assertTrue(hands.top() instanceof ApplyAnchorActivity);

        hands.tap(R.id.avatar_image);
        hands.until(() -> hands.fragment(UploadAvatarTipFragment.class) != null, 5000);
        hands.tap(R.id.tip_text);
        hands.tapText("Select from gallery");
        hands.until(() -> hands.top() instanceof MatisseActivity, 5000);
        hands.until(() -> Hands.withText(hands.root(), "face.jpg") != null, 5000);
        hands.tapText("face.jpg");
        hands.tap(R.id.button_apply);

        BackendServer.Account account = backend.accountOf("573005550101");
        hands.until(() -> account.getAvatar().contains("/files/"), 10000);
        // The file key is whatever follows /files/ in the avatar URL, seven characters past the
        // index where /files/ starts.
        byte[] stored = MediaRoutesKt.getUploadedFiles().get(account.getAvatar().substring(account.getAvatar().indexOf("/files/") + 7));
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the bounds are decoded, so outWidth and outHeight are filled without building a
        // bitmap.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(stored, 0, stored.length, size);
        assertEquals(512, size.outWidth);
        assertEquals(512, size.outHeight);
        // After the upload the app stays on the apply form.
        assertTrue(hands.top() instanceof ApplyAnchorActivity);
    }
}
