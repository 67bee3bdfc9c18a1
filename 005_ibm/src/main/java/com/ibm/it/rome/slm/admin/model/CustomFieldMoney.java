package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.Widget;

import java.math.BigDecimal;

/**
 * CustomField for Money specific objects.
 */
public class CustomFieldMoney extends CustomField {
    private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

    /**
     * Construct a CustomField
     * @param oid CustomField identifier
     * @param context Context of this custom field
     * @param name Name of this custom field
     * @param type Type of this custom field
     * @param widgetType Widget to use to manage this custom field
     */
    public CustomFieldMoney(long oid, String context, String name, String type, String widgetType) {
        super(oid, context, name, type, widgetType);
    }    


    /**
     * Create the graphical widget associated to this custom field.
     * @param customFieldsModelObject used to update this field
     */
    public Widget update(ModelObjectCustomFields customFieldsModelObject) {
        widget = new TextField.BigDecimalField(getName());
        
        widget.setEnabled(true);
        widget.setRequired(false);
    
        BigDecimal customField = customFieldsModelObject.getCustomFieldBigDecimal(getOid());
        // A null stored amount leaves the field blank.
        if (customField != null) {
            ((TextField.BigDecimalField)widget).setBigDecimal(customField);
        }
        
        return widget;
    }

    /**
     * Store the value of the associated widget.
     * @param customFieldsModelObject used to store the value of the associated widget
     */
    public void store(ModelObjectCustomFields customFieldsModelObject) {
        customFieldsModelObject.setCustomField(getOid(), ((TextField.BigDecimalField)widget).getBigDecimal());
    }
 
}
