/*
 * System-category event for a server start: it passes a fixed profile array and a label to Event,
 * loads localized texts, and switches on the first two action flags.
 */
package com.ibm.it.rome.slm.admin.event;

public class ServerStart extends Event {

    private final static int[] PROFILE_NOTIFICATION = new int[] {2, 6, 1};

    public ServerStart() {
        super(PROFILE_NOTIFICATION, "Server Start");
        this.name = LogHandler.getResource("name.serverstart");
        this.category = LogHandler.getResource("category.system");
        this.message = LogHandler.getResource("message.serverstart");
        this.actions[0] = true;
        this.actions[1] = true;
    }
}
