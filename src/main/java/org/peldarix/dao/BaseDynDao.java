/*
 * Provides generic persistence for one Hibernate model class, where each call names a dynType that
 * is handed to getHibernateTemplate or getSession so a DynNameInterceptor for that type is
 * installed on the shared template first. Deletion is logical: removeObject sets dataState to "0",
 * and the listing and paging methods built from modelClass only select rows with dataState='1',
 * ordered by defaultOrder. The paging methods first derive a count query from the given query,
 * then fetch one window through the same session, and release that session in finally. executeSql
 * and executeHql rewrite update statements to also set a modification time and a send state.
 * getFilterSql turns a user's data filters into a parenthesised condition.
 */
package org.peldarix.dao;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.peldarix.dao.dialect.DBFuctionFactroy;
import org.peldarix.dao.dialect.FuncAdapter;
import org.peldarix.datacontrol.DataControlManger;
import org.peldarix.datacontrol.DataFilterObject;
import org.peldarix.lang.BaseException;
import org.peldarix.spring.Sc;
import org.peldarix.sys.Page;
import org.peldarix.sys.User;
import org.peldarix.util.DateUtil;
import org.peldarix.util.ValidateUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.MethodInvokingFactoryBean;
import org.springframework.orm.hibernate3.HibernateCallback;

public class BaseDynDao extends HibernateDynDaoSupport {
    /**
     * Handed to every BaseException together with the input that failed, such as the id, object,
     * query or parameters.
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());
    /**
     * Mapped entity class used by get, by addEntity and, through getSimpleName, as the entity name
     * in generated HQL; it must be non-null before any method that reads it.
     */
    protected Class modelClass;
    /**
     * May be empty, a bare list such as "name desc", or a full "order by ..." clause;
     * getDefaultOrder turns each form into a suffix, and a null value would throw there.
     */
    protected String defaultOrder = "";
    /**
     * Dialect adapter picked for the session factory; executeSql and executeHql use its
     * string2Date to turn a quoted timestamp into a date expression for the database.
     */
    protected FuncAdapter sqlUtil;

    public BaseDynDao() {
        // Looked up from the Spring context through Sc instead of being injected, so the context
        // must already hold a bean named sessionFactory when this DAO is constructed.
        SessionFactory sessionFactory = (SessionFactory) Sc
                .getBean("sessionFactory");
        // The superclass creates the shared HibernateTemplate here, and replaces it only when no
        // template exists yet or the factory differs from the one it holds.
        super.setSessionFactory(sessionFactory);
        sqlUtil = DBFuctionFactroy.getFuncAdapter(sessionFactory);
    }

    /**
     * 根据Id获取数据表对象,采用的是get方法
     */
    public final Object getObject(String dynType, long id) throws BaseException {
        // The long is boxed to Long and handed to the Serializable overload, which does the
        // lookup.
        Serializable idTemp = id;
        return getObject(dynType, idTemp);
    }

    /**
     * 根据Id获取数据表对象,采用的是get方法
     */
    public final Object getObject(String dynType, int id) throws BaseException {
        // The cast makes an int id reach Hibernate as a Long, the same as the long overload, e.g.
        // 7 becomes 7L instead of an Integer.
        Serializable idTemp = (long) id;
        return getObject(dynType, idTemp);
    }

    /**
     * 根据Id获取数据表对象,采用的是get方法
     */
    public final Object getObject(String dynType, String id)
            throws BaseException {
        // A String key is passed on unchanged, for entities keyed by strings.
        Serializable idTemp = id;
        return getObject(dynType, idTemp);
    }

    /**
     * Description: 根据Id获取数据表对象,采用的是get方法
     *
     * @param id 对象的主键，可以是Long类型，也可以是String类型或其他类型
     * */
    public final Object getObject(String dynType, Serializable id)
            throws BaseException {
        try {
            // getHibernateTemplate installs the dynType interceptor on the shared template before
            // the lookup; any failure is wrapped in BaseException with the id attached.
            return getHibernateTemplate(dynType).get(modelClass, id);
        } catch (Exception e) {
            throw new BaseException(e, log, id);
        }
    }

