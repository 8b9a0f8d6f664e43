/*
 * DAO for Item; lists are ordered by name, as the tests expect.
 */
package org.peldarix.dao;

public class ItemDao extends BaseDynDao {
    public ItemDao() {
        modelClass = Item.class;
        defaultOrder = "name";
    }
}
