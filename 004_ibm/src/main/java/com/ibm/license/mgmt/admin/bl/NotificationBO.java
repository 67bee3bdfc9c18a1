package com.ibm.license.mgmt.admin.bl;

import com.ibm.it.rome.itam.utils.exceptions.OidManagerException;
import com.ibm.it.rome.itam.utils.oid.OidManager;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A mail subscription of a customer, in adm.notification: an address with a name and the sum of
 * the types of notification it receives.
 */
public class NotificationBO {

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(NotificationBO.class);

    /** The types of notification, each a bit of the subscriptions. */
    public enum NotificationType {
        /**
         * Each value is its own bit, so a sum such as 5 means DISCOVERY plus REPORT. A new type
         * needs the next free bit, 8.
         */
        DISCOVERY(1), SCAN_LATE(2), REPORT(4);

        private final int numericValue;

        NotificationType(int numericValue) {
            this.numericValue = numericValue;
        }

        public int getNumericValue() {
            return numericValue;
        }
    }

    private static final String SELECT = "SELECT id, customer_id, email, name, subscriptions FROM adm.notification WHERE ";

    private long id;
    private long customerId;
    private String eMail;
    private String name;
    private int subscriptions;

    public long getId() { return id; }

    public long getCustomerId() { return customerId; }

    public String getEMail() { return eMail; }

    public String getName() { return name; }

    public int getSubscriptions() { return subscriptions; }

    /**
     * The notifications of the customer that receive any of the types of the sum (all of them
     * when it is 0).
     */
    public static List<NotificationBO> getAllNotifications(long customerId, int types) throws SlmException {
        List<NotificationBO> result = new ArrayList<NotificationBO>();
        // All of the customer's notifications are read, and the types are filtered in memory.
        for (NotificationBO bo : find(SELECT + "customer_id = ? ORDER BY name", new Object[] { Long.valueOf(customerId) })) {
            // For example, subscriptions 5 with types 2 gives 5 & 2 = 0, so it is left out. With
            // types 6, 5 & 6 = 4, so it is kept.
            if (types == 0 || (bo.subscriptions & types) != 0) {
                result.add(bo);
            }
        }
        return result;
    }

    /** Reads the notification of the id; CODDB2002E when there is none. */
    public void load(Long notificationId) throws SlmException {
        List<NotificationBO> l = find(SELECT + "id = ?", new Object[] { notificationId });
        if (l.isEmpty()) {
            throw new SlmException("CODDB2002E");
        }
        NotificationBO bo = l.get(0);
        id = bo.id;
        customerId = bo.customerId;
        eMail = bo.eMail;
        name = bo.name;
        subscriptions = bo.subscriptions;
    }

    public void addNotification(long customerId, String email, String name, int subscriptions) throws SlmException {
        trace.entry("addNotification");
        try {
            // The id is set on this object before the insert, while the other fields are set only
            // after the insert.
            id = OidManager.getInstance().getNextOid("adm.notification");
        } catch (OidManagerException e) {
            throw new SlmException(e.getErrorCode(), e.getParameters());
        }
        BOSupport.update("INSERT INTO adm.notification (id, customer_id, email, name, subscriptions) VALUES (?, ?, ?, ?, ?)",
            new Object[] { Long.valueOf(id), Long.valueOf(customerId), email, name, Integer.valueOf(subscriptions) });
        this.customerId = customerId;
        this.eMail = email;
        this.name = name;
        this.subscriptions = subscriptions;
        trace.exit("addNotification");
    }

    /** Changes the notification of the id; CODDB2002E when there is none. */
    public void updateNofification(Long notificationId, String email, String name, int subscriptions) throws SlmException {
        // Zero rows updated means there is no notification with that id.
        if (BOSupport.update("UPDATE adm.notification SET email = ?, name = ?, subscriptions = ? WHERE id = ?",
            new Object[] { email, name, Integer.valueOf(subscriptions), notificationId }) == 0) {
            throw new SlmException("CODDB2002E");
        }
    }

    public void deleteNotification(Long notificationId) throws SlmException {
        // Deleting an id that does not exist changes nothing and throws nothing.
        BOSupport.update("DELETE FROM adm.notification WHERE id = ?", new Object[] { notificationId });
    }

    /**
     * Takes the types of the sum off the notification's subscriptions; the notification is
     * deleted when none is left, and then true is returned.
     */
    public boolean removeNotification(Long notificationId, int types) throws SlmException {
        // load throws CODDB2002E for an unknown id and refreshes this object's fields.
        load(notificationId);
        // For example, subscriptions 7 with types 2 leaves 5. With types 7, nothing is left and
        // the notification is deleted.
        int left = subscriptions & ~types;
        if (left == 0) {
            deleteNotification(notificationId);
            return true;
        }
        BOSupport.update("UPDATE adm.notification SET subscriptions = ? WHERE id = ?", new Object[] { Integer.valueOf(left), notificationId });
        // Keeps this object in step with the stored row.
        subscriptions = left;
        return false;
    }

    private static List<NotificationBO> find(String sql, Object[] parameters) throws SlmException {
        return BOSupport.query(sql, parameters, new BOSupport.RowReader<NotificationBO>() {
            public NotificationBO read(ResultSet rs) throws SQLException {
                NotificationBO bo = new NotificationBO();
                bo.id = rs.getLong(1);
                bo.customerId = rs.getLong(2);
                bo.eMail = rs.getString(3);
                bo.name = rs.getString(4);
                bo.subscriptions = rs.getInt(5);
                return bo;
            }
        });
    }
}