    /**
     * Description: 新增实体对象
     *
     * @param modelObject 实体对象，即当前要操作的数据表记录所映射的model对象
     * */
    public final void addObject(String dynType, Object modelObject)
            throws BaseException {
        try {
            getHibernateTemplate(dynType).save(modelObject);
        } catch (Exception e) {
            throw new BaseException(e, log, modelObject);
        }
    }

    /**
     * Description: 保存实体对象
     *
     * @param modelObject 实体对象，即当前要操作的数据表记录所映射的model对象
     * */
    public final void saveObject(String dynType, Object modelObject)
            throws BaseException {
        try {
            // Unlike addObject and updateObject, this delegates to saveOrUpdate, so the template
            // decides between insert and update.
            getHibernateTemplate(dynType).saveOrUpdate(modelObject);
        } catch (Exception e) {
            throw new BaseException(e, log, modelObject);
        }
    }

    /**
     * Description: 更新实体对象
     *
     * @param modelObject 实体对象，即当前要操作的数据表记录所映射的model对象
     * */
    public final void updateObject(String dynType, Object modelObject)
            throws BaseException {
        try {
            getHibernateTemplate(dynType).update(modelObject);
        } catch (Exception e) {
            throw new BaseException(e, log, modelObject);
        }
    }

    /**
     * Description: 删除实体对象
     *
     * @param id long 实体对象的主键
     * */
    public final void removeObject(String dynType, long id) throws BaseException {
        Serializable idTemp = id;
        removeObject(dynType, idTemp);
    }

    /**
     * Description: 删除实体对象
     *
     * @param id int 实体对象的主键
     * */
    public final void removeObject(String dynType, int id) throws BaseException {
        // Same int-to-long widening as getObject(String, int), so both overloads remove the same
        // row for the same number.
        Serializable idTemp = (long) id;
        removeObject(dynType, idTemp);
    }

    /**
     * Description: 删除实体对象
     *
     * @param id String实体对象的主键
     * */
    public final void removeObject(String dynType, String id)
            throws BaseException {
        Serializable idTemp = id;
        removeObject(dynType, idTemp);
    }

    /**
     * Description: 删除实体对象，即逻辑删除
     *
     * @param id Serializable实体对象的主键
     * */
    public final void removeObject(String dynType, Serializable id)
            throws BaseException {
        try {
            // Loading goes through getObject, so the same dynType interceptor applies; when it
            // returns null the method does nothing and reports no error.
            Object modelObject = getObject(dynType, id);
            if (modelObject != null) {
                // setDataState is invoked reflectively, so this works on any model class with a
                // public setDataState that accepts the String "0"; a model without it throws, and
                // the error is wrapped.
                MethodInvokingFactoryBean method = new MethodInvokingFactoryBean();
                method.setTargetObject(modelObject);
                method.setTargetMethod("setDataState");
                method.setArguments(new Object[]{"0"});
                // afterPropertiesSet resolves the method and, because the bean is a singleton by
                // default, invokes it at once; without this call the flag would never change.
                method.afterPropertiesSet();
                // The row stays in the table with dataState "0", so getObjects and
                // findPage(dynType, currPage, pageSize) no longer return it, while getObject still
                // does.
                getHibernateTemplate(dynType).update(modelObject);
            }
        } catch (Exception e) {
            throw new BaseException(e, log, id);
        }
    }

    /**
     * Description: 获取实体列表
     *
     * @return List 实体列表
     * */
    public final List getObjects(String dynType) throws BaseException {
        // Declared before the try so the catch can attach whatever query text was built.
        String queryString = "";
        try {
            // With modelClass User and defaultOrder "name" this yields "from User where
            // dataState='1' order by name"; the mapped entity name must equal the simple class
            // name.
            queryString = "from " + modelClass.getSimpleName()
                    + " where dataState='1'" + getDefaultOrder();
            return find(dynType, queryString);
        } catch (Exception e) {
            throw new BaseException(e, log, queryString);
        }
    }

