package com.ibm.it.rome.slm.runtime.event;

/**
 * This class represents an event class.
 * 
 * 
 */
public class ServerStop extends Event {

    public ServerStop() {
        super();

        // Write actions for this event
        name = LogHandler.getResource("name.serverstop");
        category = LogHandler.getResource("category.system");
        message = LogHandler.getResource("message.serverstop");
        // Logged and mailed; run() processes it directly after the stop marker, just before the
        // file closes.
        actions[0] = true;
        actions[1] = false;
        actions[2] = true;
    }
}
