/*
 * Generic service that forwards each call, keyed by the dynType name, to baseDao after checking
 * its id or object argument with AssertUtil. Any exception, including one raised by those checks,
 * is rethrown as a BaseException built with the class logger, so callers only see BaseException.
 */
package org.peldarix.service;

import java.util.List;

import org.peldarix.dao.BaseDynDao;
import org.peldarix.lang.BaseException;
import org.peldarix.sys.Page;
import org.peldarix.util.AssertUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseDynService implements IBaseDynService {
	/**
	 * Uses the runtime class, so subclasses log under their own name.
	 */
	protected Logger log = LoggerFactory.getLogger(this.getClass());
	
	/**
	 * Not assigned in this class, so it must be set before any call; otherwise the resulting
	 * NullPointerException surfaces as a BaseException.
	 */
	protected BaseDynDao baseDao;
	
	@SuppressWarnings("unchecked")
	public Object getObject(String dynType, String id) throws BaseException {
		try {
			AssertUtil.notEmpty(id, "9001", this.log);
			return baseDao.getObject(dynType, id);
		} catch (Exception e) {
			throw new BaseException(e, this.log);
		}
	}
	
	public void addObject(String dynType, Object modelObject) throws BaseException {
		try {
			AssertUtil.notNull(modelObject, "9002", this.log);
			baseDao.addObject(dynType, modelObject);
		} catch (Exception e) {
			throw new BaseException(e, this.log);
		}
	}

	public void saveObject(String dynType, Object modelObject) throws BaseException {
		try {
			AssertUtil.notNull(modelObject, "9002", this.log);
			baseDao.saveObject(dynType, modelObject);
		} catch (Exception e) {
			throw new BaseException(e, this.log);
		}
	}

	public void updateObject(String dynType, Object modelObject) throws BaseException {
		try {
			AssertUtil.notNull(modelObject, "9002", this.log);
			baseDao.updateObject(dynType, modelObject);
		} catch (Exception e) {
			throw new BaseException(e, this.log);
		}
	}
	
	public void removeObject(String dynType, String id) throws BaseException {
		try {
			AssertUtil.notEmpty(id, "9001", this.log);
			baseDao.removeObject(dynType, id);
		} catch (Exception e) {
			throw new BaseException(e, this.log);
		}
	}

	/**
	 * Removes ids one at a time. An empty id ends the loop with a BaseException after the earlier
	 * ids have already been passed to the DAO, and a null array fails at once.
	 */
	public void removeObject(String dynType, String[] ids) throws BaseException {
		try {
			for (int i = 0; i < ids.length; i++) {
				AssertUtil.notEmpty(ids[i], "9001", this.log);
				baseDao.removeObject(dynType, ids[i]);
			}
		} catch (Exception e) {
			throw new BaseException(e, this.log);
		}
	}
	
	@SuppressWarnings("unchecked")
	public List getObjects(String dynType) throws BaseException {
		try {
			return baseDao.getObjects(dynType);
		} catch (Exception e) {
			throw new BaseException(e, this.log);
		}
	}

	/**
	 * Passes currPage and pageSize through unchecked; what they mean is left to the DAO.
	 */
	public Page findPage(String dynType, int currPage, int pageSize) throws BaseException {
		try {
			return baseDao.findPage(dynType, currPage, pageSize);
		} catch (Exception e) {
			throw new BaseException(e, this.log);
		}
	}
	
}
