/*
 * Records software packages reported by registry scans in ADM.NATIV_SWARE and their per-agent
 * installations in ADM.INST_NATIV_SWARE. Every method runs its statement on the connection of the
 * Transaction given to the constructor and neither commits nor rolls back, leaving that to the
 * transaction's owner. createSW inserts a package only when its native id is absent.
 * createSWInstance inserts, or moves forward, the installation row for a native id and agent pair.
 * deleteSWInstancesByAgentID then drops that agent's rows that still carry an older scan id.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.RegistryScan;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RegistryScanHandler {

	static final String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved.";
	private TraceHandler.TraceFeeder trace = null;
	/**
	 * Every SQL method takes its connection from this field, so they can run only on instances
	 * built with a Transaction; the no-argument constructor leaves it null.
	 */
	private Transaction tx = null;	
	private String SQL_FIND = "SELECT " 
									+ "NATIVE_ID, " 
									+ "PACKAGE_ID, "
						            + "PACKAGE_NAME, " 
									+ "PACKAGE_VERSION, "
						            + "PUBLISHER "
					      + "FROM "
									+ "ADM.NATIV_SWARE "
					      + "WHERE "
						            + "NATIVE_ID = ?";

	private String SQL_FIND_INSTANCE = "SELECT "
										   + "SCAN_ID " 
									+ "FROM "
										   + "ADM.INST_NATIV_SWARE "
									+ "WHERE "
										   + "NATIVE_ID = ? AND " 
										   + "AGENT_ID = ?";

	private String SQL_INSERT_SW = "INSERT INTO ADM.NATIV_SWARE (" 
									+ "NATIVE_ID, " 
									+ "PACKAGE_ID, "
						            + "PACKAGE_NAME, " 
									+ "PACKAGE_VERSION, "
						            + "PUBLISHER) "
						 + "VALUES (?, ?, ?, ?, ?)";

	private String SQL_INSERT_SW_INSTANCE = "INSERT INTO ADM.INST_NATIV_SWARE (" 
									+ "NATIVE_ID, "
						            + "AGENT_ID, " 
									+ "SCAN_ID, "
									+ "FILE_PATH)"
						 + "VALUES (?, ?, ?, ?)";

	private String SQL_UPDATE_SW_INSTANCE = "UPDATE ADM.INST_NATIV_SWARE SET "
											+ "SCAN_ID = ?, "
						  				    + "FILE_PATH = ? "
										+ "WHERE "
											+ "NATIVE_ID = ? AND "
											+ "AGENT_ID = ?";

	private String SQL_DELETE_SW_INSTANCES_BY_AGENT_ID = "DELETE FROM ADM.INST_NATIV_SWARE "
										+ "WHERE "
							  				+ "AGENT_ID = ? AND "
											+ "SCAN_ID < ?";

	public RegistryScanHandler() {
		super();
		trace = new TraceHandler.TraceFeeder(this);		
		return;
	}

	public RegistryScanHandler(Transaction tx) {
		super();
		this.tx = tx;
		trace = new TraceHandler.TraceFeeder(this);		
		return;
	}

	public void createSW(RegistryScan rs) throws SlmException {
		trace.entry("createSW");		
		PreparedStatement stmt = null;

		try {
			// Check first, then insert, within the caller's transaction; an existing package row
			// is left as it is even when name, version or publisher differ.
			if(!existsSW(rs.getNativeID())){
				stmt = tx.getConnection().prepareStatement(SQL_INSERT_SW);
				stmt.setString(1, rs.getNativeID());
				SqlUtility.setOptString(stmt, 2, rs.getPackageID());
				SqlUtility.setOptString(stmt, 3, rs.getPackageName());
				SqlUtility.setOptString(stmt, 4, rs.getPackageVersion());
				SqlUtility.setOptString(stmt, 5, rs.getPublisher());
				stmt.execute();					
			}		
		} catch (SQLException e) {
			trace.error(e);
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeStatement(stmt);
		}
		trace.exit("createSW");
	}

	public void createSWInstance(RegistryScan rs) throws SlmException {
		trace.entry("createSWInstances");		
		PreparedStatement stmt = null;

		try {
			// A result of 0 means no row exists yet for this agent and native id.
			long scanID = getLastScanTime(rs.getAgentId(), rs.getNativeID());
			if(0 == scanID){
				stmt = tx.getConnection().prepareStatement(SQL_INSERT_SW_INSTANCE);
				stmt.setString(1, rs.getNativeID());
				stmt.setLong(2, rs.getAgentId());			
				stmt.setLong(3, rs.getScanID());		
				SqlUtility.setOptString(stmt, 4, rs.getFilePath());		
				stmt.execute();
			}else if(scanID < rs.getScanID()){
				stmt = tx.getConnection().prepareStatement(SQL_UPDATE_SW_INSTANCE);
				stmt.setLong(1, rs.getScanID());	
				SqlUtility.setOptString(stmt, 2, rs.getFilePath());		
				stmt.setString(3, rs.getNativeID());
				stmt.setLong(4, rs.getAgentId());
				stmt.execute();
			}

		} catch (SQLException e) {
			trace.error(e);
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeStatement(stmt);
		}
		trace.exit("createSWInstances");		
	}

	public void deleteSWInstancesByAgentID(long agentID, long scanID) throws SlmException {
		trace.entry("deleteSWInstancesByAgentID");		
		PreparedStatement stmt = null;

		try {
			// The comparison is strictly less-than. With agentID 3 and scanID 7, that agent's rows
			// with scan ids 5 or 6 go and rows with 7 stay. Because createSWInstance moves each
			// reported row up to the newest scan id, this removes the packages the latest scan did
			// not report.
			stmt = tx.getConnection().prepareStatement(SQL_DELETE_SW_INSTANCES_BY_AGENT_ID);
			stmt.setLong(1, agentID);
			stmt.setLong(2, scanID);
			stmt.execute();
		} catch (SQLException e) {
			trace.error(e);
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeStatement(stmt);
		}
		trace.exit("deleteSWInstancesByAgentID");		
	}

	private boolean existsSW(String nativeID) throws SlmException {
		trace.entry("existsSW");		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean exist = false;
		try {
			stmt = tx.getConnection().prepareStatement(SQL_FIND);
			stmt.setString(1, nativeID);
			rs = stmt.executeQuery();
			// Only whether a row exists matters; no column value is read.
			if(rs.next())
				exist = true;
		} catch (SQLException e) {
			trace.error(e);
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
		}
		trace.exit("existsSW");		
		return exist;
	}

	private long getLastScanTime(long agentID,String nativeID) throws SlmException {
		trace.entry("getLastScanTime");		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Stays 0 when no row matches, which createSWInstance reads as the signal to insert.
		long scanID = 0;
		try {
			stmt = tx.getConnection().prepareStatement(SQL_FIND_INSTANCE);
			stmt.setString(1, nativeID);
			stmt.setLong(2, agentID);
			rs = stmt.executeQuery();
			if(rs.next()){
				scanID = rs.getLong(1);
			}				
		} catch (SQLException e) {
			trace.error(e);
			throw SqlUtility.sqlToSlmException(e);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
		}
		trace.exit("getLastScanTime");		
		return scanID;
	}
}
