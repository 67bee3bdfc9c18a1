/*
 * Stores the local host's short name, the text before the first dot (alpha.beta.gamma gives
 * alpha), in the system property localhost.name and its IP address in localhost.IP; failures are
 * logged.
 */
package com.installshield.wizardx.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.net.InetAddress;
import java.util.StringTokenizer;

public class SetLocalHost extends WizardAction {
	public void execute(WizardBeanEvent ev) {
		try {
			StringTokenizer tok = new StringTokenizer(InetAddress.getLocalHost()
			                .getHostName(),".");
			System.setProperty("localhost.name",(tok.nextToken()));
			System.setProperty("localhost.IP",(InetAddress.getLocalHost().getHostAddress()));
		} 
		catch (Exception e) {
			logEvent(this,"err","unknown host"+e);	
		}
	}
}
