package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

/**
 * 
 * Thrown if the detected target OS is not supported by the engine and considered invalid.
 * 
 * 
 */
public class UnsupportedPlatformException extends Exception {
	public UnsupportedPlatformException(){
		super();
	}
	
	/**
	 * ItlmSshClient passes the unsupported os string itself as the message.
	 */
	public UnsupportedPlatformException(String msg){
		super(msg);
	}
}
