package com.ibm.it.rome.common.trace;

import com.ibm.it.rome.common.filter.ClassFilter;
import com.ibm.it.rome.common.filter.PackageFilter;
import com.ibm.it.rome.common.queue.Queue;
import com.ibm.it.rome.common.queue.QueueException;
import com.ibm.it.rome.common.queue.QueueManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * Trace Handler class provides tracing capabilities for the applications through
 * clases that implement simple method calls. Returns
 * predefined values when error occur.
 *
 * @see com.ibm.it.rome.common.trace.TraceHandler.TraceFeeder
 * @see com.ibm.it.rome.common.trace.TraceErrors
 */

public class TraceHandler implements TraceErrors, TraceConstants {

    /**
     * The single instance; null until createInstance succeeds and again after deleteInstance.
     */
    private static TraceHandler tracer;
    private static TraceWriter traceWriter;

    /**
     * Last error code shared by all callers; 0 means no error, and then checkError defers to the
     * writer.
     */
    private static int error;
    private static TraceLevelFilter levelFilter;
    private static ClassFilter classFilter;
    private static PackageFilter packageFilter;

    private static FileInputStream infoFilterInputStream;

    // Guards creation and deletion of the single instance.
    private static final Object semaphore = new Object();
    /**
     * Shared by the class and package filters, so reloading the properties updates all of them.
     */
    private static Properties traceProperties;

    private static Queue traceQueue;

    /**
     * Protected TraceHandler constructor. Initializes the static variables
     */
    protected TraceHandler(String error, String debug,
                                String trace, String data,
                                String time, String directory,
                                String file, int number, int size,
                                boolean mirror) {
        try {
            // A QueueException or a null queue records error 14 and returns before the writer
            // thread is started.
            traceQueue = QueueManager.getInstance().createQueueGroup(
                            TRACE_GROUP).createQueue(
                                            TRACE_QUEUE, 0, TRACE_QUEUE_LENGTH);
        }
        catch (QueueException qex0) {
            TraceHandler.error = 14;
            return;
        }

        // Giving an uninitialized TraceQueue is an internal error 
        if (traceQueue == null) {
            TraceHandler.error = 14;
            return;
        }

        // The writer is created before being started so that it reads from the queue just created.
        traceWriter = new TraceWriter(TRACE_GROUP, TRACE_QUEUE,
        					error,debug,trace,data,time,
        					directory,file, number, size,mirror);
        
        if (traceWriter == null) {
            TraceHandler.error = 10;
            return;
        }
        traceWriter.start();
    }

    /**
     * Checks the error status from the last invocation
     */
    public static int checkError() {
        // With error 0 it relies on traceWriter, which throws NullPointerException if no instance
        // was ever created.
        if (error == 0)
            return traceWriter.checkError();
        else
            return error;
    }

    /**Checks any exception. If an exception has been caught, then
     * the method will throw it
     */
    public void checkException() throws TraceException {
        if (error == 0)
            traceWriter.checkException();
        else
            throw new TraceException(error);
    }

    /**
     * Creates the trace handler single instance. Initializes a
     * <b>TraceWriter</b> and a <b>Queue</b> data structure.
     *
     * @param infoFilter property on the filter used for this trace filter
     * @param error property on the flag that indicates if this trace section
     * 		  must log error messages
     * @param debug property on the flag that indicates if this trace section
     * 		  must log debug messages
     * @param trace property on the flag that indicates if this trace section
     * 		  must log operation traces (START - END)
     * @param data property on the flag that indicates if this trace section
     * 		  must log data dumps
     * @param time property on the flag that indicates if this trace section
     * 		  must log operation times traces
     * @param directory The trace files directory
     * @param file The trace files base name
     * @param number The number of trace files
     * @param size The size of each trace file
     * @param mirror Mirror or not traces on console
     *
     * @see com.ibm.it.rome.common.trace.TraceFilter
     */
    public static void createInstance(String infoFilter,
                                            String error, String debug,
                                            String trace, String data,
                                            String time, String directory,
                                            String file, int number, int size,
                                            boolean mirror) {
        // Double-checked creation: only the first caller under the semaphore builds the instance;
        // later calls are ignored, even with different arguments.
        if (tracer == null) {
            synchronized (semaphore) {
                if (tracer == null) {
                    tracer = new TraceHandler(error, debug,
                    						trace, data, time,
                    						directory, file,
                    						number, size, mirror);
                    // Filters are loaded after construction; if construction failed early,
                    // messages still go through with a null queue, which the feeders report as
                    // error 15.
                    tracer.setInfoFilter(infoFilter);
                }
            }
        }
    }

