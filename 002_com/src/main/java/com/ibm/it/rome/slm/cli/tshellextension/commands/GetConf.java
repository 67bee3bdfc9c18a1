package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.itam.confmgmt.business.impl.ConfigurationManagerDelegate;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyValueProperties;
import com.ibm.it.rome.itam.confmgmt.dto.TopologyNodeProperties;
import com.ibm.it.rome.itam.confmgmt.exceptions.ConfigurationManagerException;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.cli.tshellextension.util.AbstractCliCommand;
import com.ibm.it.rome.slm.cli.tshellextension.util.FlagDependencyList;
import com.ibm.it.rome.slm.cli.tshellextension.util.ParameterDefinitionTemplate;
import com.ibm.it.rome.slm.cli.tshellextension.util.ParameterTemplateList;
import com.ibm.it.rome.slm.cli.tshellextension.util.ValidateCommand;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.log.Level;

import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;

/**
 * The getconf command reads the configuration of one agent, division or organization. Per-node
 * state is filled by validateCommand() and must be set before the delegate is called.
 */
public class GetConf extends AbstractCliCommand {

	/*
	 * Implementation for the getconf command
	 */

	static final String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved.";

	//CONSTANTS
	public static final String START_FLAG = "-";
	public static final String DIVISION = "division";
	public static final String ORGANIZATION = "organization";
	public static final String AGENT = "agent";


	private ParameterDefinitionTemplate divisionFlag = null;
	private ParameterDefinitionTemplate organizationFlag = null;
	private ParameterDefinitionTemplate agentFlag = null;

	private ParameterDefinitionTemplate nameFlag = null;
	private ParameterDefinitionTemplate idFlag = null;
	private ParameterDefinitionTemplate keyFlag = null;

	/**
	 * Set by checkResourceName or checkResourceID; organizations get a fixed offset added
	 * afterwards in validateCommand().
	 */
	private long topologyNodeId = 0;
	/**
	 * 0 for an agent, 1 for a division or organization; also decides whether retrieveVersion looks
	 * up an agent version.
	 */
	private short topologyNodeType = 0;
	
	ValidateCommand validateCommand = null;

	ResourceBundle resourceBundle = null;
	
	/**
	 * Older plain listing that prints only name, value and state; executeCommand uses the
	 * three-argument overload instead.
	 */
	public void printConfigurationInfo(Collection resultSet)
	{
		Iterator it = resultSet.iterator();
		EdiBundle.printMessage("confmanager.success");
		System.out.println();
		while (it.hasNext())
		{
			ConfKeyValueProperties elt = (ConfKeyValueProperties) it.next();
			System.out.println(resourceBundle.getString("getconf.keyName") + "\t" + elt.getKeyName());
			System.out.println(resourceBundle.getString("getconf.keyValue") + "\t" + elt.getKeyValue());
			System.out.println(resourceBundle.getString("getconf.keyState") + "\t" + ValidateCommand.getStateMapping(elt.getKeyValueState()));
			System.out.println("");
		}
	}
	
	public void printSingleValueInfo(String keyName, String keyValue)
	{
		EdiBundle.printMessage("confmanager.success");
		System.out.println();
		System.out.println(resourceBundle.getString("getconf.keyName") + "\t" + keyName);
		System.out.println(resourceBundle.getString("getconf.keyValue") + "\t" + keyValue);
	}
	
	public GetConf (String[] args,boolean isShellMode, String bundleName)
	{
		super(args, isShellMode);
		//Get the message bundle for EDI
		commandSyntaxMessageId = "getconf.syntax";
		
		resourceBundle = ResourceBundle.getBundle(bundleName);

		dependencyList = new FlagDependencyList();
		//Declare flag dependencies
		dependencyList.addMember(new String[]{"division", "organization", "agent"}, true);
		// Only one of -n and -i is read: validateCommand() falls back to -i whenever -n was not
		// parsed.
		dependencyList.addMember(new String[]{"n", "i"}, true);
		//Build the list of templates

		//[-division | -organization | -agent]
		divisionFlag = new ParameterDefinitionTemplate("division", true, false, "flag indicating whether the configuration is to be retrieved for a division ");
		organizationFlag = new ParameterDefinitionTemplate("organization", true, false, "flag indicating whether the configuration is to be retrieved for an organization ");
		agentFlag = new ParameterDefinitionTemplate("agent", true, false, "flag indicating whether the configuration is to be retrieved for an agent ");

		//[-n name |-i id]
		nameFlag = new ParameterDefinitionTemplate("n", true, true, "flag indicating the name of the resource");
		idFlag = new ParameterDefinitionTemplate("i", true, true, "flag indicating the resource's id");

		//[-k key]
		keyFlag = new ParameterDefinitionTemplate("k", true, true, "flag indicating the configuration key");

		//add flags to list of templates
		parametersList = new ParameterTemplateList();
		parametersList.addFlag(divisionFlag);
		parametersList.addFlag(organizationFlag);
		parametersList.addFlag(agentFlag);

		parametersList.addFlag(nameFlag);
		parametersList.addFlag(idFlag);

		parametersList.addFlag(keyFlag);
	}

