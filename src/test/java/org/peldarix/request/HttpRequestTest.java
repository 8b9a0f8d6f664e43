/*
 * Pins HttpRequest's typed parameter getters on a mock servlet request. A missing name gives ""
 * for a single string, 0 for numbers and null for arrays and dates. Text that doesn't parse gives
 * 0 or null instead of an exception. Array getters convert element by element, but a date array is
 * all or nothing.
 */
package org.peldarix.request;

import static org.junit.Assert.*;

import java.util.Date;

import org.junit.Test;
import org.peldarix.util.DateUtil;
import org.springframework.mock.web.MockHttpServletRequest;

public class HttpRequestTest {

    @Test
    public void typedGettersGiveEmptyOrZeroForMissingAndBadValues() {
        MockHttpServletRequest mock = new MockHttpServletRequest();
        mock.addParameter("s", "text");
        mock.addParameter("n", "12");
        mock.addParameter("x", "1.5");
        mock.addParameter("bad", "abc");
        // In numeric arrays the element "abc" becomes 0, so {1, "abc", 3} gives {1, 0, 3}, while
        // the string array keeps the text.
        mock.addParameter("ns", "1", "abc", "3");
        HttpRequest request = new HttpRequest(mock);

        assertEquals("text", request.getString("s"));
        assertEquals("", request.getString("none"));
        assertArrayEquals(new String[]{"1", "abc", "3"}, request.getStringArray("ns"));
        assertNull(request.getStringArray("none"));
        assertEquals(12, request.getInt("n"));
        assertEquals(0, request.getInt("bad"));
        assertEquals(0, request.getInt("none"));
        assertArrayEquals(new int[]{1, 0, 3}, request.getIntArray("ns"));
        assertNull(request.getIntArray("none"));
        assertEquals(12L, request.getLong("n"));
        // "1.5" gives 0 for a long, not a truncated 1: a decimal text counts as bad for
        // whole-number getters.
        assertEquals(0L, request.getLong("x"));
        assertArrayEquals(new long[]{1, 0, 3}, request.getLongArray("ns"));
        assertEquals(1.5, request.getDouble("x"), 0);
        assertEquals(0, request.getDouble("bad"), 0);
        assertArrayEquals(new double[]{1, 0, 3}, request.getDoubleArray("ns"), 0);
        assertEquals(1.5f, request.getFloat("x"), 0);
        assertEquals(0f, request.getFloat("none"), 0);
        assertArrayEquals(new float[]{1, 0, 3}, request.getFloatArray("ns"), 0);
        assertNull(request.getFloatArray("none"));
    }

    @Test
    public void datesWithAndWithoutTime() {
        MockHttpServletRequest mock = new MockHttpServletRequest();
        mock.addParameter("day", "2026-03-04");
        mock.addParameter("time", "2026-03-04 05:06");
        mock.addParameter("bad", "04.03.2026");
        // The empty middle element yields null at that position, and the others may use either
        // date pattern.
        mock.addParameter("days", "2026-03-04", "", "2026-03-04 05:06");
        mock.addParameter("badDays", "2026-03-04", "04.03.2026");
        HttpRequest request = new HttpRequest(mock);

        // The expected values are built with the two patterns, showing that getDate accepts a date
        // alone and a date with hours and minutes.
        Date day = DateUtil.dateFormatFromStringToDate("2026-03-04", "yyyy-MM-dd");
        Date time = DateUtil.dateFormatFromStringToDate("2026-03-04 05:06", "yyyy-MM-dd HH:mm");
        assertEquals(day, request.getDate("day"));
        assertEquals(time, request.getDate("time"));
        assertNull(request.getDate("bad"));
        assertNull(request.getDate("none"));
        assertArrayEquals(new Date[]{day, null, time}, request.getDateArray("days"));
        // One unparsable element makes the whole array null, unlike an empty element.
        assertNull(request.getDateArray("badDays"));
        assertNull(request.getDateArray("none"));
    }
}
