/*
 * Fills a DataModel with a summary entry per agent for rows startRow to endRow of a query Result,
 * including both ends. Agents that fail to load become failed entries. The others get host,
 * hardware, OS version, server, a localized security level and a localized status.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.AgentStatusEnumeration;
import com.ibm.it.rome.slm.admin.report.AgentTopologyData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class AgentSummaryLoader extends AbstractPageLoader
{
	/***********************************************************************
	 * Load data.
	 * 
	 * @param dataModel Data model.
	 * @param result Table containing the query results.
	 */
	public void loadImpl( DataModel dataModel, Result result, int startRow, int endRow, Locale locale )
	{
		tracer.entry("loadImpl");

		AgentStatusEnumeration statusEnum = new AgentStatusEnumeration( locale );

		for( int i=startRow; i<=endRow; ++i )
		{
			// The entity data of each row must be an AgentTopologyData, or the cast throws
			// ClassCastException.
			AgentTopologyData data = ( AgentTopologyData )( result.getChildAt( i ).getEntityData() );

			try
			{
				data.load();
			}
			catch( SlmException e )
			{
				// Failed rows add an entry with no values and the loop moves on.
				dataModel.newFailedEntry();
				tracer.debug("Fail to load the Entity Data");
				continue;
			}

			dataModel.newEntry();

			dataModel.addValue( "hostname", getValue( data.getHostname() ) );
			dataModel.addValue( "hwPlatform", getValue( data.getHwPlatform() ) );
			dataModel.addValue( "osName", getValue( data.getOsVersion() ) );
			dataModel.addValue( "agentServerName", getValue(data.getServerName() ));
			
			try
			{
				// If the security level cannot be resolved, a "-" is stored instead, so every
				// loaded row still gets a securityLevel value and the status still follows.
				dataModel.addValue( "securityLevel", SecurityLevelDisplay.getLocalizedSecurityLevel(data, locale) );
			}
			catch (SlmException se)
			{
				tracer.debug("An error occurred loading security level of agent with ID {0}.", data.getId());
				dataModel.addValue( "securityLevel", "-");
			}
			dataModel.addValue( "agentStatus", statusEnum.getName( new Integer( data.getStatus() ) ) );
		}

		tracer.exit("loadImpl");
	}

	public Object clone()
	{
		return( new AgentSummaryLoader() );
	}
}
