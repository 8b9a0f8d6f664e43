/*
 * Covers small utilities: AssertUtil raising BaseException with a code and its message, and
 * DoubleUtil rounding half up and formatting to a fixed number of digits, also under concurrent
 * use. It also covers EnumUtil copying IEnumModel values into EnumModel, and SqlBuilder keeping
 * SQL text and bound parameters in step.
 */
package org.peldarix.util;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.peldarix.dao.SqlBuilder;
import org.peldarix.lang.BaseException;
import org.peldarix.lang.ExceptionConfig;
import org.peldarix.model.EnumModel;
import org.peldarix.model.IEnumModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UtilTest {
    private static final Logger log = LoggerFactory.getLogger(UtilTest.class);

    @Test
    public void assertUtilRaisesTheCodeWithItsText() {
        // Constructed before any lookup, because the assertions below need the message for 9001 to
        // be available.
        new ExceptionConfig();
        try {
            AssertUtil.notEmpty("", "9001", log);
            fail();
        } catch (BaseException e) {
            assertEquals("9001", e.getErrorCode());
            assertEquals("主键为空", e.getMessage());
        }
        try {
            AssertUtil.notEmpty(Collections.emptyList(), "9999", log);
            fail();
        } catch (BaseException e) {
            // A code with no message uses the code itself as the message.
            assertEquals("9999", e.getMessage());
        }
        // Passing checks throw nothing, and notEmpty accepts strings, collections and arrays
        // alike.
        AssertUtil.isTrue(true, "9001", log);
        AssertUtil.notNull("x", "9002", log);
        AssertUtil.notEmpty(new Object[]{1}, "9001", log);
    }

    @Test
    public void doubleUtilRoundsAndFormats() {
        assertEquals(3.14, DoubleUtil.round(3.14159, DoubleUtil.TWO), 0);
        assertEquals(2.5, DoubleUtil.round(2.5, DoubleUtil.FOUR), 0);
        assertEquals(1.2346, DoubleUtil.parseText("1.23456", DoubleUtil.FOUR), 0);
        // Rounding is half up: 2.5 to 0 digits gives 3.0, and 0.125 to two digits gives 0.13
        // rather than 0.12.
        assertEquals(3.0, DoubleUtil.round(2.5, 0), 0);
        assertEquals(0.13, DoubleUtil.parseText("0.125", DoubleUtil.TWO), 0);
        // Format pads to the digit count, so 2.5 becomes "2.50".
        assertEquals("2.50", DoubleUtil.format(2.5, DoubleUtil.TWO));
    }

    @Test
    public void doubleUtilKeepsEachCallersDigitsAcrossThreads() throws Exception {
        // The other thread formats with 0 digits while this one formats with four, so digit
        // settings shared between callers would show up here as a wrong string.
        Thread other = new Thread(() -> {
            for (int i = 0; i < 100000; i++) {
                DoubleUtil.format(1, 0);
            }
        });
        other.start();
        // Asserts for as long as the other thread runs, so the two calls overlap many times.
        while (other.isAlive()) {
            assertEquals("0.1250", DoubleUtil.format(0.125, DoubleUtil.FOUR));
        }
    }

    @Test
    public void enumUtilConvertsToEnumModels() {
        IEnumModel source = new IEnumModel() {
            public String getText() { return "on"; }
            public String getValue() { return "1"; }
        };
        List list = EnumUtil.convertEnums(Arrays.asList(source));
        EnumModel model = (EnumModel) list.get(0);
        assertEquals("on", model.getText());
        assertEquals("1", model.getValue());
    }

    @Test(expected = BaseException.class)
    public void enumUtilWrapsFailures() {
        // A null element makes the conversion fail, and the failure surfaces as BaseException.
        EnumUtil.convertEnums(Arrays.<IEnumModel>asList((IEnumModel) null));
    }

    @Test
    public void sqlBuilderKeepsTextAndParametersApart() {
        // set binds a value for the next ? and returns the builder, so text and values chain in
        // the same order.
        SqlBuilder sql = new SqlBuilder("from Item where name=?").set("a").append(" and qty=?").set(2L);
        assertEquals("from Item where name=? and qty=?", sql.toString());
        assertArrayEquals(new Object[]{"a", 2L}, sql.toArray());
        // An empty builder gives a zero-length array, not null.
        assertEquals(0, new SqlBuilder().toArray().length);
    }
}
