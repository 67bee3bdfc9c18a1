/*
 * Runs the administration server's scheduler as one background thread. The constructor builds
 * eleven PeriodicTask objects, pairs each by array index with the property that gives its period
 * in minutes, and sets every task's base time, period and first due time. run waits five seconds,
 * then once a minute offers the current time to every task through checkAndRun until forceStop
 * clears the running flag. getInstance keeps a single instance, and run clears it on exit so the
 * next call builds a fresh thread, because a Thread object cannot be started twice.
 */
package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.util.TimeManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class AdminCore extends Thread {
    // static members
    static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";
    private static AdminCore core = null;
    private static final TraceHandler.TraceFeeder trace;
    
    // non-static members
    private SlmSystem system;
    /**
     * Set true in the constructor and cleared only by forceStop; run tests it before each pass and
     * before each sleep.
     */
    private boolean running;
    private long baseTime;
    private PeriodicTask[] periodicTask = null;
    private String[] taskPropertyName = null;

    /********************************************************************************/
    /* STATIC METHODS */
    /********************************************************************************/

    public static synchronized AdminCore getInstance() {
        if (core == null) {
            trace.log("Create a new AdminCore");
            core = new AdminCore();
        }
        return core;
    }

    /********************************************************************************/
    /* PUBLIC INSTANCE METHODS */
    /********************************************************************************/

    public boolean isRunning() {
        return running;
    }

    public void forceStop() {
        running = false;
        // The interrupt cuts short the one-minute sleep or the startup wait, so the thread sees
        // the cleared flag at once instead of after up to a minute.
        interrupt();
    }

    public void run() {
        final long MILLIS_PER_MINUTE = 60 * 1000;

        setName("AdminCore");
        trace.start("Administration server core thread is starting");

        // Stop the Admin Server core for a while
        trace.log("Waiting 5 seconds");
        try {
            // An interrupt here is swallowed; if forceStop caused it, the while test below finds
            // running false and the thread ends without running any task.
            sleep(5000);
        }
        catch (InterruptedException e) {
        }

        trace.log("Start working");

        while (running) {
            try {
                if (running) {
                    for (int i = 0; i < periodicTask.length; i++) {
                        periodicTask[i].checkAndRun(TimeManager.getTime());
                    }
                }
            }
            catch (Exception e) {
                // An ordinary exception from a task ends this pass early, so tasks later in the
                // array wait for the next pass; the loop itself goes on.
                trace.log("THIS IS AN UNEXPECTED EXECPTION : " + e.getMessage());
                trace.error(e);
            }
            catch (Throwable e) {
                System.err.println("A JVM ERROR HAS OCCURRED: " + e.getMessage());
                trace.log("THIS IS AN UNEXPECTED ERROR : " + e.getMessage());
                trace.error(e);
                // Errors and other non-Exception throwables are treated as fatal: after logging,
                // SlmInit.halt is called with this thread.
                SlmInit.halt(this);
            }
            finally {
                if (running) {
                    try {
                        sleep(MILLIS_PER_MINUTE);
                    }
                    catch (InterruptedException e) {
                        trace.trace("Interrupted while sleeping before next loop");
                    }
                }
            }
        }

        trace.log("Stop working");
        trace.stop("Core thread is ending");
        // Clearing the singleton lets getInstance build a new, startable AdminCore after this
        // thread has ended.
        core = null;
    }

    /********************************************************************************/
    /* PRIVATE INSTANCE AND STATIC METHODS */
    /********************************************************************************/

    private AdminCore() {
        running = true;
        system = SlmSystem.getInstance();
        // periodicTask and taskPropertyName are parallel arrays, where entry i of one names the
        // period property of entry i of the other, so both must keep the same length and order.
        periodicTask = new PeriodicTask[11];
        taskPropertyName = new String[11];
        periodicTask[0] = new ReloadRootAddressTask();
        periodicTask[1] = new ActivateProductsTask();
        periodicTask[2] = new CleanUsageTask();
        periodicTask[3] = new InventoryBuilderTask();
        periodicTask[4] = new AggregateUsageTask();
        periodicTask[5] = new CleanServiceTask();
        periodicTask[6] = new ServersInactivityCheckTask();
        periodicTask[7] = new AgentCheckTask();
        periodicTask[8] = new InactivateDuplicatedAgentsTask();
        periodicTask[9] = new CatalogBuilderTask();
        periodicTask[10] = new AgentCheckStatusTask();
        taskPropertyName[0] = "mailReloadPeriod";
        taskPropertyName[1] = "activateProductsPeriod";
        taskPropertyName[2] = "cleanUsagePeriod";
        taskPropertyName[3] = "productInventoryBuilderPeriod";
        taskPropertyName[4] = "aggregateUsagePeriod";
        taskPropertyName[5] = "cleanServicePeriod";
        taskPropertyName[6] = "serverInactivityCheckPeriod";
        taskPropertyName[7] = "agentCheckPeriod";
        taskPropertyName[8] = "inactivateDuplicatedAgentPeriod";
        taskPropertyName[9] = "catalogBuilderPeriod";
        taskPropertyName[10] = "agentCheckStatusPeriod";
        scheduleTasks();
    }

    /**
     * Every task gets the same base time and the same first due time, the moment of scheduling;
     * only their periods differ.
     */
    private void scheduleTasks() {
        baseTime = baseTime("adminBaseTime");
        long time = TimeManager.getTime();

        for (int i = 0; i < periodicTask.length; i++) {
            periodicTask[i].setBaseTime(baseTime);
            periodicTask[i].setPeriod(delayTime(taskPropertyName[i]));
            periodicTask[i].setNextTime(time);
            trace.data(periodicTask[i].getClass().getName() + ": time=" + new Date(periodicTask[i].getTime()) + ", period=" + periodicTask[i].getPeriod());
        }
    }

    private long delayTime(String p) {
        // Turns a period in minutes into milliseconds; for example, a value of 15 gives 15 × 60 ×
        // 1000 = 900000. A non-numeric value makes Long.parseLong throw NumberFormatException out
        // of the constructor.
        return ((Long.parseLong(system.getProperty(p)) * 60 * 1000));
    }

    private long baseTime(String p) {
        try {
            String s = system.getProperty(p);
            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.ITALY);
            // The property holds only a time of day, so a fixed date is placed before it and a
            // seconds field after it to form a string the Italian short date-time format can
            // parse.
            long time = df.parse("1/1/2000 " + s + ".00").getTime();
            trace.data("baseTime=" + time + "(" + new Date(time) + ")");
            return time;
        }
        catch (ParseException e) {
            // An unparseable value falls back to 0, the start of the epoch, instead of failing
            // construction.
            return 0;
        }
    }

    /********************************************************************************/
    /* STATIC INITIALIZATION */
    /********************************************************************************/

    static {
        trace = new TraceHandler.TraceFeeder(AdminCore.adminCoreClass != null ? AdminCore.adminCoreClass : (AdminCore.adminCoreClass = classForName("com.ibm.it.rome.slm.admin.core.AdminCore")));
    }

    /********************************************************************************/
    /* EXCEPTION HANDLING FOR STATIC INITIALIZATION OF TRACE */
    /********************************************************************************/

    static Class classForName(String name) {
        Class result = null;
        try {
            result = Class.forName(name);
        }
        catch (ClassNotFoundException cnfe) {
            // Rethrows a missing class as the unchecked NoClassDefFoundError, so the static
            // initializer needs no checked-exception handling.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
        return result;
    }

    static Class adminCoreClass; /* should be initialized to "null" */

}
