/*
 * Sets up one process-wide tracing service and passes filtered trace messages to a background
 * writer. createInstance builds the handler once: it creates a queue, loads properties from
 * LogConfig, builds a TraceWriter that reads the same queue and starts it, then loads the level,
 * class and package filters. TraceFeeder objects check those filters and then call trace, which
 * puts a message on the queue. Every failure is saved in one shared static error code, which
 * callers read with checkError or checkBlockingProblem. deleteInstance flushes and joins the
 * writer, removes the queue group and clears the shared state so that createInstance can run
 * again.
 */
package com.ibm.it.rome.common.trace;

import com.ibm.it.rome.common.util.LogConfig;

/**
 * La classe TraceHandler interfaccia la classe TraceWriter con l'applicazione.
 * Le funzionalità offerte da questa classe sono quelle di inizializzare i filtri e
 * la coda di traccia, fornendo una istanza singola del sistema Trace
 * che memorizzerà in coda i messaggi di traccia che superano i filtri.
 */

public class TraceHandler implements TraceErrors, TraceConstants {

    /**
     * The single instance; it is set only inside createInstance and cleared only inside
     * deleteInstance, both while holding semaphore.
     */
    private static TraceHandler tracer;
    /**
     * Background writer that drains the queue; it is null until the constructor builds it and
     * again after deleteInstance.
     */
    private static TraceWriter traceWriter;
    /**
     * Shared status code, where 0 means no problem; codes set in this class are 1, 10, 11, 12, 13,
     * 14 and 15, and checkError can also copy in the writer's code.
     */
    private static int error;
    private static TraceLevelFilter levelFilter;
    private static com.ibm.it.rome.common.filter.ClassFilter classFilter;
    private static com.ibm.it.rome.common.filter.PackageFilter packageFilter;
    private static java.io.FileInputStream infoFilterInputStream;
    /**
     * Lock object for creating and deleting the instance, so that two threads cannot build or tear
     * down the handler at the same time.
     */
    private static final Object semaphore = new Object();
    /**
     * Properties read from LogConfig in the constructor, used later by reloadInfoFilter to build
     * every filter.
     */
    private static java.util.Properties traceProperties;
    /**
     * Written by trace and read by the writer under the names "TraceGroup"/"TraceQueue"; set to
     * null by deleteInstance.
     */
    private static com.ibm.it.rome.common.queue.Queue traceQueue; /* log queue */
    private LogConfig logConfig;

    /**
     * Error codes that checkBlockingProblem treats as non-fatal; a failure to read the properties
     * file (11 or 12) still lets tracing go on.
     */
    private static int []notBlockingStatusCodes = new int [] {
        0 /* no error */,
        11 /* see com.ibm.it.rome.common.trace.TraceErrors */,
        12 /* see com.ibm.it.rome.common.trace.TraceErrors */
    };

    /**
     * Each failing step stores its code in error: 14 for the queue and 11/12 for the properties;
     * it skips the writer when a code is already set.
     */
    protected TraceHandler(
        String traceFileName,
        String errorFileName,
        String timeFileName,
        int traceFileSize,
        int traceThreshold,
        int errorFileSize,
        int errorThreshold,
        int timeFileSize,
        int timeThreshold,
        boolean traceFileNameWithSequence) {

        try {
            // The queue must exist before the writer is built, because the writer finds it by the
            // same group and queue names.
            this.traceQueue = com.ibm.it.rome.common.queue.QueueManager.getInstance().createQueueGroup("TraceGroup").createQueue("TraceQueue", 0, 5000);
        } catch (com.ibm.it.rome.common.queue.QueueException qe) {
            this.error = 14;
            return;
        }

        // A null queue counts as the same failure as an exception, so the writer is never built
        // without a queue.
        if (this.traceQueue == null) {
            this.error = 14;
            return;
        }

        this.logConfig = LogConfig.getInstance();

        try {
            // If loading fails, the error code is set and traceProperties stays as it was, and the
            // writer step below is skipped.
            this.traceProperties = this.logConfig.getUpdatedInformations();
        } catch (java.io.FileNotFoundException fnfe) {
            this.error = 12;
        } catch (java.io.IOException ioe) {
            this.error = 11;
        }

        if (this.error == 0) {
            // Passes the group and queue names used above so that the writer thread reads the
            // queue that trace writes to.
            this.traceWriter =  new TraceWriter("TraceGroup",
                "TraceQueue",
                traceFileName,
                errorFileName,
                timeFileName,
                traceFileSize,
                traceThreshold,
                errorFileSize,
                errorThreshold,
                timeFileSize,
                timeThreshold,
                traceFileNameWithSequence);

            // checkError turns a null writer into code 10 or copies the writer's own code, so the
            // thread starts only if the writer reports no error.
            if (this.traceWriter != null && this.checkError() == 0) {
                this.traceWriter.start();
            }
        }
    }