    /**
     * Description: 批量进行对象的插入或者修改
     *
     * @param modelList 实体对象列表
     * */
    public final void saveList(String dynType, final List modelList)
            throws BaseException {
        try {
            // executeWithNativeSession runs every saveOrUpdate in one session.
            getHibernateTemplate(dynType).executeWithNativeSession(
                    new HibernateCallback() {
                        public Object doInHibernate(Session session)
                                throws HibernateException {
                            int count = 0;
                            for (Object obj : modelList) {
                                session.saveOrUpdate(obj);
                                // The counter resets at 100, so 250 objects are flushed after the
                                // 100th and 200th, and the final flush writes the remaining 50;
                                // flushing does not evict, so every object stays in the session.
                                if (++count == 100) {
                                    count = 0;
                                    session.flush();
                                }
                            }
                            // Writes the remainder of the last batch; an empty list only reaches
                            // this flush.
                            session.flush();
                            return null;
                        }
                    });
        } catch (Exception e) {
            throw new BaseException(e, log);
        }
    }

    /**
     * Description: 根据hql语句查询满足条件对象列表
     *
     * @param queryString 查询的hql
     * @return List 实体列表
     * */
    protected final List find(String dynType, String queryString)
            throws BaseException {
        try {
            // The HQL runs exactly as given, with no parameters bound.
            return getHibernateTemplate(dynType).find(queryString);
        } catch (Exception e) {
            throw new BaseException(e, log, queryString);
        }
    }

    /**
     * Description: 根据带有占位符的hql语句查询满足条件对象列表
     *
     * @param queryString 查询的hql
     * @param value 替换占位符的值
     * @return List 实体列表
     * */
    protected final List find(String dynType, String queryString, String value)
            throws BaseException {
        try {
            // Binds one value to the single positional placeholder; on failure only the value is
            // attached to the exception.
            return getHibernateTemplate(dynType).find(queryString, value);
        } catch (Exception e) {
            throw new BaseException(e, log, value);
        }
    }

    /**
     * Description: 根据带有占位符的hql语句查询满足条件对象列表
     *
     * @param queryString 查询的hql
     * @param values 替换占位符的值数组，数组中每一项都是实体类型
     * @return List 实体列表
     * */
    protected final List find(String dynType, String queryString,
                              Object[] values) throws BaseException {
        try {
            // Values are bound in array order to the positional placeholders.
            return getHibernateTemplate(dynType).find(queryString, values);
        } catch (Exception e) {
            throw new BaseException(e, log, values);
        }
    }

    /**
     * Description: 分页获取当前实体的列表
     *
     * @param currPage 当前页的页码
     * @param pageSize 每页记录数
     * @return Page 分页封装类
     * @see org.peldarix.sys.Page
     * */
    public final Page findPage(String dynType, int currPage, int pageSize)
            throws BaseException {
        String queryString = "";
        Session session = null;
        try {
            queryString = "from " + modelClass.getSimpleName()
                    + " where dataState='1'" + getDefaultOrder();
            session = getSession(dynType);
            // The total is counted through the same session before the window is fetched, so Page
            // carries both the current rows and the overall row count.
            int totalCount = countDataTotal(queryString, session);
            // Pages are 1-based: currPage 3 with pageSize 20 gives startRow 40, i.e. rows 41 to
            // 60; currPage 0 or below gives a negative offset, clamped to 0, the first page.
            int startRow = (currPage - 1) * pageSize;
            if (startRow < 0)
                startRow = 0;
            Query query = session.createQuery(queryString)
                    .setFirstResult(startRow).setMaxResults(pageSize);
            List modelList = query.list();
            return new Page(modelList, totalCount);
        } catch (Exception e) {
            throw new BaseException(e, log, queryString);
        } finally {
            // Runs on success and failure; releaseSession closes the session only if it is not
            // bound to the thread.
            releaseSession(session);
        }
    }

    /**
     * Description: 根据查询hql语句获取列表
     *
     * @param queryString 查询的hql语句
     * @param currPage 当前页的页码
     * @param pageSize 每页记录数
     * @return Page 分页封装类
     * @see org.peldarix.sys.Page
     * */
    protected final Page findPage(String dynType, String queryString,
                                  int currPage, int pageSize) throws BaseException {
        // queryString may start with "from" or with a select clause; countDataTotal derives the
        // count query for either form.
        Session session = null;
        try {
            session = getSession(dynType);
            int totalCount = countDataTotal(queryString, session);
            int startRow = (currPage - 1) * pageSize;
            if (startRow < 0)
                startRow = 0;
            Query query = session.createQuery(queryString)
                    .setFirstResult(startRow).setMaxResults(pageSize);
            List modelList = query.list();
            return new Page(modelList, totalCount);
        } catch (Exception e) {
            throw new BaseException(e, log, queryString);
        } finally {
            releaseSession(session);
        }
    }

