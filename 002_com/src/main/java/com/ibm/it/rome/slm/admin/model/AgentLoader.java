/*
 * Fills a DataModel with one entry per agent for rows startRow to endRow of a query Result,
 * including both ends. Each row's AgentTopologyData is loaded first; a row that fails to load
 * becomes a failed entry and is skipped, and the others get host, platform, division and a
 * localized status.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.AgentStatusEnumeration;
import com.ibm.it.rome.slm.admin.report.AgentTopologyData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class AgentLoader extends AbstractPageLoader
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

		// endRow is inclusive, so rows 0 to 9 give ten entries.
		for( int i=startRow; i<=endRow; ++i )
		{
			AgentTopologyData data = ( AgentTopologyData )( result.getChildAt( i ).getEntityData() );

			try
			{
				data.load();
			}
			catch( SlmException e )
			{
				// A load failure adds a failed entry instead of stopping the page, and no values
				// are added for that row.
				dataModel.newFailedEntry();
				tracer.debug("Fail to load the Entity Data");
				continue;
			}

			dataModel.newEntry();

			dataModel.addValue( "hostname", getValue( data.getHostname() ) );
			dataModel.addValue( "hwPlatform", getValue( data.getHwPlatform() ) );
			dataModel.addValue( "swPlatform", getValue( data.getOsName() ) );
			dataModel.addValue( "agentDivisionName", getValue( data.getDivisionName() ) );

			// The status number is turned into a name in the page locale.
			dataModel.addValue( "agentStatus", statusEnum.getName( new Integer( data.getStatus() ) ) );
		}

		tracer.exit("loadImpl");
	}

	public Object clone()
	{
		return( new AgentLoader() );
	}
}
