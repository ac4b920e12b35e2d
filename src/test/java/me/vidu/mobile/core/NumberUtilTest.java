package me.vidu.mobile.core;

import static org.junit.Assert.assertEquals;

import app.util.NumberUtil;
import org.junit.Test;

/** The call screens' counts: thousands as K and millions as M, with no "1000.0K" at the boundary. */
public class NumberUtilTest {
    @Test
    public void bigNumbersRoundIntoTheirUnit() {
        assertEquals("999", NumberUtil.INSTANCE.formatBigNumber("999"));
        assertEquals("999.9K", NumberUtil.INSTANCE.formatBigNumber("999949"));
        assertEquals("1.0M", NumberUtil.INSTANCE.formatBigNumber("999950"));
    }
}
