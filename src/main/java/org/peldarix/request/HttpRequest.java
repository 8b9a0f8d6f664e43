/*
 * Wraps a servlet request and reads named parameters as strings, numbers or dates, turning errors
 * into default values instead of exceptions. Single-value getters read getParameter and array
 * getters read getParameterValues on the wrapped request. Scalar numeric getters return 0 when the
 * parameter is missing or unparsable, so a real 0 cannot be told from a failure. Array getters
 * return null only when the parameter is absent.
 */
package org.peldarix.request;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * HTTP请求类 实现自IHttpRequest接口，扩展HttpServletRequest类的功能 简化参数获取的处理
 */
public class HttpRequest extends HttpServletRequestWrapper implements
		IHttpRequest {

	public HttpRequest(HttpServletRequest request) {
		super(request);
	}

	private HttpServletRequest _getHttpServletRequest() {
		return (HttpServletRequest) super.getRequest();
	}

	/**
	 * Returns the empty string rather than null for a missing parameter.
	 */
	public String getString(String parameter) {
		try {
			String value = this._getHttpServletRequest().getParameter(parameter);
			if(value != null){
				return value;
			}
		} catch (Exception ex) {}
		return "";
	}

	public String[] getStringArray(String parameter) {
		try {
			return this._getHttpServletRequest().getParameterValues(
					parameter);
		} catch (Exception ex) {
			return null;
		}
	}

	public int getInt(String parameter) {
		try {
			return Integer.parseInt(this._getHttpServletRequest().getParameter(
					parameter));
		} catch (Exception ex) {
			return 0;
		}
	}

	/**
	 * Parses each value separately, and an unparsable entry becomes 0 in its slot, so the result
	 * keeps the length and order of the submitted values; for instance, values "5" and "x" yield
	 * [5, 0]. The long, double and float array getters follow the same rule.
	 */
	public int[] getIntArray(String parameter) {
		try {
			String[] strArray = this._getHttpServletRequest().getParameterValues(
					parameter);
			if (strArray == null) {
				return null;
			}
			int[] value = new int[strArray.length];
			for (int i = 0; i < strArray.length; i++) {
				try {
					value[i] = Integer.parseInt(strArray[i]);
				} catch (NumberFormatException ex) {
					value[i] = 0;
				}
			}
			return value;
		} catch (Exception ex) {
			return null;
		}
	}

	public long getLong(String parameter) {
		try {
			return Long.parseLong(this._getHttpServletRequest().getParameter(
					parameter));
		} catch (Exception ex) {
			return 0;
		}
	}

	public long[] getLongArray(String parameter) {
		try {
			String[] strArray = this._getHttpServletRequest().getParameterValues(
					parameter);
			if (strArray == null) {
				return null;
			}
			long[] value = new long[strArray.length];
			for (int i = 0; i < strArray.length; i++) {
				try {
					value[i] = Long.parseLong(strArray[i]);
				} catch (NumberFormatException ex) {
					value[i] = 0L;
				}
			}
			return value;
		} catch (Exception ex) {
			return null;
		}
	}
	
	public double getDouble(String parameter) {
		try {
			return Double.parseDouble(this._getHttpServletRequest().getParameter(
					parameter));
		} catch (Exception ex) {
			return 0.00d;
		}
	}

	public double[] getDoubleArray(String parameter) {
		try {
			String[] strArray = this._getHttpServletRequest().getParameterValues(
					parameter);
			if (strArray == null) {
				return null;
			}
			double[] value = new double[strArray.length];
			for (int i = 0; i < strArray.length; i++) {
				try {
					value[i] = Double.parseDouble(strArray[i]);
				} catch (NumberFormatException ex) {
					value[i] = 0.00d;
				}
			}
			return value;
		} catch (Exception ex) {
			return null;
		}
	}

	public float getFloat(String parameter) {
		try {
			return Float.parseFloat(this._getHttpServletRequest().getParameter(
					parameter));
		} catch (Exception ex) {
			return 0.00f;
		}
	}

	public float[] getFloatArray(String parameter) {
		try {
			String[] strArray = this._getHttpServletRequest().getParameterValues(
					parameter);
			if (strArray == null) {
				return null;
			}
			float[] value = new float[strArray.length];
			for (int i = 0; i < strArray.length; i++) {
				try {
					value[i] = Float.parseFloat(strArray[i]);
				} catch (NumberFormatException ex) {
					value[i] = 0.00f;
				}
			}
			return value;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Expects year-month-day, optionally followed by a space and a time, and reorders it into the
	 * month/day/year form that the deprecated Date(String) parser reads. For instance, "Y-M-D
	 * hh:mm" becomes "M/D/Y  hh:mm", with the time keeping its leading space. Fewer than three
	 * dash-separated parts, or a string the parser rejects, gives null.
	 */
	public Date getDate(String parameter) {
		String sValue = this._getHttpServletRequest().getParameter(parameter);
		try {
			if (sValue == null) {
				return null;
			}
			int i = sValue.indexOf(" ");
			String sHour = "";
			if (i > 0) {
				sHour = sValue.substring(i);
				sValue = sValue.substring(0, i);
			}
			String[] str = sValue.split("-");
			sValue = str[1] + "/" + str[2] + "/" + str[0] + " " + sHour;
			return new Date(sValue);
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Applies the getDate conversion to each value. An empty value gives a null slot, but one
	 * malformed value makes the whole result null, because the single outer catch ends the loop.
	 */
	public Date[] getDateArray(String parameter) {
		try {
			String[] strArray = this._getHttpServletRequest().getParameterValues(
					parameter);
			if (strArray == null) {
				return null;
			}
			Date[] value = new Date[strArray.length];
			for (int j = 0; j < strArray.length; j++) {
				if (strArray[j].equals("")) {
					value[j] = null;
				} else {
					int i = strArray[j].indexOf(" ");
					String sHour = "";
					if (i > 0) {
						sHour = strArray[j].substring(i);
						strArray[j] = strArray[j].substring(0, i);
					}
					String[] str = strArray[j].split("-");
					strArray[j] = str[1] + "/" + str[2] + "/" + str[0] + " "
							+ sHour;
					value[j] = new Date(strArray[j]);
				}
			}
			return value;
		} catch (Exception ex) {
			return null;
		}
	}
}
