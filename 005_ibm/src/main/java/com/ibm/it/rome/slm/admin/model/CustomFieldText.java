package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.Widget;

/**
 * The extension of the <code>CustomField</code> class for the specific management of the
 * text inputs (retrieving and storing the values).
 */
public class CustomFieldText extends CustomField {
	
	//	Copyright
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
		
	/**
	 * Constructor for the class.
	 *
	 * @param oid				the oid of the field.
	 * @param name				the name of the field.
	 * @param label				the label of the field.
	 * @param description		the description of the field.
	 * @param group				the group associated with the field.
	 * @param maxLength			the max length for the field.
	 */
	public CustomFieldText(long oid, String name, String label, String description, String group, int maxLength) {
		// Passes maxLength through unchanged; -1 is the value update() treats as "no limit".
		super(oid, name, label, description, group, maxLength);		
	}

	
	/**
	 * Retrieve the value of the field from the <code>ModelObjectCustomFields</code> object and store
	 * it into the <code>Widget</code> object. 
	 * The <code>ModelObjectCustomFields</code> object contains all the custom fields values for the 
	 * information treated in the page (e.g.: Customer custom fields values).
	 *
	 * @param model			the <code>ModelObjectCustomFields</code> containing all the values for the custom fields.
	 * @return				the widget object containing all the information for producing the desired HTML code, according
	 * 						to the definition of the field.
	 */
	public Widget update(ModelObjectCustomFields model) {
		// A new TextField replaces the widget on every call, so store() reads the widget built by
		// the latest update(); store() before any update() has no widget to read.
		widget = new TextField(this.getName());
		widget.setEnabled(true);
		widget.setRequired(false);
		// A max length of -1 means no limit, so the widget keeps its default length.
		if (this.getMaxLength() != -1) {
			((TextField)widget).setMaxLength(this.getMaxLength());		
		}
		((TextField)widget).setValue(model.getCustomFieldString(this.getOid()));
		return widget;
	}

	
	/**
	 * Store inside the <code>ModelObjectCustomFields</code> the current values for the field, retrieved
	 * from the <code>Widget</code> object, treated in the page. 
	 * The <code>ModelObjectCustomFields</code> object contains all the custom fields values for the 
	 * information treated in the page (e.g.: Customer custom fields values).
	 * 
	 *
	 * @param model			the <code>ModelObjectCustomFields</code> containing all the values for the custom fields.
	 */
	public void store(ModelObjectCustomFields model) {
		// Writes the widget's value back under this field's oid; it only works after update() has
		// run on this instance, because the cast expects the TextField built there.
		model.setCustomField(this.getOid(), ((TextField)widget).getValue());		
	}

}
