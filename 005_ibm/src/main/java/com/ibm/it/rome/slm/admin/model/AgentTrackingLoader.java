/*
 * Fills one page of agent tracking rows in a DataModel from the children of a report Result. It
 * visits every child index from fromEntry to toEntry inclusive, loads each child's AgentData, and
 * adds a row of host name, node tag, OS name, division and three counts. Each value passes through
 * the inherited getValue before it is stored under a fixed column key.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.AgentData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class AgentTrackingLoader extends AbstractPageLoader
{
	private final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.admin.model.AbstractPageLoader#loadImpl(com.ibm.it.rome.slm.admin.model.DataModel, com.ibm.it.rome.slm.report.Result, int, int, java.util.Locale)
     */

	public void loadImpl(
		DataModel dataModel,
		Result result,
		int fromEntry,
		int toEntry,
		Locale locale)
	{
		tracer.entry("loadImpl");
		for ( int i=fromEntry; i<=toEntry; i++)
		{
			AgentData agentEntityData = (AgentData)result.getChildAt(i).getEntityData();

			try {
				agentEntityData.load();
			} catch (SlmException e) {
				// A failed load still adds one entry and skips the rest of the loop body, so the
				// model gets exactly one row per index in the range.
				dataModel.newFailedEntry();
				tracer.debug("Fail to load the Entity Data");
				continue;
			}

			dataModel.newEntry();
			dataModel.addValue("agentName", getValue(agentEntityData.getHostname()));
			dataModel.addValue("nodeTag", getValue(agentEntityData.getNodeTag()));
			dataModel.addValue("productPlatform", getValue(agentEntityData.getOsName()));
			dataModel.addValue("division", getValue(agentEntityData.getDivisionName()));
			// The counts are turned to text with toString rather than a locale NumberFormat, and
			// each count must be non-null here.
			dataModel.addValue("installations", getValue(agentEntityData.getInstallationsCount().toString()));
			dataModel.addValue("uninstallations", getValue(agentEntityData.getUninstallationsCount().toString()));
			dataModel.addValue("totalInstalls", getValue(agentEntityData.getInstallCount().toString()));
			
			
		}
		tracer.exit("loadImpl");
	}

}
