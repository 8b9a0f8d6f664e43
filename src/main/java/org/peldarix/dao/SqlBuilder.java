/*
 * Collects query text and, separately, positional parameter values, returned by toString and
 * toArray for use with a String and Object[] query call; every append and set returns this.
 */
package org.peldarix.dao;

import java.util.ArrayList;
import java.util.List;

public class SqlBuilder {

    private StringBuilder builder;
    private List<Object> paramList = null;

    public SqlBuilder() {
        builder = new StringBuilder();
    }

    public SqlBuilder(Object str) {
        builder = new StringBuilder();
        builder.append(str);
    }

    public SqlBuilder append(Object str) {
        builder.append(str);
        return this;
    }

    public SqlBuilder set(Object param) {
        if (paramList == null) {
            paramList = new ArrayList<>();
        }
        paramList.add(param);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }

    public Object[] toArray() {
        // The list is created only on the first set, so with no parameters an empty array is
        // returned, never null.
        if (paramList == null) {
            return new Object[0];
        }
        return paramList.toArray();
    }
}
