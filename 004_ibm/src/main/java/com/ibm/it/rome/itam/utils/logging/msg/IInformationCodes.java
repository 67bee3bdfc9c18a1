package com.ibm.it.rome.itam.utils.logging.msg;

/**
 * This interface contains the list of information codes with its associated
 * messages. <br>
 * The message is searched in a set of message bundles depending on the last
 * character (the type) of the message ID.<br>
 * This character is used to select the message bundle (see the MessageBundle
 * class).
 */
public interface IInformationCodes {
    /**
     * ITAM copyright.
     */
    final public static String COPYRIGHT =
            "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

    /**
     * "serverstarted.I" - Server started.
     */
    final public static String SERVER_STARTED = "serverstarted.I";
    /**
     * "serverstopped.I" - Server stopped.
     */
    final public static String SERVER_STOPPED = "serverstopped.I";
    /**
     * "taskscheduled.I" - Task %1 scheduled for %2.
     */
    final public static String TASK_SCHEDULED = "taskscheduled.I";
    /**
     * "taskunscheduled.I" - Task %1 unscheduled.
     */
    final public static String TASK_UNSCHEDULED = "taskunscheduled.I";
    /**
     * "userauthenticated.I" - User "%1" authenticated.
     */
    final public static String USER_AUTHENTICATED = "userauthenticated.I";
	/**
	 * "commandinvocation.I" - Command %1 invoked by user %2.
	 */
	final public static String COMMAND_INVOCATION = "commandinvocation.I";
	/**
	 * "commandexecutionfinish.I" - Command %1 execution finished.
	 */
	final public static String COMMAND_EXEC_FINISH = "commandexecutionfinish.I";

    // Information codes for archiving
    /**
     * "archivingtaskstart.I" - Archiving task for repository %1 has started.
     */
    final public static String ARCHIVING_START = "archivingtaskstart.I";
    /**
     * "archivingtaskend.I" - Archiving task for repository %1 has normally
     * ended.
     */
    final public static String ARCHIVING_END = "archivingtaskend.I";
    /**
     * "aggregationtaskstart.I" - Archiving aggregation task for repository %1
     * has started.
     */
    final public static String AGGREGATION_START = "aggregationtaskstart.I";
    /**
     * "aggregationtaskend.I" - Archiving aggregation task for repository %1 has
     * normally ended.
     */
    final public static String AGGREGATION_END = "aggregationtaskend.I";
    /**
     * "synchuptaskstart.I" - Synchronization task has started.
     */
    final public static String SYNCHUP_START = "synchuptaskstart.I";
    /**
     * "synchuptaskend.I" - Synchronization task has normally ended.
     */
    final public static String SYNCHUP_END = "synchuptaskend.I";

}
