package com.ibm.license.mgmt.common.filter;


import java.util.ArrayList;
import java.util.List;

/**
 * The conditions, the sort and the window of rows that a list query of a table is asked for.
 * The business objects turn it into the WHERE and ORDER BY of their SQL, with its values as
 * parameters, and read only the rows of the window.
 */
public class FiltersContainer {

    private List<Filter> filters = null;

    private final List<SortedColumn> sortedColumns = new ArrayList<SortedColumn>();

    private int firstRow = 0;

    /** 0 means all rows. */
    private int rowCount = 0;

    public FiltersContainer() {
    }

    /** A container with the conditions, the sort and the window of another. */
    public FiltersContainer(FiltersContainer other) {
        // A null source gives an empty container: no conditions, no sort, all rows.
        if (other != null) {
            if (other.filters != null) {
                // The list is copied, so filters added later to either container do not appear in
                // the other.
                filters = new ArrayList<Filter>(other.filters);
            }
            sortedColumns.addAll(other.sortedColumns);
            firstRow = other.firstRow;
            rowCount = other.rowCount;
        }
    }

    public void addFilter(Filter filter) {
        if (filters == null) {
            filters = new ArrayList<Filter>();
        }
        filters.add(filter);
    }

    /** The conditions, or null when none has been added. */
    public List<Filter> getFilters() {
        return filters;
    }

    public void clearFilters() {
        filters = null;
    }

    public void addSortedColumn(SortedColumn column) {
        sortedColumns.add(column);
    }

    public List<SortedColumn> getSortedColumns() {
        return sortedColumns;
    }

    public void clearSortedColumns() {
        sortedColumns.clear();
    }

    /** Asks for count rows from row first (0 based); a count of 0 asks for all. */
    public void setSelectedRows(int first, int count) {
        this.firstRow = first;
        this.rowCount = count;
    }

    public int getFirstRow() {
        return firstRow;
    }

    public int getRowCount() {
        return rowCount;
    }

    /** Appends " AND cond AND cond..." for the conditions, and their values to the parameters. */
    public void appendConditions(StringBuffer sql, List<Object> parameters) {
        if (filters != null) {
            for (Filter f : filters) {
                // Every condition starts with AND, so the SQL must already end in a WHERE clause
                // that has a condition.
                sql.append(" AND ");
                f.appendSql(sql, parameters);
            }
        }
    }

    /** Appends the ORDER BY of the sort, or the given default when no sort was asked for. */
    public void appendOrderBy(StringBuffer sql, String defaultOrder) {
        if (sortedColumns.isEmpty()) {
            if (defaultOrder != null) {
                sql.append(" ORDER BY ").append(defaultOrder);
            }
            return;
        }
        sql.append(" ORDER BY ");
        for (int i = 0; i < sortedColumns.size(); i++) {
            SortedColumn c = sortedColumns.get(i);
            sql.append(i == 0 ? "" : ", ").append(c.getField()).append(' ').append(c.getOrder());
        }
    }

    /** The rows of the window out of all the rows of a query. */
    public <T> List<T> window(List<T> rows) {
        // Clamping keeps subList from failing. With 10 rows, first 8 and count 5 give rows 8 and
        // 9, and first 12 gives none.
        int from = Math.min(firstRow, rows.size());
        // A negative count works like 0 and takes every row to the end.
        int to = rowCount <= 0 ? rows.size() : Math.min(rows.size(), from + rowCount);
        // Copied, so the window stays valid when the source list changes later.
        return new ArrayList<T>(rows.subList(from, to));
    }
}
