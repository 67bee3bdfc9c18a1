/*
 * Builds a server-stop event: resource-key text for name, category and message, and the first two
 * actions enabled.
 */
package com.ibm.it.rome.slm.admin.event;

public class ServerStop extends Event
{

private static final int[] PROFILE_NOTIFICATION = {2, 6, 1};

	/** 
	 * Constructor
	 */
	public ServerStop()
		{
			super(PROFILE_NOTIFICATION);
			this.name = LogHandler.getResource("name.serverstop");
			this.category = LogHandler.getResource("category.system");
			this.message = LogHandler.getResource("message.serverstop");
			// Other action entries are left unchanged.
			this.actions[0] = true;
			this.actions[1] = true;
		}

}
