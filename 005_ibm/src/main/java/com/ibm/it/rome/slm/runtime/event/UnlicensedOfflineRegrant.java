package com.ibm.it.rome.slm.runtime.event;

/**
 * This class represents an event class.
 * 
 * 
 */
public class UnlicensedOfflineRegrant extends LicenseOfflineRegrant {

    public UnlicensedOfflineRegrant() {
        super();

        // Write actions for this event
        name = LogHandler.getResource("name.unlicensedofflineregrant");
        category = LogHandler.getResource("category.usage");
        message = LogHandler.getResource("message.unlicensedofflineregrant");
        // Offline unlicensed regrant that is logged and batched for forwarding, with no mail
        // notification.
        actions[0] = true;
        actions[1] = true;
        actions[2] = false;
    }
}
