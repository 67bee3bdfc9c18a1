package com.ibm.it.rome.agent.communication.tcpip;

import com.ibm.it.rome.agent.communication.CommunicationResponse;

/**
 * Answer to a license check: one flag a checked license, in the order they were sent, and the
 * check period asked by the agent.
 */
public class CheckResponse extends CommunicationResponse {

  private boolean[] checkAnswers;
  private int checkPeriod;

  public CheckResponse(int status, int retCode, boolean[] checkAnswers, int checkPeriod) {
    // Takes status before retCode, the reverse of CommunicationResponse, so the arguments swap
    // here.
    super(retCode, status);
    // The array is kept, not copied; getCheckAnswers returns this same array.
    this.checkAnswers = checkAnswers;
    this.checkPeriod = checkPeriod;
  }

  public boolean[] getCheckAnswers() {
    return checkAnswers;
  }

  public int getCheckPeriod() {
    return checkPeriod;
  }
}