    /**
     * Returns true only for a code outside notBlockingStatusCodes; for example error 12 gives
     * false and error 14 gives true.
     */
    public static boolean checkBlockingProblem () {
        if (error == 0) {
            return false;
        }

        int len = notBlockingStatusCodes.length;

        for (int i = 0; i < len; i++) {
            if (notBlockingStatusCodes[i] == error) {
                return false;
            }
        }

        return true;
    }

    /**
     * Does nothing if an instance already exists, so later calls with different file names or
     * sizes are ignored until deleteInstance runs.
     */
    public static void createInstance(
                   String traceFileName,
                   String errorFileName,
                   String timeFileName,
                   int traceFileSize,
                   int traceThreshold,
                   int errorFileSize,
                   int errorThreshold,
                   int timeFileSize,
                   int timeThreshold,
                   boolean traceFileNameWithSequence) {

        // Checks once without the lock and again with it, so that the common case does not lock
        // and two racing threads cannot both build the handler.
        if (tracer == null) {
            synchronized(semaphore) {
                if (tracer == null) {
                    tracer = new TraceHandler(traceFileName,
                                              errorFileName,
                                              timeFileName,
                                              traceFileSize,
                                              traceThreshold,
                                              errorFileSize,
                                              errorThreshold,
                                              timeFileSize,
                                              timeThreshold,
                                              traceFileNameWithSequence);
                    // On failure the instance stays set but the filters are never loaded, so
                    // isTraceable returns false and every message is dropped.
                    if (checkError() != 0) {
                        System.err.println("An error occurred during the trace initialization; errorCode: " + error);
                        return;
                    }
                    // Filters are loaded only after checkError has confirmed that the writer
                    // exists, which reloadInfoFilter needs for traceWriter.reload.
                    tracer.reloadInfoFilter();
                }
            }
        }
    }

    /**
     * Returns null when no instance exists and records code 1, unless an earlier code is already
     * set, so the first cause is kept.
     */
    public static final TraceHandler getInstance() {

        if (tracer == null) {
            if (error == 0) {
                error = 1;
            }
        }

        return tracer;
    }

    /**
     * Tear-down order matters: flush the writer, report lost entries, wait for the writer thread,
     * then drop the queue group and clear every static field.
     */
    public static void deleteInstance() {
        if (tracer != null) {
            synchronized(semaphore) {
                if (tracer != null) {

                    // Flushes first so that queued entries are written before the thread is joined
                    // and the queue group is removed.
                    if (traceWriter != null) traceWriter.flush();

            if (traceFailuresForTimeout > 0) {
                System.out.println("Trace entries not logged for timeout " + traceFailuresForTimeout);
            }

            if (traceFailures > 0) {
                System.out.println("Trace entries  not logged " + traceFailures);
            }

                    try {
                        // Waits for the writer thread to end; an interruption is ignored and
                        // tear-down goes on.
                        if (traceWriter != null) traceWriter.join();
                    } catch (InterruptedException ie) {}
                    traceWriter = null;
                    // The queue group is removed so that a later createInstance can create
                    // "TraceGroup" again.
                    com.ibm.it.rome.common.queue.QueueManager.getInstance().removeQueueGroup("TraceGroup");
                    traceQueue = null;
                    levelFilter = null;
                    classFilter = null;
                    packageFilter = null;
                    infoFilterInputStream = null;
                    // Resets the error code so that the next createInstance starts clean; the two
                    // failure counters are not reset here, so later totals include earlier ones.
                    error = 0;
                    tracer = null;

                    System.gc();
                }
            }
        }
    }

