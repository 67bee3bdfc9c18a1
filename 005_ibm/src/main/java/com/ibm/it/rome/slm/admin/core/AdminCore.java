package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.admin.blservices.ServersWakeUp;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

/**
 * Single background thread that wakes about every minute and runs each due periodic task,
 * resetting schedules when the system clock moves backwards.
 */
public class AdminCore extends Thread
{
  private static AdminCore core = null;
  static Class adminCoreClass;
  /**
   * The class object is cached in adminCoreClass so that the lookup by name runs only once.
   */
  private static final TraceHandler.TraceFeeder trace =
    new TraceHandler.TraceFeeder
      (adminCoreClass == null ?
        (adminCoreClass = loadClass("com.ibm.it.rome.slm.admin.core.AdminCore")) :
         adminCoreClass);

  private SlmSystem system;

  private boolean running;

  private long baseTime;            // base time for activation
  private PeriodicTask[] periodicTask = null;
  private String[] taskPropertyName = null;

  private ServersWakeUpTask serversWakeUpTask; // serversWakeUp


  /**
   * The method getInstance gets the active instance of the AdminCore .
   *
   * @return AdminCore The active instance.
   */
  public static synchronized AdminCore getInstance()
  {
    if (core == null)
    {
      trace.log("Create a new AdminCore");
      core = new AdminCore();
    }

    return core;
  }

  /**
   * The method isRunning checks if the AdminCore is currently running.
   *
   * @return Returns true when the AdminCore is currently running.
   */
  public boolean isRunning()
  {
    return running;
  }

  /**
   * The method forceStop stops the AdminCore.
   */
  public void forceStop()
  {
    running = false;
    // The interrupt cuts short the sleep in run, so the loop sees running == false without waiting
    // up to a minute.
    interrupt();
  }

  //--------------------- implements Runnable---------------

  public void run()
  {
    long sysCurr = System.currentTimeMillis();
    long sysPrev = 0;
    long sysWake = 0;

    setName("AdminCore");

    trace.start("Administration server core thread is starting");
    trace.log("Waiting 5 seconds");
    try
    {
      Thread.sleep(5000);
    } catch (InterruptedException ignored) { }

    trace.log("Start working");

    try
    {
      ControlHandler ch = new ControlHandler();
      // The time of the last servers wake-up. If it cannot be read, sysWake stays 0 and no offline
      // clock change is detected.
      sysWake = ch.getDateTime("LAST_SERVERS_WAKE_UP_TIME").getTime();
    }
    catch (SlmException e)
    {
      trace.error(e);
    }

    // Check if the system clock was moved back
    if (sysCurr < sysWake)
    {
      trace.log("The system clock has been moved back.");
      offlineTimeUpdate();
    }
    else
    {
      trace.log ("No offline time move detected");
    }

    while (running)
    {
      try
      {
        sysCurr = System.currentTimeMillis();
        // sysPrev starts at 0, so this check can only fire from the second loop onward.
        if (sysCurr < sysPrev)
        {
          trace.log("The system clock has been moved back ...");
            // reset times and perform servers complete refresh and status update
          scheduleTasks();
          onlineTimeUpdate();
        }
        sysPrev = sysCurr;

        if (running)
        {
          // call through all the periodic tasks
          for (int i=0;i<periodicTask.length;i++)
          {
            periodicTask[i].checkAndRun(sysCurr);
          }
        }
      }
      catch (Exception e)
      {
        trace.log("THIS IS AN UNEXPECTED EXECPTION : " + e.getMessage());
        trace.error(e);
      }
      catch (Throwable e)
      {
        System.err.println("A JVM ERROR HAS OCCURRED: " + e.getMessage());
        trace.log("THIS IS AN UNEXPECTED ERROR : " + e.getMessage());
        trace.error(e);
        SlmInit.halt(this);
      }
      finally
      {
        if (running)
        {
          try
          {
            Thread.sleep(60000);
          }
          catch (InterruptedException e)
          {
            trace.trace("Interrupted while sleeping before next loop");
          }
        }
      }
    } // main while loop

    trace.log("Stop working");

    trace.stop("Core thread is ending");

    // Clears the singleton so that getInstance builds a new core after a stop.
    core = null;
  }

  /**
   * The constructor AdminCore constructs the AdminCore .
   */
  private AdminCore()
  {
    running = true;

    system = SlmSystem.getInstance();

    // The periodicTask and taskPropertyName arrays are parallel: index i of each must describe the
    // same task.
    periodicTask = new PeriodicTask[9];
    taskPropertyName = new String[9];

    //.............adding a periodic task...................
    periodicTask[0] = new ReloadRootAddressTask();
    periodicTask[1] = new ActivateProductsTask();
    periodicTask[2] = new DistributeLicensesTask();
    periodicTask[3] = new ServersWakeUpTask();
    periodicTask[4] = new CleanUsageTask();
    periodicTask[5] = new AggregateUsageTask();
    periodicTask[6] = new CleanServiceTask();
    periodicTask[7] = new ServersInactivityCheckTask();
    periodicTask[8] = new AgentOfflineSyncTask();
    //......................................................

    //................property name table...................
    taskPropertyName[0] = "mailReloadPeriod";
    taskPropertyName[1] = "activateProductsPeriod";
    taskPropertyName[2] = "licenseDistributionPeriod";
    taskPropertyName[3] = "serverWakeUpPeriod";
    taskPropertyName[4] = "cleanUsagePeriod";
    taskPropertyName[5] = "aggregateUsagePeriod";
    taskPropertyName[6] = "cleanServicePeriod";
    taskPropertyName[7] = "serverInactivityCheckPeriod";
    taskPropertyName[8] = "agentSyncUpdatePeriod";
    //........................................................

    serversWakeUpTask = (ServersWakeUpTask) periodicTask[3]; // warning on the task position

    scheduleTasks();
  }

