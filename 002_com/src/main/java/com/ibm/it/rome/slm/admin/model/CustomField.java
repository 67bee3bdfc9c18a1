/*
 * Base type for a custom field definition: its oid, context, name, data type, widget type and
 * optional maximum length. Subclasses build an input widget in update from the value stored on a
 * model object, and store writes the widget's value back. Since store reads the widget that update
 * set, update must run first.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.Widget;

public abstract class CustomField implements Cloneable {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

    private String type;
    private String name;
    private String context;
    private String widgetType;
    /**
     * -1 marks no limit; subclasses apply the limit only when it differs from -1.
     */
    private int maxLength = -1; // not set by default
    private long oid;

    /**
     * Built by update and read by store; null before the first update.
     */
    protected Widget widget;

    public CustomField(long oid, String context, String name, String type,
            String widgetType) {
        this.oid = oid;
        this.name = name;
        this.context = context;
        this.type = type;
        this.widgetType = widgetType;
    }

    public CustomField(long oid, String context, String name, String type,
            String widgetType, int maxLength) {

        this(oid, context, name, type, widgetType);
        this.maxLength = maxLength;
    }

    /**
     * @return Returns the context.
     */
    public String getContext() {
        return context;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the oid
     */
    public long getOid() {
        return oid;
    }

    /**
     * @return Returns the widgetType.
     */
    public String getWidgetType() {
        return widgetType;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @return the maxLength
     */
    public int getMaxLength() {
        return maxLength;
    }

    public Widget getWidget() {
        return widget;
    }

    public Object clone() {
        CustomField c = null;

        try {
            // The copy is shallow, so clone and original share the same widget object until one of
            // them runs update.
            c = (CustomField) super.clone();
        } catch (CloneNotSupportedException cnse) {
        }

        return c;
    }

    public abstract void store(ModelObjectCustomFields object);

    public abstract Widget update(ModelObjectCustomFields object);

}
