package com.ibm.it.rome.wasagent.kb;

import com.ibm.it.rome.wasagent.WASAgent;
import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.transform.TransformerException;

/**
 * Instances are abstractions of a WebSphere Application Server Instances.
 * 
 */

public class Instance implements Destroyable {

    /**
     * This variable holds the name of this RuntimeInstance's position in the KnowledgeBase,
     * aka 'the Path'. It is used as the IN-KEY of this RuntimeInstance's corresponding Installation.
     */
    protected String hashString = null;

    /**
     * This variable holds the name of this RuntimeInstance's WebSphere Application Server Instance,
     * aka the SEGMENT name of this RuntimeInstance's position in the KnowledgeBase-Path.
     */
    protected String instanceName = null;

    /**
     * This variable holds the name of this RuntimeInstance's WebSphere Application Server Cell,
     * aka the SEGMENT name of this RuntimeInstance's position in the KnowledgeBase-Path.
     */
    protected String cell = null;

    /**
     * This variable holds the name of this RuntimeInstance's WebSphere Application Server Node,
     * aka the SEGMENT name of this RuntimeInstance's position in the KnowledgeBase-Path.
     */
    protected String node = null;

    /**
     * This variable holds a reference to the Installation that contains this RuntimeInstance.
     * It can be considered the OUT-KEY relative to this RuntimeInstance.
     */
    protected Installation parent = null;

    /**
     * This Set contains the RuntimeInstance's children, aka ManagedProcesses.
     */
    protected Set processes = new HashSet();

    /**
     * This variable holds a Map containing configuration variables.
     */
    protected Map variables = null;

    /**
     * This variable holds the RuntimeInstance root directory as a File object.
     */
    protected File dir = null;

    /**
     * The PDLogger used by this RuntimeInstance.
     * 
     */
    private PDLogger logger = WASAgentLogger.getTraceLogger();

    // Constants
    private static final String DEFAULT_INSTANCE_NAME = "";

    /**
     * Joins the parent hash string, instance name, cell and node into hashString. equals and
     * hashCode rely on the result.
     */
    private static final char HASH_STRING_SEPARATOR = ':';

    // Creates an empty instance.
    protected Instance() {
    }

    /**
     * Constructor 1. Assumes the value of dirString is the same as the parent Installation's dir and
     * DEFAULT_INSTANCE_NAME value for instance name. Calls Constructor 2.
     * 
     * @param parentInstallation The Installation that contains this RuntimeInstance.
     * @throws UnaccessibleInstanceException Thrown if the constructor could not create this RuntimeInstance.
     */
    public Instance(Installation parentInstallation) throws UnaccessibleInstanceException {
        // The installation directory doubles as the instance root, and the instance gets the
        // default name. getDir() must be non-null or this throws before constructor 2 runs.
        this(parentInstallation, parentInstallation.getDir().getAbsolutePath(), DEFAULT_INSTANCE_NAME);
    }

    /**
     * Constructor 2.
     * 
     * @param parentInstallation The Installation that contains this RuntimeInstance.
     * @param dirString The path of the RuntimeInstance root directory.
     * @param instanceName The name of this RuntimeInstance.
     * @throws UnaccessibleInstanceException Thrown if the constructor could not create this
     * RuntimeInstance.
     */
    public Instance(Installation parentInstallation, String dirString, String instanceName)
            throws UnaccessibleInstanceException {
        super();
        if (logger.isLoggable(Level.DEBUG_MID)) {
            logger.entry(Level.DEBUG_MID, this, "Instance", logger);
        }

        // Rebuild the correct path if needed
        dirString = noSlash(dirString);

        this.dir = new File(dirString);

        // The directory must exist before reload(), because reload reads bin/setupCmdLine and
        // config from it.
        if (!this.dir.exists() || !this.dir.isDirectory()) {
            if (logger.isLoggable(Level.DEBUG_MIN)) {
                logger.text(Level.DEBUG_MIN, this, "Instance", "Directory does not exist: "
                        + this.dir.getAbsolutePath());
            }

            throw new UnaccessibleInstanceException("The path given for this Instance is wrong");
        }

        this.instanceName = instanceName;
        this.parent = parentInstallation;

        // Reconstruct the object from the file system though its methods
        try {
            // reload() must run before hashString is built, because it sets cell and node. A cell
            // or node it never finds is appended as "null".
            this.reload();
        } catch (Exception e) {
            if (logger.isLoggable(Level.DEBUG_MIN)) {
                logger.exception(Level.DEBUG_MIN, this, "Instance", e);
            }

            // Any failure while reloading becomes an UnaccessibleInstanceException. Only the
            // message of the original exception is kept.
            throw new UnaccessibleInstanceException(e.getMessage());
        }

        // Build the hashString
        StringBuffer tmpHashStringBuffer = new StringBuffer();
        tmpHashStringBuffer.append(parentInstallation.getHashString());
        tmpHashStringBuffer.append(HASH_STRING_SEPARATOR);
        tmpHashStringBuffer.append(instanceName);
        tmpHashStringBuffer.append(HASH_STRING_SEPARATOR);
        tmpHashStringBuffer.append(cell);
        tmpHashStringBuffer.append(HASH_STRING_SEPARATOR);
        tmpHashStringBuffer.append(node);

        hashString = tmpHashStringBuffer.toString();

        // Registration comes last, once hashString is set. This matters because equals and
        // hashCode read hashString, and the parent may store this instance by them.
        parentInstallation.addInstance(this);

        if (logger.isLoggable(Level.DEBUG_MID)) {
            logger.exit(Level.DEBUG_MID, this, "Instance", logger);
        }
    }

