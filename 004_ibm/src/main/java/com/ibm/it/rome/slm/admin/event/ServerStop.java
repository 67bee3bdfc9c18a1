/*
 * System-category event for a server stop: it passes a fixed profile array and a label to Event,
 * loads localized texts, and switches on the first two action flags.
 */
package com.ibm.it.rome.slm.admin.event;

public class ServerStop extends Event {

    private final static int[] PROFILE_NOTIFICATION = new int[] {2, 6, 1};

    public ServerStop() {
        super(PROFILE_NOTIFICATION, "Server Stop");
        this.name = LogHandler.getResource("name.serverstop");
        this.category = LogHandler.getResource("category.system");
        this.message = LogHandler.getResource("message.serverstop");
        this.actions[0] = true;
        this.actions[1] = true;
    }
}
