/*
 * Applies one set of entitlement settings for a single customer to every release under each given
 * catalog component. Entitlement rows that already exist are updated, and rows are inserted for
 * releases that have none. The inherited execute drives it: checkPrecondition verifies the
 * customer, doPreprocess reads the tree level, createPreparedStatement builds the shared insert
 * and update statements, and then run is called once per component id. The tree level decides
 * whether each id is matched as a product, a version or a release in the hierarchy table. Both
 * statements use the inherited connection and are closed by freeResources.
 */
package com.ibm.it.rome.slm.admin.bulkactions;

import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.Entitlement;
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

public class DefineEnforcementAction extends Action {
	
	public static final int WARNING_THRESHOLD = 1000;
	
	/**
	 * Customer whose entitlements are written; it is also concatenated as a literal into the
	 * update's WHERE clause.
	 */
	private long customerId;
	/**
	 * Fields left null are not touched by the update, and on insert they fall back to defaults.
	 */
	private EntitlementActionData entitlement;
    /**
     * Set once in doPreprocess and used for every id in run: 1 selects product matching, 2 selects
     * version matching, and any other value selects release matching.
     */
    private int treeLevel;
    /**
     * Insert statement prepared alongside the inherited stmt, which holds the update;
     * freeResources closes both.
     */
    private PreparedStatement insertStatement = null;
	
	/**
	 * The seven placeholders are bound by position in doInsertEntitlement, in this column order.
	 */
	private static final String SQL_INSERT =     		"INSERT INTO adm.entitlement (" +
	                												"id, " +
	                												"component_id, " +
	                												"customer_id, " +
	                												"active, " +
	                												"license_control, " +
	                												"need_response, " +
	                												"run_offline " +
                                       					") VALUES (?, ?, ?, ?, ?, ?, ?)";

	public DefineEnforcementAction(long customerId, EntitlementActionData entitlement ){
        super();
        this.customerId = customerId;
        this.entitlement = entitlement;
	}
	
    /**
     * Business Logic
     */
    protected void run(long id) throws SlmException {
    	
	    trace.trace("run(" + id +")");
	        
	    // Both release lists are read before any write, so releases inserted for this id are not
	    // also picked up as update targets.
	    try {
	    	
	    	// First retrieve all release_id for which the update of the entitlement is needed
		    Collection relIds = retrieveReleaseWithEntitlement(id, this.treeLevel);
	    	// Then retrieve all release_id for which the creation of the entitlement is needed
		    Collection defRelIds = retrieveReleaseWithoutEntitlement(id, this.treeLevel);
			
		    // First perform entitlement update
		    Iterator it = relIds.iterator();
		    while(it.hasNext()){
		    	Long relId = (Long) it.next();
		    	doUpdateEntitlement(relId.longValue());
		    }
		    
		    // Then perform entitlement insert
		    OidGenerator g = OidGenerator.getInstance();
		    it = defRelIds.iterator();
		    while(it.hasNext()){
		    	Long relId = (Long) it.next();
		    	// Each new row takes its id from OidGenerator, keyed by the table name.
		    	doInsertEntitlement(relId.longValue(), g.getNextId("adm.entitlement"));
		    }
	        
	    	// Work for each component is committed here. An SQLException becomes an SlmException
	    	// rather than an ActionException, so execute stops processing the remaining ids
	    	// instead of recording a message leaf.
	    	connection.commit();
	    }
	    catch (SQLException e) {
	        SqlUtility.rollback( connection );
	        throw SqlUtility.sqlToSlmException( e );
	    }
	    
    }

    /**
     * Creates the preparedStatement.
     * 
     */
    protected void createPreparedStatement() throws SQLException {
    	
	    trace.trace("createPreparedStatement()");

	    insertStatement = connection.prepareStatement( SQL_INSERT );

	    // The update statement is built dynamically according to the field set on the input data
	    StringBuffer statementText = new StringBuffer();
	    statementText.append( "UPDATE adm.entitlement SET " );
	    
	    // Columns are appended in the same order that doUpdateEntitlement binds them, so changing
	    // one without the other would bind values to the wrong columns.
	    if (entitlement.getEnforcementLevel() != null) {
	    	statementText.append( "need_response = ?" ).append( ',' );
	    	statementText.append( "license_control = ?" ).append( ',' );
	    }
	    if (entitlement.getProductMonitorEnabled() != null) {
	    	statementText.append( "active = ?" ).append( ',' );
	    }
	    if (entitlement.getRunOffline() != null){
	    	statementText.append( "run_offline = ?" ).append( ',' );
	    }
	    
	    // Drops the trailing comma. For example, with enforcement level and run offline given, the
	    // text becomes "SET need_response = ?,license_control = ?,run_offline = ?", and the WHERE
	    // clause then makes component_id the fourth placeholder.
	    String updateText = statementText.substring( 0, statementText.length() - 1 );
	    
	    // customerId is fixed for the whole action, so it is written as a literal and only
	    // component_id stays a parameter.
	    updateText += " WHERE component_id = ? AND customer_id = " + customerId;
	    
	    trace.debug("Preparing update statement:"+updateText);
	    
	    stmt = connection.prepareStatement( updateText );
    }
    
