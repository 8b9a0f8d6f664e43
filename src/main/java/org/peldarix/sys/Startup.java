package org.peldarix.sys;

import org.peldarix.datacontrol.DataControlManger;
import org.peldarix.lang.ExceptionConfig;
import org.peldarix.quartz.loader.SchedulerFactory;

/**
 * 
 * 
 * <pre>
 * 用于系统初始化配置，可以放入一些自定义的配置
 * </pre>
 *
 */
public class Startup {
	

	
	public static void init(){
		try {
			new Config();
			new Lang();
			new ExceptionConfig();
			new DataControlManger();
			SchedulerFactory.loadPlugin();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	

}