	/**
	 * Validation runs first, so topologyNodeId and topologyNodeType are final before the node is
	 * built.
	 */
	public void executeCommand() throws EdiException{

		validateCommand();

		Collection confKeyValueElement = null;
		Collection confEffectiveKeyValueElement = null;

		try {
			ConfigurationManagerDelegate cmd = new ConfigurationManagerDelegate();

			TopologyNodeProperties topologyNode= new TopologyNodeProperties();
			topologyNode.setTopologyNodeId(topologyNodeId);
			topologyNode.setTopologyNodeType(topologyNodeType);
			//node type 0 is an agent
			topologyNode.setVersion(retrieveVersion(topologyNodeType == 0));

			//if type is agent then get specified agent info, otherwise get info for underlying agent nodes
			if (agentFlag.hasBeenParsed())
			{
				confKeyValueElement = cmd.getConfiguration(topologyNode);
				confEffectiveKeyValueElement = cmd.getEffectiveConfiguration(topologyNode);
			}
			else
			{
				confKeyValueElement = cmd.getConfigurationForUnderlyingNodes(topologyNode);
				confEffectiveKeyValueElement = cmd.getEffectiveConfigurationForUnderlyingNodes(topologyNode);
			}
			
			// keyFlag decides between a single key and the full listing, and an unknown single key
			// produces an error instead of success.
			printConfigurationInfo(confKeyValueElement,confEffectiveKeyValueElement, keyFlag);

		} catch (ConfigurationManagerException e) {

			if (e.getErrorCode().equals("unknownproperty.E"))
			{
				// The key value may be null when -k was not given; it is passed to the message as
				// is.
				EdiBundle.printMessage("confmanager.unkownProperty", new Object[] {keyFlag.getValue()}, Level.ERROR, getClass().getName(), "executeCommand");
			}else if (e.getErrorCode().equals("propertyvaluenotfound.E"))
			{
				EdiBundle.printMessage("confmanager.valueNotFound", new Object[] {keyFlag.getValue()}, Level.ERROR,	getClass().getName(), "executeCommand");
			}else {
				EdiBundle.printMessage("edi.InternalError", new Object[] { "getconf"}, Level.ERROR, getClass().getName(), "executeCommand");
			}
		}
	}

	/**
	 * Order matters: the node type must be known before ValidateCommand is built, and the
	 * organization offset is added only after the id is resolved.
	 */
	private void validateCommand () throws EdiException
	{
		//0 for an agent, 1 for a division or an organization
		topologyNodeType = agentFlag.hasBeenParsed() ? (short) 0 : (short) 1;

		validateCommand = new ValidateCommand(resourceBundle, topologyNodeType);

		if (nameFlag.hasBeenParsed())
			checkResourceName();
		else
			checkResourceID();

		//organization node ids are offset from division node ids
		if (organizationFlag.hasBeenParsed())
			topologyNodeId += 1000000000000000000L;
	}

	//If the name is used, check its validity and retrieve the node id that references it
	private void checkResourceName() throws EdiException{

		// If neither -agent nor -division was parsed, the name is treated as an organization name.
		topologyNodeId = agentFlag.hasBeenParsed() ? validateCommand.checkAgentHostName(nameFlag.getValue()) :
													(divisionFlag.hasBeenParsed() ? validateCommand.checkDivisionName(nameFlag.getValue())
													: validateCommand.checkOrganizationName(nameFlag.getValue()));
	}

