/*
 * Holds the outcome of one license request. The status and return value go to
 * CommunicationResponse, and this class adds the requesting application name, its public key, the
 * license handle and a check period. Every field except the handle is set only in the constructor,
 * and the arrays are kept as passed, not copied. The handle getter and setter synchronize on the
 * instance, so a handle replaced later is seen by threads that read it afterwards.
 */
package com.ibm.it.rome.agent.communication;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;

public class RequestResponse extends CommunicationResponse {

  private String appName;
  private byte[] pubKey;
  private byte[] handle;
  private int checkPeriod;
  private PDLogger logger;

  public RequestResponse(String appName, byte[] pubKey, int status, int retValue, byte[] handle, int checkPeriod, PDLogger logger) {
    // The superclass takes the return value first and the status second, which is the reverse of
    // this constructor's parameter order.
    super(retValue, status);
    // The argument array and the array-to-string conversions are built only when DEBUG_MID tracing
    // is on.
    if (logger.isLoggable(Level.DEBUG_MID)) {
      Object[] objs = new Object[7];
      objs[0] = appName;
      objs[1] = ITLMUtility.arrayToString(pubKey);
      objs[2] = new Integer(status);
      objs[3] = new Integer(retValue);
      objs[4] = ITLMUtility.arrayToString(handle);
      objs[5] = new Integer(checkPeriod);
      objs[6] = logger;
      logger.entry(Level.DEBUG_MID, this, "RequestResponse", objs);
    }

    this.appName = appName;
    this.pubKey = pubKey;
    this.handle = handle;
    this.checkPeriod = checkPeriod;
    this.logger = logger;
  }
  
  /**
   * releaseLicense in OS400SystemAgentChannel reads the handle here and skips the release call
   * when it is null.
   */
  public synchronized byte[] getHandle() {
    return handle;
  }

  public int getCheckPeriod() {
    return checkPeriod;
  }
  
  /**
   * Replaces the handle and traces the new value at DEBUG_MID.
   */
  public synchronized void setHandle(byte[] handle) {
    if (logger.isLoggable(Level.DEBUG_MID)) logger.entry(Level.DEBUG_MID, this, "RequestResponse", ITLMUtility.arrayToString(handle));
    this.handle = handle;
  }

  public byte[] getPublicKey() {
    return pubKey;
  }

  public String getAppName() {
    return appName;
  }

}
