package com.ibm.it.rome.itam.utils.logging.impl;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;

/**
 * This class contains Tracer implementation.
 */
public class TracerImpl extends AbstractTracer {
    public static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

    // Name of the calling class.
    private String loggingClassName = null;
    // Logger class.
    private PDLogger logger = null;

    /**
     * Class contruction.
     *
     * @param callingClass Class to be traced.
     * @param inLogger Logger object.
     */
    public TracerImpl(Class callingClass, PDLogger inLogger) {
        // The class name is read once here, so a null callingClass fails at construction rather
        // than on each trace call. Every later call reports this name, not the runtime class of
        // the caller.
        loggingClassName = callingClass.getName();
        logger = inLogger;
    }

    /**
     * Marks the begin of the method execution.
     *
     * @param callingMethod Name of the calling method.
     */
    public void entry(String callingMethod) {
        Level level = Level.DEBUG_MIN;
        // Entry, exit, error and log all use DEBUG_MIN. Trace uses DEBUG_MID and debug uses
        // DEBUG_MAX, so changing a level here moves the record between those three tiers.
        logger.entry(level, loggingClassName, callingMethod);
    }

    /**
     * Marks the end of the method execution.
     *
     * @param callingMethod Name of the calling method.
     */
    public void exit(String callingMethod) {
        Level level = Level.DEBUG_MIN;
        logger.exit(level, loggingClassName, callingMethod);
    }


    /**
     * Logs a Tracer exception.
     *
     * @param callingMethod Name of the calling method.
     * @param throwable     Exception "thrown".
     */
    public void error(String callingMethod, Throwable throwable) {
        Level level = Level.DEBUG_MIN;
        // throwable must not be null, because its message is read before the logger is called. The
        // throwable's own message is passed as the log text.
        logger.exception(level, loggingClassName, callingMethod, throwable, throwable.getMessage());
    }

    /**
     * Logs tracing information.
     *
     * @param callingMethod Name of the calling method.
     * @param message       Trace message.
     * @param args          Message parameters.
     */
    public void trace(String callingMethod, String message, Object[] args) {
        Level level = Level.DEBUG_MID;
        // When args is supplied, it is handed to the logger together with message for
        // substitution. The two-argument overloads log the message text alone.
        logger.text(level, loggingClassName, callingMethod, message, args);
    }

    /**
     * Logs debug-purpose information.
     *
     * @param callingMethod Name of the calling method.
     * @param message       Debug message.
     * @param args          Message parameters.
     */
    public void debug(String callingMethod, String message, Object[] args) {
        Level level = Level.DEBUG_MAX;
        logger.text(level, loggingClassName, callingMethod, message, args);
    }


    /**
     * Logs an execution event.
     *
     * @param callingMethod Name of the calling method.
     * @param message       Event description message.
     * @param args          Message parameters.
     */
    public void log(String callingMethod, String message, Object[] args) {
        Level level = Level.DEBUG_MIN;
        logger.text(level, loggingClassName, callingMethod, message, args);
    }

    /**
     * Logs tracing information.
     *
     * @param callingMethod Name of the calling method.
     * @param message       Trace message.
     */
    public void trace(String callingMethod, String message) {
        Level level = Level.DEBUG_MID;
        logger.text(level, loggingClassName, callingMethod, message);
    }

    /**
     * Logs debug-purpose information.
     *
     * @param callingMethod Name of the calling method.
     * @param message       Debug message.
     */
    public void debug(String callingMethod, String message) {
        Level level = Level.DEBUG_MAX;
        logger.text(level, loggingClassName, callingMethod, message);
    }


    /**
     * Logs an execution event.
     *
     * @param callingMethod Name of the calling method.
     * @param message       Event description message.
     */
    public void log(String callingMethod, String message) {
        Level level = Level.DEBUG_MIN;
        logger.text(level, loggingClassName, callingMethod, message);
    }
}
