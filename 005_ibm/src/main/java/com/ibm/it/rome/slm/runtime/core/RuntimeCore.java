package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.runtime.event.ServerPlugin;
import com.ibm.it.rome.slm.runtime.event.WakeupRequest;
import com.ibm.it.rome.slm.runtime.license.LicenseManager;
import com.ibm.it.rome.slm.runtime.update.AgentUpdate;
import com.ibm.it.rome.slm.runtime.update.CatalogUpdate;
import com.ibm.it.rome.slm.runtime.update.EntitlementUpdate;
import com.ibm.it.rome.slm.runtime.update.EventUpdate;
import com.ibm.it.rome.slm.runtime.update.InactiveWarning;
import com.ibm.it.rome.slm.runtime.update.InventoryUpdate;
import com.ibm.it.rome.slm.runtime.update.TopologyUpdate;
import com.ibm.it.rome.slm.runtime.update.UnknownUpdate;
import com.ibm.it.rome.slm.scp.client.RuntimePluginClient;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This is the core of the Runtime server, a secondary thread that keeps the
 * RTM Server running; its duties are: <ul>
 * <li>keep inventory of agents</li>
 * <li>update the cache of registered agents</li>
 * <li>cleanup stale licenses</li>
 * <li>reload the e-mail recipients of the event log</li>
 * <li>plug the Runtime Server to the administration center</li>
 * <li>receive catalog, entitlements and topology from the administration
 * center</li>
 * <li>send plugged agents, inventory, unknown modules and usage snapshots to
 * the administration center</li> </ul>
 * 
 * This thread catches and reports exceptions; errors halt the Runtime Server.
 * It is never interrupted deliberately, except for requesting the job to stop.
 */
