package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.JVMProperties;

import java.util.HashMap;

/**
 * This class handles the Application Servers installed on the target machine.
 * You can add/select an Application Server.
 */
public class InstalledApplicationServers {

	/** Installed application servers. A map from Integers to AbstractPrerequisite.*/
	private static HashMap installedApplicationServers = new HashMap();
			
	/**
	 * Add an Application Server associated with a relative AbstractPrerequisite.
	 * @param key The Application Server constant.
	 * @param prerequisite the associated AbstractPrerequisite .
	 */
	public static void addAS(Integer key, AbstractPrerequisite prerequisite){
		// A second add with the same key replaces the earlier prerequisite.
		installedApplicationServers.put(key, prerequisite);
	}

	/**
	 * Select an Application Server calling storeInfoIntoBean and storeInfoIntoJVM,
	 * otherwise (if the specified application server is not found) set the JVM property to "No".
	 * @param key The Application Server constant.
	 */
	public static void selectAS(Integer key){
		AbstractPrerequisite prerequisite = (AbstractPrerequisite) installedApplicationServers.get(key);
				
		if (prerequisite != null) {
			prerequisite.storeInfoIntoBean();
			prerequisite.storeInfoIntoJVM();
		} else {
			// The bean is left untouched here; only the JVM property is reset.
			JVMProperties.setASVersion("No");
		}
	}
		
	/**
	 * Select the first Application Server in the list of the SupportedApplicationServers.supportedASList.
	 * Calling storeInfoIntoBean and storeInfoIntoJVM, otherwise (if the specified application server
	 * is not found) set the JVM property to "No".
	 */
	public static void selectFirstInstalledSupportedAS(){
		
		// Goes through the supported list in priority order and selects the first server that was
		// registered. The "No" written on each miss is overwritten if a later server is selected.
		for (int i = 0;i < SupportedApplicationServers.supportedASList.length ; i++){
			AbstractPrerequisite prerequisite = (AbstractPrerequisite) 
							installedApplicationServers.get( new Integer(SupportedApplicationServers.supportedASList[i]) );
			
			if (prerequisite != null) {
					prerequisite.storeInfoIntoBean();
					prerequisite.storeInfoIntoJVM();
					return;
			} else {
				JVMProperties.setASVersion("No");
			}
		}
		JVMProperties.setASVersion("No");
	}

}
