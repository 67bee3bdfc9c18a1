/*
 * Adds a notification for customerId with the given email and name, storing the mapped
 * NotificationType sum once validate() has checked the subscription set. email and name stay null
 * unless they are set.
 */
package com.ibm.tlcm.actions.notification;

import com.ibm.license.mgmt.admin.bl.NotificationBO;
import com.ibm.license.mgmt.system.SlmException;

public class AddNotificationAction extends AbstractNotificationAction {
	private String email = null;
	private String name = null;

	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		validate();
		new NotificationBO().addNotification(customerId, email, name, getMappedSubscriptionType(subscriptions));
		trace.exit("doAction");
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setName(String name) {
		this.name = name;
	}
}
