package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.AgentData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Calendar;
import java.util.Locale;

/**
 * Loader responsible for the creation of data model elements for the agents of components
 */
public class InventoryComponentAgentsLoader extends AbstractPageLoader 
{ 
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003. All rights reserved."; 
	/** 
	 * tracer 
	 */ 
	private static final com.ibm.it.rome.common.trace.TraceHandler.TraceFeeder tracer =
		new TraceHandler.TraceFeeder( InventoryComponentAgentsLoader.class );
		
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
		AgentData entity = null;
		// The count traced is end-start, one less than the number of rows the inclusive loop
		// visits.
		tracer.trace ("Going to load "+(end-start)+" elements into the data model");
		// For each agent
		for(int i = start; i <= end; i++)
		{
			tracer.debug("Loading AgentData for components");
			entity = (AgentData)containedData.getChildAt(i).getEntityData();
			try
			{
				entity.load();	
			} catch (SlmException e) 
			{
				// An agent that fails to load still takes a slot in the model as a failed entry
				// and gets no column values.
				model.newFailedEntry();
				tracer.debug("Fail to load the Entity Data");
				continue;
			}
			tracer.data ( "loaded ");
			model.newEntry();
			
			//Agent name
			String agentName = entity.getHostname();
			model.addValue( "hostname", getValue(agentName) );
			tracer.data ( "Agent hostname "+agentName);
			
			//Agent node
			String node = entity.getNodeTag();
			model.addValue( "nodeTag", getValue(node));
			tracer.data ( "Agent computer "+node);
			
			// Agent Division
			String agentDivision = entity.getDivisionName();
			model.addValue( "division", getValue(agentDivision) );
			tracer.data ( "Agent division "+agentDivision);
			
			Calendar lastTimestamp = entity.getLastScanDate();
			// The scan date is formatted for the caller's locale.
			String lastTimestampStr = getValue(lastTimestamp,locale);
			model.addValue( "scanTime",  lastTimestampStr);
			// The traced value here is the division, not the scan time.
			tracer.data ( "Agent scan time "+agentDivision);
			
			//Componente name
			String componentName = entity.getComponentName();
			model.addValue( "componentName", getValue(componentName));
			// The traced label says scan time, but the value is the component name.
			tracer.data ( "Agent scan time "+componentName);
			// Exit is traced once per loaded agent rather than once per call.
			tracer.exit ( "loadImpl" );
		}
	}
	/** 
	 * Factory method 
	 * @return a new instance of this loader 
	 */
	public Object clone()
	{
		return new InventoryComponentAgentsLoader();
	}

}
