/*
 * Shared base for bulk actions that add or remove one administrator's rows in adm.admin_cust_rel,
 * one customer at a time. Subclasses prepare a statement from createInsertStatement or
 * createDeleteStatement and call createProfile or removeProfile for each customer. These methods
 * turn per-customer failures into ActionException warnings through convertSqlException and
 * checkCustomer, and the batch goes on. After the loop, doPostprocess collapses repeated
 * CODDB3003W warnings into one summary message that carries their count.
 */
package com.ibm.it.rome.slm.admin.bulkactions;

import com.ibm.it.rome.slm.admin.bl.AdministratorHome;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.ProfileActionData;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.admin.report.MessageData;
import com.ibm.it.rome.slm.admin.report.QueryMessage;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.LeafResult;
import com.ibm.it.rome.slm.report.RootResult;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;

public abstract class ProfileAction extends Action {
   protected ProfileAction(long adminId) {
      super();
      this.adminId = adminId;
   }
   // Constants
   static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";

   // Attributes
   protected final long adminId;

   /**
    * @see com.ibm.it.rome.slm.admin.bulkactions.Action#checkPrecondition()
    */
   protected void checkPrecondition() throws SlmException {
      // A missing administrator aborts the whole batch before any customer is touched.
      trace.log("checkPrecondition()");
      // The administrator must exist
      if (!(new AdministratorHome().checkExistence(adminId)))
         throw new SlmException("CODDB2002E", null);
   }
   /**
    * Always throws an ActionException: a warning naming the customer if it
    * exists, otherwise a customer-not-found warning.
    */
   protected void checkCustomer(long customerId) throws ActionException, SlmException {
      trace.trace("checkCustomer()");
      try {
         Customer customer = new Customer();
         customer.load(customerId);
         Object[] args = { customer.getName()};
         throw new ActionException(new SlmMessage("CODDB3004W", args));
      } catch (SlmException e) {
         if (e.getTMSID().equals("CODDB2002E")) {
            throw new ActionException(new SlmMessage("CODDB3003W", null));
         }
         else
            throw e;
      }
   }

   protected void convertSqlException(SQLException e, long customerId) throws ActionException, SlmException {
      trace.trace("convertSqlException()");
      String sqlState = e.getSQLState();
      // SQLSTATE 23505 is a unique-key violation, so the row already exists and the warning names
      // the customer; 23503 is a foreign-key violation and is reported as CODDB3003W. Any other
      // state, or a null one, aborts the batch as an SlmException.
      if (sqlState != null) {
         if ("23505".equals(sqlState)) {
            // A unique key was violated
            Customer customer = new Customer();
            // If loading the customer fails here, that SlmException escapes instead of the
            // warning.
            customer.load(customerId);
            Object[] args = { customer.getName()};
            throw new ActionException(new SlmMessage("CODDB3002W", args));
         }
         else
            if ("23503".equals(sqlState)) {
               throw new ActionException(new SlmMessage("CODDB3003W", null));
            }
      }

      // default case
      throw SqlUtility.sqlToSlmException(e);
   }

