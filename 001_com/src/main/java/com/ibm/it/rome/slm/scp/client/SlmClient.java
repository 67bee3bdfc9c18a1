/*
 * Common contract for a client: send a request, then read the system and service error codes.
 */
package com.ibm.it.rome.slm.scp.client;

public interface SlmClient
{
	public boolean send(boolean closeConnection);

	public int getSystemError();

	public int getServiceError();
}
