package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.CatalogBuilderTMR;
import com.ibm.it.rome.slm.admin.bl.CatalogLocker;
import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;

/**
* Builder catalog.<p>
* The job will builder catalog to the file system.<br>
*/
public class CatalogBuilderTask extends PeriodicTask {
	// Fields
	private ControlHandler ch = new ControlHandler();

	/**
	 * Initialize the CatalogBuilder Job<p>
	 */
	public CatalogBuilderTask() {
	}

	/**
	 * Main method called by the daemon which runs the CatalogBuilder job<p>
	 */
	public void run() {
		trace.jstart("run", "entering the CatalogBuilderTask");
		boolean locked = false;
		CatalogLocker lock = new CatalogLocker();
		try {
			lock.lockCatalog();
			locked = true;
		} catch (SlmException e) {
			// CODDB2009E means the catalog lock is already held; this run is skipped quietly
			// instead of logged as an error.
			if ( e.getErrorCode().equals("CODDB2009E") ) {
				trace.jtrace("run", "in SWCAT.CONTROL, CATALOG_MODIFICATION_IN_PROGRESS is locked. "
						+ "Assume the catManager is running so do not execute the service. "
						+ "Reason: " + e.getMessage()
						);
			}
			else {
				trace.jerror("run", e);
			}
		}
		
		// The build runs only while this task holds the lock, and the finally block always
		// releases it.
		if (locked == true) {
			try {
				// performs full build only if catalog is updated 
				Timestamp lastMod = SqlUtility.parseTimestamp(ch.getValue("CATALOG_LAST_MODIFIED"));
				trace.jtrace("run", "last build catalog time = " + SqlUtility.formatDate(lastCatalogUpdate));
				trace.jtrace("run", "current catalog last modified time = " + SqlUtility.formatDate(lastMod));
				
				boolean needBuild = false;
				// lastCatalogUpdate starts at time 0, so the first run always builds.
				if ( lastCatalogUpdate.before(lastMod) ) {
					// context catalog was modified
					needBuild = true;
				}
				else {
					// check for other modified into the entitlements
					lastMod = getMaxEntitlUpdate();
					trace.jtrace("run", "current catalog entitlement modified time = " + SqlUtility.formatDate(lastMod));
					// A null value, from an empty table or a failed read, never forces a build.
					if ( lastMod != null ) {
						if ( lastCatalogUpdate.before(lastMod) )
							needBuild = true;
					}
				}
				
				// full catalog builder only if a modifications is into the RCF	or an entitlements
				if (needBuild) {
					trace.jtrace("run", "Performing Full Catalog Builder Task");
					CatalogBuilderTMR cBuild = new CatalogBuilderTMR();
						// Date 0 asks for a full export rather than changes since a date.
						cBuild.exportCatalog(new Date(0L),0);
						
						// if the first run, we cannot use the high frequency
						if (firstTime) {
							firstTime = false;
							trace.jdebug("run", "Restoring the cat builder period task to the configured value.");
							AdminCore inst = AdminCore.getInstance();
							inst.setConfiguredCatBuildPeriod();
						}							
					boolean isfilereadyindicator = cBuild.catalogFileReady();
						if ( isfilereadyindicator ) {//not true then was not possible to write the catalog file
							// The recorded time only advances when the file was written, so a
							// failed write is retried next run; it takes whichever timestamp
							// triggered the build.
							lastCatalogUpdate = lastMod;
					}
				}
				else {
					trace.jtrace("run", "Full Catalog Builder is already update");
				}
			} catch( SlmException se  ) {
				trace.jlog( "run", "Slm exception occurred during AdminCore operation: CatalogBuilder" );
			} finally {
				lock.unlockCatalog();
			}
		}
		
		trace.jstop("run", "exiting the CatalogBuilderTask");
	}

	/**
	 * @return the latest entitlement modification time, or null if it cannot be read
	 */
	private Timestamp getMaxEntitlUpdate() {
		Timestamp lastMod = null;
		Transaction t = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		try {
			t = new Transaction();
			pStmt = t.getConnection().prepareStatement(SQL_MAX_ENTITL_UPDATE);
			rs = pStmt.executeQuery();
			// MAX always returns one row, null when the table is empty.
			rs.next();
			lastMod = SqlUtility.getGmtTimestamp(rs, 1);
			t.commit();
		} catch (Exception e) {
			trace.jerror("getMaxEntitlUpdate", e);
			Transaction.rollbackTransaction(t);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(pStmt);
			Transaction.endTransaction(t);
		}
		return lastMod;
	}

	// catalog build info
	private Timestamp lastCatalogUpdate = new Timestamp(0);
	private boolean firstTime = true;

	// Trace utility
	private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder( CatalogBuilderTask.class );
	
	// SQL
	private final static String SQL_MAX_ENTITL_UPDATE = 
		"SELECT MAX(LAST_MODIFIED) FROM adm.comp_entitl ";
}
