/*
 * Checks that resource ids written as literal numbers still match the ones the build generates.
 * One test reads the R$color and R$drawable sources from the main tree, parses each hex int field
 * and compares it with the generated R class. The other looks up literal ids through Resources and
 * asserts their type or entry name.
 */
package me.vidu.mobile;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ids that the code ships or writes as numbers are the ones the resources get. */
@RunWith(RobolectricTestRunner.class)
public class NumericIdsTest {
    @Test
    public void shippedColorAndDrawableIdsAreTheGeneratedOnes() throws Exception {
        for (Class<?> type : new Class<?>[] {R.color.class, R.drawable.class}) {
            String shipped = new String(Files.readAllBytes(Paths.get("src/main/java/me/vidu/mobile/R$" + type.getSimpleName() + ".java")));
            // Captures the field name and its hex digits from lines like "int name = 0x7f060001;".
            Matcher m = Pattern.compile("int\\s+(\\w+)\\s*=\\s*0x([0-9a-fA-F]+)\\s*;").matcher(shipped);
            int count = 0;
            while (m.find()) {
                Field field = type.getField(m.group(1));
                assertEquals(m.group(1), Integer.parseInt(m.group(2), 16), field.getInt(null));
                count++;
            }
            // Needing more than 600 matches means a source whose format no longer matches the
            // pattern fails instead of passing empty.
            assertEquals(true, count > 600);
        }
    }

    @Test
    public void numbersInTheCodeNameResourcesOfTheirType() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("string", res.getResourceTypeName(2131886637));
        // The format argument 6 fills the string's placeholder.
        assertEquals("Every 6 hours", res.getString(2131886639, 6));
        assertEquals("fragment_selfie_videos", res.getResourceEntryName(2131558533));
        assertEquals("layout", res.getResourceTypeName(2131558754));
        assertEquals("style", res.getResourceTypeName(2131951895));
        assertEquals("id", res.getResourceTypeName(2131361811));
        assertEquals("drawable", res.getResourceTypeName(2131231249));
    }
}
