/*
 * totalCount counts every matching row, so it can exceed the size of list, which holds only this
 * page.
 */
package org.peldarix.sys;

import java.util.List;

/**
 * One page of a query and the total count of its rows.
 */
public class Page {

	private List list;
	private int totalCount;

	public Page(List list, int totalCount) {
		this.list = list;
		this.totalCount = totalCount;
	}

	public List getList() {
		return list;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
