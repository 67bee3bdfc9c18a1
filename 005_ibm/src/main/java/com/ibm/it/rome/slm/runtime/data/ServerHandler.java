/*
 * Reads and writes RTM.SERVER rows as Server objects: single-row lookups by ID, name or address,
 * an iterator over all rows, and store and remove. fetchEntity maps each row for the EntityHandler
 * helpers.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ServerHandler extends EntityHandler {
	
	/**
	 * No import names Transaction here, so this is the Transaction class of this same package,
	 * while the other handlers import the one in system.transaction.
	 */
	public ServerHandler(Transaction tx) {
		super(tx);
	}
	
	public Server loadServer(long serverID) throws SlmException {
		String sql = "select * from RTM.SERVER where ID=" + serverID;
		return (Server)loadEntity(sql);
	}

	/**
	 * The name and address lookups compare exact text through toText, with no upper() folding as
	 * in the module name lookup.
	 */
	public Server loadServerByName(String serverName) throws SlmException {
		String sql = "select * from RTM.SERVER where NAME=" + toText(serverName);
		return (Server)loadEntity(sql);
	}

	public Server loadServerByAddress(String serverAddress) throws SlmException {
		String sql = "select * from RTM.SERVER where ADDRESS=" + toText(serverAddress);
		return (Server)loadEntity(sql);
	}

	public ResultIterator loadAllServers() throws SlmException {
		String sql = "select * from RTM.SERVER";
		return new EntityHandler.EntityIterator(sql);
	}

	public void storeServer(Server server) throws SlmException {
		PreparedStatement pstmt = null;
		String sqlUpdateServer = null;
		// An ID of 0 means a new server: it takes a fresh ID and the update SQL stays null. An
		// existing ID gets both the insert and the update text for saveEntity.
		if (server.getID() == 0) {
			server.setID(idManager.getNextID(8));
		} else {
			sqlUpdateServer = "update RTM.SERVER set " +
								"NAME=" + toText(server.getName()) + ", " +
								"ADDRESS=" + toText(server.getAddress()) + ", " +
								"PORT=" + server.getPort() + ", " +
								"SSL_PORT=" + server.getSSLPort() +
							" where ID=" + server.getID();
		}
		// Both ports are written as plain numbers. Name and address go through toText but, unlike
		// node names, not through storeNull.
		String sqlInsertServer = "insert into RTM.SERVER(ID, NAME, ADDRESS, PORT, SSL_PORT) values(" + server.getID() + ", " + toText(server.getName()) + ", " + toText(server.getAddress()) + ", " + server.getPort() + ", " + server.getSSLPort() +")";
		saveEntity(sqlInsertServer, sqlUpdateServer);
	}
	
	public void removeServer(long serverID) throws SlmException {
		String sqlRemoveServer = "delete from RTM.SERVER where ID=" + serverID;
		executeUpdate(sqlRemoveServer);
	}

	protected Entity fetchEntity(ResultSet rset, boolean autoNext) throws SlmException {
		Server server = null;
		try {
			// With autoNext the cursor is already positioned; otherwise the next row is read, and
			// null means no row is left, since SQL errors are rethrown as SlmException.
			if (autoNext || rset.next()) {
				server = new Server(rset.getLong("ID"));
				server.setName(rset.getString("NAME"));
				server.setAddress(rset.getString("ADDRESS"));
				server.setPort(rset.getInt("PORT"));
				server.setSSLPort(rset.getInt("SSL_PORT"));
				server.setLastModified(rset.getTimestamp("LAST_MODIFIED"));
			}
		} catch (SQLException e) {
			SQLExceptionTracer.notifySQLException(e, trace);
		}
		return server;
	}
	
}
