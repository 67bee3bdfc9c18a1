package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.common.model.Widget;

import java.util.Date;

/**
 * CustomField for Date specific objects.
 */
public class CustomFieldDateFieldGroup extends CustomField {
    private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

    /**
     * Construct a CustomField
     * @param oid CustomField identifier
     * @param context Context of this custom field
     * @param name Name of this custom field
     * @param type Type of this custom field
     * @param widgetType Widget to use to manage this custom field
     */
    public CustomFieldDateFieldGroup(long oid, String context, String name, String type, String widgetType) {
        super(oid, context, name, type, widgetType);
    }    


    /**
     * Create the graphical widget associated to this custom field.
     * @param customFieldsModelObject used to update this field
     */
    public Widget update(ModelObjectCustomFields customFieldsModelObject) {
        String widgetName = getName();
        
        // The sub-field names are derived from the field name, for example "warrantyEnd" gives
        // "warrantyEnddateDay", "warrantyEnddateMonth" and "warrantyEnddateYear".
        widget = new TextFieldGroup.DateFieldGroup(widgetName, widgetName + "dateDay", widgetName + "dateMonth", widgetName + "dateYear");
        widget.setEnabled(true);
        widget.setRequired(false);
        
        Date customField = customFieldsModelObject.getCustomFieldDate(getOid());
        
        // Default value for any date custom field is the current date
        if (customField == null) {
            customField = new Date();
        }
        
        if (customField != null) {
            ((TextFieldGroup.DateFieldGroup)widget).setDate(customField);
            ((TextFieldGroup.DateFieldGroup)widget).updateFields();
        }
        
        return widget;
    }
    
    /**
     * Store the value of the associated widget.
     * @param customFieldsModelObject used to store the value of the associated widget
     */
    public void store(ModelObjectCustomFields customFieldsModelObject) {
        // Casts the widget created by update; calling this before update fails on a null widget.
        customFieldsModelObject.setCustomField(getOid(), ((TextFieldGroup.DateFieldGroup)widget).getDate());
    }
 
}
