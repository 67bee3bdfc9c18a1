/*
 * Solaris detection in two pkginfo steps: the first finds the WSBAA package instance name, and the
 * second reads that package's BASEDIR as the install root.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;

public class WebSphere5Solaris extends WebSphere5 implements MessagesInterface {

	private final String COMMAND_FOR_PRODUCT = "pkginfo -l | grep WSBAA | cut -d ':' -f 2";
	
	public WebSphere5Solaris() {
		super();
	}


	public void gatherInfo() {
		wizardBean.logEvent(this, "msg2", "Start gatherInfo()");
		try {
			wizardBean.logEvent(this, "msg1", "WebSphere 5 command: " + COMMAND_FOR_PRODUCT);
			String productSearch = execProcess(COMMAND_FOR_PRODUCT);
			if (productSearch == null) {
				installed = false;
				wizardBean.logEvent(this, "msg1", "WebSphere 5 not found in registry");
			} else {
				// Trimmed before it is spliced into the second command, because the text after the
				// colon may carry surrounding spaces.
				productSearch = productSearch.trim();
				String COMMAND_FOR_PATH = "pkginfo -l " + productSearch + " | grep BASEDIR | cut -d ':' -f 2";
				wizardBean.logEvent(this, "msg1", "WebSphere 5 command for path: " + COMMAND_FOR_PATH);
				path = execProcess(COMMAND_FOR_PATH);
				if (path == null) {
					path = "No";
					installed = false;
					wizardBean.logEvent(this, "msg1", "WebSphere 5 install location not found.");
				} else {
					path = path.trim();
					installed = true;
					wizardBean.logEvent(this, "msg1", "WebSphere 5 install location: " + path);
				}
			}
		} catch (Exception e) {
			wizardBean.logEvent(this, "err", "Exception in gatherInfo(): " + e);
		}
			
		// installed is false when either command returns nothing, so the version is read only once
		// a BASEDIR is in hand.
		if (installed) {
			processWas5Version(this.path);
		}
		wizardBean.logEvent(this, "msg2", "Stop gatherInfo()");
	}

}
