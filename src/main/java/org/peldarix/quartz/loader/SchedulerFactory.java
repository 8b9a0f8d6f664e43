package org.peldarix.quartz.loader;

import java.util.concurrent.locks.ReentrantLock;

import org.peldarix.lang.BaseException;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SchedulerFactory {
	private static final Logger log = LoggerFactory.getLogger(SchedulerFactory.class);
	private static Scheduler sched = null;

	private static ReentrantLock lock = new ReentrantLock();
	
	/**
	 * Creates the default scheduler lazily, under the lock. If creation fails, the error is
	 * thrown as a BaseException, and the next call tries again.
	 */
	public static Scheduler getScheduler() {
		if (sched == null) {
			lock.lock();
			try {
				if (sched == null) {
					sched = StdSchedulerFactory.getDefaultScheduler();
				}
			} catch (Exception e) {
				throw new BaseException(e, log);
			} finally {
				lock.unlock();
			}
		}
		return sched;
	}
	
	/**
	 * Starts the scheduler unless it has already been shut down.
	 */
	public static void loadPlugin() {
		Scheduler sched = getScheduler();
		try {
			if (!sched.isShutdown()) {
				sched.start();
			}
		} catch (SchedulerException e) {
			e.printStackTrace();
		}
	}
}
