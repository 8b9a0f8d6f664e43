/*
 * Static helpers that turn Date and Timestamp values into zero-padded date or time strings, parse
 * such strings back, shift dates by calendar fields, and compare dates with the current time. The
 * to-string methods read fields from a GregorianCalendar in the default time zone and pad each one
 * to two digits. The parsers use either the Chinese locale's medium DateFormat style or a
 * SimpleDateFormat pattern supplied by the caller. Parse failures are swallowed and reported as
 * null, false or the original string, depending on the method, so callers must check the result
 * rather than catch an exception.
 */
package org.peldarix.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 
 * 
 * <p>
 * 日期、时间，日期字符串的转换
 * </p>
 * 
 */
public class DateUtil {
	/**
	 * 
	 * <pre>
	 * 日期转换短日期字符串格式
	 * </pre>
	 * <p>
	 * 说明: 日期字符串 格式：yyyy-MM-dd
	 * </p>
	 * @param date
	 * @return
	 */
	public static String dateToShortDateStr(Date date) {
		// Calendar.MONTH is zero-based, hence the +1 below. Each field is left-padded, so a value
		// of 7 becomes "07" and the output keeps a fixed width.
		Calendar cal = new GregorianCalendar();

		cal.setTime(date);

		// The year is not padded, so a year below 1000 prints with fewer than four digits.
		String year = String.valueOf(cal.get(Calendar.YEAR));

		String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
		if (month.length() < 2)
			month = "0" + month;

		String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		if (day.length() < 2)
			day = "0" + day;

		String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		if (hour.length() < 2)
			hour = "0" + hour;

		return year + "-" + month + "-" + day;
	}
	/**
	 * 
	 * <pre>
	 * 日期转换短时间字符串格式
	 * </pre>
	 * <p>
	 * 说明: 日期字符串 格式：HH:mm:ss
	 * </p>
	 * @param date
	 * @return
	 */
	public static String dateToShortTimeStr(Date date) {
		Calendar cal = new GregorianCalendar();

		cal.setTime(date);

		String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		if (hour.length() < 2)
			hour = "0" + hour;

		String minute = String.valueOf(cal.get(Calendar.MINUTE));
		if (minute.length() < 2)
			minute = "0" + minute;

		String second = String.valueOf(cal.get(Calendar.SECOND));
		if (second.length() < 2)
			second = "0" + second;

		return hour + ":" + minute + ":" + second;
	}
	/**
	 * 
	 * <pre>
	 * 日期转换长日期字符串格式
	 * </pre>
	 * <p>
	 * 说明: 日期字符串 格式：yyyy-MM-dd HH:mm:ss
	 * </p>
	 * @param date
	 * @return
	 */
	public static String dateToLongDateStr(Date date) 
	{
		Calendar cal = new GregorianCalendar();

		cal.setTime(date);

		String year = String.valueOf(cal.get(Calendar.YEAR));

		String month = String.valueOf(cal.get(Calendar.MONTH)+1);
		if (month.length() < 2)
	             month = "0" + month;

		String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		if (day.length() < 2)
	             day = "0" + day;

		String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		if (hour.length() < 2)
	             hour = "0" + hour;

		String minute = String.valueOf(cal.get(Calendar.MINUTE));
		if (minute.length() < 2)
	             minute = "0" + minute;

		String second = String.valueOf(cal.get(Calendar.SECOND));
		if (second.length() < 2)
	             second = "0" + second;

		return year+"-"+month+"-"+day+" "+hour+":"+minute+":"+second;
	     }
	/**
	 * 
	 * <pre>
	 * 短日期字符串转换日期
	 * </pre>
	 * <p>
	 * 说明: 日期字符串 格式：yyyy-MM-dd
	 * </p>
	 * @param strn
	 * @return
	 */
	public static Date shortDateStrToDate(String strn) 
	{
		Date returnValue = null;

		if (strn != null) 
		{
			// Parsing follows the medium date style of the Chinese locale rather than a fixed
			// pattern, so the accepted input depends on that style. Unparsable text leaves the
			// result null, and so does null input.
			DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.CHINA);

			try 
			{
				returnValue = df.parse(strn);
			}
			catch (ParseException e) 
			{
			}
		}

