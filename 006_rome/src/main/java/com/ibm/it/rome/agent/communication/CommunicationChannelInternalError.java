/*
 * Checked exception that carries only a message text, so callers must catch or declare it.
 */
package com.ibm.it.rome.agent.communication;

public class CommunicationChannelInternalError extends Exception {

  public CommunicationChannelInternalError(String message) {
    super(message);
  }
}
