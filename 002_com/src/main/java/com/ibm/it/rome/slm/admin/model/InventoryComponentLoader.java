/*
 * Fills a page data model with one row for each software component in a slice of search results.
 * loadImpl loads each component and stores its name with version, vendor, localized type and
 * installation count. Only the complex and simple type codes get a label; any other code gives an
 * empty type. A component that fails to load becomes a failed entry, and clone returns a new
 * loader.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class InventoryComponentLoader
           extends AbstractPageLoader
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. " +
		"All rights reserved.";

	private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder (InventoryComponentLoader.class);

	public void loadImpl (DataModel dm, Result searchResults, int startIndex, int endIndex, Locale locale)
	{
		tracer.entry ("loadImpl");
		Object[] args = null;
    	ComponentData data;

		tracer.trace("Going to load " + (endIndex - startIndex) + " elements into the data model");

		// Both bounds are inclusive, so startIndex 0 and endIndex 4 produce five rows.
		for (int i = startIndex; i <= endIndex; i++)
		{
			tracer.debug ("Loading ComponentData ");
			data = (ComponentData)searchResults.getChildAt(i).getEntityData();

			try
			{
				data.load();
			}
			catch (SlmException e)
			{
				// The failed entry takes this component's place, and continue skips newEntry and
				// every value for it.
				dm.newFailedEntry ();
				tracer.debug ("Fail to load the Entity Data");
				continue;
			}

			tracer.data ("loaded ");
			dm.newEntry();

			String name = data.getNameAndVersion ();
			dm.addValue ("productName", getValue(name));
			tracer.data ("Component name " + name);

			String vendor = data.getVendor ();
			dm.addValue ("productVendor", getValue(vendor));
			tracer.data ("Component vendor " + vendor);

			short componentType = data.getType ();

			String result = "";
			// The type code picks a localized label: the complex constant gives
			// productTypeComplex, the simple one gives productTypeSimple, and any other code
			// leaves the label empty.
			if(componentType == ReportConstants.PRODUCT_TYPE_COMPLEX.shortValue())
				result = com.ibm.it.rome.slm.language.DisplayNamesBundle.getStringFromBundle(locale, "productTypeComplex");
			else if(componentType == ReportConstants.PRODUCT_TYPE_SIMPLE.shortValue())
				result = com.ibm.it.rome.slm.language.DisplayNamesBundle.getStringFromBundle(locale, "productTypeSimple");
			
			dm.addValue ("productType", getValue(result));
			tracer.data ("Component type " + result );
			
			Integer installsByProducts = data.getInstallCount();
			// A missing installation count is shown as "0"; a count of 7 is shown as "7". The text
			// is stored directly, without getValue.
			String instStr = installsByProducts != null?String.valueOf( installsByProducts ):String.valueOf(0);
			dm.addValue ("installsByProduct", instStr);
			tracer.data ("Component installations " + instStr);
			
			tracer.exit ("loadImpl");
		}

	}

	public Object clone()
	{
		return new InventoryComponentLoader();
	}

}
