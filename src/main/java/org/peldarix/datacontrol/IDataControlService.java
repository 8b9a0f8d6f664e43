/*
 * Single-call contract that DataControlManger's constructor invokes on a looked-up bean.
 */
package org.peldarix.datacontrol;

public interface IDataControlService {
	public void initDataControl();
}
