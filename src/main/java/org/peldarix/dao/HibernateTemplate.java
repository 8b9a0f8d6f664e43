/*
 * Spring's HibernateTemplate with a per-thread entity interceptor. setEntityInterceptor stores the
 * interceptor for the calling thread, and getEntityInterceptor reads it back. reLoadInterceptor
 * replaces a session with one opened through that interceptor, so each thread's queries go through
 * the interceptor it set.
 */
package org.peldarix.dao;

import org.hibernate.Interceptor;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.orm.hibernate3.SessionFactoryUtils;

/**
 * The HibernateTemplate of HibernateDynDaoSupport: it can put its current entity interceptor on a
 * session that is already open.
 */
public class HibernateTemplate extends org.springframework.orm.hibernate3.HibernateTemplate {

	/**
	 * The entity interceptor is kept per thread, so that calls with other dynTypes on other threads
	 * don't replace the one this thread's calls go through.
	 */
	private final ThreadLocal<Interceptor> entityInterceptor = new ThreadLocal<Interceptor>();

	public HibernateTemplate(SessionFactory sessionFactory) {
		super(sessionFactory);
	}

	@Override
	public void setEntityInterceptor(Interceptor entityInterceptor) {
		this.entityInterceptor.set(entityInterceptor);
	}

	@Override
	public Interceptor getEntityInterceptor() {
		Interceptor interceptor = entityInterceptor.get();
		// A thread that has set nothing gets the interceptor held by the superclass.
		return interceptor != null ? interceptor : super.getEntityInterceptor();
	}

	/**
	 * A session that goes through the current entity interceptor. A session bound to a Spring
	 * transaction is kept open and the new one shares its connection. Any other session is closed
	 * before it takes a connection, and the new one owns its own, so releasing it closes that.
	 */
	public Session reLoadInterceptor(Session session) {
		// Must run after setEntityInterceptor on the same thread, because the new session takes
		// getEntityInterceptor at this moment.
		if (!SessionFactoryUtils.isSessionTransactional(session, getSessionFactory())) {
			SessionFactoryUtils.closeSession(session);
			return getSessionFactory().openSession(getEntityInterceptor());
		}
		return getSessionFactory().openSession(session.connection(), getEntityInterceptor());
	}

	public void setSpringApplicationContext(ApplicationContext context) {
		setBeanFactory(context);
	}
}
