/*
 * Turns a Button model object into XML. handleSetModelObject accepts only a Button and sets the
 * root name to Button. doDOM then writes onto the document's existing root element the id and the
 * enabled and disable-on-submit flags as attributes, one more attribute per named button property,
 * and Value, Name and Type child elements. doDOM casts modelObject without checking it, so it
 * depends on the earlier check having passed.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class XmlButtonViewable extends XmlViewable {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	// ***** SETUP MODEL OBJECT *****
	// We need to make sure that the object provided to us is a Button, otherwise we cannot proceed.

	protected void handleSetModelObject() throws CmnException {
		if (modelObject instanceof Button) {
			rootName = "Button";
		} else {
			// The error carries the actual class name and the expected one.
			Object[] arg = { modelObject.getClass().getName(), Button.class.getName() };
			throw new SlmException("CODWI7900E", arg);
		}
	}

	// ***** DOM METHODS *****

	public Document doDOM(Document doc) throws CmnException {
		tracer.entry("doDOM");
		Button button = (Button) modelObject;
		Element buttonRoot = doc.getDocumentElement();
		buttonRoot.setAttribute("Id", button.getId());
		buttonRoot.setAttribute("IsEnabled", String.valueOf(button.isEnabled()));
		buttonRoot.setAttribute("DisableOnSubmit", String.valueOf(button.isDisabledOnSubmit()));

		// Properties are written after the fixed attributes, and setAttribute replaces an existing
		// value. A property named Id, IsEnabled or DisableOnSubmit therefore overwrites the value
		// set above.
		for (Enumeration buttonEnum = button.getPropertyNames(); buttonEnum.hasMoreElements();) {
			String property = (String) buttonEnum.nextElement();
			buttonRoot.setAttribute(property, button.getProperty(property));
		}

		// The label becomes the element text; the tip text goes in a TipText attribute.
		Element value = doc.createElement("Value");
		value.setAttribute("TipText", button.getTipText());
		Text buttonLabel = doc.createTextNode(button.getLabel());
		value.appendChild(buttonLabel);
		buttonRoot.appendChild(value);

		Element name = doc.createElement("Name");
		Text buttonName = doc.createTextNode(button.getName());
		name.appendChild(buttonName);
		buttonRoot.appendChild(name);

		Element type = doc.createElement("Type");
		Text buttonType = doc.createTextNode(button.getType());
		type.appendChild(buttonType);
		buttonRoot.appendChild(type);

		tracer.exit("doDOM");
		return doc;
	}
}
