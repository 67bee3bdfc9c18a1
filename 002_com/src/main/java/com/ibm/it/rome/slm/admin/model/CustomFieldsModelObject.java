package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.CustomFieldHandler;

/**
 * This model object manages the custom fields defined for the specified customer and persistence class.
 */
public class CustomFieldsModelObject extends ModelObject {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
    
    /**
     * -1 means no customer has been set; save passes it through unchanged.
     */
    private long customerId = -1;
    private Class persistentClass = null;
    private Long[] checkedFields = null;
    /**
     * When true, save asks the handler not to supply the content of the custom fields handled by
     * this model.
     */
    private boolean clearContent = false;
    
    /**
     * Construct a new model.
     */
    public CustomFieldsModelObject() {
        // The tracer must exist before save runs, since save calls entry and exit on it.
        tracer = new TraceHandler.TraceFeeder(getClass());
    }

    /**
     * Returns the checkedFields.
     * @return Long[]
     */
    public Long[] getCheckedFields() {
        return checkedFields;
    }

    /**
     * Returns the customerId.
     * @return long
     */
    public long getCustomerId() {
        return customerId;
    }

    /**
     * Returns the persistentClass.
     * @return Class
     */
    public Class getPersistentClass() {
        return persistentClass;
    }

    /**
     * Supply the content of the custom fields handled by the current model or not.
     * 
     * @return true if the content of the custom fields is not to be supplied
     */
    public boolean isClearContent() {
        return clearContent;
    }

    /**
     * Define supplying of the content of the custom fields handled by the current model or not.
     * 
     * @param clearContent true if the content of the custom fields is not to be supplied
     */
    public void setClearContent(boolean clearContent) {
        this.clearContent = clearContent;
    }

    /**
     * Sets the checkedFields.
     * @param checkedFields The checkedFields to set
     */
    public void setCheckedFields(Long[] checkedFields) {
        this.checkedFields = checkedFields;
    }

    /**
     * Sets the customerId.
     * @param customerId The customerId to set
     */
    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    /**
     * Sets the persistentClass.
     * @param persistentClass The persistentClass to set
     */
    public void setPersistentClass(Class persistentClass) {
        this.persistentClass = persistentClass;
    }

    /**
     * No any load operation.
     * @see com.ibm.it.rome.common.model.ModelObject#load()
     */
    public void load() throws CmnException {}

    /**
     * @see com.ibm.it.rome.common.model.ModelObject#save()
     */
    public void save() throws CmnException {
        // All four fields are passed as they stand, with no check for null or -1, so callers must
        // set them before saving.
        tracer.entry("save");
        // A new handler is made on each save, so no state is kept from one save to the next.
        CustomFieldHandler custFldHdl = new CustomFieldHandler();
        custFldHdl.setEnabledOptFields(customerId, persistentClass, checkedFields, clearContent);
        tracer.exit("save");
    }

    /**
     * No any delete operation.
     * @see com.ibm.it.rome.common.model.ModelObject#delete()
     */
    public void delete() throws CmnException {}
}
