package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.Widget;

public class CustomFieldText extends CustomField {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	/**
	 * Constructor of CustomFieldText
	 * @param oid 'Custom Field' ORM identifier
	 * @param name 'Custom Field' name
	 * @param maxlength of the textarea of the 'Custom Field'
	 * @param label 'Custom Field' label
	 * @param tooltip 'Custom Field' tooltip
	 * @param bundleName 'Custom Field' bundle name
	 */
	public CustomFieldText(long oid, String name, String label, String tooltip, String bundleName, int maxlength) {
		super(oid, name, label, tooltip, bundleName, maxlength);
	}

	/**
	 * @see com.ibm.it.rome.slm.admin.model.CustomField#update()
	 */
	public Widget update(ModelObjectCustomFields model) {
		// A new widget replaces any earlier one on each call, so store reads only what was shown
		// since the last update.
		widget = new TextField(getName());
		widget.setEnabled(true);
        widget.setRequired(false);      
		int maxLength = getMaxLength();
		// -1 means no length limit; any other value, including 0, is applied as the maximum.
		if(maxLength!=-1)
			((TextField) widget).setMaxLength(maxLength);
		String value = model.getCustomFieldString( getOid() );
		((TextField) widget).setValue(value);
		return widget;
	}

    /**
     * @see com.ibm.it.rome.slm.admin.model.CustomField#store()
     */
    public void store(ModelObjectCustomFields model) {
        // Depends on update having set widget to a TextField before this is called.
        model.setCustomField(getOid(), ((TextField)widget).getValue());
    }
}
