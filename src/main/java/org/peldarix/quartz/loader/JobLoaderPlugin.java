/*
 * Quartz plugin that, on initialize, lists the files ending in Job.xml in the classpath directory
 * resources/quartz, and on start hands each one to the Quartz XML processor to schedule its jobs.
 * If that directory is missing, the error is printed and start schedules nothing.
 */
package org.peldarix.quartz.loader;

import java.io.File;
import java.io.FileNotFoundException;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.spi.SchedulerPlugin;
import org.quartz.xml.JobSchedulingDataProcessor;
import org.springframework.util.ResourceUtils;

public class JobLoaderPlugin implements SchedulerPlugin {
    @SuppressWarnings("unused")
	private String pluginName;

	private Scheduler scheduler;

    private boolean validateXML = false;
    private boolean validateSchema = false;
    private File[] jobFiles = null;

    public JobLoaderPlugin() {
    }

    public void initialize(String pluginName, Scheduler scheduler) throws SchedulerException {
        this.pluginName = pluginName;
        this.scheduler = scheduler;
        loadJobFile();
    }

	protected void loadJobFile() {
		try {
			File dir = ResourceUtils.getFile("classpath:resources/quartz");
			FileSuffixFilter filter = new FileSuffixFilter("Job.xml");
			this.jobFiles = dir.listFiles(filter);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

    public void start() {
        processJobs();
    }

	protected void processJobs() {
		if (jobFiles == null || jobFiles.length == 0) {
			return;
		}
		JobSchedulingDataProcessor processor = new JobSchedulingDataProcessor(true, validateXML, validateSchema);
		for (File jobFile : jobFiles) {
			String fileName = jobFile.getAbsolutePath();
			try {
				// The final true lets definitions in the file replace jobs already stored under
				// the same names. A file that fails is printed and skipped, so the others still
				// load.
				processor.processFileAndScheduleJobs(fileName, scheduler, true);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	public void shutdown() {
	}
}
