package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

/**
 * 
 * A generic exception class for catching exceptions arising during execution
 * 
 * 
 */
public class UnableToExecuteException extends Exception {
	
	public UnableToExecuteException(){
		super();
	}
	
	/**
	 * ItlmSshClient wraps interruption, parse and SSH failures here as messages only.
	 */
	public UnableToExecuteException(String msg){
		super(msg);
	}

	
}
