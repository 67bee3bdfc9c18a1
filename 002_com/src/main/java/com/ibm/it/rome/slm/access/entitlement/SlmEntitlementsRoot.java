package com.ibm.it.rome.slm.access.entitlement;

import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.File;

/**
 * Provides the path of the users directory below the configuration file location.
 */
public class SlmEntitlementsRoot {
	/**
	 * This folder name is appended to the configured conf location.
	 */
	private static final String USERS_DIR="users";
	private static String usersFilePath=null;

	private SlmEntitlementsRoot() {
	}

	public final static String getUsersFilePath(){

		// The path is computed once and cached for the JVM, so later changes to the conf location
		// are ignored. It is not synchronized, but concurrent callers compute the same value.
		if (usersFilePath == null){
			usersFilePath=new StringBuffer()
			.append(SlmRoot.getInstance().getConfFileLocation())
			.append(File.separator)
			.append(USERS_DIR).toString();
		}

	    return usersFilePath;
	}

}
