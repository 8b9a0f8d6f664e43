/*
 * Service for Item; the setter makes ItemDao its base DAO.
 */
package org.peldarix.dao;

import org.peldarix.service.BaseDynService;

public class ItemService extends BaseDynService {
    public void setItemDao(ItemDao itemDao) {
        this.baseDao = itemDao;
    }
}
