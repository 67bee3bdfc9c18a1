/*
 * Custom field edited as an integer text field. update builds the widget, caps its length when a
 * maximum is set and prefills the saved integer; store writes the widget's integer back, so update
 * must run before store.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.Widget;

public class CustomFieldInteger extends CustomField {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

    public CustomFieldInteger(long oid, String context, String name, String type, String widgetType, int maxLength) {
        super(oid, context, name, type, widgetType, maxLength);
    }

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.model.CustomField#update(com.ibm.it.rome.slm.admin.model.ModelObjectCustomFields)
	 */
	public Widget update(ModelObjectCustomFields modelObject) {
		widget = new TextField.IntegerField(getName());
		widget.setEnabled(true);
        widget.setRequired(false);
        // A maximum length of -1 means unset, so no limit is put on the field.
        if (getMaxLength() != -1) {
            ((TextField.IntegerField)widget).setMaxLength(getMaxLength());
        }
        
        Integer integer = modelObject.getCustomFieldInteger(getOid());
        // A missing saved value leaves the field empty instead of showing a default.
        if (integer != null) {
        	((TextField.IntegerField)widget).setInteger(integer);
        }
		return widget;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.model.CustomField#store(com.ibm.it.rome.slm.admin.model.ModelObjectCustomFields)
	 */
	public void store(ModelObjectCustomFields modelObject) {
		Integer integer = ((TextField.IntegerField)widget).getInteger();
		modelObject.setCustomField(getOid(), integer);
	}
}
