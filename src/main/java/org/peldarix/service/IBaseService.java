/*
 * Offers the same operations as IBaseDynService for a single fixed type, so no type name is
 * passed; removal is named deleteObject and accepts one id or an array of ids.
 */
package org.peldarix.service;

import java.util.List;

import org.peldarix.lang.BaseException;
import org.peldarix.sys.Page;

public interface IBaseService {
	
	@SuppressWarnings("unchecked")
	public Object getObject(String id) throws BaseException;
	
	public void addObject(Object modelObject) throws BaseException;

	public void saveObject(Object modelObject) throws BaseException;

	public void updateObject(Object modelObject) throws BaseException;
	
	public void deleteObject(String id) throws BaseException;

	public void deleteObject(String[] ids) throws BaseException;

	@SuppressWarnings("unchecked")
	public List getObjects() throws BaseException;

	public Page findPage(int currPage, int pageSize) throws BaseException;
	
}
