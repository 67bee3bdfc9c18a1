/*
 * Renders one RtAdministrator model object as an "Administrator" XML element, optionally tagged
 * with the session's user reference and customer alias. The Oid and IsRemoved flag are always
 * written. For an administrator that is not removed, the element also gets the root flag, the
 * name, logon, e-mail and phone fields, and the notification argument. That argument is rendered
 * by a separately loaded viewable, whose output document is imported and appended as a child
 * element. handleSetModelObject validates the model type and fixes the root name that doDOM uses.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.runtime.model.RtAdministrator;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlRtAdministratorViewable extends XmlViewable {

	/**
	 * Builds the whole element tree on the caller's document and appends it as the document
	 * element, so the document passed in must not already have a root element, or the DOM append
	 * throws.
	 */
	public Document doDOM(Document document) throws CmnException {
		tracer.trace("Entering <doDOM>");
			
		String xmlBooleanArgumentViewableClassName = "com.ibm.it.rome.slm.admin.viewable.XmlBooleanArgumentViewable";
		String xmlStringArgumentViewableClassName = "com.ibm.it.rome.slm.admin.viewable.XmlStringArgumentViewable";

		//variable used to invoke the viewables
		XmlViewable xmlViewable = null;
		Document doc = null;
		Element impClassElement = null;

		// The locale is used only to look up localized display names for the error arguments if
		// importing or appending the notification subtree fails.
		Locale userLocale = userSession.getLocale();
		
		// create the root
		Element root = document.createElement(rootName);

		// set the user reference
		if (writeUserReference && userSession != null)
			root.setAttribute("UserReference", userSession.getUserRef());

		// set the customer
		if (writeCustomer && userSession != null)
			root.setAttribute("Customer", ((OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList")).findOperationContextAliasName((OperationContext) userSession.getAttribute("operationContext")));
		
		tracer.trace("Root created with name {0}", rootName);

		// Create the various node elements: id, removed flag, root flag, names, logon name, e-mail, phone

		tracer.trace("Adding Administrator elements");

		// set the id
		Node oidElement = document.createElement("Oid");
		// The oid is cast to Long and converted with toString, so it must be a non-null Long; for
		// example an oid of 42 produces <Oid>42</Oid>.
		Long serviceOid = (Long) ((RtAdministrator)modelObject).getOid();
		oidElement.appendChild(document.createTextNode(serviceOid.toString()));
		root.appendChild(oidElement);
	
		// set the removed
		boolean removed = ((RtAdministrator) modelObject).isRemoved();
		Node removedElement = document.createElement("IsRemoved");
		removedElement.appendChild(document.createTextNode(String.valueOf(removed)));
		root.appendChild(removedElement);
		
		// A removed administrator is reduced to Oid and IsRemoved only; none of the personal
		// fields or the notification subtree are written for it.
		if (removed == false)
		{
			Node isRootElement = document.createElement("IsRoot");
			isRootElement.appendChild(document.createTextNode(String.valueOf(((RtAdministrator)modelObject).isRoot())));
			root.appendChild(isRootElement);
		
			// set the last name
			Node lastNameElement = document.createElement("LastName");
			lastNameElement.appendChild(document.createTextNode(((RtAdministrator)modelObject).getLastName()));
			root.appendChild(lastNameElement);
		
			// set the first name
			Node firstNameElement = document.createElement("FirstName");
			firstNameElement.appendChild(document.createTextNode(((RtAdministrator)modelObject).getFirstName()));
			root.appendChild(firstNameElement);
		
			// set the middle name
			Node middleNameElement = document.createElement("MiddleName");
			middleNameElement.appendChild(document.createTextNode(((RtAdministrator)modelObject).getMiddleName()));
			root.appendChild(middleNameElement);
		
			// set the logon name
			Node logonNameElement = document.createElement("LogonName");
			logonNameElement.appendChild(document.createTextNode(((RtAdministrator)modelObject).getLogonName()));
			root.appendChild(logonNameElement);
		
			// set the mail
			Node emailElement = document.createElement("Email");
			emailElement.appendChild(document.createTextNode(((RtAdministrator)modelObject).getEmailAddress()));
			root.appendChild(emailElement);
		
			// set the phone
			Node phoneElement = document.createElement("Phone");
			phoneElement.appendChild(document.createTextNode(((RtAdministrator)modelObject).getPhone()));
			root.appendChild(phoneElement);
			
			// The Argument objects that contain the descriptions of notification events
			// are prepared and separately processed. 
			try {
				// The argument viewable is loaded by class name through reflection; any of the
				// three reflection failures is reported as the same CmnException, carrying that
				// class name.
				xmlViewable = (XmlViewable) Class.forName(xmlBooleanArgumentViewableClassName).newInstance();
				xmlViewable.setUserSession(userSession);
				// The nested viewable's root gets no UserReference or Customer attribute, since
				// those already sit on this outer root.
				xmlViewable.setWriteUserReference(false);
				xmlViewable.setWriteCustomer(false);
			} catch (ClassNotFoundException e) {
				Object[] args = {xmlBooleanArgumentViewableClassName};
				throw new CmnException("CODWI7890E", null, args);		
			} catch (IllegalAccessException e) {
				Object[] args = {xmlBooleanArgumentViewableClassName};
				throw new CmnException("CODWI7890E", null, args);		 
			} catch (InstantiationException e) {
				Object[] args = {xmlBooleanArgumentViewableClassName};
				throw new CmnException("CODWI7890E", null, args);		 
			}
			tracer.trace("Class {0} invoked and set", xmlViewable.getClass().getName());
			
			
			// The notification argument becomes the nested viewable's model; its generated
			// document's root element is the subtree to embed.
			xmlViewable.setModelObject(((RtAdministrator)modelObject).getNotificationArgument());
			impClassElement = ((Document)xmlViewable.getOutput()).getDocumentElement();
			
			// import the node into document
			try {
				// The subtree belongs to a different Document, and DOM refuses to append foreign
				// nodes, so it is deep-copied into this document first.
				impClassElement = (Element) document.importNode(impClassElement, true);
			} catch (DOMException e) {
	        	// Both import and append failures map to CODWI7931E, with the localized names of
	        	// the notification event and the administrator as message arguments.
	        	Object[] args = {DisplayNamesBundle.getStringFromBundle(userLocale, "notificationEvent"),
	        					 DisplayNamesBundle.getStringFromBundle(userLocale, "administrator")};        	    		  	    	
	        	throw new CmnException("CODWI7931E", null, args);
			}
			tracer.trace("Document generated by {0} imported", xmlViewable.getClass().getName());
			
			// The remaining elements are appended to the main node
			try {
				root.appendChild(impClassElement);
			} catch (DOMException e) {
				Object[] args = {DisplayNamesBundle.getStringFromBundle(userLocale, "notificationEvent"),
								 DisplayNamesBundle.getStringFromBundle(userLocale, "administrator")};     		  	    	 
				throw new CmnException("CODWI7931E", null, args);
			}		
		}
		
		document.appendChild(root);
		tracer.trace("DOM done");

		return document;
	}
	/**
	 * Accepts only RtAdministrator model objects and fixes the root element name; any other type
	 * raises CODWI7900E, naming the actual and the expected class.
	 */
	public void handleSetModelObject() throws SlmException {
		// validate the model object and set the root name
		if (modelObject instanceof RtAdministrator) {
			rootName = "Administrator";
		} else {
			Object[] args = {modelObject.getClass().getName(), RtAdministrator.class.getName()};
			throw new SlmException("CODWI7900E", null, args);
		}
	}
	
}
