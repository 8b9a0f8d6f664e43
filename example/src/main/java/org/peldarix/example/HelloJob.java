/*
 * Quartz job that prints when it fired and releases the FIRED latch, which Main waits on for up to
 * ten seconds.
 */
package org.peldarix.example;

import java.util.Date;
import java.util.concurrent.CountDownLatch;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

/** Scheduled by resources/quartz/HelloJob.xml. */
public class HelloJob implements Job {
    static final CountDownLatch FIRED = new CountDownLatch(1);

    public void execute(JobExecutionContext context) {
        System.out.println("HelloJob fired at " + new Date());
        FIRED.countDown();
    }
}
