package com.ibm.it.rome.slm.scp.client;

/**
 * PingClient class.
 */
public class PingClient extends ClientSkeleton 
{

	/**
	 * Costructor.
	 */
	public PingClient()
	{
		// This client sends and receives no service data; only the common exchange of the base
		// class takes place.
		super("1");
	}
	
	/**
	 * Send service data.
	 * @return Return code
	 */
	protected int sendServiceData() 
	{
		return 0;
	}

	/**
	 * Receive service data.
	 * @return Return code
	 */
	protected int receiveServiceData() 
	{
		return 0;
	}

}
