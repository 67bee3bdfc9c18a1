package com.ibm.it.rome.slm.cli.tshell;

import com.ibm.it.rome.slm.access.InitializationException;

/**
 * Base of a command-line extension plugged into the TShell engine. Each public method that
 * returns an int is a command: the engine calls the method named as the command, with the
 * command's arguments as Strings, or as one String[]. The constructor reads the extension's
 * settings through the retrieve methods, so that a subclass constructor finds them set.
 */
public abstract class TShellExtension implements TShellDefs {


    protected String resourceBundleName;

    protected int extensionID;

    protected String logFileDirPath;

    protected String msgFileDirPath;

    protected String logConfFilePath;

    /**
     * These calls run before the subclass constructor body. The retrieve methods therefore see the
     * subclass fields still at their defaults and must not depend on them.
     */
    protected TShellExtension() {
        resourceBundleName = retrieveResourceBundle();
        extensionID = retrieveExtensionID();
        logFileDirPath = retrieveLogFileDirPath();
        msgFileDirPath = retrieveMsgFileDirPath();
        logConfFilePath = retrieveLogConfFilePath();
    }

    protected abstract String retrieveResourceBundle();

    protected abstract int retrieveExtensionID();

    protected abstract String retrieveLogFileDirPath();

    protected abstract String retrieveMsgFileDirPath();

    protected abstract String retrieveLogConfFilePath();

    /**
     * The engine calls this after construction and before uniqueCli; an exception ends the
     * plugging.
     */
    protected abstract void loggingInitialization() throws InitializationException;

    /**
     * Makes sure that only one shell of this extension runs; called by the engine once the
     * extension is built. By default any number may run.
     */
    protected void uniqueCli() throws InitializationException {
    }

    public abstract int extensionFinalization();

    public abstract int help();

    public abstract int help(String commandName);

    public abstract int issueBadCommandMessage();

    public abstract int issueSyntaxErrorMessage(String commandName, String argumentCount);
}
