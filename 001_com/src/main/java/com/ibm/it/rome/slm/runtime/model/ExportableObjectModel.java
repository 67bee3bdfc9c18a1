package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.slm.util.export.ExportableObject;

/**
 * The ExportableObjectModel class is an implementation of the Model interface
 * extending the common Model functionalities with export functionality.
 */

public class ExportableObjectModel implements Model, ExportableObject {
    /**
     * Fixed at construction, with no setter.
     */
    protected final Class viewClass;
    protected final Object objectModel;

    public ExportableObjectModel(Object objectModel, Class viewClass) {
        this.objectModel = objectModel;
        this.viewClass = viewClass;
    }
    /**
     * @see com.ibm.it.rome.slm.runtime.model.Model#getObject()
     */
    public Object getObject() {
        return objectModel;
    }
    /**
     * @see com.ibm.it.rome.slm.runtime.model.Model#getViewClass()
     */
    public Class getViewClass() {
        return viewClass;
    }
}
