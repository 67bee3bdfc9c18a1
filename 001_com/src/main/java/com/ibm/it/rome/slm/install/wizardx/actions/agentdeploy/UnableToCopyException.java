package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

/**
 * 
 * An exception class for catching exceptions during file copy
 * 
 * 
 */
public class UnableToCopyException extends Exception {
	
	public UnableToCopyException(){
		super();
	}
	
	/**
	 * This carries only a message; no cause is chained.
	 */
	public UnableToCopyException(String msg){
		super(msg);
	}

}
