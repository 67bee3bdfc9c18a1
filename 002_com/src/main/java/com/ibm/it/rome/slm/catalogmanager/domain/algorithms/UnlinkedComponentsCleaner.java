package com.ibm.it.rome.slm.catalogmanager.domain.algorithms;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.DBCorruptedException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;
import com.ibm.it.rome.slm.catalogmanager.utils.StepsErrorHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Renames the deleted components that are not linked to signatures or products
 * and have a counterpart named 'componentName_IBM': the old component gets the
 * '_DELETED' suffix and the new one loses the '_IBM' suffix.
 */
public final class UnlinkedComponentsCleaner {
	
	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";

    /*
     * Number of renamed pairs after which the batches are executed and committed.
     */
    private static final int COMMIT_RATE = 100;
    
	/**
	 * Internal trace feeder.
	 */
	private static TraceHandler.TraceFeeder trace = null;
    
	/*
     * Selects the pairs (new, old) of components to be renamed: the old one is deleted
     * and not linked, the new one has the same version and platform and the old name
     * with the "_IBM" suffix.
     */
    private static final String SQL_SELECT_COMPONENT_TO_RENAME =
        "SELECT NEW_COMPONENTS.ID AS NEW_ID, OLD_COMPONENTS.ID AS OLD_ID " +
        "FROM \tSWCAT.COMPONENT AS NEW_COMPONENTS " +
        "INNER JOIN SWCAT.COMPONENT AS OLD_COMPONENTS " +
        "\tON ( NEW_COMPONENTS.ID <> OLD_COMPONENTS.ID " +
        "\t\tAND NEW_COMPONENTS.VERSION = OLD_COMPONENTS.VERSION " +
        "\t\tAND NEW_COMPONENTS.PLATFORM = OLD_COMPONENTS.PLATFORM " +
        "\t)" +
        " WHERE\tOLD_COMPONENTS.DELETED=1 " +
        "\tAND OLD_COMPONENTS.ID NOT IN ( " +
        "\t\tSELECT DISTINCT COMPONENT_ID " +
        "\t\tFROM SWCAT.COMP_SIG_REL " +
        "\t)" +
        "\tAND OLD_COMPONENTS.ID NOT IN ( " +
        "\t\tSELECT DISTINCT COMPONENT_ID " +
        "\t\tFROM SWCAT.SWPROD_COMP_REL " +
        "\t) " +
        "\tAND NEW_COMPONENTS.NAME LIKE '%\\_IBM' ESCAPE '\\' " + 
        "\tAND SUBSTR(NEW_COMPONENTS.NAME,1,LENGTH(NEW_COMPONENTS.NAME)-4)=OLD_COMPONENTS.NAME";

    /*
     * Used internally to rename the OLD component reference, adding the "_DELETED"
     * suffix.
     */
    private static final String SQL_RENAME_OLD_COMPONENT = 
        "UPDATE SWCAT.COMPONENT " +
        "SET NAME=CONCAT(NAME,'_DELETED') " +
        "WHERE ID=?";

    /*
     * Used internally to rename the NEW component reference, removing the "_IBM"
     * suffix.
     */
    private static final String SQL_RENAME_NEW_COMPONENT = 
        "UPDATE SWCAT.COMPONENT " +
        "SET NAME=SUBSTR(NAME,1,LENGTH(NAME)-4) " +
        "WHERE ID=?";
    
	/**
	 * Constructor.
	 */
	public UnlinkedComponentsCleaner() {
        super();
        trace = new TraceHandler.TraceFeeder(this);
    }

	/**
	 * Renames the components deleted and not connected, adding the suffix '_DELETED',
     * and their counterparts named 'componentName_IBM', removing the suffix '_IBM'.
	 *
	 * @throws PersistenceException if any error occurs when accessing to the DB.
	 */
    public void cleanUnlinkedComponents() throws PersistenceException, DBCorruptedException {
        trace.entry("cleanUnlinkedComponents");
        
        StepsErrorHandler stepErrHndl = StepsErrorHandler.getInstance();
        // The step is flagged as failed before the connection is opened, so an error anywhere
        // afterwards leaves it recorded.
        stepErrHndl.setSetpFailed(4);
        
        Connection conn = null;
        PreparedStatement select1 = null;
        PreparedStatement rename2 = null;
        PreparedStatement rename1 = null;

        try {
            trace.jdebug("cleanUnlinkedComponents", "Creating connection...");
            conn = DatabaseManager.getConnection();
            DatabaseManager.unsetAutoCommit(conn);
            
            // Prepares all the statements that are going to be used.
            trace.jdebug("cleanUnlinkedComponents", "Preparing statements");
            select1 = conn.prepareStatement(SQL_SELECT_COMPONENT_TO_RENAME);
            rename2 = conn.prepareStatement(SQL_RENAME_NEW_COMPONENT);
            rename1 = conn.prepareStatement(SQL_RENAME_OLD_COMPONENT);

            // Renames every pair of components found.
            trace.jdebug("cleanUnlinkedComponents", "Executing query...");
            // The timestamp is taken only to trace how long the rename-candidate query took.
            long current = System.currentTimeMillis();
            ResultSet rs = select1.executeQuery();
            trace.jdebug("cleanUnlinkedComponents", 
                         new StringBuffer().append("Query executed: ").append((System.currentTimeMillis() - current)).append("ms elapsed").toString());
            int counter = 0;
            while (rs.next()) {
                long newId = rs.getLong(1);
                long oldId = rs.getLong(2);

                trace.jdebug("cleanUnlinkedComponents",
                             new StringBuffer().append("Current ID pair (old/new): (").append(oldId).append(", ").append(newId).append(")").toString());
                
                // Both renames of a pair are batched together, so each commit point contains
                // complete pairs and never one half of a pair.
                rename2.setLong(1, newId);
                rename2.addBatch();
                rename1.setLong(1, oldId);
                rename1.addBatch();
                
                counter++;
                // Every COMMIT_RATE pairs, both batches are executed and committed. A later
                // failure therefore rolls back only the pairs since the last commit, and earlier
                // renames stay. Resetting counter to 0 keeps the modulo test correct.
                if ((counter % COMMIT_RATE) == 0) {
                    trace.jdebug("cleanUnlinkedComponents", "Commit point reached");
                    rename1.executeBatch();
                    rename2.executeBatch();
                    DatabaseManager.commit(conn);
                    counter = 0;
                }
            }
            // This flushes and commits the pairs left after the last commit point. If there were
            // none, empty batches are executed.
            rename1.executeBatch();
            rename2.executeBatch();
            DatabaseManager.commit(conn);
        }
        catch (SQLException se) { 
            trace.jerror("cleanUnlinkedComponents", se); 
            trace.exit("cleanUnlinkedComponents");
            DatabaseManager.rollback(conn);
            throw new PersistenceException(se); 
        }
        finally {
            trace.jdebug("cleanUnlinkedComponents", "Cleaning done");
            DatabaseManager.cleanUp(conn);
            trace.exit("cleanUnlinkedComponents");
        }
        // The step is reset only after the finally block, and only on success. A
        // PersistenceException leaves step 4 marked as failed.
        stepErrHndl.resetStep(4);
    }
}
