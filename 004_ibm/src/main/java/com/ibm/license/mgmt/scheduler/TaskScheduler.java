package com.ibm.license.mgmt.scheduler;

import com.ibm.license.mgmt.access.MessageGenerator;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.message.SlmMessage;
import com.ibm.license.mgmt.system.SlmException;

import commonj.timers.Timer;
import commonj.timers.TimerManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Manages the tasks of the server. 
 * It schedules each task with a Timer Manager and
 * maintains a relationship between tasks and their Timer objects.
 *
 */
public class TaskScheduler {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    /**
     * Rescheduled tasks will be run `IMMADIETELY_IN_MS` milliseconds from now.
     */
    private static long IMMADIETELY_IN_MS = 5000;
    
    /**
     * JNDI name in the component environment (java:comp/env) that the no-argument constructor
     * uses. It must match a Timer Manager resource reference declared for the component.
     */
    public static String TIMER_MGR_REF = "java:comp/env/tm/LMT_TimerMgr_Ref" ;
    public static String RECALC_TIMER_MGR_REF = "java:comp/env/tm/LMT_RecTimerMgr_Ref" ;
    
    /**
     * Fixed at construction. The lookup itself is deferred until the first scheduling call needs a
     * Timer Manager.
     */
    private String timerMgrRef = null ;

    private MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(this);
    private static TraceHandler.TraceFeeder staticTrace = new TraceHandler.TraceFeeder(TaskScheduler.class);
    private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
    
    
    /** 
     * Hold the information about task expirations. 
     * Key : Task name. Value : task expiration time. 
     */
    private static LinkedHashMap<String, Date> expirationsLog = new LinkedHashMap<String, Date>();
    
    
    /** Reference to the Timer Manager */
    private TimerManager timerMgr = null;
    
    
    /**
     * Hold references to executed periodical Timers. 
     */
    private LinkedHashMap<String, Timer> periodicTimers = new LinkedHashMap<String, Timer>();    
    
    
    /**
     * Hold references to Timers starting threads of tasks that run once. 
     */
    private List<Timer> runonceTimers = new ArrayList<Timer>();
    
    
    //===========================================================================================
    
    
    /**
     * Constructor.
     */
    public TaskScheduler() {
        timerMgrRef = TIMER_MGR_REF;
    }

    
    /**
     * Constructor. Allow specifying the Timer Manager name.
     * 
     * @param timerMgrRef - Timer Manager name
     */
    public TaskScheduler(String timerMgrRef) {
        this.timerMgrRef = timerMgrRef;
    }
    
    
    
    /**
     * Get a TimerManager instance to actually manage the threads. 
     * 
     * @throws SlmException CODIF8024E - the Timer Manager could not be retrieved
     */
    private TimerManager getTimerManager() throws SlmException {
        trace.entry("getTimerManager");
        
        // Lazy lookup, cached after the first success. A failed lookup leaves the field null, so
        // the next call tries the lookup again.
        if(timerMgr == null) {
            try {
                trace.jlog("getTimerManager()", "Retrieving a new TimerManager object from the server");
                
                // The cast assumes the bound resource is a commonj TimerManager. Any other type
                // fails here with a ClassCastException, not the CODIF8024E error.
                timerMgr = (TimerManager) new InitialContext().lookup(timerMgrRef);
            } catch (NamingException e) {
                trace.jlog("getTimerManager", "Could not retrieve the Timer Manager.");
                trace.error(e);
                throw new SlmException("CODIF8024E");
            }
        }
        trace.exit("getTimerManager");
        return timerMgr;
    }

    
    
    
    
    //==============================================================================
    //================ Scheduling periodical tasks =================================
    //==============================================================================

