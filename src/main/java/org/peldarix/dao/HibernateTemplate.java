package org.peldarix.dao;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.context.ApplicationContext;

/**
 * The HibernateTemplate of HibernateDynDaoSupport: it can put its current entity interceptor on a
 * session that is already open.
 */
public class HibernateTemplate extends org.springframework.orm.hibernate3.HibernateTemplate {

	public HibernateTemplate(SessionFactory sessionFactory) {
		super(sessionFactory);
	}

	/**
	 * A session on the given session's connection that goes through the current entity
	 * interceptor.
	 */
	public Session reLoadInterceptor(Session session) {
		return getSessionFactory().openSession(session.connection(), getEntityInterceptor());
	}

	public void setSpringApplicationContext(ApplicationContext context) {
		setBeanFactory(context);
	}
}
