/*
 * HP-UX detection: asks swlist for the location attribute of WSBAA* products and takes the install
 * root from that output line.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;

public class WebSphere5Hp extends WebSphere5 implements MessagesInterface {

	private final String COMMAND_FOR_PRODUCT = "swlist -va location WSBAA* | grep location";
	
	public WebSphere5Hp() {
		super();
	}


	public void gatherInfo() {
		wizardBean.logEvent(this, "msg2", "Start gatherInfo()");
		try {
			wizardBean.logEvent(this, "msg1", "WebSphere 5 command: " + COMMAND_FOR_PRODUCT);
			path = execProcess(COMMAND_FOR_PRODUCT);
			if (path == null) {
				installed = false;
				wizardBean.logEvent(this, "wrn", "WebSphere 5 not found in registry");
			} else {
				// Drops everything before the first "/", so "  location /opt/WebSphere/AppServer"
				// yields "/opt/WebSphere/AppServer". A line without any "/" throws, and the catch
				// below logs it.
				path = path.substring(path.indexOf("/")).trim();
				installed = true;
				wizardBean.logEvent(this, "msg1", "WebSphere 5 Install Location: " + path);
			}
		} catch (Exception e) {
			wizardBean.logEvent(this, "err", "Exception in gatherInfo(): " + e);
		}
			
		if (installed) {
			processWas5Version(this.path);
		}
		wizardBean.logEvent(this, "msg2", "Stop gatherInfo()");
	}

}
