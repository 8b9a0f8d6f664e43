/*
 * DAO for Task. Lists are ordered by priority, highest first, then by title; clear and
 * raiseLowPriorities act only on the table of the given year.
 */
package org.peldarix.example;

import org.peldarix.dao.BaseDynDao;

public class TaskDao extends BaseDynDao {
    public TaskDao() {
        modelClass = Task.class;
        defaultOrder = "priority desc, title";
    }

    public int clear(String dynType) {
        return executeSql(dynType, "delete from t_task_#DYN#");
    }

    public int raiseLowPriorities(String dynType) {
        return executeHql(dynType, "update Task set priority=5 where priority<5");
    }
}
