package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.scp.ScpRequest;
import com.ibm.it.rome.slm.scp.ScpResponse;

import java.io.InputStream;
import java.io.OutputStream;

/**
* Defines behavior common to all the SCP services.
*/
public interface SlmService extends Cloneable 
{
  /**
   * Get the identifier of the specific SLM service
   * @return The service identifier
   */
  String getServiceId();

  /**
   * Get The runtime status
   */
  String getStatus();

  /**
   * Actually executes the service's request.
   * @param scpRequest The Scp request previously read from the transport channel
   * @param scpResponse The Scp response that needs to be sent to the transport channel
   * @param inputStream The input stream using by the service to read the request
   * @param outputStream The output stream using by the service to send the response
   * @return The corresponding SCP error code
   */
  int doProcess(ScpRequest scpRequest, ScpResponse scpResponse, InputStream inputStream, OutputStream outputStream);
  
  /**
   * Creates and returns a copy of this object.
   */
  Object clone();
}
