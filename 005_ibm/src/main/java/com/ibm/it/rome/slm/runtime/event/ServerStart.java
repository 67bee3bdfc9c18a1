package com.ibm.it.rome.slm.runtime.event;

/**
 * This class represents an event class.
 * 
 * 
 */
public class ServerStart extends Event {

    public ServerStart() {
        super();

        // Write actions for this event
        name = LogHandler.getResource("name.serverstart");
        category = LogHandler.getResource("category.system");
        message = LogHandler.getResource("message.serverstart");
        // Logged and mailed; run() processes this event directly when the thread starts.
        actions[0] = true;
        actions[1] = false;
        actions[2] = true;
    }
}
