package com.ibm.it.rome.agent.communication;

/**
 * A way to reach the local licence agent. Implementations fold every failure into the status
 * of the returned response instead of throwing.
 */
public interface CommunicationChannel {

  /**
   * Failures come back in the response status, so callers check it instead of catching.
   */
  RequestResponse requestLicense(byte[] publisherId, byte[] productId, byte[] versionId, byte[] featureNumber, byte[] pubKey);

  RequestResponse requestLicense(String appName, byte[] pubKey);

  /**
   * Takes the response of an earlier request to name the license released.
   */
  CommunicationResponse releaseLicense(RequestResponse request);

  WasPathsResponse requestWasPaths();
}
