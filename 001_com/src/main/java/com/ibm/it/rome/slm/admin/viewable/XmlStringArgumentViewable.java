/*
 * Builds an XML view of a StringArgument under a root element named after the argument. The
 * children are its default choice, its required and multiple-choice flags, and its allowed
 * key/value pairs, plus truncation details when allowed values exist. Any key equal to
 * SearchOperationConstants.ALL_KEY is shown with the localized "allListed" text instead of its map
 * value. UserReference and Customer attributes are added only when their flags are set and a
 * session is present.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.language.SlmPatternNames;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlStringArgumentViewable extends XmlViewable {
    
    /**
     * The constructor.
     */
    public XmlStringArgumentViewable() {
        super();
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.common.viewable.XmlViewable#handleSetModelObject()
     */
    public void handleSetModelObject() throws SlmException {
        if (modelObject instanceof StringArgument) {
            // The root element is named after the argument, so the name must be a legal XML name,
            // or createElement in doDOM throws DOMException.
            this.rootName = ((StringArgument) modelObject).getName();
        } else {
            Object[] parms = {modelObject.getClass().getName(), StringArgument.class.getName()};
            throw new SlmException("CODWI7900E", null, parms);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.it.rome.common.viewable.XmlViewable#doDOM(org.w3c.dom.Document)
     */
    public Document doDOM(Document doc) throws CmnException {
        tracer.trace("Entering <doDOM>");
        
        Element stringArgumentE;
        Node defE, reqE, multChoiceE, allowedE, isTruncE, truncMessageE;
        Node defaultValueE;
        Node allowedValueE;
        Map defaultValue, allowedValue;
        Long key;
        String value;
        Iterator keys;
        boolean isTruncated;
        SlmFormatter slmFormatter;
        
        stringArgumentE = doc.createElement(rootName);
        
        // Each optional attribute needs both its flag and a non-null session.
        if (writeUserReference && null != userSession) {
            stringArgumentE.setAttribute("UserReference", userSession.getUserRef());
        }
        if (writeCustomer && null != userSession) {
            // The Customer value is the alias name that the session's alias list gives for the
            // session's current operation context.
            stringArgumentE.setAttribute("Customer", 
                    ((OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList")).findOperationContextAliasName(
                            (OperationContext) userSession.getAttribute("operationContext")));
        }
        
        tracer.trace("Root created with name {0}", rootName);
        
        // put default choice value (only the first entry)
        
        defE = doc.createElement("Default");
        // Only the first key returned by the map's iterator is used, so which entry wins depends
        // on the map's ordering; an empty map leaves Default with no children.
        defaultValue = ((StringArgument) modelObject).getDefaultChoiceValue();
        keys = defaultValue.keySet().iterator();
        if (keys.hasNext()) {
            key = (Long) keys.next();
            // With key equal to ALL_KEY the Value is the localized "allListed" text; any other
            // key, e.g. 7, writes "7" as Key and the map's String for 7 as Value.
            value = key.equals(SearchOperationConstants.ALL_KEY)
            ? DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "allListed")
            : (String) defaultValue.get(key);
            defaultValueE = doc.createElement("Key");
            defaultValueE.appendChild(doc.createTextNode(key.toString()));
            defE.appendChild(defaultValueE);
            defaultValueE = doc.createElement("Value");
            defaultValueE.appendChild(doc.createTextNode(value));
            defE.appendChild(defaultValueE);
        }
        stringArgumentE.appendChild(defE);
        
        // put if is required

        reqE = doc.createElement("Required");
        reqE.appendChild(doc.createTextNode(String.valueOf(((StringArgument) modelObject).isRequired())));
        stringArgumentE.appendChild(reqE);
        
        // put if it is an argument that accepts multiple choices

        multChoiceE = doc.createElement("MultipleChoice");
        multChoiceE.appendChild(doc.createTextNode(String.valueOf(((StringArgument) modelObject).isMultipleChoice())));
        stringArgumentE.appendChild(multChoiceE);

        // put allowed values

        allowedValue = ((StringArgument) modelObject).getAllowedValues();
        // A null map writes no Allowed, IsTruncated or TruncationMessage elements; an empty map
        // writes no Allowed elements but still writes IsTruncated.
        if (null != allowedValue) {
            keys = allowedValue.keySet().iterator();
            while(keys.hasNext()) {
                // Each entry gets its own Allowed element with Key and Value children, appended
                // directly under the root in the map's iteration order.
                allowedE = doc.createElement("Allowed");
                key = (Long) keys.next();
                value = key.equals(SearchOperationConstants.ALL_KEY)
                ? DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "allListed")
                : (String) allowedValue.get(key);
                allowedValueE = doc.createElement("Key");
                allowedValueE.appendChild(doc.createTextNode(key.toString()));
                allowedE.appendChild(allowedValueE);
                allowedValueE = doc.createElement("Value");
                allowedValueE.appendChild(doc.createTextNode(value));
                allowedE.appendChild(allowedValueE);
                stringArgumentE.appendChild(allowedE);
            }
            
            // put if it is truncated
            
            isTruncated = ((StringArgument) modelObject).isAllowedValuesTruncated();
            isTruncE = doc.createElement("IsTruncated");
            isTruncE.appendChild(doc.createTextNode(String.valueOf(isTruncated)));
            stringArgumentE.appendChild(isTruncE);
            
            // The message uses the "selectionListTruncationMessage" pattern in the session locale,
            // with Argument.getMaxAllowedValuesSize() as its only parameter.
            if (isTruncated){
                slmFormatter = new SlmFormatter(this.userSession.getLocale(), SlmPatternNames.PATTERN_BUNDLE);
                truncMessageE = doc.createElement("TruncationMessage");
                Object[] parms = { new Integer(Argument.getMaxAllowedValuesSize())};
                truncMessageE.appendChild(doc.createTextNode(
                        slmFormatter.format("selectionListTruncationMessage", parms)));
                stringArgumentE.appendChild(truncMessageE);            }
        }
        
        doc.appendChild(stringArgumentE);
        tracer.trace("DOM done");
        return doc;
    }
    
}
