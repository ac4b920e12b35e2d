/*
 * Round-trips an Item through JsonUtils' toJson and fromJson. It then checks that fromJson gives
 * null for each bad input: text that is not JSON, null, and the empty string.
 */
package me.vidu.mobile.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import json.JsonUtils;
import org.junit.Test;

/** JsonUtils: callers rely on null (not an exception) for missing or malformed JSON. */
public class JsonUtilsTest {
    static class Item {
        String name;
        int count;
    }

    @Test
    public void roundTripAndBadInput() {
        Item item = new Item();
        item.name = "a";
        item.count = 3;
        Item back = JsonUtils.INSTANCE.fromJson(JsonUtils.INSTANCE.toJson(item), Item.class);
        assertEquals("a", back.name);
        assertEquals(3, back.count);
        assertNull(JsonUtils.INSTANCE.fromJson("{not json", Item.class));
        assertNull(JsonUtils.INSTANCE.fromJson(null, Item.class));
        assertNull(JsonUtils.INSTANCE.fromJson("", Item.class));
    }
}
