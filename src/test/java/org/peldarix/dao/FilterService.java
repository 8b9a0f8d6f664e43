/*
 * initDataControl writes into DataControlManger's static maps, so once it has run, the entries are
 * shared by every test in the JVM.
 */
package org.peldarix.dao;

import org.peldarix.datacontrol.DataControlManger;
import org.peldarix.datacontrol.IDataControlService;

/** The caller's data-permission bean: model Item is in group 1, whose filter 10 is "#.qty>5". */
public class FilterService implements IDataControlService {
    public void initDataControl() {
        DataControlManger.modelNameMap.put("Item", "1");
        DataControlManger.sqlFilterMap.put("10", "#.qty>5");
    }
}