public class RuntimeCore extends Thread {
    /** The singleton instance of this class */
    private static RuntimeCore core = null;
    /** The application trace handler */
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
            RuntimeCore.class);
    /** The system manager handler */
    private SlmSystem system;
    /** The control table handler */
    private ControlManager control;
    /** The license data handler */
    private LicenseManager license;
    /** The concurrent runtime engine handler */
    private ConcurrentLock lock;
    /** The logging facility handler */
    private LogHandler.LogFeeder log;
    /** The message handler */
    private MessageGenerator.MessageFeeder message;
    /** Whether the loop is running */
    private boolean running = true;
    /** Whether we're starting up */
    private boolean startup = true;
    /** Whether the Runtime Server is plugged to the admin server */
    private boolean plugged;
    /** Whether to update the catalog file */
    private boolean updateCatalogFile = true;
    /** The base time for scheduling tasks */
    private long baseTime;
    /** The scheduling time for plugin attempts */
    private long runtimePluginTime;
    /** The delay for scheduling plugin attempts */
    private long runtimePluginPeriod;
    /** The scheduling time for inventory updates */
    private long inventoryUpdateTime;
    /** The delay for scheduling inventory updates */
    private long inventoryUpdatePeriod;
    /** The scheduling time for cache updates */
    private long cacheUpdateTime;
    /** The delay for scheduling cache updates */
    private long cacheUpdatePeriod;
    /** The scheduling time for license cleanup */
    private long licenseCleanupTime;
    /** The delay for scheduling license cleanup */
    private long licenseCleanupPeriod;
    /** The scheduling time for logger update */
    private long mailReloadTime;
    /** The delay for scheduling logger update */
    private long mailReloadPeriod;
    /** The scheduling time for usage snapshot */
    private long usageSnapshotTime;
    /** The delay for scheduling usage snapshot */
    private long usageSnapshotPeriod;
    /** The scheduling time for admin server uploads */
    private long adminUploadTime;
    /** The delay for scheduling admin server uploads */
    private long adminUploadPeriod;
    /** The scheduling time for admin server downloads */
    private long adminDownloadTime;
    /** The delay for scheduling admin server downloads */
    private long adminDownloadPeriod;
    /** milliseconds in a minute */
    private static final long MS_PER_MIN = 60*1000;
    /** milliseconds in an hour */
    private static final long MS_PER_HOUR = 60*60*1000;
    /** The maximum random delay in ms for a forced admin download */
    private static final long MAX_WAKEUP_DELAY = 10*60*1000;
    /** the key for runtime plugin attempts task */
    private static final String RP = "RuntimePlugin";
    /** the key for inventory update task */
    private static final String IU = "InventoryUpdate";
    /** the key for cache update task */
    private static final String CU = "CacheUpdate";
    /** the key for license cleanup task */
    private static final String LC = "LicenseCleanup";
    /** the key for mail reload task */
    private static final String MR = "MailReload";
    /** the key for usage snapshot task */
    private static final String US = "UsageSnapshot";
    /** the key for admin upload task */
    private static final String AU = "AdminUpload";
    /** the key for admin download task */
    private static final String AD = "AdminDownload";

    /**
     * Get the singleton instance of <code>RuntimeCore</code>;
     * creates the instance if it doesn't exist already
     * 
     * @return the singleton <code>RuntimeCore</code>
     */
    public static synchronized RuntimeCore getInstance() {
        // The instance is created lazily under the class lock, so concurrent callers share one
        // thread object; run() resets it to null on exit, so a later call builds a fresh,
        // unstarted thread.
        if (core == null) {
            trace.log("Create a new RuntimeCore");
            core = new RuntimeCore();
        }
        return core;
    }

    /**
     * Test whether the runtime core is still working
     * 
     * @return false if the thread must be stopped, true otherwise
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Test whether the Runtime Server has plugged on the administration center
     * 
     * @return true if the Runtime Server is currently plugged, false otherwise
     */
    public boolean isPlugged() {
        return plugged;
    }

    /**
     * Force the Runtime Server to plug on the administration center again at
     * the next scheduled plugin attempt
     */
    public void forcePlugin() {
        plugged = false;
    }

    /**
     * Select whether to update the catalog file
     * 
     * @param file true if the catalog file must be updated, false otherwise
     */
    public void setUpdateCatalogFile(boolean file) {
        updateCatalogFile = file;
    }

    /** Set the shutdown flag to stop the loop */
    public void forceStop() {
        // Clearing the flag first matters: the interrupt only cuts the one-minute sleep short, and
        // the loop then sees running as false and ends instead of starting another pass.
        running = false;
        // Each task step also checks running before its call, so a stop requested in the middle of
        // a pass skips the remaining work, but the task times are still advanced.
        interrupt();
    }

    /**
     * Log a wakeup request and reschedule the admin download after a random
     * delay of one to eleven minutes
     */
    public void forceDownload() {
        // A failure to log the wakeup request is ignored; the reschedule below must happen
        // regardless.
        try {
            log.log(new WakeupRequest());
        } catch (SlmException x) {
        }
        long now = System.currentTimeMillis();
        // Math.random() is in [0,1), so the delay is 60000 + [0, 600000) ms, that is from one up
        // to just under eleven minutes; the int cast is safe because the value never exceeds
        // 660000.
        int delay = (int)(MAX_WAKEUP_DELAY*Math.random()+MAX_WAKEUP_DELAY/10);
        // The delay is passed as the period, so the download lands on the next multiple of the
        // delay after the base time, not exactly delay ms from now; the regular period resumes
        // after that download runs.
        adminDownloadTime = nextTime(AD,baseTime,delay,now);
    }

    /**
     * Get the concurrent lock object for controlling the concurrent access to
     * administration events
     * 
     * @return the <code>ConcurrentLock</code>
     */
    public ConcurrentLock getConcurrentLock() {
        return lock;
    }

    /**
     * Update the runtime data with the customer and server names. The server
     * name is always accepted. The customer name can be changed only before
     * the first plugin: once the Runtime Server has a server ID, the name of
     * the customer is fixed and a mismatching name is not saved.
     * 
     * @param serverName the new server name
     * @param customerName the new customer name
     * @return false if the customer name was refused or a value could not be
     *         stored, true otherwise
     */
    public boolean updateRuntimeData(final String serverName,
            final String customerName) {
        trace.entry("updateRuntimeData");
        boolean ok = true;
        trace.trace("Checking customer name ...");
        // The stored values are compared against the arguments, so a null argument counts as a
        // change and is passed on to setControl.
        if (!control.getControl("organizationName").equals(customerName)) {
            // A stored server ID other than zero means a plugin has been accepted; the ID is
            // parsed as a number, so a non-numeric stored value throws NumberFormatException.
            if (Long.parseLong(control.getControl("serverID")) != 0) {
                trace.log("CUSTOMER CAN'T CHANGE: the server has plugged in");
                message.log(new SlmMessage("CODCS6006E",
                        new Object[] { control.getControl("organizationName") }));
                ok = false;
            } else {
                trace.data("Setting customer name to {0}", customerName);
                // The non-short-circuit & is used so the result of every store is folded into ok.
                ok = ok & control.setControl("organizationName", customerName);
            }
        }
        // The server name is checked even when the customer name was refused, so one call can
        // report false and still store a new server name.
        trace.trace("Checking server name ...");
        if (!control.getControl("serverName").equals(serverName)) {
            trace.data("Setting server name to {0}", serverName);
            ok = ok & control.setControl("serverName", serverName);
        }
        trace.exit("updateRuntimeData");
        return ok;
    }

    /**
     * Create all the underlying handlers and run the main loop; each task is
     * executed when its scheduled time has come. Exceptions are traced and
     * the loop goes on; errors halt the Runtime Server.
     */
    public void run() {
        setName("RuntimeCore");
        trace.start("Core thread is starting");
        trace.log("Start working");
        //
        // Prepare all the required objects
        license = LicenseManager.getInstance();
        CacheBuilder cache = CacheBuilder.getInstance();
        CatalogBuilder catalog = CatalogBuilder.getInstance();
        UnknownDetection checker = new UnknownDetection();
        AgentUpdate agentUpdate = new AgentUpdate();
        InventoryUpdate inventoryUpdate = new InventoryUpdate();
        InactiveWarning inactiveWarning = new InactiveWarning();
        TopologyUpdate topologyUpdate = new TopologyUpdate();
        EntitlementUpdate entitlementUpdate = new EntitlementUpdate();
        EventUpdate eventUpdate = new EventUpdate();
        UnknownUpdate unknownUpdate = new UnknownUpdate();
        CatalogUpdate catalogUpdate = new CatalogUpdate();
        //
        // Try to plug in as the first operation
        plugged = plugin();
        //
        // Beginning of the main loop: it executes each of the following
        // operations when its scheduled time has been reached
        long time = 0;
        while (running) {
            try {
                long now = System.currentTimeMillis();
                // A clock moved backwards would leave every task scheduled far in the future;
                // recomputing all times from the new clock avoids waiting out the gap.
                if (now < time) {
                    trace.log("The system clock has been moved back ...");
                    scheduleTasks();
                }
                time = now;
                // Plugin retries run only while unplugged; forcePlugin() clears the flag so the
                // next due attempt plugs again.
                if (now >= runtimePluginTime && !plugged) {
                    trace.trace("Trying plugin again");
                    if (running) {
                        plugged = plugin();
                    }
                    // Each task is rescheduled from now, so missed runs are not repeated: a task
                    // late by several periods runs once and then waits for the next grid slot.
                    runtimePluginTime = nextTime(RP,baseTime,runtimePluginPeriod,now);
                }
                if (now >= inventoryUpdateTime) {
                    trace.trace("Updating inventory");
                    if (running) {
                        checker.updateAgentsInventory();
                    }
                    inventoryUpdateTime = nextTime(IU,baseTime,inventoryUpdatePeriod,now);
                }
                if (now >= cacheUpdateTime) {
                    trace.trace("Updating runtime cache");
                    if (running) {
                        checker.updateRuntimeCache();
                    }
                    if (running) {
                        cache.cacheRegisteredComponents();
                    }
                    if (running) {
                        cache.reloadRuntimeCache();
                    }
                    cacheUpdateTime = nextTime(CU,baseTime,cacheUpdatePeriod,now);
                }
                if (now >= licenseCleanupTime) {
                    trace.trace("Cleaning stale licenses");
                    if (running) {
                        license.cleanupAllStaleLicenses();
                    }
                    if (running) {
                        license.regrantExpiredLicenses();
                    }
                    licenseCleanupTime = nextTime(LC,baseTime,licenseCleanupPeriod,now);
                }
                if (now >= mailReloadTime) {
                    trace.trace("Reloading e-mail recipients");
                    if (running) {
                        LogHandler.reloadRecipients();
                    }
                    mailReloadTime = nextTime(MR,baseTime,mailReloadPeriod,now);
                }
                // Usage snapshots and uploads are skipped while unplugged, but their times are not
                // advanced, so they run on the first pass after a successful plugin.
                if (now >= usageSnapshotTime && plugged) {
                    trace.trace("Sending usage snapshot");
                    if (running) {
                        sendUsageSnapshot(eventUpdate);
                    }
                    usageSnapshotTime = nextTime(US,baseTime,usageSnapshotPeriod,now);
                }
                if (now >= adminUploadTime && plugged) {
                    trace.trace("Uploading data to admin server");
                    if (running) {
                        agentUpdate.sendPluggedAgents();
                    }
                    if (running) {
                        inventoryUpdate.sendAgentsInventory();
                    }
                    if (running) {
                        inactiveWarning.findInactiveAgents();
                    }
                    if (running) {
                        unknownUpdate.sendUnknownModules();
                    }
                    adminUploadTime = nextTime(AU,baseTime,adminUploadPeriod,now);
                }
                // The startup flag forces one download on the first plugged pass regardless of
                // schedule; it is cleared before the downloads so a failure does not retry it
                // every minute.
                if ((now >= adminDownloadTime || startup) && plugged) {
                    trace.trace("Downloading data from admin server");
                    startup = false;
                    if (running) {
                        topologyUpdate.receiveTopology();
                    }
                    if (running) {
                        catalogUpdate.receiveCatalog();
                    }
                    if (running) {
                        entitlementUpdate.receiveEntitlement();
                    }
                    if (running) {
                        // The cache is reloaded after topology, catalog and entitlements arrive so
                        // it reflects the downloaded data before the catalog is exported.
                        cache.reloadRuntimeCache();
                    }
                    if (running && updateCatalogFile) {
                        catalog.exportCatalog();
                    }
                    adminDownloadTime = nextTime(AD,baseTime,adminDownloadPeriod,now);
                }
            } catch (SlmException x) {
                trace.log("An exception occurred while executing a background task");
                trace.trace("Error code: {0}", x.getErrorCode());
                trace.error(x);
            } catch (Exception x) {
                // this is for exceptions which should be reported rather than
                // merely traced
                trace.log("THIS IS AN UNEXPECTED EXCEPTION : "+x.getMessage());
                trace.error(x);
            } catch (Throwable x) {
                // this is for errors that shouldn't be eaten up; the Runtime
                // Server is halted
                System.err.println("A JVM ERROR HAS OCCURRED: "+x.getMessage());
                trace.log("THIS IS AN UNEXPECTED ERROR : "+x.getMessage());
                trace.error(x);
                // Errors (not exceptions) halt the whole Runtime Server rather than leaving the
                // loop running in an unknown state.
                SlmInit.halt(this);
            } finally {
                // do this sleep always, even if an exception occurred
                if (running) {
                    try {
                        // The loop resolution is one minute, so tasks can start up to about a
                        // minute after their scheduled time.
                        Thread.sleep(MS_PER_MIN);
                    } catch (InterruptedException x) {
                        trace.trace("Interrupted while sleeping before next loop");
                    }
                }
            }
        }
        trace.log("Stop working");
        trace.stop("Core thread is ending");
        // Clearing the singleton lets getInstance() create a new thread, since a finished Thread
        // cannot be started again.
        core = null;
    }

    /**
     * Collect usage data and send a snapshot to the administration center.
     * @param update the update object
     * @return false if some error occurred, true otherwise
     */
    private boolean sendUsageSnapshot(final EventUpdate update) {
        trace.entry("sendUsageSnapshot");
        ArrayList usage = new ArrayList();
        // The snapshot is taken first and the event log is flushed before sending, so pending
        // logged events are written before the usage events go out; if the flush fails nothing is
        // sent.
        long time = license.synchSnapshot(usage);
        LogHandler.LogFeeder logger = new LogHandler.LogFeeder();
        try {
            logger.flush();
        } catch (SlmException x) {
            trace.exit("sendUsageSnapshot");
            return false;
        }
        update.sendEvents(usage,time,true);
        trace.exit("sendUsageSnapshot");
        return true;
    }

    /**
     * Plugin on the admin server; this operation may be executed even if the
     * server plugged in the past. Stored IDs are kept if already set.
     * 
     * @return true if a plugin was accepted on the administration server, false
     *         otherwise
     */
    private boolean plugin() {
        trace.entry("plugin");
        trace.log("Plugging on the admin server");
        RuntimePluginClient plugin = new RuntimePluginClient();
        // The version string is sent to the admin server as part of the plugin request.
        plugin.setRuntimeVersion("2.1");
        if (plugin.execute()) {
            trace.log("Communication successful");
            int ret = plugin.getReturnCode();
            switch (ret) {
            case 0:
                trace.log("Plugin accepted on the admin server");
                // Server and transaction IDs are stored only when none is set yet, so re-plugging
                // never replaces an existing ID.
                update("serverID",plugin.getRuntimeID());
                update("usageTransactionID",plugin.getTransactionID());
                // log the plugin event; failures are ignored
                try {
                    log.log(new ServerPlugin());
                } catch (SlmException x) {
                }
                trace.exit("plugin");
                return true;
            case -501:
                trace.log("Plugin refused: unknown server");
                trace.exit("plugin");
                return false;
            case -503:
                trace.log("Plugin refused: illegal update");
                trace.exit("plugin");
                return false;
            case -508:
                trace.log("Plugin refused: authentication failed");
                trace.exit("plugin");
                return false;
            case -999:
                trace.log("Internal error on admin server");
                trace.exit("plugin");
                return false;
            default:
                trace.log("Unknown return code: value "+ret);
                trace.exit("plugin");
                return false;
            }
        } else {
            trace.log("Communication error: execute()");
            trace.exit("plugin");
            return false;
        }
    }

    /**
     * Update an ID value in the control table, unless a non-zero value is
     * already stored
     * @param id the ID name
     * @param value the ID value
     */
    private void update(final String id,final long value) {
        final String old = control.getControl(id);
        // An ID counts as set when its stored value parses to a non-zero number; a non-numeric
        // value throws NumberFormatException.
        if (Long.parseLong(old) != 0) {
            trace.data("Keeping stored ID: "+id+"="+old);
            return;
        }
        final String now = Long.toString(value);
        trace.data("Updating ID: "+id+"="+now);
        control.setControl(id,now);
    }

    /**
     * The constructor for the thread object; here we create the handlers used
     * by this thread and schedule all the tasks.
     */
    private RuntimeCore() {
        //
        // Create all the required handlers
        log = new LogHandler.LogFeeder();
        message = new MessageGenerator.MessageFeeder(this);
        system = SlmSystem.getInstance();
        control = ControlManager.getInstance();
        lock = new ConcurrentLock();
        //
        // Schedule all the tasks for next execution times
        scheduleTasks();
    }

    /**
     * Read the base time and periods from the system properties and schedule
     * all tasks for their next execution point in time.
     */
    private void scheduleTasks() {
        baseTime = baseTime("runtimeBaseTime");
        runtimePluginPeriod = delayTime("runtimePluginPeriod");
        inventoryUpdatePeriod = delayTime("inventoryUpdatePeriod");
        cacheUpdatePeriod = delayTime("cacheUpdatePeriod");
        licenseCleanupPeriod = delayTime("licenseCleanupPeriod");
        mailReloadPeriod = delayTime("mailReloadPeriod");
        usageSnapshotPeriod = delayTime("usageSnapshotPeriod");
        adminUploadPeriod = delayTime("adminUploadPeriod");
        adminDownloadPeriod = delayTime("adminDownloadPeriod");
        long now = System.currentTimeMillis();
        runtimePluginTime = nextTime(RP,baseTime,runtimePluginPeriod,now);
        inventoryUpdateTime = nextTime(IU,baseTime,inventoryUpdatePeriod,now);
        cacheUpdateTime = nextTime(CU,baseTime,cacheUpdatePeriod,now);
        licenseCleanupTime = nextTime(LC,baseTime,licenseCleanupPeriod,now);
        mailReloadTime = nextTime(MR,baseTime,mailReloadPeriod,now);
        usageSnapshotTime = nextTime(US,baseTime,usageSnapshotPeriod,now);
        adminUploadTime = nextTime(AU,baseTime,adminUploadPeriod,now);
        adminDownloadTime = nextTime(AD,baseTime,adminDownloadPeriod,now);
    }
    
    /**
     * Rounds up a point in time to the first future moment in which an activity
     * scheduled by the period and base time properties can be executed
     * 
     * @param task the task identifier
     * @param base the base point in time as a millisecond time stamp
     * @param period the period for scheduling the task as a millisecond time span
     * @param now the old point in time as a millisecond time stamp
     * @return the new point in time as a millisecond time stamp
     */
    private long nextTime(String task,long base,long period,long now) {
        // Calculate the start point as the first possible occurrence
        long next = ((now-base)/period+1)*period+base;
        // If the period is a multiple of two or three hours, correct the start
        // point so that it matches again when daylight changes
        if (period % (2*MS_PER_HOUR) == 0 || period % (3*MS_PER_HOUR) == 0) {
            next = next-correctDayLightTime(next);
            // The shift back can land in the past, in which case one more period is added to keep
            // the result in the future.
            if (next < now) {
                next = next+period;
            }
        }
        Object[] items = new Object[] { task, new Date(next) };
        trace.data("Next scheduled time for {0} task is {1}",items);
        // Return the ready point in time
        return next;
    }
    
    /**
     * Calculate the delay time for scheduling an activity; the delay time is in
     * minutes and must be converted to milliseconds.
     * 
     * @param name the property name
     * @return the delay time in milliseconds
     */
    private long delayTime(String name) {
        String hhmm = system.getProperty(name);
        // The property holds whole minutes; a non-numeric value throws NumberFormatException out
        // of scheduleTasks.
        long mmss = Long.parseLong(hhmm);
        return mmss*MS_PER_MIN;
    }
    
    /**
     * Calculate the base time for scheduling an activity.
     * 
     * @param name the property name
     * @return the base time in milliseconds, or 0 if it cannot be parsed
     */
    private long baseTime(String name) {
        try {
            String hhmm = system.getProperty(name);
            DateFormat form = DateFormat.getDateTimeInstance(
                    DateFormat.SHORT, DateFormat.SHORT, Locale.ITALY);
            // The time of day is parsed on a fixed date with the Italian short pattern, so the
            // property is read as hours and minutes in the form that pattern expects, in the
            // default time zone; a value that fails to parse falls back to 0, the epoch.
            return form.parse("1/1/2000 "+hhmm+".00").getTime();
        } catch (ParseException x) {
            return 0L;
        }
    }
    
    /**
     * Return a correction delta for compensating daylight saving time changes.
     * This is positive for daylight saving time and zero otherwise, thus it
     * must be subtracted from the original time to reach the correct time of
     * day.
     * 
     * @param time the local time in milliseconds
     * @return 3600000 or 0 for daylight or normal saving time respectively
     */
    private long correctDayLightTime(long time) {
        TimeZone zone = TimeZone.getDefault();
        Date date = new Date(time);
        // The result depends only on the default zone, so a zone without daylight saving always
        // gives 0.
        if (zone.useDaylightTime() && zone.inDaylightTime(date)) {
            return MS_PER_HOUR;
        } else {
            return 0;
        }
    }

}
