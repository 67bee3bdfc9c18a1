package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.scp.SubjectIdentity;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Contract for SCP services: doProcess reads a request from in and writes the response to out,
 * returning an exit code; cleanUp resets state.
 */
public interface SlmService {

	/**
	 * 
	 * Get the service ID.
	 * @return String  service ID.
	 * 
	 */
	public String getServiceId();
	
	/**
	 * This method manages an incoming request.
	 *
	 * @param subject   The subject of the request.
	 * @param in        The input stream through which to read data.
	 * @param out       The output stream to write data to.
	 * @return int  The exit code. 
	 */
	public int doProcess(SubjectIdentity subject,
			 InputStream in,
			 OutputStream out);
	
	/**
	 * 
	 * Back to default values.
	 * @return boolean  <b> true</b> everything goes fine.
	 */
	public abstract boolean cleanUp();
	
	/**
	 * 
	 * Get current service status.
	 * @return String  current service status.
	 */
	String getStatus();
}
