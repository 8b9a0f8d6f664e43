package org.peldarix.sys;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldarix.datacontrol.DataControlManger;
import org.peldarix.lang.ExceptionConfig;
import org.peldarix.quartz.CountingJob;
import org.peldarix.quartz.loader.SchedulerFactory;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:test-context.xml")
public class StartupTest {

    @Test
    public void initLoadsTheConfigurationAndSchedulesTheJobFiles() throws Exception {
        DataControlManger.modelNameMap.clear();
        Startup.init();
        assertEquals("主键为空", ExceptionConfig.getMessage("9001"));
        assertEquals("1", DataControlManger.modelNameMap.get("Item"));
        assertTrue(SchedulerFactory.getScheduler().isStarted());
        // resources/quartz/TestJob.xml loads although BrokenJob.xml beside it fails
        assertTrue(CountingJob.awaitFires("fromFile", 1, 5000));
        assertEquals("fromXml", CountingJob.DATA.get("fromFile").get("source"));
    }
}