    /**
     * Writes one key to the LogConfig file; a failure is stored in the shared error code instead
     * of being thrown.
     */
    private synchronized void setFileProperty(String name, String value){
        try {
            logConfig.setFileProperty(name, value);
        } catch (java.io.FileNotFoundException fnfe) {
            error = 11;
        } catch (java.io.IOException ioe) {
            error = 12;
        }
    }

    /**
     * Each of these setters only writes its key ("traceLevel" or one of the file sizes) through
     * setFileProperty.
     */
    public void setTraceLevel(String str){
        setFileProperty("traceLevel", str);
    }

    public void setTaceFileSize(String str){
        setFileProperty("traceFileSize", str);
    }

    public void setErrorFileSize(String str){
        setFileProperty("errorFileSize", str);
    }

    public void setTimeFileSize(String str){
        setFileProperty("timeFileSize", str);
    }

    /**
     * Returns the full printStackTrace output of the throwable as a string, so an exception can be
     * stored as text.
     */
    public static final String stackTraceAsString(Throwable throwable) {
        java.io.StringWriter strWriter = new java.io.StringWriter();
        java.io.PrintWriter prWriter = new java.io.PrintWriter(strWriter);
        throwable.printStackTrace(prWriter);
        strWriter.flush();
        // Closing a StringWriter has no effect on its buffer, so toString below still returns the
        // full text.
        try { strWriter.close(); } catch (java.io.IOException ioe) { }
        return strWriter.toString();
    }


    /**
     * Rebuilds the class and package filters, gets the level filter singleton and reloads both the
     * level filter and the writer from traceProperties; it needs a non-null traceWriter.
     */
    public synchronized boolean reloadInfoFilter(){

        classFilter   = new com.ibm.it.rome.common.filter.ClassFilter(this.traceProperties, "1");
        packageFilter = new com.ibm.it.rome.common.filter.PackageFilter(this.traceProperties, "1");
        levelFilter   = TraceLevelFilter.getInstance();

        // The non-short-circuit | makes both reloads run; the result is true if either one reports
        // an error.
        return levelFilter.reload(this.traceProperties) | traceWriter.reload(this.traceProperties);
    }

    /**
     * Consults the writer only while no code is recorded; once set, a code stays until
     * deleteInstance clears it.
     */
    public static int checkError() {
        if (error == 0) {
            if (traceWriter == null) {
                error = 10;
            } else {
                error = traceWriter.checkError();
            }
        }

        return error;
    }

    /**
     * If no code is recorded, the writer gets the first chance to throw its own exception;
     * whatever error holds is then thrown as a TraceException.
     */
    public void checkException() throws TraceException {
        if (error == 0) {
            this.traceWriter.checkException();
        }
        throw new TraceException(error);
    }


    //these variables count the number of times that the trace is not logged
    //because the queue had problems
    private static long traceFailuresForTimeout = 0;
    /**
     * Counts every failed enqueue, timeouts included, so it is always at least
     * traceFailuresForTimeout.
     */
    private static long traceFailures = 0;

