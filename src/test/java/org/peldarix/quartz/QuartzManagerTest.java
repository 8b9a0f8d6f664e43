/*
 * Exercises QuartzManager against a live scheduler that is started once for the class. Jobs run
 * CountingJob and are observed through its fire counts and data map, or through the stored
 * trigger. Each test removes its job at the end and uses its own name, because CountingJob's
 * counts are shared and never reset. A cron in a distant year registers a job that cannot fire
 * while the test runs.
 */
package org.peldarix.quartz;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.peldarix.quartz.loader.SchedulerFactory;
import org.quartz.CronTrigger;

public class QuartzManagerTest {
    private static final String APP = "test";
    /**
     * Fires every second, so a 5 s wait covers several fires.
     */
    private static final String EVERY_SECOND = "0/1 * * * * ?";

    @BeforeClass
    public static void startScheduler() {
        SchedulerFactory.loadPlugin();
    }

    @Test
    public void addJobHandsTheDataMapToTheJob() throws Exception {
        QuartzManager.addJob(APP, "withData", CountingJob.class, EVERY_SECOND,
                Collections.singletonMap("key", "value"));
        // The data map exists only after a fire, so the test waits for one before reading it.
        assertTrue(CountingJob.awaitFires("withData", 1, 5000));
        assertEquals("value", CountingJob.DATA.get("withData").get("key"));
        QuartzManager.removeJob(APP, "withData");
    }

    @Test
    public void addJobKeepsStartAndEndTimesWhenBothAreGiven() throws Exception {
        // CronTrigger keeps whole seconds
        long hour = System.currentTimeMillis() / 1000 * 1000 + 3600000;
        // The start lies one hour ahead so the trigger cannot fire during the test, and the end
        // lies one hour after the start.
        Date start = new Date(hour);
        Date end = new Date(hour + 3600000);
        QuartzManager.addJob(APP, "timed", CountingJob.class, EVERY_SECOND, start, end, null);
        // The trigger is looked up under the job's own name and group, which is where addJob is
        // expected to store it.
        CronTrigger trigger = (CronTrigger) SchedulerFactory.getScheduler().getTrigger("timed", APP);
        assertEquals(start, trigger.getStartTime());
        assertEquals(end, trigger.getEndTime());
        QuartzManager.removeJob(APP, "timed");
    }

    @Test
    public void modifyJobTimeTakesEffect() throws Exception {
        QuartzManager.addJob(APP, "modified", CountingJob.class, "0 0 3 1 1 ? 2099");
        QuartzManager.modifyJobTime(APP, "modified", EVERY_SECOND);
        // Two fires within 5 s show that the every-second cron replaced the distant one.
        assertTrue(CountingJob.awaitFires("modified", 2, 5000));
        QuartzManager.removeJob(APP, "modified");
    }

    @Test
    public void modifyJobTimeCountsTheNewCronFromTheChange() throws Exception {
        // a paused group keeps the next fire time as rescheduleJob computed it
        SchedulerFactory.getScheduler().pauseTriggerGroup("paused");
        // The group is paused before the add, so this trigger never fires and its next fire time
        // stays as computed.
        QuartzManager.addJob("paused", "late", CountingJob.class, "0 0 3 1 1 ? 2099");
        // Waiting over a second puts the change at least one whole second after the add, so a next
        // fire time counted from the add would fall before changed.
        Thread.sleep(1100);
        // Truncated to whole seconds to match the trigger's precision.
        Date changed = new Date(System.currentTimeMillis() / 1000 * 1000);
        QuartzManager.modifyJobTime("paused", "late", EVERY_SECOND);
        Date next = SchedulerFactory.getScheduler().getTrigger("late", "paused").getNextFireTime();
        // Removed before the assertion, so a failure does not leave the job in the shared
        // scheduler.
        QuartzManager.removeJob("paused", "late");
        assertFalse(next + " is before " + changed, next.before(changed));
    }

    @Test
    public void removeJobStopsItsFires() throws Exception {
        QuartzManager.addJob(APP, "removed", CountingJob.class, EVERY_SECOND);
        assertTrue(QuartzManager.isExist(APP, "removed"));
        assertTrue(CountingJob.awaitFires("removed", 1, 5000));
        QuartzManager.removeJob(APP, "removed");
        assertFalse(QuartzManager.isExist(APP, "removed"));
        Thread.sleep(300); // a fire already running may still count
        int fires = CountingJob.fires("removed");
        // Two seconds span two cron periods, so any further fire would raise the count.
        Thread.sleep(2000);
        assertEquals(fires, CountingJob.fires("removed"));
    }

    @Test
    public void isExistOnlyForAddedJobs() throws Exception {
        assertFalse(QuartzManager.isExist(APP, "never"));
        QuartzManager.addJob(APP, "exists", CountingJob.class, "0 0 3 1 1 ? 2099");
        assertTrue(QuartzManager.isExist(APP, "exists"));
        // Existence is per group: the same name in another group is not found.
        assertFalse(QuartzManager.isExist("otherApp", "exists"));
        QuartzManager.removeJob(APP, "exists");
    }
}
