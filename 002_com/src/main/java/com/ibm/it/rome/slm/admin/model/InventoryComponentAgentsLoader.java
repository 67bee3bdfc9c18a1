/*
 * Fills a page data model with one row for each deployed component in a slice of search results.
 * Each row lists the agent that hosts the component, its operating system, the product and
 * component names with versions, the install path and the scan time. loadImpl loads each entry
 * first. An entry that fails to load becomes a failed entry and the loop moves on to the next one.
 * clone returns a new loader.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.DeployedComponentData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class InventoryComponentAgentsLoader
           extends AbstractPageLoader
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. " +
		"All rights reserved.";

	private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder (InventoryComponentAgentsLoader.class);

	public void loadImpl (DataModel dm, Result searchResults, int startIndex, int endIndex, Locale locale)
	{
		tracer.entry ("loadImpl");
		Object[] args = null;
    	DeployedComponentData data;

		tracer.trace("Going to load " + (endIndex - startIndex) + " elements into the data model");

		// Both bounds are inclusive, so the row count is endIndex - startIndex + 1.
		for (int i = startIndex; i <= endIndex; i++)
		{
			tracer.debug ("Loading AgentData for components");
			data = (DeployedComponentData)searchResults.getChildAt(i).getEntityData();

			try
			{
				data.load();
			}
			catch (SlmException e)
			{
				// The failed entry keeps the model aligned with the results, and continue skips
				// newEntry and all values for this component.
				dm.newFailedEntry ();
				tracer.debug ("Fail to load the Entity Data");
				continue;
			}

			tracer.data ("loaded ");
			dm.newEntry();

			String agentName = data.getHostname ();
			// The hostname and the next three values are stored exactly as the data object returns
			// them, while installPath and scanTime go through getValue.
			dm.addValue ("agentName", agentName);
			tracer.data ("Agent name " + agentName);

			String os = data.getOsName();
			dm.addValue ("osName", os);
			tracer.data ("Agent OsName " + os);
			
			String productName = data.getProductNameAndVersion();
			dm.addValue ("productNameAndVersion", productName);
			tracer.data ("Agent product name and version " + productName);
			
			String componentName = data.getComponentNameAndVersion();
			dm.addValue ("componentNameAndVersion", componentName);
			tracer.data ("Agent component name and version " + componentName);

			String installPath = data.getInstallPath ();
			dm.addValue ("installPath", getValue(installPath));
			tracer.data ("Agent install path " + installPath);

			// The scan time is formatted by getValue with the caller's locale.
			dm.addValue ("scanTime", getValue(data.getScanTime (), locale));
			tracer.data ("Last scan date " + data.getScanTime ());
			
			tracer.exit ("loadImpl");
		}

	}

	public Object clone()
	{
		return new InventoryComponentAgentsLoader();
	}

}
