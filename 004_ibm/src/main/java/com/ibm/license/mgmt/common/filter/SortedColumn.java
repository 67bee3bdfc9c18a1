package com.ibm.license.mgmt.common.filter;

import com.ibm.license.mgmt.copyright.Copyright;

/** A field to sort by, with its order: "ASC" or "DESC". */
public class SortedColumn {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private final String field;

    private final String order;

    public SortedColumn(String field, String order) {
        this.field = field;
        this.order = "DESC".equalsIgnoreCase(order) ? "DESC" : "ASC";
    }

    public String getField() {
        return field;
    }

    public String getOrder() {
        return order;
    }
}
