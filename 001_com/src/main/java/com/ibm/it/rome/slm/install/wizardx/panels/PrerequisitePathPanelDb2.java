package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

/**
 * A bean that provides utility methods for creation of the panel
 * for searching and installing prerequisites.
 * The end user can select to search for an existing prerequisite
 * or to install a new one.
 */
public class PrerequisitePathPanelDb2
extends PrerequisitePathPanel
{
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";


	/**
	 * build the options template file either using the html choice or the saved options file choice depending on valueType.
	 */
	public OptionsTemplateEntry[] getOptionsTemplateEntries(int valueType) 
	{
		// Entry 0 holds the search flag and entry 1 the path. With valueType 1 both take the
		// template placeholder instead of the current values.
		OptionsTemplateEntry[] result = new OptionsTemplateEntry[2];

		//template value used when valueType is 1
		String templateValue = this.getOptionsFileTemplateValueStr();

		String op = (valueType == 1) ? templateValue : Boolean.toString(isPrerequisiteInstalled());

		result[0] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("dbPathPanel.search"), " ",
			"-W "+ this.getBeanId() +".prerequisiteInstalled="+ '"' + op + '"' );

		String lo = (valueType == 1) ? templateValue : this.getLocationPath();

		result[1] = new OptionsTemplateEntry(ConsumeTLMNLSResources.getSTRString("dbPathPanel.browse"), " ",
			"-W "+ this.getBeanId() +".locationPath=" + '"' + lo + '"');

		return result;
	}


	/**
	 * Evaluate the user input value (possibly a new value if the user has
	 * modified the previous one).
	 */
	protected boolean evaluateDirectory( String userPath ) throws ServiceException
	{
		FileService fs = (FileService) getService( "fileService" );

		// On Windows the given path itself must be a directory. Elsewhere it must contain a
		// "sqllib" subdirectory.
		if( OSInfo.getInstance().isWindows() )
		{
			if( fs.isDirectory(userPath ) )
				return true;
			else
				return false;
		}
		else
		{
			//look for the sqllib directory
			if( fs.isDirectory(userPath+File.separator+"sqllib" ) )
				return true;
			else
				return false;
		}
	}
}
