/*
 * Quartz job that tests use as a probe: each fire records a running count and the merged data map
 * it saw, under the job detail's name. Test code polls these static maps to see whether a job ran,
 * how often, and with what data. The maps are shared across the JVM and never cleared, so each
 * test needs its own job name.
 */
package org.peldarix.quartz;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

/** Counts its fires by job name and keeps the data map of the last fire. */
public class CountingJob implements Job {
    /**
     * ConcurrentHashMap because scheduler worker threads write here while test threads read.
     */
    public static final Map<String, AtomicInteger> FIRES = new ConcurrentHashMap<String, AtomicInteger>();
    public static final Map<String, Map> DATA = new ConcurrentHashMap<String, Map>();

    public void execute(JobExecutionContext context) {
        String name = context.getJobDetail().getName();
        // The merged map joins job detail data and trigger data, and the latest fire overwrites
        // earlier ones.
        DATA.put(name, context.getMergedJobDataMap());
        // computeIfAbsent creates the counter atomically, so two first fires at once cannot lose a
        // count.
        FIRES.computeIfAbsent(name, k -> new AtomicInteger()).incrementAndGet();
    }

    public static int fires(String name) {
        AtomicInteger count = FIRES.get(name);
        // A name that never fired gives 0.
        return count == null ? 0 : count.get();
    }

    /** Waits up to timeoutMillis for the job to have fired at least count times. */
    public static boolean awaitFires(String name, int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        // Polls every 100 ms until the count is reached or the deadline passes.
        while (fires(name) < count && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // Checked once more after the loop, so a fire that lands right at the deadline still
        // counts.
        return fires(name) >= count;
    }
}
