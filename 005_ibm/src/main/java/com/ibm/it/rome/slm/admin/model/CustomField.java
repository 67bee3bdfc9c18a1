package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.Widget;

/**
 * Abstract class used to specify support for a custom field
 * for a ModelObjectCustomFields entity.</p>
 */
public abstract class CustomField implements Cloneable {
    private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

    // Context of this custom field.
    private String context;
    private String type;
    private String name;
    private String widgetType;
    
    // Max number of characters, -1 if not set.
    private int maxLength = -1;

    // ID of this custom field.
    private long oid;
    
    // Widget associated to this custom field
    protected Widget widget;

    /**
     * Construct a CustomField
     * @param oid CustomField identifier
     * @param context Context of this custom field
     * @param name Name of this custom field
     * @param type Type of this custom field
     * @param widgetType Widget to use to manage this custom field
     */
    public CustomField(long oid, String context, String name, String type, String widgetType) {
        this.oid = oid;
        this.name = name;
        this.context = context;
        this.type = type;
        this.widgetType = widgetType;
    }


    /**
     * Construct a CustomField
     * @param oid CustomField identifier
     * @param context Context of this custom field
     * @param name Name of this custom field
     * @param type Type of this custom field
     * @param widgetType Widget to use to manage this custom field
     * @param maxLength Max number of characters
     */
    public CustomField(long oid, String context, String name, String type, String widgetType, int maxLength) {
        // Delegates to the shorter constructor first, then replaces the default -1 limit.
        this(oid, context, name, type, widgetType);
        this.maxLength = maxLength;
    }    


    /**
     * Get the context of this custom field.
     * @return the context of this custom field.
     */
    public String getContext() {
        return context;
    }


    /**
     * Get the name of this custom field.
     * @return the name of this custom field.
     */
    public String getName() {
        return name;
    }


    /**
     * Get the identifier of the custom field.
     * @return the id of this custom field.
     */
    public long getOid() {
        return oid;
    }


    /**
     * Get the widget type of the custom field.
     * @return the widget type of this custom field.
     */
    public String getWidgetType() {
        return widgetType;
    }


    /**
     * Get the type of the custom field.
     * @return the type of this custom field.
     */
    public String getType() {
        return type;
    }
            

    /**
     * Get max number of character for the value of this Custom Field
     * @return max number of character for the value of this Custom Field
     */
    public int getMaxLength() {
        return maxLength;
    }


    /**
     * Allows the specific class to update the widget associated to this 
     * custom field.
     * @param customFieldsModelObject used to update this field
     */
    public abstract Widget update(ModelObjectCustomFields customFieldsModelObject);
    
    /**
     * Allows the specific class to store the value of the associated widget.
     * @param customFieldsModelObject used to store the value of the associated widget
     */
    public abstract void store(ModelObjectCustomFields customFieldsModelObject);
    
    /**
     * Get the widget associated to this field.
     */
    public Widget getWidget() {
        return widget;
    }
    
    /**
     * This is a shallow copy implementation. 
     * @return a clone of this field.
     */
    public Object clone() {
        CustomField clone = null;
        
        try {
            clone = (CustomField) super.clone();
        }
        catch (CloneNotSupportedException e) {
            // Cannot happen: this class implements Cloneable
        }
        
        return clone; 
    }
}
