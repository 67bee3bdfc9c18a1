/*
 * Names the rows of the two control tables as a fixed set of constants. Each constant pairs a
 * property name with the table that holds it, and ControlTableHandler reads both to build its
 * SELECT, UPDATE and INSERT statements.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence;

/**
 * Conatins the defining characteristics of a control properties.
 * ie the table that contains it and the name of the property
 *
 */
public class ControlProperty {

    static final String COPYRIGHT = "(C) Copyright Northwind Software 2005. All rights reserved.";

    /**
     * ControlTableHandler.getValueColumn maps this table to the VALUE column and
     * SWCAT_CONTROL_TABLE to CTRL_VALUE; any other table name throws IllegalArgumentException.
     */
    public static final String ADM_CONTROL_TABLE = "ADM.CONTROL";

    public static final String SWCAT_CONTROL_TABLE = "SWCAT.CONTROL";

    public static final ControlProperty CATALOG_INSTALL
        = new ControlProperty("CATALOG_INSTALL", SWCAT_CONTROL_TABLE);

    public static final ControlProperty DATABASE_VERSION
        = new ControlProperty("DATABASE_VERSION", SWCAT_CONTROL_TABLE);

    public static final ControlProperty CATALOG_UPDATE
        = new ControlProperty("CATALOG_UPDATE", SWCAT_CONTROL_TABLE);

    public static final ControlProperty CATALOG_ID
        = new ControlProperty("CATALOG_ID", SWCAT_CONTROL_TABLE);

    public static final ControlProperty CATALOG_LAST_MODIFIED
        = new ControlProperty("CATALOG_LAST_MODIFIED", SWCAT_CONTROL_TABLE);


    public static final ControlProperty IBM_USE_ONLY
        = new ControlProperty("IBM_USE_ONLY", SWCAT_CONTROL_TABLE);

    public static final ControlProperty ITCM_INSTALLED
		= new ControlProperty("ITCM_INSTALLED", SWCAT_CONTROL_TABLE);

    public static final ControlProperty CATALOG_FIXED
        = new ControlProperty("CATALOG_FIXED", SWCAT_CONTROL_TABLE);

    /** Updated by each catalog change, so its row lock keeps changes one at a time. */
    public static final ControlProperty CATALOG_MODIFICATION_IN_PROGRESS
        = new ControlProperty("CATALOG_MODIFICATION_IN_PROGRESS", SWCAT_CONTROL_TABLE);

	/**
	 * ADMIN_ID is the only constant kept in ADM_CONTROL_TABLE; all the others live in
	 * SWCAT_CONTROL_TABLE.
	 */
	public static final ControlProperty ADMIN_ID
		= new ControlProperty("ADMIN_ID", ADM_CONTROL_TABLE);

    /**
     * Matched against the NAME column of the table to pick the row.
     */
    private String name;

    private String tableName;

    /**
     * Being private, the constructor limits instances to the constants above, so every table name
     * passed on has a known value column.
     */
    private ControlProperty(String propname, String table) {

        super();
        this.name = propname;
        this.tableName = table;
    }

    public String getName() {
        return name;
    }

    public String getTableName() {
        return tableName;
    }
}
