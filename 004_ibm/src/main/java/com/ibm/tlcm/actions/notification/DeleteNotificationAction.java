/*
 * Deletes the notification with notificationId through NotificationBO. validate() runs first, so
 * an invalid subscriptions value makes the action throw SlmException before anything is deleted.
 * notificationId stays null until it is set.
 */
package com.ibm.tlcm.actions.notification;

import com.ibm.license.mgmt.admin.bl.NotificationBO;
import com.ibm.license.mgmt.system.SlmException;

public class DeleteNotificationAction extends AbstractNotificationAction {
	private Long notificationId = null;

	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		validate();
		new NotificationBO().deleteNotification(notificationId);
		trace.exit("doAction");
	}

	public void setNotificationId(long notificationId) {
		this.notificationId = notificationId;
	}
}
