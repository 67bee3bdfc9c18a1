package com.ibm.license.mgmt.service;

import com.ibm.license.mgmt.service.beans.NotificationBean;

/**
 * The business service of e-mail notifications. subscriptions is a mask of the kinds of
 * notification a recipient gets.
 */
public interface INotificationService {

    /**
     * subscriptions is a mask of notification kinds, as in the class comment.
     */
    NotificationBean[] findAllNotifications(long customerId, int subscriptions) throws ServiceException;

    NotificationBean findNotificationById(long notificationId) throws ServiceException;

    void addNotification(long customerId, String email, String name, int subscriptions) throws ServiceException;

    /**
     * Replaces the email, the name and the whole subscriptions mask of the notification.
     */
    void updateNotification2(long notificationId, String email, String name, int subscriptions) throws ServiceException;

    void deleteNotification(long notificationId) throws ServiceException;

    /** Takes the subscriptions off the notification; true when the notification is left with none and is deleted. */
    boolean removeSubscriptions(long notificationId, int subscriptions) throws ServiceException;
}