    /**
     * Deletes the TraceHandler instance by flushing and stopping the
     * TraceWriter and removing the trace queue group. A following
     * createInstance call will recreate it.
     */
    public static void deleteInstance() {
        if (tracer != null) {
            synchronized (semaphore) {
                if (tracer != null) {
                    // Pending messages are flushed, and the writer thread is joined before its
                    // references are dropped.
                    if (traceWriter != null) {
                        traceWriter.flush();
                        try {
                            traceWriter.join();
                        }
                        catch (InterruptedException iex) {
                        }
                    }
                    traceWriter = null;
                    // The queue group is removed so a later createInstance can create it again
                    // under the same name.
                    QueueManager.getInstance().removeQueueGroup(TRACE_GROUP);
                    traceQueue = null;
                    levelFilter = null;
                    classFilter = null;
                    packageFilter = null;
                    traceProperties = null;
                    infoFilterInputStream = null;
                    // System messages for debugging just the deletion method
                    System.out.println("TRACE HANDLER - DELETING INSTANCE");

                    // Cleared error so a recreated instance starts clean; it is reset before
                    // tracer is nulled inside the lock.
                    error = 0;
                    tracer = null;
                    System.gc();

                    // System messages for debugging just the deletion method
                    System.out.println("TRACE HANDLER - DELETED");
                }
            }
        }
    }

    /**
     * Returns the Singleton instance of this class. To prevent trace
     * deactivations, check first that the trace class already exists. If not,
     * this singleton class sets a proper error flag
     */
    public static final TraceHandler getInstance() {
        // Asking before creation sets error 1 only if no earlier error is recorded, so the first
        // cause is kept.
        if (tracer == null && error == 0) {
            error = 1;
        }
        return tracer;
    }

    // Interface section
    /**
     * Returns true if the configuration says that given
     * <b>source</b> can be traced for the given trace <b>level</b>.
     * 
     * 
     * @param source The anchor class.
     * @param level Tracing level.
     * 
     * @return True if the class <b>source</b> can trace data or not.
     */
    private final boolean isTraceble(Object source, int level) {
        // The level must be enabled, and the source must pass either the class filter or the
        // package filter.
        return levelFilter.passFilter(level)
                        && (classFilter.passFilter(source) || packageFilter
                                        .passFilter(source));
    }

    /**
     * Reloads the filter on this instance of the TraceHADNDLER class
     *
     * @see com.ibm.it.rome.common.trace.TraceFilter
     */
    public void reloadInfoFilter() {
        try {
            if (traceProperties == null) {
                // Filters are built once around the shared properties object, and later loads fill
                // that same object.
                traceProperties = new Properties();
                classFilter = new ClassFilter(traceProperties, TRACE_ON);
                packageFilter = new PackageFilter(traceProperties, TRACE_ON);
            }

            // Reads from the stream opened in setInfoFilter, rewound to its start on every reload.
            infoFilterInputStream.getChannel().position(0);
            traceProperties.load(infoFilterInputStream);

            if (levelFilter == null) {
                levelFilter = new TraceLevelFilter(traceProperties);
            }

            levelFilter.reload();
        }
        catch (IOException ex) {
            // A read failure sets error 11 and keeps any previously loaded properties.
            error = 11;
        }
    }

