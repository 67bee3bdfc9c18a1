/*
 * Usage event for an offline license update, built on SessionGrantEvent with its own resource
 * keys; logging and sending are enabled, mail is not.
 */
package com.ibm.it.rome.slm.runtime.event;

public class LicenseOfflineUpdate extends SessionGrantEvent {

  public LicenseOfflineUpdate() {
    name = LogHandler.getResource(EventNames.LICENSE_OFFLINE_UPDATE);
    category = LogHandler.getResource("category.usage");
    message = LogHandler.getResource(EventMessages.LICENSE_OFFLINE_UPDATE);
    actions[EventActions.LOG_ACTION] = true;
    actions[EventActions.SEND_ACTION] = true;
    actions[EventActions.MAIL_ACTION] = false;
  }
}
