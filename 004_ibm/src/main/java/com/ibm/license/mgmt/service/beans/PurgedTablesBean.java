/*
 * Holds table names and deleted-row counts as two arrays set separately; nothing checks that their
 * lengths match.
 */
package com.ibm.license.mgmt.service.beans;

public class PurgedTablesBean {
    private int[] rowsDeleted;
    private String[] tableNames;

    public void setRowsDeleted(int[] rowsDeleted) {
        this.rowsDeleted = rowsDeleted;
    }

    public void setTableNames(String[] tableNames) {
        this.tableNames = tableNames;
    }
}
