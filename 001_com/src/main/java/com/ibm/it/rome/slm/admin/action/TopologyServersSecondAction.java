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

import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Obtains a reference to the Report object previously created in the user session.
 * Retrieves the individual "Server" arguments previously set by the user (one for each value 
 * that was selected in the corresponding list box), performs the search and returns the
 * first page of the Server Report together with its paging information. 
 */
public class TopologyServersSecondAction extends Action implements StorableAction {

	/**
	 * Number of rows per report page.
	 */
	private final static int PAGE_SIZE = 1;

	/**
	 * A constructor in which the superclass constructor is invoked in order to state the name
	 * of the action and what action arguments are expected.  
	 */
	public TopologyServersSecondAction() {
		// "Server" carries the identifiers chosen in the first step's list.
		super("TopologyServersSecond",new String[]{"Server"});
	}

	/**
	 * The <code>service</code> method (non-Javadoc).
	 *
	 * @see com.ibm.it.rome.common.action.Action#service()
	 */
	public void service() throws CmnException {
		tracer.trace("Entering service");
				
		Vector modelObjectVector = new Vector();
		Vector tempVector = new Vector();
		Properties serverReportArgumentsProperties = null;
		KeyValueContainer currentPage = new KeyValueContainer();
		Report report = null;
		Map page = null;
		int pageNumillo = 1;
		
		//	Retrieves the Locale specified for the user session.
		final Locale currentLocale = userSession.getLocale();
		
		//	Obtains a reference to the report instantiated for the Server search.
		report = Report.getReport("TopologyServer",userSession);

		//	Obtain the search argument values from the action request object.		
		String[] serverParameterValues = getArgumentValues(getIndexOfArgumentName("Server"));
		// Each chosen value must parse as a long, or NumberFormatException is thrown.
		Long[] servers = new Long[serverParameterValues.length];
		for (int i=0;i<serverParameterValues.length;i++){
			servers[i] = Long.valueOf(serverParameterValues[i]);
		}

		Argument serverArgument = report.getArgument("Server");
		// The empty-list key in the first slot means nothing was chosen; error 9918 is raised and
		// the report arguments are left as they were.
		if (servers[0].equals(SearchOperationConstants.EMPTY_LIST_KEY)) {
			Object [] formattingArguments = {DisplayNamesBundle.getStringFromBundle(currentLocale,"server")};
			throw new SlmException("CODWI7918E",
					formattingArguments,
					formattingArguments);
		} else {
			serverArgument.setChosenValues(servers);
		}

		report.setArgument(serverArgument.getName(), serverArgument);
		report.dumpArguments();
		// Page size 1 puts one server on each page.
		report.setPageSize(PAGE_SIZE);
				
		tracer.trace("Doing search");
		report.doSearch();
		tracer.trace("Search done");

		// The first page is obtained, and then all its elements are added to the action
		// response object.
						  				
		tracer.trace("Getting page first page of Topology Server Report");
		// The page number starts at 1, so the first page is always shown here.
		page = report.getPage(pageNumillo);
		tracer.trace("Page got");
		
		// Moves the current page number past the page just returned.
		report.setCurrentPageNumber(PAGE_SIZE + 1);
				  				
		// Iterates on the current page rows, adding the corresponding elements into the
		// view's root element.
		tracer.trace("Adding requested page to model object");
		// Rows are added in the map's key order.
		for (Object key : page.keySet()) {
			Object element = page.get(key);
			modelObjectVector.addElement(element);
		}
		modelObjectVector.trimToSize();
		tracer.trace("Requested page added to model object");

		
		// Additional information inserted into the return model object:
		// report type, object type and paging information.
		Properties reportProperties = new Properties();
		reportProperties.setProperty("ReportType","TopologyServer");
		reportProperties.setProperty("ObjectType","Server");
		reportProperties.setProperty("NumberOfPages",String.valueOf(report.getPagesNumber()));
		reportProperties.setProperty("PageNumber",String.valueOf(pageNumillo));
		reportProperties.setProperty("BlockSize",String.valueOf(report.getBlockSize()));
		// Block bounds and flags are computed for page 1 so the paging controls match the page
		// just returned.
		reportProperties.setProperty("BlockLowerBound",String.valueOf(report.getCurrentBlockLowerBound(pageNumillo)));
		reportProperties.setProperty("BlockUpperBound",String.valueOf(report.getCurrentBlockUpperBound(pageNumillo)));
		reportProperties.setProperty("HasPreviousBlock",String.valueOf(report.hasPreviousBlock(pageNumillo)));
		reportProperties.setProperty("HasNextBlock",String.valueOf(report.hasNextBlock(pageNumillo)));
			
		// The properties go after all the rows, as the view expects.
		modelObjectVector.addElement(reportProperties);

				
		modelObject = modelObjectVector;
		viewableRootName = "Report";
		
		tracer.trace("Service done");
	}		
}
