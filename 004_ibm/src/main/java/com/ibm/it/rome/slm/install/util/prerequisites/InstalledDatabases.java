package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.JVMProperties;

import java.util.HashMap;

/**
 * Static registry of detected databases, keyed by the type codes in SupportedDatabases; it is
 * shared across the whole JVM until clear() is called.
 */
public class InstalledDatabases {

	private static HashMap      installedDatabases = new HashMap();

	/**
	 * Add a database to the list of installed supported databases.
	 */
	public static void addDB(Integer dbType, AbstractPrerequisite db) {
		// A second add for the same type replaces the earlier entry.
		installedDatabases.put(dbType,db);
	}
	
	/**
	 * Select the chosen installed database.
	 */
	public static void selectDB(Integer dbType) {
		// An unknown or unregistered type stores only DB version "No"; the bean is left as it was.
		AbstractPrerequisite db = (AbstractPrerequisite)installedDatabases.get(dbType);
		if (db != null) 
		{
			db.storeInfoIntoBean();
			db.storeInfoIntoJVM();
		}
		else 
		{
			JVMProperties.setDBVersion("No");					
		}
	}

	/**
	 * Select the first installed database in order of preference.
	 */
	public static void selectFirstInstalledSupportedDB() {
		// Preference follows the order of supportedDBList. The first entry found is stored and the
		// method returns; setting "No" on a miss is overwritten if a later entry is found.
		for (int i=0; i < SupportedDatabases.supportedDBList.length; i++) 
		{
			AbstractPrerequisite db = (AbstractPrerequisite)installedDatabases.
																		get(
																		  new Integer(
																				  SupportedDatabases.supportedDBList[i]));
			if (db != null) 
			{
				db.storeInfoIntoBean();
				db.storeInfoIntoJVM();
				return;
			}
			else 
			{
				JVMProperties.setDBVersion("No");					
			}			
		}
		JVMProperties.setDBVersion("No");					
	}
	
	/**
	 * Clear the list of installed supported databases.
	 */
	public static void clear() {
		installedDatabases.clear();
	}

}
