/*
 * Pins DateUtil's formatting, parsing and calendar arithmetic against two fixed local values: a
 * day at midnight and the same day at 05:06:07. It also pins what DateUtil returns on malformed
 * text. The parsers accept unpadded fields, and failures come back as null, false or the input
 * text rather than exceptions.
 */
package org.peldarix.util;

import static org.junit.Assert.*;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateUtilTest {
    /**
     * GregorianCalendar months are 0-based, so later lines that pass plain numbers use 2 for March
     * and 1 for February.
     */
    private static final Date DAY = new GregorianCalendar(2026, Calendar.MARCH, 4).getTime();
    private static final Date TIME = new GregorianCalendar(2026, Calendar.MARCH, 4, 5, 6, 7).getTime();

    @Test
    public void formatsAndParsesDatesAndTimestamps() {
        assertEquals("2026-03-04", DateUtil.dateToShortDateStr(TIME));
        assertEquals("05:06:07", DateUtil.dateToShortTimeStr(TIME));
        assertEquals("2026-03-04 05:06:07", DateUtil.dateToLongDateStr(TIME));
        // Parsing accepts an unpadded month, day and hour.
        assertEquals(DAY, DateUtil.shortDateStrToDate("2026-3-4"));
        assertEquals(TIME, DateUtil.longDateStrToDate("2026-03-04 5:06:07"));
        assertEquals(new Timestamp(DAY.getTime()), DateUtil.shortDateStrToTimestamp("2026-03-04"));
        assertEquals(new Timestamp(TIME.getTime()), DateUtil.longDateStrToTimestamp("2026-3-4 05:06:07"));
        assertEquals("2026-03-04", DateUtil.timestampToShortDateStr(new Timestamp(TIME.getTime())));
        assertEquals("2026-03-04 05:06:07", DateUtil.timestampToLongDateStr(new Timestamp(TIME.getTime())));
        assertEquals(TIME, DateUtil.dateFormatFromStringToDate("04/03/2026 05:06:07", "dd/MM/yyyy HH:mm:ss"));
        assertEquals("2026/03/04", DateUtil.dateFormatFromDateToString(TIME, "yyyy/MM/dd"));
        // A null date formats to "".
        assertEquals("", DateUtil.dateFormatFromDateToString(null, "yyyy"));
        assertEquals("05:06:07", DateUtil.dateToShortTimeStr(DateUtil.shortTimeStrToDate("5:6:7")));
    }

    @Test
    public void calendarArithmeticAndComparisons() {
        // One day after the year's last day rolls into the next year, and the result comes back as
        // text in the given pattern.
        assertEquals("2027-01-01", DateUtil.getAnotherTimeFromThisTime("2026-12-31", 1, "yyyy-MM-dd"));
        assertEquals(DAY, DateUtil.getAnotherTimeFromThisTime(new GregorianCalendar(2026, 2, 5).getTime(), -1));
        // One month after the 4th of the previous month gives DAY.
        assertEquals(DAY, DateUtil.dateAdd(Calendar.MONTH, 1, new GregorianCalendar(2026, 1, 4).getTime()));
        assertEquals(new Timestamp(DAY.getTime()),
                DateUtil.dateAdd(Calendar.YEAR, 1, new Timestamp(new GregorianCalendar(2025, 2, 4).getTime().getTime())));
        // The fixed day is a Wednesday, giving number 3 and the Chinese name of that weekday.
        assertEquals(3, DateUtil.getWeekFromDate(DAY));
        assertEquals("星期三", DateUtil.getWeekCHFromDate(DAY));
        // TIME and DAY differ only in time of day, yet compare true, while a null second argument
        // gives false.
        assertTrue(DateUtil.compareDate(TIME, DAY));
        assertFalse(DateUtil.compareDate(DAY, null));
        // Being a whole day from now, past and future keep the checks below independent of how
        // fast the test runs.
        Date past = DateUtil.dateAdd(Calendar.DATE, -1, new Date());
        Date future = DateUtil.dateAdd(Calendar.DATE, 1, new Date());
        // isDateAfter(x) is true when now is after x, and isDateBefore(x) is true when now is
        // before x.
        assertTrue(DateUtil.isDateAfter(past) && DateUtil.isDateBefore(future));
        assertTrue(DateUtil.isDateAfter("2000-01-01 00:00:00") && DateUtil.isDateBefore("2099-01-01 00:00:00"));
        assertFalse(DateUtil.isDateAfter("2099-01-01 00:00:00") || DateUtil.isDateBefore("2000-01-01 00:00:00"));
        assertTrue(DateUtil.isDateBetween(past, future));
        // Reversed bounds give false and are not swapped.
        assertFalse(DateUtil.isDateBetween(future, past));
    }

    @Test
    public void malformedTextGivesNullOrTheTextBack() {
        assertNull(DateUtil.shortDateStrToDate("04.03.2026"));
        assertNull(DateUtil.longDateStrToDate("2026-03-04"));
        assertNull(DateUtil.shortDateStrToTimestamp("x"));
        assertNull(DateUtil.longDateStrToTimestamp(null));
        assertNull(DateUtil.dateFormatFromStringToDate("x", "yyyy-MM-dd"));
        // Unparsable text is returned unchanged.
        assertEquals("x", DateUtil.getAnotherTimeFromThisTime("x", 1, "yyyy-MM-dd"));
        assertFalse(DateUtil.isDateBefore("x"));
        assertFalse(DateUtil.isDateAfter("x"));
    }
}
