/*
 * Checks for null or empty strings and collections; a string of spaces is not empty.
 */
package org.peldarix.util;

import java.util.Collection;

public class ValidateUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isEmpty(Collection collection) {
		return collection == null || collection.isEmpty();
	}
}
