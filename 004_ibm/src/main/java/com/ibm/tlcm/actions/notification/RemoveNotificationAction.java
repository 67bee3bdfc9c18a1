/*
 * Removes subscriptions from a notification through NotificationBO.removeNotification and keeps
 * the boolean result for isDeleted, which reads false until doAction runs. The subscriptions value
 * is passed as given, not mapped, after validate() has checked it.
 */
package com.ibm.tlcm.actions.notification;

import com.ibm.license.mgmt.admin.bl.NotificationBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

public class RemoveNotificationAction extends AbstractNotificationAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private Long notificationId = null;
	private boolean deleted;

	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		validate();
		deleted = new NotificationBO().removeNotification(notificationId, subscriptions);
		trace.exit("doAction");
	}

	public void setNotificationId(long notificationId) {
		this.notificationId = notificationId;
	}

	public boolean isDeleted()
	{
		return deleted;
	}
}
