/*
 * Runs the one-time system initialisation in a fixed order, building the configuration objects
 * first and then loading scheduler plugins. A failure at any step skips the remaining steps and is
 * rethrown as BaseException.
 */
package org.peldarix.sys;

import org.peldarix.datacontrol.DataControlManger;
import org.peldarix.lang.BaseException;
import org.peldarix.lang.ExceptionConfig;
import org.peldarix.quartz.loader.SchedulerFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 
 * <pre>
 * 用于系统初始化配置，可以放入一些自定义的配置
 * </pre>
 *
 */
public class Startup {
	private static final Logger log = LoggerFactory.getLogger(Startup.class);
	

	
	public static void init(){
		try {
			new Config();
			new Lang();
			new ExceptionConfig();
			new DataControlManger();
			SchedulerFactory.loadPlugin();
		} catch (Exception e) {

			throw new BaseException(e, log);
		}
	}
	

}
