package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.Widget;

/**
 * CustomField for Integer specific objects.
 */
public class CustomFieldInteger extends CustomField {
    private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

    /**
     * Construct a CustomField
     * @param oid CustomField identifier
     * @param context Context of this custom field
     * @param name Name of this custom field
     * @param type Type of this custom field
     * @param widgetType Widget to use to manage this custom field
     * @param maxLength Max number of characters
     */
    public CustomFieldInteger(long oid, String context, String name, String type, String widgetType, int maxLength) {
        super(oid, context, name, type, widgetType, maxLength);
    }    


    /**
     * Create the graphical widget associated to this custom field.
     * @param customFieldsModelObject used to update this field
     */
    public Widget update(ModelObjectCustomFields customFieldsModelObject) {
        widget = new TextField.IntegerField(getName());
        
        widget.setEnabled(true);
        widget.setRequired(false);
        
        // A length limit is applied only when one was configured.
        if (getMaxLength() != -1) {
            ((TextField.IntegerField)widget).setMaxLength(getMaxLength());
        }

        Integer customField = customFieldsModelObject.getCustomFieldInteger(getOid());
        // A null stored value leaves the widget empty.
        if (customField != null) {
            ((TextField.IntegerField)widget).setInteger(customField);
        }
        
        return widget;
    }
    
    /**
     * Store the value of the associated widget.
     * @param customFieldsModelObject used to store the value of the associated widget
     */
    public void store(ModelObjectCustomFields customFieldsModelObject) {
        customFieldsModelObject.setCustomField(getOid(), ((TextField.IntegerField)widget).getInteger());
    }
 
}
