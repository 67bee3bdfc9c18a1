/*
 * Lists a customer's notifications filtered by a subscription set and converts each NotificationBO
 * into a NotificationBean, keeping the order of the list that getAllNotifications returns.
 * getNotificationList returns null until doAction runs, and an empty result gives a zero-length
 * array. No validate() call precedes the filter mapping, but the mapping itself throws on the same
 * invalid input.
 */
package com.ibm.tlcm.actions.notification;

import com.ibm.license.mgmt.admin.bl.NotificationBO;
import com.ibm.license.mgmt.service.beans.NotificationBean;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.List;

public class GetAllNotificationsAction extends AbstractNotificationAction {
	private NotificationBean[] notificationList = null;

	/**
	 * Performs the same conversion as FindNotificationByIdAction: plain fields are copied and
	 * subscriptions are reverse-mapped to the client bit set.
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
		List<NotificationBO> tempNotificationBOList = NotificationBO.getAllNotifications(customerId, getMappedSubscriptionType(subscriptions));
		List<NotificationBean> tempNotificationBeanList = new ArrayList<NotificationBean>();

		for (NotificationBO not : tempNotificationBOList) {
			NotificationBean ntb = createBeanFromBO(not);
			tempNotificationBeanList.add(ntb);
		}

		// The array passed to toArray already has the list's size, so toArray fills it directly
		// instead of allocating another.
		notificationList = tempNotificationBeanList.toArray(new NotificationBean[tempNotificationBeanList.size()]);
		trace.exit("doAction");
	}

	public NotificationBean[] getNotificationList() {
		return notificationList;
	}
}
