/*
 * Lists products for the entitlement property page, one row per loaded ComponentData, with name
 * and version, vendor and monitoring status. Children from startResultIndex through resultSize are
 * read, and those that fail to load yield failed entries.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class EntitlementProductPropertyLoader extends AbstractPageLoader {
    
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

   
    public EntitlementProductPropertyLoader() {
        super();
    }

    /**
     * @see com.ibm.it.rome.slm.admin.model.AbstractPageLoader#loadImpl(com.ibm.it.rome.slm.admin.model.DataModel, com.ibm.it.rome.slm.report.Result, int, int, java.util.Locale)
     */
	public void loadImpl(final DataModel model, final Result result, final int startResultIndex, final int resultSize, final Locale locale) {
	    ComponentData componentData;
		for (int i = startResultIndex; i <= resultSize; ++i) {
		    componentData = (ComponentData) result.getChildAt(i).getEntityData();
		    try {
		        // The load must succeed before any getter is read; on SlmException a failed entry
		        // replaces the row.
		        componentData.load();
			  } catch (SlmException e){
			      model.newFailedEntry();
			      tracer.debug("Fail to load the Entity Data");
			      continue;
			  }
		    model.newEntry();			    

		    model.addValue("productName", getValue(componentData.getNameAndVersion()));		   
		    model.addValue("productVendor", getValue(componentData.getVendor()));
		    // The monitoring status is passed with the locale to getEnablementValue.
		    model.addValue("propertyStatus", getEnablementValue(componentData.getMonitoringStatus(),locale));
		}
	}
    /**
	 * @see com.ibm.it.rome.slm.admin.model.AbstractPageLoader#clone()
	 */
	public Object clone() {
		// clone returns a new loader instead of copying this one.
		return new EntitlementProductPropertyLoader();
	}
}
