/*
 * Maps a client-facing subscription bit set (1, 2, 4) to and from the combined NotificationType
 * numeric values that NotificationBO uses. It also holds the customerId and subscriptions fields
 * that all the notification actions share. Subclasses receive these through the setters before
 * their doAction runs. validate() rejects exactly the subscription sets that
 * getMappedSubscriptionType refuses.
 */
package com.ibm.tlcm.actions.notification;

import com.ibm.license.mgmt.admin.bl.NotificationBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

public abstract class AbstractNotificationAction extends AbstractAction {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	long customerId;
	int subscriptions;

	public void setCustomerId(long customerId) {
		trace.entry("setCustomerId");
		this.customerId = customerId;
		trace.exit("setCustomerId");
	}

	public void setSubscriptions(int subscriptions) {
		trace.entry("setSubscriptions");
		this.subscriptions = subscriptions;
		trace.exit("setSubscriptions");
	}

	/**
	 * Sums the NotificationType value for each client bit that is set: 1 adds DISCOVERY, 2 adds
	 * SCAN_LATE and 4 adds REPORT, so 5 yields DISCOVERY plus REPORT. Zero is accepted and yields
	 * 0. A negative value, or a positive one with none of the three bits (such as 8), throws
	 * SlmException CODVS0004E. Higher bits set next to a known one, as in 9, are ignored.
	 */
	int getMappedSubscriptionType(int subscriptions) throws SlmException {
		trace.entry("getMappedSubscriptionType");
		int res = 0;

		if ((1 & subscriptions) == 1)
			res += NotificationBO.NotificationType.DISCOVERY.getNumericValue();

		if ((2 & subscriptions) == 2)
			res += NotificationBO.NotificationType.SCAN_LATE.getNumericValue();

		if ((4 & subscriptions) == 4)
			res += NotificationBO.NotificationType.REPORT.getNumericValue();

		// reject negative types and positive types (e.g. 8) that map to no
		// known subscription (res 0)
		if ((0 <= subscriptions) && ((subscriptions <= 0) || (res != 0))) {
			trace.exit("getMappedSubscriptionType");
			return res;
		} else {
			trace.jlog("getMappedSubscriptionType", "Invalid subscription type: " + subscriptions);
			throw new SlmException("CODVS0004E");
		}
	}

	/**
	 * Works in the reverse direction: tests each NotificationType value as a mask against the
	 * stored subscriptions and adds 1, 4 or 2 for DISCOVERY, REPORT or SCAN_LATE.
	 */
	int getReverseMappedSubscriptionType(NotificationBO not) throws SlmException {
		trace.entry("getMappedSubscriptionType");
		int res = 0;
		int tempSubscriptions = not.getSubscriptions();

		if ((tempSubscriptions & NotificationBO.NotificationType.DISCOVERY.getNumericValue()) == NotificationBO.NotificationType.DISCOVERY.getNumericValue())
			res++;

		if ((tempSubscriptions & NotificationBO.NotificationType.REPORT.getNumericValue()) == NotificationBO.NotificationType.REPORT.getNumericValue())
			res += 4;

		if ((tempSubscriptions & NotificationBO.NotificationType.SCAN_LATE.getNumericValue()) == NotificationBO.NotificationType.SCAN_LATE.getNumericValue())
			res += 2;

		trace.exit("getMappedSubscriptionType");
		return res;
	}

	/**
	 * Calls the mapping only for its exception; the mapped result is discarded.
	 */
	public void validate() throws SlmException {
		trace.entry("validate");
		getMappedSubscriptionType(subscriptions);
		trace.exit("validate");
	}
}
