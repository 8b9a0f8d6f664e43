/*
 * Entity of t_item_a and t_item_b, one field per column. The two-argument constructor makes an
 * active, unsent item with no id; the no-argument one leaves every field null for Hibernate to
 * fill when it loads a row.
 */
package org.peldarix.dao;

import java.util.Date;

public class Item {
    private String id;
    private String name;
    private Long qty;
    private String dataState;
    /**
     * Stays "1" until an update through the DAO stamps "0".
     */
    private String sendState;
    private Date modifyTime;

    public Item() {
    }

    public Item(String name, long qty) {
        this.name = name;
        this.qty = qty;
        this.dataState = "1";
        this.sendState = "1";
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Long getQty() { return qty; }
    public void setQty(Long qty) { this.qty = qty; }
    public String getDataState() { return dataState; }
    public void setDataState(String dataState) { this.dataState = dataState; }
    public String getSendState() { return sendState; }
    public void setSendState(String sendState) { this.sendState = sendState; }
    public Date getModifyTime() { return modifyTime; }
    public void setModifyTime(Date modifyTime) { this.modifyTime = modifyTime; }
}
