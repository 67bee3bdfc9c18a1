/*
 * Renders an OperationContextsAliasList as XML, with one OperationContext element holding Value
 * and Alias children per alias. The alias names are copied into a Vector. When the session has a
 * current operation context, its alias is moved to the front and the rest keep the list's
 * iteration order. handleSetModelObject accepts only this model type and sets the root name used
 * by doDOM.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlOperationContextsAliasListViewable extends XmlViewable 
{
public XmlOperationContextsAliasListViewable() 
{
	super();
}

public org.w3c.dom.Document doDOM(org.w3c.dom.Document document) throws SlmException
{
	this.tracer.trace("Entering <doDOM>");
	
	Vector aliaseNames = new Vector();

	String 	currentAliasName 	= null;
	String	currentName			= null;	
	
	OperationContextsAliasList ocal = (OperationContextsAliasList) modelObject;
	// userSession is used here without a null check, while the UserReference code below does check
	// it.
	OperationContext operationContext = (OperationContext) this.userSession.getAttribute("operationContext");
	
	if (operationContext != null) {

		currentAliasName = ocal.findOperationContextAliasName(operationContext);
		currentName = operationContext.getValue();
		
	}

	for (Iterator it = ocal.aliasNames(); it.hasNext();)
			aliaseNames.addElement(it.next());

	if (operationContext != null) {
			// Moves the current alias to index 0; for example [A, B, C] with current B becomes [B,
			// A, C]. The current context must have an alias in the list, because indexOf returns
			// -1 otherwise and remove(-1) throws.
			aliaseNames.add(0, aliaseNames.remove(aliaseNames.indexOf(currentAliasName)));
	}

	aliaseNames.trimToSize();
	
	Element rootNode = document.createElement(rootName);
	
	if (writeUserReference){		
		if (this.userSession != null) {
			rootNode.setAttribute("UserReference",this.userSession.getUserRef());
		}
	}
	
	int numberOfAliases = aliaseNames.size();
	String aliasName, operationContextValue;
	Node operationContextNode, operationContextValueNode, operationContextAliasNode;
	
	this.tracer.trace("Root created with name {0}", rootName);
	
	this.tracer.trace("Adding operation context elements");
	for (int i = 0; i < numberOfAliases; ++i) {

			aliasName 				= (String) aliaseNames.elementAt(i);				
			// Each alias is resolved back to its operation context to get the value written next
			// to it.
			operationContextValue 	= ocal.getOperationContext(aliasName).getValue();

			operationContextNode = document.createElement("OperationContext");
			operationContextValueNode = document.createElement("Value");
			operationContextValueNode.appendChild(document.createTextNode(operationContextValue));
			operationContextNode.appendChild(operationContextValueNode);
			operationContextAliasNode = document.createElement("Alias");
			operationContextAliasNode.appendChild(document.createTextNode(aliasName));
			operationContextNode.appendChild(operationContextAliasNode);
			rootNode.appendChild(operationContextNode);
	}
	
	document.appendChild(rootNode);
	this.tracer.trace("DOM done");

	return document;
}

/**
* This method is called by the setModelObject method.<br>
* Sets the information needed to process the model object.
*/
public void handleSetModelObject() throws com.ibm.it.rome.slm.system.SlmException
{
		if (modelObject instanceof com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList) 
		{
		   this.rootName = "operationContextsAliasList";
		} 
		
		else 
		{
			// The error arguments are the actual model class name followed by the expected
			// OperationContextsAliasList class name.
			Object[] arg = new Object[2];
			arg[0] = modelObject.getClass().getName();
			arg[1] = OperationContextsAliasList.class.getName();
			throw new SlmException("CODWI7900E",null,arg);
		}
}

}
