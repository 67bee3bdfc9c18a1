/*
 * Usage event for a license granted offline, built on SessionGrantEvent; it differs from
 * LicenseGrant only in the resource keys used for name and message.
 */
package com.ibm.it.rome.slm.runtime.event;

public class LicenseOfflineGrant extends SessionGrantEvent {

  public LicenseOfflineGrant() {
    name = LogHandler.getResource(EventNames.LICENSE_OFFLINE_GRANT);
    category = LogHandler.getResource("category.usage");
    message = LogHandler.getResource(EventMessages.LICENSE_OFFLINE_GRANT);
    actions[EventActions.LOG_ACTION] = true;
    actions[EventActions.SEND_ACTION] = true;
    actions[EventActions.MAIL_ACTION] = false;
  }
}
