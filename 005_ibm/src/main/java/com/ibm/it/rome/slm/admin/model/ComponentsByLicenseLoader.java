/*
 * Fills one page of the components-by-procured-license table from Result children fromEntry to
 * toEntry inclusive. An enforcement enumeration for the locale is built once and shared by all
 * rows. Each child's ComponentData is loaded; on SlmException a failed entry is added and the loop
 * continues. A loaded component gives a row with name, vendor, platform and localized enforcement
 * level, and each value is traced as it is added.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.EnforcementEnumeration;
import com.ibm.it.rome.common.model.LocalizedEnumeration;
import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class ComponentsByLicenseLoader extends AbstractPageLoader {
	
	private final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";
    
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.model.AbstractPageLoader#loadImpl(com.ibm.it.rome.slm.admin.model.DataModel, com.ibm.it.rome.slm.report.Result, int, int, java.util.Locale)
	 */
	protected void loadImpl(DataModel dataModel, Result result, int fromEntry, int toEntry, Locale locale) {
		tracer.entry("loadImpl");
		
		// The enumeration is created once per call, not per row, and maps the component's
		// enforcement level to a localized name.
		LocalizedEnumeration enfEnum = new EnforcementEnumeration(locale);
		for (int i=fromEntry; i<=toEntry; i++) {
            tracer.debug("Loading components by procured license");
            
            ComponentData cData = (ComponentData) result.getChildAt(i).getEntityData();
            
            try {
                cData.load();
                tracer.trace("ComponentData loaded from report");
            } catch (SlmException e) {
                // Adding a failed entry keeps one row per index, so a component that fails to load
                // still takes its slot in the model.
                dataModel.newFailedEntry();
                tracer.debug("Fail to load the Entity Data");
                continue;
            }
            
            dataModel.newEntry();
            
            String value=null;
            value = cData.getName();
            // Each debug message shows the value after getValue, the same text that is stored in
            // the model.
            tracer.debug("Component name: " + getValue(value));
            dataModel.addValue("productName", getValue(value));
            value = cData.getVendor();
            tracer.debug("Component vendor: " + getValue(value));
            dataModel.addValue("productVendor", getValue(value));
            value = cData.getOs();
            tracer.debug("Component platform: " + getValue(value));
            dataModel.addValue("productPlatform", getValue(value));
            // The enforcement level from the component is the lookup key. The localized name, not
            // the raw level, goes into the enforcementLevel column.
            value = enfEnum.getName(cData.getEnforcementLevel());
            tracer.debug("Component enforcement level: " + getValue(value));
            dataModel.addValue("enforcementLevel", getValue(value));
            
            
		}
		
		tracer.exit("loadImpl");
	}
    
}
