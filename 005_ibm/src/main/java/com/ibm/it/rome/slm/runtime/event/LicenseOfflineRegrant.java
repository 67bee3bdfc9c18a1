/*
 * Usage event for an offline regrant; it shares SessionGrantEvent's fields and takes its name and
 * message from the offline-regrant keys, with logging and sending on.
 */
package com.ibm.it.rome.slm.runtime.event;

public class LicenseOfflineRegrant extends SessionGrantEvent {

  public LicenseOfflineRegrant() {
    name = LogHandler.getResource(EventNames.LICENSE_OFFLINE_REGRANT);
    category = LogHandler.getResource("category.usage");
    message = LogHandler.getResource(EventMessages.LICENSE_OFFLINE_REGRANT);
    actions[EventActions.LOG_ACTION] = true;
    actions[EventActions.SEND_ACTION] = true;
    actions[EventActions.MAIL_ACTION] = false;
  }
}
