/*
 * Periodic task that walks the servers ServerHome reports as inactive and, for each whose warning
 * time is older than maxServerInactivity, logs a ServerInactive event and saves the current time
 * as its new warning time. Because the warning time is reset, the same server is notified again
 * only after another full period has passed.
 */
package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.admin.event.ServerInactive;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

public class ServersInactivityCheckTask extends PeriodicTask
{
  /**
   * Property is in minutes, converted to milliseconds; 30 becomes 1800000.
   */
  private long            maxServerInactivity   = Long.parseLong(system.getProperty("maxServerInactivity")) * 60 * 1000; // minutes
  private ServerHome myServerHome = new ServerHome();

  /**
   *
   * Notify the inactive servers whose last warning is older than the maximum inactivity
   */
  public void run()
  {
    trace.entry("run()");

    try
    {
      Enumeration en = myServerHome.findInactive();

      while (en.hasMoreElements())
      {
        long now = System.currentTimeMillis();
        long id = ((Long)en.nextElement()).longValue();
        Server myServer = new Server();
        myServer.load(id);
        String serverName = myServer.getName();
        Date warningTime = myServer.getWarningTime();
        trace.debug("Inactive server " + serverName);
        // Example with 30 minutes: a warning 31 minutes old exceeds 1800000 ms and triggers a
        // notification; one exactly 30 minutes old does not, since the test is strictly greater.
        if (now - warningTime.getTime() > maxServerInactivity)
        {
          trace.log("Performing server inactivity notification for server " + serverName);
          log.log(new ServerInactive(serverName));
          log.flush();
          myServer.setWarningTime(new Date(now));
          myServer.save();
        }
      }
    }
    catch (SlmException se)
    {
      trace.log("Slm exception occurred during AdminCore operation: server inactivity checking");
      se.formatMessages(Locale.US);
    }

    trace.exit("run()");
  }
}
