package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.model.SearchOperation;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.slm.admin.model.TopologyNode;
import com.ibm.it.rome.slm.admin.model.TopologyNodeSearchOperation;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.language.SlmPatternNames;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * An action class supporting the page showing the nodes chosen by the user.
 * The action searches the chosen nodes and returns all the objects found.
 */
public class TopologyNodesThirdAction extends Action implements StorableAction {

	/**
	 * A constructor in which the superclass constructor is invoked in order to state the name
	 * of the action and what action arguments are expected.  
	 */
	public TopologyNodesThirdAction() {
		// The "Node" argument holds the node identifiers chosen on the previous page.
		super("TopologyNodesThird", new String[] { "Node" });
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
		Vector currentPageRows = new Vector();
		KeyValueContainer currentPage = new KeyValueContainer();
		Report report = null;
		
		//	Retrieves the Locale specified for the user session.
		final Locale currentLocale = userSession.getLocale();
		
		//	Retrieves the node identifiers chosen by the user.
		String[] nodeParameterValues = getArgumentValues(getIndexOfArgumentName("Node"));
		
		// Each identifier must parse as a long; any other value throws NumberFormatException
		// before the search.
		Long[] nodes = new Long[nodeParameterValues.length];
		for (int i=0;i<nodeParameterValues.length;i++){
			nodes[i] = Long.valueOf(nodeParameterValues[i]);
		}

		// Retrieves the alias name of the operation context pertaining to the user session.

		OperationContextsAliasList operationContextsAliasList = (OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList");
		OperationContext operationContext = (OperationContext) userSession.getAttribute("operationContext");

		String customerName = operationContextsAliasList.findOperationContextAliasName(operationContext);
		
		// The empty-list key in the first slot means no node was chosen, so the action stops with
		// error 9918 naming "node". An empty array would throw an index error instead.
		if (nodes[0].equals(SearchOperationConstants.EMPTY_LIST_KEY)) {
			Object [] formattingArguments = {DisplayNamesBundle.getStringFromBundle(currentLocale,"node")};
			throw new SlmException("CODWI7918E",
					formattingArguments,
					formattingArguments);
		}
		
		// Retrieves the "Node" search report from the user session and sets the chosen nodes.
		report = Report.getReport("TopologyNode",userSession);
		// The report comes from the session, so the chosen nodes stay there for later requests.
		Argument argument = report.getArgument("Node");		
		argument.setChosenValues(nodes);

		report.setArgument(argument.getName(),argument);
		
		SearchOperation reportSearchOperation = new TopologyNodeSearchOperation();
		reportSearchOperation.setUserSession(userSession);
		// The search operation is set on the report before doSearch, so the results land in this
		// report, read back by getAll.
		report.setSearchOperation(reportSearchOperation);
		reportSearchOperation.setArgument("Node",argument);

		reportSearchOperation.doSearch();
		
		// Adds and returns all the current elements.
		modelObjectVector.addAll(report.getAll().values());
		modelObjectVector.trimToSize();		
						
		// Set the required arguments for the PageInformation properties object, under
		// whose control the user interface page is rendered.
		pageInformationProperties = new Properties();
		
		SlmFormatter slmFormatter = new SlmFormatter(currentLocale, SlmPatternNames.PATTERN_BUNDLE);
		
		// The title uses the first result, so an empty search result throws here; elements must be
		// TopologyNode instances.
		Object [] titleFormattingArguments = {((TopologyNode)modelObjectVector.elementAt(0)).getName()};
		String tableTitle = slmFormatter.format("topologyNodesTableTitle",
				titleFormattingArguments);
		
		pageInformationProperties.setProperty("TableTitle",tableTitle);
		pageInformationProperties.setProperty("Customer",customerName);
		pageInformationProperties.setProperty("ReportType","TopologyNode");
		pageInformationProperties.setProperty("ObjectType","Node");
		
		// The properties go last, after all the node rows, as the view expects.
		modelObjectVector.addElement(pageInformationProperties);
		
		modelObject = modelObjectVector;				
		viewableRootName = "Report";
		
		tracer.trace("Service done");
	}
}
