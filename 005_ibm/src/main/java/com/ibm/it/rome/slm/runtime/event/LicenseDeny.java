/*
 * Usage event for a denied license, built on SessionDenyEvent; only the log action is enabled, so
 * it is neither sent nor mailed.
 */
package com.ibm.it.rome.slm.runtime.event;

public class LicenseDeny extends SessionDenyEvent {

  public LicenseDeny() {
    name = LogHandler.getResource(EventNames.LICENSE_DENY);
    category = LogHandler.getResource("category.usage");
    message = LogHandler.getResource(EventMessages.LICENSE_DENY);
    actions[EventActions.LOG_ACTION] = true;
    actions[EventActions.SEND_ACTION] = false;
    actions[EventActions.MAIL_ACTION] = false;
  }
}
