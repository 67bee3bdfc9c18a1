/*
 * Usage event for a granted license, built on SessionGrantEvent, with localized name and message
 * and the log and send actions enabled.
 */
package com.ibm.it.rome.slm.runtime.event;

public class LicenseGrant extends SessionGrantEvent {

  public LicenseGrant() {
    name = LogHandler.getResource(EventNames.LICENSE_GRANT);
    category = LogHandler.getResource("category.usage");
    message = LogHandler.getResource(EventMessages.LICENSE_GRANT);
    actions[EventActions.LOG_ACTION] = true;
    actions[EventActions.SEND_ACTION] = true;
    actions[EventActions.MAIL_ACTION] = false;
  }
}
