/*
 * Rebuilds the search-argument list for the usage query from filters stored earlier in the session
 * memento. Agent names and division IDs feed an agent search, and vendor IDs, platforms and
 * product names feed a component search. The returned Vector holds these two arguments, Agent
 * first and then Component. The memento itself is not changed.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.RuntimeAgentsSearchOperation;
import com.ibm.it.rome.slm.admin.model.RuntimeComponentsSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.runtime.servlets.util.SlmRuntimeKeywords;

import java.util.Locale;
import java.util.Vector;

public final class RuntimeBackToSWU2Action extends RuntimeAction implements SlmRuntimeKeywords {

public RuntimeBackToSWU2Action() {

	super( "RtBck2SWU2",
		   (String[]) null);
}
protected Object handleService() throws com.ibm.it.rome.common.CmnException {	

	tracer.trace("Entering the <handleService> method.");		
	UserSessionMemento memento 			= UserSessionMemento.getMemento(userSession);
	String 				agentNames 		= memento.getParameter("AgentNames");
	String 				productNames 	= memento.getParameter("ProductNames");			
	// Division and vendor IDs are stored as objects and cast to long[]. A stored value of another
	// type would throw ClassCastException here.
	long[]				departmentIDs 	= (long[]) memento.getObjectParameter("Division");
	long[]				vendorIDs 		= (long[]) memento.getObjectParameter("Vendor");
	String[]			platforms		= memento.getParameters("Platform");
	Vector				searchObjects	= null;	

	tracer.trace("QUERY = VENDOR IDS: {0} - PLATFORMS: {1} - PRODUCT NAME: {2} - DIVISION IDS: {3} - AGENT NAME: {4}",
					new Object[] { vendorIDs, platforms, productNames, departmentIDs, agentNames });				
	searchObjects = new Vector();		
	searchObjects.addElement(
		new StringArgument("Agent",
							new RuntimeAgentsSearchOperation(departmentIDs, agentNames),
				   			true,
							"",
							Locale.US,
							true));
	searchObjects.addElement(
		new StringArgument("Component",
							new RuntimeComponentsSearchOperation(vendorIDs, platforms, productNames),
				   			true,
							"",
							Locale.US,
							true));
	tracer.trace("Leaving the <handleService> method.");		
	return searchObjects;	
}
}
