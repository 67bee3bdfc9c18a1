package com.ibm.license.mgmt.scheduler.works;

import com.ibm.it.rome.itam.utils.IProgressListener;
import com.ibm.it.rome.slm.admin.event.LogHandler;
import com.ibm.license.mgmt.access.MessageGenerator;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.message.SlmMessage;
import com.ibm.license.mgmt.system.SlmException;

import commonj.work.Work;

/**
 * Base for background works: run() wraps doWork() so every failure leaves a status code and the
 * failed flag set, and progress is reported as a percentage of maxProgress.
 */
public abstract class AbstractWork implements Work, IProgressListener {
    
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
    
    
    // message feeder
    protected MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(this);
    
    // this work instance log handler
    protected LogHandler.LogFeeder log = new LogHandler.LogFeeder();
    
    // trace handler
    protected TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
    
    // The property <code>workCanceled</code> is true when cancelWork() is called
    private boolean workCanceled = false;
    
    // name of the work found in AsyncWorkNames.java
    private String name;
    
    // work progress, relative to maxProgress
    protected int progress = 0;
    
    // work status code
    protected String statusCode;
    
    // array of parameters pertained to the status code
    protected Object[] statusCodeParams;
    
    // max progress, this maybe updated to better reflect the progress of work
    protected int maxProgress = -1;
    
    // true if work is failed
    private boolean failed = false;
    
    // shared empty arguments array
    private static final Object[] EMPTY_ARGS_ARR = new Object[0];
    
    /**
     * @param name Work identifier, e.g. {@link AsyncWorkNames#IMPORT_PVU_TABLE_WORK},
     * <code>{@link #progress} == 0</code>, 
     * <code>{@link #statusCode} == null</code>, 
     * <code>{@link #isFailed()} == false</code>,
     */
    public AbstractWork(String name) {
        this.name = name;
    }
    
    /**
     * Main entry point - The worker passes this Work to the thread that will execute it.
     */
    public void run() {
        trace.entry("run");
        
        // true if work completed without an exception
        boolean completed = false;
        
        // Order matters: completed is set only after doWork() returns, so the finally block can
        // tell a normal return from an Error that neither catch handles.
        try {
            doWork();
            completed = true;
        }
        catch (SlmException e) {
            trace.jlog("run", "Error eccured when executing work.");
            trace.jerror("run", e);
            
            // report work failure in the log
            SlmMessage message = new SlmMessage("CODIF8082E", null);
            feeder.log(message);
            
            // set status to failure
            synchronized(this) {
                // The raw progress is kept, so getProgress() still scales it by maxProgress;
                // with maxProgress 10 and progress 4 this keeps 4.
                setStatus(progress, 
                        e.getErrorCode(), 
                        e.getTextParameters());
                // failed is written inside the same lock as the status so a reader holding the
                // lock sees both together.
                failed = true;
            }
        }
        catch (RuntimeException e) {
            trace.jlog("run", "Error eccured when executing work.");
            trace.jerror("run", e);
            
            // report work failure in the log
            SlmMessage message = new SlmMessage("CODIF8082E", null);
            feeder.log(message);
            
            // A runtime failure gets a generic status code, since it carries no error code of its
            // own.
            synchronized(this) {
                setStatus(progress,
                          "CODDB3013E",
                          null);
                failed = true;
            }
            
            //throw the runtime exception
            throw e;
        }
        finally {
            // Reached on an Error or other unchecked Throwable; statusCode is null only if neither
            // catch ran and no status was ever set, so works that set a status in their
            // constructor skip this.
            if(!completed && statusCode == null) {
                trace.jlog("run", "Work has failed.");
                synchronized(this) {
                    setStatus(progress,
                            "CODDB3013E",
                            null);
                    failed = true;
                }
            }
        }
        
        trace.exit("run");
    }
    
    /**
     * Works are never run as daemons.
     */
    public boolean isDaemon() {
        return false;
    }
    
    public void release() {
    }
    
    /**
     * Work subclasses implement this method.
     * @throws SlmException If an error occurs while executing work.
     */
    public abstract void doWork() throws SlmException;
    
    /**
     * @return <code>true</code> if this work's execution is canceled, otherwise <code>false</code>.
     */
    public synchronized boolean isWorkCanceled() {
        return workCanceled;
    }
    
    /**
     * Attempt to cancel work execution.
     */
    public synchronized void cancelWork() {
        workCanceled = true;
    }
    
    /**
     * @return <code>String</code> The name of this work found in {@link AsyncWorkNames}.
     */
    public String getName() {
        return name;
    }
    
    public String getStatusCode() {
        return statusCode;
    }
    
    public Object[] getStatusCodeParams() {
        return statusCodeParams;
    }
    
    /**
     * @return The percentage of work done relative to maxProgress; the raw
     *         progress is returned when progress or maxProgress is negative.
     */
    public int getProgress() {
        // Negative progress is passed through unchanged so it is not scaled into a percentage.
        if(progress < 0) {
            return progress;
        }
        // A negative maxProgress means the length of the work is unknown, so raw progress is
        // returned.
        if(maxProgress < 0) {
            return progress;
        }
        // Example: progress 3 of maxProgress 10 gives 30; a maxProgress of 0 with positive
        // progress divides by zero in double and casts to Integer.MAX_VALUE.
        return (int)(((double)progress/maxProgress)*100);
    }
    
    /**
     * Use this to update work status so that its visible to users.
     * @param progress the work progress, relative to {@link #maxProgress}.
     * @param statusCode A message code which will be displayed next to
     *     the progress.
     * @param statusCodeParams parameters for the statusCode, optional (nullable).
     */
    public synchronized void setStatus(int progress,
            String statusCode,
            Object[] statusCodeParams) {
        this.progress = progress;
        this.statusCode = statusCode;
        this.statusCodeParams = statusCodeParams;
    } 
    
    /**
     * Like {@linkplain #setStatus(int, String, Object[])}, with an empty parameters array.
     * @param statusCode
     */
    public synchronized void setStatus(int progress, String statusCode) {
        this.progress = progress;
        this.statusCode = statusCode;
        // Callers get an empty array rather than null for the parameters.
        this.statusCodeParams = EMPTY_ARGS_ARR;
    }
    
    /**
     * Use this method when you don't have any status messages.
     * @param progress
     */
    public synchronized void setStatus(int progress) {
        // Leaves statusCode and its parameters as they were.
        this.progress = progress;
    }
    
    /**
     * Override the work's maxProgress, -1 to represent an undetermined work 
     * (I do not know how long this work is going to take).
     * @param maxProgress
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }
    
    /**
     * @return The maxProgress of the work.
     */
    public int getMaxProgress() {
        return maxProgress;
    }
    
    /**
     * @return <code>true</code> when work fails.
     */
    public boolean isFailed() {
        return failed;
    }
}