	//If the id is used, check its validity and set the topologyNodeId variable
	private void checkResourceID() throws EdiException{

		String id = idFlag.getValue();
		// The id is left as a string here; ValidateCommand parses it and checks it for the chosen
		// node type.
		topologyNodeId = agentFlag.hasBeenParsed() ? validateCommand.checkAgentId(id) :
													(divisionFlag.hasBeenParsed() ? validateCommand.checkDivisionId(id)
													: validateCommand.checkOrganizationId(id));
	}

	public void printConfigurationInfo(Collection confKeyValueElement, Collection confEffectiveKeyValueElement, ParameterDefinitionTemplate temp)
	{
		//Checks if to display all values or a single one
		String message = temp.hasBeenParsed() ? getSingleConfigurationInfo(confKeyValueElement, confEffectiveKeyValueElement, temp.getValue()) :
												getConfigurationInfo(confKeyValueElement, confEffectiveKeyValueElement);

		//This check prevents the user from issuing a success message with empty info if the key is unknown
		if (message.equals("\n"))
		{
			EdiBundle.printMessage("confmanager.unkownProperty", new Object[] {temp.getValue()}, Level.ERROR, getClass().getName(), "executeCommand");
			return;
		}
		EdiBundle.printMessage("confmanager.success");

		System.out.println(message);
	}

	/**
	 * Key matching ignores case, and every match is appended, so duplicate names print more than
	 * once. formatValues changes the collection elements in place.
	 */
	private String getSingleConfigurationInfo(Collection confKeyValueElement, Collection confEffectiveKeyValueElement, String key)
	{
		String message = "\n";
		ConfKeyValueProperties value;
		Iterator confKeyValueIterator = confKeyValueElement.iterator();
		Iterator confEffectiveKeyValueIterator = confEffectiveKeyValueElement.iterator();

		//For each key check if its the same
		while (confKeyValueIterator.hasNext())
		{
			value = (ConfKeyValueProperties) confKeyValueIterator.next();
			if (value.getKeyName().equalsIgnoreCase(key))
			{
				formatValues(value);

				message += resourceBundle.getString("getconf.keyName") + "\t\t\t" + value.getKeyName() + "\n";
				message += resourceBundle.getString("getconf.keyValue") + "\t\t\t" + value.getKeyValue() + "\n";
				message += resourceBundle.getString("getconf.keyState") + "\t\t\t" + ValidateCommand.getStateMapping(value.getKeyValueState()) + "\n";
			}
		}
		// Effective lines are appended after all configured lines, whichever list contains the
		// key.
		while (confEffectiveKeyValueIterator.hasNext())
		{
			ConfKeyValueProperties effectiveValue = (ConfKeyValueProperties) confEffectiveKeyValueIterator.next();
			if (effectiveValue.getKeyName().equalsIgnoreCase(key))
			{
				formatValues(effectiveValue);
				message += resourceBundle.getString("getconf.effectivevalue") + "\t\t" + effectiveValue.getKeyValue() + "\n";

				message += resourceBundle.getString("getconf.setat") + "\t\t\t" + getSetAt(effectiveValue.getVisibilityHeight())  + "\n";
			}
		}
		return message;
	}

	//This method actually formats the information to be printed to the screen in order to be more comprehensible
	private String getConfigurationInfo(Collection confKeyValueElement, Collection confEffectiveKeyValueElement)
	{
		String message = "\n";

		Iterator confKeyValueIterator = confKeyValueElement.iterator();
		while (confKeyValueIterator.hasNext())
		{
			ConfKeyValueProperties confKeyValue = (ConfKeyValueProperties) confKeyValueIterator.next();
			ConfKeyValueProperties effectiveValue = getEffectiveValueElement(confKeyValue, confEffectiveKeyValueElement);

			//Depending on the specific key, format the result so that it can be more easily understood
			formatValues(confKeyValue);
			// Booleans and times are reformatted in place, so effective and configured values
			// print in the same form.
			formatValues(effectiveValue);

			message += resourceBundle.getString("getconf.keyName") + "\t\t\t" + confKeyValue.getKeyName() + "\n";
			message += resourceBundle.getString("getconf.keyValue") + "\t\t\t" + confKeyValue.getKeyValue() + "\n";
			message += resourceBundle.getString("getconf.keyState") + "\t\t\t" + ValidateCommand.getStateMapping(confKeyValue.getKeyValueState()) + "\n";
			message += resourceBundle.getString("getconf.effectivevalue") + "\t\t" + effectiveValue.getKeyValue() + "\n";
			message += resourceBundle.getString("getconf.setat") + "\t\t\t" + getSetAt(effectiveValue.getVisibilityHeight())  + "\n";
			// A blank line separates keys; an empty collection returns only "\n", which the caller
			// reports as an unknown property.
			message += "\n";
		}

		return message;
	}

