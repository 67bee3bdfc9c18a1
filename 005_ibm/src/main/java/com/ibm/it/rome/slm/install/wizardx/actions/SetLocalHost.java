/*
 * Looks up the local host on each execute and keeps its short name and IP address for getName and
 * getIp.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.net.InetAddress;
import java.util.StringTokenizer;

public class SetLocalHost extends WizardAction implements MessagesInterface {

	private String name=null;
	private String ip=null;

	/**
	 * Retrieves the short local host name and the local IP address.
	 */
	public void execute(WizardBeanEvent ev) {
		try {
			
			logEvent(this, "msg2", "Start execute()");
			
			// Only the first dot-separated label is kept, e.g. alpha.example.org gives alpha. If a
			// lookup fails, the fields not yet assigned keep earlier values, null at first.
			StringTokenizer token = new StringTokenizer(InetAddress.getLocalHost().getHostName(),".");
			name = token.nextToken();
			ip = InetAddress.getLocalHost().getHostAddress();
			
			logEvent(this, "msg1", "Host name: " + name);
			logEvent(this, "msg1", "Host IP: " + ip);
			
			logEvent(this, "msg2", "Stop execute()");
			
		}
		catch (Exception e) {
			logEvent(this, "err", "Exception Unknown host " + e );
		}
	}
	
	public String getIp() {
		return ip;
	}

	public String getName() {
		return name;
	}
}
