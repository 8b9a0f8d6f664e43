/*
 * Unchecked exception with an error code; the message comes either from ExceptionConfig or from
 * the wrapped cause.
 */
package org.peldarix.lang;

import java.util.Arrays;

import org.slf4j.Logger;

/**
 * Unchecked exception of the library. It carries an error code whose text comes from
 * ExceptionConfig, and logs itself once, at error level, through the logger it is given.
 */
public class BaseException extends RuntimeException {

	private final String errorCode;

	public BaseException(Exception e, Logger log, Object... params) {
		this(e, null, log, params);
	}

	public BaseException(String errorCode, Logger log) {
		this(null, errorCode, log);
	}

	/**
	 * Wrapping a BaseException keeps its code and message, and it is not logged again.
	 */
	public BaseException(Exception e, String errorCode, Logger log, Object... params) {
		// With no code, the message is taken from e, so the constructor that passes a null cause
		// must also pass a code.
		super(e instanceof BaseException || errorCode == null ? e.getMessage()
				: ExceptionConfig.getMessage(errorCode), e);
		if (e instanceof BaseException) {
			this.errorCode = ((BaseException) e).getErrorCode();
		} else {
			this.errorCode = errorCode;
			// A null log throws here. The params print through Arrays.deepToString, so nested
			// arrays show their elements, and no params print as [].
			log.error("[" + errorCode + "] " + getMessage() + " " + Arrays.deepToString(params), e);
		}
	}

	public String getErrorCode() {
		return errorCode;
	}
}
