package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.NodeData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * Loader responsible for the creation of data model elements for nodes
 */
public class NodesByDLicenseLoader extends AbstractPageLoader 
{
	/**
	 * Implements the load of data 
	 * @param model the model for the page
	 * @param containedData the containedData for the extraction of data
	 * @param start the first entity to be loaded
	 * @param end the last entity to be loaded
	 * @param locale the locale
	 */
	protected void loadImpl ( DataModel model, Result containedData, int start, int end, Locale locale )
	{
		tracer.entry( "loadImpl" );

		NodeData entity = null;

		// Both bounds are inclusive, so end must be a valid child index of containedData.
		for (int i = start; i <= end; i++)
		{
			entity = (NodeData)containedData.getChildAt(i).getEntityData();
			try
			{
				entity.load();	
			} catch (SlmException e) 
			{
				// A node that fails to load still takes a slot in the model as a failed entry.
				model.newFailedEntry();
				tracer.debug("Fail to load the Entity Data");
				continue;
			}
			model.newEntry();

			//Tag first column
			model.addValue("tag", getValue(entity.isNodeTagUnassigned() ? DisplayNamesBundle.getStringFromBundle(locale, "unassigned") :entity.getTag()));
		
			//Platform second column
			model.addValue("hwPlatform", getValue(entity.getHwPlatform()));
			
			//Location third column
			model.addValue("nodeLocation", getValue(entity.getLocation()));

		}
		tracer.exit( "loadImpl" );
	}
	/** 
	 * Factory method 
	 * @return a new instance of this loader 
	 */
	public Object clone()
	{
		return new NodesByDLicenseLoader();
	}
}
