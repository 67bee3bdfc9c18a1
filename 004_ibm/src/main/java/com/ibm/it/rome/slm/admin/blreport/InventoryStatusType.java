/*
 * Status codes returned by InventoryStatusHandler.getStatus for one agent's inventory.
 */
package com.ibm.it.rome.slm.admin.blreport;

public  interface InventoryStatusType{
    public static final int RESOLVED = 0;
    public static final int UNMAPPED = 1;
    public static final int AUTOMATIC_LINK = 2;
}
