/*
 * Static helpers that add, reschedule, remove and look up cron jobs on the scheduler from
 * SchedulerFactory, with each job and its trigger sharing jobName as name and appCode as group.
 * The shorter overloads pass nulls into the full versions, and the later methods find jobs by that
 * same name and group.
 */
package org.peldarix.quartz;

import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import org.peldarix.quartz.loader.SchedulerFactory;
import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

public class QuartzManager {
    public static void addJob(String appCode, String jobName, Class jobClass, String cronExpression) throws SchedulerException, ParseException {
    	addJob(appCode, jobName, jobClass, cronExpression, null, null, null);
    }
    
    public static void addJob(String appCode, String jobName, Class jobClass, String cronExpression, Map dataMap) throws SchedulerException, ParseException {
    	addJob(appCode, jobName, jobClass, cronExpression, null, null, dataMap);
    }
    
    /**
     * A bad cron expression throws ParseException before anything is scheduled. Start and end
     * times are set only when both are given; otherwise the trigger keeps its defaults.
     */
    public static void addJob(String appCode, String jobName, Class jobClass, String cronExpression, Date startTime, Date endTime, Map dataMap) throws SchedulerException, ParseException {
        Scheduler sched = SchedulerFactory.getScheduler();
        JobDetail jobDetail = new JobDetail( jobName, appCode, jobClass );
        if (dataMap != null) {
			jobDetail.getJobDataMap().putAll(dataMap);
		}
        CronTrigger trigger = new CronTrigger(jobName, appCode);
        trigger.setCronExpression(cronExpression);
        if (startTime != null && endTime != null) {
			trigger.setStartTime(startTime);
			trigger.setEndTime(endTime);
		}
        sched.scheduleJob(jobDetail, trigger);
    }
    
    public static void modifyJobTime(String appCode, String jobName, String cronExpression) throws SchedulerException, ParseException {
        modifyJobTime(appCode, jobName, cronExpression, null, null);
    }
    
    /**
     * An unknown name or group is silently ignored. The trigger that is found is cast to
     * CronTrigger, so a non-cron trigger under this name throws ClassCastException.
     */
    public static void modifyJobTime(String appCode, String jobName, String cronExpression, Date startTime, Date endTime) throws SchedulerException, ParseException {
        Scheduler sched = SchedulerFactory.getScheduler();
        Trigger trigger = sched.getTrigger(jobName, appCode);
        if(trigger != null) {
            CronTrigger ct = (CronTrigger)trigger;
            ct.setCronExpression(cronExpression);
            if (startTime != null && endTime != null) {
    			trigger.setStartTime(startTime);
    			trigger.setEndTime(endTime);
    		} else {
    			trigger.setStartTime(new Date());
    		}
            sched.rescheduleJob(jobName, appCode, trigger);
        }
    }
    
    public static void removeJob(String appCode, String jobName) throws SchedulerException {
        Scheduler sched = SchedulerFactory.getScheduler();
        // Pausing first keeps the trigger from firing while it and the job are being removed.
        sched.pauseTrigger(jobName, appCode);
        sched.unscheduleJob(jobName, appCode);
        sched.deleteJob(jobName, appCode);          
    }
    
    /**
     * A SchedulerException is swallowed and reported as false.
     */
    public static boolean isExist(String appCode, String jobName) {
    	Scheduler sched = SchedulerFactory.getScheduler();
    	boolean isExist = false;
    	try {
			JobDetail job = sched.getJobDetail(jobName, appCode);
			if (job != null) {
				isExist = true;
			}
		} catch (SchedulerException e) {
		}
    	return isExist;
    }
    
}
