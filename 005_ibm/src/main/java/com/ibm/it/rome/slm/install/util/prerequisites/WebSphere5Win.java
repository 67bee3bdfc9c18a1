/*
 * Windows detection through the registry: among the subkeys of the WebSphere Application Server
 * key, picks the highest one starting with "5." and reads its InstallLocation value as the install
 * root. The version is then read from the product file under that root, the same way as on the
 * other platforms.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.JVMProperties;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

public class WebSphere5Win extends WebSphere5 implements MessagesInterface {
	
	private final String WAS5_KEY = "SOFTWARE\\IBM\\WebSphere Application Server\\";
	private final String VALUE_NAME = "InstallLocation";
	
	public WebSphere5Win() {
		super();
	}
	
	public void gatherInfo() {
		wizardBean.logEvent(this, "msg2", "Start gatherInfo()");
		installed = searchNativeRegistry();
		if (installed) {
			processWas5Version(this.path);
			wizardBean.logEvent(this, "msg1", "WebSphere 5 version supported: " + versionSupported);
			wizardBean.logEvent(this, "msg1", "WAS 5 (" + version + ") installed in: "+ this.path);
		}
		JVMProperties.setASVersion("No");
		wizardBean.logEvent(this, "msg2", "Stop gatherInfo()");	
	}
	
	/**
	 * Returns true only when an InstallLocation string was read. path is set as a side effect and
	 * is cleared when the registry throws a ServiceException.
	 */
	private boolean searchNativeRegistry() {
		String maxWas5Version = "No";
		try {
			// registry root 4 is the local machine hive
			if (getWin32RegistryService().keyExists(4, WAS5_KEY)) {
	            String[] subkeysNames = getWin32RegistryService().getSubkeyNames(4, WAS5_KEY);
	            for (int i = 0; i < subkeysNames.length; i++) {
	            	if (subkeysNames[i].startsWith("5.")) {
	            		// "No" marks that no candidate has been found yet; after that, plain
	            		// string order decides, so "5.1" beats "5.0.2" because '1' comes after
	            		// '0'.
	            		if (maxWas5Version.equalsIgnoreCase("No") || (maxWas5Version.compareTo(subkeysNames[i]) < 0)) {
	            			maxWas5Version = subkeysNames[i];
	            		}
	            	}
	            }
	            // If no subkey starts with "5.", the value is looked up under a subkey named No.
	            path = getWin32RegistryService().getStringValue(4,
	            												WAS5_KEY + maxWas5Version,
																VALUE_NAME,
																false);
	            wizardBean.logEvent(this, "msg1", "Latest WAS 5 (" + maxWas5Version + ") installed in: "+ this.path);
	            if (path != null) return true; else return false;
	        } else {
	        	wizardBean.logEvent(this, "msg1", "WebSphere not found in Windows registry");
	        	return false;
	        }
	    } catch (ServiceException se) {
	    	path = null;
	    	wizardBean.logEvent(this, "err", WAS5_KEY + " not found in Windows registry - " + se);
	    	return false;
	    }
	}

	/**
	 * Looks up the registry service by name among the wizard bean's services; on a
	 * ServiceException it logs the error and returns null.
	 */
	private Win32RegistryService getWin32RegistryService() {
		wizardBean.logEvent(this, "msg2", "Start getWin32RegistryService()");
		Win32RegistryService registryService=null;
		try {
			registryService = (Win32RegistryService) wizardBean.getServices().getService("win32RegistryService");
		} catch (ServiceException e) {
			wizardBean.logEvent(this, "err", "ServiceException: " + e);
		}
		wizardBean.logEvent(this, "msg2", "Stop getWin32RegistryService()");
	    return registryService;
	} 


}
