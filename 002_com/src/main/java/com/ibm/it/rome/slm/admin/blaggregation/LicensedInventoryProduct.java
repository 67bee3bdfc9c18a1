/*
 * Holds the product, agent and license ids read from one result-set row, together with a date
 * filter that collects the install and uninstall dates of that row. Callers can use
 * isTheSameProductAgentAndLicense to tell whether two instances share the same three ids.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class LicensedInventoryProduct {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2008. All rights reserved.";

    private long productId;

    private long agentId;

    private long licenseId;

    // collects the install and uninstall dates read from the result set
    private InventoryDateFilter dateFilter = null ;

    
    public LicensedInventoryProduct(Date usageDate) {
        this.dateFilter=getInventoryDateFilter(usageDate);
    }

    public long getAgentId() {
        return agentId;
    }

    public long getLicenseId() {
        return licenseId;
    }

    public long getProductId() {
        return productId;
    }

    /**
     * Expects columns in order product id, agent id, license id, install date, uninstall date; the
     * ids are overwritten on each call while the dates accumulate in the same filter.
     */
    public void initFromResultSet(ResultSet rs) throws SQLException {
        productId = rs.getLong(1);
        agentId = rs.getLong(2);
        licenseId = rs.getLong(3);
        Date installDate=SqlUtility.getDateTime(rs, 4);
        Date uninstallDate = SqlUtility.getDateTime(rs, 5);
        dateFilter.addDates(installDate, uninstallDate);
    }

    /**
     * Compares only the three ids; the collected dates play no part.
     */
    public boolean isTheSameProductAgentAndLicense(LicensedInventoryProduct inventoryInstall) {
        return productId == inventoryInstall.productId && agentId == inventoryInstall.agentId &&
               licenseId == inventoryInstall.licenseId;
    }

    
    /**
     * Called from the constructor, so an override runs before the overriding subclass's own fields
     * are initialised.
     */
    protected InventoryDateFilter getInventoryDateFilter(Date usageDate) {
        return new InventoryDateFilter(usageDate);
    }

    public InventoryDateFilter getDateFilter() {
        return dateFilter;
    }
}
