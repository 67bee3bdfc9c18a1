package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

/**
 * 
 * Used when an API is not available
 * 
 * This happens when the SSH or FTP method is provided and does not exists a corresponding library
 *  
 *
 */
public class LibraryUnavailableException extends Exception {

	/**
	 * This carries no message; use the String form to give the reason.
	 */
	public LibraryUnavailableException(){
		super();
	}
	
	public LibraryUnavailableException(String msg){
		super(msg);
	}
	
}
