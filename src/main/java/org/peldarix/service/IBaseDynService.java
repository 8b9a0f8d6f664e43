/*
 * Contract for services that get, add, save, update, remove, list and page objects of a type named
 * at call time by dynType, with every method reporting failures as BaseException. BaseDynService
 * implements it by delegating to a DAO.
 */
package org.peldarix.service;

import java.util.List;

import org.peldarix.lang.BaseException;
import org.peldarix.sys.Page;

public interface IBaseDynService {
	
	@SuppressWarnings("unchecked")
	public Object getObject(String dynType,String id) throws BaseException;
	
	public void addObject(String dynType,Object modelObject) throws BaseException;

	public void saveObject(String dynType,Object modelObject) throws BaseException;

	public void updateObject(String dynType,Object modelObject) throws BaseException;
	
	public void removeObject(String dynType,String id) throws BaseException;

	public void removeObject(String dynType,String[] ids) throws BaseException;

	@SuppressWarnings("unchecked")
	public List getObjects(String dynType) throws BaseException;

	public Page findPage(String dynType, int currPage, int pageSize) throws BaseException;
	
}