    /**
     * Replaces escaped colons "\:" with ":" and double backslashes "\\" with a single one "\".
     * 
     * @param Input The String to be manipulated.
     * @return String The manipulated String
     */
    public static String noSlash(String Input) {

        String tmpfirst = null;
        String tmpsecond = null;
        String tmpresult = null;

        if (tmpresult == null) {
            int colonIndex = Input.indexOf("\\:");
            if (colonIndex != -1) {
                tmpfirst = Input.substring(0, colonIndex);
                tmpsecond = noSlash(Input.substring(colonIndex + 2));
                tmpresult = new StringBuffer(tmpfirst).append(":").append(tmpsecond).toString();
            }
        }

        if (tmpresult == null) {
            int backSlashIndex = Input.indexOf("\\\\");
            if (backSlashIndex != -1) {
                tmpfirst = Input.substring(0, backSlashIndex);
                tmpsecond = noSlash(Input.substring(backSlashIndex + 2));
                tmpresult = new StringBuffer(tmpfirst).append("\\").append(tmpsecond).toString();
            }
        }

        if (tmpresult == null) {
            // No escaped sequences found, nothing to replace
            return Input;
        }

        return tmpresult;

    }

    public void destroy() {

        if (logger.isLoggable(Level.DEBUG_MID)) {
            logger.entry(Level.DEBUG_MID, this, "destroy", logger);
        }

        // Each child is destroyed and then removed from the KnowledgeBase. The set is cleared only
        // after the iteration ends.
        Iterator processesIterator = this.processes.iterator();
        ManagedProcess process = null;

        KnowledgeBase knowledgeBase = WASAgent.getKnowledgeBase();

        while (processesIterator.hasNext()) {
            process = (ManagedProcess) processesIterator.next();
            process.destroy();
            knowledgeBase.removeProcess(process);
        }

        this.processes.clear();

        if (logger.isLoggable(Level.DEBUG_MID)) {
            logger.exit(Level.DEBUG_MID, this, "destroy", logger);
        }

    }

    /**
     * Extracts variables from the configuration directory.
     * 
     * @throws TransformerException Thrown if the variables could not be collected.
     */
    private void collectVariables() throws TransformerException {
        // The variables are read from dir/config for the current cell and node. So this must run
        // after cell and node are parsed, as reload() does.
        Variables VariablesService = WASAgent.getAgent().getVariables();

        Map[] configVars = VariablesService.collectVariables(new File(this.dir, "config").getAbsolutePath(), this.cell,
                this.node);
        this.variables = VariablesService.flatten(configVars);
    }

