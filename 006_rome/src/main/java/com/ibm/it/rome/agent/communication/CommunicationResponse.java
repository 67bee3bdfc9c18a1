/*
 * Immutable pair of return code and status, with a readable form for traces.
 */
package com.ibm.it.rome.agent.communication;

/**
 * Return code and status of an answer from the agent.
 */
public class CommunicationResponse {

  private int retCode;
  private int status;

  /**
   * Return code comes first here; CheckResponse's constructor takes status first and reorders the
   * two.
   */
  public CommunicationResponse(int retCode, int status) {
    this.retCode = retCode;
    this.status = status;
  }

  public int getRetCode() {
    return retCode;
  }

  public int getStatus() {
    return status;
  }

  /**
   * Names the runtime class, so a CheckResponse prints as its own class name followed by rc and
   * status.
   */
  public String toString() {
    return new StringBuffer().append(getClass().getName()).append("[rc=").append(retCode).append(", status=").append(status).append("]").toString();
  }
}
