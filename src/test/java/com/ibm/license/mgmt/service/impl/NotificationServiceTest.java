/*
 * Exercises the notification service in a separate JVM. The test launches main with a customer id,
 * and main starts the admin server, then adds, finds, updates and deletes a notification and tries
 * one refused add. It prints one tagged line for each result, and the test compares those lines in
 * order.
 */
package com.ibm.license.mgmt.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.it.rome.testing.AdminServer;
import com.ibm.it.rome.testing.Jvm;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.beans.NotificationBean;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The notification list of the server's screens, on the database of setup-postgresql.sh. */
class NotificationServiceTest {

    /** The server's start, as the container starts its first servlet, and then the screen's calls. */
    public static void main(String[] args) throws Exception {
        AdminServer.start();
        NotificationService service = new NotificationService();
        // The customer id comes from the test's argument, so index 0 of the found list is the
        // notification just added, as long as that customer had none before.
        long customer = Long.parseLong(args[0]);
        service.addNotification(customer, "ops@example.com", "Ops", 5);
        NotificationBean added = service.findAllNotifications(customer, 0)[0];
        service.updateNotification2(added.getId(), "ops2@example.com", "Ops", 4);
        for (NotificationBean n : service.findAllNotifications(customer, 0))
            System.out.println("notification " + n.getName() + " " + n.getEmail() + " " + n.getSubscriptions());
        service.deleteNotification(added.getId());
        try {
            // Subscription value 8 must make addNotification throw ServiceException. The later
            // "left 0" line also requires that the refused add leaves no row behind.
            service.addNotification(customer, "ops@example.com", "Ops", 8);
        } catch (ServiceException e) {
            System.out.println("subscription 8 refused");
        }
        System.out.println("left " + service.findAllNotifications(customer, 0).length);
        System.exit(0);
    }

    @Test
    void aNotificationIsAddedChangedAndDeletedAndAnUnknownSubscriptionIsRefused() throws Exception {
        // For example, a nanoTime ending in 789012 gives 790012. The modulo and the offset keep
        // the id between 1000 and 1000999 while still varying from run to run.
        String customer = Long.toString(System.nanoTime() % 1000000 + 1000);
        Jvm run = AdminServer.run(NotificationServiceTest.class,  customer);
        assertEquals(0, run.exit, run.toString());
        assertEquals(List.of("notification Ops ops2@example.com 4", "subscription 8 refused", "left 0"),
                run.out.lines().filter(l -> l.matches("(notification|subscription|left) .*")).toList(), run.toString());
    }
}