    /**
     * Builds "select count(*)" plus the part of the query from its from keyword up to order by.
     * For "select u from User u where u.a=1 order by u.name" this gives "select count(*) from User
     * u where u.a=1 ".
     */
    protected int countDataTotal(String queryString, Session session)
            throws BaseException {
        try {
            int totalCount = 0;
            String lowerHql = queryString.trim().toLowerCase();
            int fromPos = 0;
            int orderPos = lowerHql.length();
            // A query starting with "from " is used from position 0; otherwise fromPos points at
            // the "from" after the leading space, and stays 0 when " from " is absent, since -1 +
            // 1 is 0.
            if (!lowerHql.startsWith("from ")) {
                fromPos = lowerHql.indexOf(" from ") + 1;
            }
            // indexOf returns -1 when absent, so orderPos is 0 exactly when there is no " order by
            // "; the order clause is dropped because it does not change a count.
            orderPos = lowerHql.indexOf(" order by ") + 1;
            String countHql;
            if (orderPos != 0) {
                countHql = "select count(*) " + queryString.substring(fromPos, orderPos);
            } else {
                countHql = "select count(*) " + queryString.substring(fromPos);
            }
            int distinctPos = lowerHql.indexOf(" distinct ");
            // A distinct in the select clause, before fromPos, would make count(*) count rows
            // rather than distinct results, so the full query is run and its list size used
            // instead; a query starting with "from" never takes this branch.
            if (distinctPos >= 0 && distinctPos < fromPos) {
                totalCount = session.createQuery(queryString).list().size();
            } else {
                // The count(*) result is read as a Long and narrowed with intValue.
                totalCount = ((Long) session.createQuery(countHql).uniqueResult())
                        .intValue();
            }

            return totalCount;
        } catch (Exception e) {
            throw new BaseException(e, log, queryString);
        }
    }

    /**
     * Description: 根据查询sql语句获取列表
     *
     * @param sql 查询的sql语句
     * @return List 实体列表
     * */
    protected final List findBySQL(String dynType, String sql)
            throws BaseException {
        Session session = null;
        try {
            session = getSession(dynType);
            SQLQuery sqlQuery = session.createSQLQuery(sql);
            // Native SQL whose result columns must map to modelClass through addEntity; the list
            // is read before the session is released in finally.
            return sqlQuery.addEntity(modelClass).list();
        } catch (Exception e) {
            throw new BaseException(e, log, sql);
        } finally {
            releaseSession(session);
        }
    }

    protected final List findByFreeSQL(String dynType, String sql)
            throws BaseException {
        Session session = null;
        try {
            session = getSession(dynType);
            SQLQuery sqlQuery = session.createSQLQuery(sql);
            // Without an entity binding, Hibernate returns each row as an Object[] when several
            // columns are selected, or as the bare value for one column.
            return sqlQuery.list();
        } catch (Exception e) {
            throw new BaseException(e, log, sql);
        } finally {
            releaseSession(session);
        }
    }

    /**
     * Description: 根据查询sql语句获取列表
     *
     * @param sql 查询的sql语句
     * @param currPage 当前页的页码
     * @param pageSize 每页记录数
     * @return Page 分页封装类
     * @see org.peldarix.sys.Page
     * */
    protected final Page findPageBySQL(String dynType, String sql, int currPage,
                                       int pageSize) throws BaseException {
        Session session = null;
        try {
            session = getSession(dynType);
            // Counted with countDataTotalBySQL in the same session; setFirstResult and
            // setMaxResults below then limit the rows fetched.
            int totalCount = countDataTotalBySQL(sql, session);
            int startRow = (currPage - 1) * pageSize;
            if (startRow < 0)
                startRow = 0;
            // Same 1-based window as findPage, but the rows are mapped onto modelClass.
            Query query = session.createSQLQuery(sql).addEntity(modelClass)
                    .setFirstResult(startRow).setMaxResults(pageSize);
            List modelList = query.list();
            return new Page(modelList, totalCount);
        } catch (Exception e) {
            throw new BaseException(e, log, sql);
        } finally {
            releaseSession(session);
        }
    }

