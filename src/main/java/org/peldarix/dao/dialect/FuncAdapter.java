package org.peldarix.dao.dialect;

/**
 * Database functions that differ between dialects.
 */
public interface FuncAdapter {

	/**
	 * @param str quoted 'yyyy-MM-dd HH:mm:ss' text
	 * @return the SQL fragment that turns it into a timestamp
	 */
	public String string2Date(String str);
}
