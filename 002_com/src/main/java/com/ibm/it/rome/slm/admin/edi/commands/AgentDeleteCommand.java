/*
 * Deletes agents for the agtdel command, choosing them by a single id, a file of ids, a file of
 * hostnames, or a customer and status filter. The constructor checks the argument count and parses
 * the flags, and execute then opens a DBWriter, runs the deletion and always closes the CSV writer
 * and the database in its finally block. Each agent ends up counted as deleted, failed or unknown.
 * When an output directory is given, a matching AgentDeletedEntity row is also queued in
 * agentsResults and flushed to one CSV file after every batch.
 */
package com.ibm.it.rome.slm.admin.edi.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.csv.CSVWriter;
import com.ibm.it.rome.slm.admin.edi.db.DBReader;
import com.ibm.it.rome.slm.admin.edi.db.DBWriter;
import com.ibm.it.rome.slm.admin.edi.entities.AgentDeletedEntity;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.log.Level;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Manages <code>agtdel</code> command
 */
public final class AgentDeleteCommand extends AbstractCommand {

    static final String COPYRIGHT = "(C) Copyright Example Vendor 2008. All rights reserved.";

    /**
     * A single status word is the shortest valid call; seven covers "-f file -o customer -d dir
     * status", the longest mix that passes the combination checks.
     */
    private static final int MIN_ARGS = 1;
    private static final int MAX_ARGS = 7;

    /**
     * Held only while execute runs; closeDb closes it and sets it back to null.
     */
    private DBWriter dbWriter;

    // the input file with the agent hostnames or agent ids
    private File agentFilename;

    // configuration filters
    private Short agentStatusValue = null;
    /**
     * Both filters stay null when their flag is absent; verifyParametersCombination reads that
     * null as "not given".
     */
    private Long customerOid = null;
    private Long agentId = null;

    // true if the input file is a list of agent oid else it contain list of hostnames
    private boolean fileContainIds = false;

    /**
     * Rows waiting for the next CSV flush; writeResultOutput empties it after each write, so it
     * never holds more than one batch.
     */
    private ArrayList agentsResults;
    /**
     * Reported as the unknown count: ids that could not be loaded.
     */
    private int agentsSkipped = 0;
    private int agentsFailed = 0;
    private int agentsDeleted = 0;

    // if NULL no output csv is generated
    private File outputPath = null;
    /**
     * Created lazily on the first flush and reused, so every batch goes into the same CSV file
     * until endData closes it.
     */
    private CSVWriter csvWriter = null;

    /**
     * Constructor
     */
    public AgentDeleteCommand(String[] args) throws EdiException {
        trace = new TraceHandler.TraceFeeder(this.getClass());
        trace.entry("Constructor");

        // The status handler supplies the processed-entity and file counters and the date format
        // used to name the CSV output.
        status = new StatusHandler(CommandsDefs.AGENTDEL_CMD);

        // Example: "-f hosts.txt -d out active" has four arguments and passes, while an empty
        // array or eight arguments fail here before any parsing.
        if ((args.length < MIN_ARGS) || (args.length > MAX_ARGS)) {
            trace.log(new StringBuffer().append("Wrong number of arguments: ").append(args.length).toString());
            EdiBundle.printMessage("edi.WrongNumberOfArguments", new Object[]{new Integer(args.length)}, Level.ERROR,
                    getClass().getName(), "AgentDeleteCommand");

            EdiBundle.printMessage("agtdel.syntax", null, Level.ERROR, getClass().getName(), "constructor");

            throw new EdiException();
        }

        trace.debug(new StringBuffer().append("AgentDeleteCommand: number of arguments: ").append(args.length)
                .toString());

        parseCommand(args);

        trace.exit("Constructor");
    }

