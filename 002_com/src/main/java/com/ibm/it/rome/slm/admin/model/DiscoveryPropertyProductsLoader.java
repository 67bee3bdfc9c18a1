/*
 * Fills a page data model with one row per discovery component: product name and version, vendor
 * and discovery status. Each child of the Result in the index range is loaded first. If a load
 * fails, a failed entry is recorded and the loop moves to the next child.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class DiscoveryPropertyProductsLoader extends AbstractPageLoader {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(DiscoveryPropertyProductsLoader.class);

    /**
	 * @see com.ibm.it.rome.slm.admin.model.AbstractPageLoader#loadImpl(com.ibm.it.rome.slm.admin.model.DataModel, com.ibm.it.rome.slm.report.Result, int, int, java.util.Locale)
	 */
	public void loadImpl(final DataModel model, final Result result, final int startResultIndex, final int resultSize, final Locale locale) {
		tracer.entry("loadImpl");
	    tracer.trace("Going to load " + (resultSize - startResultIndex) + " elements into the data model");
		// resultSize is an inclusive last index, so start 0 and resultSize 9 visit ten children.
		for (int ndx = startResultIndex; ndx <= resultSize; ++ndx) {
			 tracer.debug("Loading ComponentData " );
			 ComponentData data = (ComponentData) result.getChildAt(ndx).getEntityData(); 
				try {
					data.load();
				} catch (SlmException e) {
					// The failed entry takes the place of the row, so no values are added for this
					// child.
					model.newFailedEntry();
					tracer.debug("Fail to load the Entity Data");
					continue;
				}
		       tracer.data("loaded " );
			   model.newEntry();
			   String componentNameAndVersion = data.getNameAndVersion();
			   model.addValue("productName", getValue(componentNameAndVersion));
		       tracer.data("Component name " + componentNameAndVersion);			   
		       String vendor = data.getVendor();
		       model.addValue("productVendor", getValue(vendor));
				tracer.data("Component vendor " + vendor);			   
			   // The discovery status goes through getEnablementValue with the caller's locale,
			   // while name and vendor only go through getValue.
			   model.addValue("propertyStatus", getEnablementValue(data.getDiscoveryStatus(),locale));
				tracer.data("Property status" + data.getDiscoveryStatus());
			tracer.exit("loadImpl");
		}
	}
    /**
	 * @see com.ibm.it.rome.slm.admin.model.AbstractPageLoader#clone()
	 */
	public Object clone() {
		// clone builds a new instance instead of copying fields.
		return new DiscoveryPropertyProductsLoader();
	}
}
