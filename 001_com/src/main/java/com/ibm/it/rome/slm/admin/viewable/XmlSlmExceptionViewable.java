/*
 * Converts an SlmException model object into an "SlmException" XML element. It first formats the
 * exception's messages in the session locale, or US English when there is no session. It then
 * writes the resulting text as External, the explanation as Internal, and the numeric error
 * category as Category. The usual UserReference and Customer attributes are added only when
 * requested and a session is present.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlSlmExceptionViewable extends XmlViewable {

	public Document doDOM(Document doc) throws SlmException {
		tracer.trace("Entering <doDOM>");
	
		Element root;
		Node elem;
	
		tracer.trace("Retrieving error messages from model object");
		// retrieve external and internal messages
		if (userSession!=null) 
			((SlmException)modelObject).formatMessages(userSession.getLocale());
		else
			((SlmException)modelObject).formatMessages(Locale.US);
		
		String externalMessage = ((SlmException)modelObject).getText();
		String internalMessage = ((SlmException)modelObject).getExplanation();
		int category = ((SlmException)modelObject).getErrorCategory();
	
		// create the root
		root = doc.createElement(rootName);
	
		// set the user reference
		if (writeUserReference && userSession != null)
			root.setAttribute("UserReference", userSession.getUserRef());

		// set the customer
		if (writeCustomer && userSession != null)
			root.setAttribute("Customer", ((OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList")).findOperationContextAliasName((OperationContext) userSession.getAttribute("operationContext")));
			
		tracer.trace("Root created with name {0}", rootName);
	
		tracer.trace("Creating messages elements");
		// external
		elem = doc.createElement("External");
		elem.appendChild(doc.createTextNode(externalMessage));
		root.appendChild(elem);
	
		// internal
		elem = doc.createElement("Internal");
		elem.appendChild(doc.createTextNode(internalMessage));
		root.appendChild(elem);
	
		// category
		elem = doc.createElement("Category");
		// The int category is written as its decimal string, for example 3 becomes
		// <Category>3</Category>.
		elem.appendChild(doc.createTextNode(new Integer(category).toString()));
		root.appendChild(elem);
	
		// append the root to the doc
		doc.appendChild(root);
		tracer.trace("DOM done");
	
		return doc;
	}
	
	/**
	 * Accepts only SlmException model objects and always names the root "SlmException"; other
	 * types raise CODWI7900E, naming the actual and the expected class.
	 */
	public void handleSetModelObject() throws SlmException {
		// validate the model object and set the root name
		if (modelObject instanceof SlmException) {
			rootName = "SlmException";
		} else {
			Object[] args = {modelObject.getClass().getName(), SlmException.class.getName()};
			throw new SlmException("CODWI7900E", null, args);
		}
	}
}
