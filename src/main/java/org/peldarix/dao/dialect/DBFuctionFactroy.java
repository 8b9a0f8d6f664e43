/*
 * Returns a new PostgreSQLFuncAdapter when the factory's dialect is PostgreSQLDialect or a
 * subclass of it. The cast throws ClassCastException for a factory that is not a
 * SessionFactoryImplementor.
 */
package org.peldarix.dao.dialect;

import org.hibernate.SessionFactory;
import org.hibernate.dialect.PostgreSQLDialect;
import org.hibernate.engine.SessionFactoryImplementor;

/**
 * Picks the FuncAdapter for the session factory's dialect; null when there is none for it.
 */
public class DBFuctionFactroy {

	public static FuncAdapter getFuncAdapter(SessionFactory sessionFactory) {
		if (((SessionFactoryImplementor) sessionFactory).getDialect() instanceof PostgreSQLDialect) {
			return new PostgreSQLFuncAdapter();
		}
		return null;
	}
}
