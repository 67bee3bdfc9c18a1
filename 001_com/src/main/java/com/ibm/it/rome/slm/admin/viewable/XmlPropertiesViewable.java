package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;
import java.util.Properties;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds a flat DOM with one child element per property of a Properties model object.
 */
public class XmlPropertiesViewable extends XmlViewable 
{
public XmlPropertiesViewable() 
{
	super();
}

/**
* This method processes the Properties and build the DOM structure
* representation.
*
* @param document Document instance returned from the DocumentBuilder JAXP interface.
* @throws SlmException 
*/
	
public org.w3c.dom.Document doDOM(org.w3c.dom.Document document) throws SlmException 
{
		this.tracer.trace("Entering <doDOM>");
		// create root node
		Element rootElement = document.createElement(this.rootName);
		
		if (writeUserReference){
			
			if (this.userSession != null) {
				// set the user reference to the session user
				rootElement.setAttribute("UserReference",this.userSession.getUserRef());
			}
		}
		
		if (writeCustomer){
			
			if (this.userSession != null) {
				
				OperationContextsAliasList operationContextsAliasList = (OperationContextsAliasList) this.userSession.getAttribute("operationContextsAliasList");
				OperationContext operationContext = (OperationContext) this.userSession.getAttribute("operationContext");
				// Needs both session attributes present; if the alias list is missing, this throws
				// NullPointerException.
				String customer = operationContextsAliasList.findOperationContextAliasName(operationContext);
				
				rootElement.setAttribute("Customer", customer);
			}
		}

		this.tracer.trace("Root created with name {0}", this.rootName);

		Element subElement;
		Enumeration names;
		String propertyName, propertyValue;

		// propertyNames also includes names inherited from default properties, and the order is
		// not defined.
		names = ((Properties) modelObject).propertyNames();
		this.tracer.trace("Adding property elements");
		while (names.hasMoreElements()) {
			
			propertyName = (String) names.nextElement();			
			propertyValue = ((Properties) modelObject).getProperty(propertyName);
			// Each property name becomes an element tag, so a name that is not a valid XML name
			// makes createElement fail.
			subElement = document.createElement(propertyName);
			subElement.appendChild(document.createTextNode(propertyValue));
			rootElement.appendChild(subElement);
		}

		document.appendChild(rootElement);
		this.tracer.trace("DOM done");
		return document;
	}

/**
* This method is called by <i>setModelObject</i> method.<br>
* It sets the information needed to process the model object.
*/
public void handleSetModelObject() throws SlmException {
	
	// Any other model type raises error 9900 naming the actual and the expected class.
	if (modelObject instanceof Properties) {
		this.rootName = "Properties";
	} else 
	{
		Object[] arg = new Object[2];
		arg[0] = modelObject.getClass().getName();
		arg[1] = Properties.class.getName();
		throw new com.ibm.it.rome.slm.system.SlmException("CODWI7900E",null,arg);
	}
}
}
