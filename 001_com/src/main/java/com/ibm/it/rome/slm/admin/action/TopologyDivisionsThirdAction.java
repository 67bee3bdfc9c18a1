/*
 * Returns a further page of the "TopologyDivision" report kept in the session: it reads the page
 * at the report's current page number, then sets that number to 2. It reads no request arguments
 * and calls no search, so the page comes from the results left in the report by
 * TopologyDivisionsSecondAction. The entries form the model Vector, followed by one Properties
 * object holding the pagination data and a table title built from the first entry's division name.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.TopologyDivision;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.language.SlmPatternNames;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class TopologyDivisionsThirdAction extends Action implements StorableAction 
{
	public TopologyDivisionsThirdAction()
	{
		// No request parameters are read; the page comes only from the stored report state.
		super( "TopologyDivisionsThird", null );
	}

	public void service() throws CmnException
	{
		tracer.trace( "Entering service" );
		Vector divisionsList = new Vector();
		Map _divisionsList = null;
		KeyValueContainer divisionsListKv = new KeyValueContainer();
		Properties properties = new Properties();
		
		UserSessionMemento memento = UserSessionMemento.getMemento( userSession );
		Locale locale = userSession.getLocale();
		Report report  = Report.getReport( "TopologyDivision", userSession );

		//call pager:
		tracer.trace( "Getting page from Topology Division Report" );
		
		int pageNumber = report.getCurrentPageNumber(); 
		_divisionsList = report.getPage( pageNumber );
		
		// After TopologyDivisionsSecondAction the number is already 2, so repeated calls keep
		// reading page 2.
		report.setCurrentPageNumber( 2 );
		
		tracer.trace( "Page got" );
		
		tracer.trace( "Adding requested page to model object" );
		
		for( Iterator i = _divisionsList.keySet().iterator(); i.hasNext(); )
		{
			divisionsList.addElement( _divisionsList.get( i.next() ) );
		}
		
		divisionsList.trimToSize();
		
		tracer.trace( "Requested page added to model object" );

		// The table title is built from the name of the first division of the page
		SlmFormatter formatter = new SlmFormatter(locale, SlmPatternNames.PATTERN_BUNDLE);
		Object [] param=new Object[1];
		// Casting the first entry requires the page to hold at least one element and that element
		// to be a TopologyDivision; e.g. a division named "Sales" gives the pattern parameter
		// "Sales".
		TopologyDivision dv=(TopologyDivision)divisionsList.elementAt( 0 );
		param[0] = dv.getName();
		memento.putSingleValuedParameter( "TableTitle", formatter.format( "topologyDivisionsTableTitle", param ) );
		properties.setProperty( "TableTitle", memento.getParameter( "TableTitle" ) );
			
		properties.setProperty( "ReportType", "TopologyDivision" );
		properties.setProperty( "ObjectType", "Division" );
		properties.setProperty( "NumberOfPages", String.valueOf( report.getPagesNumber() ) );
		properties.setProperty( "PageNumber", String.valueOf( pageNumber ) );
		properties.setProperty( "BlockSize", String.valueOf( report.getBlockSize() ) ); 	
		// Block bounds and flags use the page number read above, not the value 2 just stored.
		properties.setProperty( "BlockLowerBound", String.valueOf( report.getCurrentBlockLowerBound( pageNumber ) ) );
		properties.setProperty( "BlockUpperBound", String.valueOf( report.getCurrentBlockUpperBound( pageNumber ) ) );
		properties.setProperty( "HasPreviousBlock", String.valueOf( report.hasPreviousBlock( pageNumber ) ) );
		properties.setProperty( "HasNextBlock", String.valueOf( report.hasNextBlock( pageNumber ) ) ); 
		
			
		divisionsList.addElement( properties );
	
		modelObject = divisionsList;
		viewableRootName = "Report";
		
		tracer.trace( "Service done" );
	}
}
