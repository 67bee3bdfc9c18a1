package com.ibm.it.rome.slm.scp.client;

/**
 * A client runs its request with execute() and then exposes two codes: the SCP transport code and
 * the code returned by the service.
 */
public interface SlmClient 
{
	/**
	 * executes the service
	 * @return true if the request has been succesfully performed
	 */
	public abstract boolean execute();
	
	/** 
	 * @return an int with the scp return code related to the service call performed by this client
	 */
	public int getScpReturnCode();
	
	
	/** 
	 * @return an int with the error (if any) returned by the service contacted  
	 */
	public int getReturnCode();
	
}
