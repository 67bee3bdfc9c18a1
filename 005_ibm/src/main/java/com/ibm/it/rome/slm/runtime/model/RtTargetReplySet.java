/*
 * A static registry of the runtime targets. Each Reply ties a target name to the query that
 * fetches its rows, the loader that turns result children into row values, and the table whose
 * columns the loader fills. The array is built once, when the class loads, so every manager that
 * asks for replies shares its query, loader and table objects. getReplies returns a copy of the
 * array, so a caller can reorder or replace slots without changing the shared one.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.common.model.TargetReplySet;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.runtime.report.QueryAdministrator;
import com.ibm.it.rome.slm.runtime.report.QueryAdministratorProfile;
import com.ibm.it.rome.slm.runtime.report.QueryAgent;
import com.ibm.it.rome.slm.runtime.report.QueryComponent;
import com.ibm.it.rome.slm.runtime.report.QueryDivision;
import com.ibm.it.rome.slm.runtime.report.QueryProcurementComponent;
import com.ibm.it.rome.slm.runtime.report.QueryProcurementLicense;
import com.ibm.it.rome.slm.runtime.report.QueryUsageComponent;
import com.ibm.it.rome.slm.runtime.report.QueryUsageComponentSession;
import com.ibm.it.rome.slm.runtime.report.QueryUsageLicense;
import com.ibm.it.rome.slm.runtime.report.QueryUsageLicenseSession;
import com.ibm.it.rome.slm.runtime.report.QueryUser;

/**
 * Implements RtTargetIds, yet the replies below spell the target names as literals rather than
 * using its constants.
 */
public final class RtTargetReplySet implements TargetReplySet, RtTargetIds
{

    /**
     * Holds no state; every instance returns copies of the same static array.
     */
    public RtTargetReplySet()
    {
    }

    /**
     * Returns the twelve replies in declaration order, from Administrator to
     * DivisionMultipleSelection, and no two of them share a target name.
     */
    public AbstractModelManager.Reply[] getReplies()
    {
        // An array clone is shallow: the returned array is new, but its Reply elements are the
        // same objects. Changing a Reply through the copy therefore changes it for every caller.
        // Two calls give two distinct arrays that hold identical elements.
        return replySet.clone();
    }

    /**
     * Each column name is a key that the paired loader passes to addValue; for example, ProductUsg
     * lists the seven keys ProductUsageLoader adds, in the same order. Administrator and Profile
     * share the loader type and the columns and differ only in their query. The product single and
     * multiple selection targets share ProductLoader but query different sources. The first
     * SelectionTable flag is true for every MultipleSelection target and false for the rest, and
     * the second is true everywhere except UserMultipleSelection. The session usage and
     * distributed license targets use a plain Table.
     */
    private static final AbstractModelManager.Reply replySet[] = {
        new AbstractModelManager.Reply("Administrator", 
        					new QueryAdministrator(),
         					new RtAdministratorLoader(),
        					new SelectionTable(new String[] {
          				    "userName", 
          				    "lastName", 
         				    "firstName", 
         				    "middleName" }, 
          				    false, 
        				    true
          					)),
         new AbstractModelManager.Reply("Profile", 
        					new QueryAdministratorProfile(),
         					new RtAdministratorLoader(),
        					new SelectionTable(new String[] {
         					"userName", 
         					"lastName", 
         					"firstName", 
         					"middleName" }, 
          					false, 
            				true
          					)),         
         new AbstractModelManager.Reply("ProductUsg", 
                                        new QueryUsageComponent(),
                                        new ProductUsageLoader(), 
                                        new SelectionTable(new String[] { 
                                        "productName", 
                                        "productVendor", 
                                        "productPlatform", 
                                        "sessions", 
                                        "highWaterMark", 
                                        "hwmDate", 
                                        "hwmResetDate" }, 
                                        false, 
                                        true)),
         new AbstractModelManager.Reply("LicenseUsg", 
                                        new QueryUsageLicense(),
                                        new UsageLicenseLoader(), 
                                        new SelectionTable(new String[] { 
                                        "licenseReference", 
                                        "licenseName", 
                                        "licenseType", 
                                        "quantity", 
                                        "unitType", 
                                        "inUse", 
                                        "highWaterMark", 
                                        "hwmResetDate" }, 
                                        false, 
                                        true)),
         new AbstractModelManager.Reply("ProductSessionUsg", 
                                        new QueryUsageComponentSession(),
                                        new ProductSessionLoader(), 
                                        new Table(new String[] {
                                        "componentName", 
                                        "hostname", 
                                        "logonName", 
                                        "groupName", 
                                        "launchDate",
                                        "licenseReference"})),
         new AbstractModelManager.Reply("LicenseSessionUsg", 
                                       new QueryUsageLicenseSession(),
                                       new LicenseSessionLoader(), 
                                       new Table(new String[] {
                                       "componentName", 
                                       "hostname", 
                                       "logonName", 
                                       "groupName", 
                                       "grantDate", 
                                       "requestedQuantity"})),
         new AbstractModelManager.Reply("DistributedLicensesLicenses", 
                                        new QueryProcurementLicense(),
                                        new ProductLicensedReportLoader(), 
                                 	    new Table(new String[] {
                                     	"distributedLicenseReference", 
                                     	"licenseName", 
                                     	"quantity", 
                                     	"unitType",
                                     	"targetType",
                                     	"hardStop",
                                     	"expirationDate" })),    
         new AbstractModelManager.Reply("ProductSingleSelection", 
                                        new QueryProcurementComponent(),
                                        new ProductLoader(), 
                                        new SelectionTable(new String[] { 
                                        "productName", 
                                        "productVendor", 
                                        "productPlatform" }, 
                                        false, 
                                        true)),                        
         new AbstractModelManager.Reply("ProductMultipleSelection", 
                                        new QueryComponent(),
                                        new ProductLoader(), 
                                        new SelectionTable(new String[] { 
                                        "productName", 
                                        "productVendor", 
                                        "productPlatform" }, 
                                        true, 
                                        true)),    
         new AbstractModelManager.Reply("AgentMultipleSelection", 
                                        new QueryAgent(),
                                        new AgentLoader(),
                                        new SelectionTable(new String[] { 
                                        "agentName", 
                                        "nodeTag", 
                                        "swPlatform",
                                        "agentDivisionName" }, 
                                        true, 
                                        true)),    
         new AbstractModelManager.Reply("UserMultipleSelection", 
                                        new QueryUser(),
                                        new UserLoader(),
                                        new SelectionTable(new String[] { 
                                        "logonName", 
                                        "lastName", 
                                        "firstName", 
                                        "middleName" }, 
                                        true,false)),    
         new AbstractModelManager.Reply("DivisionMultipleSelection", 
                                        new QueryDivision(),
                                        new DivisionLoader(),
                                        new SelectionTable(new String[] { 
                                        "name", 
                                        "securityLevel", 
                                        "assignedAgents"}, 
                                        true, 
                                        true)),                                                                 
    };

}
