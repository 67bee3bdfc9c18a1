package com.ibm.it.rome.slm.runtime.event;

public class WakeupRequest extends Event {

	/**
	 * CTOR
	 */
	public WakeupRequest() {

		super();
		name = LogHandler.getResource("name.wakeuprequest");
		category = LogHandler.getResource("category.update");
		message = LogHandler.getResource("message.wakeuprequest");
		/** either true or false - actions[0] only is set as default */
		actions[0] = true;
		// Only the first action flag is enabled; the other two are cleared explicitly rather than
		// left at whatever Event initialised.
		actions[1] = false;
		actions[2] = false;
	}//end-CTOR

}//end-class
