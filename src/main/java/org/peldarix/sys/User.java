/*
 * A DAO's getFilterSql builds its SQL from this list; a new User, whose list is null, yields
 * (1=1).
 */
package org.peldarix.sys;

import java.util.List;

import org.peldarix.datacontrol.DataFilterObject;

/**
 * The logged-in user; the caller sets its data filters at login.
 */
public class User {

	private List<DataFilterObject> dataFilterList;

	public List<DataFilterObject> getDataFilterList() {
		return dataFilterList;
	}

	public void setDataFilterList(List<DataFilterObject> dataFilterList) {
		this.dataFilterList = dataFilterList;
	}
}
