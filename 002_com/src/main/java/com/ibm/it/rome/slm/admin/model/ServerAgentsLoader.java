/*
 * Fills one page of the agent topology table. For each result child from start through end,
 * inclusive, it loads that child's AgentTopologyData and writes hostname, version, node tag,
 * hardware platform and division name into a new model entry. A child whose load throws
 * SlmException gets a failed entry instead, and the loop moves on. The agentData field is
 * reassigned on each pass, so after the call it holds the last child processed.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.AgentTopologyData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

//=============================================================================
// ServerAgentsLoader.java - PageLoader for Server Agent Table.
//=============================================================================

public class ServerAgentsLoader extends AbstractPageLoader {
	
	static final String COPYRIGHT="(C) Copyright Example Vendor 2010. " +
		"All rights reserved.";
	
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());

	/**
	 * Reused across iterations rather than declared per row, so it keeps the last loaded child
	 * after loadImpl returns.
	 */
	AgentTopologyData agentData=null;
	
	//	-------------------------------------------------------------------------
    //	LoadImpl strategy
	//	-------------------------------------------------------------------------
	public void  loadImpl(DataModel model, Result result, int start, 
			  int end, Locale uLocale) {
		
		tracer.entry("loadImpl");
		
		// The end index is inclusive: start 0 and end 5 process six children.
		for (int i=start;i<=end;i++) {
			
			agentData=(AgentTopologyData) result.getChildAt(i).getEntityData();
			
			try	{

				agentData.load();

			} catch(SlmException e) {
			    // Adding a failed entry keeps one entry per index in the range, and continue skips
			    // the value calls below.
			    model.newFailedEntry();
			    tracer.debug("Fail to load the Entity Data");
			    
			    continue;
			}
		
			// The addValue calls that follow fill the entry opened here, so this call must come
			// first.
			model.newEntry();
			
			model.addValue("hostname", agentData.getHostname());
			model.addValue("version", agentData.getVersion());
			// The unassigned flag wins over the raw tag and shows the localized "unassigned" label
			// instead.
			String nodeTag = (agentData.isNodeTagUnassigned() )
			                                    ? DisplayNamesBundle.getStringFromBundle(uLocale,"unassigned")
											    : agentData.getNodeTag();
			// A null tag is shown as "-".
			model.addValue("nodeTag", nodeTag!=null ? nodeTag : "-");
			model.addValue("hwPlatform", agentData.getHwPlatform() !=null ? agentData.getHwPlatform() : "-");
			model.addValue("agentDivisionName", agentData.getDivisionName());
			
		}
		
		tracer.exit("loadImpl");

	}

}