    /**
     * Description: 根据查询sql语句获取列表，支持非model类的简单查询
     *
     * @param sql 查询的sql语句
     * @param currPage 当前页的页码
     * @param pageSize 每页记录数
     * @return Page 分页封装类
     * @see org.peldarix.sys.Page
     * */
    protected final Page findPageByFreeSQL(String dynType, String sql,
                                           int currPage, int pageSize) throws BaseException {
        Session session = null;
        try {
            session = getSession(dynType);
            int totalCount = countDataTotalBySQL(sql, session);
            int startRow = (currPage - 1) * pageSize;
            if (startRow < 0)
                startRow = 0;
            // Same window without an entity binding, so rows come back as scalar values or
            // Object[].
            Query query = session.createSQLQuery(sql).setFirstResult(startRow)
                    .setMaxResults(pageSize);
            List modelList = query.list();
            return new Page(modelList, totalCount);
        } catch (Exception e) {
            throw new BaseException(e, log, sql);
        } finally {
            releaseSession(session);
        }
    }

    /**
     * Description: 执行简单的sql语句
     *
     * @param sql 执行的sql语句
     * @return int 成功执行条数
     * */
    protected final int executeSql(String dynType, final String sql) {
        try {
            Integer obj = (Integer) getHibernateTemplate(dynType).execute(
                    new HibernateCallback() {

                        public Object doInHibernate(Session session)
                                throws HibernateException {
                            // Words are split on single spaces, so keywords must be separated by
                            // exactly one space to be recognised. A statement whose first word is
                            // delete runs unchanged as native SQL.
                            String[] strArr = sql.split(" ");
                            if (strArr.length > 0
                                    && "delete".equalsIgnoreCase(strArr[0])) {
                                int updateCount = session.createSQLQuery(sql)
                                        .executeUpdate();
                                return updateCount;
                            }
                            // model keeps an alias prefix such as "t." taken from the first column
                            // after set, and index remembers the position of the set token for the
                            // rewrite.
                            String model = "";
                            int index = -1;
                            boolean noModifyTime = true;
                            boolean noSendState = true;
                            // The scan stops at where, so columns named only in the where clause
                            // do not count; any token before it containing modify_time or
                            // send_state, in any case, suppresses adding that column.
                            for (int i = 0; i < strArr.length; i++) {
                                if ("set".equalsIgnoreCase(strArr[i])) {
                                    String[] arr = strArr[i + 1].split("\\.");
                                    // Only an alias.column form with exactly one dot gives a
                                    // prefix; "NAME='x'" leaves model empty and the added columns
                                    // unqualified.
                                    if (arr.length == 2) {
                                        model = arr[0] + ".";
                                    }
                                    index = i;
                                } else {
                                    if (strArr[i].toLowerCase().indexOf(
                                            "modify_time") > -1) {
                                        noModifyTime = false;
                                    }
                                    if (strArr[i].toLowerCase().indexOf(
                                            "send_state") > -1) {
                                        noSendState = false;
                                    }
                                    if ("where"
                                            .equalsIgnoreCase(strArr[i])) {
                                        break;
                                    }
                                }
                            }
                            // For "update T t set t.NAME='a' where t.ID=1" the set token becomes
                            // "set t.MODIFY_TIME = <date>,t.SEND_STATE = '0' ,", so the result
                            // reads "update T t set t.MODIFY_TIME = <date>,t.SEND_STATE = '0' ,
                            // t.NAME='a' where t.ID=1".
                            if (noModifyTime || noSendState) {
                                String insertStr = "set ";
                                if (noModifyTime) {
                                    // The current time is formatted by DateUtil, quoted, then
                                    // wrapped by the dialect adapter so the literal becomes a date
                                    // value on the target database.
                                    String time = DateUtil.dateToLongDateStr(new Date());
                                    insertStr += model + "MODIFY_TIME"
                                            + " = " + sqlUtil.string2Date("'" + time + "'")
                                            + ",";
                                }
                                if (noSendState) {
                                    insertStr += model + "SEND_STATE = '0' ,";
                                }
                                // Replaces only the single set token, so the original assignments
                                // follow the added ones; the trailing comma joins the two lists.
                                Arrays.fill(strArr, index, index + 1, insertStr);
                            }
                            String updateSql = "";
                            // Tokens are rejoined with single spaces; the isEmpty check keeps a
                            // space off the front of the first token.
                            for (int i = 0; i < strArr.length; i++) {
                                if (!ValidateUtil.isEmpty(updateSql))
                                    updateSql += " ";
                                updateSql += strArr[i];
                            }
                            // Every statement runs as native SQL.
                            int updateCount = session.createSQLQuery(updateSql)
                                    .executeUpdate();
                            return updateCount;
                        }
                    });
            // execute returns an Object, and a null result is reported as 0 rows.
            return obj == null ? 0 : obj.intValue();
        } catch (Exception e) {
            // executeSql declares no throws clause yet throws BaseException, so BaseException is
            // unchecked and callers are not forced to handle it.
            throw new BaseException(e, log, sql);
        }
    }

