/*
 * Exposes notification lookup, creation, update, deletion and subscription removal as thin
 * wrappers. Each method builds one notification action, copies its arguments onto it, executes it
 * through ServiceUtility and reads any result back from the action. Action failures reach callers
 * as ServiceException with the action's code and parameters. Entry and exit are traced around each
 * call; a failing action leaves no exit trace.
 */
package com.ibm.license.mgmt.service.impl;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.INotificationService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.beans.NotificationBean;
import com.ibm.tlcm.actions.notification.AddNotificationAction;
import com.ibm.tlcm.actions.notification.DeleteNotificationAction;
import com.ibm.tlcm.actions.notification.FindNotificationByIdAction;
import com.ibm.tlcm.actions.notification.GetAllNotificationsAction;
import com.ibm.tlcm.actions.notification.RemoveNotificationAction;
import com.ibm.tlcm.actions.notification.UpdateNotificationAction;

/**
 * Service facade over the notification actions.
 */
public class NotificationService implements INotificationService {

	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(NotificationService.class);

	/**
	 * The customer id and subscriptions value go to the action as given, and the array the action
	 * built is returned.
	 */
	public NotificationBean[] findAllNotifications(long customerId, int subscriptions) throws ServiceException {
		trace.entry("findAllNotifications");
		GetAllNotificationsAction action = new GetAllNotificationsAction();
		action.setCustomerId(customerId);
		action.setSubscriptions(subscriptions);
		ServiceUtility.execute(action);
		trace.exit("findAllNotifications");
		return action.getNotificationList();
	}

	/**
	 * Returns the bean the action produced for that id, read after execution.
	 */
	public NotificationBean findNotificationById(long notificationId) throws ServiceException {
		trace.entry("findNotificationById");
		FindNotificationByIdAction action = new FindNotificationByIdAction();
		action.setNotificationId(Long.valueOf(notificationId));
		ServiceUtility.execute(action);
		trace.exit("findNotificationById");
		return action.getNotificationBean();
	}

	public void addNotification(long customerId, String email, String name, int subscriptions) throws ServiceException {
		trace.entry("addNotification");
		AddNotificationAction action = new AddNotificationAction();
		action.setCustomerId(customerId);
		action.setEmail(email);
		action.setName(name);
		action.setSubscriptions(subscriptions);
		ServiceUtility.execute(action);
		trace.exit("addNotification");
	}

	/**
	 * Replaces email, name and subscriptions of the notification with the given id in a single
	 * action run.
	 */
	public void updateNotification2(long notificationId, String email, String name, int subscriptions) throws ServiceException {
		trace.entry("updateNotification2");
		UpdateNotificationAction action = new UpdateNotificationAction();
		action.setNotificationId(notificationId);
		action.setEmail(email);
		action.setName(name);
		action.setSubscriptions(subscriptions);
		ServiceUtility.execute(action);
		trace.exit("updateNotification2");
	}

	public void deleteNotification(long notificationId) throws ServiceException {
		trace.entry("deleteNotification");
		DeleteNotificationAction action = new DeleteNotificationAction();
		action.setNotificationId(notificationId);
		ServiceUtility.execute(action);
		trace.exit("deleteNotification");
	}

	/**
	 * After the action removes the given subscriptions, returns its isDeleted flag as read once
	 * execution has finished.
	 */
	public boolean removeSubscriptions(long notificationId, int subscriptions) throws ServiceException {
		trace.entry("removeSubscriptions");
		RemoveNotificationAction action = new RemoveNotificationAction();
		action.setNotificationId(notificationId);
		action.setSubscriptions(subscriptions);
		ServiceUtility.execute(action);
		trace.exit("removeSubscriptions");
		return action.isDeleted();
	}
}
