package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * Loader responsible for the creation of data model elements for the components of agents
 */
public class InventoryAgentComponentsLoader extends AbstractPageLoader 
{ 
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003. All rights reserved."; 
	/** 
	 * Tracer 
	 */ 
	private static final TraceHandler.TraceFeeder tracer =
		new TraceHandler.TraceFeeder( InventoryAgentComponentsLoader.loaderClass == null
		? InventoryAgentComponentsLoader.loaderClass = classForName("com.ibm.it.rome.slm.admin.model.InventoryAgentComponentsLoader")
		: InventoryAgentComponentsLoader.loaderClass );
	/** 
	 * Cached class object
	 */ 
	static Class loaderClass;
	
	/**
	 * Implements the load of data 
	 * @param model the model for the page
	 * @param containedData the containedData for the extraction of data
	 * @param start the first entity to be loaded
	 * @param end the last entity to be loaded
	 * @param locale the locale
	 */
	public void loadImpl ( DataModel model, Result containedData, int start, int end, Locale locale )
	{
		tracer.entry( "loadImpl" );
		ComponentData entity = null;
		// The count traced is end-start, one less than the number of rows the inclusive loop
		// visits.
		tracer.trace ("Going to load "+(end-start)+" elements into the data model");
		// For each component
		for(int i = start; i <= end; i++)
		{
			tracer.debug("Loading ComponentData for agents");
			entity = (ComponentData)containedData.getChildAt(i).getEntityData();
			try
			{
				entity.load();	
			} catch (SlmException e) 
			{
				// A component that fails to load still takes a slot in the model as a failed entry
				// and gets no column values.
				model.newFailedEntry();
				tracer.debug("Fail to load the Entity Data");
				continue;
			}
			tracer.data ( "loaded ");
			model.newEntry();
			//Product name (tree level)
			String productName = entity.getTreeLevelName();
			model.addValue( "productName", getValue(productName) );
			tracer.data ( "Product name (tree level) "+productName);
			
			//Product vendor
			String vendor = entity.getVendor();
			model.addValue( "productVendor", getValue(vendor));
			tracer.data ( "Product vendor "+vendor);
			
			//Product platform
			String platform = entity.getOs();
			model.addValue( "productPlatform", getValue(platform) );
			tracer.data ( "Product platform "+platform);
			
			//Component name
			String componentName = entity.getName();
			model.addValue( "componentName", getValue(componentName));
			tracer.data ( "Component name "+componentName);
			// Exit is traced once per loaded component rather than once per call.
			tracer.exit ( "loadImpl" );
		}
	}
	/** 
	 * Factory method 
	 * @return a new instance of this loader 
	 */
	public Object clone()
	{
		// Returns a fresh loader instead of copying fields, so clones share no state.
		return new InventoryAgentComponentsLoader();
	}
	
	/**
	 * Looks up a class by name.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName( className );
		}
		catch (java.lang.ClassNotFoundException e)
		{
			// A missing class becomes an Error, which fails the static initialisation of the
			// tracer.
			throw new java.lang.NoClassDefFoundError( e.getMessage() );
		}
	}	
}