    /**
     * Schedules given task with a specified period and specified initial delay. 
     * 
     * @param task - The task to run 
     * @param delayTime - the time before the first execution (in miliseconds).
     * @param period  - task period length
     * @throws SlmException CODIF8023E - task with this name already scheduled
     */
    public void scheduleTask(final AbstractTask task, 
                             long delayTime, 
                             long period) throws SlmException{

        trace.entry("scheduleTask");
        
        // The duplicate check and the put run under one lock. Two callers with the same task name
        // therefore cannot both pass the check and both get a timer.
        synchronized(this) {
            // If the new task is already scheduled, don't start it again.
            throwIfTaskAlreadyScheduled(task);
            
            // Fixed-rate scheduling: each run is planned relative to the first execution time, not
            // to the end of the previous run.
            Timer timer = getTimerManager().scheduleAtFixedRate(task, delayTime, period);
            // Keyed by task name, so periodic task names must be unique. Scheduling a second task
            // with an existing name is rejected with CODIF8023E.
            periodicTimers.put(task.getName(), timer);
        }
        
        trace.exit("scheduleTask");
    }
    
    
    /**
     * Schedules given task with a specified period.
     * The task will be run at given date. 
     * 
     * @param task    - The task to schedule
     * @param startAt - the time when the first execution occurs
     * @param period  - task period length
     * @throws SlmException CODIF8023E - task with this name already scheduled
     */
    public void scheduleTask(final AbstractTask task, 
                             Date startAt, 
                             long period) throws SlmException {
        
        trace.entry("scheduleTask");
        synchronized(this) {
            // If the new task is already scheduled, don't start it again.
            throwIfTaskAlreadyScheduled(task);
            
            // Same rule as the delay-based variant. Only the first execution time is given as an
            // absolute date instead of a relative delay.
            Timer timer = getTimerManager().scheduleAtFixedRate(task, startAt, period);
            periodicTimers.put(task.getName(), timer);
        }        
        
        
        trace.exit("scheduleTask");
    }    
    
    
    
    
    
    /**
     * Change one task start date.
     * If given task already scheduled, its previous schedule will be removed.
     * 
     * @param task   - The task object to reschedule 
     * @param startAt - the time when the first execution occurs
     * @param period  - task period length
     */
    public void rescheduleTask(final AbstractTask task, 
                               Date startAt, 
                               long period) throws SlmException {
        
        trace.entry("rescheduleTask");
        synchronized(this) {
            // When no timer exists under this name, the task is simply scheduled. This method
            // therefore also works as a schedule call that skips the duplicate check.
            Timer timer = periodicTimers.get(task.getName());
            
            if(timer != null) {
                // The old timer is cancelled before the new one is created. Otherwise both timers
                // would keep firing the same task.
                timer.cancel();
                periodicTimers.remove(timer);
            }
            
            Timer newTimer = getTimerManager().scheduleAtFixedRate(task, startAt, period);
            // Overwrites any existing entry for the name, so exactly one periodic timer stays
            // registered per task name.
            periodicTimers.put(task.getName(), newTimer);
        }
        trace.exit("rescheduleTask");
    }


    
    
    /**
     * Change one task start date.
     * If given task already scheduled, its previous schedule will be removed.
     * 
     * @param taskName  - task name 
     * @param startAt   - the time when the first execution occurs
     * @param period    - task period length
     * @throws SlmException   CODIF8025E Task name not found
     */
    public void rescheduleTask(final String taskName, 
                               Date startAt, 
                               long period) throws SlmException {
        
        trace.entry("rescheduleTask");
        
        // Only periodic timers are searched. A task that was only run once is reported as
        // CODIF8025E.
        AbstractTask task = findScheduledTaskByName(taskName);
        
        if(task == null) {
            throw new SlmException("CODIF8025E", new Object[] {taskName});
        }
        
        
        rescheduleTask(task, startAt, period);
        
        
        trace.exit("rescheduleTask");
    }    
    
    
    
    
    
    
    