   protected RootResult doPostprocess(RootResult qm) {
      trace.log("doPostprocess()");
      MessageData md = null;
      RootResult queryMessageRoot = null;
      // wSetI counts each grouped message id and wSetO maps it to its summary id; only CODDB3003W
      // is grouped.
      HashMap wSetI = new HashMap();
      HashMap wSetO = new HashMap();
      boolean duplicated = false;

      // Allocated a root for failed messages
      try {
         queryMessageRoot = new QueryMessage().execute();
      } catch (SlmException e) {
         // If no new root can be allocated, the warnings are returned ungrouped.
         trace.trace("Unable to allocate RootResult");
         // impossible to work inlocal
         return qm;
      }

      wSetI.put("CODDB3003W", new Integer(0));
      wSetO.put("CODDB3003W", "CODDB3006W");

      // Count the occurrences of the grouped messages
      SlmMessage cell = null;
      // Only a count above one forces regrouping; with a single CODDB3003W the original root is
      // returned unchanged.
      for (int i = 0; i < qm.getChildListSize(); i++) {
         md = (MessageData) qm.getChildAt(i).getEntityData();
         cell = md.getMessage();
         String message = cell.getTMSID();
         if (wSetI.containsKey(message)) {
            int count = ((Integer) wSetI.get(message)).intValue();
            count++;
            if (count > 1) {
               duplicated = true;
            }
            wSetI.put(message, new Integer(count));
         }
      }
      if (!duplicated) {
         //return the previous root
         return qm;
      }

      // If duplicated
      for (int i = 0; i < qm.getChildListSize(); i++) {
         md = (MessageData) qm.getChildAt(i).getEntityData();
         cell = md.getMessage();
         String message = cell.getTMSID();
         // Example: children 3004W, 3003W, 3003W, 3003W give a count of 3. The first 3003W adds
         // one CODDB3006W leaf with argument 3 and sets the count to -1, so the other two are
         // skipped, leaving 3004W and 3006W.
         if (wSetI.containsKey(message)) {
            Object k = wSetI.get(message);
            if (((Integer) k).intValue() > 1) {
               int kk = ((Integer) k).intValue();
               Integer kk1 = new Integer(kk);
               // -1 marks the group as already summarized, so its later occurrences are dropped.
               wSetI.put(message, new Integer(-1));
               if ((k = (String) wSetO.get(message)) != null) {
                  // modify the message construction
                  Object[] tmp = { kk1};
                  SlmMessage msg = new SlmMessage((String) k, tmp);
                  queryMessageRoot.addChild(new LeafResult(new MessageData(msg)));
               } else {
                  // A grouped id with no summary id keeps only its first leaf.
                  queryMessageRoot.addChild(qm.getChildAt(i));
               }
            } else {
               // == 1, write
               if (((Integer) k).intValue() == -1) {
                  // continue, don't write it
               } else {
                  queryMessageRoot.addChild(qm.getChildAt(i));
               }
            }
         } else {
            queryMessageRoot.addChild(qm.getChildAt(i));
         }
      }
      return queryMessageRoot;
   }
   //
   // Profile action utilities
   //
   // Constants
   private static final String SQL_REMOVE_PROFILE = "DELETE FROM adm.admin_cust_rel WHERE administrator_id = ? and customer_id = ?";
   private static final String SQL_INSERT_PROFILE = "INSERT INTO adm.admin_cust_rel (administrator_id, customer_id, profile_id, hide_host_inv, hide_host, hide_user, hide_group) VALUES (?, ?, ?, ?, ?, ?, ?)";
   // Methods
   protected String createDeleteStatement() {
      return SQL_REMOVE_PROFILE;
   }
   protected String createInsertStatement() {
      return SQL_INSERT_PROFILE;
   }
   protected void removeProfile(PreparedStatement stmt, long customerId) throws SlmException, ActionException {
      try {
         SqlUtility.setLong(stmt, 1, adminId);
         SqlUtility.setLong(stmt, 2, customerId);
         // When no row is deleted, checkCustomer always throws, either a warning naming the
         // customer, a CODDB3003W warning or an SlmException, so this customer ends as a recorded
         // warning or aborts the batch.
         if (stmt.executeUpdate() == 0) {
            // nothing deleted: either no row exists for this customer
            // or the customer doesn't exist; a warning message is generated
            checkCustomer(customerId);
         }
      } catch (SQLException e) {
         throw SqlUtility.sqlToSlmException(e);
      }
   }
   protected void createProfile(PreparedStatement stmt, long customerId, ProfileActionData profileData) throws SlmException, ActionException {
      try {
         // Iterate on current profiles and activate them
         Long[] profileIds = (profileData.getProfileIds() == null ? new Long[0] : profileData.getProfileIds());

         // A null id array inserts nothing for the customer.
         for (int index = 0; index < profileIds.length; ++index) {
            // Each unset hide flag is passed as null to setOptShort; the four values are the same
            // for every profile id.
            Short hideHostInvisible =
               (profileData.getHideHostInv() == null ? null : new Short(DbUtility.booleanToShort(profileData.getHideHostInv().booleanValue())));
            Short hideHost =
               (profileData.getHideHost() == null ? null : new Short(DbUtility.booleanToShort(profileData.getHideHost().booleanValue())));
            Short hideUser =
               (profileData.getHideUser() == null ? null : new Short(DbUtility.booleanToShort(profileData.getHideUser().booleanValue())));
            Short hideGroup =
               (profileData.getHideGroup() == null ? null : new Short(DbUtility.booleanToShort(profileData.getHideGroup().booleanValue())));
            SqlUtility.setLong(stmt, 1, adminId);
            SqlUtility.setLong(stmt, 2, customerId);
            SqlUtility.setLong(stmt, 3, profileIds[index].longValue());
            SqlUtility.setOptShort(stmt, 4, hideHostInvisible);
            SqlUtility.setOptShort(stmt, 5, hideHost);
            SqlUtility.setOptShort(stmt, 6, hideUser);
            SqlUtility.setOptShort(stmt, 7, hideGroup);
            stmt.execute();
         }
      } catch (SQLException e) {
         // The first failing insert stops the remaining profile ids for this customer, because the
         // exception leaves the loop.
         convertSqlException(e, customerId);
      }

   }
}
