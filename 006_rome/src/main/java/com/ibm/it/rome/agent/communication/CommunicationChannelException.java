/*
 * Checked exception that carries only a message text, so callers must catch or declare it.
 */
package com.ibm.it.rome.agent.communication;

public class CommunicationChannelException extends Exception {

  public CommunicationChannelException(String message) {
    super(message);
  }
}
