/*
 * Renders a topology user model as a DOM element under the given document. handleSetModelObject
 * accepts only a TopologyUser and names the root "User". doDOM then casts the model and builds Id
 * and IsRemoved children. For a user that is not removed, name, logon, employee number, email,
 * location and phone elements follow in a fixed order.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.TopologyUser;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The XmlTopologyUserViewable class provides a string representation in XML format of a 
 * TopologyUser object.
 */
public class XmlTopologyUserViewable extends XmlViewable {

	/**
	 * @see com.ibm.it.rome.common.viewable.XmlViewable#doDOM(Document)
	 */
	public Document doDOM(Document doc) throws SlmException {

        tracer.trace("Entering <doDOM>");
        Node uRef = null;

        // The root takes its name from rootName, which handleSetModelObject sets. It is appended
        // to doc only after all its children exist, so doc must not already have a document
        // element.
        Element root = doc.createElement(rootName);
        if (writeUserReference && (userSession != null)) {
            root.setAttribute("UserReference", userSession.getUserRef());
        }
        if (writeCustomer && (userSession != null)) {
			OperationContextsAliasList ocAliasList =
				(OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList");
			OperationContext oc = (OperationContext) userSession.getAttribute("operationContext");
			// Customer is the alias that the session's alias list gives for the current operation
			// context, read from two session attributes by cast.
			String customerStr = ocAliasList.findOperationContextAliasName(oc);
			root.setAttribute("Customer", customerStr);
        }
        tracer.trace("Root created with name {0}", rootName );
        
        //create the 'ID' element  
        Node OIDRoot = doc.createElement("Id");
        uRef = doc.createTextNode(((TopologyUser) modelObject).getOid().toString());
        OIDRoot.appendChild(uRef);

        root.appendChild(OIDRoot);
        
		//create the 'IsRemoved' element  
	    boolean removed = ((TopologyUser) modelObject).isRemoved();  
	    // When IsRemoved is true, the root holds only Id and IsRemoved.
	    Node isRemovedNode = doc.createElement("IsRemoved"); 
	    uRef = doc.createTextNode(String.valueOf(removed));
	    isRemovedNode.appendChild(uRef);	
	    root.appendChild(isRemovedNode);	    
	    // create the set of elements only if the object has not been removed
	    if ( !removed ) {
	    	//create the 'lastName' element  
	        Node usersLastNameNode = doc.createElement("LastName");
	        // Each text value is taken from its getter as is, with none of the "-" placeholders
	        // used in the other renderings.
	        uRef = doc.createTextNode(((TopologyUser) modelObject).getLastName());
	        usersLastNameNode.appendChild(uRef);
	        root.appendChild(usersLastNameNode);

	        //create the 'first name' element  
	        Node usersFirstNameNode = doc.createElement("FirstName");
	        uRef = doc.createTextNode(((TopologyUser) modelObject).getFirstName());
	        usersFirstNameNode.appendChild(uRef);
	        root.appendChild(usersFirstNameNode);

	        //create the 'middle name' element  
	        Node middleInitialNode = doc.createElement("MiddleName");
	        uRef = doc.createTextNode(((TopologyUser) modelObject).getMiddleName());
	        middleInitialNode.appendChild(uRef);
	        root.appendChild(middleInitialNode);

	        //create the 'logon name' element  
	        Node usersLogonNameNode = doc.createElement("LogonName");
	        // The LogonName text comes from getName.
	        uRef = doc.createTextNode(((TopologyUser) modelObject).getName());

	        usersLogonNameNode.appendChild(uRef);
	        root.appendChild(usersLogonNameNode);

	        //create the 'employee number' element  
	        Node usersEmployeeNumberNode = doc.createElement("EmployeeNumber");
	        uRef = doc.createTextNode(((TopologyUser) modelObject).getEmployeeNumber());
	        usersEmployeeNumberNode.appendChild(uRef);
	        root.appendChild(usersEmployeeNumberNode);

	        //create the 'email' element  
	        Node usersEmailNode = doc.createElement("Email");
	        uRef = doc.createTextNode(((TopologyUser) modelObject).getEmail());
	        usersEmailNode.appendChild(uRef);
	        root.appendChild(usersEmailNode);

	        //create the 'Location' element  
	        Node locationNode = doc.createElement("Location");
	        uRef = doc.createTextNode(((TopologyUser) modelObject).getLocation());
	        locationNode.appendChild(uRef);
	        root.appendChild(locationNode);

	        //create the 'Phone' element  
	        Node phoneNode = doc.createElement("Phone");
	        uRef = doc.createTextNode(((TopologyUser) modelObject).getPhone());
	        phoneNode.appendChild(uRef);
	        root.appendChild(phoneNode);
	    }
        doc.appendChild(root);
        
        tracer.trace("DOM done");
		return doc;

	}

	/**
	 * @see com.ibm.it.rome.common.viewable.XmlViewable#handleSetModelObject
	 */
	public void handleSetModelObject() throws SlmException {

		// Any other model type raises SlmException with the actual and expected class names as
		// parameters, and rootName is left unchanged.
		if (modelObject instanceof TopologyUser)
			rootName = "User";
		else {
			Object params[] = new Object[2];
			params[0] = modelObject.getClass().getName();
			params[1] = TopologyUser.class.getName();
			throw new SlmException("CODWI7900E", null, params);
		}
	}
}
