/*
 * Turns a CheckGroup model object into XML. handleSetModelObject accepts only a CheckGroup and
 * sets the root name. doDOM writes the group's id, enabled flag and error flag onto the existing
 * root element, appends Label and TipText, then adds one CheckBox element per entry in the group.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class XmlCheckGroupViewable extends XmlViewable {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	// ***** SETUP MODEL OBJECT *****
	// We need to make sure that the object provided to us is a CheckGroup, otherwise we cannot proceed.

	protected void handleSetModelObject() throws CmnException {
		if (modelObject instanceof CheckGroup) {
			rootName = "CheckGroup";
		} else {
			Object[] arg = { modelObject.getClass().getName(), CheckGroup.class.getName() };
			throw new SlmException("CODWI7900E", arg);
		}
	}

	// ***** DOM METHODS *****

	public Document doDOM(Document doc) throws CmnException {
		tracer.entry("doDOM");
		// The unchecked cast depends on handleSetModelObject having accepted the model.
		CheckGroup checkGroup = (CheckGroup) modelObject;
		Element checkGroupRoot = doc.getDocumentElement();
		checkGroupRoot.setAttribute("Id", checkGroup.getId());
		checkGroupRoot.setAttribute("IsEnabled", String.valueOf(checkGroup.isEnabled()));
		checkGroupRoot.setAttribute("HasError", String.valueOf(checkGroup.hasError()));

		Element label = doc.createElement("Label");
		Text labelValue = doc.createTextNode(checkGroup.getLabel());
		label.appendChild(labelValue);
		checkGroupRoot.appendChild(label);

		Element tipText = doc.createElement("TipText");
		Text text = doc.createTextNode(checkGroup.getTipText());
		tipText.appendChild(text);
		checkGroupRoot.appendChild(tipText);

		// Boxes are read by index from 0 to size() minus 1, and that index is written as Position.
		// A group of 3 yields Positions 0, 1 and 2, and an empty group yields no CheckBox
		// elements.
		for (int i = 0; i < checkGroup.size(); i++) {
			Element checkBox = doc.createElement("CheckBox");
			checkBox.setAttribute("Id", checkGroup.getCheckBoxId(i));
			checkBox.setAttribute("Position", String.valueOf(i));

			Element displayValue = doc.createElement("DisplayValue");
			Text value = doc.createTextNode(checkGroup.getCheckBoxDisplayValue(i));
			displayValue.appendChild(value);
			checkBox.appendChild(displayValue);

			// Each box's enabled and checked states are child elements whose text is true or
			// false, unlike the group flags, which are attributes.
			Element enabled = doc.createElement("IsEnabled");
			Text enable = doc.createTextNode(String.valueOf(checkGroup.isCheckBoxEnabled(i)));
			enabled.appendChild(enable);
			checkBox.appendChild(enabled);

			Element checked = doc.createElement("Checked");
			Text check = doc.createTextNode(String.valueOf(checkGroup.isCheckBoxChecked(i)));
			checked.appendChild(check);
			checkBox.appendChild(checked);

			checkGroupRoot.appendChild(checkBox);
		}

		tracer.exit("doDOM");
		return doc;
	}
}
