/*
 * Renders an integer argument as XML under a root named after the argument itself. The root holds
 * its first default key/value pair and the Required and MultipleChoice flags. When the argument
 * has allowed values, one Allowed element per entry follows, then the truncation details.
 * handleSetModelObject must have accepted an IntArgument and set rootName before doDOM runs, since
 * doDOM casts modelObject on every read.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.IntArgument;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.language.SlmPatternNames;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlIntArgumentViewable extends XmlViewable {
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.common.viewable.XmlViewable#doDOM(org.w3c.dom.Document)
	 */

	public Document doDOM(Document doc) throws CmnException {
		tracer.trace("Entering <doDOM>");
		//Variables definition
		Element root = null;
		Element aux = null;
		Element parent = null;

		//Create the root
		root = doc.createElement(this.rootName);
		if (this.writeUserReference && userSession != null) {
			root.setAttribute("UserReference",userSession.getUserRef());
		}
		if (this.writeCustomer && userSession != null) {
			root.setAttribute("Customer",((OperationContextsAliasList)userSession.getAttribute("operationContextsAliasList")).findOperationContextAliasName( (OperationContext)userSession.getAttribute("operationContext") ));
		}
		tracer.trace("Root created with name {0}", this.rootName);

		//Only the first default choice is written
		parent = doc.createElement("Default");
		// Keys are Long and values Integer; here v holds the key and k the mapped value. Which
		// entry counts as first follows the map's own iteration order, and an empty map still
		// leaves an empty Default element.
		Map hm = ((IntArgument)modelObject).getDefaultChoiceValue();
		Iterator it = hm.keySet().iterator();
		if( it.hasNext() ) {
			Long v = (Long)it.next();
			Integer k = (Integer)hm.get(v);
			aux = doc.createElement("Key");
			aux.appendChild(doc.createTextNode(v.toString()));
			parent.appendChild(aux);
			aux = doc.createElement("Value");
			aux.appendChild(doc.createTextNode(k.toString()));
			parent.appendChild(aux);
		}
		root.appendChild(parent);

		//The required element
		aux = doc.createElement("Required");
		aux.appendChild(doc.createTextNode(String.valueOf(((IntArgument)modelObject).isRequired())));
		root.appendChild(aux);

		//The MultipleChoice element
		aux = doc.createElement("MultipleChoice");
		aux.appendChild(doc.createTextNode(String.valueOf(((IntArgument)modelObject).isMultipleChoice())));
		root.appendChild(aux);

		// A null map writes neither Allowed elements nor IsTruncated; an empty map writes
		// IsTruncated only.
		Map allowed = ((IntArgument)modelObject).getAllowedValues();

		if (allowed != null)
		{
			hm = allowed;
			it = hm.keySet().iterator();
			while (it.hasNext())
			{
				//Add an ALLOWED element
				parent = doc.createElement("Allowed");
				Long v = (Long)it.next();
				Integer k = (Integer)hm.get(v);
				aux = doc.createElement("Key");
				aux.appendChild(doc.createTextNode(v.toString()));
				parent.appendChild(aux);
				aux = doc.createElement("Value");
				aux.appendChild(doc.createTextNode(k.toString()));
				parent.appendChild(aux);
				root.appendChild(parent);
			}
			// When truncated, the pattern selectionListTruncationMessage is filled with
			// Argument.getMaxAllowedValuesSize() as its single parameter, in the session locale.
			boolean isTruncated = ((IntArgument)modelObject).isAllowedValuesTruncated();
			aux = doc.createElement("IsTruncated");
			aux.appendChild(doc.createTextNode(String.valueOf(isTruncated)));
			root.appendChild(aux);
			if (isTruncated) {
				java.util.Locale userLocale = userSession.getLocale();
				SlmFormatter fmt = new SlmFormatter(userLocale, SlmPatternNames.PATTERN_BUNDLE);
				aux = doc.createElement("TruncationMessage");
				Object []params = {new Integer(Argument.getMaxAllowedValuesSize())};
				aux.appendChild(doc.createTextNode(fmt.format("selectionListTruncationMessage",params)));
				root.appendChild(aux);
			}
		}
		doc.appendChild(root);
		tracer.trace("DOM done");
		return doc;
	}

	/**
	 * I check if the object is instanceof IntArgument
	 * and set the rootName
	 */
	public void handleSetModelObject() throws SlmException {
		// The root element name comes from the argument's own name, so it differs from one
		// argument to the next.
		if(modelObject instanceof IntArgument)
			this.rootName = ((IntArgument)modelObject).getName();
		else 
		{
			//Resolve the expected class once and cache it
			Class cls = null;
			if(intArgumentClass != null)
			{
				cls = intArgumentClass;
			}		
			else 
			{
				// The expected class is resolved by name only on the first rejected object, then
				// cached in intArgumentClass.
				cls = classForName("com.ibm.it.rome.slm.admin.model.IntArgument");
				intArgumentClass = cls;
			}
			Object[] objs = new Object[2];
			objs[0] = modelObject.getClass().getName();
			objs[1] = cls.getName();
			throw new SlmException("CODWI7900E",null,objs);
		}
	}

	static Class intArgumentClass;
	static Class classForName(String name) 
	{
		Class cls = null;
		try {
			// A missing class is rethrown as NoClassDefFoundError, which is unchecked, so
			// handleSetModelObject needs no throws clause for it.
			cls = Class.forName(name);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
		return cls;
	}
}
