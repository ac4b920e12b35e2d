/*
 * Checks under Robolectric that FontManager has no regular typeface before loadTypefaces, has both
 * afterwards, and keeps the same instance when loading repeats.
 */
package font;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Typeface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontManagerTest {
    @Test
    public void loadsBothTypefacesFromAssetsOnce() {
        // This holds only while nothing in this run has loaded the singleton yet.
        assertNull(FontManager.INSTANCE.getRegularTypeface());
        FontManager.INSTANCE.loadTypefaces(RuntimeEnvironment.getApplication());
        Typeface regular = FontManager.INSTANCE.getRegularTypeface();
        assertNotNull(regular);
        assertNotNull(FontManager.INSTANCE.getBoldTypeface());
        // A second load must not replace the typeface: assertSame compares identity, not equality.
        FontManager.INSTANCE.loadTypefaces(RuntimeEnvironment.getApplication());
        assertSame(regular, FontManager.INSTANCE.getRegularTypeface());
    }
}
