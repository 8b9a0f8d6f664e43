/*
 * Hibernate interceptor that rewrites SQL and stamps entities on update. Each prepared statement
 * has every "#DYN#" replaced by the name given at construction. On a dirty flush, properties
 * matched case-insensitively are set: sendState to "0", and modifyTime and lastTime to the current
 * time.
 */
package org.peldarix.dao.intercept;

import java.io.Serializable;
import java.util.Date;

import org.hibernate.EmptyInterceptor;
import org.hibernate.Interceptor;
import org.hibernate.type.Type;

public class DynNameInterceptor extends EmptyInterceptor implements Interceptor{

	private String dynName;
	public DynNameInterceptor(String name){
		this.dynName = name;
	}

	public boolean onFlushDirty(Object entity, Serializable id,
			Object[] currentState, Object[] previousState,
			String[] propertyNames, Type[] types) {
		try {
			for(int i=0;i<propertyNames.length;i++){
				if("sendState".equalsIgnoreCase(propertyNames[i])){
					currentState[i] = "0";
				}else if("modifyTime".equalsIgnoreCase(propertyNames[i])){
					currentState[i] = new Date();
				}
				else if("lastTime".equalsIgnoreCase(propertyNames[i])){
					currentState[i] = new Date();
				}
			}
		} catch (Exception e) {
			return false;
		}
		// Returning true tells Hibernate that currentState was changed. The catch returns false on
		// any exception, so the flush is reported as not modified.
		return true;
	}

	public String onPrepareStatement(String sql) {
		sql = sql.replaceAll("#DYN#", dynName);
		return sql;
	}

}
