/*
 * Typed parameter accessors layered over the servlet request: each method takes a parameter name
 * and returns the value as a string, number or date, or as an array of these. HttpRequest
 * implements it by wrapping an existing request.
 */
package org.peldarix.request;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

/**
 * HTTP请求接口
 * 扩展HttpServletRequest类的功能
 * 简化参数获取的处理
 */
public interface IHttpRequest extends HttpServletRequest {

	public abstract String getString(String parameter);

	public abstract String[] getStringArray(String parameter);

	public abstract int getInt(String parameter);

	public abstract int[] getIntArray(String parameter);

	public abstract long getLong(String parameter);

	public abstract long[] getLongArray(String parameter);

	public abstract double getDouble(String parameter);

	public abstract double[] getDoubleArray(String parameter);

	public abstract float getFloat(String parameter);

	public abstract float[] getFloatArray(String parameter);

	public abstract Date getDate(String parameter);

	public abstract Date[] getDateArray(String parameter);

}
