/*
 * Sets one customer's entitlement for each catalog component id passed to execute; the tree level
 * of the first component decides whether an id is a product, a version or a release. For each
 * component, run finds the releases under it that already have an entitlement row for the customer
 * and updates them with the shared UPDATE statement. It then inserts rows with freshly generated
 * ids for the remaining releases. Both statements are prepared once per batch and work is
 * committed per component, so a failure aborts the batch but leaves earlier components committed.
 */
package com.ibm.it.rome.slm.admin.bulkactions;

import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.EntitlementActionData;
import com.ibm.it.rome.slm.admin.bl.OidGenerator;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Action to insert entitlement to the customers.
 */
public class DefineEnforcementAction extends Action {

   public static final int WARNING_THRESHOLD = 1000;
   static final String COPYRIGHT = "(C) Copyright Sample Vendor 2010. All rights reserved.";
   
   /**
    * The single customer that every row is written for; the ids passed to run are component ids.
    */
   private long customerId;
   private EntitlementActionData entitlement;
   /**
    * Holds the INSERT while stmt holds the UPDATE; both are closed in freeResources.
    */
   private PreparedStatement insertStatement = null;
   /**
    * Set in doPreprocess from the first component and used for every component: 1 and 2 pick the
    * hierarchy column to match, and any other value treats the id as a release.
    */
   private int treeLevel;
   
   private static final String SQL_INSERT =
      "INSERT INTO adm.entitlement (id, product_id, customer_id, active) "
         + "VALUES (?, ?, ?, ?)";
   
   public DefineEnforcementAction(long customerId, EntitlementActionData entitlement) {
      this.customerId = customerId;
      this.entitlement = entitlement;
   }

   /**
    * Declares no ActionException, so no failure here becomes a per-component warning; a SQL error
    * rolls back this component's uncommitted work and aborts the batch through execute.
    */
   protected void run(long componentId) throws SlmException {
      trace.trace("run(" + componentId + ")");
      
      try {
         // Retrieve the release that have entitlement already created
         Collection withEntitlementReleases = retrieveReleaseWithEntitlement(componentId, treeLevel);
      
         // Retrieve the release that haven't entitlement created
         Collection withoutEntitlementReleases = retrieveReleaseWithoutEntitlement(componentId, treeLevel);
      
         // Update entitlement for releases that have entitlement
         Iterator iterator = withEntitlementReleases.iterator();
         // Both lists were read before any write, so a release inserted below is never also
         // updated in the same run.
         while (iterator.hasNext()) {
            long productId = ((Long)iterator.next()).longValue();
            doUpdateEntitlement(productId);
         }
      
         // Insert entitlement for release that haven't entitlement
         OidGenerator entitlementIdGenerator = OidGenerator.getInstance();

         iterator = withoutEntitlementReleases.iterator();
         while (iterator.hasNext()) {
            long productId = ((Long)iterator.next()).longValue();
            // Each inserted row takes a new id from the generator, keyed by the table name.
            long id = entitlementIdGenerator.getNextId("adm.entitlement");
            doInsertEntitlement(productId, id);
         }
         
         connection.commit();
      
      } catch (SQLException e) {
         SqlUtility.rollback(connection);
         throw SqlUtility.sqlToSlmException(e);
      } 
      
   }
   
   protected void createPreparedStatement() throws SQLException {
      trace.trace("createPreparedStatement()");
      insertStatement = connection.prepareStatement(SQL_INSERT);
      // INSERT INTO adm.entitlement
      // (id, product_id, customer_id, active)
      // VALUES
      // (<id>, <product_id>, <customer_id>, <active>)

      String sql = "UPDATE adm.entitlement SET ";
      // With no monitor flag the SET clause leaves the column as it is, and the statement then has
      // only the product_id marker; doUpdateEntitlement binds its markers in the same order.
      if (entitlement.getProductMonitorEnabled() != null) {
         sql += "active = ? ";
      } else { // Not update
         sql += " active = active ";
      }
      // customerId is a long that stays fixed for the batch, so it is written into the SQL text
      // instead of being bound per row.
      sql += " WHERE product_id = ? AND customer_id = " + customerId;
      // create/retrieve the statement
      trace.debug("Preparing update statement:" + sql);
      stmt = connection.prepareStatement(sql);
   }

   /**
    * @see com.ibm.it.rome.slm.admin.bulkactions.Action#checkPrecondition()
    */
   protected void checkPrecondition() throws SlmException {
      trace.log("checkPrecondition()");

      // The customer must exist
      Customer customer = new Customer();
      try {
         customer.load(customerId);
      } catch (SlmException e) {
         // A missing customer is rethrown as CODDB3003W; because it is an SlmException and not an
         // ActionException, it aborts the batch before any component is processed.
         if (e.getTMSID().equals("CODDB2002E")) {
            throw new SlmException("CODDB3003W", null);
         }
         else
            throw e;
      }
   }
   
