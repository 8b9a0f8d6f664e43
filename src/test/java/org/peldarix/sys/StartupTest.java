/*
 * Runs Startup.init inside a Spring test context and checks its effects: exception messages are
 * loaded, model names are registered, and the scheduler is started with jobs read from XML files.
 * It also checks that a config file that cannot be parsed makes init fail with BaseException.
 */
package org.peldarix.sys;

import static org.junit.Assert.*;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldarix.datacontrol.DataControlManger;
import org.peldarix.lang.BaseException;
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
        // Cleared first, so the entry checked below must come from this init call.
        DataControlManger.modelNameMap.clear();
        Startup.init();
        assertEquals("主键为空", ExceptionConfig.getMessage("9001"));
        assertEquals("1", DataControlManger.modelNameMap.get("Item"));
        assertTrue(SchedulerFactory.getScheduler().isStarted());
        // resources/quartz/TestJob.xml loads although BrokenJob.xml beside it fails
        assertTrue(CountingJob.awaitFires("fromFile", 1, 5000));
        assertEquals("fromXml", CountingJob.DATA.get("fromFile").get("source"));
    }

    @Test
    public void initFailsOnAMalformedConfiguration() throws Exception {
        Path dir = Files.createTempDirectory("config");
        Files.createDirectories(dir.resolve("resources"));
        // The escaped text writes a malformed Unicode escape, which Properties.load rejects with
        // IllegalArgumentException, and init is expected to wrap it.
        Files.write(dir.resolve("resources/config.properties"), "key=\\uZZZZ".getBytes());
        Thread thread = Thread.currentThread();
        ClassLoader loader = thread.getContextClassLoader();
        // The context class loader gains the temp directory so resource lookups through it can see
        // that file, and finally restores the original for later tests.
        thread.setContextClassLoader(new URLClassLoader(new URL[]{dir.toUri().toURL()}, loader));
        try {
            Startup.init();
            fail();
        } catch (BaseException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        } finally {
            thread.setContextClassLoader(loader);
        }
    }
}
