/*
 * Implements a command-line command that sets a configuration key value on one topology node,
 * chosen as an agent, division or organization by name or by id. The constructor declares the
 * accepted flags and their dependency groups. executeCommand then calls validateCommand, which
 * resolves the node id and type into shared fields, builds node and key-value descriptors from
 * those fields, and sends them through a ConfigurationManagerDelegate. An "active" state checks
 * value ranges and writes at state 0; otherwise canSetValue inspects the existing entry for the
 * key and writes at state 1 only when permitted. Configuration manager error codes are turned into
 * user messages instead of being rethrown.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.itam.confmgmt.business.impl.ConfigurationManagerDelegate;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyValueProperties;
import com.ibm.it.rome.itam.confmgmt.dto.TopologyNodeProperties;
import com.ibm.it.rome.itam.confmgmt.exceptions.ConfigurationManagerException;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.cli.tshellextension.util.AbstractCliCommand;
import com.ibm.it.rome.slm.cli.tshellextension.util.CheckUpdateValueRanges;
import com.ibm.it.rome.slm.cli.tshellextension.util.FlagDependencyList;
import com.ibm.it.rome.slm.cli.tshellextension.util.ParameterDefinitionTemplate;
import com.ibm.it.rome.slm.cli.tshellextension.util.ParameterTemplateList;
import com.ibm.it.rome.slm.cli.tshellextension.util.ValidateCommand;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.log.Level;

import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;

public final class SetConfKeyValue extends AbstractCliCommand {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007. All rights reserved.";
    private TraceHandler.TraceFeeder                trace                = new TraceHandler.TraceFeeder(SetConfKeyValue.class);
    private ParameterDefinitionTemplate             divisionFlag         = null;
    private ParameterDefinitionTemplate             organizationFlag     = null;
    private ParameterDefinitionTemplate             agentFlag            = null;
    private ParameterDefinitionTemplate             nameFlag             = null;
    private ParameterDefinitionTemplate             idFlag               = null;
    private ParameterDefinitionTemplate             keyFlag              = null;
    private ParameterDefinitionTemplate             valueFlag            = null;
    private ParameterDefinitionTemplate             stateFlag            = null;
    private ParameterDefinitionTemplate             removeFlag           = null;
    private ParameterDefinitionTemplate             holdFlag             = null;
    /**
     * Set by validateCommand from the name or id lookup, plus the organization offset;
     * executeCommand reads it afterwards, so validateCommand must run before any descriptor is
     * built.
     */
    private long                                    topologyNodeId       = 0;
    /**
     * 0 means agent and 1 means division or organization; it decides whether retrieveVersion looks
     * up an agent version and which configuration query canSetValue runs.
     */
    private short                                   topologyNodeType     = 0;
    private String []                               command              = null;
    /**
     * Key name that validateCommand refuses outright, with an invalid-flag message, before any
     * node lookup.
     */
    private String                                  HW_SCAN_ENABLED      = "hw_scan_enabled";
    /**
     * Handed to each ValidateCommand instance for its lookup messages.
     */
    ResourceBundle                                  resourceBundle       = null;
    /**
     * Recreated on every validateCommand call with the node type resolved there, then used by the
     * name and id checks.
     */
    ValidateCommand                                 validateCommand      = null;

    /**
     * Loads the named resource bundle, then registers the syntax message id, three flag dependency
     * groups and the ten flag templates that the base class uses to parse the parameters.
     */
    public SetConfKeyValue(String[] parameters, boolean debugParameter, String resourceBundleName) {
        super(parameters, debugParameter);
        resourceBundle = ResourceBundle.getBundle(resourceBundleName);
        commandSyntaxMessageId = "setconfkeyvalue.syntax";
        dependencyList = new FlagDependencyList();
        dependencyList.addMember(new String[] {"division", "organization", "agent"}, true);
        dependencyList.addMember(new String[] {"n", "i"}, true);
        dependencyList.addMember(new String[] {"r", "h"}, false);
        divisionFlag = new ParameterDefinitionTemplate("division", true, false, "entity flag");
        organizationFlag = new ParameterDefinitionTemplate("organization", true, false, "entity flag");
        agentFlag = new ParameterDefinitionTemplate("agent", true, false, "entity flaag");
        nameFlag = new ParameterDefinitionTemplate("n", true, true, "name entity flag");
        idFlag = new ParameterDefinitionTemplate("i", true, true, "id entity flag");
        keyFlag = new ParameterDefinitionTemplate("k", false, true, "key name flag");
        valueFlag = new ParameterDefinitionTemplate("v", false, true, "key value flag");
        // Only "active" or "hold" are listed as values; executeCommand treats anything other than
        // a parsed "active" as the hold path.
        stateFlag = new ParameterDefinitionTemplate("s", true, true, "state flag", new String[] {"active", "hold"});
        removeFlag = new ParameterDefinitionTemplate("r", true, false, "remove flag");
        holdFlag = new ParameterDefinitionTemplate("h", true, false, "hold flag");
        parametersList = new ParameterTemplateList();
        parametersList.addFlag(divisionFlag);
        parametersList.addFlag(organizationFlag);
        parametersList.addFlag(agentFlag);
        parametersList.addFlag(nameFlag);
        parametersList.addFlag(idFlag);
        parametersList.addFlag(keyFlag);
        parametersList.addFlag(valueFlag);
        parametersList.addFlag(stateFlag);
        parametersList.addFlag(removeFlag);
        parametersList.addFlag(holdFlag);
    }

    /**
     * Resolves the target node, then writes the key value either directly or through the
     * lower-node defaulting calls, printing a success, refusal or error message.
     */
    public void executeCommand() throws EdiException {
        Object invalidNodeType = null;
        // Must come first: it fills topologyNodeId and topologyNodeType, which every descriptor
        // below is built from, and it throws EdiException before any write if the key or node is
        // rejected.
        validateCommand();
        String nodeType = null;
        // The label chosen here is used only in the no-lower-nodes message; "topology" is the
        // fallback when no entity flag is seen.
        if (divisionFlag.hasBeenParsed()) {
            nodeType = "division";
        } else if (agentFlag.hasBeenParsed()) {
            nodeType = "agent";
        } else if (organizationFlag.hasBeenParsed()) {
            nodeType = "organization";
        } else {
            nodeType = "topology";
        }
        try {
            ConfigurationManagerDelegate cmd = new ConfigurationManagerDelegate();
            ConfKeyValueProperties confKeyValueProperties = new ConfKeyValueProperties();
            TopologyNodeProperties topologyNodeProperties = new TopologyNodeProperties();
            topologyNodeProperties.setTopologyNodeId(topologyNodeId);
            // Only agents (type 0) get a version looked up by id; for divisions and organizations
            // a null version is passed to the version mapping.
            topologyNodeProperties.setVersion(retrieveVersion(topologyNodeType == 0));
            topologyNodeProperties.setTopologyNodeType(topologyNodeType);
            topologyNodeProperties.setLevel(getLevel());
            confKeyValueProperties.setKeyName(keyFlag.getValue());
            confKeyValueProperties.setKeyValue(valueFlag.getValue());
            confKeyValueProperties.setTopologyNodeIdentifier(topologyNodeProperties);
            // Active path: state 0, and value ranges are checked against the node before writing;
            // canSetValue is not consulted here.
            if (stateFlag.hasBeenParsed() && stateFlag.getValue().equals("active")) {
                confKeyValueProperties.setKeyValueState((short) 0);
                CheckUpdateValueRanges.checkUpdateValueRanges(cmd, topologyNodeProperties, keyFlag.getValue(), valueFlag.getValue());
                // With -r or -h the key value goes through defaultOtherNodes instead of the plain
                // set call; without either flag only this node is written.
                if (removeFlag.hasBeenParsed() || holdFlag.hasBeenParsed()) {
                    defaultOtherNodes(cmd, confKeyValueProperties, removeFlag.hasBeenParsed(), holdFlag.hasBeenParsed());
                } else {
                    cmd.setConfKeyValue(confKeyValueProperties);
                }
                EdiBundle.printMessage("confmanager.success");
            } else {
                // Hold path (state "hold" or no state flag): the write happens only if the
                // existing entry for this key permits it; otherwise a can't-set message is printed
                // and nothing is written.
                if (canSetValue(cmd, confKeyValueProperties)) {
                    confKeyValueProperties.setKeyValueState((short) 1);
                    if (removeFlag.hasBeenParsed() || holdFlag.hasBeenParsed()) {
                        defaultOtherNodes(cmd, confKeyValueProperties, removeFlag.hasBeenParsed(), holdFlag.hasBeenParsed());
                    } else {
                        cmd.setConfKeyValue(confKeyValueProperties);
                    }
                    EdiBundle.printMessage("confmanager.success");
                } else {
                    EdiBundle.printMessage("confmanager.cantSetValue");
                }
            }
        } catch (ConfigurationManagerException e) {
            // Error codes are matched by exact string; any code not listed falls to the generic
            // internal-error message, and in each case the exception is reported, not rethrown, so
            // the command returns normally.
            if (e.getErrorCode().equals("unknownproperty.E") || e.getErrorCode().equals("propertymetainfonotfound.E")) {
                EdiBundle.printMessage("confmanager.unkownProperty", new Object[] {keyFlag.getValue()}, Level.ERROR, this.getClass().getName(), "executeCommand");
            } else if (e.getErrorCode().equals("invalidpropertyrange.E") || e.getErrorCode().equals("invalidpropertytype.E")) {
                EdiBundle.printMessage("confmanager.invalidProperty", new Object[] {valueFlag.getValue(), keyFlag.getValue()}, Level.ERROR, this.getClass().getName(), "executeCommand");
            } else if (e.getErrorCode().equals("invaildinputparameters.E")) {
                EdiBundle.printMessage("edi.invalidNumberFormat", new Object[] {valueFlag.getValue(), keyFlag.getValue()}, Level.ERROR, this.getClass().getName(), "executeCommand");
            } else if (e.getErrorCode().equals("nolowernodes.E")) {
                EdiBundle.printMessage("confmanager.noLowerNodes", new Object[] {nodeType}, Level.ERROR, this.getClass().getName(), "executeCommand");
            } else if (e.getErrorCode().equals("invaildnodetype.E")) {
                EdiBundle.printMessage("confmanager.invalidFlag", new Object[] {invalidNodeType}, Level.ERROR, this.getClass().getName(), "executeCommand");
            } else if (e.getErrorCode().equals("propertymetainfoonlydefaultable.E") || e.getErrorCode().equals("propertymetainfonotdefaultable.E")) {
                EdiBundle.printMessage("confmanager.invalidFlag", new Object[] {keyFlag.getValue()}, Level.ERROR, this.getClass().getName(), "executeCommand");
            } else if (e.getErrorCode().equals("Invalid Update Interval")) {
                EdiBundle.printMessage("setconfkeyvalue.timeSlot", new Object[] {""}, Level.ERROR, this.getClass().getName(), "executeCommand");
            } else {
                EdiBundle.printMessage("edi.InternalError", new Object[] {"setconfkeyvalue"}, Level.ERROR, this.getClass().getName(), "executeCommand");
            }
        }
    }

    /**
     * Rejects the reserved key, sets the node type, resolves the node id by name or id, and
     * applies the organization offset; any lookup failure surfaces as EdiException.
     */
    private void validateCommand() throws EdiException {
        String K = keyFlag.getValue();
        String V = valueFlag.getValue();
        ConfigurationManagerDelegate cmd = new ConfigurationManagerDelegate();
        if (K.equals(HW_SCAN_ENABLED)) {
            EdiBundle.printMessage("confmanager.invalidFlag", new Object[] {K}, Level.ERROR, this.getClass().getName(), "validateCommand");
            throw new EdiException();
        }
        // Agents become type 0; divisions and organizations both become type 1, told apart later
        // by their flags and the id offset.
        if (agentFlag.hasBeenParsed()) {
            topologyNodeType = 0;
        } else {
            topologyNodeType = 1;
        }
        validateCommand = new ValidateCommand(resourceBundle, topologyNodeType);
        // The name lookup is used when -n is parsed; otherwise the -i value is resolved.
        if (nameFlag.hasBeenParsed()) {
            checkResourceName();
        } else {
            checkResourceID();
        }
        // Added after the lookup, so e.g. an organization resolved to id 7 is stored as
        // 1000000000000000007 before the version lookup and any configuration call.
        if (organizationFlag.hasBeenParsed()) {
            // organization node ids are stored with a fixed offset
            topologyNodeId += 1000000000000000000L;
        }
    }

    /**
     * Chained choice: agent flag gives a host name lookup, division flag a division name lookup,
     * and anything else an organization name lookup; the resolved id is stored in topologyNodeId.
     */
    private void checkResourceName() throws EdiException {
        topologyNodeId = (agentFlag.hasBeenParsed()) ? validateCommand.checkAgentHostName(nameFlag.getValue()) : (divisionFlag.hasBeenParsed()) ? validateCommand.checkDivisionName(nameFlag.getValue()) : validateCommand.checkOrganizationName(nameFlag.getValue());
    }

    /**
     * Same three-way choice as checkResourceName, but resolving the id string instead of a name.
     */
    private void checkResourceID() throws EdiException {
        String idS = idFlag.getValue();
        topologyNodeId = (agentFlag.hasBeenParsed()) ? validateCommand.checkAgentId(idS) : (divisionFlag.hasBeenParsed()) ? validateCommand.checkDivisionId(idS) : validateCommand.checkOrganizationId(idS);
    }

    /**
     * Looks up the agent version by the resolved id only for agents, then maps the raw version,
     * null for non-agents, through ValidateCommand.getVersionMapping.
     */
    private String retrieveVersion(boolean isAgent) throws EdiException {
        String version = null;
        if (isAgent) {
            AgentHome ejb = new AgentHome();
            try {
                version = ejb.findAgentVersionById(topologyNodeId);
            } catch (SlmException e) {
                // A failed agent lookup prints an internal error, traces the id and aborts with
                // EdiException before any configuration call is made.
                EdiBundle.printMessage("edi.InternalError", new Object[] {}, Level.ERROR, this.getClass().getName(), "retrieveVersion");
                trace.jlog("retrieveVersion", "Error loading agent version by id : " + topologyNodeId);
                throw new EdiException();
            }
        }
        return ValidateCommand.getVersionMapping(version);
    }

    /**
     * Decides whether a hold-state value may be written by inspecting the existing entry for the
     * same key above or below this node.
     */
    private boolean canSetValue(ConfigurationManagerDelegate cmd, ConfKeyValueProperties confKeyValueProperties) throws ConfigurationManagerException {
        Collection confKeyValues = null;
        // Agents read their own effective configuration; divisions and organizations read the
        // configuration of their underlying nodes.
        if (confKeyValueProperties.getTopologyNodeIdentifier().getTopologyNodeType() == 0) confKeyValues = cmd.getEffectiveConfiguration(confKeyValueProperties.getTopologyNodeIdentifier()); else confKeyValues = cmd.getConfigurationForUnderlyingNodes(confKeyValueProperties.getTopologyNodeIdentifier());
        ConfKeyValueProperties upperVisibilityKey = getMatchingConfKey(confKeyValueProperties, confKeyValues);
        // No existing entry for the key means nothing restricts the write.
        if (upperVisibilityKey == null) {
            return true;
        }
        // An existing entry already in state 1 allows the write regardless of its visibility
        // height.
        if (upperVisibilityKey.getKeyValueState() == 1) {
            return true;
        }
        // Visibility height -1 allows the write whatever the state.
        if (upperVisibilityKey.getVisibilityHeight() == -1) {
            return true;
        }
        if (upperVisibilityKey.getKeyValueState() == 0 && upperVisibilityKey.getVisibilityHeight() > 0) {
            return true;
        }
        // Refusal case: for example an entry in state 0 with height 0 reaches here and returns
        // false; so does any state other than 0 or 1 unless the height is -1.
        return false;
    }

    /**
     * Linear scan that returns the first entry whose key name matches ignoring case, e.g. "Foo"
     * matches "foo"; an empty collection yields null, which canSetValue treats as allowed.
     */
    private ConfKeyValueProperties getMatchingConfKey(ConfKeyValueProperties confKeyValueProperties, Collection confKeyValuesCollection) {
        for (Iterator iter = confKeyValuesCollection.iterator(); iter.hasNext();) {
            ConfKeyValueProperties temp = (ConfKeyValueProperties) iter.next();
            if (temp.getKeyName().equalsIgnoreCase(confKeyValueProperties.getKeyName())) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Remove is checked first, so if both booleans are true only the deleting call runs; with both
     * false nothing is sent.
     */
    private void defaultOtherNodes(ConfigurationManagerDelegate cmd, ConfKeyValueProperties confKeyValueProperties, boolean removeFlag, boolean holdFlag) throws ConfigurationManagerException {
        if (removeFlag) {
            cmd.defaultConfKeyValueDeletingAtLowerNodes(confKeyValueProperties);
        } else if (holdFlag) {
            cmd.defaultConfKeyValueHoldingAtLowerNodes(confKeyValueProperties);
        }
    }

    /**
     * Level 1 for organizations and 2 for divisions and agents alike; executeCommand sets it on
     * the node descriptor.
     */
    private int getLevel() {
        if (organizationFlag.hasBeenParsed()) return 1;
        return 2;
    }
}
