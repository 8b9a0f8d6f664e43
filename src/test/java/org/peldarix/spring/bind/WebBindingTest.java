/*
 * Checks the editors that WebBinding registers on a Spring data binder. Numeric text and two date
 * forms convert into primitive, boxed and Date fields, and empty text clears them. Text that is no
 * number or date raises BaseException with code 9006. The bind helper builds a fresh Form, applies
 * initBinder, binds request parameters and asserts no binding errors, so a failure there points at
 * conversion rather than at the test's own checks.
 */
package org.peldarix.spring.bind;

import static org.junit.Assert.*;

import java.util.Date;

import org.junit.Test;
import org.peldarix.lang.BaseException;
import org.peldarix.util.DateUtil;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.bind.ServletRequestDataBinder;

public class WebBindingTest {

    /**
     * Every field starts at 9 or at the current time, so a bound 0 or null proves the binder wrote
     * the field instead of leaving the default.
     */
    public static class Form {
        private int i = 9;
        private long l = 9;
        private float f = 9;
        private double d = 9;
        private Integer boxedI = 9;
        private Long boxedL = 9L;
        private Float boxedF = 9f;
        private Double boxedD = 9d;
        private Date date = new Date();
        public int getI() { return i; }
        public void setI(int i) { this.i = i; }
        public long getL() { return l; }
        public void setL(long l) { this.l = l; }
        public float getF() { return f; }
        public void setF(float f) { this.f = f; }
        public double getD() { return d; }
        public void setD(double d) { this.d = d; }
        public Integer getBoxedI() { return boxedI; }
        public void setBoxedI(Integer boxedI) { this.boxedI = boxedI; }
        public Long getBoxedL() { return boxedL; }
        public void setBoxedL(Long boxedL) { this.boxedL = boxedL; }
        public Float getBoxedF() { return boxedF; }
        public void setBoxedF(Float boxedF) { this.boxedF = boxedF; }
        public Double getBoxedD() { return boxedD; }
        public void setBoxedD(Double boxedD) { this.boxedD = boxedD; }
        public Date getDate() { return date; }
        public void setDate(Date date) { this.date = date; }
    }

    private static Form bind(String... namesAndValues) {
        Form form = new Form();
        ServletRequestDataBinder binder = new ServletRequestDataBinder(form);
        // Only the binder is needed here, so the second argument is null.
        new WebBinding().initBinder(binder, null);
        MockHttpServletRequest request = new MockHttpServletRequest();
        // Names and values alternate, so an odd count of arguments runs past the end of the array.
        for (int k = 0; k < namesAndValues.length; k += 2) {
            request.addParameter(namesAndValues[k], namesAndValues[k + 1]);
        }
        binder.bind(request);
        assertFalse(binder.getBindingResult().hasErrors());
        return form;
    }

    @Test
    public void bindsNumbersAndDates() {
        Form form = bind("i", "1", "l", "2", "f", "1.5", "d", "2.5", "boxedI", "3", "boxedL", "4",
                "boxedF", "5.5", "boxedD", "6.5", "date", "2026-03-04 05:06:07");
        assertEquals(1, form.getI());
        assertEquals(2L, form.getL());
        assertEquals(1.5f, form.getF(), 0);
        assertEquals(2.5, form.getD(), 0);
        assertEquals(Integer.valueOf(3), form.getBoxedI());
        assertEquals(Long.valueOf(4), form.getBoxedL());
        assertEquals(Float.valueOf(5.5f), form.getBoxedF());
        assertEquals(Double.valueOf(6.5), form.getBoxedD());
        assertEquals("2026-03-04 05:06:07", DateUtil.dateToLongDateStr(form.getDate()));
        // Date-only text binds to midnight of that day.
        assertEquals("2026-03-04 00:00:00", DateUtil.dateToLongDateStr(bind("date", "2026-03-04").getDate()));
    }

    @Test
    public void emptyTextGivesZeroForPrimitivesAndNullOtherwise() {
        Form form = bind("i", "", "l", "", "f", "", "d", "", "boxedI", "", "boxedL", "", "boxedF", "",
                "boxedD", "", "date", "");
        // Primitives cannot hold null, so empty text becomes 0 for them, while boxed fields and
        // the Date become null below.
        assertEquals(0, form.getI());
        assertEquals(0L, form.getL());
        assertEquals(0f, form.getF(), 0);
        assertEquals(0d, form.getD(), 0);
        assertNull(form.getBoxedI());
        assertNull(form.getBoxedL());
        assertNull(form.getBoxedF());
        assertNull(form.getBoxedD());
        assertNull(form.getDate());
    }

    @Test
    public void textThatIsNoNumberOrDateFailsWith9006() {
        ServletRequestDataBinder binder = new ServletRequestDataBinder(new Form());
        new WebBinding().initBinder(binder, null);
        // One primitive, one boxed and one Date type cover the three kinds of editor.
        for (Class type : new Class[]{int.class, Double.class, Date.class}) {
            try {
                // The BaseException reaches this catch directly, unwrapped by the binder.
                binder.convertIfNecessary("abc", type);
                fail(type.getName());
            } catch (BaseException e) {
                assertEquals("9006", e.getErrorCode());
            }
        }
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("i", "abc");
        // Through bind, the same failure does not throw: Spring records it as a field error whose
        // default message names BaseException.
        binder.bind(request);
        assertTrue(binder.getBindingResult().getFieldError("i").getDefaultMessage().contains("BaseException"));
    }
}