   protected void doPreprocess(long[] units) throws SlmException {
      trace.log("doPreprocess()");
      // retrieve component properties
      Component component = new Component();
      // Only the first id decides treeLevel, so every component in a batch is handled at that one
      // level.
      component.load(units[0]);
      treeLevel = component.getTreeLevel();
   }

   private Collection retrieveReleaseWithEntitlement(long componentId, int treeLevel) throws SQLException {
      trace.trace("retrieveReleaseWithEntitlement()");

      PreparedStatement stmt = null;
      ResultSet res = null;
      String QUERY = null;
      // Level 1 matches releases under a product and level 2 releases under a version through
      // swprod_hier; at any other level the id itself is the release and is read straight from
      // adm.entitlement.
      if (treeLevel == 1)
         QUERY = "SELECT e.product_id FROM adm.entitlement e, swcat.swprod_hier c WHERE e.product_id=c.release_id AND e.customer_id = ? AND c.product_id = ?";
      else if (treeLevel == 2)
         QUERY = "SELECT e.product_id FROM adm.entitlement e, swcat.swprod_hier c WHERE e.product_id=c.release_id AND e.customer_id = ? AND c.version_id = ?";
      else
         QUERY = "SELECT e.product_id FROM adm.entitlement e WHERE e.customer_id = ? AND e.product_id = ?";

      trace.debug("Executing query: " + QUERY);

      try {
         stmt = connection.prepareStatement(QUERY);
         stmt.setLong(1, customerId);
         stmt.setLong(2, componentId);

         res = stmt.executeQuery();
         List ids = new ArrayList();
         
         while (res.next()) {
            ids.add(new Long(res.getLong("product_id")));
         }

         return ids;
      } finally {
         SqlUtility.closeResultSet(res);
         SqlUtility.closeStatement(stmt);
      }
   }
   
   private Collection retrieveReleaseWithoutEntitlement(long componentId, int treeLevel) throws SQLException {
      trace.trace("retrieveReleaseWithoutEntitlement()");
      
      PreparedStatement stmt = null;
      ResultSet res = null;
      String QUERY = null;
      // The NOT IN subquery leaves out every release the customer already has a row for, so this
      // list and retrieveReleaseWithEntitlement's list never share a release.
      if (treeLevel == 1)
         QUERY = "SELECT release_id FROM swcat.swprod_hier c WHERE c.product_id = ? AND c.release_id NOT IN (SELECT product_id FROM adm.entitlement WHERE customer_id = ?)";
      else if (treeLevel == 2)
         QUERY = "SELECT release_id FROM swcat.swprod_hier c WHERE c.version_id = ? AND c.release_id NOT IN (SELECT product_id FROM adm.entitlement WHERE customer_id = ?)";
      else
         QUERY = "SELECT release_id FROM swcat.swprod_hier c WHERE c.release_id = ? AND c.release_id NOT IN (SELECT product_id FROM adm.entitlement WHERE customer_id = ?)";

      trace.debug("Executing query: " + QUERY);

      try {
         stmt = connection.prepareStatement(QUERY);
         stmt.setLong(1, componentId);
         stmt.setLong(2, customerId);

         res = stmt.executeQuery();
         List ids = new ArrayList();
         while (res.next()) {
            ids.add(new Long(res.getLong("release_id")));
         }

         return ids;
      } finally {
         SqlUtility.closeResultSet(res);
         SqlUtility.closeStatement(stmt);
      }

   }

   private void doInsertEntitlement(long productId, long entitlementId) throws SQLException {
      trace.trace("doInsertEntitlement()");

      // With no monitor flag, a new row is inserted as inactive.
      boolean productMonitorEnabled = false;
      if (entitlement.getProductMonitorEnabled() != null) 
         productMonitorEnabled = entitlement.getProductMonitorEnabled().booleanValue();

      SqlUtility.setLong(insertStatement, 1, entitlementId);
      SqlUtility.setLong(insertStatement, 2, productId);
      SqlUtility.setLong(insertStatement, 3, customerId);
      SqlUtility.setShort(insertStatement, 4, DbUtility.booleanToShort(productMonitorEnabled));
      insertStatement.executeUpdate();

   }
   
   private void doUpdateEntitlement(long productId) throws SQLException {
      trace.trace("doUpdateEntitlement()");
      int idx = 1;
      // Markers are bound by position: with the flag, active is 1 and product_id is 2; without it,
      // product_id is 1, matching the SQL built in createPreparedStatement.
      if (entitlement.getProductMonitorEnabled() != null) {
         SqlUtility.setShort(stmt, idx++, DbUtility.booleanToShort(entitlement.getProductMonitorEnabled().booleanValue()));
      }
      SqlUtility.setLong(stmt, idx++, productId);

      // execute
      stmt.executeUpdate();
   }
   
      /**
    * @see com.ibm.it.rome.slm.admin.bulkactions.Action#freeResources()
    */
   protected void freeResources() {
      // The insert statement is closed here because the base class only knows stmt; super then
      // closes stmt and releases the connection.
      SqlUtility.closeStatement(insertStatement);
      super.freeResources();
   }
}