    /**
     * Reschedules one of the already scheduled task to be run `IMMADIETELY_IN_MS` miliseconds from now. 
     * This behavior can be suppressed in two cases : 
     *      <ul>
     *          <li> Task is now running - it does not make sense to reschedule it again</li>
     *          <li> Task is about to start - it does not make sense to reschedule it again</li>
     *      </ul>
     * 
     * The rescheduled task will hold the execution listener that is specified as an argument.
     * 
     * @param taskName - name of the task to rescheduled
     * @param listener - listener for the rescheduled tasks
     * @throws SlmException CODIF8025E - no scheduled task with the given name
     */
    public void rescheduleTaskImmadietely(String taskName, ITaskExecuteListener listener) throws SlmException {
        trace.entry("reschedulTaskImmadietely");
        
        synchronized (this) {
            Timer timer = periodicTimers.get(taskName);
            
            if(timer == null) {
                throw new SlmException("CODIF8025E", new Object[] {taskName});
            }
            
            // Periodic timers are only ever created with AbstractTask listeners, so this cast
            // holds for every entry in the map.
            AbstractTask task = (AbstractTask) timer.getTimerListener();
            // The listener is attached before the running and "runs soon" checks. It therefore
            // applies even when the method returns without rescheduling.
            task.setTaskExecuteListener(listener, true);
            
            
            if(task.isRunning()) {
                trace.log("The task " + taskName + " will be not rescheduled, as it's currently running");
                trace.exit("reschedulTaskImmadietely");
                return;
            }

            
            // If the task is about to run soon - no need for rescheduling
            long currentTime    = (new Date()).getTime();
            long taskRunTime    = timer.getScheduledExecutionTime();
            
            // Example: next run due in 3000 ms, so 3000 < 5000 and the schedule is kept. An
            // overdue timer gives a negative difference and is also left alone.
            if(taskRunTime - currentTime < IMMADIETELY_IN_MS) {
                trace.log("The task " + taskName + " will be not rescheduled, as it will be run soon.");
                trace.exit("reschedulTaskImmadietely");
                return;
            } 

            
            timer.cancel();
            periodicTimers.remove(timer);

            // The new period comes from task.getDelay(), not from the cancelled timer. A period
            // set through rescheduleTask with a different value is replaced here.
            long newTime = (new Date()).getTime() + IMMADIETELY_IN_MS;
            Timer newTimer = getTimerManager().scheduleAtFixedRate(
                    task, 
                    new Date(newTime), 
                    task.getDelay());
            periodicTimers.put(task.getName(), newTimer);

            trace.log("The task " + taskName + " has been rescheduled and will run soon.");
        }
        
        trace.exit("reschedulTaskImmadietely");
    }
    
    
    
    
    /**
     * Runs given task once.
     * 
     * @param task    - The task to run once
     * @param delayMS - the delay time before the execution (in miliseconds)
     */
    public void runTaskOnce(final AbstractTask task, 
                            long delayMS) throws SlmException {

        trace.entry("runTaskOnce");
        
        synchronized(this) {
            // Run-once timers are kept in a list so they can be cancelled later. Entries leave the
            // list only through cancelRunOnceTask or cancelAll, not when the timer fires.
            Timer timer = getTimerManager().schedule(task, delayMS);
            runonceTimers.add(timer);
        }
        
        trace.exit("runTaskOnce");
    }
    
    
    
    
    
    
    /**
     * Check whether the given task is already scheduled. 
     * If it is, exception is thrown.
     * 
     * @param task
     * @throws SlmException  CODIF8023E - task with this name already scheduled
     */
    private void throwIfTaskAlreadyScheduled(final AbstractTask task) throws SlmException {
        // The caller must hold the instance lock so that this check and the following put act as
        // one step.
        trace.entry("checkTaskAlreadyScheduled");
        
        Timer timer = periodicTimers.get(task.getName());
        
        if(timer != null) {
            trace.log("A task with name: " + task.getName() + " is already scheduler.");
            throw new SlmException("CODIF8023E");
        }
        trace.exit("checkTaskAlreadyScheduled");
    }
    
    
    
    
    
    
    
    /**
     * Find a TIMER that is scheduled for running given task once. 
     * Return the Timer object or null, if not found. 
     * 
     * @param task 
     * @return  A Timer object that runs the task once
     */
    private Timer findRunOnceTimerByTask(final AbstractTask task) {
        trace.entry("findRunOnceTimerByTask");

        Iterator<Timer> it = runonceTimers.iterator();
        while(it.hasNext()) {
            Timer timer = it.next();
            // Tasks are matched by identity (==), not by name. The first timer holding this exact
            // task object is returned.
            AbstractTask t = (AbstractTask) timer.getTimerListener();
            
            if(t == task) {
                trace.exit("findRunOnceTimerByTask");
                return timer;
            }
        }
        
        trace.exit("findRunOnceTimerByTask");
        return null;
    }
    
    
    
    /**
     * 
     * Find the one-time executed timer, that runs provided task and cancel it. 
     * If no such timer exists, a CODIF8025E message is logged.
     * 
     * @param task
     * @return  TRUE if the timer has been cancelled
     */
    public boolean cancelRunOnceTask(final AbstractTask task) throws SlmException {
        trace.entry("cancelRunOnceTask");
        
        boolean result = false;
        synchronized(this) {
            // A null task matches nothing, so it only produces the CODIF8025E log entry.
            Timer timer = findRunOnceTimerByTask(task);
            if(timer == null) {
                String taskName = null;
                if(task != null) {
                    taskName = task.getName();
                }
                // Not finding the timer is logged, not thrown; the caller only sees the false
                // result.
                logTaskDoesntExist(taskName);
            
            } else {
                timer.cancel();
                runonceTimers.remove(timer);
                result = true;
            }
        }
        trace.exit("cancelRunOnceTask");
        return result;
    }
    
    
    
    
    /**
     * Find the periodic executed timer, that runs provided task. 
     * 
     * @param task
     * @return - A Timer object that runs provided task
     */
    private Timer findPeriodTimerByTask(final AbstractTask task) {
        trace.entry("findPeriodTimerByTask");
        
        // The lock is reentrant, so calling this from cancelTask, which already holds it, does not
        // block.
        synchronized(this) {
            Iterator<Timer> it = periodicTimers.values().iterator();
            
            while(it.hasNext()) {
                Timer timer = it.next();
                AbstractTask t = (AbstractTask) timer.getTimerListener();
                if(t == task) {
                    trace.exit("findPeriodTimerByTask");
                    return timer;
                }
            }
        }
        
        trace.exit("findPeriodTimerByTask");
        return null;
    }    
    
    
    
    
    
