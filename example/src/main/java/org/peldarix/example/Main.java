/*
 * Demo run of the library over two year tables. It creates t_task_2025 and t_task_2026 and empties
 * them, then calls Startup.init. It then adds, pages, soft-deletes and bulk-updates tasks through
 * TaskService and TaskDao, passing the year as the dynType of each call. Finally it exports the
 * 2026 rows to an .xls file and waits for HelloJob, exiting with status 1 when the job never
 * fired.
 */
package org.peldarix.example;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.sql.DataSource;

import org.peldarix.excel.ExcelExportUtil;
import org.peldarix.quartz.loader.SchedulerFactory;
import org.peldarix.sys.Page;
import org.peldarix.sys.Startup;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A caller of the library: tasks kept per year, one table for each (t_task_2025, t_task_2026).
 */
public class Main {

    public static void main(String[] args) throws Exception {
        ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
        // getBean by type needs exactly one bean of that type in applicationContext.xml, or Spring
        // throws.
        JdbcTemplate jdbc = new JdbcTemplate(context.getBean(DataSource.class));
        TaskDao dao = context.getBean(TaskDao.class);
        TaskService service = context.getBean(TaskService.class);
        String[] years = {"2025", "2026"};
        for (String year : years) {
            // The table name is built from the year, so each year gets its own table; "if not
            // exists" keeps a table from an earlier run, and clear then deletes its old rows.
            jdbc.execute("create table if not exists t_task_" + year + " (id varchar(32) primary key,"
                    + " title varchar(100), priority bigint, data_state char(1), send_state char(1),"
                    + " modify_time timestamp)");
            System.out.println("table t_task_" + year + " ready, " + dao.clear(year) + " old rows deleted");
        }

        Startup.init();
        System.out.println("Startup.init done");

        service.addObject("2025", new Task("close the books", 3));
        service.addObject("2025", new Task("archive mail", 1));
        service.addObject("2026", new Task("plan the budget", 8));
        service.addObject("2026", new Task("hire two people", 4));
        service.addObject("2026", new Task("move the office", 2));
        System.out.println("added 2 tasks to 2025 and 3 to 2026");
        for (String year : years) {
            // Pages are numbered from 1. With order "priority desc, title" and size 2, 2025 lists
            // both its tasks, and 2026 lists "plan the budget" (8) and "hire two people" (4), with
            // a total of 3.
            Page page = service.findPage(year, 1, 2);
            System.out.println("page 1 of " + year + " (total " + page.getTotalCount() + "): " + page.getList());
        }

        // The default order puts the priority-8 task first, so tasks.get(0) is "plan the budget".
        List<Task> tasks = service.getObjects("2026");
        service.removeObject("2026", tasks.get(0).getId());
        System.out.println("soft-deleted '" + tasks.get(0).getTitle() + "'; 2026 now: " + service.getObjects("2026"));

        // The removed task has priority 8, so only the remaining 4 and 2 match priority<5, and the
        // count is 2.
        System.out.println("executeHql raised " + dao.raiseLowPriorities("2026") + " tasks of 2026 to priority 5: "
                + service.getObjects("2026"));

        File file = new File("target/tasks-2026.xls");
        ExcelExportUtil.export(file, ExcelExportUtil.getHeadFieldList("task-fields.xml"), service.getObjects("2026"));
        System.out.println("exported 2026 to " + file.getPath());

        // await returns false on timeout instead of throwing.
        boolean fired = HelloJob.FIRED.await(10, TimeUnit.SECONDS);
        System.out.println(fired ? "the scheduled job has fired" : "the scheduled job did not fire");
        // shutdown(true) waits for running jobs to finish before the Spring context is closed.
        SchedulerFactory.getScheduler().shutdown(true);
        context.close();
        System.out.println("scheduler shut down, done");
        if (!fired) {
            System.exit(1);
        }
    }
}
