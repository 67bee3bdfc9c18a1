/*
 * Implements a command-line command that prints configuration key meta information for a given
 * agent version. The constructor registers the -a, -k and -d flag templates, and executeCommand
 * reads their parsed values and maps the version through ValidateCommand.getVersionMapping. With a
 * key, it asks ConfigurationManagerDelegate for that key's meta info and prints it with full
 * details; without one, it fetches every key for the version and prints each, with details only
 * when -d was given. Error codes carried by ConfigurationManagerException are turned into specific
 * error messages, and any other code becomes an internal error.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.itam.confmgmt.business.impl.ConfigurationManagerDelegate;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyMetaInfo;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyMetaInfoValue;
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

import java.util.Collection;
import java.util.Iterator;
import java.util.ResourceBundle;

public final class GetConfKeyMetaInfo extends AbstractCliCommand {

	/*
	 * Implementation for the getconfkeymetainfo command
	 */

	static final String COPYRIGHT = "(C) Copyright Example Vendor 2007. All rights reserved.";

	//Constants for flag names
	private static final String AGENT_FLAG = "a";
	private static final String KEY_FLAG = "k";
	private static final String DETAILS_FLAG = "d";


	//Declare the FLAGS!
	private ParameterDefinitionTemplate versionFlag = null;
	private ParameterDefinitionTemplate keyFlag = null;
	private ParameterDefinitionTemplate detailsFlag = null;

	//Resource bundle to be used internally
	private ResourceBundle resourceBundle = null;
	
	public GetConfKeyMetaInfo (String[] args,boolean isShellMode, String bundleName)
	{
		super(args, isShellMode);

		//Get the message bundle for EDI
		commandSyntaxMessageId = "getconfkeymetainfo.syntax";

		// ResourceBundle.getBundle throws MissingResourceException when no bundle matches
		// bundleName, so a bad name makes construction fail. All labels printed later come from
		// this bundle.
		resourceBundle = ResourceBundle.getBundle(bundleName);

		dependencyList = new FlagDependencyList();
		parametersList = new ParameterTemplateList();

		//Declare flag dependencies
		dependencyList.addMember(new String[]{KEY_FLAG, DETAILS_FLAG}, false);

		//Build the list of templates
		versionFlag = new ParameterDefinitionTemplate(AGENT_FLAG, true, true, "flag indicating the agent version");

		// -k supplies a value that executeCommand reads with getValue. -d is only ever tested with
		// hasBeenParsed.
		keyFlag = new ParameterDefinitionTemplate(KEY_FLAG, true, true, "flag indicating a configuration key");
		detailsFlag = new ParameterDefinitionTemplate(DETAILS_FLAG, true, false, "flag indicating whether details on the meta info are to be retrieved");

		// The version template is registered under AGENT_FLAG, so the agent version is the value
		// typed after -a.
		parametersList.addFlag(versionFlag);
		parametersList.addFlag(keyFlag);
		parametersList.addFlag(detailsFlag);
	}

	public void executeCommand() throws EdiException {

		String version = versionFlag.getValue();
		String key = keyFlag.getValue();
		boolean details = detailsFlag.hasBeenParsed();

		// Both branches query with the mapped version. The raw version is kept for the
		// unknown-version error message.
		String legalVersion = ValidateCommand.getVersionMapping(version);

		try {
			ConfigurationManagerDelegate cmd = new ConfigurationManagerDelegate();

			//Key was used
			if (key != null)
			{
				//Call the ConfigurationManagerDelegate specifying the
				//ConfKeyValueProperties Element that makes up the key and version
				ConfKeyValueProperties confKey = new ConfKeyValueProperties();
				// Only the version is set on this node; the key name plus this node form the whole
				// query passed to getConfKeyMetaInfo.
				TopologyNodeProperties topologyNode = new TopologyNodeProperties();
				topologyNode.setVersion(legalVersion);
				confKey.setKeyName(key);
				confKey.setTopologyNodeIdentifier(topologyNode);
				ConfKeyMetaInfo metaInfo = cmd.getConfKeyMetaInfo(confKey);

				// The success message and separator are printed only after getConfKeyMetaInfo
				// returns. An exception skips them and goes straight to the error handling below.
				EdiBundle.printMessage("confmanager.success");
				System.out.println(); //Separator for the information to be printed

				// A single-key query always prints full details, whatever -d says; detailsFlag
				// only affects the listing branch.
				printSingleMetaInfo(metaInfo,true);
			}
			//Key wasn't used
			else
			{
				//Call the ConfigurationManagerDelegate specifying the version element
				Collection confKeyMetaInfo = cmd.getConfKeyMetaInfo(legalVersion);

				// Here details comes from detailsFlag. If it is false, each key prints only its
				// name line.
				printConfigurationMetaInfo(confKeyMetaInfo, details);
			}

		} catch (ConfigurationManagerException e) {

			//See if key is unknown
			if (e.getErrorCode().equals("unknownproperty.E"))
			{
				// key is the raw -k value, which is null when the listing branch was taken.
				EdiBundle.printMessage("confmanager.unkownProperty", new Object[] {key}, Level.ERROR, getClass().getName(), "executeCommand");
			}
			//See if the version is unknown
			else if (e.getErrorCode().equals("propertyversionnotfound.E"))
			{
				// version is the unmapped -a input, so the message echoes what the user typed.
				EdiBundle.printMessage("getconfkeymetainfo.unknownVersion", new Object[] {version}, Level.ERROR, getClass().getName(), "executeCommand");
			}
			//See if a key is not found
			else if (e.getErrorCode().equals("propertymetainfonotfound.E"))
			{
				// This code takes both key and version, so the message can name the pair that had
				// no meta info.
				EdiBundle.printMessage("getconfkeymetainfo.unknownKeyForVersion", new Object[] {key,version}, Level.ERROR, getClass().getName(), "executeCommand");
			}
			else {
				EdiBundle.printMessage("edi.InternalError", new Object[] { "getconfkeymetainfo"}, Level.ERROR,
						getClass().getName(), "executeCommand");
			}
		}
	}

	/**
	 * The key name line is always printed. The eight detail lines follow only when details is
	 * true, and the varying tab counts pad each label to roughly the same column.
	 */
	private void printSingleMetaInfo(ConfKeyMetaInfo metaInfo, boolean details)
	{
		//Get a hold of the ConfKeyMetaInfoValue
		ConfKeyMetaInfoValue metaInfoValue = metaInfo.getConfKeyMetaInfoValue();

		System.out.println(resourceBundle.getString("getconf.keyName") + "\t\t\t" + metaInfo.getName());
		if (details)
		{
			System.out.println(resourceBundle.getString("getconfkeymetainfo.maxVisibilityHeight") + "\t" + metaInfo.getMaxVisibilityHeight());
			System.out.println(resourceBundle.getString("getconfkeymetainfo.onlyInheritable") + "\t" + metaInfo.getOnlyDefaultable());
			System.out.println(resourceBundle.getString("getconfkeymetainfo.predefined") + "\t" + metaInfoValue.getPreDefinedValue());
			System.out.println(resourceBundle.getString("getconfkeymetainfo.maxRange") + "\t\t" + metaInfoValue.getValueRangeMax());
			System.out.println(resourceBundle.getString("getconfkeymetainfo.minRange") + "\t\t" + metaInfoValue.getValueRangeMin());
			System.out.println(resourceBundle.getString("getconfkeymetainfo.valueType") + "\t\t" + ValidateCommand.getTypesMapping(metaInfoValue.getValueType()));
			System.out.println(resourceBundle.getString("getconfkeymetainfo.isInheritable") + "\t\t" + metaInfo.getIsInheritable());
			System.out.println(resourceBundle.getString("getconfkeymetainfo.units") + "\t\t\t" + metaInfo.getConfKeyMetaInfoValue().getUnits());
		}
	}

	//This method prints the meta information collected by the ConfigurationManagerDelegate
	public void printConfigurationMetaInfo(Collection resultSet, boolean details)
	{
		Iterator it = resultSet.iterator();
		ConfKeyMetaInfo element = new ConfKeyMetaInfo();

		// The success message is printed before the loop, so an empty result set still reports
		// success, followed by only a blank separator.
		EdiBundle.printMessage("confmanager.success");
		System.out.println(); //Separator for the information to be printed

		//Print the meta information for each key
		while (it.hasNext())
		{
			element = (ConfKeyMetaInfo) it.next();

			printSingleMetaInfo(element,details);
			// The blank line separates one key's block from the next.
			System.out.println(""); //Blank line after each key's information
		}
	}

}
