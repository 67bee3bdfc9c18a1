/*
 * Serves a paging request on a report already kept in the user session, looked up by the
 * ReportType argument. It resolves the requested page, which may be an absolute number or one of
 * the relative codes -1 (previous) and -2 (next). It returns that page's entries followed by one
 * Properties object of paging and display information. The page is fetched through the report's
 * own previous/next state, while the page number written to the result is derived from the
 * CurrentPage argument, so the two are computed in separate switches.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.access.UserSessionMemento;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class ChangePageAction extends Action {

    private static final String REPORT_TYPE           	= "ReportType";
    private static final String OBJECT_TYPE           	= "ObjectType";
    /**
     * Written in place of any memento parameter that is missing, because Properties.setProperty
     * throws NullPointerException on a null value.
     */
    private static final String UNDEFINED_PARAMETER     = "Undefined";
    
	public ChangePageAction() {
		//operation name and argument names
		super("ChangePage",new String[]{REPORT_TYPE,OBJECT_TYPE,"CurrentPage","RequestedPage"});
	}

	public void service() throws CmnException {
		tracer.trace("Entering service");
		Vector resultVector = new Vector();
        Report report = null;
        new KeyValueContainer();
		Map page = null;
        Properties currentPageProperties = new Properties();
        UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
		userSession.getLocale();
		tracer.trace("Getting values coming from the request");
		String reportType = getArgumentValues(getIndexOfArgumentName(REPORT_TYPE))[0];
		String objectType = getArgumentValues(getIndexOfArgumentName(OBJECT_TYPE))[0];
		// Integer.parseInt throws NumberFormatException for a non-numeric value; RequestedPage may
		// also be negative, carrying the relative codes handled below.
		int	currentPageNumber = Integer.parseInt(getArgumentValues(getIndexOfArgumentName("CurrentPage"))[0]);
		int	requestedPageNumber = Integer.parseInt(getArgumentValues(getIndexOfArgumentName("RequestedPage"))[0]);
		report = Report.getReport(reportType,userSession);
		report.removeResult();
    
	    //get the requested page (-1 = previous, -2 = next)
		tracer.trace("Getting requested page from Report");
		switch (requestedPageNumber) {
			case -1:
				// With no previous page the first page is fetched, so asking for previous while on
				// page 1 stays on page 1; the next case likewise falls back to the last page.
				if (report.hasPreviousPage())
	            page = report.getPreviousPage();
	  			else
	         	page = report.getPage(1);	  		
			    break;
	    
			case -2:
				if (report.hasNextPage())
	   				page = report.getNextPage();
	  			else
	  				page = report.getPage(report.getPagesNumber());
	    	
				break;
	     
			default:
				page = report.getPage(requestedPageNumber);
	    }
		tracer.trace("Requested page got");
		
	    //add the requested page to the result
		tracer.trace("Adding requested page to model object");
		// Only the map's values are copied, in key-set iteration order; the keys themselves do not
		// reach the view.
		Iterator iterator = page.keySet().iterator();
		while (iterator.hasNext())
			resultVector.addElement(page.get(iterator.next()));
		resultVector.trimToSize();
		tracer.trace("Requested page added to model object");

		//add current page and report information to result vector
        currentPageProperties.setProperty(REPORT_TYPE,reportType);
        currentPageProperties.setProperty(OBJECT_TYPE,objectType);
        
	    //turn the relative page request into the resulting page number
	    switch (requestedPageNumber) {
			case -1:
				// Example: CurrentPage 1 gives max(1, 0) = 1, so the reported number never drops
				// below the first page.
				requestedPageNumber = Math.max(1, currentPageNumber - 1);
				break;
			case -2:
				// Example: CurrentPage 5 with 5 pages gives min(5, 6) = 5; absolute requests skip
				// both cases and keep their own number.
				requestedPageNumber = Math.min(report.getPagesNumber(), currentPageNumber + 1);
				break;
		}

        currentPageProperties.setProperty("OrderCriterion",(memento.getParameter("OrderCriterion")==null ? UNDEFINED_PARAMETER : memento.getParameter("OrderCriterion")));
        currentPageProperties.setProperty("TableTitle",(memento.getParameter("TableTitle")==null ? UNDEFINED_PARAMETER : memento.getParameter("TableTitle")));
        currentPageProperties.setProperty("ThresholdType",(memento.getParameter("ThresholdType")==null ? UNDEFINED_PARAMETER : memento.getParameter("ThresholdType")));

        currentPageProperties.setProperty("NumberOfPages",String.valueOf(report.getPagesNumber()));
        currentPageProperties.setProperty("PageNumber",String.valueOf(requestedPageNumber));
        currentPageProperties.setProperty("BlockSize",String.valueOf(report.getBlockSize()));
        // Block bounds and the previous/next block flags are computed from the resolved page
        // number, which is why the second switch must run before these lines.
        currentPageProperties.setProperty("BlockLowerBound",String.valueOf(report.getCurrentBlockLowerBound(requestedPageNumber)));
        currentPageProperties.setProperty("BlockUpperBound",String.valueOf(report.getCurrentBlockUpperBound(requestedPageNumber)));
        currentPageProperties.setProperty("HasPreviousBlock",String.valueOf(report.hasPreviousBlock(requestedPageNumber)));
        currentPageProperties.setProperty("HasNextBlock",String.valueOf(report.hasNextBlock(requestedPageNumber)));
        currentPageProperties.setProperty("TotalNumberOfEntries",String.valueOf(report.getTotalNumberOfEntries()));
		currentPageProperties.setProperty("CurrentPageNumberOfEntries",String.valueOf(report.getCurrentPageNumberOfEntries()));

        // The properties object is appended after all page entries, so it is always the last
        // element of the model vector.
        resultVector.addElement(currentPageProperties);

        modelObject = resultVector;
        // set the alternative viewable root to use
        viewableRootName = "Report";
        tracer.trace("Service done");
	}

	
}
