package com.ibm.license.mgmt.scheduler;

import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.access.MessageGenerator;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.message.SlmMessage;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Calendar;
import java.util.Date;

/**
 * Initializes the system core tasks.
 * <p/>
 * Each core task is run once after an initial delay and
 * then scheduled periodically.
 * <p/>
 * When all the core tasks are initialized the Task Scheduler
 * functionality is made available to other parts of the system
 * so they can schedule other tasks.
 * <p/>
 *
 */

public abstract class TasksManager {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    private MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(this);
    private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
    /**
     * Delay in milliseconds before each core task's first run-once execution.
     */
    private long initialDelay = 5000;
    
    
    private TaskScheduler ts = null;
    // Indicates whether the list of core tasks was initialized
    private boolean tasksInitialized = false;
    
    /**
     * Creates Task Scheduler as appropriate to the given system.
     *
     * @return the Task Scheduler
     */
    protected abstract TaskScheduler createTaskScheduler();


    public void setInitialDelay(long initialDelay) {
        trace.entry("setInitialDelay");
        this.initialDelay = initialDelay;
        trace.exit("setInitialDelay");
    }   
    
    
    /**
     * @return Return the delay time (in milliseconds) for the initial task execution. 
     */
    public long getInitialDelay() {
        trace.entry("getInitialDelay");
        trace.exit("getInitialDelay");
        return this.initialDelay;
    }
    
    
    
    
    //===========================================================================
    
    
    /**
     * Initializes the core tasks that should be added to
     * the Task Scheduler. The tasks are initialized only once;
     * later calls have no effect.
     *
     * @param taskClassNames - Names of classes that implement periodical tasks.
     */
    public void initializeTasks(String[] taskClassNames) throws SlmException {
        trace.entry("initializeTasks");
        
        // Later calls return here. The flag is set even when some task classes failed to load or
        // schedule, so failed tasks are not retried.
        if (tasksInitialized) {
            trace.jlog("initialize", "The core tasks have been already initialized");
            return;
        }
        
        for(String taskClassName : taskClassNames) {
            try {
                Class<?> taskClass = Class.forName(taskClassName);
                // Each class needs an accessible no-argument constructor and must extend
                // AbstractTask; otherwise the matching exception is logged as CODIF8021E.
                AbstractTask task = (AbstractTask) taskClass.newInstance();

                long delay = task.getDelay();
                Date startAtDate = task.getStartDate();

                // 1) Run task once
                ts.runTaskOnce(task, getInitialDelay());
                trace.jlog("initializeTasks", String.format("Task has been started [name: %s, delay (mins): %d, startDate: %s]",
                        task.getName(),
                        delay / (60 * 1000),
                        startAtDate));


                // 2) Schedule general task
                
                // If the task start time not specified
                if (startAtDate == null) {
                    // Example: initial delay 5000 ms, task delay 3600000 ms. The first periodic
                    // run is at 3605000 ms, one period after the run-once execution.
                    ts.scheduleTask(task, getInitialDelay() + delay, delay);
                } else {
                    // If the start time is past or less than 10 seconds away,
                    // move it one day forward.
                    long current = (new Date()).getTime();
                    // Example: start date 8000 ms ahead is under 10000 ms, so it moves to the same
                    // time tomorrow. The 10-second margin avoids scheduling a start that may
                    // already have passed by the time the timer is created.
                    if (startAtDate.getTime() - current < 10000) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(startAtDate);
                        // Only one day is added. A start date more than a day in the past is still
                        // in the past after the shift.
                        calendar.add(Calendar.DAY_OF_YEAR, 1);
                        startAtDate = calendar.getTime();
                    }
                    ts.scheduleTask(task, startAtDate, delay);
                }

            } catch (ClassNotFoundException e) {
                trace.log("Could not find following periodic task class: " + taskClassName);
                trace.error(e);
                logMessage("CODIF8021E", null);
            } catch (IllegalAccessException e) {
                trace.log("Could not instantiate following periodic task class: " + taskClassName);
                trace.error(e);
                logMessage("CODIF8021E", null);
            } catch (InstantiationException e) {
                trace.log("Could not instantiate following periodic task class: " + taskClassName);
                trace.error(e);
                logMessage("CODIF8021E", null);
            } catch (SlmException e) {
                trace.log("Could not schedule periodic task implemented by class: " + taskClassName);
                trace.error(e);
                logMessage("CODIF8021E", null);
            }
        }

        tasksInitialized = true;
        trace.exit("initializeTasks");
    }

    
    
    /**
     * Starts the core of the SLM. In particular, creates the Task Scheduler.
     */
    public synchronized void initialize() throws SlmException {
        trace.entry("initialize");
    
        // The core, including the scheduler, starts only when the coreEnabled property equals
        // "true", compared case-insensitively.
        if(SlmSystem.getInstance().getProperty("coreEnabled").equalsIgnoreCase("true")) {
            trace.log("Starting the Administration Server core...");

            // Created once; repeated initialize calls keep the same scheduler and its timers.
            if (ts == null) { 
                ts = this.createTaskScheduler();
            }
           
        } else {
            trace.log("Administration Server core and batch reporting component are disabled.");
        }
           
        trace.exit("initialize");
    }
    
    
    
    
    /**
     * Interface for cancelling executed tasks during application shutdown  
     */
    public synchronized void terminate() throws SlmException {
        trace.entry("terminateTasks");
        
        if (ts != null) {
            // Cancels both periodic and run-once timers. Nothing happens if the core was never
            // enabled.
            ts.cancelAll();
        }
        
        trace.exit("terminateTasks");
    }
    
    
    /**
     * Returns the Task Scheduler instance, which is responsible of
     * scheduling and controling tasks.
     *
     * @return pointer to the TaskScheduler instance. 
     */
    public synchronized TaskScheduler getTaskScheduler() {
        trace.entry("getTaskScheduler");
        trace.exit("getTaskScheduler");
        return ts;
    }

    
    /**
     * Logs a message 
     */
    private void logMessage(String msgName, Object[] parameters) {
        trace.entry("logMessage");
        SlmMessage msg = new SlmMessage(msgName, parameters);        
        feeder.log(msg);
        trace.exit("logMessage");
    }
}
