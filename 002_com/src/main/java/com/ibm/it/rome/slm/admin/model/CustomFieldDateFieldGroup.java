/*
 * Custom field shown as a day, month and year field group and stored as a Date. update builds the
 * widget from the model object's saved date, and store reads the date back from that widget, so
 * update must be called before store.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.common.model.Widget;

import java.util.Date;

/**
 * <p>Class CustomFieldDateFieldGroup defines a date field group to show in the interface.</p>
 *
 */
public class CustomFieldDateFieldGroup extends CustomField {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	public CustomFieldDateFieldGroup(long oid, String context, String name,
			String type, String widgetType) {
		super(oid, context, name, type, widgetType);
		
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.model.CustomField#update(com.ibm.it.rome.slm.admin.model.ModelObjectCustomFields)
	 */
	public Widget update(ModelObjectCustomFields modelObject) {
		String name = getName();
		// Subfield names derive from the field name: a field named "start" gets "startdateDay",
		// "startdateMonth" and "startdateYear".
		widget = new TextFieldGroup.DateFieldGroup(name, name + "dateDay", name + "dateMonth", name + "dateYear");
		widget.setEnabled(true);
        widget.setRequired(false);
        
        Date date = modelObject.getCustomFieldDate(this.getOid());
        // With no saved date the widget is prefilled with the current date, so the group always
        // shows a date.
        if(date==null) date = new Date();
        if (date != null) {
            ((TextFieldGroup.DateFieldGroup)widget).setDate(date);
            ((TextFieldGroup.DateFieldGroup)widget).updateFields();
        }
        
        return widget;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.admin.model.CustomField#store(com.ibm.it.rome.slm.admin.model.ModelObjectCustomFields)
	 */
	public void store(ModelObjectCustomFields modelObject) {
        // Whatever date the widget holds, including the current-date default, is written back
        // under this field's oid.
        Date date = ((TextFieldGroup.DateFieldGroup)widget).getDate();        
        modelObject.setCustomField(this.getOid(), date);
	}

}
