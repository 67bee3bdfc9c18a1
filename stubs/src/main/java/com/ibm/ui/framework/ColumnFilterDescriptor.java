/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/** A filter the user asked for on one column; the subclasses say of which kind and what matches. */
public abstract class ColumnFilterDescriptor {
    private final String columnName;

    public ColumnFilterDescriptor(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnName() { return columnName; }

    /** True when the value of a cell passes the filter. */
    public abstract boolean matches(Object value);
}
