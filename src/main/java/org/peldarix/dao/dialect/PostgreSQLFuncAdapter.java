/*
 * Wraps quoted text in to_timestamp with PostgreSQL's 24-hour pattern.
 */
package org.peldarix.dao.dialect;

public class PostgreSQLFuncAdapter implements FuncAdapter {

	public String string2Date(String str) {
		return "to_timestamp(" + str + ", 'yyyy-mm-dd hh24:mi:ss')";
	}
}
