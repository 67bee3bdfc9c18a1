package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.installshield.wizard.WizardBean;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class OptionFileValidator {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	/** Types of installers */
	private final String SERVER = "server";
	private final String CATMAN = "catman";
	private final String FIXPACK = "fixpack";

	/** Values of Setup Type Panel */
	private final String SELECTED_SETUP_TYPE = "-W setupType.selectedSetupTypeId";
	private final String[] SELECTED_SETUP_TYPE_VALUES = {"Full", "Custom"};

	/** Boolean values */
	private final String[] BOOLEAN_ACCEPTED_VALUES = {"true", "false", "\"true\"",
														"\"false\""};

	/** Option file mandatory params */
	private final String[] MANDATORY_INST_SERVER_PARAMS = {"-P installLocation",
														"-W baseConfig.tlmsrvPwd",
														SELECTED_SETUP_TYPE,
														"-P admin.active",
														"-P adminDB.active",
														"-P runtime.active",
														"-P runtimeDB.active",
														"-W setSecurity.specifySecuritySettings"};
	
	private final String[] mandatoryBooleanInstServersParameters = {"-P admin.active",
														"-P adminDB.active",
														"-P runtime.active",
														"-P runtimeDB.active",
														"-W setSecurity.specifySecuritySettings"};															

	
	private final String[] mandatoryUninstServerParameters = {"-P admin.activeForUninstall",
														"-P adminDB.activeForUninstall",
														"-P runtime.activeForUninstall",
														"-P runtimeDB.activeForUninstall",
														"-W uninstallFeature.dbDropping"};
	
	private final String[] mandatoryCatmanServersParameters = {"-P installLocation",
														"-W dbCatalog.hostName",
														"-W dbCatalog.portNum"};	

	private final String[] MANDATORY_INST_FIXPACK_PARAMS = {"-W backupDirectoryPanel"};
	
	private String optionFilePath = null;
	private boolean uninstalling = false;
	private String installer = SERVER;
	private BufferedReader optionFileReader = null;
	private WizardBean logger = null;

	public OptionFileValidator(String optionFilePath, boolean uninstalling, String installer) {
		this.optionFilePath = optionFilePath;
		this.uninstalling = uninstalling;
		this.installer = installer;
		logger = ServiceProvider.getLogger();
	}
	
	/**
	 * Returns false on the first failed check, so only the first problem is logged. An
	 * unrecognised installer name fails too, and fixpack uninstall always passes.
	 */
	public boolean validate() throws IOException, FileNotFoundException {
		
		//1. check the existence of mandatory parameters
		//2. check if boolean parameters are true/false
		if(installer.equalsIgnoreCase(SERVER)) {
			if (!uninstalling) {
				if (!checkParametersExistence(MANDATORY_INST_SERVER_PARAMS))
					return false;
				
				if (!checkBooleanParamaters(mandatoryBooleanInstServersParameters))
					{
						return false;
					}
					
				// Runs after the existence check, so a missing setup type is already reported as
				// not found, not as a bad value.
				if (!checkSingleParamater(SELECTED_SETUP_TYPE, SELECTED_SETUP_TYPE_VALUES))
					return false;
			}
			else //uninstalling servers
			{
				if (!checkParametersExistence(mandatoryUninstServerParameters))
					return false;
				// The same list serves for both existence and boolean checks, so every uninstall
				// parameter, including dbDropping, must be true or false.
				if (!checkBooleanParamaters(mandatoryUninstServerParameters))
					return false;
			}
		}
		else if (installer.equalsIgnoreCase(CATMAN))
		{
			if (!checkParametersExistence(mandatoryCatmanServersParameters))
				return false;	
		}
		else if (installer.equalsIgnoreCase(FIXPACK))
		{
			if (!uninstalling){
				if (!checkParametersExistence(MANDATORY_INST_FIXPACK_PARAMS))
				return false;	
			} 
		}
		else
		{
			this.logger.logEvent(this, "wrn", "Unrecognized installer required option file validation (expected "+SERVER+" or "+CATMAN+" or "+FIXPACK+"): "+installer);
			return false;
		}
		return true;
	}
	
  
	/**
	 * It checks the existence of all the parameters specified in the param String array
	 * and the fact they have a value. This method expect a string format like this:
	 * <li> -P parameterName=parameterValue</li>
	 * 
	 * @param parameters String[]
	 * @return boolean
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private boolean checkParametersExistence(String[] parameters) throws IOException,
																			FileNotFoundException {
		
		String currentLine = null;
		boolean paramFound = false;
		for (int i=0; i<parameters.length; i++)
		{			
			paramFound = false;
			// The file is reopened for every parameter, so n parameters mean n full reads of the
			// file.
			optionFileReader = new BufferedReader(new FileReader(optionFilePath));
			
			while ((currentLine = optionFileReader.readLine()) != null)
			{
				// Prefix match: "-P admin.active" also matches a line "-P
				// admin.activeForUninstall", and the first such line in the file is the one
				// checked.
				if (currentLine.trim().startsWith(parameters[i]))
				{
					paramFound = true;
					//mandatory param found. Now check it has a value
					logger.logEvent(this,"dbg", new StringBuffer("Mandatory param: ").append(parameters[i]).append(" found in option file").toString());
					
					// Only a line that is exactly "name=" counts as empty; "name= " is trimmed to
					// it, but "name=x" or "name" alone passes.
					if (currentLine.trim().equalsIgnoreCase(new StringBuffer(parameters[i]).append("=").toString()))
					{
						logger.logEvent(this,"err", new StringBuffer("Mandatory param ").append(parameters[i]).append(" has been left empty").toString());
						optionFileReader.close();
						return false;
					}
					break;
				}
			}
			optionFileReader.close();
			//is param present?
			if (paramFound == false)
			{
				logger.logEvent(this,"err", new StringBuffer("Param: ").append(parameters[i]).append(" cannot be found").toString());
				return false;		
			}	
		}
		
		return true;		
	}
	
	/**
	 * It checks that the boolean parmaters have a either true or false value
	 * @param parameters
	 * @return boolean
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private boolean checkBooleanParamaters(String[] parameters) throws IOException,
																			FileNotFoundException {
		String currentLine = null;
		for (int i=0; i<parameters.length; i++)
		{
			if (!checkSingleParamater(parameters[i], BOOLEAN_ACCEPTED_VALUES))
				return false;
		}	
		return true;
	}
	
	/**
	 * It checks the value of a parameter is one of the values specified in acceptedValues array
	 *
	 * @param parameter
	 * @param acceptedValues
	 * @return boolean
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private boolean checkSingleParamater(String parameter, String[] acceptedValues)
											throws IOException, FileNotFoundException
	{
		String currentLine = null;
		// Only the matching lines with an accepted value end the scan early; otherwise every
		// prefix-matching line is tried, and any one accepted value makes the check pass.
		optionFileReader = new BufferedReader(new FileReader(optionFilePath));
		String paramValue = null;
		while ((currentLine = optionFileReader.readLine()) != null)
		{
			if (currentLine.trim().startsWith(parameter))
			{
				// Skips the parameter text plus one character, taken as the '='. For "-P a=true"
				// with parameter "-P a" the value is "true". This index is counted from where the
				// parameter starts, so leading spaces do not shift it.
				paramValue = currentLine.substring(currentLine.indexOf(parameter)+parameter.length()+1).trim();
				for (int i=0; i<acceptedValues.length;i++)
				{
					if (paramValue.equalsIgnoreCase(acceptedValues[i]))
					{
						optionFileReader.close();
						return true;
					}
				}	
			}
		}
		// Printing the array this way gives its type and hash, not its elements.
		logger.logEvent(this,"err", new StringBuffer("Param ").append(parameter).append(" has not an accepted value: ").append(acceptedValues.toString()).toString());
		// paramValue is null if no line matched and the parameter was missing.
		logger.logEvent(this,"err", new StringBuffer("Param ").append(parameter).append(" current value: ").append(paramValue).toString());
		optionFileReader.close();
		
		return false;	
		
		
	}
	
	
	public String getOptionFilePath() {
		return optionFilePath;
	}

	public boolean isUninstalling() {
		return uninstalling;
	}

	public void setOptionFilePath(String string) {
		optionFilePath = string;
	}

	public void setUninstalling(boolean b) {
		uninstalling = b;
	}

}
