package com.ibm.it.rome.common.system;

import java.util.EventListener;

/**
 * Receives the changes of the system properties.
 */
public interface SystemPropertyListener extends EventListener {

    /**
     * Called once per changed property, named by the event.
     */
    void updateProperty(SystemPropertyEvent event);
}
