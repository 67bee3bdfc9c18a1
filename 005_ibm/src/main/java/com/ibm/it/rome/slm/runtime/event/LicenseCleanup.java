/*
 * Release event used for cleanup: LicenseRelease's constructor runs first, then this one
 * overwrites name and message with the cleanup texts, keeping log and send enabled.
 */
package com.ibm.it.rome.slm.runtime.event;

public class LicenseCleanup extends LicenseRelease {

  public LicenseCleanup() {
    name = LogHandler.getResource(EventNames.LICENSE_CLEANUP);
    category = LogHandler.getResource("category.usage");
    message = LogHandler.getResource(EventMessages.LICENSE_CLEANUP);
    actions[EventActions.LOG_ACTION] = true;
    actions[EventActions.SEND_ACTION] = true;
    actions[EventActions.MAIL_ACTION] = false;
  }
}
