/*
 * Inserts one row into the admin-customer relation for each profile id, for one administrator and
 * each customer id passed to execute, reusing the insert statement that is prepared once for the
 * batch.
 */
package com.ibm.it.rome.slm.admin.bulkactions;

import com.ibm.it.rome.slm.admin.bl.ProfileActionData;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;

/**
 * Action to assign the profile to the customers.
 */
public class CreateProfileAction extends ProfileAction {
   // Attributes
   private ProfileActionData adminProfile;

   // Contructors
   public CreateProfileAction(long adminId, ProfileActionData adminProfile) {
      super(adminId);
      this.adminProfile = adminProfile;
   }
   protected void run(long customerId) throws SlmException, ActionException {
      trace.trace("run(" + customerId + ")");
      try {
         createProfile(stmt, customerId, adminProfile);
         // Committing per customer keeps the rows of earlier customers when a later one fails; the
         // rollback below undoes only this customer's uncommitted rows.
         connection.commit();
      } catch (SQLException e) {
         SqlUtility.rollback(connection);
         // Always throws: a duplicate or missing-customer warning is recorded and the batch goes
         // on, and any other error aborts it.
         convertSqlException(e, customerId);
      } catch (SlmException e) {
         SqlUtility.rollback(connection);
         throw e;
      }
   }
   protected void createPreparedStatement() throws SQLException {
      trace.trace("createPreparedStatement()");
      stmt = connection.prepareStatement(createInsertStatement());
   }
}
