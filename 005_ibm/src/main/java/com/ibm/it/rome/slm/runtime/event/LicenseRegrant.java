/*
 * Usage event for a license regrant, a SessionGrantEvent whose name and message come from the
 * regrant keys and which is logged and sent but not mailed.
 */
package com.ibm.it.rome.slm.runtime.event;

public class LicenseRegrant extends SessionGrantEvent {

  public LicenseRegrant() {
    name = LogHandler.getResource(EventNames.LICENSE_REGRANT);
    category = LogHandler.getResource("category.usage");
    message = LogHandler.getResource(EventMessages.LICENSE_REGRANT);
    actions[EventActions.LOG_ACTION] = true;
    actions[EventActions.SEND_ACTION] = true;
    actions[EventActions.MAIL_ACTION] = false;
  }
}
