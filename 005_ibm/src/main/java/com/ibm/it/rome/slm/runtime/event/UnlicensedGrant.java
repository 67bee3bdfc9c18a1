package com.ibm.it.rome.slm.runtime.event;

/**
 * This class represents an event class.
 * 
 * 
 */
public class UnlicensedGrant extends LicenseGrant {

    public UnlicensedGrant() {
        super();

        // Write actions for this event
        name = LogHandler.getResource("name.unlicensedgrant");
        category = LogHandler.getResource("category.usage");
        message = LogHandler.getResource("message.unlicensedgrant");
        // Written to the file and batched for forwarding, but not mailed.
        actions[0] = true;
        actions[1] = true;
        actions[2] = false;
    }
}