	//Finds the element in the second list that corresponds to the current element taken from the other list that's being analyzed
	private ConfKeyValueProperties getEffectiveValueElement(ConfKeyValueProperties currentElement, Collection confEffectiveKeyValueElement)
	{
		Iterator it = confEffectiveKeyValueElement.iterator();
		while (it.hasNext())
		{
			ConfKeyValueProperties curEffectiveElement = (ConfKeyValueProperties) it.next();
			if (currentElement.getKeyName().equals(curEffectiveElement.getKeyName()))
				return curEffectiveElement;
		}
		//should never walk this path
		return null;
	}

	//set the set at value into a readable string
	private String getSetAt(int keyVisibilityHeight)
	{
		// "?" is returned for heights the current node type cannot have, such as 1 for an
		// organization or 2 for a division.
		String readable = "?";

		//-1 is predefined, 0 is this node, 1 and 2 are the parent levels depending on the node type
		if (keyVisibilityHeight == -1)
			readable = resourceBundle.getString("getconf.predefined");
		else if (keyVisibilityHeight == 0)
			readable = resourceBundle.getString("getconf.thisnode");
		else if (keyVisibilityHeight == 1 && divisionFlag.hasBeenParsed())
			readable = resourceBundle.getString("getconf.organization");
		else if (keyVisibilityHeight == 1 && agentFlag.hasBeenParsed())
			readable = resourceBundle.getString("getconf.division");
		else if (keyVisibilityHeight == 2 && agentFlag.hasBeenParsed())
			readable = resourceBundle.getString("getconf.organization");

		return readable;
	}

	//Does the actual formatting of the values:
	// -- times are truncated to their first 16 characters
	// -- booleans are formatted from 1 and 0 to true and false
	private void formatValues(ConfKeyValueProperties value)
	{
		if (value.getKeyName().equalsIgnoreCase("virtual_hw_scan_disabled"))
			value.setKeyValue(value.getKeyValue().equals("0") ? "false" : "true");
		else if (value.getKeyName().equalsIgnoreCase("hw_scan_enabled"))
			value.setKeyValue(value.getKeyValue().equals("0") ? "false" : "true");
		else if (value.getKeyName().equalsIgnoreCase("native_scan_enabled"))
			value.setKeyValue(value.getKeyValue().equals("0") ? "false" : "true");
		else if (value.getKeyName().equalsIgnoreCase("inv_start_date") || value.getKeyName().equalsIgnoreCase("update_start") || (value.getKeyName().equalsIgnoreCase("hw_inv_start_date")))
		{
			//this removes the trailing part of the time value
			String time = value.getKeyValue();
			// Values of exactly 17 characters are left whole; anything longer is cut to 16
			// characters.
			if (time.length() > 17)
				time = time.substring(0, 16);
			value.setKeyValue(time);
		}
	}


	//return the version mapping for the node : the agent version is looked up only for an agent
	private String retrieveVersion(boolean isAgent) throws EdiException
	{
		String version = null;
		// Divisions and organizations pass a null version to getVersionMapping.
		if (isAgent)
		{
			AgentHome agent = new AgentHome();
			try
			{
				version = agent.findAgentVersionById(topologyNodeId);
			} catch (SlmException e)
			{
				EdiBundle.printMessage("edi.InternalError", new Object[] { }, Level.ERROR, getClass().getName(), "retrieveVersion");
				trace.jlog("retrieveVersion", "Error loading agent version by id : " + topologyNodeId);
				// A lookup failure is reported once here and stops the command before the delegate
				// is called.
				throw new EdiException();
			}
		}
		return ValidateCommand.getVersionMapping(version);
	}
}
