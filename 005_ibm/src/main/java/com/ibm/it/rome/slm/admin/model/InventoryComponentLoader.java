package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * Loader responsible for the creation of data model elements for components
 */
public class InventoryComponentLoader extends AbstractPageLoader 
{
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003. All rights reserved."; 
	/** 
	 * Tracer 
	 */ 
	private static final TraceHandler.TraceFeeder tracer =
		new TraceHandler.TraceFeeder( InventoryComponentLoader.class );
	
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
			tracer.debug("Loading ComponentData ");
			entity = (ComponentData) containedData.getChildAt(i).getEntityData();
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
			
			//Component name
			String name = entity.getName();
			// The component name goes under the productName key, the same key the product pages
			// use.
			model.addValue( "productName", getValue(name) );
			tracer.data ( "Component name "+name);

			//Component vendor 
			String vendor = entity.getVendor();
			model.addValue( "productVendor", getValue(vendor));
			tracer.data ( "Component vendor "+vendor);

			//Component platform
			String platform = entity.getOs();
			model.addValue( "productPlatform", getValue(platform));
			tracer.data ( "Component platform "+platform);
			
			//Component installation
			String installation = null;
			Integer install = entity.getInstallCount();
			// A missing install count is shown as "0".
			if(install != null) installation = String.valueOf(install);
			else installation = String.valueOf(0);
			model.addValue("installs", installation );
			tracer.data ( "Component installations "+installation);
			
			//Component licenses
			Integer licenseI = entity.getLicenseCount();
			// A missing license count is shown as the localised "undefined" text, not zero.
			if(licenseI != null)model.addValue("installsLicenses", String.valueOf(licenseI));
			else model.addValue("installsLicenses", DisplayNamesBundle.getStringFromBundle(locale, "undefined"));
			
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
		return new InventoryComponentLoader();
	}

}
