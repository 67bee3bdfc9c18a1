/*
 * Turns the command-line flags into a topology node and deletes one configuration key value on it
 * through ConfigurationManagerDelegate. The constructor registers the accepted flags and their
 * alternative groups. executeCommand must run after the flags are parsed, since it reads
 * hasBeenParsed and getValue of the templates. It resolves the node's id from a name or an id with
 * ValidateCommand, builds the node and key objects, and prints success or an error message.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.itam.confmgmt.business.impl.ConfigurationManagerDelegate;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyValueProperties;
import com.ibm.it.rome.itam.confmgmt.dto.TopologyNodeProperties;
import com.ibm.it.rome.itam.confmgmt.exceptions.ConfigurationManagerException;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.cli.tshellextension.util.AbstractCliCommand;
import com.ibm.it.rome.slm.cli.tshellextension.util.FlagDependencyList;
import com.ibm.it.rome.slm.cli.tshellextension.util.ParameterDefinitionTemplate;
import com.ibm.it.rome.slm.cli.tshellextension.util.ParameterTemplateList;
import com.ibm.it.rome.slm.cli.tshellextension.util.ValidateCommand;
import com.ibm.log.Level;

import java.util.ResourceBundle;

/**
 * The delconfkeyvalue command: removes the value of a configuration key set at an organization,
 * a division or an agent (-n name or -i id), so that the node takes the value of the node above.
 * <pre>delconfkeyvalue -division|-organization|-agent -n name|-i id -k key</pre>
 */
public final class DelConfKeyValue extends AbstractCliCommand {


    private final ParameterDefinitionTemplate divisionFlag;
    private final ParameterDefinitionTemplate organizationFlag;
    private final ParameterDefinitionTemplate agentFlag;
    private final ParameterDefinitionTemplate nameFlag;
    private final ParameterDefinitionTemplate idFlag;
    private final ParameterDefinitionTemplate keyFlag;
    private final ResourceBundle resourceBundle;

    public DelConfKeyValue(String[] parameters, boolean debugParameter, String resourceBundleName) {
        super(parameters, debugParameter);
        resourceBundle = ResourceBundle.getBundle(resourceBundleName);
        commandSyntaxMessageId = "delconfkeyvalue.syntax";
        dependencyList = new FlagDependencyList();
        // Each group lists alternative flags, matching the syntax -division|-organization|-agent
        // and -n|-i.
        dependencyList.addMember(new String[] {"division", "organization", "agent"}, true);
        dependencyList.addMember(new String[] {"n", "i"}, true);
        divisionFlag = new ParameterDefinitionTemplate("division", true, false, "entity flag");
        organizationFlag = new ParameterDefinitionTemplate("organization", true, false, "entity flag");
        agentFlag = new ParameterDefinitionTemplate("agent", true, false, "entity flag");
        nameFlag = new ParameterDefinitionTemplate("n", true, true, "name entity flag");
        idFlag = new ParameterDefinitionTemplate("i", true, true, "id entity flag");
        keyFlag = new ParameterDefinitionTemplate("k", false, true, "key name flag");
        parametersList = new ParameterTemplateList();
        parametersList.addFlag(divisionFlag);
        parametersList.addFlag(organizationFlag);
        parametersList.addFlag(agentFlag);
        parametersList.addFlag(nameFlag);
        parametersList.addFlag(idFlag);
        parametersList.addFlag(keyFlag);
    }

    public void executeCommand() throws EdiException {
        // Agents get node type 0; divisions and organizations both get 1, and only the offset and
        // the level below set those two apart.
        short topologyNodeType = (short) (agentFlag.hasBeenParsed() ? 0 : 1);
        ValidateCommand validate = new ValidateCommand(resourceBundle, topologyNodeType);
        long topologyNodeId;
        if (nameFlag.hasBeenParsed()) {
            // With neither -agent nor -division parsed, the organization lookup is used. A lookup
            // failure raises EdiException outside the try below, so it leaves the method instead
            // of being reported here.
            topologyNodeId = agentFlag.hasBeenParsed() ? validate.checkAgentHostName(nameFlag.getValue())
                    : divisionFlag.hasBeenParsed() ? validate.checkDivisionName(nameFlag.getValue())
                    : validate.checkOrganizationName(nameFlag.getValue());
        } else {
            // This branch is taken whenever -n was not parsed, so -i is expected to be present
            // then.
            topologyNodeId = agentFlag.hasBeenParsed() ? validate.checkAgentId(idFlag.getValue())
                    : divisionFlag.hasBeenParsed() ? validate.checkDivisionId(idFlag.getValue())
                    : validate.checkOrganizationId(idFlag.getValue());
        }
        // organizations and divisions share the id space of topology nodes; organizations are
        // offset as SetConfKeyValue does
        if (organizationFlag.hasBeenParsed())
            topologyNodeId += 1000000000000000000L;
        try {
            ConfigurationManagerDelegate cmd = new ConfigurationManagerDelegate();
            TopologyNodeProperties node = new TopologyNodeProperties();
            node.setTopologyNodeId(topologyNodeId);
            node.setTopologyNodeType(topologyNodeType);
            // Level is 1 for an organization and 2 for a division or an agent.
            node.setLevel(organizationFlag.hasBeenParsed() ? 1 : 2);
            ConfKeyValueProperties value = new ConfKeyValueProperties();
            value.setKeyName(keyFlag.getValue());
            value.setTopologyNodeIdentifier(node);
            cmd.deleteConfKeyValue(value);
            EdiBundle.printMessage("confmanager.success");
        } catch (ConfigurationManagerException e) {
            // Both codes mean the key has no value to delete at this node and are reported with
            // the key name; any other code gives the internal error message naming the command.
            if (e.getErrorCode().equals("unknownproperty.E") || e.getErrorCode().equals("propertyvaluenotfound.E")) {
                EdiBundle.printMessage("confmanager.unkownProperty", new Object[] {keyFlag.getValue()}, Level.ERROR, getClass().getName(), "executeCommand");
            } else {
                EdiBundle.printMessage("edi.InternalError", new Object[] {"delconfkeyvalue"}, Level.ERROR, getClass().getName(), "executeCommand");
            }
        }
    }
}
