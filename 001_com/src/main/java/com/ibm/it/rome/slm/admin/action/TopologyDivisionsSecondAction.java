/*
 * Takes the divisions selected on the criterion page and sets them as the chosen values of the
 * "TopologyDivision" report that TopologyDivisionsFirstAction stored in the session. It then runs
 * the search and returns page 1. After reading page 1 it sets the report's current page number to
 * 2, which TopologyDivisionsThirdAction then reads to pick its page. The model is a Vector of the
 * page entries with one Properties object of pagination data appended last.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * This action handles a submitting event from the GUI page containing the 
 * division criterion, and naming division names, thus executing a search
 * operation to create the proper report.
 */
public class TopologyDivisionsSecondAction extends Action implements StorableAction 
{
	/**
	 * Set on the report before doSearch; same value as in TopologyAgentsThirdAction.
	 */
	private static final int PAGE_SIZE = 1;
	

	/**
	 * Constructor
	 */
	public TopologyDivisionsSecondAction()
	{
		// Only the "Division" request parameter is read.
		super( "TopologyDivisionsSecond", new String[] { "Division" } );
	}


	/**
	 * Overriden method for this action.
	 *
	 * @exception CmnException
	 * @see com.ibm.it.rome.common.action.Action
	 */
	public void service() throws CmnException
	{
		Map _divisionsList = null;
                Vector divisionsList = new Vector();
 
		tracer.trace( "Entering service" );
		KeyValueContainer divisionsListKv = new KeyValueContainer();
	
		Properties properties = new Properties();

		// Get general information:
		Locale loc = userSession.getLocale();
	
		// Let's retrieve the Topology Divisions report from the UserSession:
		Report report = Report.getReport( "TopologyDivision", userSession );
	
		tracer.trace( "Getting arguments of the request" );
	
		// Retrieve the selected divisions:
		int divisionNameIndex = getIndexOfArgumentName( "Division" );
		String[] chosenDivision= getArgumentValues( divisionNameIndex );  
		
		Long [] addDivs = new Long[chosenDivision.length];
		for( int i = 0; i < chosenDivision.length; i ++ )
		{
			// Selected values are division keys parsed as decimal longs, e.g. "7" becomes 7L;
			// non-numeric input throws NumberFormatException.
			addDivs[i] =  Long.valueOf(chosenDivision[i]);
		}
	
		// A selection of the empty list entry is rejected:
		Argument division = report.getArgument( "Division" );
		// Only the first chosen key is checked: if it is the empty-list placeholder, the request
		// fails with error CODWI7918E, whose parameters are the localized display name of
		// "division". This is the same code that TopologyDivisionsFirstAction throws in place of
		// CODWI8700E.
		if( addDivs[0].equals( SearchOperationConstants.EMPTY_LIST_KEY ) )
		{			
				Object msgParams[] = {DisplayNamesBundle.getStringFromBundle( loc, "division")};			
				throw new SlmException( "CODWI7918E", msgParams, msgParams );
		}              
		else
		{
			division.setChosenValues( addDivs );
		}               
	
	
		report.setArgument( division.getName(), division );    
	
		report.dumpArguments(); 
		report.setPageSize( this.PAGE_SIZE );
		
		//do search:
		tracer.trace( "Doing search" );
		report.doSearch();
		tracer.trace( "Search done" );
		
		//call report:
		tracer.trace( "Getting first page of Topology Division Report" );
		
		// This action always shows page 1 of the new search, regardless of the report's stored
		// page number.
		int pageNumber = 1;	
		
		_divisionsList = report.getPage( pageNumber );
		// Stores 2 as the current page, so the next TopologyDivisionsThirdAction call, which reads
		// getCurrentPageNumber, gets page 2.
		report.setCurrentPageNumber( pageNumber + 1 );
		
		tracer.trace( "Page got" );
		
		tracer.trace( "Adding requested page to model object" );
			
		for( Iterator i = _divisionsList.keySet().iterator(); i.hasNext(); )
		{
			divisionsList.addElement( _divisionsList.get( i.next() ) );
		}
		
		divisionsList.trimToSize();
		
		tracer.trace( "Requested page added to model object" );

		// Pagination information for the view
		properties.setProperty( "ReportType", "TopologyDivision" );
		properties.setProperty( "ObjectType", "Division" );
		properties.setProperty( "NumberOfPages", String.valueOf( report.getPagesNumber() ) );
		properties.setProperty( "PageNumber", String.valueOf( pageNumber ) );
		properties.setProperty( "BlockSize", String.valueOf( report.getBlockSize() ) ); 	
		// Block bounds and previous/next flags are computed for page 1, the page being returned.
		properties.setProperty( "BlockLowerBound", String.valueOf( report.getCurrentBlockLowerBound( pageNumber ) ) );
		properties.setProperty( "BlockUpperBound", String.valueOf( report.getCurrentBlockUpperBound( pageNumber ) ) );
		properties.setProperty( "HasPreviousBlock", String.valueOf( report.hasPreviousBlock( pageNumber ) ) );
		properties.setProperty( "HasNextBlock", String.valueOf( report.hasNextBlock( pageNumber ) ) ); 
 			
		// The pagination properties go last so the view finds them after the entries.
		divisionsList.addElement( properties );
		
		modelObject = divisionsList;
		viewableRootName = "Report";
	
		tracer.trace( "Service done" );
	}
} // TopologyDivisionsSecondAction