    /**
     * Sets up the filter on this instance of the TraceHandler class
     * 
     * @see com.ibm.it.rome.common.trace.TraceFilter
     * 
     * @param infoFilter The name of the file that contains the filter's data
     */
    public void setInfoFilter(String infoFilter) {
        try {
            // A missing file records error 12, and the filters stay null, so feeders report error
            // 15.
            infoFilterInputStream = new FileInputStream(infoFilter);
            reloadInfoFilter();
        }
        catch (FileNotFoundException nfex) {
            error = 12;
        }
    }

    /**
     * Internal trace OUTPUT method. Used only by the TraceFeeder class to
     * trace a piece of information.
     * 
     * 
     * @param traceMessage The message to output
     */
    private final void trace(TraceMessage traceMessage) {
        try {
            // Blocks up to TRACE_TIMEOUT when the queue is full; a failure records error 13 and
            // drops the message.
            traceQueue.writeAndWait(traceMessage, TRACE_TIMEOUT);
        }
        catch (QueueException qex) {
            error = 13;
        }
    }

    // Used to give some traces to the system.
    // Exception or to debug.
    /**
     * Provides trace features that could be bound to a class instance.
     */
    public static class TraceFeeder {

        /**
         * Source the keeps this instance of the internal tracing method
         */
        private Object traceSource;

        /**
         * Creates a new instance of <b>TraceFeeder</b> bound to the
         * given instance of a class
         */
        public TraceFeeder(Object traceSource) {
            this.traceSource = traceSource;
        }

