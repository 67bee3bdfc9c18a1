package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

/**
 * 
 * An exception class for catching exceptions during host and service reachability
 * 
 * 
 */
public class UnableToConnectException extends Exception {
	
	public UnableToConnectException(){
		super();
	}
	
	/**
	 * ItlmSshClient passes IOException messages here, and those may be null.
	 */
	public UnableToConnectException(String msg){
		super(msg);
	}

}
