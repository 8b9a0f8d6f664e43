package org.peldarix.quartz.loader;

import java.util.concurrent.locks.ReentrantLock;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;

public class SchedulerFactory {
	private static Scheduler sched = null;

	private static ReentrantLock lock = new ReentrantLock();
	
	/**
	 * Creates the default scheduler lazily, under the lock. If creation fails, the error is
	 * printed and null is returned, and the next call tries again.
	 */
	public static Scheduler getScheduler() {
		if (sched == null) {
			lock.lock();
			try {
				if (sched == null) {
					sched = StdSchedulerFactory.getDefaultScheduler();
				}
			} catch (Exception e) {
				e.printStackTrace();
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
