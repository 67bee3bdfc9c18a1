/*
 * Renders a Customer model object as a "Customer" element, with the same optional UserReference
 * and Customer session attributes as the other viewables. Id and IsRemoved are always written.
 * Name, AccountID, CountryCode and Description follow only for a customer that is not removed.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.Customer;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>Class: XmlCustomerViewable</p>
 * <p>Package: com.ibm.it.rome.slm.admin.viewable
 *
 * <p>Superclass: com.ibm.it.rome.common.viewable.XmlViewable</p>
 */
public class XmlCustomerViewable extends XmlViewable {

    /**
     * modelObject is cast to Customer without checking, so this relies on handleSetModelObject
     * having accepted it.
     */
    public Document doDOM(Document document) throws SlmException  {

        tracer.trace("Entering <doDOM>");

        Element root = null;
        Node nodeElement = null;
		
        // Creates the root that will contain the document
        root = document.createElement(rootName);
        if (writeUserReference && userSession != null) {
            root.setAttribute("UserReference", userSession.getUserRef());
        }
        if (writeCustomer && userSession != null) {
            root.setAttribute("Customer",((OperationContextsAliasList)userSession.getAttribute("operationContextsAliasList")).findOperationContextAliasName
                                        ((OperationContext)userSession.getAttribute("operationContext")));
        }
        // The root carries UserReference and Customer attributes only when the matching flag is
        // set and a session exists.
        tracer.trace("Root created with name {0}", rootName);


		// append Id and removed nodes
		nodeElement = document.createElement("Id");
		// The oid is printed with toString, so its object form decides the Id text.
		String id = ((Customer)modelObject).getOid().toString();
		nodeElement.appendChild(document.createTextNode(id));
		root.appendChild(nodeElement);
		
		// A removed customer produces only Id and IsRemoved, and none of the descriptive fields.
		boolean removed = ((Customer)modelObject).isRemoved();
		nodeElement = document.createElement("IsRemoved");
		nodeElement.appendChild(document.createTextNode(String.valueOf(removed)));
		root.appendChild(nodeElement);
		
		if(!removed) {
	    
		    nodeElement = document.createElement("Name");
		    nodeElement.appendChild(document.createTextNode(((Customer)modelObject).getName()));
		    root.appendChild(nodeElement);
  							
		    nodeElement = document.createElement("AccountID");
		    nodeElement.appendChild(document.createTextNode(((Customer)modelObject).getAccountID()));    
		    root.appendChild(nodeElement);
  							
		    nodeElement = document.createElement("CountryCode");
		    nodeElement.appendChild(document.createTextNode(((Customer)modelObject).getCountryCode()));
		    root.appendChild(nodeElement);
					
	    // Description belongs to the same not-removed block as Name, AccountID and CountryCode.
	    nodeElement = document.createElement("Description");
	    nodeElement.appendChild(document.createTextNode(((Customer)modelObject).getDescription()));    
	    root.appendChild(nodeElement);
		}


        // Appends the root to the document
        document.appendChild(root);

        tracer.trace("DOM done");

        return document;

    }

    ///////////////////////////////////////////////////////////////
    // Internal usage methods

    public void handleSetModelObject() throws SlmException {

        // The root name is fixed as "Customer". Any other model type raises SlmException code
        // CODWI7900E with the actual and expected class names.
        if (modelObject instanceof Customer) {
            rootName = "Customer";
        } else {
            Object args[] = {modelObject.getClass().getName(), Customer.class.getName()};

            throw new SlmException("CODWI7900E", null, args);
        }

    }
}
