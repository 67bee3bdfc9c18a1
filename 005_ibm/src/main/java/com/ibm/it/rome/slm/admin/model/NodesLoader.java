package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.NodeData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * Class for the loading of the data of nodes
 */
public class NodesLoader extends AbstractPageLoader 
{
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003. All rights reserved."; 

	/**
	 * Implements the load of data 
	 * @param model the model for the page
	 * @param containedData the containedData for the extraction of data
	 * @param start the first entity to be laoded
	 * @param end the last entity to be laoded
	 * @param locale the locale
	 */
	protected void loadImpl(DataModel model, Result containedData, int start, int end, Locale locale )
	{
		tracer.entry("loadImpl");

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
			
			//Name second column
			model.addValue("nodeName", getValue(entity.getName()));			
			//Capacity third column
			model.addValue("nodeCapacity", getValue(entity.getCapacityToShow()));			
			//Platform fourth column
			model.addValue("hwPlatform", getValue(entity.getHwPlatform()));
				
			//Location fifth column
			model.addValue("nodeLocation", getValue(entity.getLocation()));
			
			//LinkedAgent sixth column
			model.addValue("nodeAgents", getValue(entity.getLinkedAgent()));
		}
		tracer.exit("loadImpl");
	}
	
	/**  
	 * Returns the value as text, or "-" when it is not positive
	 * @param value the value 
	 * @return String 
	 */	
	private String getValue(int value)
	{
	    // Zero and negative values both show as "-", for example 0 gives "-" and 3 gives "3".
	    if(value > 0) return String.valueOf(value);
	    else return "-";
	}
	/** 
	 * Factory method 
	 * @return a new instance of this loader 
	 */
	public Object clone() 
	{
		return new NodesLoader();
	}
}
