/*
 * Re-runs the software-usage report using the filters kept in the session memento, and replaces
 * the session's result document with the fresh one. ReportBuilder queries by the stored component,
 * vendor, platform, product-name, agent, division and agent-name filters. The shared ResultBuilder
 * turns the report into a ResultDocument. When the previous state was a result document, the new
 * one is placed at the same container and page.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.ResultBuilder;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.report.Report;
import com.ibm.it.rome.slm.runtime.report.ReportBuilder;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;

public final class RuntimeSWUsageRefreshAction extends RuntimeAction implements SlmRuntimeKeywords {
	/**
	 * One ResultBuilder is shared by every instance of this action.
	 */
	static final ResultBuilder resultBuilder = new ResultBuilder();
public RuntimeSWUsageRefreshAction() {
	super( "RtSWURfrsh",
		   (String []) null);
}
protected Object handleService() throws com.ibm.it.rome.common.CmnException {	

	tracer.trace("Entering the <handleService> method.");
	UserSessionMemento		usm 					= UserSessionMemento.getMemento(userSession);
	long[]					divisionIDs 			= (long[]) usm.getObjectParameter("Division");
	long[]					vendorIDs 				= (long[]) usm.getObjectParameter("Vendor");
	String[]				platforms				= usm.getParameters("Platform");
	String					agentNamePrefix			= usm.getParameter("AgentNames");
	String					productNamePrefix		= usm.getParameter("ProductNames");
	long[]					componentIDs			= (long[]) usm.getObjectParameter("Component");			
	long[]					agentIDs				= (long[]) usm.getObjectParameter("Agent");			

	Report					report					= null;
	ResultDocument			resultDocument			= null;
	ReportBuilder			reportBuilder			= new ReportBuilder();

	tracer.trace("Querying with parms: COMPONENT IDS: {0} - VENDOR IDS: {1} - PLATFORMS: {2} - PRODUCT NAME: {3} - AGENT IDS: {4} - DIVISION IDS: {5} - AGENT NAME: {6}",
		new Object[] { componentIDs, vendorIDs, platforms, productNamePrefix, agentIDs, divisionIDs, agentNamePrefix });
  		    
	//
	//	La ricerca va invocata sul model.
	//	
	report 			= reportBuilder.reportUsageByComponent(componentIDs, vendorIDs, platforms, productNamePrefix, agentIDs, divisionIDs, agentNamePrefix);
	resultDocument  = resultBuilder.buildResultDocument(report); 
	//
	//	Recupero l'eventuale risultato già presente.
	//
	Object oldState = usm.getState();

	// The old position is carried over as indexes, for example container 2 and page 3 within it.
	// The container is set first, so the page index applies inside the right container.
	if(oldState != null && oldState instanceof ResultDocument ) {
		ResultDocument			oldDocument			= (ResultDocument) oldState;
		int 					oldPageNumber		= oldDocument.getCurrentPageContainer().indexOfCurrentPage();
		int   					oldPageContainer	= oldDocument.getCurrentPageContainerIndex();
		//
		//	Parametri di paginazione.
		//		
		resultDocument.setCurrentPageContainer(oldPageContainer);
		resultDocument.getCurrentPageContainer().setCurrentPage(oldPageNumber);
	}

	  	// The old state is cleared before the new document is stored, so the memento keeps only
	  	// the refreshed result.
	  	usm.clearState();
	  	usm.setState(resultDocument);			
	  
	  tracer.trace("Leaving the <handleService>.");
	  
	  return resultDocument;
}
}
