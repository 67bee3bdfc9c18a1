package com.ibm.license.mgmt.common.filter;


/** A field to sort by, with its order: "ASC" or "DESC". */
public class SortedColumn {

    private final String field;

    private final String order;

    public SortedColumn(String field, String order) {
        this.field = field;
        // Any value but DESC, null included, becomes ASC; only these two reach the SQL.
        this.order = "DESC".equalsIgnoreCase(order) ? "DESC" : "ASC";
    }

    public String getField() {
        return field;
    }

    public String getOrder() {
        return order;
    }
}
