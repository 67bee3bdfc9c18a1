/*
 * Wraps a String model as the text of a single element named String. UserReference and Customer
 * attributes are added when their flags are set and a session exists.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlStringViewable extends XmlViewable {
    /**
     * The constructor.
     */
    public XmlStringViewable() {
        super();
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.common.viewable.XmlViewable#handleSetModelObject()
     */
    public void handleSetModelObject() throws SlmException {
        // Only a String model is accepted; any other type raises SlmException naming both classes.
        if (modelObject instanceof String) {
            this.rootName = "String";
        } else {
            Object[] parms = {modelObject.getClass().getName(), String.class.getName()};
            throw new SlmException("CODWI7900E", null, parms);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.it.rome.common.viewable.XmlViewable#doDOM(org.w3c.dom.Document)
     */
    public Document doDOM(Document doc) throws SlmException {
        tracer.trace("Entering <doDOM>");
        
        Element strE;

        OperationContextsAliasList contextAliasesList;
        String customerName;
        
        strE = doc.createElement(rootName);
        
        if (writeUserReference && null != userSession) {
            strE.setAttribute("UserReference", userSession.getUserRef());
        }
        // Whenever the flag and session are set, Customer is written, and it falls back to "" when
        // the alias list is missing or the lookup returns null.
        if (writeCustomer && null != userSession) {
            customerName = null;
            contextAliasesList = (OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList");
            if(contextAliasesList != null){
                customerName = contextAliasesList.findOperationContextAliasName(
                                (OperationContext) userSession.getAttribute("operationContext"));
            }
             
            strE.setAttribute("Customer", customerName!= null ? customerName : "");
        }
        
        tracer.trace("Root created with name {0}", rootName);
        
        // The whole string becomes the element's one text node, and DOM serialization escapes any
        // markup characters in it.
        strE.appendChild(doc.createTextNode((String)modelObject));

        doc.appendChild(strE);
        tracer.trace("DOM done");
        return doc;
    }

}