    /**
     * Checks that the customer exists.
     * @throws SlmException if the customer does not exist, or db fails
     */
    protected void checkPrecondition() throws SlmException {
        trace.log("checkPrecondition()");
        
        Customer customer = new Customer();
        try {
            customer.load( customerId );
        } catch (SlmException exc){
            // A missing customer (CODDB2002E) is reported as CODDB3003W carrying the original
            // message and error code; other failures pass through unchanged. Because execute calls
            // this before the loop, a failure here stops the whole action.
            if (exc.getTMSID().equals("CODDB2002E") ){
                throw new SlmException("CODDB3003W", null, 
                        new Object[] {exc.getMessage(), exc.getErrorCode()}
                );                
            }
            throw exc;
        }
    }
    
	/**
	 * Action preprocessing, if necessary.
	 * @param idSet
	 */
	protected void doPreprocess( long[] idSet )
		throws SlmException {
        // this method have to be called before run
        // to preprocess data related to the idSet
        trace.log("doPreprocess()");
        
        // The tree level is read from the first id only and applied to every id in the set.
        Component component = new Component();
        component.load( idSet[ 0 ] );

        treeLevel = component.getTreeLevel();        
    }
    
    /**
     * Returns, as Long values, the release ids under compId that already have an entitlement for
     * the customer. At release level it returns compId itself if that row exists. The list is
     * empty when nothing matches.
     */
    private Collection retrieveReleaseWithEntitlement(long compId, int level) throws SQLException {
    	
		trace.trace("retrieveReleaseWithEntitlement()");
	    
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String selSQL = null;
		
	    Collection result = null;

	    if(level == 1){
	    	// PRODUCT Level
			selSQL = "SELECT e.component_id " +
    		         "FROM adm.entitlement e, swcat.comp_hier c " +
					 "WHERE e.component_id=c.release_id " +
					 "AND e.customer_id = ? AND c.product_id = ?";	    	
	    }
	    else if(level == 2){
	    	// VERSION level
			selSQL = "SELECT e.component_id " +
					 "FROM adm.entitlement e, swcat.comp_hier c " +
					 "WHERE e.component_id=c.release_id " +
					 "AND e.customer_id = ? AND c.version_id = ?";
	    }
	    else{
	    	// RELEASE level
			selSQL = "SELECT e.component_id " +
					 "FROM adm.entitlement e " +
					 "WHERE e.customer_id = ? AND e.component_id = ?";
	    }
	    
  	  	trace.debug("Executing query: " + selSQL);
  	
  	  	try {
			stmt = connection.prepareStatement(selSQL);
	  	  	// Here the customer is the first placeholder; in retrieveReleaseWithoutEntitlement it
	  	  	// is the second.
	  	  	stmt.setLong(1, customerId);
	  	  	stmt.setLong(2, compId);
	  	  	rs = stmt.executeQuery();
			
			result = new ArrayList();
			while ( rs.next() ) {
				long releaseId = rs.getLong( "component_id" );
				result.add(new Long(releaseId));
			}
			
  	  	} finally {
	        SqlUtility.closeResultSet(rs);
	        SqlUtility.closeStatement(stmt);
  	  	}
  	  	
  	  	return result;
	    
    }

