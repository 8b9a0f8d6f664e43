/*
 * Builds an SQL where clause from a map of field names to search text, always restricting it to
 * rows whose dataState is '1'. getLikeSearchString joins the conditions with and,
 * getBlurLikeSearchString with or. Both go through getSearchString, which checks each key against
 * the model class's declared fields and chooses the comparison from the field's type. Null or
 * empty values are skipped.
 */
package org.peldarix.util;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.Map;

import org.peldarix.dao.dialect.FuncAdapter;
import org.peldarix.lang.BaseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ClassUtils;

/**
 * 模糊查询 封装 确定只查询未删除数据 即(dataState=1)条件
 * 
 */
public class SearchUtil {
	public static final Logger log = LoggerFactory.getLogger(SearchUtil.class);

	
	/**
	 * 
	 * <pre>
	 * 动态生成 like 模糊查询
	 * </pre>
	 * @param search
	 * @param modelClass
	 * @param sqlUtil
	 * @return
	 * @throws BaseException
	 */
	public static String getLikeSearchString(Map<String, String> search,
			Class modelClass, FuncAdapter sqlUtil) throws BaseException {
		return getSearchString(search, modelClass, sqlUtil, " and ");
	}
	
	/**
	 * 
	 * <pre>
	 * 动态生成模糊查询
	 * </pre>
	 * @param search
	 * @param modelClass
	 * @param sqlUtil
	 * @return
	 * @throws BaseException
	 */
	public static String getBlurLikeSearchString(Map<String, String> search,
			Class modelClass, FuncAdapter sqlUtil) throws BaseException {
		return getSearchString(search, modelClass, sqlUtil, " or ");
	}

	private static String getSearchString(Map<String, String> search,
			Class modelClass, FuncAdapter sqlUtil, String condition)
			throws BaseException {

		String str = "";
		try {
			for (Map.Entry<String, String> entry : search.entrySet()) {
				if (entry.getValue() != null)
					if (!entry.getValue().equals("")) {

						// A key that is not a declared field of modelClass throws
						// NoSuchFieldException, which is rethrown below as BaseException with code
						// 9013, so only declared field names reach the SQL text.
						Field field = modelClass
								.getDeclaredField(entry.getKey());
						Class fieldClass = field.getType();
						// Numeric fields, primitive or wrapper, are compared with =, and the value
						// goes through BigDecimal, so non-numeric text throws instead of being
						// inserted.
						if (Number.class.isAssignableFrom(ClassUtils.resolvePrimitiveIfNecessary(fieldClass))) {

							str += condition + entry.getKey() + "="
									+ new BigDecimal(entry.getValue().trim()).toString();
						} else if (fieldClass.isAssignableFrom(String.class)
								&& entry.getValue().toUpperCase()
										.indexOf("EK") < 0) {

							// backslash, % and _ are escaped with LIKE's escape character, so they match as text
							str += condition + entry.getKey() + " like '%"
									+ entry.getValue().replace("\\", "\\\\").replace("%", "\\%")
											.replace("_", "\\_").replace("'", "''") + "%'";
						} else if (fieldClass.isAssignableFrom(String.class)
								&& entry.getValue().toUpperCase()
										.indexOf("EK") >= 0) {

							// String values containing EK in any letter case are matched exactly
							// instead of with like.
							str += condition + entry.getKey() + " = '"
									+ entry.getValue().replace("'", "''") + "'";
						} else if (fieldClass.isAssignableFrom(Date.class)) {

							// Fields that can hold a java.sql.Date, including java.util.Date, get
							// their quoted text passed through the dialect's string2Date. Fields
							// matching none of the branches add no condition.
							str += condition
									+ entry.getKey()
									+ " = "
									+ sqlUtil.string2Date("'"
											+ entry.getValue().replace("'", "''") + "'");
						}
					}

			}
		} catch (Exception e) {
			throw new BaseException(e, "9013", log, search);
		}
		if (str.length() > 0) {
			// Every condition starts with its connector, and substring(4) strips it: " or x"
			// becomes "x" and " and x" becomes " x". The or form is parenthesised so it cannot
			// widen the dataState filter.
			if (condition.equals(" or "))
				str = " where dataState ='1' and (" + str.substring(4) + ")";
			else
				str = " where dataState ='1' and " + str.substring(4);
		} else
			str = " where dataState ='1'  ";
		return str;
	}

}