    /**
     * Puts one message on the queue; all failures are counted and reported on the console, and
     * nothing is thrown to the caller.
     */
    private final void trace(TraceMessage traceMessage) {
        if (this.traceQueue == null) {
            error = 14;
            return;
        }

        try {
            // Waits up to 500 ms for room on the queue, so a slow writer delays callers by up to
            // that long per message.
            this.traceQueue.writeAndWait(traceMessage, 500L);
        } catch (com.ibm.it.rome.common.queue.QueueException qe) {
            // Code 13 is not in notBlockingStatusCodes, so after one failed enqueue
            // checkBlockingProblem returns true until deleteInstance resets the code.
            error = 13;

            //count the number of trace entry that are not logged
            if (qe.getErrorCode() == 1) {
                traceFailuresForTimeout++;

                // Prints on every hundredth failure, e.g. after the 100th and 200th, and not on
                // every miss.
                if (traceFailuresForTimeout%100 == 0) {
                    System.out.println("Trace entries not logged for timeout right now " + traceFailuresForTimeout);
                }
            }

            traceFailures++;

            if (traceFailures % 100 == 0) {
                System.out.println("Trace entries not logged right now " + traceFailures);
            }

         }
    }

    /**
     * A message passes if its level is enabled and either the class filter or the package filter
     * accepts the source; until reloadInfoFilter has run, nothing passes.
     */
    public final boolean isTraceable(Object traceSource, int traceLevel) {
        if (levelFilter == null || classFilter == null || packageFilter == null) {
            return false;
        }

        return(levelFilter.passFilter(traceLevel) &&
               (classFilter.passFilter(traceSource) || packageFilter.passFilter(traceSource)));
    }

    /**
     * Same check as isTraceable, under a second name.
     */
    public final boolean isTraceble(Object traceSource, int traceLevel) {
        return isTraceable(traceSource, traceLevel);
    }

    /**
     * Per-source front end: each method checks the filters at a fixed level, builds the message
     * only if it passes, and enqueues it.
     */
    public static class TraceFeeder {
        private Object traceSource;

        public TraceFeeder(Object source) {
            traceSource = source;
        }

        public final boolean isTraceable(int traceLevel) {
            return tracer.isTraceable(traceSource, traceLevel);
        }

        public final boolean isTraceble(int traceLevel) {
            return isTraceable(traceLevel);
        }

