package com.ibm.it.rome.slm.catalogmanager.utils;

public interface CommandPropertyNames {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005";
	
	// cannot connect to the dbms (catalog DB not available)
	static final String CANNOT_CONNECT = "cannotConnect";	

	// general error
	static final String DUMP_ERROR = "dumpError";
	
	// no suitable driver to connect with the db found
	static final String NO_SUITABLE_DRV = "noSuitableDrv";	
	
	// if the directory for catalog export cannot be created
	static final String CANNOT_CREATE_DIR = "cannotCreateDir";
	
	/**
	 * Unlike the bare keys above, this key carries a "statusinfo." prefix; it is passed as-is to
	 * the message printer before reading the password.
	 */
	static final String PWD_REQUEST = "statusinfo.passwordRequest";
	

}
