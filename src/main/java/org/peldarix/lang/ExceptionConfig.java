/*
 * exceptionMap is static and is filled only when some code constructs an ExceptionConfig; until
 * then getMessage returns every code unchanged.
 */
package org.peldarix.lang;

import java.util.Properties;

import org.peldarix.sys.Config;

/**
 * Loads the error-code messages from classpath resources/exception.properties.
 */
public class ExceptionConfig {

	public static Properties exceptionMap = new Properties();

	public ExceptionConfig() {
		Config.load(exceptionMap, "resources/exception.properties");
	}

	/**
	 * The text of the code, or the code itself when it has none.
	 */
	public static String getMessage(String errorCode) {
		return exceptionMap.getProperty(errorCode, errorCode);
	}
}
