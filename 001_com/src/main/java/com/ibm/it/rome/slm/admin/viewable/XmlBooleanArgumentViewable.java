/*
 * Renders a BooleanArgument as an element named after the argument itself. The element holds a
 * Default section with at most one key/value pair, the Required and MultipleChoice flags, and one
 * Allowed element per allowed-value entry. XmlAdministratorViewable creates this class by
 * reflection to render an administrator's notification argument.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.BooleanArgument;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * <p>Class: XmlBooleanArgumentViewable</p>
 * <p>Package: com.ibm.it.rome.slm.admin.viewable
 *
 * <p>Superclass: com.ibm.it.rome.common.viewable.XmlViewable</p>
 */
public class XmlBooleanArgumentViewable extends XmlViewable {

    /**
     * Keys are cast to Long and values to Boolean in both maps. Entries of any other types make
     * the casts throw ClassCastException.
     */
    public Document doDOM(Document document) throws CmnException {

        tracer.trace("Entering <doDOM>");

        Node nodeElement = null;
        Element root = null;

        // Creates the root that will contain the document
        root = document.createElement(rootName);
        if (writeUserReference && userSession != null) {
            root.setAttribute("UserReference", userSession.getUserRef());
        }
        if (writeCustomer && userSession != null) {
            root.setAttribute("Customer",((OperationContextsAliasList)userSession.getAttribute("operationContextsAliasList")).findOperationContextAliasName
                                        ((OperationContext)userSession.getAttribute("operationContext")));
        }
        tracer.trace("Root created with name {0}", rootName);

		// //////////////////////////////////////
		// User Default Choice
		// //////////////////////////////////////
     
        Element userDefaultChoiceRootElement = document.createElement("Default");
        // Which entry counts as first depends on the map's iteration order. An empty map still
        // yields an empty Default element. For example, {5=true} yields Default containing Key "5"
        // and Value "true".
        Map userdefaultchoice = ((BooleanArgument)modelObject).getDefaultChoiceValue();
        Iterator userdeafultIterator = userdefaultchoice.keySet().iterator();
        // Only the first default entry is written
        while (userdeafultIterator.hasNext()) {
            Long userdefaultkey = (Long) userdeafultIterator.next();
            Boolean userdefaultvalue = (Boolean) userdefaultchoice.get(userdefaultkey);
            nodeElement = document.createElement("Key");
            nodeElement.appendChild(document.createTextNode(userdefaultkey.toString()));
            userDefaultChoiceRootElement.appendChild(nodeElement);
            nodeElement = document.createElement("Value");
            nodeElement.appendChild(document.createTextNode(userdefaultvalue.toString()));
            userDefaultChoiceRootElement.appendChild(nodeElement);
            break;
        }

        root.appendChild(userDefaultChoiceRootElement);

		// //////////////////////////////////////
		// Required
		// //////////////////////////////////////
     
        nodeElement = document.createElement("Required");
  	    // Required and MultipleChoice are written as the text "true" or "false" from
  	    // String.valueOf.
  	    nodeElement.appendChild(document.createTextNode(String.valueOf(((BooleanArgument)modelObject).isRequired())));
  	    root.appendChild(nodeElement);
  	    
		// //////////////////////////////////////
		// Multiple Choice
		// //////////////////////////////////////
    	    
        nodeElement = document.createElement("MultipleChoice");
  	    nodeElement.appendChild(document.createTextNode(String.valueOf(((BooleanArgument)modelObject).isMultipleChoice())));
  	    root.appendChild(nodeElement);

		// //////////////////////////////////////
		// Allowed choices
		// //////////////////////////////////////
    	    
        Node allowedChoiceRootElement = null;
        Map allowedChoice = ((BooleanArgument)modelObject).getAllowedValues();
        // A null allowed-values map produces no Allowed elements. An empty map does the same.
        if (allowedChoice != null) {
            Iterator it = allowedChoice.keySet().iterator();
            while (it.hasNext()) {
                // A fresh Allowed element is created per entry, so two entries give two sibling
                // Allowed elements, each with one Key and one Value.
                allowedChoiceRootElement = (Node) document.createElement("Allowed");
                Long key = (Long) it.next();
                Boolean value = (Boolean) allowedChoice.get(key);
                nodeElement = document.createElement("Key");
                nodeElement.appendChild(document.createTextNode(key.toString()));
                allowedChoiceRootElement.appendChild(nodeElement);
                nodeElement = document.createElement("Value");
                nodeElement.appendChild(document.createTextNode(value.toString()));
                allowedChoiceRootElement.appendChild(nodeElement);
                root.appendChild(allowedChoiceRootElement);
            }
        }
        
        // Appends the root to the document
        document.appendChild(root);

        tracer.trace("DOM done");

        return document;

    }

    ///////////////////////////////////////////////////////////////
    // Internal usage methods

    public void handleSetModelObject() throws SlmException {

        if (modelObject instanceof BooleanArgument) {
            // The root element is named from the argument's name. That name must be a legal XML
            // element name, or createElement in doDOM throws DOMException.
            rootName = ((BooleanArgument)modelObject).getName();
        } else {
            // The expected BooleanArgument class is named in the error message.
            Object args[] = {modelObject.getClass().getName(), BooleanArgument.class.getName()};
            throw new SlmException("CODWI7900E", null, args);
        }
    }
}
