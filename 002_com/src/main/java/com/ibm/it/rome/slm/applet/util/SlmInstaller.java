/*
 * Drives an agent installation in four steps that share this object's state. download fetches each
 * entry of the installer filter. prepareAgentConfigurationFile writes the agent properties to
 * agent.txt in the user home and builds a four-part command line in execList. install runs that
 * command through SlmExec with an rc file path and turns a nonzero exit value into a message code
 * plus an exception. cleanUp deletes the downloaded files, their .sign2 signatures, tlmagent.ini,
 * the prerequisite check file and the rc file. install reads execList, so
 * prepareAgentConfigurationFile must run first.
 */
package com.ibm.it.rome.slm.applet.util;

import com.ibm.it.rome.slm.applet.util.messages.SlmAppletMsgFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Properties;

public class SlmInstaller {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    private SlmExec slmExec = null;

    private SlmInstallerFilter installerFilter;

    private int securityLevel;

    private String rc;

    private SlmEnvironment environment;

    private SlmLogger logger = new SlmLoggerImpl(SlmInstaller.class.getName());

    private String homeDirectory = null;

    private final String agentFileName = "agent.txt";

    private final static String fileOption = "-f";

    private final static int NO_ERROR = -1;

    /**
     * Passed as the message argument of CODIN0903E when agent.txt cannot be opened for writing.
     */
    public final static int NO_ADMIN_RIGHTS_ERROR = -14;

    /**
     * An exit value of 30 is reported with the warning code CODIN0909W instead of the error code,
     * but install still throws for it.
     */
    private final static int SHUTDOWN_REQUEST = 30;

    /**
     * Counts the command and the home directory; prepareAgentConfigurationFile adds two slots for
     * the -f flag and the file path, giving four.
     */
    private final static int EXEC_ARGUMENTS_LENGTH = 2;

    private Properties agentProperties = null;

    /**
     * Null until prepareAgentConfigurationFile fills it; install passes it to SlmExec unchanged.
     */
    private String[] execList = null;

    public SlmInstaller(SlmInstallerFilter installerFilter, SlmEnvironment environment, SlmExec slmExec, int securityLevel, String rc, Properties agentProperties) {
        super();

        this.installerFilter = installerFilter;

        this.environment = environment;

        this.slmExec = slmExec;

        this.rc = rc;

        this.securityLevel = securityLevel;

        this.agentProperties = agentProperties;
    }

    public final void download() throws SlmAppletException {
        logger.debug("[ENTRY]: download method");

        for (int i = 0; i < this.installerFilter.length(); i++) {

            logger.debug("Downloading {" + this.installerFilter.getUri(i).trim() + "} from the  runtime server...");

            // Certificates are only downloaded for security levels above 1
            if (this.installerFilter.getUri(i).indexOf("certificate") != -1) {
                if (this.securityLevel > 1) {
                    SlmFileDownloader.download(this.installerFilter.geEntryAtPos(i), true);
                }
            } else {
                SlmFileDownloader.download(this.installerFilter.geEntryAtPos(i), true);
            }
        }

        logger.debug("[EXIT]: download method");
    }

    /**
     * Builds the agent command line and writes the agent properties to the configuration file.
     */
    public void prepareAgentConfigurationFile() throws SlmAppletException {
        logger.debug("[ENTRY]: prepareAgentConfigurationFile method");

        int errorCode = NO_ERROR;

        this.execList = new String[EXEC_ARGUMENTS_LENGTH + 2]; // Add 2 in order to consider
        // the file flag
        // and the name of the file

        this.homeDirectory = this.environment.getUserHome();

        // For a home of /home/u this gives /home/u/agent.txt; this uses File.separator, while
        // install and cleanUp use the environment's separator.
        String agentFilePath = this.homeDirectory.concat(File.separator).concat(this.agentFileName);

        this.execList[0] = this.installerFilter.getFullCommand(true);

        // Only the argument copies may be quoted; agentFilePath itself stays unquoted because
        // writeOnFile opens it directly.
        this.execList[1] = this.environment.isUnix() ? this.homeDirectory : SlmExec.encloseInQuotes(this.homeDirectory);

        this.execList[2] = SlmInstaller.fileOption;

        this.execList[3] = this.environment.isUnix() ? agentFilePath : SlmExec.encloseInQuotes(agentFilePath);

        try {
            // The message code is set before each throw so the caller can report it; a
            // FileNotFoundException here means agent.txt could not be created in the home
            // directory.
            writeOnFile(agentFilePath, this.agentProperties);
        } catch (FileNotFoundException f) {
            SlmAppletMsgFactory.setMsgCode("CODIN0903E", new Object[] { Integer.toString(NO_ADMIN_RIGHTS_ERROR) });
            throw new SlmAppletException(f.getMessage());
        } catch (UnsupportedEncodingException u) {
            SlmAppletMsgFactory.setMsgCode("CODIN0905E");
            throw new SlmAppletException(u.getMessage());
        }

        logger.debug("[EXIT]: prepareAgentConfigurationFile method");
    }

