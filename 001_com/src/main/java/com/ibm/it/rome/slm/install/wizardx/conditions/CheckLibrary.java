/*
 * Checks that the commons-logging and j2ssh classes needed for SSH/RSH work can be loaded, and
 * reports the jars that are missing. The static checkLibraries probes the classes and throws
 * LibraryUnavailableException naming what is absent. evaluateTrueCondition turns that into true or
 * false and logs the exception.
 */
package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.LibraryUnavailableException;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanCondition;

public class CheckLibrary extends WizardBeanCondition implements MessagesInterface 
{
	public CheckLibrary()
	{
		super();
	}
	

public boolean evaluateTrueCondition() {
	logEvent(this, "msg2", "Start evaluateTrueCondition()");
	try
	{
		checkLibraries();
		logEvent(this, "msg1", "Libraries found");
		return true;
	}
	catch(LibraryUnavailableException e)
	{
		logEvent(this, "err",e);
		return false;
	}
}

public static void checkLibraries() throws LibraryUnavailableException
{
	boolean logLib = false;
	boolean commonLib = false;
	boolean coreLib = false;

	StringBuffer msg = new StringBuffer("Unavailable libraries: ");
	
	//Commons apache logging package
	try
	{
		// Class.forName loads and initialises the class through this class's loader. Only
		// Exception is caught, so an Error raised while linking passes out of the method.
		Class.forName("org.apache.commons.logging.Log");
		logLib = true;
	}
	catch(Exception e)
	{
		logLib = false;
	}

	//j2ssh-common package 
	try
	{
		Class.forName("com.sshtools.common.configuration.SshToolsConnectionProfile");
		commonLib = true;
	}
	catch(Exception e)
	{
		commonLib = false;
	}
	
	//j2ssh-core package
	try
	{
		Class.forName("com.sshtools.j2ssh.SshClient");
		coreLib = true;
	}
	catch(Exception e)
	{
		coreLib = false;
	}
	
	if(!logLib)
	{
		msg.append(" commons-logging.jar ");
	}
	
	if(!commonLib)
	{
		msg.append(" j2ssh-common-<VERSION>.jar ");
	}

	if(!coreLib)
	{
		msg.append(" j2ssh-core-<VERSION>.jar ");
	}
	
	// Example: if only SshClient fails to load, the exception message is "Unavailable libraries:
	// j2ssh-core-<VERSION>.jar ".
	if(logLib && commonLib && coreLib)
	{
		return;
	}
	else
	{
		throw new LibraryUnavailableException(msg.toString());
		
	}
}

public String defaultName() {
	return "Check SSH/RSH Library";
}

public String describe() {
	return "Returns true if all SSH/RSH needed library are available";
}
}
