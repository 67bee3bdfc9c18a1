/*
 * Builds the XML DOM view of an Administrator model object under a root element named by rootName,
 * which handleSetModelObject sets to "Administrator". Oid and IsRemoved are always written. Only
 * for an administrator that is not removed, the personal text fields follow, then four nested
 * sections. Each nested section comes from a fresh argument viewable loaded by class name, given
 * the same session and a model object taken from the Administrator. That viewable's output
 * document root is deep-imported into this document and appended under the root. doDOM casts
 * modelObject to Administrator without checking, so it depends on handleSetModelObject having
 * accepted the model object.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.Administrator;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>Class: XmlAdministratorViewable</p>
 * <p>Package: com.ibm.it.rome.slm.admin.viewable
 *
 * <p>Superclass: com.ibm.it.rome.common.viewable.XmlViewable</p>
 */
public class XmlAdministratorViewable extends XmlViewable {

    /**
     * Fills the passed document and returns that same instance. The root is attached to the
     * document only after all of its children are built. Reflection failures throw CmnException
     * code CODWI7890E with the class name as argument. Import or append failures throw code
     * CODWI7931E with two localized names: the section and "administrator".
     */
    public Document doDOM(Document document) throws CmnException {

        tracer.trace("Entering <doDOM>");

        Element root = null;
        Node nodeElement = null;
        Node nodeChild = null;
        Document d = null;
        XmlViewable view = null;
        Element elementRoot = null;
        Element adminElement = null;
        // The locale is used only to localize the display names passed as error-message arguments.
        Locale locale=userSession.getLocale();

        // These class names are used only as error-message arguments. contryclass is reported for
        // both string-viewable sections.
        String contryclass = "com.ibm.it.rome.slm.admin.viewable.XmlStringArgumentViewable";
        String intclass = "com.ibm.it.rome.slm.admin.viewable.XmlIntArgumentViewable";
        String boolclass = "com.ibm.it.rome.slm.admin.viewable.XmlBooleanArgumentViewable";

        // Creates the root that will contain the document <Administrator>
        root = document.createElement(rootName);
        // The UserReference attribute is written only when the flag is set and a session exists.
        if (writeUserReference && userSession != null) {
            root.setAttribute("UserReference", userSession.getUserRef());
        }
        // The Customer attribute holds the alias name of the session's current operation context,
        // looked up in the alias list stored in the session.
        if (writeCustomer && userSession != null) {
            root.setAttribute("Customer",((OperationContextsAliasList)userSession.getAttribute("operationContextsAliasList")).findOperationContextAliasName
                                        ((OperationContext)userSession.getAttribute("operationContext")));
        }
        tracer.trace("Root created with name {0}", rootName);

        // ///////////////////////////////////////////////////////////////////
        // /// START Administrator
        // ///////////////////////////////////////////////////////////////////
        
		
        tracer.trace("Adding Administrator elements");

        // Entry and removed properties
		
        nodeChild = document.createElement("Oid");
        // The oid is cast to Long and printed in decimal, so an oid of 42 becomes the text "42".
        String oid=((Long)((Administrator)modelObject).getOid()).toString();
        nodeChild.appendChild(document.createTextNode(oid));
        root.appendChild(nodeChild);
				
        // IsRemoved is written in every case. When it is true, Oid and IsRemoved are the root's
        // only children.
        boolean removed = ((Administrator)modelObject).isRemoved();
        nodeElement = document.createElement("IsRemoved");
  	    nodeElement.appendChild(document.createTextNode(String.valueOf(removed)));
  	    root.appendChild(nodeElement);
  	    
  	    // Personal fields and the nested argument sections are produced only for an administrator
  	    // that is not removed.
  	    if(!removed) {	    
		    nodeElement = document.createElement("IsRoot");
		    nodeElement.appendChild(document.createTextNode(String.valueOf(((Administrator)modelObject).isRoot())));
		    root.appendChild(nodeElement);
		
		    nodeElement = document.createElement("LastName");
		    nodeElement.appendChild(document.createTextNode(((Administrator)modelObject).getLastName()));
		    root.appendChild(nodeElement);
		
		    nodeElement = document.createElement("FirstName");
		    nodeElement.appendChild(document.createTextNode(((Administrator)modelObject).getFirstName()));
		    root.appendChild(nodeElement);
		
		    nodeElement = document.createElement("MiddleName");
		    nodeElement.appendChild(document.createTextNode(((Administrator)modelObject).getMiddleName()));
		    root.appendChild(nodeElement);
		
		    nodeElement = document.createElement("LogonName");
		    // The LogonName element takes its text from the model's getName, not from a separate
		    // logon field.
		    nodeElement.appendChild(document.createTextNode(((Administrator)modelObject).getName()));
		    root.appendChild(nodeElement);
		
		    nodeElement = document.createElement("Email");
		    nodeElement.appendChild(document.createTextNode(((Administrator)modelObject).getEmailAddress()));
		    root.appendChild(nodeElement);
		
		    nodeElement = document.createElement("Phone");
		    nodeElement.appendChild(document.createTextNode(((Administrator)modelObject).getPhone()));
		    root.appendChild(nodeElement);    	    

		    // The sub-viewable shares this session but has both attribute flags turned off. Its
		    // nested root therefore carries no UserReference or Customer attribute, even when this
		    // root does.
		    try {
		        String viewClass="com.ibm.it.rome.slm.admin.viewable.XmlStringArgumentViewable";
		        view = (XmlViewable)Class.forName(viewClass).newInstance();
                view.setUserSession(userSession);
                view.setWriteUserReference(false);
                view.setWriteCustomer(false);
                
		    } catch (java.lang.ClassNotFoundException e) { 
                Object args[] = {contryclass};
                throw new CmnException("CODWI7890E", null, args);
		    } catch (java.lang.IllegalAccessException e) {
                Object args[] = {contryclass};
                throw new CmnException("CODWI7890E", null, args);
		    } catch (java.lang.InstantiationException e) {
                Object args[] = {contryclass};
                throw new CmnException("CODWI7890E", null, args);
		    }	    
		    
		    tracer.trace("Class {0} invoked and set", view.getClass().getName());
		
		    // The sub-viewable renders the administered-customers argument. Its output is treated
		    // as a whole Document, whose document element becomes the nested section.
		    view.setModelObject(((Administrator)modelObject).getAdministeredCustomersArgument());
		    d = (Document) view.getOutput();
		    elementRoot = d.getDocumentElement();
		
		    // The node belongs to another Document, and DOM does not allow appending it directly.
		    // importNode with deep=true copies it and all its descendants into this document
		    // first.
		    try {
		    	adminElement = (Element) document.importNode(elementRoot, true);
		    } catch (DOMException e) {
				// The error names the section that failed ("administeredCustomers") and its owner
				// ("administrator"), both localized for the session.
				Object args[] = {DisplayNamesBundle.getStringFromBundle(locale,"administeredCustomers"),DisplayNamesBundle.getStringFromBundle(locale,"administrator")};
				throw new CmnException("CODWI7931E", null, args);
		    }
		
		    tracer.trace("Document generated by {0} imported", view.getClass().getName());
		
		    try {
		    	root.appendChild(adminElement);
		    } catch (DOMException e) {
				Object args[] = {DisplayNamesBundle.getStringFromBundle(locale,"administeredCustomers"),DisplayNamesBundle.getStringFromBundle(locale,"administrator")};
				throw new CmnException("CODWI7931E", null, args);
			}
		    
		    // A second, fresh string viewable renders the other-customers argument. The previous
		    // instance is not reused, because it was bound to the earlier model object.
		    try {
		        String viewClass="com.ibm.it.rome.slm.admin.viewable.XmlStringArgumentViewable";
		        view = (XmlViewable)Class.forName(viewClass).newInstance();
		        view.setUserSession(userSession);
                view.setWriteUserReference(false);
                view.setWriteCustomer(false);
		    } catch (java.lang.ClassNotFoundException e) { 
                Object args[] = {contryclass};
                throw new CmnException("CODWI7890E", null, args);
		    } catch (java.lang.IllegalAccessException e) {
                Object args[] = {contryclass};
                throw new CmnException("CODWI7890E", null, args);
		    } catch (java.lang.InstantiationException e) {
                Object args[] = {contryclass};
                throw new CmnException("CODWI7890E", null, args);
		    }	    
		    
		    tracer.trace("Class {0} invoked and set", view.getClass().getName());
		
		    // The section is imported and appended in the same way as the administered-customers
		    // section, with "notAdministeredCustomers" as the localized name in any error.
		    view.setModelObject(((Administrator)modelObject).getOtherCustomersArgument());
		    d = (Document) view.getOutput();
		    elementRoot = d.getDocumentElement();
		
		    try {
		    	adminElement = (Element) document.importNode(elementRoot, true);
		    } catch (DOMException e) {
                Object args[] = {DisplayNamesBundle.getStringFromBundle(locale,"notAdministeredCustomers"),DisplayNamesBundle.getStringFromBundle(locale,"administrator")};
                throw new CmnException("CODWI7931E", null, args);
		    }
		
		    tracer.trace("Document generated by {0} imported", view.getClass().getName());
		
		    try {
		    	root.appendChild(adminElement);
		    } catch (DOMException e) {
                Object args[] = {DisplayNamesBundle.getStringFromBundle(locale,"notAdministeredCustomers"),DisplayNamesBundle.getStringFromBundle(locale,"administrator")};
                throw new CmnException("CODWI7931E", null, args);
			}
		    
  			// The notification argument is rendered by the boolean viewable. Its section's root
  			// element is named after that argument's own name.
  			try {
		        String viewClass="com.ibm.it.rome.slm.admin.viewable.XmlBooleanArgumentViewable";
		        view = (XmlViewable)Class.forName(viewClass).newInstance();
		        view.setUserSession(userSession);
                view.setWriteUserReference(false);
                view.setWriteCustomer(false);
		    } catch (java.lang.ClassNotFoundException e) { 
                Object args[] = {boolclass};
                throw new CmnException("CODWI7890E", null, args);
		    } catch (java.lang.IllegalAccessException e) {
                Object args[] = {boolclass};
                throw new CmnException("CODWI7890E", null, args);
		    } catch (java.lang.InstantiationException e) {
                Object args[] = {boolclass};
                throw new CmnException("CODWI7890E", null, args);
		    }	    		    
	    
		    tracer.trace("Class {0} invoked and set", view.getClass().getName());
		
		    // The order in which sections are appended sets the order of the output children:
		    // administered customers, other customers, notification, then profile.
		    view.setModelObject(((Administrator)modelObject).getNotificationArgument());
		    d = (Document) view.getOutput();
		    elementRoot = d.getDocumentElement();
		
		    try {
		    	adminElement = (Element) document.importNode(elementRoot, true);
		    } catch (DOMException e) {
                Object args[] = {DisplayNamesBundle.getStringFromBundle(locale,"notificationEvent"),DisplayNamesBundle.getStringFromBundle(locale,"administrator")};
                throw new CmnException("CODWI7931E", null, args);
		    }
		
		    tracer.trace("Document generated by {0} imported", view.getClass().getName());
		
		    try {
		    	root.appendChild(adminElement);
		    } catch (DOMException e) {
                Object args[] = {DisplayNamesBundle.getStringFromBundle(locale,"notificationEvent"),DisplayNamesBundle.getStringFromBundle(locale,"administrator")};
                throw new CmnException("CODWI7931E", null, args);
			}
		    
		    // The profile argument is rendered by the int viewable, and its reflection errors
		    // report intclass.
		    try {
		        String viewClass="com.ibm.it.rome.slm.admin.viewable.XmlIntArgumentViewable";
		        view = (XmlViewable)Class.forName(viewClass).newInstance();
		        view.setUserSession(userSession);
                view.setWriteUserReference(false);
                view.setWriteCustomer(false);
		    } catch (java.lang.ClassNotFoundException e) { 
                Object args[] = {intclass};
                throw new CmnException("CODWI7890E", null, args);
		    } catch (java.lang.IllegalAccessException e) {
                Object args[] = {intclass};
                throw new CmnException("CODWI7890E", null, args);
		    } catch (java.lang.InstantiationException e) {
                Object args[] = {intclass};
                throw new CmnException("CODWI7890E", null, args);
		    }	    		    
		    
		    tracer.trace("Class {0} invoked and set", view.getClass().getName());
		
		    // The profile section is the last child appended under the root before the root is
		    // attached to the document.
		    view.setModelObject(((Administrator)modelObject).getProfileArgument());
		    d = (Document) view.getOutput();
		    elementRoot = d.getDocumentElement();
		
		    try {
		    	adminElement = (Element) document.importNode(elementRoot, true);
		    } catch (DOMException e) {
                Object args[] = {DisplayNamesBundle.getStringFromBundle(locale,"profile"),DisplayNamesBundle.getStringFromBundle(locale,"administrator")};
                throw new CmnException("CODWI7931E", null, args);
		    }
		
		    tracer.trace("Document generated by {0} imported", view.getClass().getName());
		
		    try {
		    	root.appendChild(adminElement);
		    } catch (DOMException e) {
                Object args[] = {DisplayNamesBundle.getStringFromBundle(locale,"PROFILE"),DisplayNamesBundle.getStringFromBundle(locale,"administrator")};
                throw new CmnException("CODWI7931E", null, args);
			}
  	    }
        
		// ///////////////////////////////////////////////////////////////////
		// /// END Administrator
		// ///////////////////////////////////////////////////////////////////

        // Appends the root to the document
        document.appendChild(root);

        tracer.trace("DOM done");

        // On return, the root built above is attached to the document as a child node.
        return document;
    }

    ///////////////////////////////////////////////////////////////
    // Internal usage methods

    public void handleSetModelObject() throws SlmException {

        // The root name is fixed as "Administrator" for every accepted model. Any other type
        // raises SlmException code CODWI7900E naming the actual class and the expected class. A
        // null model fails the instanceof test, and the getClass call then throws
        // NullPointerException.
        if (modelObject instanceof Administrator) {
            rootName = "Administrator";
        } else {
            Object args[] = {modelObject.getClass().getName(), Administrator.class.getName()};
            throw new SlmException("CODWI7900E", null, args);
        }
    }
}
