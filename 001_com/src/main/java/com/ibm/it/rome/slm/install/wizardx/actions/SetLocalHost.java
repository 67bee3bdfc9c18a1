package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.net.InetAddress;
import java.util.StringTokenizer;

/**
<p>
 * This class finds the local host name and IP address 
</p>
 */
public class SetLocalHost extends WizardAction implements MessagesInterface 
{

	/** The name of the host to be set */
	private String name = null;
	/** The IP of the host to be set */
	private String ip = null;
	/** The full host name of the host to be set */
	private String fullHostname = null;
	/** Constant copyright */
	public static final String CR = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	
	/**
	 * Executes the action: searches for the installation host name
	 * @param wizard The wizard bean event
	 */
	public void execute(WizardBeanEvent wizard) {
       
		try {
			logEvent(this,"msg2","Start execute()");
			StringTokenizer hostName ;
			//get the host name
			fullHostname = InetAddress.getLocalHost().getCanonicalHostName();
			hostName = new StringTokenizer(fullHostname,".");			
			name = hostName.nextToken();			
			// The IP comes from a second local host lookup, not from the canonical name.
			ip = InetAddress.getLocalHost().getHostAddress();				
			logEvent(this,"msg1","Full host name(canonical): " + fullHostname);						
			logEvent(this,"msg1","Host name: " + name);						
			logEvent(this,"msg1","Host IP: " + ip);								
			logEvent(this,"msg2","Stop execute()");
        } catch(Exception uh) {
			// On any failure the fields already set keep their values, and later ones stay null.
			logEvent(this,"err","Exception Unknown host " + uh);			
		}
	}

	//getters for host name and IP
	
	public String getIp() {
		return ip;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the canonical full host name
	 */
	public String getFullHostname() {
		return fullHostname;
	}

}
