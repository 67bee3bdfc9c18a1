package com.ibm.it.rome.slm.runtime.event;

/**
 * Event thrown by the server after a plugin has been registered.
 * 
 * @see Event
 */
public class ServerPlugin extends Event {

	static final String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved.";

	/**
	 * Constructs a new instance of ServerPlugin.
	 */
	public  ServerPlugin() 
	{
		this.name = LogHandler.getResource(EventNames.SERVER_PLUGIN); 
		this.category = LogHandler.getResource(EventCategories.SYSTEM);
		this.message = LogHandler.getResource(EventMessages.SERVER_PLUGIN);
		this.actions[EventActions.LOG_ACTION] = true;
		// Plugin registration is both logged and mailed.
		this.actions[EventActions.MAIL_ACTION] = true;
	}
}
