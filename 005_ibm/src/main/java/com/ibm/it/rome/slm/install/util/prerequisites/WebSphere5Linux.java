/*
 * Linux detection: the rpm query only confirms that a WSBSR package is present. The install root
 * is then found by locating BASE.product under /opt first and /usr second.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;

public class WebSphere5Linux extends WebSphere5 implements MessagesInterface {

	private final String COMMAND_FOR_PRODUCT = "rpm -qa | grep WSBSR";
	
	public WebSphere5Linux() {
		super();
	}
	

	public void gatherInfo() {
		String productSearch = null;
		
		wizardBean.logEvent(this, "msg2", "Start gatherInfo()");
		try {
			wizardBean.logEvent(this, "msg1", "WebSphere 5 command: " + COMMAND_FOR_PRODUCT);
			productSearch = execProcess(COMMAND_FOR_PRODUCT);
			if (productSearch == null) {
				this.installed = false;
				wizardBean.logEvent(this, "wrn", "WebSphere 5 not found in registry");
			} else {
				// /usr is searched only when the /opt search returns nothing.
				path = execProcess("find /opt -name BASE.product");
				if (path == null) {
					path = execProcess("find /usr -name BASE.product");
				}
				if (path == null) {
					this.installed = false;
				} else {
					this.installed = true;
					// Cuts at "/properties/version/", so
					// "/opt/WebSphere/AppServer/properties/version/BASE.product" gives
					// "/opt/WebSphere/AppServer".
					path = path.substring(0, path.indexOf(PRODUCT_FILE_REL_PATH)).trim();
					wizardBean.logEvent(this, "msg1", "WebSphere 5 Install Location: " + path);
				}
			}
		} catch (Exception e) {
			wizardBean.logEvent(this, "err", "Exception in gatherInfo(): " + e);
		}
			
		if (this.installed) {
			processWas5Version(this.path);
		}
		wizardBean.logEvent(this, "msg2", "Stop gatherInfo()");
	}

}