		return returnValue;
	}
	/**
	 * 
	 * <pre>
	 * 短时间字符串转换时间
	 * </pre>
	 * <p>
	 * 说明: 日期字符串 格式：HH:mm:ss
	 * </p>
	 * @param str
	 * @return
	 */
	public static Date shortTimeStrToDate(String str)
    {	
         // Starts from the current moment, so the returned Date carries today's date and the
         // current milliseconds, with only hour, minute and second replaced.
         Calendar c = Calendar.getInstance();
         int hour = 0;
         int minute = 0;
         int second = 0;
         // Null or empty text returns the current time unchanged.
         if((str!=null) && !str.equals(""))
         {
              // One to three colon-separated parts set hour, minute and second in that order, and
              // missing parts stay zero; for example, "9:30" gives 09:30:00 today. More than three
              // parts leaves all three at zero, giving midnight. A non-numeric part throws
              // NumberFormatException to the caller.
              String[] strList = str.split(":");
              switch(strList.length)
              {
                   case 1:          hour = Integer.parseInt(strList[0]);
                             break;
                   case 2:          hour = Integer.parseInt(strList[0]);
                                         minute = Integer.parseInt(strList[1]);
                             break;
                   case 3:          hour = Integer.parseInt(strList[0]);
                                         minute = Integer.parseInt(strList[1]);
                                         second = Integer.parseInt(strList[2]);
                             break;
                   default:
                             break;
              }
              // The calendar is lenient, so an hour of 25 rolls over into the next day.
              c.set(Calendar.HOUR_OF_DAY, hour);
              c.set(Calendar.MINUTE, minute);
              c.set(Calendar.SECOND, second);
         }
         return c.getTime();
    }
	/**
	 * 
	 * <pre>
	 * 长日期字符串转换日期
	 * </pre>
	 * <p>
	 * 说明: 日期字符串 格式：yyyy-MM-dd H:mm:ss
	 * </p>
	 * @param strn
	 * @return
	 */
	public static Date longDateStrToDate(String strn) 
	{
		Date returnValue = null;

		if (strn != null) 
		{
			// Works like shortDateStrToDate but uses the locale's medium date-and-time style,
			// returning null on null or unparsable input.
			DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.CHINA);

			try 
			{
				returnValue = df.parse(strn);
			}
			catch (ParseException e) 
			{
			}
		}

		return returnValue;
	}
	/**
	 * 
	 * <pre>
	 * 日期加减
	 * </pre>
	 * @param field Calendar字段
	 * @param amount
	 * @param date
	 * @return
	 */
	public static Date dateAdd(int field,int amount,Date date) 
	{
		// Calendar.add carries overflow into larger fields and clamps the day when needed. For
		// example, adding one to Calendar.MONTH on the 31st lands on the last day of a shorter
		// next month. The passed Date is not modified; a new one is returned.
		Calendar cal = new GregorianCalendar();
		cal.setTimeInMillis(date.getTime());
		cal.add(field ,amount);
		
		date = new Date(cal.getTimeInMillis());

		return date;
	}
	/**
	 * <pre>
	 * 时间戳转化为 短日期字符串
	 * </pre>
	 * <p>
	 * 说明:  格式：yyyy-MM-dd
	 * </p>
	 * @param time
	 * @return
	 */
	public static String timestampToShortDateStr(Timestamp time) 
	{
		Calendar cal = new GregorianCalendar();

		cal.setTimeInMillis(time.getTime());

		String year = String.valueOf(cal.get(Calendar.YEAR));

		String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
		if (month.length() < 2)
			month = "0" + month;

		String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		if (day.length() < 2)
			day = "0" + day;

		String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		if (hour.length() < 2)
			hour = "0" + hour;

		return year + "-" + month + "-" + day;
	}
	/**
	 * <pre>
	 * 时间戳转化为 长日期字符串 
	 * </pre>
	 * <p>
	 * 说明: 格式：yyyy-MM-dd HH:mm:ss
	 * </p>
	 * @param time
	 * @return
	 */
	public static String timestampToLongDateStr(Timestamp time) 
	{
		Calendar cal = new GregorianCalendar();

		cal.setTimeInMillis(time.getTime());

		String year = String.valueOf(cal.get(Calendar.YEAR));

		String month = String.valueOf(cal.get(Calendar.MONTH)+1);
		if (month.length() < 2)
	             month = "0" + month;

		String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		if (day.length() < 2)
	             day = "0" + day;

		String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		if (hour.length() < 2)
	             hour = "0" + hour;

		String minute = String.valueOf(cal.get(Calendar.MINUTE));
		if (minute.length() < 2)
	             minute = "0" + minute;

		String second = String.valueOf(cal.get(Calendar.SECOND));
		if (second.length() < 2)
	             second = "0" + second;

		return year+"-"+month+"-"+day+" "+hour+":"+minute+":"+second;
	     }
	/**
	 * <pre>
	 * 短日期 转化为时间戳 
	 * </pre>
	 * <p>
	 * 说明: 短日期格式:yyyy-MM-dd
	 * </p>
	 * @param strn
	 * @return
	 */
	public static Timestamp shortDateStrToTimestamp(String strn) 
	{
		Timestamp timeStamp = null;

		if (strn != null) 
		{
			// Parses the medium date style like shortDateStrToDate and wraps the millisecond value
			// in a Timestamp, returning null on null or unparsable input.
			DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.CHINA);

			try 
			{
				Date date = df.parse(strn);
				timeStamp = new Timestamp(date.getTime());
			}
			catch (ParseException e) 
			{
			}
		}

		return timeStamp;
	}
	/**
	 * <pre>
	 * 长日期字符串 转化为 时间戳
	 * </pre>
	 * <p>
	 * 说明: 格式化：yyyy-MM-dd H:mm:ss
	 * </p>
	 * @param strn
	 * @return
	 */
	public static Timestamp longDateStrToTimestamp(String strn) 
	{
		Timestamp timeStamp = null;

		if (strn != null) 
		{
			DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.CHINA);

			try 
			{
				Date date = df.parse(strn);
				timeStamp = new Timestamp(date.getTime());
			}
			catch (ParseException e) 
			{
			}
		}

		return timeStamp;
	}
	/**
	 * <pre>
	 * 时间戳加减时间
	 * </pre>
	 * @param field Calendar字段
	 * @param amount
	 * @param time
	 * @return
	 */
	public static Timestamp dateAdd(int field,int amount,Timestamp time) 
	{
		// Only the millisecond value is carried over, so any precision finer than a millisecond is
		// lost in the returned Timestamp.
		Calendar cal = new GregorianCalendar();
		
		cal.setTimeInMillis(time.getTime());
		cal.add(field ,amount);
		
		return new Timestamp(cal.getTimeInMillis());
	}
	
	/**
	 * 判断日期是否大于当前日期
	 * 
	 * @param dateString
	 *            ,格式yyyy-mm-dd hh:mm:ss
	 * @return boolean ,true, not false
	 */
	public static boolean isDateBefore(String dateString) {
		// The text is parsed with the locale's medium date-and-time style. Unparsable text prints
		// the message and returns false, the same answer given for a past date.
		try {
			DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.CHINA);
			return isDateBefore(df.parse(dateString));
		} catch (ParseException e) {
			System.out.print(e.getMessage());
			return false;
		}

	}

	/**
	 * 判断日期是否小于当前日期
	 * 
	 * @param dateString
	 *            ,格式yyyy-mm-dd hh:mm:ss
	 * @return boolean ,true, not false
	 */
	public static boolean isDateAfter(String dateString) {
		try {
			DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.CHINA);
			return isDateAfter(df.parse(dateString));
		} catch (ParseException e) {
			System.out.print(e.getMessage());
			return false;
		}

	}

	/**
	 * 判断日期是否大于当前日期
	 * 
	 * @param date
	 * @return boolean ,true, not false
	 */
	public static boolean isDateBefore(Date date) {
		// Returns true when now is earlier than date, that is, when date lies in the future; equal
		// times give false.
		Date currDate = new Date();
		return currDate.before(date);
	}

	/**
	 * 判断日期是否小于当前日期
	 * 
	 * @param date
	 * @return boolean ,true, not false
	 */
	public static boolean isDateAfter(Date date) {
		// Returns true when now is later than date, that is, when date lies in the past.
		Date currDate = new Date();
		return currDate.after(date);

	}
	
	/**
	 * 判断当前日期是否位于两日期之间
	 * 
	 * @param leftDate
	 * @param rightDate
	 * @return boolean ,true, not false
	 */
	public static boolean isDateBetween(Date leftDate, Date rightDate) {
		
		// Returns true only when leftDate is in the past and rightDate is in the future, with both
		// ends exclusive. The non-short-circuit & evaluates both checks.
		boolean afterLeft = DateUtil.isDateAfter(leftDate);
		boolean beforeRight = DateUtil.isDateBefore(rightDate);
		return afterLeft&beforeRight;

	}

	/**
	 * 日期型转化为字符串,如date=new Date();String d1=dateFormatFromDateToString(date,
	 * "yyyy-MM-dd"); 结果为d1="2007-10-11"
	 */
	public static String dateFormatFromDateToString(Date date, String gs) {
		// A null date gives an empty string instead of an exception.
		if (date == null) {
			return "";
		}
		SimpleDateFormat formatter2 = new SimpleDateFormat(gs);
		return formatter2.format(date);
	}
	
	/**
	 * 获得日期的星期
	 */
	public static int getWeekFromDate(Date d1) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(d1);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives 0 for
		// Sunday through 6 for Saturday.
		int d = cal.get(Calendar.DAY_OF_WEEK) - 1;// 比系统星期数小1天
		System.out.println(d);
		return d;
	}
	
	/**
	 * 获得日期的星期
	 */
	public static String getWeekCHFromDate(Date d1) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(d1);
		int d = cal.get(Calendar.DAY_OF_WEEK) - 1;// 比系统星期数小1天
		// The same numbering, 0 for Sunday through 6 for Saturday, selects the Chinese weekday
		// name.
		switch (d) {
		case 0:
			return "星期日";
		case 1:
			return "星期一";
		case 2:
			return "星期二";
		case 3:
			return "星期三";
		case 4:
			return "星期四";
		case 5:
			return "星期五";
		case 6:
			return "星期六";
		default:
			return "无效星期";
		}
	}
	/**
	 * 日期字符串转化为日期型:String date="2006-7-17"; Date d1=
	 * dateFormatFromStringToDate(date, "yyyy-MM-dd");
	 * 
	 * @param date
	 * @return 失败返回null
	 */
	public static Date dateFormatFromStringToDate(String date, String gs) {
		// A new formatter is built on each call. Text that does not match the pattern gives null.
		SimpleDateFormat sdf = new SimpleDateFormat(gs);
		try {
			return sdf.parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 获取加上no天后的时间,no为负数时返回该日期之前的时间
	 * 
	 * @param time
	 * @param no
	 * @param gs 日期格式
	 * @return 解析失败时返回原字符串
	 */
	public static String getAnotherTimeFromThisTime(String time, int no, String gs) {
		// Parses with the given pattern, adds no days, and formats back with the same pattern.
		// When the text cannot be parsed, the input string is returned unchanged, which looks the
		// same as a zero-day shift.
		SimpleDateFormat formatter = new SimpleDateFormat(gs);
		try {
			Date d1 = formatter.parse(time);
			Calendar cal = Calendar.getInstance();
			cal.setTime(d1);

			cal.add(Calendar.DATE, no);
			Date kdateFin = formatter.parse(formatter.format(cal.getTime()));
			String kdate = formatter.format(kdateFin);
			System.out.println(kdate);
			return kdate;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	
	/**
	 * 获取加上no天后的时间,no为负数时返回该日期之前的时间
	 * 
	 * @param time
	 * @param no
	 * @return
	 */
	public static Date getAnotherTimeFromThisTime(Date time, int no) {
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(time);
		cal.add(Calendar.DATE, no);
		return cal.getTime();
	}
	
	/**
	 * 比较两个日期，前面一个日期是否在后面一个日期之后
	 * 
	 * @return ,true在之后 false不在之后
	 */
	public static boolean compareDate(Date d1, Date d2) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(d1);
		// Returns true only when d1 is strictly later than d2; a null d2 gives false rather than
		// throwing.
		return d2 != null && cal.getTime().after(d2);
		
	}
	
}
