/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/** A sort the user asked for on one column. */
public class ColumnSortDescriptor {
    private final String columnName;
    private final boolean ascending;

    public ColumnSortDescriptor(String columnName, boolean ascending) {
        this.columnName = columnName;
        this.ascending = ascending;
    }

    public String getColumnName() { return columnName; }
    public boolean isAscending() { return ascending; }
}
