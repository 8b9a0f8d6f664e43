/*
 * Service for Task; the setter makes TaskDao its base DAO.
 */
package org.peldarix.example;

import org.peldarix.service.BaseDynService;

public class TaskService extends BaseDynService {
    public void setTaskDao(TaskDao taskDao) {
        this.baseDao = taskDao;
    }
}
