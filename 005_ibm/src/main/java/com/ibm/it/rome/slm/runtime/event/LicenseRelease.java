/*
 * Usage event for a released license, built on SessionReleaseEvent; it is logged and sent, and
 * LicenseCleanup extends it by replacing the texts.
 */
package com.ibm.it.rome.slm.runtime.event;

public class LicenseRelease extends SessionReleaseEvent {

  public LicenseRelease() {
    name = LogHandler.getResource(EventNames.LICENSE_RELEASE);
    category = LogHandler.getResource("category.usage");
    message = LogHandler.getResource(EventMessages.LICENSE_RELEASE);
    actions[EventActions.LOG_ACTION] = true;
    actions[EventActions.SEND_ACTION] = true;
    actions[EventActions.MAIL_ACTION] = false;
  }
}
