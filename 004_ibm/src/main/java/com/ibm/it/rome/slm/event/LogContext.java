package com.ibm.it.rome.slm.event;

import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.system.SlmException;

/**
 * This is a Singleton class for the LogHandler.
 */
public class LogContext {
    private com.ibm.license.mgmt.util.ILogHandler logger;
    private static LogContext logContext = null;

    /**
     * Private constructor, creates the LogHandler instance for the right application.
     */
    private LogContext() throws SlmException {
        // The choice between the runtime handler and the admin handler is made once, when the
        // singleton is built, and is never revisited.
        if (SlmSystem.getInstance().isMsgHandler()) // 1. Handler runtime
            logger = LogHandler.getInstance();
        else // 2. Server admin
            logger = com.ibm.it.rome.slm.admin.event.LogHandler.getInstance();

    }

    /**
     * Getter method for the unique LogContext object in the giving JVM.
     * <p>
     * @return A LogContext object.
     */
    public static synchronized LogContext getInstance() throws SlmException {
        // Synchronized so two threads cannot both build a LogContext; if the constructor throws,
        // the field stays null and the next call tries again.
        if (logContext == null)
            logContext = new LogContext();

        return logContext;
    }

    /**
     * Getter method for the instance of LogHandler 
     * <p>
     * @return A LogHandler instance
     */

    public com.ibm.license.mgmt.util.ILogHandler getLogHandler() {
        return logger;
    }
}
