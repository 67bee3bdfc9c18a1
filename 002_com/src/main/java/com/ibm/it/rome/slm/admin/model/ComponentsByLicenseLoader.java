package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.EnforcementEnumeration;
import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * This loader is used by the report page of the admin application.
 * When a report with ComponentsByLicense is executed this loader takes care of 
 * setting the model of the report page
 */
public class ComponentsByLicenseLoader extends AbstractPageLoader {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * Fills the data model of the report page with the component entries of the requested range.
	 */
	protected void loadImpl(DataModel dataModel, Result relatedResult, int pageFirstEntryIdx, int pageLastEntryIdx, Locale locale) {
		tracer.entry("loadImpl");
		// The enumeration is created and then discarded.
		new EnforcementEnumeration(locale);
		// Both indexes are inclusive. With first 0 and last 9, ten children are read.
		for (int i = pageFirstEntryIdx; i <= pageLastEntryIdx; i++) {
			tracer.debug("Loading components by procured license");
			ComponentData data = (ComponentData) relatedResult.getChildAt(i).getEntityData();

			try {
				data.load();
				tracer.trace("ComponentData loaded from report");
			} catch (SlmException ex) {
				// A failed row keeps the model aligned with the result positions, then the loop
				// moves to the next child.
				dataModel.newFailedEntry();
				tracer.debug("Fail to load the Entity Data");
				continue;
			}
			dataModel.newEntry();
			String componentNameAndVersion = data.getNameAndVersion();
			tracer.debug("Component name: " + getValue(componentNameAndVersion));
			dataModel.addValue("productName", getValue(componentNameAndVersion));
			String componentVendor = data.getVendor();
			tracer.debug("Component vendor: " + getValue(componentVendor));
			dataModel.addValue("productVendor", getValue(componentVendor));
		}
		tracer.exit("loadImpl");

	}

}
