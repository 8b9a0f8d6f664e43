/*
 * Rounds and formats doubles to a given number of fraction digits with half-up rounding through
 * one shared NumberFormat, and parses text into a rounded double.
 */
package org.peldarix.util;

import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * 
 * 
 * <p>
 * Double类处理工具
 * </p>
 * 
 */
public class DoubleUtil {

	// shared by round and format, which set its digits before each use and so are synchronized
	private static NumberFormat numFormat = NumberFormat.getInstance();
	static {
		numFormat.setRoundingMode(RoundingMode.HALF_UP);
	}
	public static int TWO = 2;
	public static int FOUR = 4;

	/**
	 * 
	 * <pre>
	 *   说明: 对一个double进行四舍五入
	 * @param val
	 * @param digits
	 * @return 
	 * </pre>
	 */
	public static synchronized double round(double val, int digits) {
		numFormat.setMaximumFractionDigits(digits);

		try {
			// Rounds by formatting to at most digits fraction digits and parsing the text back:
			// 2.5 with 0 digits becomes "3" and then 3.0. Any failure is printed and yields 0.
			return numFormat.parse(numFormat.format(val)).doubleValue();
		} catch (Exception e) {

			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * 
	 * <pre>
	 * 
	 *   说明:用于格式化double类型的数字 
	 * @param val
	 * @param digits
	 * @return 
	 * </pre>
	 */
	public static synchronized String format(double val, int digits) {
		numFormat.setMaximumFractionDigits(digits);
		// Setting the minimum as well pads with zeros, so 1.5 with 2 digits prints as 1.50; the
		// default locale's grouping separators may also appear.
		numFormat.setMinimumFractionDigits(digits);
		return numFormat.format(val);
	}

	/**
	 * 
	 * <pre>
	 *   说明: 转换字符串为double，同时进行四舍五入处理
	 * @param valStr
	 * @param digits
	 * @return 
	 * </pre>
	 */
	public static double parseText(String valStr, int digits) {
		double val = Double.parseDouble(valStr);
		return round(val, digits);
	}
}