        /**
         * A true condition is logged at TRACE level and a false one at DEBUG, both with the same
         * text.
         */
        public final void assert_(boolean condition, String message) {
            try {
                if (condition) {
                    if (tracer.isTraceble(traceSource, TRACE)) {
                        tracer.trace(new InfoTraceMessage(traceSource, TRACE,
                                        message));
                    }
                }
                else {
                    if (tracer.isTraceble(traceSource, DEBUG)) {
                        tracer.trace(new InfoTraceMessage(traceSource, DEBUG,
                                        message));
                    }
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records diagnostic data if the TraceHandler was set to log data
         * dumps.
         * 
         * @param message
         *            text to record.
         */
        public final void data(String message) {
            try {
                if (tracer.isTraceble(traceSource, DATA)) {
                    tracer.trace(new InfoTraceMessage(traceSource, DATA,
                                    message));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records diagnostic data if the TraceHandler was set to log data
         * dumps.
         * 
         * @param message
         *            text to record.
         * @param floatArg
         *            Object to record in the trace message
         */
        public final void data(String message, float floatArg) {
            try {
                if (tracer.isTraceble(traceSource, DATA)) {
                    tracer.trace(new InfoTraceMessage(traceSource, DATA,
                                    message, floatArg));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records diagnostic data if the TraceHandler was set to log data
         * dumps.
         * 
         * @param message
         *            text to record.
         * @param intArg1
         *            Additional argument
         */
        public final void data(String message, int intArg1) {
            try {
                if (tracer.isTraceble(traceSource, DATA)) {
                    tracer.trace(new InfoTraceMessage(traceSource, DATA,
                                    message, intArg1));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records diagnostic data if the TraceHandler was set to log data
         * dumps.
         * 
         * @param message
         *            text to record.
         * @param intArg1
         *            first inserted value.
         * @param intArg2
         *            second inserted value
         */
        public final void data(String message, int intArg1, int intArg2) {
            try {
                if (tracer.isTraceble(traceSource, DATA)) {
                    tracer.trace(new InfoTraceMessage(traceSource, DATA,
                                    message, intArg1, intArg2));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records diagnostic data if the TraceHandler was set to log data
         * dumps.
         * 
         * @param message
         *            text to record.
         * @param intArg1
         *            first inserted value.
         * @param intArg2
         *            second inserted value.
         * @param intArg3
         *            third inserted value.
         */
        public final void data(String message, int intArg1, int intArg2,
                        int intArg3) {
            try {
                if (tracer.isTraceble(traceSource, DATA)) {
                    tracer.trace(new InfoTraceMessage(traceSource, DATA,
                                    message, intArg1, intArg2, intArg3));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records diagnostic data if the TraceHandler was set to log data
         * dumps.
         * 
         * @param message
         *            text to record.
         * @param longArg
         *            Additional argument
         */
        public final void data(String message, long longArg) {
            try {
                if (tracer.isTraceble(traceSource, DATA)) {
                    tracer.trace(new InfoTraceMessage(traceSource, DATA,
                                    message, longArg));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records diagnostic data if the TraceHandler was set to log data
         * dumps.
         * 
         * @param message
         *            text to record.
         * @param objectArg
         *            Object to record in the trace message
         */
        public final void data(String message, Object objectArg) {
            try {
                if (tracer.isTraceble(traceSource, DATA)) {
                    tracer.trace(new InfoTraceMessage(traceSource, DATA,
                                    message, objectArg));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records diagnostic data if the TraceHandler was set to log data
         * dumps.
         * 
         * @param message
         *            text to record.
         * @param booleanArg
         *            boolean value
         */
        public final void data(String message, boolean booleanArg) {
            try {
                if (tracer.isTraceble(traceSource, DATA)) {
                    tracer.trace(new InfoTraceMessage(traceSource, DATA,
                                    message, booleanArg));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records diagnostic data if the TraceHandler was set to log data
         * dumps.
         * 
         * @param message
         *            text to record.
         * @param objectArgs
         *            arguments list
         */
        public final void data(String message, Object[] objectArgs) {
            try {
                if (tracer.isTraceble(traceSource, DATA)) {
                    tracer.trace(new InfoTraceMessage(traceSource, DATA,
                                    message, objectArgs));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records debug data if the TraceHandler was set to log debug
         * informations.
         * 
         * @param message
         *            text to record.
         */
        public final void debug(String message) {
            try {
                if (tracer.isTraceble(traceSource, DEBUG)) {
                    tracer.trace(new InfoTraceMessage(traceSource, DEBUG,
                                    message));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records debug data if the TraceHandler was set to log debug
         * informations.
         * 
         * @param message
         *            text to record.
         * @param floatArg
         *            Object to record in the trace message
         */
        public final void debug(String message, float floatArg) {
            try {
                if (tracer.isTraceble(traceSource, DEBUG)) {
                    tracer.trace(new InfoTraceMessage(traceSource, DEBUG,
                                    message, floatArg));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records debug data if the TraceHandler was set to log debug
         * informations.
         * 
         * @param message
         *            text to record.
         * @param intArg1
         *            Additional argument
         */
        public final void debug(String message, int intArg1) {
            try {
                if (tracer.isTraceble(traceSource, DEBUG)) {
                    tracer.trace(new InfoTraceMessage(traceSource, DEBUG,
                                    message, intArg1));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records debug data if the TraceHandler was set to log debug
         * informations.
         * 
         * @param message
         *            text to record.
         * @param intArg1
         *            first inserted value.
         * @param intArg2
         *            second inserted value
         */
        public final void debug(String message, int intArg1, int intArg2) {
            try {
                if (tracer.isTraceble(traceSource, DEBUG)) {
                    tracer.trace(new InfoTraceMessage(traceSource, DEBUG,
                                    message, intArg1, intArg2));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records debug data if the TraceHandler was set to log debug
         * informations.
         * 
         * @param message
         *            text to record.
         * @param intArg1
         *            first inserted value.
         * @param intArg2
         *            second inserted value.
         * @param intArg3
         *            third inserted value.
         */
        public final void debug(String message, int intArg1, int intArg2,
                        int intArg3) {
            try {
                if (tracer.isTraceble(traceSource, DEBUG)) {
                    tracer.trace(new InfoTraceMessage(traceSource, DEBUG,
                                    message, intArg1, intArg2, intArg3));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records debug data if the TraceHandler was set to log debug
         * informations.
         * 
         * @param message
         *            text to record.
         * @param longArg
         *            Additional argument
         */
        public final void debug(String message, long longArg) {
            try {
                if (tracer.isTraceble(traceSource, DEBUG)) {
                    tracer.trace(new InfoTraceMessage(traceSource, DEBUG,
                                    message, longArg));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records debug data if the TraceHandler was set to log debug
         * informations.
         * 
         * @param message
         *            text to record.
         * @param objectArg
         *            Additional argument
         */
        public final void debug(String message, Object objectArg) {
            try {
                if (tracer.isTraceble(traceSource, DEBUG)) {
                    tracer.trace(new InfoTraceMessage(traceSource, DEBUG,
                                    message, objectArg));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records debug data if the TraceHandler was set to log debug
         * informations.
         * 
         * @param message
         *            text to record.
         * @param booleanArg
         *            boolean value
         */
        public final void debug(String message, boolean booleanArg) {
            try {
                if (tracer.isTraceble(traceSource, DEBUG)) {
                    tracer.trace(new InfoTraceMessage(traceSource, DEBUG,
                                    message, booleanArg));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records debug data if the TraceHandler was set to log debug
         * informations.
         * 
         * @param message
         *            text to record.
         * @param objectArgs
         *            arguments list
         */
        public final void debug(String message, Object[] objectArgs) {
            try {
                if (tracer.isTraceble(traceSource, DEBUG)) {
                    tracer.trace(new InfoTraceMessage(traceSource, DEBUG,
                                    message, objectArgs));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records error informations in the TraceHandler.
         * 
         * @param throwable
         *            the throwable object.
         */
        public final void error(Throwable throwable) {
            try {
                if (tracer.isTraceble(traceSource, ERROR)) {
                    // A null throwable passes here and fails only when the writer formats the
                    // message.
                    tracer.trace(new ErrorTraceMessage(traceSource, throwable));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Used in conjunction with <b>stop</b>. Marks a timed section in the
         * log. Check the documentation relative to the log formatting.
         * 
         * @param label
         *            The string representing the operation that is beeing
         *            timed.
         */
        public final void start(String label) {
            try {
                if (tracer.isTraceble(traceSource, TIME)) {
                    // A START/STOP pair is matched only by label and source; no elapsed time is
                    // computed here.
                    tracer.trace(new TimeTraceMessage(traceSource,
                                    START, label));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Used in conjunction with <b>start</b>. Marks a timed section in
         * the log. Check the documentation relative to the log formatting.
         * 
         * @param label
         *            The string representing the operation that is beeing
         *            timed.
         */
        public final void stop(String label) {
            try {
                if (tracer.isTraceble(traceSource, TIME)) {
                    tracer.trace(new TimeTraceMessage(traceSource, STOP,
                                    label));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records trace informations in the TraceHandler. A trace instruction
         * should mark a block, by being placed at least at the beginning and
         * at the end of the block. A trace should identify the block and
         * should be formatted like BLOCK Name: arguments.
         * 
         * 
         * @param message
         *            The string representing the trace operation
         */
        public final void trace(String message) {
            try {
                if (tracer.isTraceble(traceSource, TRACE)) {
                    tracer.trace(new InfoTraceMessage(traceSource, TRACE,
                                    message));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records trace informations in the TraceHandler. A trace instruction
         * should mark a block, by being placed at least at the beginning and
         * at the end of the block. A trace should identify the block and
         * should be formatted like BLOCK Name: arguments.
         * 
         * @param message
         *            text to record.
         * @param floatArg
         *            Object to record in the trace message
         */
        public final void trace(String message, float floatArg) {
            try {
                if (tracer.isTraceble(traceSource, TRACE)) {
                    tracer.trace(new InfoTraceMessage(traceSource, TRACE,
                                    message, floatArg));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records trace informations in the TraceHandler. A trace instruction
         * should mark a block, by being placed at least at the beginning and
         * at the end of the block. A trace should identify the block and
         * should be formatted like BLOCK Name: arguments.
         * 
         * @param message
         *            text to record.
         * @param intArg1
         *            Additional argument
         */
        public final void trace(String message, int intArg1) {
            try {
                if (tracer.isTraceble(traceSource, TRACE)) {
                    tracer.trace(new InfoTraceMessage(traceSource, TRACE,
                                    message, intArg1));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records trace informations in the TraceHandler. A trace instruction
         * should mark a block, by being placed at least at the beginning and
         * at the end of the block. A trace should identify the block and
         * should be formatted like BLOCK Name: arguments.
         * 
         * @param message
         *            text to record.
         * @param intArg1
         *            first inserted value.
         * @param intArg2
         *            second inserted value
         */
        public final void trace(String message, int intArg1, int intArg2) {
            try {
                if (tracer.isTraceble(traceSource, TRACE)) {
                    tracer.trace(new InfoTraceMessage(traceSource, TRACE,
                                    message, intArg1, intArg2));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records trace informations in the TraceHandler. A trace instruction
         * should mark a block, by being placed at least at the beginning and
         * at the end of the block. A trace should identify the block and
         * should be formatted like BLOCK Name: arguments.
         * 
         * @param message
         *            text to record.
         * @param intArg1
         *            first inserted value.
         * @param intArg2
         *            second inserted value.
         * @param intArg3
         *            third inserted value.
         */
        public final void trace(String message, int intArg1, int intArg2,
                        int intArg3) {
            try {
                if (tracer.isTraceble(traceSource, TRACE)) {
                    tracer.trace(new InfoTraceMessage(traceSource, TRACE,
                                    message, intArg1, intArg2, intArg3));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records trace informations in the TraceHandler. A trace instruction
         * should mark a block, by being placed at least at the beginning and
         * at the end of the block. A trace should identify the block and
         * should be formatted like BLOCK Name: arguments.
         * 
         * @param message
         *            text to record.
         * @param longArg
         *            Additional argument
         */
        public final void trace(String message, long longArg) {
            try {
                if (tracer.isTraceble(traceSource, TRACE)) {
                    tracer.trace(new InfoTraceMessage(traceSource, TRACE,
                                    message, longArg));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records trace informations in the TraceHandler. A trace instruction
         * should mark a block, by being placed at least at the beginning and
         * at the end of the block. A trace should identify the block and
         * should be formatted like BLOCK Name: arguments.
         * 
         * @param message
         *            text to record.
         * @param objectArg
         *            Additional argument
         */
        public final void trace(String message, Object objectArg) {
            try {
                if (tracer.isTraceble(traceSource, TRACE)) {
                    tracer.trace(new InfoTraceMessage(traceSource, TRACE,
                                    message, objectArg));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records trace informations in the TraceHandler. A trace instruction
         * should mark a block, by being placed at least at the beginning and
         * at the end of the block. A trace should identify the block and
         * should be formatted like BLOCK Name: arguments.
         * 
         * @param message
         *            text to record.
         * @param booleanArg
         *            boolean value
         */
        public final void trace(String message, boolean booleanArg) {
            try {
                if (tracer.isTraceble(traceSource, TRACE)) {
                    tracer.trace(new InfoTraceMessage(traceSource, TRACE,
                                    message, booleanArg));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }

        /**
         * Records trace informations in the TraceHandler. A trace instruction
         * should mark a block, by being placed at least at the beginning and
         * at the end of the block. A trace should identify the block and
         * should be formatted like BLOCK Name: arguments.
         * 
         * @param message
         *            text to record.
         * @param objectArgs
         *            arguments list
         */
        public final void trace(String message, Object[] objectArgs) {
            try {
                if (tracer.isTraceble(traceSource, TRACE)) {
                    tracer.trace(new InfoTraceMessage(traceSource, TRACE,
                                    message, objectArgs));
                }
            }
            catch (NullPointerException npex) {
                error = 15;
            }
        }
    }
}
