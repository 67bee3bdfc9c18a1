/*
 * Fills a page data model with one row for each inventory agent summary in a slice of search
 * results. loadImpl loads each summary and stores its hostname, division, node tag, installation
 * count, last scan time and inventory status under fixed keys. Scan times are printed in GMT with
 * the caller's locale. The status is stored both as a localized name and as an image key, so the
 * page can show text and an icon. A summary that fails to load becomes a failed entry. clone
 * returns a new loader.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.InventoryStatusEnumeration;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.AgentInventorySummaryData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class InventoryAgentLoader
           extends AbstractPageLoader
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. " +
		"All rights reserved.";

	/**
	 * A static tracer tied to this class and shared by every instance.
	 */
	private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder (InventoryAgentLoader.class);

	public void loadImpl (DataModel dm, Result searchResults, int startIndex, int endIndex, Locale locale)
	{
		tracer.entry ("loadImpl");
		Object[] args = null;
		InventoryStatusEnumeration inventoryStatusEnum = new InventoryStatusEnumeration (locale);
		AgentInventorySummaryData data;

		tracer.trace("Going to load " + (endIndex - startIndex) + " elements into the data model");

		// Both bounds are inclusive, so startIndex 5 and endIndex 9 load five agents.
		for (int i = startIndex; i <= endIndex; i++)
		{
			tracer.debug ("Loading AgentData ");
			data = (AgentInventorySummaryData)searchResults.getChildAt(i).getEntityData();

			try
			{
				data.load();
			}
			catch (SlmException e)
			{
				// Recording a failed entry keeps one model entry per result, and continue skips
				// every value for this agent.
				dm.newFailedEntry ();
				tracer.debug ("Fail to load the Entity Data");
				continue;
			}

			tracer.data ("loaded ");
			dm.newEntry();

			String hostName = data.getHostname ();
			tracer.data ("Agent hostname " + hostName);

			dm.addValue ("hostname", getValue (hostName));

			String division = data.getDivisionName ();
			tracer.data ("Agent division " + division);

			dm.addValue ("division", getValue (division));

			String nodeTag = data.getNodeTag ();
			tracer.data ("Agent node tag " + nodeTag);
			dm.addValue ("nodeTag", getValue (nodeTag));

			// The installation count is turned into text, so a count of 12 is stored through
			// getValue as "12".
			String installProds = String.valueOf (data.getInstallCount ());
			tracer.data ("Agent installations (products) " + installProds);
			dm.addValue ("installsByAgent", getValue (installProds));

			// Uses the locale's short date style and medium time style, and is set to GMT so the
			// scan time does not shift with the server's default time zone; a new format is built
			// for each row.
			DateFormat panelDateFormat = java.text.DateFormat.getDateTimeInstance (DateFormat.SHORT, DateFormat.MEDIUM, locale);
			panelDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			
			tracer.data ("Agent scan time " + data.getLastScanDate ());
			dm.addValue ("scanTime", getValue (data.getLastScanDate (), panelDateFormat));

			// The status code is stored twice: as its name from the enumeration built for this
			// locale, and as an image key under the header that buildImgReportHeader derives from
			// agentMappingStatus.
			dm.addValue ("agentMappingStatus", inventoryStatusEnum.getName (new Integer (data.getInventoryStatus ())));
			dm.addValue (AbstractDataModel.buildImgReportHeader ("agentMappingStatus"), InventoryStatusEnumeration.getImgKey (data.getInventoryStatus ()));
			
			tracer.exit ("loadImpl");
		}
	}

	public Object clone()
	{
		return new InventoryAgentLoader();
	}

}
