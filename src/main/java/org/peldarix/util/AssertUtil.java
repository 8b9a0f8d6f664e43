/*
 * Guard checks that throw BaseException, carrying the given error code and logger, when a
 * condition fails, and return silently otherwise.
 */
package org.peldarix.util;

import java.util.Collection;
import java.util.Map;

import org.peldarix.lang.BaseException;
import org.slf4j.Logger;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 
 * 
 * <pre>
 *  断言检测工具
 * </pre>
 *
 */
public abstract class AssertUtil {

	/**
	 * isTrue and isFalse mirror each other: each throws only when the expression has the opposite
	 * value.
	 */
	public static void isTrue(boolean expression, String errorCode,Logger log) {
		if (!expression) {
			throw new BaseException(errorCode,log);
		}
	}
	
	public static void isFalse(boolean expression, String errorCode,Logger log) {
		if (expression) {
			throw new BaseException(errorCode,log);
		}
	}
	
	public static void isNull(Object object, String errorCode,Logger log) {
		if (object != null) {
			throw new BaseException(errorCode,log);
		}
	}

	
	public static void notNull(Object object, String errorCode,Logger log) {
		if (object == null) {
			throw new BaseException(errorCode,log);
		}
	}
	
	/**
	 * Only null or zero length fails, so a string made only of spaces passes.
	 */
	public static void notEmpty(String text, String errorCode,Logger log) {
		if (text == null || text.length() == 0) {
			throw new BaseException(errorCode,log);
		}
	}
	
	
	/**
	 * Spring's emptiness tests treat null the same as having no elements, so a null array,
	 * collection or map also fails these checks.
	 */
	public static void notEmpty(Object[] array, String errorCode,Logger log) {
		if (ObjectUtils.isEmpty(array)) {
			throw new BaseException(errorCode,log);
		}
	}
	
	
	public static void notEmpty(Collection collection, String errorCode,Logger log) {
		if (CollectionUtils.isEmpty(collection)) {
			throw new BaseException(errorCode,log);
		}
	}
	
	public static void notEmpty(Map map, String errorCode,Logger log) {
		if (CollectionUtils.isEmpty(map)) {
			throw new BaseException(errorCode,log);
		}
	}
	
	
}
