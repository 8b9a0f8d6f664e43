package org.peldarix.dao;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.peldarix.dao.intercept.DynNameInterceptor;
import org.peldarix.spring.Sc;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataAccessResourceFailureException;
import org.springframework.dao.support.DaoSupport;
import org.springframework.orm.hibernate3.SessionFactoryUtils;

/**
 * Easy to set up a Hibernate DAO. Typically subclassed for a concrete DAO.
 * 
 * <p>
 * This class supports Hibernate SessionFactory setup via a
 * "sessionFactory" bean property. Alternatively, the
 * HibernateTemplate instance can be initialized directly via
 * "hibernateTemplate".
 * 
 * @see #setSessionFactory
 * @see #setHibernateTemplate
 * @see HibernateTemplate
 * @see org.springframework.orm.hibernate3.LocalSessionFactoryBean
 */
public abstract class HibernateDynDaoSupport extends DaoSupport {

    /**
     * One template is shared by every call on this DAO. The entity interceptor set on it changes
     * with each dynType passed in, for the calling thread only.
     */
    private HibernateTemplate hibernateTemplate;

    /**
     * Set the Hibernate SessionFactory to be used by this DAO. Will
     * automatically create a HibernateTemplate for the given SessionFactory.
     * 
     * @see #createHibernateTemplate
     * @see #setHibernateTemplate
     */
    public final void setSessionFactory(SessionFactory sessionFactory) {
        // The template is rebuilt only for a different factory. Calling again with the same
        // factory keeps the existing template and its settings.
        if (this.hibernateTemplate == null ||
                sessionFactory != this.hibernateTemplate.getSessionFactory()) {
            this.hibernateTemplate = createHibernateTemplate(sessionFactory);
            // The application context is set only here. A template passed to setHibernateTemplate
            // does not get it from this class.
            this.hibernateTemplate
                    .setSpringApplicationContext(Sc.getContext());
        }
    }

    /**
     * Create a HibernateTemplate for the given SessionFactory. Only invoked if
     * populating the DAO with a SessionFactory reference!
     * <p>
     * Can be overridden in subclasses to provide a HibernateTemplate instance
     * with different configuration, or a custom HibernateTemplate subclass.
     * 
     * @param sessionFactory
     *            the Hibernate SessionFactory to create a HibernateTemplate for
     * @return the new HibernateTemplate instance
     * @see #setSessionFactory
     */
    protected HibernateTemplate createHibernateTemplate(
            SessionFactory sessionFactory) {
        return new HibernateTemplate(sessionFactory);
    }

    /**
     * Return the Hibernate SessionFactory used by this DAO.
     */
    public final SessionFactory getSessionFactory() {
        // This is null until a factory or template has been set.
        return (this.hibernateTemplate != null ? this.hibernateTemplate
                .getSessionFactory() : null);
    }

    /**
     * Set the HibernateTemplate for this DAO explicitly, as an alternative to
     * specifying a SessionFactory.
     * 
     * @see #setSessionFactory
     */
    public final void setHibernateTemplate(
            HibernateTemplate hibernateTemplate) {
        this.hibernateTemplate = hibernateTemplate;
    }

    /**
     * Return the HibernateTemplate for this DAO, pre-initialized with the
     * SessionFactory or set explicitly, after installing an entity
     * interceptor for the given dynamic type.
     */
    public final HibernateTemplate getHibernateTemplate(String dynType) {
        // A new interceptor replaces the previous one of this thread on every call. It stays on
        // the shared template until this thread's next call, including calls for other dynType
        // values.
        DynNameInterceptor interceptor = new DynNameInterceptor(dynType);
        this.hibernateTemplate.setEntityInterceptor(interceptor);
        return hibernateTemplate;
    }

    /**
     * Check whether a SessionFactory or HibernateTemplate has been specified.
     * <p>
     * Called by <code>afterPropertiesSet</code> in case of "sessionFactory"s.
     * 
     * @see #afterPropertiesSet()
     * @see #setSessionFactory
     * @see #getHibernateTemplate(String)
     * @see #createHibernateTemplate
     */
    protected final void checkDaoConfig() {
        // DaoSupport.afterPropertiesSet calls this, so a DAO with neither factory nor template
        // fails at that point.
        if (this.hibernateTemplate == null) {
            throw new IllegalArgumentException(
                    "'sessionFactory' or 'hibernateTemplate' is required");
        }
    }

