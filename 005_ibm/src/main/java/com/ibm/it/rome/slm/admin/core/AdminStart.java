/*
 * Singleton that brings the administration server up and down. getInstance creates the single
 * instance; initialize sets up the log handler and, only if adminCoreEnabled is true, obtains and
 * starts the AdminCore thread. shutdown stops that thread, waits for it, shuts down the logger and
 * clears the singleton, so a later getInstance builds a fresh instance. initialize must run before
 * shutdown, since shutdown uses the logger and the flag that initialize sets.
 */
package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.event.LogHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

/**
 * The class AdminStart starts and terminates the slm administration server.
 */
public class AdminStart
{
  private static AdminStart start = null;
  private AdminCore core;
  private LogHandler log;
  static Class adminStartClass;
  private static final TraceHandler.TraceFeeder trace =
    new TraceHandler.TraceFeeder
      (adminStartClass == null ?
        (adminStartClass = loadClass("com.ibm.it.rome.slm.admin.core.AdminStart")) :
         adminStartClass);

  /**
   * Recorded by initialize so that shutdown stops the core only when it was started.
   */
  private boolean isCoreEnabled;

  /**
   * The method getInstance gets the active instance of the AdminStart .
   *
   * @return AdminStart The active instance.
   */
  public static final synchronized AdminStart getInstance()
  {
    if (start == null)
    {
      System.out.println("Starting Admin Server");
      trace.log("Creating a new AdminStart");
      start = new AdminStart();
    }

    return start;
  }

  /**
   * The method initialize initializes the AdminStart .
   *
   * @throws SlmException Exception regarding the Slm.
   */
  public final synchronized void initialize () throws SlmException
  {
    trace.entry("initialize");

    trace.log("Setting up the admin logger...");
    log = LogHandler.getInstance();

    isCoreEnabled = SlmSystem.getInstance().getProperty("adminCoreEnabled").equalsIgnoreCase("true");

    if (isCoreEnabled)
    {
      trace.log("Setting up the admin core...");
      core = AdminCore.getInstance();
      core.start();
    }
    else
    {
      trace.log("Admin core thread id deactivated");
    }

    trace.exit("initialize");
  }

  /**
   * The method shutdown terminates the AdminStart .
   *
   * @throws SlmException Exception regarding the Slm.
   */
  public final synchronized void shutdown () throws SlmException
  {
    System.out.println("Begin administration server shutdown");
    trace.entry("shutdown");

    if (isCoreEnabled)
    {
      System.out.println("Shutting down the admin core ...");
      trace.log("Shutting down the admin core ...");
      // forceStop clears the core's running flag and interrupts it, so a sleep in its loop ends
      // early; join then waits up to 180000 ms, three minutes.
      core.forceStop ();
      try
      {
        core.join (60 * 1000 * 3); // wait a maximum of three minutes
      }
      catch (InterruptedException ignored)
      {
        System.err.println("Admin core terminated abnormally");
        trace.trace("Interrupted while joining the admin core");
      }
      core = null;
    }

    System.out.println("Shutting down the admin logger");
    trace.trace("Shutting down the admin logger");
    log.shutdown();
    log = null;

    // Clearing the static reference lets the next getInstance call create a new AdminStart.
    start = null;
    System.out.println("End administration server shutdown");
    trace.exit("shutdown");
  }

  private AdminStart()
  {
  }

  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
