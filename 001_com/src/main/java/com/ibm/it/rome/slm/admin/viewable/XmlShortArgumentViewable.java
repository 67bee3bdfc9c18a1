/*
 * Serializes a ShortArgument into an XML element named after the argument itself. Its children are
 * Default (only the first default entry), Required, MultipleChoice, and one Allowed element per
 * allowed value, each holding a Long key and a Short value. When allowed values exist, an
 * IsTruncated flag follows. If the list was truncated, a TruncationMessage is added, formatted in
 * the session locale with the maximum allowed-values size. handleSetModelObject validates the type
 * and derives the root name.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.ShortArgument;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.language.SlmPatternNames;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlShortArgumentViewable extends XmlViewable 
{

	public Document doDOM(Document doc) throws CmnException 
	{
		tracer.trace("Entering <doDOM>");
	
		Node arg, argType;
		Element root, elementIsTruncated;
	
		//variable used to retrieve the allowed values, if existing
		Map map;
		
		// rootName is the argument's name, so it must be a legal XML element name; otherwise
		// createElement throws a DOMException.
		root = doc.createElement(rootName);
	
		// set the user reference
		if (writeUserReference && userSession != null)
			root.setAttribute("UserReference", userSession.getUserRef());

		// set the customer
		if (writeCustomer && userSession != null)
			root.setAttribute("Customer", ((OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList")).findOperationContextAliasName((OperationContext) userSession.getAttribute("operationContext")));
		
		tracer.trace("Root created with name {0}", rootName);
	
	
	
		// Now the various node elements must be created: Default, Required,
		// MultipleChoice and the allowed values with their truncation state.
		
		// set the default value (only the first entry is written)
		argType = doc.createElement("Default");
		// Only the first key in the map's iteration order is written; an empty map still produces
		// an empty <Default/> element. For example {7→3} gives
		// <Default><Key>7</Key><Value>3</Value></Default>.
		Map map0 = ((ShortArgument)modelObject).getDefaultChoiceValue();
		Iterator iti0 = map0.keySet().iterator();
		if (iti0.hasNext()) {
			Long elementKey = (Long)iti0.next();
			Short elementValue = (Short)map0.get(elementKey);
			arg = doc.createElement("Key");
			arg.appendChild (doc.createTextNode(elementKey.toString()));		
		    argType.appendChild(arg);
	
			arg = doc.createElement("Value");
			arg.appendChild (doc.createTextNode(elementValue.toString()));		
		    argType.appendChild(arg);
		}
	    root.appendChild(argType);
	
		// set the required
		argType = doc.createElement("Required");
		argType.appendChild (doc.createTextNode(String.valueOf(((ShortArgument)modelObject).isRequired())));
		root.appendChild(argType);
	
		// set the multiple choice
		argType = doc.createElement("MultipleChoice");
		argType.appendChild (doc.createTextNode(String.valueOf(((ShortArgument)modelObject).isMultipleChoice())));
		root.appendChild(argType);
	
		// set the allowed values
		map = ((ShortArgument)modelObject).getAllowedValues();
		// When there are no allowed values at all (null map), neither Allowed nor IsTruncated
		// elements are written; an empty map writes no Allowed elements but still writes
		// IsTruncated.
		if (map != null) {
			Iterator iter = map.keySet().iterator();
			// Allowed elements follow the map's iteration order, so their order in the XML depends
			// on the map implementation supplied by the model.
			while (iter.hasNext()) {
				argType = doc.createElement("Allowed");
				Long elementKey = (Long)iter.next();
				Short elementValue = (Short)map.get(elementKey);
				arg = doc.createElement("Key");
				arg.appendChild (doc.createTextNode(elementKey.toString()));		
				argType.appendChild(arg);
	
				arg = doc.createElement("Value");
				arg.appendChild (doc.createTextNode(elementValue.toString()));		
				argType.appendChild(arg);
	
				root.appendChild(argType);
			}
			// manage the allowed values truncation condition
			if (map != null) {
				boolean isTruncated = ((ShortArgument)modelObject).isAllowedValuesTruncated();
				elementIsTruncated = doc.createElement("IsTruncated");
				elementIsTruncated.appendChild(doc.createTextNode(String.valueOf(isTruncated)));
				root.appendChild(elementIsTruncated);
				if (isTruncated) {
					// The message is formatted in the user's locale, from the
					// selectionListTruncationMessage pattern in the SLM pattern bundle.
					SlmFormatter formatter = new SlmFormatter(userSession.getLocale(), SlmPatternNames.PATTERN_BUNDLE);
					elementIsTruncated = doc.createElement("TruncationMessage");
					// The pattern's single argument is the global maximum allowed-values size, for
					// example 100 if that limit is 100, not the number of entries actually
					// written.
					Object[] args = {new Integer(Argument.getMaxAllowedValuesSize())};
					elementIsTruncated.appendChild(doc.createTextNode(formatter.format("selectionListTruncationMessage", args)));
					root.appendChild(elementIsTruncated);
				}
			}
		}
		
		doc.appendChild(root);
		tracer.trace("DOM done");
	
		return doc;
	}
	
	public void handleSetModelObject() throws SlmException {
		// validate the model object and set the root name
		if (modelObject instanceof ShortArgument) {
			// The element name comes from the argument's own name, so every ShortArgument renders
			// under a tag named after itself.
			rootName = ((ShortArgument)modelObject).getName();
		} else {
			Object[] args = {modelObject.getClass().getName(), ShortArgument.class.getName()};
			throw new SlmException("CODWI7900E", null, args);
		}
	}
}