    /**
     * Counterpart that uses a NOT IN subquery to return the releases under compId that have no
     * entitlement row for the customer.
     */
    private Collection retrieveReleaseWithoutEntitlement(long compId, int level) throws SQLException {
    	
		trace.trace("retrieveReleaseWithoutEntitlement()");
	    
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String selSQL = null;
		
	    Collection result = null;

	    if(level == 1){
	    	// PRODUCT Level
			selSQL = "SELECT release_id " +
    		         "FROM swcat.comp_hier c " +
    		         "WHERE c.product_id = ? " +
    		         "AND c.release_id NOT IN " +
    		             "(SELECT component_id FROM adm.entitlement WHERE customer_id = ?)";	    	
	    }
	    else if(level == 2){
	    	// VERSION level
			selSQL = "SELECT release_id " +
					 "FROM swcat.comp_hier c " +
					 "WHERE c.version_id = ? " +
					 "AND c.release_id NOT IN " + 
					     "(SELECT component_id FROM adm.entitlement WHERE customer_id = ?)";
	    }
	    else{
	    	// RELEASE level
			selSQL = "SELECT release_id " +
					 "FROM swcat.comp_hier c " +
					 "WHERE c.release_id = ? " +
					 "AND c.release_id NOT IN " +
					     "(SELECT component_id FROM adm.entitlement WHERE customer_id = ?)";
	    }
	    
  	  	trace.debug("Executing query: " + selSQL);
  	
  	  	try {
			stmt = connection.prepareStatement(selSQL);
	  	  	stmt.setLong(1, compId);
	  	  	stmt.setLong(2, customerId);
	  	  	rs = stmt.executeQuery();
			
			result = new ArrayList();
			while ( rs.next() ) {
				long releaseId = rs.getLong( "release_id" );
				result.add(new Long(releaseId));
			}
			
  	  	} finally {
	        SqlUtility.closeResultSet(rs);
	        SqlUtility.closeStatement(stmt);
  	  	}
  	  	
  	  	return result;
	    
    }
    
	private void doInsertEntitlement(long relId, long entitlementId) throws SQLException{
	
	    trace.trace("doInsertEntitlement()");
	
	    // need_response and license_control are both derived from the enforcement level through
	    // Entitlement. When not supplied, active defaults to false and run_offline to true.
	    boolean needResponse = Entitlement.getNeedResponse(entitlement.getEnforcementLevel().intValue());
	    boolean licenseControl = Entitlement.getLicenseControl(entitlement.getEnforcementLevel().intValue());
	    boolean enabled = false;
	    boolean runOffline = true;
	    if (entitlement.getProductMonitorEnabled() != null )
	        enabled = entitlement.getProductMonitorEnabled().booleanValue();
	    if (entitlement.getRunOffline() != null )
	        runOffline = entitlement.getRunOffline().booleanValue();

	    SqlUtility.setLong(insertStatement, 1, entitlementId); // id
        SqlUtility.setLong(insertStatement, 2, relId); // component_id
        SqlUtility.setLong(insertStatement, 3, customerId); // customer_id
        SqlUtility.setShort(insertStatement, 4, DbUtility.booleanToShort(enabled)); // active
        SqlUtility.setShort(insertStatement, 5, DbUtility.booleanToShort(licenseControl)); 
        SqlUtility.setShort(insertStatement, 6, DbUtility.booleanToShort(needResponse));
        SqlUtility.setShort(insertStatement, 7, DbUtility.booleanToShort(runOffline));
        
        insertStatement.executeUpdate();
	    
	}
	
	private void doUpdateEntitlement(long relId) throws SQLException{
	
	    trace.trace("doUpdateEntitlement()");
	    
		// Bind the Parameters
		int i = 1;
	    
	    if (entitlement.getEnforcementLevel() != null) {
		    boolean needResponse = Entitlement.getNeedResponse(entitlement.getEnforcementLevel().intValue());
		    boolean licenseControl = Entitlement.getLicenseControl(entitlement.getEnforcementLevel().intValue());
		    SqlUtility.setShort(stmt, i++, DbUtility.booleanToShort(needResponse));
		    SqlUtility.setShort(stmt, i++, DbUtility.booleanToShort(licenseControl));
		}
		if (entitlement.getProductMonitorEnabled() != null) {
			SqlUtility.setShort(stmt, i++, DbUtility.booleanToShort(entitlement.getProductMonitorEnabled().booleanValue()));
		}
		if (entitlement.getRunOffline() != null){
			SqlUtility.setShort(stmt, i++, DbUtility.booleanToShort(entitlement.getRunOffline().booleanValue()));
		}
	    SqlUtility.setLong(stmt, i++, relId);
	    
	    // Execute the Statement to perform the UPDATE
	    stmt.executeUpdate();
	    
	}
	
	/**
	 * Closes the insert statement, then lets the base close the update statement and release the
	 * connection.
	 */
	protected void freeResources() {
        SqlUtility.closeStatement( insertStatement );

        super.freeResources();
  	}
	
}
