/*
 * DAO for LongItem, with no default order set.
 */
package org.peldarix.dao;

public class LongItemDao extends BaseDynDao {
    public LongItemDao() {
        modelClass = LongItem.class;
    }
}
