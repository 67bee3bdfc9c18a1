/*
 * Periodic job that notifies about servers reported as inactive. Each run takes the OIDs from
 * findInactive and loads each Server. If a server's warning time is older than the configured
 * limit, the job loads the server's customer and logs a ServerInactive event. It then stamps the
 * warning time with the current time and saves the server. Notifications for one server therefore
 * repeat at most once per inactivity interval.
 */
package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.admin.event.ServerInactive;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.TimeManager;

import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

/**
 * ServersInactivityCheckTask class
 *
 *
 */
public class ServersInactivityCheckTask extends PeriodicTask {
	
//----------------------------------------------------------------------
// Constants and static data members
//----------------------------------------------------------------------

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

//----------------------------------------------------------------------
// instance data fields - specific
//----------------------------------------------------------------------

	private long         maxServerInactivity;
	private ServerHome   myServerHome;

//----------------------------------------------------------------------
// constructors and lifecycle methods
//----------------------------------------------------------------------
	
	public ServersInactivityCheckTask() {
		super();
		// The property is in minutes and is stored in milliseconds, e.g. 30 becomes 1,800,000; a
		// non-numeric value makes construction throw NumberFormatException.
		maxServerInactivity = Long.parseLong(system.getProperty("maxServerInactivity"))*60000;
		myServerHome = new ServerHome();
	}
	
//----------------------------------------------------------------------
// other instance methods - specific
//----------------------------------------------------------------------

	public void run() {
		trace.entry("run()");

		try {
			Enumeration allOids = myServerHome.findInactive(); 
			while (allOids.hasMoreElements()) {
				// Read per server so the stamp saved below matches the moment this server was
				// checked.
				long now = TimeManager.getTime();
				long oid = ((Long)allOids.nextElement()).longValue();

				Server server = new Server();
				server.load(oid);

				String serverName = server.getName();
				Date warningTime = server.getWarningTime();
				trace.jdebug("run()", "Inactive server " + serverName);
				
				// Strictly greater: with a 1,800,000 ms limit, a warning at 10:00 and now at
				// exactly 10:30 gives no notification, one more millisecond does.
				if (now - warningTime.getTime() > maxServerInactivity) {
					Customer customer = new Customer();
					customer.load(server.getCustomerOid());
					trace.jlog("run()", "Performing server inactivity notification for server " + serverName);
					log.log(new ServerInactive(serverName, customer.getName()));
					// Each event is flushed before the new warning time is saved.
					log.flush();
					// Resetting the stamp restarts the interval, so the next notification needs
					// another full limit of inactivity.
					server.setWarningTime(new Date(now));
					server.save();					
				}
			}
		} catch (SlmException e) {
			trace.log("Slm exception occurred during AdminCore operation: server inactivity checking");
			e.formatMessages(Locale.US);
		}

		trace.exit("run()");
	}

}