  /**
   * The method scheduleTasks schedules the periodic tasks on the configuration parameters.
   */
  private void scheduleTasks()
  {
    baseTime = baseTime("adminBaseTime");

    long now = System.currentTimeMillis();

    for (int i=0;i<periodicTask.length;i++)
    {
      periodicTask[i].setBaseTime(baseTime);
      periodicTask[i].setPeriod(delayTime(taskPropertyName[i]));
      // Every task is due now; setNextTime presumably aligns the next run to baseTime and the
      // period.
      periodicTask[i].setNextTime(now);

      //....................... table update.................
      trace.data (periodicTask[i].getClass().getName() +
                  ": time=" + new Date(periodicTask[i].getTime()) +
                  ", period=" + periodicTask[i].getPeriod());
    }

    //
    // serverWakeUp
    //
    serversWakeUpTask.setEnabled(Boolean.valueOf(system.getProperty( "serverWakeUpEnabled")));

    trace.data("serversWakeUpEnabled="+serversWakeUpTask.enabled);
  }

  /**
   * The method offlineTimeUpdate forces a complete refresh of the servers and resets their warning times after the
   * system clock was moved back while the AdminCore was not active.
   */
  void offlineTimeUpdate()
  {
    ServerHome home = new ServerHome();

    try
    {
      trace.debug("Force complete refresh of servers");
      home.forceAllServers();

      trace.debug("Setting null all the servers' warning times");
      resetWarningTimes();
    }
    catch(SlmException ex)
    {
      trace.error(ex);
      ex.formatMessages(Locale.US);
    }
  }

  /**
   * The method onlineTimeUpdate forces a complete refresh of the servers, wakes them up if enabled and resets their
   * warning times after the system clock was moved back while the AdminCore was active.
   */
  void onlineTimeUpdate()
  {
    ServerHome home = new ServerHome();
    ServersWakeUp wakeUpService = new ServersWakeUp();

    try
    {
      trace.debug("Force complete refresh of servers");
      home.forceAllServers();

      trace.debug("Perform wakeup");
      if (serversWakeUpTask.isEnabled()) wakeUpService.wakeUp();

      trace.debug("Setting null all servers' warning times");
      resetWarningTimes();
    }
    catch(SlmException ex)
    {
      trace.error(ex);
      ex.formatMessages(Locale.US);
    }
  }

  private void resetWarningTimes() throws SlmException
  {
    Enumeration en = (new ServerHome()).findAll();

    while (en.hasMoreElements())
    {
      Long id = (Long)en.nextElement();

      Server myServer = new Server();
      myServer.load(id);
      // Sets the warning time to now, which restarts the inactivity timer for each server.
      myServer.setWarningTime(new Date(System.currentTimeMillis()));
      myServer.save();
    }
  }

  /**
   * The method delayTime returns the delay time between one activations and the next one (expressed in milliseconds).
   *
   * @param propertyName - The name of the delay time property, in minutes
   * @return Returns the delay time between one activations and the next.
   */
  private long delayTime(String propertyName)
  {
    // Property values are in minutes. For example, 30 gives 1000*60*30 = 1,800,000 ms. A missing
    // or non-numeric value throws NumberFormatException.
    return 1000 * 60 * Long.parseLong(system.getProperty(propertyName));
  }


  /**
   * The method baseTime returns the activation base time in milliseconds since the epoch, taken on 1 January 2000 at
   * the time of day given by the property.
   *
   * @param propertyName - The name of the base time property
   * @return Returns the activation base time in milliseconds, or 0 if it cannot be parsed.
   */
  private long baseTime (String propertyName)
  {
    try
    {
      String item = system.getProperty(propertyName) ;
      // The Italian short format is day/month/year hours.minutes. Appending ".00" to a value such
      // as "02.30" gives "1/1/2000 02.30.00".
      Date myDate = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, java.util.Locale.ITALY)
                          .parse("1/1/2000 " + item + ".00");

      long time = myDate.getTime();

      trace.data("baseTime=" + time + "(" + new Date(time) + ")");

      return myDate.getTime();
    }
    catch (ParseException ex)
    {
      // If the value cannot be parsed, the base time falls back to 0, the epoch.
      return 0;
    }
  }

  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Converts the checked lookup failure into an Error, so a failure during static
      // initialisation cannot be ignored.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


}
