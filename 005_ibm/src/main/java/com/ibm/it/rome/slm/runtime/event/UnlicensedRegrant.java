package com.ibm.it.rome.slm.runtime.event;

/**
 * This class represents an event class.
 * 
 * 
 */
public class UnlicensedRegrant extends LicenseRegrant {

    public UnlicensedRegrant() {
        super();

        // Write actions for this event
        name = LogHandler.getResource("name.unlicensedregrant");
        category = LogHandler.getResource("category.usage");
        message = LogHandler.getResource("message.unlicensedregrant");
        // Unlicensed regrant that is logged and batched for forwarding, with no mail notification.
        actions[0] = true;
        actions[1] = true;
        actions[2] = false;
    }
}
