/*
 * Spring property editor between text and java.util.Date. setAsText tries the long pattern first
 * and then the date-only one, and getAsText always writes the long form.
 */
package org.peldarix.spring.bind;

import java.beans.PropertyEditorSupport;
import java.util.Date;

import org.peldarix.lang.BaseException;
import org.peldarix.util.DateUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 
 * <pre>
 * 日期转换器
 * </pre>
 *
 */
public class DateEditor extends PropertyEditorSupport {

	/**
	 * 日志
	 */
	public final Logger log = LoggerFactory.getLogger(this.getClass());

	/**
	 * Parse "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" text; null or "" gives null.
	 */
	@Override
	public void setAsText(String text) throws BaseException {
		if (text == null || text.equals("")) {
			setValue(null);
			return;
		}
		// The null checks mean a failed parse must yield null. "2020-01-02 03:04:05" parses here,
		// while "2020-01-02" falls through to the date-only pattern.
		Date date = DateUtil.dateFormatFromStringToDate(text, "yyyy-MM-dd HH:mm:ss");
		if (date == null) {
			date = DateUtil.dateFormatFromStringToDate(text, "yyyy-MM-dd");
		}
		if (date == null) {
			// Text that matches neither pattern raises error code 9006, logged through this
			// editor's logger.
			throw new BaseException("9006", log);
		}
		setValue(date);
	}

	/**
	 * Format the Date as "yyyy-MM-dd HH:mm:ss", empty when no value is set.
	 */
	@Override
	public String getAsText() {
		Object value = this.getValue();
		if (value == null) {
			return "";
		}
		return DateUtil.dateToLongDateStr((Date) value);
	}
}
