/*
 * Holds process-wide static state for engine processing: the current install info, the current
 * process info, and a log sink with two on/off switches. Callers set each value through the
 * setters and read it back through the getters or the public fields, which are the same storage.
 * Every log call goes through doLog, which drops the message while no handle has been set.
 */
package com.syrerio.cmismp.producer;

import com.installshield.util.Log;
import com.installshield.wizard.WizardBean;

/**
 * This class holds static state shared across Engine Processor
 * objects.
 */
public class TMFEngineStore {
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
            "5724-C06\n" +
            "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Hidden constructor: static access only
     */
    private TMFEngineStore() {
    }

    public static TMFInstallInfo installInfo = null;

    public static TMFProcessInfo processInfo = null;

    public static Log logGate = null;

    /**
     * Both switches start as true, so info and detail messages pass until setLoggingHandle changes
     * them; error messages ignore the switches.
     */
    private static boolean logInfo = true;

    private static boolean logDeps = true;

    /**
     * The wizard bean itself becomes the Log target, and passing null stops all logging, including
     * errors.
     */
    public static void setLoggingHandle(WizardBean wb,
                                        boolean linfo,
                                        boolean linde) {
        logGate = wb;
        logInfo = linfo;
        logDeps = linde;
    }

    public static void setInstallInfo(TMFInstallInfo sii) {
        installInfo = sii;
    }

    public static TMFInstallInfo getInstallInfo() {
        return installInfo;
    }

    public static void setProcessInfo(TMFProcessInfo sii) {
        processInfo = sii;
    }

    public static TMFProcessInfo getProcessInfo() {
        return processInfo;
    }

    /**
     * Passes the literal "String" as origin and prefixes the text, so "x" is logged as
     * "EngineTMFStore: x" at level dbg.
     */
    public static void logDetails(final String msg) {
        if (logDeps)
            doLog("String", "dbg", "EngineTMFStore: " + msg);
    }

    public static void logInfo(final Object origin,
                               final String msg) {
        if (logInfo)
            doLog(origin, "dbg", msg);
    }
    
    public static void logError(final Object origin,
            final String msg) {
        doLog(origin, "err", msg);
    }

    private static void
        doLog(final Object origin,
              final String lvl,
              final String msg) {
        if (logGate != null)
            logGate.logEvent(origin, lvl, msg);
    }
}
