/*
 * Records one user operation with its module, content and remark.
 */
package org.peldarix.service;

import org.peldarix.sys.User;

public interface ILogService {
	
	public void addLog(User user,String operation,String module,String content,String remark);
	
}
