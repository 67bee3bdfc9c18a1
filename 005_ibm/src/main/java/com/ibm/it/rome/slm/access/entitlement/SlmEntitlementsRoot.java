package com.ibm.it.rome.slm.access.entitlement;

import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.File;

/**
 * Static holder for entitlement file-system locations; it cannot be instantiated.
 */
public class SlmEntitlementsRoot
{	
	/**
	 * <code>USERS_DIR = "users"</code>
	 *
	 * constant that identifies the relative subfolder on File system where
	 * are stored the users information files
	 */
	private final static String USERS_DIR = "users";

	/**
	 * <code>DTD_DIR = "dtd"</code>
	 *
	 * constant that identifies the relative subfolder on File system where
	 * are stored the dtd resources
	 */
	private final static String DTD_DIR = "dtd";
	
	/**
	 * <code>PROFILES_DIR = "profiles"</code>
	 *
	 * constant that identifies the relative subfolder where are stored
	 * the users profiles files 
	 */
	private final static String PROFILES_DIR = "profiles";

	/**
	 * <code>XML_EXTENSION = ".xml"</code>
	 *
	 * constant for XML_EXTENSION file extension
	 */
	private final static String XML_EXTENSION = ".xml";




	/**
	 * <code>PROPERTIES_EXTENSION = ".properties"</code>
	 *
	 * constant for PROPERTIES_EXTENSION file extension
	 */
	private final static String PROPERTIES_EXTENSION = ".properties";

	/**
	 * <code>OPERATION_HIERARCHY_FILE_NAME = "operationHierarchy"</code>
	 *
	 * constant that identifies the operationHierarchy xml filename
	 */
	private final static String OPERATION_HIERARCHY_FILE_NAME = "operationHierarchy";
	
	
	/**
	 * <code>usersFilePath</code>usersFilePath storage
	 */
	private static String usersFilePath = null;

	/**
	 * Privatization of constructor in order to have no instances
	 */
	 private SlmEntitlementsRoot(){}

	/**
	 * Used to retrieve the path where are stored all user information
	 * files for users
	 *
	 * @return the usersFilePath
	 */
	 public static final String getUsersFilePath()
	 {
	 	// Built lazily on the first call and cached afterwards; the check is not synchronized, so
	 	// concurrent first calls may each compute it, giving the same value if the configuration
	 	// location does not change.
	 	if( usersFilePath == null )
	 	usersFilePath = SlmRoot.getInstance().getConfFileLocation() + File.separator + USERS_DIR;
	 	
	 	// Returns the configuration file location with the users subfolder appended, using the
	 	// platform separator.
	 	return usersFilePath;
	 }
}
