/*
 * Writes a string, an int and a list into KvStore and calls init again. It then reads them back
 * and checks that missing keys return the default passed in.
 */
package me.vidu.mobile.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.cache.KvStore;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** KvStore keeps values across a re-init (the store is persistent) and lists keep their element type. */
@RunWith(RobolectricTestRunner.class)
public class KvStoreTest {
    public static class Item {
        public String name;
    }

    @Test
    public void valuesSurviveReinitAndListsKeepType() {
        KvStore.INSTANCE.init(RuntimeEnvironment.getApplication(), false);
        KvStore.INSTANCE.putString("k", "v");
        KvStore.INSTANCE.putInt("n", 7);
        Item item = new Item();
        item.name = "x";
        KvStore.INSTANCE.putList("items", Arrays.asList(item));
        // Initialising again on the same application must leave the earlier values readable.
        KvStore.INSTANCE.init(RuntimeEnvironment.getApplication(), false);
        assertEquals("v", KvStore.INSTANCE.getString("k", null));
        assertEquals(7, KvStore.INSTANCE.getInt("n", 0));
        assertEquals("d", KvStore.INSTANCE.getString("missing", "d"));
        // Reading .name casts the first element to Item, which fails unless getList rebuilt Item
        // objects from the stored list.
        List<Item> items = KvStore.INSTANCE.getList("items", Item.class, null);
        assertEquals("x", items.get(0).name);
        assertNull(KvStore.INSTANCE.getList("missing", Item.class, null));
    }
}
