/*
 * Resolves organizations, divisions and agents for the command line, turning numeric strings or
 * names into ids by querying CustomerHome, DivisionHome and AgentHome. The check methods build on
 * the validate methods: they parse or clean the argument, run the lookup, and on a missing or
 * ambiguous match print an EdiBundle message, log it and throw EdiException, so callers only see
 * an id or an exception. Name lookups strip one pair of surrounding double quotes first. When an
 * agent or division name matches several rows, the candidates are printed with labels from the
 * resource bundle, using the node type fixed at construction. Static helpers map integer state and
 * type codes and version strings to their stored text values.
 */
package com.ibm.it.rome.slm.cli.tshellextension.util;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.DivisionHome;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.log.Level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Instances keep the resource bundle and node type for their whole life; the static mapping
 * helpers need no instance.
 */
public final class ValidateCommand implements ITLMServerCLIDefs {
    private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ValidateCommand.class);

    /**
     * Read only by printTopologyNodeIdList to fetch the column labels printed for ambiguous
     * matches.
     */
    private ResourceBundle resourceBundle = null;
    /**
     * In printTopologyNodeIdList, 0 selects agent lookups and any other value selects division
     * lookups; the label set is the division one only when the value is 1 and the agent one
     * otherwise.
     */
    private short topologyNodeType;
    /**
     * Version returned by getVersionMapping when the caller passes null.
     */
    private final static String DUE_TRE_FP2 = "2.3.0.20";
    /**
     * Datatype names returned by getTypesMapping.
     */
    private final static String TIMESTAMP_TYPE = "timestamp";
    private final static String STRING_TYPE = "string";
    private final static String INT_TYPE = "int";
    /**
     * State names returned by getStateMapping.
     */
    private final static String ACTIVE = "ACTIVE";
    private final static String HOLD = "HOLD";
    
    // Constructor
    public ValidateCommand(ResourceBundle r, short topologyNodeType) {
        // Both values are stored as given; they are only read later, when candidates are printed.
        this.resourceBundle = r;
        this.topologyNodeType = topologyNodeType;
    }

    //Maps the integer state (0 = active) to its metainfo db value
    public final static String getStateMapping(int state) {
        // Only 0 maps to ACTIVE; every other value, negative ones included, maps to HOLD, so
        // getStateMapping(3) returns "HOLD".
        return (state == 0) ? ACTIVE : HOLD;
    }

    //Maps the integer type to the metainfo db datatype
    public final static String getTypesMapping(int type){
        // The empty initial value is never returned, because every branch of the switch, default
        // included, assigns a name.
        String dataType="";
        // Codes 0, 1 and 2 give "int", "string" and "timestamp"; any other code, such as 7 or -1,
        // falls back to "string".
        switch (type) {
        case 0:
            dataType = INT_TYPE;
            break;
        case 1:
            dataType = STRING_TYPE;
            break;
        case 2:
            dataType = TIMESTAMP_TYPE;
            break;
        default:
            dataType = STRING_TYPE;
        }
        return dataType;
    }
    

    //Where the version is missing assign DUE TRE FP2 as default.
    public final static String getVersionMapping(String version){
        String versionMapped;
        if (version == null)
            versionMapped=DUE_TRE_FP2;
        else{
            // Comparisons use the trimmed text, except the 2.2 prefix test, which reads the raw
            // argument.
            String trimmedVersion = version.trim();
            versionMapped=trimmedVersion;
            // Traces: " 2.3 " trims to "2.3" and maps to "2.2"; "2.2.5" maps to "2.2"; "2.1.4"
            // maps to "2.1"; "2.3.1" fails the exact "2.3" test and is returned as "2.3.1". "
            // 2.2.5" with a leading space fails the raw prefix test and is returned trimmed, as
            // "2.2.5".
            if (trimmedVersion.equals("2.3")||version.startsWith("2.2"))
                versionMapped="2.2";
            else if (trimmedVersion.startsWith("2.1")){
                versionMapped="2.1";               
            }
        }
        // Null gives the default version; any other input comes back trimmed, possibly replaced by
        // "2.2" or "2.1".
        return versionMapped;
    }
    
    /**
     * method used to validate an organizationID
     * 
     * @param organizationId
     * @return true if the id is valid; false otherwise
     * @throws EdiException
     */
    public boolean validateOrganizationId(long organizationId) throws EdiException {
        //verifica se l'id esiste
        CustomerHome customerHome = new CustomerHome();
        // Stays false unless the lookup completes, though on failure the method throws rather than
        // returning it.
        boolean isValid = false;
        trace.debug("checkOrganizationEntityFlags: " + organizationId);
        try {
            // A lookup failure is reported with the id in the message and rethrown as a new
            // EdiException, without the SlmException attached.
            isValid = customerHome.checkExistence(organizationId);
        } catch (SlmException e) {
            EdiBundle.printMessage("edi.InternalError", //$NON-NLS-1$
                    new Object[] { Long.toString(organizationId) }, Level.ERROR, getClass().getName(),
                    "validateOrganizationId"); //$NON-NLS-1$
            trace.jlog("executeCommand", "Error loading organization id:" + organizationId); //$NON-NLS-1$
            //$NON-NLS-2$
            throw new EdiException();
        }

        // Returns the existence flag unchanged: true only when the customer lookup found the id.
        if (isValid) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * method used to validate an organizationName
     * 
     * @param organizationName
     * @return an enumeration containing the selected organizations
     * @throws EdiException
     */

    public Enumeration validateOrganizationName(String organizationName) throws EdiException {
        CustomerHome customerHome = new CustomerHome();
        long organizationId = 0;
        Enumeration customers = null;
        try {
            trace.debug("validateOrganizationName: " + organizationName);
            // Quotes are stripped before the query, so "\"Acme\"" and Acme find the same rows.
            // checkOrganizationName reads the elements as Long ids.
            customers = customerHome.findByCustomerName(doubleQuoteParamCleaner(organizationName));

        } catch (SlmException e) {
            EdiBundle.printMessage("edi.InternalError", new Object[] { organizationName }, //$NON-NLS-1$
                    Level.ERROR, getClass().getName(), "validateOrganizationName"); //$NON-NLS-1$
            trace.jlog("executeCommand", "Error loading Organization Name:" + organizationName); //$NON-NLS-1$
            //$NON-NLS-2$
            throw new EdiException();
        }
        // Returned unread, so callers get the whole enumeration and may find it empty.
        return customers;
    }

    /**
     * method used to validate an agentId
     * 
     * @param agentId
     * @return true if the id is valid; false otherwise
     * @throws EdiException
     */
    public boolean validateAgentId(long agentId) throws EdiException {
        AgentHome agentHome = new AgentHome();
        boolean agentIdExists = false;
        trace.debug("validateAgentId: " + agentId);
        try {
            // A database failure is reported as edi.InternalError and turned into EdiException; a
            // missing id simply returns false.
            agentIdExists = agentHome.checkExistenceByAgentId(agentId);
        } catch (SlmException e) {
            EdiBundle.printMessage("edi.InternalError", //$NON-NLS-1$
                    new Object[] { Long.toString(agentId) }, Level.ERROR, getClass().getName(), "validateAgentId"); //$NON-
                                                                                                                   // NLS-1$
            trace.jlog("executeCommand", "Error loading agentId:" + agentId); //$NON-NLS-1$ //$NON-NLS-2$
            throw new EdiException();
        }

        if (agentIdExists) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * method used to validate an agentName
     * 
     * @param hostName
     * @return an enumeration containing the selected agentIds
     * @throws EdiException
     */
    public Enumeration validateAgentName(String hostName) throws EdiException {
        AgentHome agentHome = new AgentHome();
        Enumeration agentIds = null;
        try {
            trace.debug("validateAgentName: " + hostName);
            // The cleaned host name is queried; checkAgentHostName casts each element to a Long
            // agent id.
            agentIds = agentHome.findByHostName(doubleQuoteParamCleaner(hostName));

        } catch (SlmException e) {
            EdiBundle.printMessage("edi.InternalError", new Object[] { hostName },
                    //$NON-NLS-1$
                    Level.ERROR, getClass().getName(), "validateAgentName"); //$NON-NLS-1$
            trace.jlog("executeCommand", "Error loading hostname:" + hostName); //$NON-NLS-1$ //$NON-NLS-2$
            throw new EdiException();
        }
        return agentIds;
    }

    /**
     * method used to validate a divisionName
     * 
     * @param divisionName
     * @return an enumeration containing the selected divisions
     * @throws EdiException
     */
    public Enumeration validateDivisionName(String divisionName) throws EdiException {
        DivisionHome divisionHome = new DivisionHome();
        Enumeration divisionId = null;
        try {
            trace.debug("validaDivisionName: " + divisionName);
            // Failures here are reported with edi.ErrorLoadingDivision, not the internal-error key
            // used for agents and organizations.
            divisionId = divisionHome.findByNameDivision(doubleQuoteParamCleaner(divisionName));
        } catch (SlmException e) {
            EdiBundle.printMessage("edi.ErrorLoadingDivision", new Object[] { divisionName }, //$NON-NLS-1$
                    Level.ERROR, getClass().getName(), "validaDivisionName"); //$NON-NLS-1$
            trace.jlog("executeCommand", "Error loading Division Name:" + divisionName); //$NON-NLS-1$
            //$NON-NLS-2$
            throw new EdiException();
        }
        return divisionId;
    }

    /**
     * method used to validate a divisionId
     * 
     * @param divisionId
     * @return true if the id is valid; false otherwise
     * @throws EdiException
     */
    public boolean validateDivisionId(long divisionId) throws EdiException {
        DivisionHome divisionHome = new DivisionHome();
        boolean isValid = false;
        try {
            // Same pattern as validateAgentId: false for a missing id, EdiException only when the
            // lookup itself fails.
            isValid = divisionHome.checkExistence(divisionId);
        } catch (SlmException e) {
            EdiBundle.printMessage("edi.ErrorLoadingDivision", //$NON-NLS-1$
                    new Object[] { Long.toString(divisionId) }, Level.ERROR, getClass().getName(), "validateDivisionId"); //$NON-
                                                                                                                          // NLS-1$
            trace.jlog("executeCommand", "Error loading divsion id:" + divisionId); //$NON-NLS-1$ //$NON-NLS-2$
            throw new EdiException();
        }

        if (isValid) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * method used to validate an agentId and convert it from a string to a long
     * 
     * @param strAgentId
     * @return a long representing the agentId
     * @throws EdiException
     */

    public long checkAgentId(String strAgentId) throws EdiException {
        long agentId = 0;

        //verifica che sia in formato numerico
        try {
            // Long.valueOf throws NumberFormatException for null, empty or non-numeric text such
            // as "12a", which the catch below reports as a bad -i value. "0042" parses to 42.
            agentId = Long.valueOf(strAgentId).longValue();
            // The EdiException thrown here, or raised inside validateAgentId, is not caught by the
            // NumberFormatException handler and reaches the caller.
            if (!validateAgentId(agentId)) {
                trace.jlog("validateAgentId", "The agentId " + strAgentId + " is not existent"); //$NON-NLS-1$
                //$NON-NLS-2$
                EdiBundle.printMessage("confmanager.notExist", new Object[] { strAgentId }, //$NON-NLS-1$
                        Level.ERROR, getClass().getName(), "validateAgentId"); //$NON-NLS-1$
                //$NON-NLS-2$
                throw new EdiException();
            }

        } catch (NumberFormatException e) {
            EdiBundle.printMessage("edi.invalidNumberFormat", new Object[] { strAgentId, " -i" }, //$NON-
                                                                                                   // NLS-1$
                    //$NON-NLS-2$
                    Level.ERROR, getClass().getName(), "validateAgentId"); //$NON-NLS-1$
            trace.jlog("executeCommand", "Error fetching agentids matainfo"); //$NON-NLS-1$ //$NON-NLS-2$
            throw new EdiException();
        }
        return agentId;
    }

    /**
     * method used to validate a divisionId and convert it from a string to a long
     * 
     * @param strDivisionId
     * @return a long representing the divisionId
     * @throws EdiException
     */
    public long checkDivisionId(String strDivisionId) throws EdiException {
        long divisionId = 0;

        //verifica che sia in formato numerico
        try {
            // Parsing and existence checking follow checkAgentId: a bad number gives
            // edi.invalidNumberFormat, an unknown id gives confmanager.notExist, and both end in
            // EdiException.
            divisionId = Long.valueOf(strDivisionId).longValue();
            if (!validateDivisionId(divisionId)) {
                trace.jlog("executeCommand", "The agentId " + strDivisionId + " does not exist"); //$NON-NLS-1$
                //$NON-NLS-2$
                EdiBundle.printMessage("confmanager.notExist", new Object[] { strDivisionId }, //$NON-NLS-1$
                        Level.ERROR, getClass().getName(), "validateDivisionId"); //$NON-NLS-1$
                //$NON-NLS-2$
                throw new EdiException();
            }

        } catch (NumberFormatException e) {
            EdiBundle.printMessage("edi.invalidNumberFormat", new Object[] { strDivisionId, " -i" }, //$NON-
                                                                                                      // NLS-1$
                    //$NON-NLS-2$
                    Level.ERROR, getClass().getName(), "validateDivisionId"); //$NON-NLS-1$
            trace.jlog("executeCommand", "Error fetching division ids matainfo"); //$NON-NLS-1$ //$NON-NLS-2$
            throw new EdiException();
        }
        return divisionId;
    }

    /**
     * method used to validate an organizationId and convert it from a string to a long
     * 
     * @param strOrganizationId
     * @return a long representing the organizationId
     * @throws EdiException
     */
    public long checkOrganizationId(String strOrganizationId) throws EdiException {
        long organizationId = 0;

        //verifica che sia in formato numerico
        try {
            // Same parse-then-check sequence as checkAgentId, using the organization lookup.
            organizationId = Long.valueOf(strOrganizationId).longValue();
            if (!validateOrganizationId(organizationId)) {
                trace.jlog("validateOrganizationId", //$NON-NLS-1$
                        "The organization id " + strOrganizationId + " does not exist"); //$NON-NLS-1$
                //$NON-NLS-2$
                EdiBundle.printMessage("confmanager.notExist", new Object[] { strOrganizationId }, //$NON-
                                                                                                   // NLS-1$
                        //$NON-NLS-2$
                        Level.ERROR, getClass().getName(), "validateOrganizationId"); //$NON-NLS-1$
                throw new EdiException();
            }
        } catch (NumberFormatException e) {
            EdiBundle.printMessage("edi.invalidNumberFormat", new Object[] { strOrganizationId, " -i" }, //$NON-
                                                                                                         // NLS-1$
                    //$NON-NLS-2$
                    Level.ERROR, getClass().getName(), "validateOrganizationId"); //$NON-NLS-1$
            trace.jlog("validateOrganizationId", "Error fetching organization ids matainfo"); //$NON-NLS-1$
            //$NON-NLS-2$
            throw new EdiException();
        }
        return organizationId;
    }

    /**
     * Resolves a host name to exactly one agent id: no match and more than one match both end in
     * EdiException.
     */
    public long checkAgentHostName(String hostName) throws EdiException {
        AgentHome agentHome = new AgentHome();
        Enumeration agents = null;
        String cleanHostName = doubleQuoteParamCleaner(hostName);
        long agentId = 0;
        int numberOfAgentsRetrieved = 0;
        try {
            trace.debug("validateAgentHostName" + cleanHostName);
            //Look for more agentIds:
            agents = validateAgentName(cleanHostName);
            // hasMoreElements does not consume an element, so the enumeration is still whole for
            // printing or for taking the first id below.
            if (!agents.hasMoreElements()) {
                trace.jlog("validateAgentHostName", "The hostName " + hostName + " is not existent");
                EdiBundle.printMessage("confmanager.notExist", new Object[] { cleanHostName }, //$NON-NLS-1$
                        Level.ERROR, getClass().getName(), "validateAgentHostName"); //$NON-NLS-1$
                throw new EdiException();
            }
            // The count is a separate query, taken on the host name cleaned once.
            numberOfAgentsRetrieved = agentHome.countByHostName(doubleQuoteParamCleaner(hostName));
            // With a count of 2 or more, every candidate is printed with agent or division labels
            // before failing, so the user can retry with an id.
            if (numberOfAgentsRetrieved>1) {
                trace.debug("One more agents exist for hostname: " + hostName);
                //print...
                EdiBundle.printMessage("confmanager.warning", new Object[] { cleanHostName }, //$NON-NLS-1$
                        Level.ERROR, getClass().getName(), "validateAgentHostName"); //$NON-NLS-1$
                printTopologyNodeIdList(agents);
                throw new EdiException();
            }

            //there's only one object => take the next element!
            agentId = ((Long) agents.nextElement()).longValue();

        } catch (SlmException e) {
            EdiBundle.printMessage("edi.InternalError", new Object[] { cleanHostName }, //$NON-NLS-1$
                    Level.ERROR, getClass().getName(), "validateAgentHostName"); //$NON-NLS-1$
            trace.jlog("validateAgentHostName", "Error loading hostname:" + cleanHostName); //$NON-NLS-1$
            //$NON-NLS-2$
            throw new EdiException();
        }
        return agentId;

    }

    /**
     * Resolves a division name to a single id with the same empty, ambiguous and unique cases as
     * checkAgentHostName.
     */
    public long checkDivisionName(String divisionName) throws EdiException {
        String cleanDivision = doubleQuoteParamCleaner(divisionName);
        DivisionHome divisionHome = new DivisionHome();
        Enumeration divisions = null;
        int numberOfDivisionsRetrieved = 0;
        try {
            trace.debug("validateDivisionName" + cleanDivision);
            //Look for more divisionIds:
            divisions = validateDivisionName(cleanDivision);
            if (!divisions.hasMoreElements()) {
                trace.jlog("validateDivisionName", "The Division Name " + cleanDivision + " is not existent");
                EdiBundle.printMessage("confmanager.notExist", new Object[] { cleanDivision }, //$NON-NLS-1$
                        Level.ERROR, getClass().getName(), "validateDivisionName"); //$NON-NLS-1$
                throw new EdiException();
            }
            // The count uses the name cleaned once, while the enumeration came from a second
            // cleaning inside validateDivisionName.
            numberOfDivisionsRetrieved = divisionHome.countByDivisionName(cleanDivision);
            if (numberOfDivisionsRetrieved>1) {
                trace.debug("One more division with same name exists: " + cleanDivision);
                EdiBundle.printMessage("confmanager.warning", new Object[] { cleanDivision }, //$NON-NLS-1$
                        Level.ERROR, getClass().getName(), "validateDivisionName"); //$NON-NLS-1$
                //print the divisionId list
                printTopologyNodeIdList(divisions);
                //show the error message
                throw new EdiException();
            }
            //there's only one object => take the next element!
            long code = ((Long) divisions.nextElement()).longValue();
            // Reached only when the count is at most 1; the first element of the enumeration is
            // returned as the id.
            trace.jdata("checkDivisionEntityFlags(String,String)", "Division id set: " + cleanDivision); //$NON-NLS-
                                                                                                         // 1$
            return code;
        } catch (SlmException e) {
            EdiBundle.printMessage("edi.ErrorLoadingDivision", new Object[] { cleanDivision },
                    Level.ERROR, getClass().getName(), "validateDivisionName");
            trace.jlog("validateDivisionName", "Error loading Division Name:" + cleanDivision);
            //$NON-NLS-2$
            throw new EdiException();
        }
    }

    /**
     * Unlike the other name checks, the name is passed as given, with no quote stripping, and the
     * lookup returns the id directly.
     */
    public long checkDivisionNameForCustomerId(long customerId, String divisionName) throws EdiException {
        long code = 0;
        DivisionHome divisionHome = new DivisionHome();
        try {

            trace.debug("check the existence of division : " + divisionName + " for organization id : " + customerId);
            // Any SlmException from this lookup is reported as confmanager.notExist for the name
            // and rethrown as EdiException.
            code = divisionHome.findByNameCustomer(divisionName, customerId);
        }
        catch (SlmException e) {
            trace.jlog("checkDivisionNameForCustomerId", "The Division Name " + divisionName + " does not exist");
            EdiBundle.printMessage("confmanager.notExist", new Object[] { divisionName }, Level.ERROR,
                    getClass().getName(), "checkDivisionNameForCustomerId");

            throw new EdiException();
        }
        return code;
    }

    /**
     * Copies every customer id from the enumeration into a new list; no customers gives an empty
     * list.
     */
    public List getAllCustomerIds() throws EdiException {
        CustomerHome customerHome = new CustomerHome();
        List customerIds = new ArrayList();
        Enumeration customers = null;
        try {
            customers = customerHome.findAll();
            while (customers.hasMoreElements()) {
                // Elements are cast to Long, so the enumeration must hold only Long values, or a
                // ClassCastException escapes.
                long currentId = ((Long) customers.nextElement()).longValue();
                customerIds.add(new Long(currentId));
            }
        } catch (SlmException e) {
            trace.jerror("getAllDivisionsForCustomer", e);
            throw new EdiException();

        }
        return customerIds;

    }

    /**
     * Collects every division id belonging to the customer, as Long values; no divisions gives an
     * empty list.
     */
    public List getAllDivisionIdsForCustomer(long customerId) throws EdiException {
        DivisionHome divisionHome = new DivisionHome();
        List divisionNames = new ArrayList();
        Enumeration divisions = null;
        try {
            trace.debug("getAllDivisionsForCustomer : " + customerId);
            divisions = divisionHome.findByCustomer(customerId);
            while (divisions.hasMoreElements()) {
                Division currentDivision = new Division();
                // The Long id is added as read; the Division created above is not stored.
                divisionNames.add((Long) divisions.nextElement());

            }
        } catch (SlmException e) {
            trace.jerror("getAllDivisionsForCustomer", e);
            throw new EdiException();
        }
        return divisionNames;
    }

    /**
     * Unlike the agent and division checks, several matches are not rejected: the first id in the
     * enumeration is returned.
     */
    public long checkOrganizationName(String organizationName) throws EdiException {
        String cleanOrganization = doubleQuoteParamCleaner(organizationName);
        Enumeration organizationId = null;

        //Look for more organizationIds:
        trace.debug("validateOrganizationName" + cleanOrganization);
        // A lookup failure inside validateOrganizationName reaches the caller as its EdiException.
        organizationId = validateOrganizationName(cleanOrganization);
        if (!organizationId.hasMoreElements()) {
            trace.jlog("validateOrganizationName", "The Organization Name " + cleanOrganization
                    + " is not existent");
            EdiBundle.printMessage("confmanager.notExist", new Object[] { cleanOrganization }, Level.ERROR,
                    getClass().getName(), "validateOrganizationName");
            throw new EdiException();
        }
        // Example: if the name matches ids 5 and 9 in that order, 5 is returned.
        return ((Long) organizationId.nextElement()).longValue();
    }

    /**
     * Prints each remaining id in the enumeration as label: value lines and consumes the
     * enumeration.
     */
    private void printTopologyNodeIdList(Enumeration topologyNodeIdEnum) {
        AgentHome agentHome = new AgentHome();
        DivisionHome divisionHome = new DivisionHome();
        long topologyNodeId = 0;
        String[] values = null;

        // Four agent labels; each agent row must have at most four values, or indexing by position
        // throws ArrayIndexOutOfBoundsException.
        String[] valuesAgent = { resourceBundle.getString("setconf.agentID"), resourceBundle.getString("setconf.hostName"),
                resourceBundle.getString("setconf.divisionName"), resourceBundle.getString("setconf.orgName") };

        // Three division labels, matched by position to each division row, so division rows must
        // hold at most three values.
        String[] valuesDivision = { resourceBundle.getString("setconf.divisionID"),
                resourceBundle.getString("setconf.divisionName"), resourceBundle.getString("setconf.orgName") };

        trace.debug("print Topology NodeId List");
        try {
            // Starts the list on a new line, after the warning printed by the caller.
            System.out.print("\n");
            while (topologyNodeIdEnum.hasMoreElements()) {
                topologyNodeId = ((Long) topologyNodeIdEnum.nextElement()).longValue();
                Collection c = null;
                // node type 0 = agent, 1 = division
                if (topologyNodeType == 0) {
                    // Each lookup returns a collection of rows for one id; with node type 0 these
                    // are agent rows.
                    c = agentHome.findByAgentId(topologyNodeId);
                } else {
                    c = divisionHome.findByDivisionId(topologyNodeId);

                }

                // Each element must be a String[]; an element of another type makes the cast throw
                // ClassCastException.
                for (Iterator iterElements = c.iterator(); iterElements.hasNext();) {
                    values = (String[]) iterElements.next();
                    // Value i is printed with label i, so a row {"17","hostA"} for an agent prints
                    // the agent-id label followed by ": 17", then the host-name label followed by
                    // ": hostA".
                    for (int iElements = 0; iElements < values.length; iElements++) {
                        if (topologyNodeType == 1) {
                            System.out.print(valuesDivision[iElements] + ": " + values[iElements] + "\n");
                        } else {
                            System.out.print(valuesAgent[iElements] + ": " + values[iElements] + "\n");
                        }
                    }

                    // A blank line separates consecutive rows.
                    System.out.print("\n");
                }
            }
        } catch (SlmException e) {
            // Database errors are reported but not rethrown; the calling check still throws its
            // own EdiException afterwards.
            EdiBundle.printMessage("convertlic.ErrorAccessingDatabase", null, //$NON-NLS-1$
                    Level.ERROR, getClass().getName(), "printTopologyNodeIdList"); //$NON-NLS-1$
            trace.jlog("printTopologyNodeIdList", "Error fetching agentids matainfo"); //$NON-NLS-1$ //$NON-NLS-2$

        }
    }

    /**
     * Removes one pair of enclosing double quotes, so a value given in shell quotes matches the
     * stored text; the value must not be null, since its length is read.
     */
    private String doubleQuoteParamCleaner(String value) {
        trace.debug("doubleQuoteParamCleaner param: " + value);
        // Trace: "\"host a\"" gives host a; "\"\"" gives an empty string; "\"" alone has length 1
        // and is returned unchanged, as is "\"abc" with only a leading quote.
        if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }
}
