/*
 * Builds the server-start event, filling its name, category and message from resource keys and
 * setting its first two action flags.
 */
package com.ibm.it.rome.slm.admin.event;

public class ServerStart extends Event {

	private static final int[] PROFILE_NOTIFICATION = new int[] {
	        2
	        , 6
	        , 1 };

	public ServerStart() {
		super(PROFILE_NOTIFICATION);
		
		name = LogHandler.getResource(EventNames.SERVER_START);
		category = LogHandler.getResource("category.system");
		message = LogHandler.getResource("message.serverstart");

		actions[0] = true;
		actions[1] = true;
	}
}