    /**
     * Description: 执行更新或删除语句
     *
     * @param hql 执行的更新或删除的hql语句
     * @return int 成功执行条数
     * */
    protected final int executeHql(String dynType, final String hql) {
        try {
            Integer obj = (Integer) getHibernateTemplate(dynType).execute(
                    new HibernateCallback() {

                        public Object doInHibernate(Session session)
                                throws HibernateException {
                            // Same rewrite as executeSql, but on HQL with the properties
                            // modifyTime and sendState, and the input is trimmed before splitting;
                            // a delete runs unchanged as an HQL bulk statement.
                            String[] strArr = hql.trim().split(" ");
                            if (strArr.length > 0
                                    && "delete".equalsIgnoreCase(strArr[0])) {
                                int updateCount = session.createQuery(hql)
                                        .executeUpdate();
                                return updateCount;
                            }
                            String model = "";
                            int index = -1;
                            boolean noModifyTime = true;
                            boolean noSendState = true;
                            for (int i = 0; i < strArr.length; i++) {
                                if ("set".equalsIgnoreCase(strArr[i])) {
                                    String[] arr = strArr[i + 1].split("\\.");
                                    if (arr.length == 2) {
                                        model = arr[0] + ".";
                                    }
                                    index = i;
                                } else {
                                    // Matching here is case-sensitive, unlike executeSql, so a
                                    // token such as "MODIFYTIME" does not count as a mention.
                                    if (strArr[i].indexOf("modifyTime") > -1) {
                                        noModifyTime = false;
                                    }
                                    if (strArr[i].indexOf("sendState") > -1) {
                                        noSendState = false;
                                    }
                                    if ("where".equalsIgnoreCase(strArr[i])) {
                                        break;
                                    }
                                }
                            }
                            if (noModifyTime || noSendState) {
                                String insertStr = "set ";
                                if (noModifyTime) {
                                    String time = DateUtil.dateToLongDateStr(new Date());
                                    insertStr += model + "modifyTime"
                                            + " = " + sqlUtil.string2Date("'" + time + "'")
                                            + ",";
                                }
                                if (noSendState) {
                                    insertStr += model + "sendState = '0' ,";
                                }
                                Arrays.fill(strArr, index, index + 1, insertStr);
                            }
                            String updateHql = "";
                            for (int i = 0; i < strArr.length; i++) {
                                if (!ValidateUtil.isEmpty(updateHql))
                                    updateHql += " ";
                                updateHql += strArr[i];
                            }
                            // Runs as an HQL bulk update, so property names and entity names must
                            // be used, not columns and tables.
                            int updateCount = session.createQuery(updateHql)
                                    .executeUpdate();
                            return updateCount;
                        }
                    });
            return obj == null ? 0 : obj.intValue();
        } catch (Exception e) {
            throw new BaseException(e, log, hql);
        }
    }

