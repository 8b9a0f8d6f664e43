/*
 * Building an instance looks up the data-control service bean by name and runs its initialisation.
 * A failed lookup or init is swallowed, leaving the static maps as they were.
 */
package org.peldarix.datacontrol;

import java.util.HashMap;
import java.util.Map;

import org.peldarix.spring.Sc;

public class DataControlManger {
	
	public static Map modelNameMap = new HashMap();
	public static Map hqlFilterMap = new HashMap();
	public static Map sqlFilterMap = new HashMap();
	
	public DataControlManger(){
		try{
			IDataControlService dataControlService = (IDataControlService)Sc.getBean("org.peldarix.datacontrol.dataControlService");
			dataControlService.initDataControl();
		}catch(Exception e){
			//no dataControlService defined
		}
	}
}