    /**
     * Reloads all instance variables, except for the instance HashString, dir and parent, from the file
     * system. Naturally also reloads all configuration files, but will not rebuild the
     * RuntimeInstance-tree (processes) below
     * 
     * @throws FileNotFoundException Thrown if the setupCmdLine file is not found.
     * @throws IOException Thrown if an I/O Exception occurs when reading the setupCmdLine file.
     * @throws TransformerException Thrown if the variables could not be collected.
     */
    public void reload() throws FileNotFoundException, IOException, TransformerException {
        if (logger.isLoggable(Level.DEBUG_MID)) {
            logger.entry(Level.DEBUG_MID, this, "reload", logger);
        }

        File setupCmdLineFile = null;

        // When the itlm.wasagent.tcd property is set, the script name has no extension. Otherwise
        // ".sh" is chosen where the separator is '/', and ".bat" everywhere else.
        if (System.getProperty("itlm.wasagent.tcd") != null) {
            setupCmdLineFile = new File(dir, "bin/setupCmdLine");
        }
        else {
            setupCmdLineFile = new File(dir, (File.separatorChar == '/') ? "bin/setupCmdLine.sh" : "bin/setupCmdLine.bat");
        }

        String curLine = null;
        // A missing file throws FileNotFoundException here. In that case cell and node keep their
        // previous values.
        BufferedReader setupCmdLineBReader = new BufferedReader(new FileReader(setupCmdLineFile));

        curLine = null;
        int eqIndex = -1;

        // Get cell and node
        this.cell = null;
        this.node = null;

        try {
            while (((this.cell == null) || (this.node == null)) && ((curLine = setupCmdLineBReader.readLine()) != null)) {
                // Matches the key anywhere in the line, and WAS_CELL wins when a line contains
                // both keys. The value is everything after the first '='. If there is no '=',
                // eqIndex is -1 and the whole line is taken.
                if (curLine.indexOf("WAS_CELL") != -1) {
                    eqIndex = curLine.indexOf('=');
                    this.cell = curLine.substring(eqIndex + 1);
                }
                else if (curLine.indexOf("WAS_NODE") != -1) {
                    eqIndex = curLine.indexOf('=');
                    this.node = curLine.substring(eqIndex + 1);
                }
            }
        } finally {
            // Closes the reader even when readLine fails.
            setupCmdLineBReader.close();
        }

        collectVariables();

        if (logger.isLoggable(Level.DEBUG_MID)) {
            logger.exit(Level.DEBUG_MID, this, "reload", logger);
        }
    }

    /**
     * Adds a ManagedProces to this RuntimeInstance's processes Set.
     * 
     * @param process The process to be added.
     */
    public void addProcess(ManagedProcess process) {
        // Adds and removals lock on the set itself. Callers of getProcesses who iterate the set
        // need the same lock.
        synchronized (this.processes) {
            this.processes.add(process);
        }
    }

    /**
     * Identity comes only from hashString. Two instances with the same installation, name, cell
     * and node are equal even if their directories differ. This throws NullPointerException if
     * obj's hashString is null.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Instance)) {
            return false;
        }

        return ((Instance) obj).hashString.equals(hashString);
    }

    /**
     * Only valid after constructor 2. Instances made with the empty constructor have a null
     * hashString and throw NullPointerException here.
     */
    public int hashCode() {
        return hashString.hashCode();
    }

    /**
     * Format: cell, node and hashString, separated by single spaces.
     */
    public String toString() {
        StringBuffer tmpBuffer = new StringBuffer();
        tmpBuffer.append(this.cell);
        tmpBuffer.append(' ');
        tmpBuffer.append(this.node);
        tmpBuffer.append(' ');
        tmpBuffer.append(this.hashString);

        return tmpBuffer.toString();
    }

    /**
     * @see com.ibm.it.rome.wasagent.kb.Destroyable#getParent()
     */
    public Destroyable getParent() {
        return this.parent;
    }

    /**
     * @see com.ibm.it.rome.wasagent.kb.Destroyable#removeChild(Destroyable)
     */
    public void removeChild(Destroyable d) {
        // Runs under the same lock as addProcess.
        synchronized (this.processes) {
            this.processes.remove(d);
        }
    }

    /**
     * Returns the String containing KnowledgeBase path to this RuntimeInstance.
     * 
     * @return The hashString.
     */
    public String getHashString() {
        return hashString;
    }

    /**
     * Returns the name of this RuntimeInstance's WebSphere Application Server Cell.
     * 
     * @return The cell name.
     */
    public String getCell() {
        return cell;
    }

    /**
     * Returns the name of this RuntimeInstance's WebSphere Application Server Node.
     * 
     * @return The node name.
     */
    public String getNode() {
        return node;
    }

    /**
     * Returns this RuntimeInstance's root directory File object.
     * 
     * @return The File representing the root.
     */
    public File getDir() {
        return dir;
    }

    /**
     * @return A Set containing the RuntimeInstance processes.
     */
    public Set getProcesses() {
        // Returns the live set, not a copy. Changes made through it affect this instance.
        return processes;
    }

    /**
     * The variables Map contains all variables collected from this WebSphere Application Server
     * RuntimeInstance's configuration.
     * 
     * @return A Map containing the variables of this RuntimeInstance.
     */
    public Map getVariables() {
        // This is a read-only view. Before any reload the map is null, and wrapping it throws
        // NullPointerException.
        return Collections.unmodifiableMap(variables);
    }

}
