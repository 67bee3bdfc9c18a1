/*
 * AIX detection: lists the files of the WSB* filesets, keeps the versionInfo.sh entry and takes
 * the text before "/bin/" as the install root.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;

public class WebSphere5Aix extends WebSphere5 implements MessagesInterface {

	private final String COMMAND_FOR_PATH = "lslpp -f WSB* | grep 'versionInfo.sh'";
	
	public WebSphere5Aix() {
		super();
	}


	public void gatherInfo() {
		logEvent(this, "msg2", "Start gatherInfo()");
		try {
			logEvent(this, "msg1", "WebSphere 5 command: " + COMMAND_FOR_PATH);
			path = execProcess(COMMAND_FOR_PATH);
			if (path == null) {
				this.installed = false;
				logEvent(this, "wrn", "WebSphere 5 not found in registry");
			} else {
				// For example, " /usr/WebSphere/AppServer/bin/versionInfo.sh" becomes
				// "/usr/WebSphere/AppServer".
				path = path.substring(0, path.indexOf("/bin/")).trim();
				this.installed = true;
				logEvent(this, "msg1", "WebSphere 5 Install Location: " + path);
			}
		} catch (Exception e) {
			logEvent(this, "err", "Exception in gatherInfo(): " + e);
		}
			
		// The version is read only once an install root is known.
		if (this.installed) {
			processWas5Version(this.path);
		}
		logEvent(this, "msg2", "Stop gatherInfo()");
	}

}