    /**
     * Get a Hibernate Session for use with this DAO, either via the
     * SessionFactory's current Session or obtaining a new transactional Session
     * if allowed (that is, if "hibernateTemplate.allowCreate" is true).
     * <p>
     * This is a convenience method for subclasses, opening up the Session
     * handling functionality of HibernateTemplate. The Session will be eligible
     * for Spring-managed transactions.
     * 
     * @return the Hibernate Session
     * @throws DataAccessResourceFailureException
     *             if a new Session could not be obtained
     * @throws IllegalStateException
     *             if the DAO has not been initialized with an SessionFactory or
     *             HibernateTemplate
     * @see #releaseSession
     * @see #getHibernateTemplate
     * @see HibernateTemplate#getSession
     */
    protected final Session getSession(String dynType)
            throws DataAccessResourceFailureException, IllegalStateException {
        // Whether a session may be created follows the template's allowCreate flag.
        return getSession(dynType, this.hibernateTemplate.isAllowCreate());
    }

    /**
     * Get a Hibernate Session for use with this DAO, either via the
     * SessionFactory's current Session or opening a new one. The latter only
     * works if "hibernateTemplate.allowCreate" is true or the no-argument
     * getSession() variant was called within an active transaction or request.
     * <p>
     * Note that the returned Session might be an internally managed one, and
     * must be released via <code>releaseSession</code> after use. Each call to
     * this method leads to a new check (in reusing mode), as the Session might
     * be internal or not.
     * <p>
     * The entity interceptor for the given dynamic type is reloaded into the
     * returned Session.
     * 
     * @param allowCreate
     *            if a non-transactional Session should be created when no
     *            transactional Session can be found for the current thread
     * @return the Hibernate Session
     * @throws DataAccessResourceFailureException
     *             if a new Session could not be created
     * @throws IllegalStateException
     *             if the DAO has not been initialized with an SessionFactory or
     *             HibernateTemplate
     * @see #releaseSession
     * @see HibernateTemplate#getSession()
     */
    protected final Session getSession(String dynType, boolean allowCreate)
            throws DataAccessResourceFailureException, IllegalStateException {
        // With allowCreate false, SessionFactoryUtils only returns a session bound to the current
        // transaction and throws otherwise. The true branch opens the session with the interceptor
        // the template held before this call. reLoadInterceptor then hands back a session with
        // the dynType interceptor: outside a transaction it closes the first one and opens its
        // own, so the returned session must be used and released, not the first one.
        Session session = !allowCreate ? SessionFactoryUtils.getSession(
                getSessionFactory(), false) : SessionFactoryUtils.getSession(
                getSessionFactory(), this.hibernateTemplate
                        .getEntityInterceptor(), this.hibernateTemplate
                        .getJdbcExceptionTranslator());
        DynNameInterceptor interceptor = new DynNameInterceptor(dynType);
        this.hibernateTemplate.setEntityInterceptor(interceptor);
        session = this.hibernateTemplate.reLoadInterceptor(session);
        return session;
    }

    /**
     * Convert the given HibernateException to an appropriate exception from the
     * <code>org.springframework.dao</code> hierarchy.
     * <p>
     * The thrown DataAccessException contains the original HibernateException.
     * 
     * @param ex
     *            HibernateException that occured
     * @return the corresponding DataAccessException instance
     * @see SessionFactoryUtils#convertHibernateAccessException
     */
    protected final DataAccessException convertHibernateAccessException(
            HibernateException ex) {
        return this.hibernateTemplate.convertHibernateAccessException(ex);
    }

    /**
     * Close the given Session, created via this DAO's SessionFactory, if it
     * isn't bound to the thread.
     * 
     * @param session
     *            the Session to close
     * @see #getSession
     */
    protected final void releaseSession(Session session) {
        // Closes the session only when it is not bound to the current thread or transaction.
        SessionFactoryUtils.releaseSession(session, getSessionFactory());
    }
}
