package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.JVMProperties;

import java.util.HashMap;

/**
 * This class handles the Databases installed on the target machine.
 * You can add/select a Database.
 */
public class InstalledDatabases {

	/** Installed databases. A map from Integers to AbstractPrerequisite.*/
	private static HashMap installedDatabases = new HashMap();
		
	/**
	 * Add a Database associated with a relative AbstractPrerequisite.
	 * @param key The Database constant.
	 * @param prerequisite the associated AbstractPrerequisite .
	 */
	public static void addDB(Integer key, AbstractPrerequisite prerequisite){
		// A second add with the same key replaces the earlier prerequisite.
		installedDatabases.put(key, prerequisite);
	}

	/**
	 * Select the specified Database calling storeInfoIntoBean and storeInfoIntoJVM,
	 * otherwise (if the specified database is not found) set the JVM property to "No".
	 * @param key The Database constant.
	 */
	public static void selectDB(Integer key){
		AbstractPrerequisite prerequisite = (AbstractPrerequisite) installedDatabases.get(key);
				
		if (prerequisite != null) {
			prerequisite.storeInfoIntoBean();
			prerequisite.storeInfoIntoJVM();
		} else {
			JVMProperties.setDBVersion("No");
		}
	}
		
	/**
	 * Select the first installed Database in the list of the SupportedDatabases.supportedDBList.
	 */
	public static void selectFirstInstalledSupportedDB(){
		
		// Goes through the supported list in priority order and selects the first database that
		// was registered. The "No" written on each miss is overwritten if a later database is
		// selected.
		for (int i = 0;i < SupportedDatabases.supportedDBList.length ; i++){
			AbstractPrerequisite prerequisite = (AbstractPrerequisite) 
							installedDatabases.get( new Integer(SupportedDatabases.supportedDBList[i]) );
			
			if (prerequisite != null) {
					prerequisite.storeInfoIntoBean();
					prerequisite.storeInfoIntoJVM();
					return;
			} else {
				JVMProperties.setDBVersion("No");
			}
		}
		JVMProperties.setDBVersion("No");
	}

}
