/*
 * Reads, updates and inserts the packet number stored for a client and service pair, in a table
 * whose name is given to the constructor. Each method prepares its statement on the connection of
 * the shared Transaction, binds the identifiers and runs it. It then turns any SQLException into
 * an SlmException and closes its JDBC objects in finally. None of them commits, so their changes
 * last only once the owning Transaction commits.
 */
package com.ibm.it.rome.slm.system.transaction;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class is an helper that loads, updates and inserts PacketControl
 * rows of a given table.
 * 
 */
public abstract class PacketControlHandler
{

	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2005. "
			+ "All rights reserved.";

	/**
	 * The trace feeder is tagged with the PacketControl class, not this handler, so these messages
	 * are filed under PacketControl.
	 */
	private static final TraceHandler.TraceFeeder trace =
		new TraceHandler.TraceFeeder(
			PacketControl.class);

	private String tableName;
	private Transaction transaction;

	protected PacketControlHandler(String tableName, Transaction transaction)
	{
		this.tableName = tableName;
		this.transaction = transaction;
	}

	/**
	 * Load the PacketControl for the service clientID-serviceID.
	 * Returns null when no row exists.
	 */
	public PacketControl loadPacket(long clientID, long serviceID)
		throws SlmException
	{

		PreparedStatement stmt = null;
		ResultSet rs = null;
		PacketControl pc = null;
		String sql = null;

		try
		{

			// Only PACKET_ID is read; the returned PacketControl takes clientID and serviceID from
			// the arguments, and with several matching rows only the first one the driver returns
			// is used.
			sql = "SELECT PACKET_ID FROM " + tableName + " WHERE CLIENT_ID=? AND SERVICE_ID=?";

			stmt = transaction.getConnection().prepareStatement(sql);
			SqlUtility.setLong(stmt, 1, clientID);
			SqlUtility.setLong(stmt, 2, serviceID);

			rs = stmt.executeQuery();

			if (rs.next())
			{
				pc = new PacketControl(clientID, serviceID, rs.getLong("PACKET_ID"));
				trace.jdebug("loadPacket()", "loaded packetID: " + pc.getPacketID() + " for service: " + pc.getServiceID());
			}

		}
		catch (SQLException e)
		{
			// Throwing from here still runs the finally block, so the result set and statement are
			// closed on failure too.
			throw SqlUtility.sqlToSlmException(e);
		}
		finally
		{

			// The result set is closed before the statement that produced it.
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);

		}
		return pc;

	}

	/**
	 * Update the PacketControl for the service clientID-serviceID.
	 */
	public void updatePacket(PacketControl pc) throws SlmException
	{

		PreparedStatement stmt = null;
		String sql = null;

		try
		{

			sql =
				"UPDATE "
					+ tableName
					+ " SET PACKET_ID=?"
					+ " WHERE CLIENT_ID=? AND SERVICE_ID=?";

			stmt = transaction.getConnection().prepareStatement(sql);
			SqlUtility.setLong(stmt, 1, pc.getPacketID());
			SqlUtility.setLong(stmt, 2, pc.getClientID());
			SqlUtility.setLong(stmt, 3, pc.getServiceID());

			// The update count is not checked, so a pair with no row changes nothing and raises no
			// exception; loadPacket returning null is the sign that insertPacket is needed
			// instead.
			stmt.execute();

			trace.jdebug(
				"updatePacket()",
				"update packetID: "
					+ pc.getPacketID()
					+ " for service: "
					+ pc.getServiceID()
					+ " and client: "
					+ pc.getClientID());

		}
		catch (SQLException e)
		{

			throw SqlUtility.sqlToSlmException(e);

		}
		finally
		{

			SqlUtility.closeStatement(stmt);

		}

	}

	/**
	 * Insert a new PacketControl for the service clientID-serviceID.
	 */
	public void insertPacket(PacketControl pc) throws SlmException
	{

		PreparedStatement stmt = null;
		String sql = null;

		try
		{

			// Column order here is client, service, packet, unlike the update whose first
			// placeholder is PACKET_ID; the setLong indexes below follow each statement's own
			// order.
			sql =
				"INSERT INTO "
					+ tableName
					+ "(CLIENT_ID, SERVICE_ID, "
					+ " PACKET_ID) values(?,?,?)";

			stmt = transaction.getConnection().prepareStatement(sql);
			SqlUtility.setLong(stmt, 1, pc.getClientID());
			SqlUtility.setLong(stmt, 2, pc.getServiceID());
			SqlUtility.setLong(stmt, 3, pc.getPacketID());

			stmt.execute();

			trace.jdebug(
				"savePacket()",
				"save packetID: "
					+ pc.getPacketID()
					+ " for service: "
					+ pc.getServiceID()
					+ " and client: "
					+ pc.getClientID());

		}
		catch (SQLException e)
		{

			throw SqlUtility.sqlToSlmException(e);

		}
		finally
		{

			SqlUtility.closeStatement(stmt);

		}

	}

}
