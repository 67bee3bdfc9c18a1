/*
 * Checks whether the commons logging and SSH client classes can be loaded, by calling
 * Class.forName on each and adding the name of each missing jar to one message.
 * evaluateTrueCondition runs the static check, logs the outcome and turns the exception into
 * false.
 */
package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.LibraryUnavailableException;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanCondition;

public class CheckLibrary extends WizardBeanCondition implements MessagesInterface{
	
	public boolean evaluateTrueCondition() {

		logEvent(this, "msg2", "Start evaluateTrueCondition()");
			try {
				checkLibraries();
				logEvent(this, "msg1", "Libraries found");
				
			} catch (LibraryUnavailableException e) {
				logEvent(this, "err", e);
				return false;
			}
		return true;
	}
	
	public static void checkLibraries() throws LibraryUnavailableException {
		
		boolean commonsLoggingIsOK =false;
		boolean jSSHCommonIsOK =false;
		boolean jSSHCoreIsOK =false;
		StringBuffer sb = new StringBuffer("Unavailable libraries: ");
		/** check if the required libraries are available */
		//commons logging
		try {
			Class.forName("org.apache.commons.logging.Log");
			commonsLoggingIsOK=true;
		} catch (Exception e) {
			sb.append(" commons-logging.jar ");
		}
		// The two SSH classes are tried only once logging has loaded; otherwise their flags stay
		// false, so the check still fails but the message names only commons-logging.jar.
		if (commonsLoggingIsOK) {
			try {
				Class.forName("com.sshtools.common.configuration.SshToolsConnectionProfile");
				jSSHCommonIsOK = true;
			} catch (Exception e) {
				sb.append(" j2ssh-common-<VERSION>.jar ");
			}
			try {
				Class.forName("com.sshtools.j2ssh.SshClient");
				jSSHCoreIsOK = true;
			} catch (Exception e) {
				sb.append(" j2ssh-core-<VERSION>.jar ");
			}
		}


		// One exception carries every missing jar, for example "Unavailable libraries:
		// j2ssh-core-<VERSION>.jar " when only the core class is absent.
		if (!(commonsLoggingIsOK && jSSHCommonIsOK && jSSHCoreIsOK)) {
			throw new LibraryUnavailableException(sb.toString());
		}
	}
	
	public String defaultName() {
		return "Check SSH/RSH Library";
	}
	
	public String describe() {
		return "Returns true if all SSH/RSH needed library are available";
	}

	
}