    /**
     * Parse command line arguments
     *
     * @param args input arguments
     * @throws EdiException rise if an error occurred during command parsing
     */
    protected void parseCommand(String[] args) throws EdiException {
        // Each flag consumes the next argument through ++i, so a value is never read as a flag; a
        // repeated flag simply overwrites the earlier value.
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals(F_FLAG)) {
                if (args.length > ++i) {
                    agentFilename = assignFile(args[i]);
                } else {
                    // A value flag in the last position, such as a trailing "-f", has nothing to
                    // consume and ends parsing with an error.
                    handleWrongNoOfArgsError(args);
                }
            } else if (args[i].equals(O_FLAG)) {
                if (args.length > ++i) {
                    assignOrganization(args[i]);
                } else {
                    handleWrongNoOfArgsError(args);
                }
            } else if (args[i].equals(D_FLAG)) {
                if (args.length > ++i) {
                    outputPath = assignOutputDir(args[i]);
                } else {
                    handleWrongNoOfArgsError(args);
                }
            } else if (args[i].equals(I_FLAG)) {
                if (args.length > ++i) {
                    // The id is validated here, not against the database; a missing agent is only
                    // found at delete time and counted as unknown.
                    agentId = new Long(parseAgentId(args[i]));
                } else {
                    handleWrongNoOfArgsError(args);
                }
            } else if (args[i].equals(IF_FLAG)) {
                // The ids mode is switched on before the value is read and is never reset by a
                // later "-f".
                this.fileContainIds = true;
                if (args.length > ++i) {
                    agentFilename = assignFile(args[i]);
                } else {
                    handleWrongNoOfArgsError(args);
                }
            } else {
                // Any token that is not a known flag is taken as a status word, so an unknown flag
                // such as "-x" is rejected by assignAgentStatus.
                assignAgentStatus(args[i]);
            }
        }
        verifyParametersCombination();
    }

    /**
     * Verify parameters combination.
     *
     * @throws EdiException rise if an error occurred during command parsing
     */
    private void verifyParametersCombination() throws EdiException {
        // Hostname files and customer filters select agents by search, while an id file or a
        // single id names agents directly; the two styles cannot be mixed.
        boolean isFileWithoutIds = agentFilename != null && !fileContainIds;
        boolean isCustomer = customerOid != null;
        boolean mayLoadAllAgents = isFileWithoutIds || isCustomer;

        boolean isFileWithIds = agentFilename != null && fileContainIds;
        boolean isAgentId = agentId != null;
        boolean nothingLoadable = isFileWithIds || isAgentId;

        // Example: "-o X -i 5" or "-f hosts.txt -if ids.txt" is rejected here.
        if (mayLoadAllAgents && nothingLoadable) {
            trace.log("invalid combination of parameters");
            EdiBundle.printMessage("WrongSyntax", null, Level.ERROR, getClass().getName(), "verifyParametersCombination");
            EdiBundle.printMessage("agtdel.syntax", null, Level.ERROR, getClass().getName(), "verifyParametersCombination");
            throw new EdiException();
        }

        // An id file together with a single id is rejected as well, since only one id source can
        // be used.
        if (isFileWithIds && isAgentId) {
            trace.log("invalid combination of parameters");
            EdiBundle.printMessage("WrongSyntax", null, Level.ERROR, getClass().getName(), "verifyParametersCombination");
            EdiBundle.printMessage("agtdel.syntax", null, Level.ERROR, getClass().getName(), "verifyParametersCombination");
            throw new EdiException();
        }
    }


    private long parseAgentId(String value) throws EdiException {
        long agentId;
        try {
            agentId = Long.parseLong(value);
            // Zero is accepted; "-3" is rejected by the same path as "abc", with the
            // positive-number message.
            if (agentId < 0)
                throw new NumberFormatException();
        } catch (NumberFormatException nfe) {
            trace.jlog("parseAgentId", new StringBuffer().append("wrong number format for agent id: ").append(value)
                    .toString());
            EdiBundle.printMessage("tshell.errorValueMustBePositiveNumber", new Object[]{value}, Level.ERROR,
                    getClass().getName(), "parseCommand");
            EdiBundle.printMessage("agtdel.syntax", null, Level.ERROR, getClass().getName(), "parseCommand");

            throw new EdiException();
        }
        return agentId;
    }

    private void handleWrongNoOfArgsError(String[] args) throws EdiException {
        trace.jlog("handleWrongNoOfArgsError", new StringBuffer().append("Wrong number of arguments: ").append(args.length).toString());
        EdiBundle.printMessage("edi.WrongNumberOfArguments", new Object[]{new Integer(args.length)}, Level.ERROR,
                getClass().getName(), "parseCommand");

        EdiBundle.printMessage("agtdel.syntax", null, Level.ERROR, getClass().getName(), "parseCommand");
        throw new EdiException();
    }


    /**
     * Execute <code>agtdel</code> command:
     * <ol>
     * <li>
     * Delete the selected agents (by id, id file, hostname file, customer and status) </li>
     * <li>
     * Count deleted, unknown and failed agents and, if an output path is given, write them into a csv report </li>
     * <li>
     * Print the results </li>
     * </ol>
     *
     * @throws EdiException if there is a critical error
     */
    public void execute() throws EdiException {
        trace.debug("execute");

        try {
            // Without a database writer nothing can be deleted, so the command stops before
            // touching any agent.
            dbWriter = new DBWriter();
        } catch (EdiException ede) {
            EdiBundle.printMessage("dataexp.errorDbInitialization", null,
                    Level.ERROR, getClass().getName(), "execute");

            throw ede;
        }

        try {
            // The finally block closes the CSV file and the database even when deletion aborts
            // part way, so rows flushed so far are kept.
            startProcessing();
        } catch (EdiException nfe) {
            throw nfe;
        } finally {
            endData();
            closeDb();
        }

        // The summary counts are printed only when processing ends without an exception.
        EdiBundle.printMessage("agtdel.Success", null,
                Level.INFO, getClass().getName(), "execute");

        EdiBundle.printMessage("agtdel.Deleted",
                new Object[]{new Integer(agentsDeleted)},
                Level.INFO, getClass().getName(), "execute");
        EdiBundle.printMessage("agtdel.Unknown",
                new Object[]{new Integer(agentsSkipped)},
                Level.INFO, getClass().getName(), "execute");
        EdiBundle.printMessage("agtdel.Failed",
                new Object[]{new Integer(agentsFailed)},
                Level.INFO, getClass().getName(), "execute");
        if (outputPath != null) {
            EdiBundle.printMessage("agtdel.Output",
                    new Object[]{outputPath},
                    Level.INFO, getClass().getName(), "execute");
        }

        trace.exit("execute");
        // Calling closeDb again is harmless because the first call set dbWriter to null.
        closeDb();
    }

    private void closeDb() {
        if (dbWriter != null) {
            dbWriter.close();
            dbWriter = null;
        }
    }

    /**
     * Assigns the input customer and verifies if it exists
     *
     * @param customerName customer name
     * @throws EdiException rised if customer could not be loaded
     */
    private void assignOrganization(String customerName) throws EdiException {
        trace.debug(new StringBuffer().append("assignOrganization: ").append(customerName).toString());

        DBReader dbReader = null;
        try {
            // A DBReader is opened only for the duration of the customer lookup and is closed in
            // finally whether or not the name is found.
            dbReader = new DBReader();
        } catch (EdiException ede) {
            EdiBundle.printMessage("dataexp.errorDbInitialization", null,
                    Level.ERROR, getClass().getName(), "constructor");

            throw ede;
        }

        CustomerHome ch = new CustomerHome();
        try {
            // verify if customerName exists
            customerOid = new Long(ch.findByName(customerName));
        } catch (SlmException slme) {
            trace.jerror("assignOrganization", slme);
            EdiBundle.printMessage("edi.ErrorLoadingCustomer", new Object[]{customerName}, Level.ERROR, getClass()
                    .getName(), "assignOrganization");
            throw new EdiException();
        } finally {
            if (dbReader != null) {
                dbReader.close();
                dbReader = null;
            }
        }
    }

    /**
     * Assigns the input agent status in order to filter
     *
     * @param info agent status
     * @throws EdiException rised if an invalid input string
     */
    private void assignAgentStatus(String info) throws EdiException {
        trace.jdebug("assignAgentStatus", info);

        // Matching ignores case, so "ACTIVE" and "Active" both map to 1.
        String lowerString = info.toLowerCase();
        Short dbValue;
        // Status words map to database codes: active 1, inactive 0, unknown 2, out-of-synch 3,
        // pending 4, incomplete 5.
        if (lowerString.equals("active"))
            dbValue = new Short((short) 1);
        else if (lowerString.equals("inactive"))
            dbValue = new Short((short) 0);
        else if (lowerString.equals("unknown"))
            dbValue = new Short((short) 2);
        else if (lowerString.equals("incomplete"))
            dbValue = new Short((short) 5);
        else if (lowerString.equals("out-of-synch"))
            dbValue = new Short((short) 3);
        else if (lowerString.equals("pending"))
            dbValue = new Short((short) 4);
        else if (lowerString.equals("all"))
            return;
        else {
            trace.jlog("assignAgentStatus", new StringBuffer().append("agent status value not allowed: ").append(info)
                    .toString());
            EdiBundle.printMessage("edi.WrongCommandArgs", new Object[]{info}, Level.ERROR, getClass().getName(),
                    "assignAgentStatus");
            EdiBundle.printMessage("agtdel.syntax", null, Level.ERROR, getClass()
                    .getName(), "assignAgentStatus");
            throw new EdiException();
        }

        agentStatusValue = dbValue;
    }

    private void deleteAgents(File file) throws EdiException {
        trace.entry("deleteAgents");

        BufferedReader reader = null;
        List agentIds = new ArrayList();
        try {
            //open the input file thru a BufferedReader
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(agentFilename),
                    "UTF-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped, but other lines are not trimmed; in ids mode a line
                // such as " 12" fails parseAgentId and aborts the command after earlier batches
                // have already been deleted.
                if (!line.equals("")) {
                    if (this.fileContainIds) {
                        agentIds.add(new Long(parseAgentId(line)));
                    } else {
                        agentIds.add(line);
                    }
                    // process the agents in batches
                    if (agentIds.size() >= 1000) {
                        deleteAgents(agentIds);
                        agentIds.clear();
                    }
                }
            }
            // Flushes the last partial batch; with an empty file this runs on an empty list and
            // only calls writeResultOutput.
            deleteAgents(agentIds);
        } catch (IOException ioe) {
            trace.jlog("deleteAgents", ioe.toString());
            //Required file could not be read
            EdiBundle.printMessage("edi.WrongCommandArgs", new Object[]{file.getName()}, Level.ERROR,
                    getClass().getName(), "deleteAgents");
            throw new EdiException();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // no trace needed
                }
            }
        }

        trace.exit("deleteAgents");
    }

    private void deleteAgents(List ids) throws EdiException {
        trace.entry("deleteAgents(List)");

        Iterator iter = ids.iterator();

        // The list holds Long ids or String hostnames depending on fileContainIds, and the
        // matching overload is picked here.
        if (this.fileContainIds) {
            while (iter.hasNext()) {
                deleteAgent(((Long) iter.next()));
            }
        } else {
            while (iter.hasNext()) {
                deleteAgent((String) iter.next());
            }
        }
        // Writing after each batch keeps agentsResults bounded by the batch size.
        writeResultOutput();

        trace.exit("deleteAgents(List)");
    }

    private void deleteAgent(Agent a) {
        trace.entry("deleteAgent(Long agentId)");

        try {
            // Success and failure are counted per agent; a failed delete does not stop the
            // remaining agents.
            // The id is read first: the delete resets the agent's oid to 0.
            long id = a.getOid();
            a.deleteByStatus();
            addDeleted(id, a);
        } catch (SlmException e) {
            trace.jlog("deleteAgent", new StringBuffer().append("agent delete failed oid=").append(a.getOid())
                    .toString());
            addFailed(a.getOid(), a);
        }

        trace.exit("deleteAgent(Long agentId)");
    }


    /**
     * Resolves one id to an agent; an id that cannot be loaded is counted as unknown rather than
     * failed, and deletion is not attempted.
     */
    private void deleteAgent(Long id) {
        trace.entry("deleteAgent(Long agentId)");

        long agentId = id.longValue();

        Agent ag = new Agent();
        try {
            ag.load(agentId);
        } catch (SlmException e) {
            trace.jlog("deleteAgent", new StringBuffer().append("agent load failed oid=").append(agentId).toString());
            addUnknown(agentId);
            return;
        }

        deleteAgent(ag);
    }

    private void deleteAgent(String hostname) throws EdiException {
        AgentHome ah = null;
        ah = new AgentHome();
        Enumeration hwyListEnum = null;
        try {
            // The hostname is combined with the customer oid and status filter given on the
            // command line; a single hostname may match several agents, each deleted in turn.
            hwyListEnum = ah.findByHostnameStatusOrg(customerOid, hostname, agentStatusValue);
        } catch (SlmException slme) {
            trace.jerror("assignOrganization", slme);
            EdiBundle.printMessage("agtdel.agentsLoadError", null, Level.ERROR, getClass().getName(),
                    "assignOrganization");
            // A failed lookup aborts the whole command, unlike a failed delete of one agent, which
            // is only counted.
            throw new EdiException();
        }
        while (hwyListEnum.hasMoreElements()) {
            Agent a = (Agent) hwyListEnum.nextElement();
            deleteAgent(a);
        }
    }

    /**
     * Starts the agent deletion
     *
     * @throws EdiException rised if critical errors
     */
    private void startProcessing() throws EdiException {
        trace.debug("startProcessing");

        agentsResults = new ArrayList();

        // An input file takes priority; otherwise a single id is deleted, or a null hostname is
        // passed with the customer and status filters.
        if (agentFilename != null) {
            deleteAgents(agentFilename);
        } else {
            if (agentId != null) {
                deleteAgent(agentId);
            } else {
                deleteAgent((String) null);
            }
            // The file path flushes per batch itself, so the explicit flush is needed only for the
            // id or filter path.
            writeResultOutput();
        }
    }

    private void addDeleted(long id, Agent a) {
        // Counters are always updated; report rows are built only when an output directory was
        // given.
        agentsDeleted++;
        if (outputPath == null)
            return;

        AgentDeletedEntity ade = new AgentDeletedEntity();
        ade.load(id, a.getHostname(), true);

        agentsResults.add(ade);
    }

    private void addFailed(long id, Agent a) {
        agentsFailed++;
        if (outputPath == null)
            return;

        AgentDeletedEntity ade = new AgentDeletedEntity();
        ade.load(id, a.getHostname(), false);

        agentsResults.add(ade);
    }

    private void addUnknown(long id) {
        agentsSkipped++;
        if (outputPath == null)
            return;

        AgentDeletedEntity ade = new AgentDeletedEntity();
        // Only the id is known for an agent that failed to load, so the row carries no hostname or
        // outcome flag.
        ade.load(id);

        agentsResults.add(ade);
    }

    private void writeResultOutput() throws EdiException {
        if (outputPath == null)
            return;

        // Copying into an array first lets the loop count each written row in the status handler.
        int entitiesLength = agentsResults.size();

        // Get the entities in an array
        AgentDeletedEntity d_entities[] = new AgentDeletedEntity[entitiesLength];

        agentsResults.toArray(d_entities);

        // write entity into CSV file
        if (null == csvWriter) {
            csvWriter = new CSVWriter();
            // The header is based on a fresh AgentDeletedEntity, and the file is placed in
            // outputPath using the status date format.
            csvWriter.initialize(AGENTDEL_CMD, new AgentDeletedEntity(), outputPath, status.getCurrentDateFormat());
        }

        // Write each entity
        for (int j = 0; j < entitiesLength; j++) {
            csvWriter.write(d_entities[j]);
            status.increaseProcessedEntities();
        }

        // cleanup to avoid infinite growing
        agentsResults.clear();
    }


    /**
     * Closing the writer counts one processed file; setting it to null makes a second call a
     * no-op, and with no output directory nothing is counted.
     */
    public void endData() throws EdiException {
        trace.debug("endData");
        if (csvWriter != null) {
            try {
                csvWriter.close();
                csvWriter = null;
                status.increaseProcessedFiles();
            } catch (IOException ioe) {
                trace.error(ioe);
                throw new EdiException();
            }
        }
    }

}
