/*
 * Loads one notification by notificationId and exposes it as a NotificationBean through
 * getNotificationBean, which returns null before doAction has run. No validate() call happens
 * here, so subscriptions is never consulted.
 */
package com.ibm.tlcm.actions.notification;

import com.ibm.license.mgmt.admin.bl.NotificationBO;
import com.ibm.license.mgmt.service.beans.NotificationBean;
import com.ibm.license.mgmt.system.SlmException;

public class FindNotificationByIdAction extends AbstractNotificationAction {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

	private Long notificationId = null;
	private NotificationBean nb = null;

	/**
	 * Copies the id, customer, email and name unchanged, and turns the stored subscriptions back
	 * into the client 1/2/4 bit set with getReverseMappedSubscriptionType.
	 */
	private NotificationBean createBeanFromBO(NotificationBO not) throws SlmException {
		NotificationBean res = new NotificationBean();

		res.setId(not.getId());
		res.setCustomerOid(not.getCustomerId());
		res.setEmail(not.getEMail());
		res.setName(not.getName());
		res.setSubscriptions(getReverseMappedSubscriptionType(not));

		return res;
	}

	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		NotificationBO not = new NotificationBO();
		not.load(notificationId);
		nb = (createBeanFromBO(not));
		trace.exit("doAction");
	}

	public void setNotificationId(Long notificationId) {
		this.notificationId = notificationId;
	}

	public NotificationBean getNotificationBean() {
		return nb;
	}
}
