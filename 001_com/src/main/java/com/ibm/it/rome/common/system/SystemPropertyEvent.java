/*
 * Carries the name of a changed system property, with the object that raised the change, to a
 * SystemPropertyListener.
 */
package com.ibm.it.rome.common.system;

import java.util.EventObject;

/**
 * Tells a SystemPropertyListener which system property has changed.
 */
public class SystemPropertyEvent extends EventObject {

    private final String propertyName;

    public SystemPropertyEvent(Object source, String propertyName) {
        // EventObject throws IllegalArgumentException for a null source, so every event needs a
        // sender.
        super(source);
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }
}
