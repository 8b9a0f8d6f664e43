/*
 * Plain holder pairing two long ids, a group id and a group-filter id, each zero until set.
 */
package org.peldarix.datacontrol;

public class DataFilterObject {
	private long groupdId;
	private long groupFilterId;
	public long getGroupdId() {
		return groupdId;
	}
	public void setGroupdId(long groupdId) {
		this.groupdId = groupdId;
	}
	public long getGroupFilterId() {
		return groupFilterId;
	}
	public void setGroupFilterId(long groupFilterId) {
		this.groupFilterId = groupFilterId;
	}
}
