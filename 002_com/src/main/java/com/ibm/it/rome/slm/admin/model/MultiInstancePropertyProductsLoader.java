/*
 * Fills a page data model with one row for each product in a slice of search results, showing
 * whether the multi-instance property is enabled. loadImpl loads each component and stores its
 * name with version, its vendor and a localized status. A product that fails to load becomes a
 * failed entry, and clone returns a new loader.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class MultiInstancePropertyProductsLoader
           extends AbstractPageLoader
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. " +
		"All rights reserved.";

	private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder (MultiInstancePropertyProductsLoader.class);

	public void loadImpl (DataModel dm, Result searchResults, int startIndex, int endIndex, Locale locale)
	{
		tracer.entry ("loadImpl");
		Object[] args = null;
    	ComponentData data;

		tracer.trace("Going to load " + (endIndex - startIndex) + " elements into the data model");

		// Both bounds are inclusive, so startIndex 0 and endIndex 2 give three rows.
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
				// The failed entry takes this product's place, and continue skips newEntry and all
				// values for it.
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

			// The inherited getEnablementValue turns the multi-instance status into display text
			// for the locale. The trace line below logs the raw status.
			dm.addValue ("propertyStatus", getEnablementValue (data.getMultiInstanceStatus (), locale));
			tracer.data ("Property status" + data.getMultiInstanceStatus () );
			
			tracer.exit ("loadImpl");
		}

	}

	public Object clone()
	{
		return new MultiInstancePropertyProductsLoader();
	}

}
