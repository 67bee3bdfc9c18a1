/*
 * Applies the agents picked in the request to the "TopologyAgent" report read from the user
 * session, runs its search and returns the report's current page to the view. The request values
 * become Long keys on the report's "Agent" argument, doSearch fills the report, and getPage yields
 * the entries. The model is a Vector of these entries followed by one Properties object of title
 * and pagination data, published under the root "Report".
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.language.SlmPatternNames;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class TopologyAgentsThirdAction extends Action implements StorableAction 
{
	/**
	 * Passed to setPageSize before the search, so the paging values below are computed with a page
	 * size of 1.
	 */
	private static final int PAGE_SIZE = 1;

	public TopologyAgentsThirdAction()
	{
		// Declares "Agent" as the only request parameter this action reads.
		super( "TopologyAgentsThird", new String[]{ "Agent" } );
	}
	
	public void service() throws CmnException
	{
		tracer.trace( "Entering service" );
		Vector entriesList = new Vector();
		KeyValueContainer agentsList = new KeyValueContainer();
		Properties properties = new Properties();
		UserSessionMemento memento = UserSessionMemento.getMemento( userSession );
		Locale locale = userSession.getLocale();
		Report report  = Report.getReport( "TopologyAgent", userSession );
	
		tracer.trace( "Getting arguments of the request" );
	
		// Retrieve the selected agents:
		int agentNameIndex = getIndexOfArgumentName( "Agent" );
		String[] chosenAgents= getArgumentValues( agentNameIndex );
			
		// Set the retrieved agents into the report's "Agent" argument
		Long [] addKeys = new Long[chosenAgents.length];
		for( int i = 0; i < chosenAgents.length; i ++ )
		{
			// Each value is parsed as a decimal long, e.g. {"12","40"} becomes {12L, 40L}; a
			// non-numeric value makes Long.valueOf throw NumberFormatException and ends the
			// request.
			addKeys[i] =  Long.valueOf(chosenAgents[i]);
		}

		tracer.trace( "Setting Agent argument" );
		Argument agent = report.getArgument( "Agent" );
		agent.setChosenValues( addKeys );
				
		report.setArgument( agent.getName(), agent );
		report.dumpArguments();
		
		report.setPageSize( this.PAGE_SIZE );
	
		//do search:
		tracer.trace( "Doing search" );
		report.doSearch();
		tracer.trace( "Search done" )	;

		SlmFormatter formatter = new SlmFormatter(locale, SlmPatternNames.PATTERN_BUNDLE);
					
		// The formatted title is kept in the session memento and copied from there into the
		// properties below.
		memento.putSingleValuedParameter( "TableTitle", formatter.format( "topologyAgentsTableTitle", null ) );
		
		//call pager:
		tracer.trace( "Getting page from Topology Agent Report" );
		
		// The page shown is whichever page number the report currently holds, not always the
		// first.
		int pageNumber = report.getCurrentPageNumber();
		Map page = report.getPage( pageNumber );
			
		tracer.trace( "Page got" );
	
		tracer.trace( "Adding requested page to model object" );
		
		for( Iterator i = page.keySet().iterator(); i.hasNext(); )
		{
			// Only the map's values are kept, in the map's iteration order.
			entriesList.addElement( page.get( i.next() ) );
		}
		
		entriesList.trimToSize();
			
		tracer.trace( "Requested page added to model object" );

		// Pagination information for the view
		properties.setProperty( "TableTitle", memento.getParameter( "TableTitle" ) );
		properties.setProperty( "ReportType", "TopologyAgent" );
		properties.setProperty( "ObjectType", "Agent" );
		properties.setProperty( "NumberOfPages", String.valueOf( report.getPagesNumber() ) );
		properties.setProperty( "PageNumber", String.valueOf( pageNumber ) );
		properties.setProperty( "BlockSize", String.valueOf( report.getBlockSize() ) ); 	
		properties.setProperty( "BlockLowerBound", String.valueOf( report.getCurrentBlockLowerBound( pageNumber ) ) );
		properties.setProperty( "BlockUpperBound", String.valueOf( report.getCurrentBlockUpperBound( pageNumber ) ) );
		properties.setProperty( "HasPreviousBlock", String.valueOf( report.hasPreviousBlock( pageNumber ) ) );
		properties.setProperty( "HasNextBlock", String.valueOf( report.hasNextBlock( pageNumber ) ) ); 
		properties.setProperty( "TotalNumberOfEntries", String.valueOf( report.getTotalNumberOfEntries() ) ); 
		properties.setProperty( "CurrentPageNumberOfEntries", String.valueOf( report.getCurrentPageNumberOfEntries() ) ); 
		
		// The Properties object goes last, after all entries, so the view finds the pagination
		// data at the end of the Vector.
		entriesList.addElement( properties );
		
		modelObject = entriesList;
		viewableRootName = "Report";
	
		tracer.trace( "Service done" );
	}
} // TopologyAgentsThirdAction
