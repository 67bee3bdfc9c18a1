/*
 * Removes the link between one administrator and each given customer, running one delete per
 * customer id and committing it immediately. When no row is deleted, checkCustomer turns the miss
 * into a per-id message that execute collects.
 */
package com.ibm.it.rome.slm.admin.bulkactions;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;

/**
 * Remove Profile bulk action.
 * 
 */
public class RemoveProfileAction extends ProfileAction {
        
    private static final String SQL_REMOVE_PROFILE =
        "DELETE FROM adm.admin_cust_rel WHERE administrator_id = ? and customer_id = ?"; 
    
    public RemoveProfileAction(long adminId){
        super( adminId );
    }
    
    protected void run(long customerId) throws SlmException, ActionException {
        trace.trace("run(" + customerId + ")");
        
		try {			
		    SqlUtility.setLong( stmt, 1, adminId );
		    SqlUtility.setLong( stmt, 2, customerId );
			int result = stmt.executeUpdate(); 
			connection.commit();
			
			// Zero rows means no link existed. checkCustomer always throws: CODDB3004W if the
			// customer exists, CODDB3003W if it does not, or the underlying SlmException for other
			// failures.
			if (result == 0) {
			    checkCustomer( customerId );
			}
			
		} catch (SQLException e) {
		    SqlUtility.rollback( connection );
		    throw SqlUtility.sqlToSlmException( e );
		}
    }
    
    protected void createPreparedStatement() throws SQLException {
        trace.trace("createPreparedStatement()");
        
        stmt = connection.prepareStatement( SQL_REMOVE_PROFILE );
    }
 
}
