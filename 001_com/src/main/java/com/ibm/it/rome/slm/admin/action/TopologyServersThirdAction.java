package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.TopologyServer;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.language.SlmPatternNames;

import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * The action supporting the server-specific part of the report of the chosen customer. 
 * The Server Report page referring to the current page number is returned to the caller,
 * and the current page number is then set to 2.
 */
public class TopologyServersThirdAction extends Action implements StorableAction {

	/**
	 * A constructor in which the superclass constructor is invoked in order to state the name
	 * of the action and what action arguments are expected.  
	 */
	public TopologyServersThirdAction() {
		// No request arguments: the page to show comes from the report's stored current page
		// number.
		super("TopologyServersThird",null);
	}

	/**
	 * The <code>service</code> method (non-Javadoc).
	 *
	 * @see com.ibm.it.rome.common.action.Action#service()
	 */
	public void service() throws CmnException {
		tracer.trace("Entering service");
		
		Vector modelObjectVector = new Vector();
		Properties pageInformationProperties = null;
		KeyValueContainer currentPage = new KeyValueContainer();
		int currentPageNumber;
		Report report = null;
		
		// The memento keeps the table title among the session parameters.
		UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
		
		//	Retrieves the Locale specified for the user session.
		final Locale currentLocale = userSession.getLocale();
		
		//	Obtains the requested page information for the Server Report
		
		report = Report.getReport("TopologyServer", userSession);

		tracer.trace("Getting page from Topology Division Report");

		// Obtains the page referring to the current page number.
		currentPageNumber = report.getCurrentPageNumber();
		// The page is read before the number is reset below, so it reflects the number set by the
		// previous step.
		Map page = report.getPage(currentPageNumber);
		
		tracer.trace("Page got");
		
		// The current page is always reset to 2, whatever page was just shown.
		report.setCurrentPageNumber(2);
		
		// Iterates on the current page rows, adding the corresponding elements into the
		// view's root element.
		tracer.trace("Adding requested page to model object");
		for (Object key : page.keySet()) {
			Object element = page.get(key);
			modelObjectVector.addElement(element);
		}
		modelObjectVector.trimToSize();
		tracer.trace("Requested page added to model object");
		
		// Set the required arguments for the PageInformation properties object, under
		// whose control the user interface page is rendered (which in this case is really
		// the Servers report): the TableTitle, built from the name of the first server,
		// the report and object types and the paging information.
		pageInformationProperties = new Properties();
		
		SlmFormatter slmFormatter = new SlmFormatter(currentLocale, SlmPatternNames.PATTERN_BUNDLE);
		
		// The title uses the first row, so an empty page throws here; rows must be TopologyServer
		// instances.
		Object [] titleFormattingArguments = {((TopologyServer)modelObjectVector.elementAt(0)).getName()};
		String tableTitle = slmFormatter.format("topologyServersTableTitle",
				titleFormattingArguments);
		
		memento.putSingleValuedParameter("TableTitle",tableTitle);
		
		// The title is read back from the memento, so the stored value is what is shown.
		pageInformationProperties.setProperty("TableTitle",memento.getParameter("TableTitle"));
		pageInformationProperties.setProperty("ReportType","TopologyServer");
		pageInformationProperties.setProperty("ObjectType","Server");
		pageInformationProperties.setProperty("NumberOfPages",String.valueOf(report.getPagesNumber()));
		pageInformationProperties.setProperty("PageNumber",String.valueOf(currentPageNumber));
		pageInformationProperties.setProperty("BlockSize",String.valueOf(report.getBlockSize()));
		pageInformationProperties.setProperty("BlockLowerBound",String.valueOf(report.getCurrentBlockLowerBound(currentPageNumber)));
		pageInformationProperties.setProperty("BlockUpperBound",String.valueOf(report.getCurrentBlockUpperBound(currentPageNumber)));
		pageInformationProperties.setProperty("HasPreviousBlock",String.valueOf(report.hasPreviousBlock(currentPageNumber)));
		pageInformationProperties.setProperty("HasNextBlock",String.valueOf(report.hasNextBlock(currentPageNumber)));
		
		modelObjectVector.addElement(pageInformationProperties);
		
		modelObject = modelObjectVector;
		viewableRootName = "Report";
		tracer.trace("Service done");
	}
}
