/*
 * Bean for one task row, with fields matching the columns Main creates. A task built with the
 * two-argument constructor has no id until addObject sets one.
 */
package org.peldarix.example;

import java.util.Date;

public class Task {
    private String id;
    private String title;
    private Long priority;
    /**
     * "1" marks an active row; removeObject sets data_state to "0" and keeps the row.
     */
    private String dataState = "1";
    /**
     * "1" on insert; updates through the library stamp it "0".
     */
    private String sendState = "1";
    /**
     * Null on a new task; updates through the library set it to the current time.
     */
    private Date modifyTime;

    public Task() {
    }

    public Task(String title, long priority) {
        this.title = title;
        this.priority = priority;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Long getPriority() { return priority; }
    public void setPriority(Long priority) { this.priority = priority; }
    public String getDataState() { return dataState; }
    public void setDataState(String dataState) { this.dataState = dataState; }
    public String getSendState() { return sendState; }
    public void setSendState(String sendState) { this.sendState = sendState; }
    public Date getModifyTime() { return modifyTime; }
    public void setModifyTime(Date modifyTime) { this.modifyTime = modifyTime; }

    @Override
    public String toString() {
        return title + " (priority " + priority + ", sendState " + sendState + ")";
    }
}
