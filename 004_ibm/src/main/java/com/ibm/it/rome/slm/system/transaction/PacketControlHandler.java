/*
 * Reads and writes packet control rows in a table whose name a subclass supplies, keyed by the
 * client and service pair. Each method builds its SQL, prepares it on the connection of the
 * Transaction given at construction, binds the longs through SqlUtility, and closes its statement
 * in a finally block. Any SQLException is rethrown as an SlmException. None of these methods
 * commits or rolls back, so that step is left to the owner of the Transaction.
 */
package com.ibm.it.rome.slm.system.transaction;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.system.SqlUtilityForExceptions;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class PacketControlHandler {
	static final String COPYRIGHT	= Copyright.COPYRIGHT_2005;

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(PacketControl.class);
	
	private String tableName;
	private Transaction transaction;

	/**
	 * The table name is concatenated into the SQL text rather than bound, so it must be a bare
	 * table name. Only the key and packet values travel as parameters.
	 */
	protected PacketControlHandler(String aTableName, Transaction aTransaction) {
		tableName = aTableName;
		transaction = aTransaction;
	}

	/**
	 * Loads the packet control row for the given client and service,
	 * or returns null if none exists.
	 */
	public PacketControl loadPacket(
		long aClientID,
		long aServiceID)
		throws SlmException {
		String SQL = null;
		PreparedStatement pStmt = null;
		PacketControl rc = null;
		ResultSet rs = null;

		try {
			SQL =
				"SELECT PACKET_ID FROM "
					+ tableName
					+ " WHERE CLIENT_ID=? AND SERVICE_ID=?";
			pStmt = transaction.getConnection().prepareStatement(SQL);
			SqlUtility.setLong(pStmt, 1, aClientID);
			SqlUtility.setLong(pStmt, 2, aServiceID);
			rs = pStmt.executeQuery();
			// Only the first matching row is read. With no match, rc stays null and null is
			// returned, which is the cue that insertPacket rather than updatePacket is needed for
			// this pair.
			if (rs.next()) {
				rc =
					new PacketControl(
						aClientID,
						aServiceID,
						rs.getLong("PACKET_ID"));
				trace.jdebug("loadPacket()", "loaded packetID: " + rc.getPacketID() + " for service: " + rc.getServiceID());
			}

		} catch (SQLException e) {
			// The finally block below still closes the result set and statement after this
			// conversion, so nothing leaks on failure.
			throw SqlUtilityForExceptions.sqlToSlmException(e);
		} finally {
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(pStmt);
		}
		return rc;
	}

	public void updatePacket(PacketControl pc) throws SlmException {
		String SQL = null;
		PreparedStatement pStmt = null;
		try {
			SQL =
				"UPDATE "
					+ tableName
					+ " SET PACKET_ID=?"
					+ " WHERE CLIENT_ID=? AND SERVICE_ID=?";
			pStmt = transaction.getConnection().prepareStatement(SQL);
			SqlUtility.setLong(pStmt, 1, pc.getPacketID());
			SqlUtility.setLong(pStmt, 2, pc.getClientID());
			SqlUtility.setLong(pStmt, 3, pc.getServiceID());
			// The affected-row count is not checked. If the client and service pair has no row,
			// nothing changes and no error is raised.
			pStmt.execute();
			trace.jdebug("updatePacket()", "update packetID: " + pc.getPacketID() + " for service: " + pc.getServiceID() + " and client: " + pc.getClientID()); 

		} catch (SQLException e) {
			throw SqlUtilityForExceptions.sqlToSlmException(e);
		} finally {
			SqlUtility.closeStatement(pStmt);
		}

	}

	public void insertPacket(PacketControl pc) throws SlmException {
		String SQL = null;
		PreparedStatement pStmt = null;
		try {
			SQL =
				"INSERT INTO "
					+ tableName
					+ "(CLIENT_ID, SERVICE_ID, "
					+ " PACKET_ID) values(?,?,?)";

			// The parameter order here is client, service, packet. This differs from updatePacket,
			// where the packet id comes first because it is the SET value.
			pStmt = transaction.getConnection().prepareStatement(SQL);
			SqlUtility.setLong(pStmt, 1, pc.getClientID());
			SqlUtility.setLong(pStmt, 2, pc.getServiceID());
			SqlUtility.setLong(pStmt, 3, pc.getPacketID());
			pStmt.execute();
			trace.jdebug("savePacket()", "save packetID: " + pc.getPacketID() + " for service: " + pc.getServiceID() + " and client: " + pc.getClientID()); 

		} catch (SQLException e) {
			throw SqlUtilityForExceptions.sqlToSlmException(e);
		} finally {
			SqlUtility.closeStatement(pStmt);
		}

	}
}
