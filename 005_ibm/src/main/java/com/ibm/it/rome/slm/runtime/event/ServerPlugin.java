package com.ibm.it.rome.slm.runtime.event;

/**
 * This class represents an event class.
 * 
 * 
 */
public class ServerPlugin extends Event {

    public ServerPlugin() {
        super();

        // Write actions for this event
        name = LogHandler.getResource("name.serverplugin");
        category = LogHandler.getResource("category.system");
        message = LogHandler.getResource("message.serverplugin");
        // Logged to the file and mailed to recipients, but not batched.
        actions[0] = true;
        actions[1] = false;
        actions[2] = true;
    }
}