    /**
     * Unlike countDataTotal, the query is always cut at " from ", so the native SQL must have a
     * select clause; "select * from T where a=1 order by b" becomes "select count(*) as num from T
     * where a=1 ".
     */
    protected int countDataTotalBySQL(String sql, Session session)
            throws BaseException {
        try {
            int totalCount = 0;
            String lowerSql = sql.trim().toLowerCase();
            int fromPos = 0;
            int orderPos = lowerSql.length();
            fromPos = lowerSql.indexOf(" from ") + 1;
            orderPos = lowerSql.indexOf(" order by ") + 1;
            String countSql;
            if (orderPos != 0) {
                countSql = "select count(*) as num " + sql.substring(fromPos, orderPos);
            } else {
                countSql = "select count(*) as num " + sql.substring(fromPos);
            }
            int distinctPos = lowerSql.indexOf(" distinct ");
            if (distinctPos >= 0 && distinctPos < fromPos) {
                totalCount = session.createSQLQuery(sql).list().size();
            } else {
                // The count is aliased as num and read through addScalar as Hibernate.LONG, so the
                // Long cast holds whatever numeric type the driver returns.
                totalCount = ((Long) session.createSQLQuery(countSql).addScalar(
                        "num", Hibernate.LONG).uniqueResult()).intValue();
            }
            return totalCount;
        } catch (Exception e) {
            throw new BaseException(e, log, sql);
        }
    }

    /**
     * "" gives "", "ORDER BY id" gives " ORDER BY id", and "id desc" gives " order by id desc";
     * the check is case-insensitive and ignores surrounding whitespace.
     */
    private String getDefaultOrder() {
        if (defaultOrder.trim().equals(""))
            return "";
        String lowerOrder = defaultOrder.trim().toLowerCase();
        if (lowerOrder.indexOf("order by") == 0)
            return " " + defaultOrder;
        return " order by " + defaultOrder;
    }

    /**
     * Description: 获取hql过滤条件，在不带别名情况下
     *
     */

    public String getFilterSql(User user) {
        // Uses modelClass's simple name as the key into DataControlManger.modelNameMap.
        String modelName = modelClass.getSimpleName();
        return getFilterSql(user, null, modelName);
    }

    /**
     * Description: 获取hql过滤条件， 在有别名情况下
     *
     */
    public String getFilterSql(User user, String aliasName) {
        String modelName = modelClass.getSimpleName();
        return getFilterSql(user, aliasName, modelName);
    }

    /**
     * Description: 获取指定model的hql过滤条件， 在有别名情况下
     *
     */
    public String getFilterSql(User user, String aliasName, String modelName) {
        List<DataFilterObject> dataFilterList = user.getDataFilterList();
        // "(1=1)" is always true, so callers can AND the result into any where clause; a user with
        // no filters, or a model with no group, is unrestricted.
        if (ValidateUtil.isEmpty(dataFilterList))
            return "(1=1)";
        Object groupIdObject = DataControlManger.modelNameMap.get(modelName);
        if (groupIdObject == null)
            return "(1=1)";
        // The group id is stored as an Object and parsed through toString; a non-numeric value
        // throws NumberFormatException.
        long groupId = Long.parseLong(groupIdObject.toString());
        // The first filter whose group matches wins; later filters for the same group are ignored.
        for (DataFilterObject dataFilterObject : dataFilterList) {
            // 寻找与当前model所属分组匹配的过滤对象
            if (dataFilterObject.getGroupdId() != groupId)
                continue;
            String groupFilterId = String.valueOf(dataFilterObject.getGroupFilterId());
            String filterHql = DataControlManger.sqlFilterMap.get(groupFilterId)
                    .toString();
            // "#." marks where the alias goes: "#.deptId = 5" becomes "(u.deptId = 5)" with alias
            // "u", or "(deptId = 5)" with none.
            if (ValidateUtil.isEmpty(aliasName)) {
                filterHql = filterHql.replace("#.", "");
            } else {
                filterHql = filterHql.replace("#.", aliasName + ".");
            }
            return "(" + filterHql + ")";
        }
        // No filter matched the model's group, so no restriction applies.
        return "(1=1)";
    }
}