    /**
     * Looks throw the scheduled tasks and returns pointer to the one with requested name.
     * 
     * @param taskName   name of task
     * @return           pointer to AbstractTask or null, if the task name has not been found 
     */
    public AbstractTask findScheduledTaskByName(final String taskName) {
        trace.entry("findScheduledTaskByName");
        
        synchronized(this) {
            Timer timer = periodicTimers.get(taskName);
            
            if(timer != null) {
                trace.exit("findScheduledTaskByName");
                return (AbstractTask) timer.getTimerListener();
            }
        }
        trace.exit("findScheduledTaskByName");
        return null;
    }
    

    
    
    /**
     * Cancels provided task that runs in a separate thread. 
     * Note that one time executed tasks are not being taken into account. 
     * If the task is not found, a CODIF8025E message is logged.
     * 
     * @param task   task to cancel
     * @return  TRUE if the task has been cancelled. FALSE if the task has not been found. 
     */
    public boolean cancelTask(final AbstractTask task) throws SlmException {
        trace.entry("cancelTask");
        
        boolean result = false;
        synchronized(this) {
            // The timer is found by task identity but removed below by the task's name. The two
            // only agree while the registered task object carries that name.
            Timer timer = findPeriodTimerByTask(task);
            if(timer == null) {
                String taskName = null;
                if(task != null) {
                    taskName = task.getName();
                }
                logTaskDoesntExist(taskName);
            } else {
                timer.cancel();
                
                // Remove the task from the active tasks
                periodicTimers.remove(task.getName());
                result = true;
            }
        }
        
        trace.exit("cancelTask");
        return result;
    }
    
    
    
    
    /**
     * Cancels provided task name that runs in a separate thread.
     * Note that one time executed tasks are not being taken into account. 
     * If the task is not found, a CODIF8025E message is logged.
     * 
     * @param taskName      name of task to cancel
     * @return              TRUE if the task has been cancelled, FALSE otherwise. 
     */
    public boolean cancelTask(final String taskName) throws SlmException {
        trace.entry("cancelTask");
        boolean result = false;
        
        synchronized(this) {
            Timer timer = periodicTimers.get(taskName);
            if(timer == null) {
                logTaskDoesntExist(taskName);
            } else {
                timer.cancel();
                
                // Remove the task from the active tasks list 
                periodicTimers.remove(taskName);
                result = true;
            }
        }
        trace.exit("cancelTask");
        return result;
    }
    
    
    /**
     * Cancels all the scheduled periodic and one-time tasks. 
     * @return TRUE - if the tasks have been cancelled, FALSE otherwise.
     */
    public boolean cancelAll() throws SlmException {
        trace.entry("cancelAll");
        
        boolean result = true; 
        synchronized (this) {
            // Stop all periodically tasks
            List<AbstractTask> cancelledTask = new ArrayList<AbstractTask>();
            
            // A failure on one timer does not stop the loop. Removal happens after the loop,
            // because removing from the map inside the for-each would throw
            // ConcurrentModificationException.
            for(Timer timer : periodicTimers.values()) {
                try {
                    AbstractTask task = (AbstractTask) timer.getTimerListener();
                    timer.cancel();
                    cancelledTask.add(task);
                } catch (Exception e) {
                    // A failure does not block the rest of tasks
                    // from being cancelled. 
                    result = false;
                }
            }
            
            // Remove tasks from the list of scheduled tasks
            for(AbstractTask task : cancelledTask) {
                periodicTimers.remove(task.getName());
            }
            
            
            // Cancel the threads that start one-time tasks
            List<Timer> cancelledRunOnce = new ArrayList<Timer>();
            // Same pattern as for periodic timers: failed cancels stay in the list and make the
            // result false.
            for(Timer timer : runonceTimers) {
                try {
                    timer.cancel();
                    cancelledRunOnce.add(timer);
                    
                } catch (Exception e) {
                    result = false;
                }
            }
            
            for(Timer timer : cancelledRunOnce) {
                runonceTimers.remove(timer);
            }
        }
        
        trace.exit("cancelAll");
        return result;    
    }
    

    
    
