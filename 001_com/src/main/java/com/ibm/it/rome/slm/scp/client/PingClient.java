/*
 * Minimal client that sends only the common lines and the trailer, then takes the system error
 * from the server's reply and checks the closing status line.
 */
package com.ibm.it.rome.slm.scp.client;

public class PingClient extends ClientSkeleton {

	public PingClient() {
		super(service, serviceVersion);
		systemError = this.start();
	}

	public String getServiceVersion() {
		return serviceVersion;
	}

	protected boolean performRequest(boolean requestSuccessful){
		try {
			/****
			 * Ending request write to client out stream
			 ****/
			this.systemError = closeRequestContent(requestSuccessful);

			/****
			 * Request Content Performance
			 ****/
			if(this.systemError == 0)
				this.systemError = getResponseSystemError();

			/****
			 * Response resolution
			 ****/
			getLine();
			if(!isWellEndedResponse()) 
				systemError = 3;
		}
		catch(Exception e) {
			trace.error(e);
			systemError = 2;
		}
		return (systemError == 0);
	}
	
	/**
	 * Static constants, so the constructor can pass them to super though they are declared last.
	 */
	private static final String service 			= "1";
	private static final String serviceVersion 		= "1.0";
}