        /**
         * Level 5 matches the "trace" key in TraceLevelFilter.
         */
        public final void trace(String info) {
            try {
                if (tracer.isTraceable(traceSource, 5)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 5, info));
                }
            } catch (NullPointerException npe) {
                // A NullPointerException, for example when no handler exists before createInstance
                // or after deleteInstance, is caught in every method of this class and saved as
                // code 15, so tracing calls never fail the caller.
                error = 15;
            }
        }

        public final void trace(String info, boolean data) {
            try {
                if (tracer.isTraceable(traceSource, 5)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 5, info, data));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void trace(String info, int data) {
            try {
                if (tracer.isTraceable(traceSource, 5)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 5, info, data));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void trace(String info, long data) {
            try {
                if (tracer.isTraceable(traceSource, 5)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 5, info, data));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void trace(String info, int data1, int data2) {
            try {
                if (tracer.isTraceable(traceSource, 5)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 5, info, data1, data2));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void trace(String info, int data1, int data2, int data3) {
            try {
                if (tracer.isTraceable(traceSource, 5)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 5, info, data1, data2, data3));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void trace(String info, float data) {
            try {
                if (tracer.isTraceable(traceSource, 5)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 5, info, data));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }


        public final void trace(String info, Object data) {
            try {
                if (tracer.isTraceable(traceSource, 5)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 5, info, data));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void trace(String info, Object[] data) {
            try {
                if (tracer.isTraceable(traceSource, 5)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 5, info, data));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        /**
         * Level 4 ("log") is always enabled by TraceLevelFilter, because the lowest level it sets
         * is 4.
         */
        public final void log(String info) {
            try {
                if (tracer.isTraceable(traceSource, 4)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 4, info));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        /**
         * Level 7 ("debug") is enabled only with traceLevel MAX or with the debug key set to "1".
         */
        public final void debug(String info) {
            try {
                if (tracer.isTraceable(traceSource, 7)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 7, info));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void debug(String info, boolean data) {
            try {
                if (tracer.isTraceable(traceSource, 7)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 7, info, data));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void debug(String info, int data) {
            try {
                if (tracer.isTraceable(traceSource, 7)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 7, info, data));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void debug(String info, long data) {
            try {
                if (tracer.isTraceable(traceSource, 7)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 7, info, data));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void debug(String info, int data1, int data2) {
            try {
                if (tracer.isTraceable(traceSource, 7)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 7, info, data1, data2));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void debug(String info, int data1, int data2, int data3) {
            try {
                if (tracer.isTraceable(traceSource, 7)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 7, info, data1, data2, data3));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void debug(String info, float data) {
            try {
                if (tracer.isTraceable(traceSource, 7)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 7, info, data));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }


        public final void debug(String info, Object data) {
            try {
                if (tracer.isTraceable(traceSource, 7)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 7, info, data));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void debug(String info, Object[] data) {
            try {
                if (tracer.isTraceable(traceSource, 7)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 7, info, data));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        /**
         * Level 8 ("data") is the highest level and is enabled only with MAX or with the data key
         * set to "1".
         */
        public final void data(String info) {
            try {
                if (tracer.isTraceable(traceSource, 8)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 8, info));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        /**
         * Level 1 entry and level 2 exit messages use EntryExitTraceMessage instead of
         * InfoTraceMessage.
         */
        public final void entry(String info) {
            try {
                if (tracer.isTraceable(traceSource, 1)) {
                    tracer.trace(new EntryExitTraceMessage(traceSource, 1, info));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void exit(String info) {
            try {
                if (tracer.isTraceable(traceSource, 2)) {
                    tracer.trace(new EntryExitTraceMessage(traceSource, 2, info));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void data(String info, boolean data) {
            try {
                if (tracer.isTraceable(traceSource, 8)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 8, info, data));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void data(String info, int data) {
            try {
                if (tracer.isTraceable(traceSource, 8)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 8, info, data));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void data(String info, long data) {
            try {
                if (tracer.isTraceable(traceSource, 8)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 8, info, data));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void data(String info, int data1, int data2) {
            try {
                if (tracer.isTraceable(traceSource, 8)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 8, info, data1, data2));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void data(String info, int data1, int data2, int data3) {
            try {
                if (tracer.isTraceable(traceSource, 8)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 8, info, data1, data2, data3));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void data(String info, float data) {
            try {
                if (tracer.isTraceable(traceSource, 8)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 8, info, data));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void data(String info, Object data) {
            try {
                if (tracer.isTraceable(traceSource, 8)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 8, info, data));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void data(String info, Object[] data) {
            try {
                if (tracer.isTraceable(traceSource, 8)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 8, info, data));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }


        /**
         * A false condition throws AssertionError, which the NullPointerException catch does not
         * stop, so it reaches the caller and nothing is traced; a true condition traces msg at
         * level 6.
         */
        public final void assertion(boolean condition, String msg) {
            try {
                if (condition == false){
                    throw new AssertionError(msg);
                }
                if (tracer.isTraceable(traceSource, 6)) {
                    tracer.trace(new InfoTraceMessage(traceSource, 6, msg));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        /**
         * Level 0 is always enabled by the level filter, so whether an error is traced depends
         * only on the class and package filters.
         */
        public final void error(Throwable throwable) {
            try {
                if (tracer.isTraceable(traceSource, 0)) {
                    tracer.trace(new ErrorTraceMessage(traceSource, throwable));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        /**
         * Time messages are checked at level 3; the second argument of TimeTraceMessage is 0 here
         * and 1 in stop.
         */
        public final void start(String info) {
            try {
                if (tracer.isTraceable(traceSource, 3)) {
                    tracer.trace(new TimeTraceMessage(traceSource, 0, info));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }

        public final void start() {
            start(null);
        }

        public final void stop() {
            stop(null);
        }

        /**
         * Same as start but passes 1, so the writer receives a matching stop record for the same
         * source.
         */
        public final void stop(String info) {
            try {
                if (tracer.isTraceable(traceSource, 3)) {
                    tracer.trace(new TimeTraceMessage(traceSource, 1, info));
                }
            } catch (NullPointerException npe) {
                error = 15;
            }
        }
    }

}
