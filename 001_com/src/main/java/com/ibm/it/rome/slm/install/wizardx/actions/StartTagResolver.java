package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.common.resolver.TagResolver;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 *<p>This class starts the tag resolution procedure.
 * Calls TagResolver (com.ibm.it.rome.common.resolver.TagResolver),
 * which parses the tag file.
 */
public class StartTagResolver extends WizardAction implements MessagesInterface
{
	/** Installation directory */
	private String installDir = "$P(SLMRoot.installLocation)";
	/** Tag resolution plug-in name: is necessary to 
	 * calculate the input parameter to the TagResolver
	 * constructor
	 */
	private String component; 
	/** The master file name */
	private String masterFile = "master.tag";
	/** The TagResolver */
	private TagResolver tagResolver;
	
/**
 * Executes bean manipulation: starts the tag resolution plug-in
 * the argument of the tag resolution plug-in is built with
 * the installation directory, component, file separator and master file name
 * @param wizard WizardBeanEvent is not used
 */
public void execute(WizardBeanEvent wizard) {
	logEvent(this,"msg2","Start execute()");
 	// The tag file path is install directory, component and master file, e.g. "/opt/slm" + "agent"
 	// + "master.tag" gives "/opt/slm/agent/master.tag"; if component is never set it adds "null".
 	String args = resolveString(installDir) + File.separator + component + File.separator + masterFile; 
 	
 	try {
		//start the tag resolution plug-in
 		tagResolver = new TagResolver(args);
 		tagResolver.start();
 	} catch(FileNotFoundException e) {
	  // The narrower catch must stay first, since FileNotFoundException is an IOException; both
	  // are only logged, and the action still ends normally.
	  logEvent(this,"err","FileNotFoundException: " + e);
 	} catch(IOException e) {
 	  logEvent(this,"err","IOException: " + e);
 	}
 	
	logEvent(this,"msg2","Stop execute()");
}
/**
 * Gets the component
 * @return java.lang.String
 */
public java.lang.String getComponent() {
	return component;
}
/**
 * Gets the masterFile
 * @return java.lang.String
 */
public java.lang.String getMasterFile() {
	return masterFile;
}
/**
 * Sets the component
 * @param component The component to set
 */
public void setComponent(String component) {
	this.component = component;
}
/**
 * Sets the masterFile
 * @param masterFile The masterFile to set
 */
public void setMasterFile(String masterFile) {
	this.masterFile = masterFile;
}
}
