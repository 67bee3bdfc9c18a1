/*
 * Changes the email, name and subscription set of the notification with notificationId. validate()
 * checks subscriptions first, and NotificationBO receives the mapped NotificationType sum. Fields
 * left unset are passed as null, or as 0 for subscriptions.
 */
package com.ibm.tlcm.actions.notification;

import com.ibm.license.mgmt.admin.bl.NotificationBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

public class UpdateNotificationAction extends AbstractNotificationAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private Long notificationId = null;
	private String email = null;
	private String name = null;

	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		validate();
		new NotificationBO().updateNofification(notificationId, email, name, getMappedSubscriptionType(subscriptions));
		trace.exit("doAction");
	}

	public void setNotificationId(long notificationId) {
		this.notificationId = notificationId;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setName(String name) {
		this.name = name;
	}
}
