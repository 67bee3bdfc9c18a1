/*
 * Fills a DataModel with one row per product for an inclusive range of result children, loading
 * each child's ComponentData first and writing its name-with-version and vendor under the
 * productName and productVendor keys.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class ProductLoader extends AbstractPageLoader {

	static final String COPYRIGHT = "(C) Copyright Acme Software 2001-2005. All rights reserved.";
	
	public ProductLoader() {
		super();
	}
	
	public void loadImpl(DataModel dataModel,Result result,int lowerBound,int upperBound,Locale loc) {
		
		// Both bounds are inclusive, and a child whose load throws SlmException becomes a failed
		// entry with no values.
		for (int i = lowerBound; i <= upperBound; i++) {
			ComponentData compData = (ComponentData)result.getChildAt(i).getEntityData();
			try {
				compData.load();
			} catch (SlmException e) {
				dataModel.newFailedEntry();
				tracer.debug("Fail to load the Entity Data");
				continue;
			}
			
			dataModel.newEntry();
			
			dataModel.addValue("productName", getValue(compData.getNameAndVersion()));
			dataModel.addValue("productVendor", getValue(compData.getVendor()));
		}
	}
	
	public Object clone() {
		return new ProductLoader();
	}
}