    /**
     * Returns a String representing the specified array.
     */
    private final String formatArrayAsString(String[] anArray) {
        StringBuffer strbuf = new StringBuffer();

        int elements = anArray.length;

        for (int i = 0; i < elements; i++) {
            // Add a whitespace for formatting
            strbuf.append(anArray[i] + " ");
        }

        return strbuf.toString();
    }

    /**
     * Runs the agent installation command and checks its exit value.
     */
    public final void install() throws SlmAppletException {
        logger.debug("[ENTRY]: install method");

        Process process = null;

        Process ptrigger = null;

        int errorCode = NO_ERROR;

        logger.debug("Executing: " + formatArrayAsString(this.execList));

        StringBuffer buffer = new StringBuffer();

        buffer.append(this.environment.getUserHome());

        buffer.append(this.environment.getFileSeparator());

        buffer.append(this.rc);

        String rcPath = buffer.toString();

        // Delete rc file, if exists, to avoid the
        // use of an old one
        removeFile(rcPath);

        try {
            // Execute the installation
            process = this.slmExec.exec(this.execList, rcPath);
        } catch (IOException i) {
            SlmAppletMsgFactory.setMsgCode("CODIN0905E");
            throw new SlmAppletException(i.getMessage());
        }

        try {
            // Blocks until the installer ends; calling exitValue on a running process would throw
            // IllegalThreadStateException.
            process.waitFor();
        } catch (InterruptedException i) {
            logger.debug("an error occurred since the process was interrupted", i);
            throw new SlmAppletException(i.getMessage());
        }

        int exitValue = process.exitValue();

        // Zero means success; 30 maps to CODIN0909W; any other value, e.g. 5, maps to CODIN0902E
        // with "5" as its argument.
        if (exitValue != 0) {

            if (exitValue == SHUTDOWN_REQUEST) {
                SlmAppletMsgFactory.setMsgCode("CODIN0909W");
            } else {
                SlmAppletMsgFactory.setMsgCode("CODIN0902E", new Object[] { Integer.toString(exitValue) });
            }

            throw new SlmAppletException("Error occurred executing: " + formatArrayAsString(this.execList) + " Return value: " + exitValue);

        }

        logger.debug("The execution seems OK");

        logger.debug("[EXIT]: install method");
    }

    private void writeOnFile(String fileName, Properties props) throws UnsupportedEncodingException, FileNotFoundException {

        FileOutputStream outFile = null;
        PrintWriter out = null;

        // FileOutputStream replaces any existing agent.txt. Entries are written as plain "key =
        // value" lines, not through Properties.store, so no escaping is applied.
        outFile = new FileOutputStream(fileName);
        out = new PrintWriter(new OutputStreamWriter(outFile, "UTF8"));

        String key, property;
        // Properties.keys follows hash order, so line order in the file is not the insertion
        // order; a non-String key would raise ClassCastException at the cast.
        Enumeration enumeration = props.keys();

        while (enumeration.hasMoreElements()) {
            key = (String) enumeration.nextElement();
            property = props.getProperty(key);

            out.println(key + " = " + property);
        }

        // Closing flushes the buffered UTF-8 writer; without it the lines might never reach the
        // file. PrintWriter records write errors instead of throwing them.
        out.close();

    }

    public final void cleanUp() {

        int elements = this.installerFilter.length();

        // Delete signatures and all other file archived
        for (int i = 0; i < elements; i++) {
            // For each local file both the file and its signature are removed, e.g. pkg.jar and
            // pkg.jar.sign2.
            StringBuffer buffer = new StringBuffer(this.installerFilter.getLocalFileName(i));
            String path = buffer.toString();
            removeFile(path);

            // Delete signatures file
            buffer.append(".sign2");
            path = buffer.toString();
            removeFile(path);
        }

        // Delete tlmagent.ini
        StringBuffer buffer = new StringBuffer(this.environment.getUserHome());
        buffer.append(this.environment.getFileSeparator());
        buffer.append("tlmagent.ini");
        String path = buffer.toString();
        removeFile(path);

        // Delete prerequisite check file
        path = this.environment.getPrerequisiteCheckFileName();
        removeFile(path);

        // Delete rc file
        buffer = new StringBuffer(this.environment.getUserHome());
        buffer.append(this.environment.getFileSeparator());
        buffer.append(this.rc);
        path = buffer.toString();
        removeFile(path);

    }

    private void removeFile(String path) {
        boolean deleted = false;

        // A missing file is skipped, and a failed delete is only logged, so cleanUp always runs
        // through every path without throwing.
        File file = new File(path.toString());

        if (file.exists()) {
            // Delete output file
            deleted = file.delete();

            if (deleted == false) {
                logger.debug("Unable to delete: " + file.getName());
            }
        }
    }

    /**
     * @return the class with the given name
     * @param classname
     *            java.lang.String
     */
    static Class classForName(String classname) {
        try {
            // The checked ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so
            // callers need no catch clause.
            return Class.forName(classname);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