    /**
     * Logs a message with information about the task to cancel name not found. 
     * @param taskName
     */
    private void logTaskDoesntExist(String taskName) {
        // A null task name is passed through unchanged as the message parameter.
        SlmMessage msg = new SlmMessage("CODIF8025E", new Object[] {taskName});
        feeder.log(msg);
    }
    
    
    
    
    //=========================================================================
    //======================= Task Expirations Log ============================
    //=========================================================================

    /**
     * Returns an information about the tasks executions. 
     * </p>
     * Data is provided as is retrieved from the log: LinkedHashMap<String, Date>
     * Where the Key is ta task name, and Value is task execution time.
     * 
     * @return a copy of the task expiration log
     */
    public LinkedHashMap<String, Date> getTaskExecutionLog() {
        trace.entry("getTaskExecutionLog");
        
        LinkedHashMap<String, Date> copy = new LinkedHashMap<String, Date>();
        // The log is static and shared by all scheduler instances, so it is guarded by the class
        // lock, not the instance lock. The map is copied under that lock so callers can iterate
        // without it. The Date values themselves are the same objects as in the log.
        synchronized (TaskScheduler.class) {
            Iterator<String> it = expirationsLog.keySet().iterator();
            while(it.hasNext()) {
                String taskName = it.next();
                copy.put(taskName, expirationsLog.get(taskName));
            }
        }
        
        trace.exit("getTaskExecutionLog");
        return copy;
    }
    
    
    
    
    /**
     * Register the task expiration time. 
     * @param taskName - name of a Task that started executing.
     */
    public static void logTimerExpiration(String taskName, Date expirationTime) {
        staticTrace.entry("logTimerExpiration");
        
        // Class lock, matching getTaskExecutionLog, because the map is shared across instances.
        synchronized (TaskScheduler.class) {
            // Only the latest time per task name is kept. Putting an existing key does not change
            // its position in the LinkedHashMap's insertion order.
            expirationsLog.put(taskName, expirationTime);
        }
        
        staticTrace.exit("logTimerExpiration");
    }
    
    
    
    /**
     * 
     * Information about the task, including 
     *  - task name
     *  - task next scheduled execution time
     *  - task period Length
     */
    public static class ScheduledTaskInfo {
        static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
        private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
        
        private String taskName;
        private long scheduledExecutionTime;
        private long period;
        private Date infoRetrievalDate;
        
        public ScheduledTaskInfo(String taskName, long scheduledExecutionTime, long period) {
            trace.entry("ScheduledTaskInfo");
            this.taskName = taskName;
            this.scheduledExecutionTime = scheduledExecutionTime;
            this.period = period;
            // Records when the snapshot was taken, so the scheduled time can be judged against it.
            infoRetrievalDate = new Date();
            trace.exit("ScheduledTaskInfo");
        }
        
        
        @Override
        public String toString() {
            trace.entry("toString");
            
            StringBuffer sb = new StringBuffer();
            sb.append(taskName);
            sb.append(" Scheduled execution time (ms): " + scheduledExecutionTime);
            sb.append(" Period (ms): " + period);
            // getDateInstance formats only the date part, so the retrieval time of day is not
            // shown.
            sb.append(" Information retrieval time: " + DateFormat.getDateInstance().format(infoRetrievalDate));
            
            trace.exit("toString");
            return sb.toString();
        }
        
        public Date getInfoRetrievalDate() {
            return infoRetrievalDate;
        }
        public long getPeriod() {
            return period;
        }
        public long getScheduledExecutionTime() {
            return scheduledExecutionTime;
        }
        public String getTaskName() {
            return taskName;
        }
    }
    
    
    
    
    /**
     * Returns an information about the tasks that are going to be executed. 
     * 
     * @return a list of ScheduledTaskInfo objects that represent scheduled tasks 
     */
    public List<ScheduledTaskInfo> getScheduledTasksInfo() {
        trace.entry("getScheduledTasksInfo");
        
        List<ScheduledTaskInfo> retval = new ArrayList<ScheduledTaskInfo>();
        synchronized (this) {
            // Iterates in the order the names were first added. The snapshot is built under the
            // lock, so it reflects a single consistent state.
            for(String taskName : periodicTimers.keySet()) {
                Timer timer = periodicTimers.get(taskName);
                ScheduledTaskInfo ti = new ScheduledTaskInfo(taskName, 
                                                             timer.getScheduledExecutionTime(), 
                                                             timer.getPeriod());
                retval.add(ti);
            }
        }
        
        trace.exit("getScheduledTasksInfo");
        return retval;
    }
    
    
    
    
}
