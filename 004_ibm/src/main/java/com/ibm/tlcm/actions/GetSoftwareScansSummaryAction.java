/*
 * Builds a customer's software-scan summary from two dependent actions. GetSoftwareScanInfoAction
 * supplies per-division failed-agent counts, which are summed and subtracted from the customer's
 * total agent count. GetAllNotificationsAction decides whether any notifications exist. The result
 * is stored in summaryBean, which stays null until doAction has run.
 */
package com.ibm.tlcm.actions;

import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.DivisionSoftwareScanBean;
import com.ibm.license.mgmt.service.beans.NotificationBean;
import com.ibm.license.mgmt.service.beans.SoftwareScansSummaryBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.notification.GetAllNotificationsAction;

public class GetSoftwareScansSummaryAction extends AbstractCustomerAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	private SoftwareScansSummaryBean summaryBean = null;

	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		
		long customerId = getCustomerId();

		// Prepare and execute dependent action
		
		GetSoftwareScanInfoAction scanInfoAction = new GetSoftwareScanInfoAction();
		// Only the customer is set, so the dependent action reports every division of that
		// customer, measured at the current database time.
		scanInfoAction.setCustomerOid(customerId);
		scanInfoAction.executeNoTransaction();
		
		// Retrieve agent counts
		int failingAgents = 0;
		int succeedingAgents = 0;
		
		DivisionSoftwareScanBean[] scanInfoBean = scanInfoAction.getScanInfo();
		for (DivisionSoftwareScanBean div : scanInfoBean) {
			failingAgents += div.getFailedAgents();
		}
		// Succeeding agents are the customer's total minus the summed failures, e.g. 10 agents
		// with 3 failing gives 7.
		succeedingAgents = AgentBO.countByCustomer(customerId) - failingAgents;
		
		// Check if there are notifications
		GetAllNotificationsAction notificationsAction = new GetAllNotificationsAction();
		notificationsAction.setCustomerId(customerId);
		notificationsAction.setSubscriptions(2);
		notificationsAction.executeNoTransaction();
		NotificationBean[] notifications = notificationsAction.getNotificationList();
		boolean hasNotifications = false;
		// Any non-empty list sets the flag; its contents are not inspected.
		if (notifications.length > 0) {
			hasNotifications = true;
		}
		
		summaryBean = new SoftwareScansSummaryBean(succeedingAgents, failingAgents, hasNotifications);

		trace.exit("doAction");
	}

	/**
	 * @return the summaryBean
	 */
	public SoftwareScansSummaryBean getSummaryBean() {
		return summaryBean;
	}
	
}
