/*
 * Maps servers between RTM.SERVER and Server objects, looked up by ID or by NAME. fetchEntity
 * builds a Server from a row. storeServer gives unsaved servers a new ID and hands an INSERT plus,
 * for saved servers, an UPDATE to saveEntity.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ServerHandler extends EntityHandler
{
	public ServerHandler(Transaction tx)
	{
		super(tx);
	}

	/* (non-Javadoc)
     * @see com.ibm.it.rome.slm.runtime.data.EntityHandler#fetchEntity(java.sql.ResultSet, boolean)
     */
	protected Entity fetchEntity(ResultSet rs, boolean current) throws SlmException
	{
		Server server = null;
		
		try
		{
			// With current false the cursor is advanced first; if no row remains, null is
			// returned.
			if (current || rs.next())
			{
				server = new Server(rs.getLong("ID"));
				
				server.setName(rs.getString("NAME"));
				server.setAddress(rs.getString("ADDRESS"));
				server.setPort(rs.getInt("PORT"));
				server.setLastModified(rs.getTimestamp("LAST_MODIFIED"));
			}
		}
		catch (SQLException e)
		{
			// e is non-null here, so notifySQLException always throws an SlmException.
			SQLExceptionTracer.notifySQLException(e, trace);
		}
		
		return server;
	}

	public ResultIterator loadAllServers() throws SlmException
	{
		ResultIterator it = new EntityIterator("select * from RTM.SERVER");
		
		return it;
	}

	public Server loadServer(long serverID) throws SlmException
	{
		Server server = (Server) loadEntity("select * from RTM.SERVER where ID=" + serverID);
		
		return server;
	}

	public Server loadServerByKey(String name) throws SlmException
	{
		Server res = (Server) loadEntity("select * from RTM.SERVER where NAME=" + toText(name));

		return res;
	}

	public void removeServer(long serverID) throws SlmException
	{
		// Only the SERVER row is deleted by this statement.
		String sql = "delete from RTM.SERVER where ID=" + serverID;
		
		executeUpdate(sql);
	}

	public void storeServer(Server server) throws SlmException
	{
		long nextID;

		String updateSQL = null;

		// ID 0 means never saved. The new ID is set before insertSQL is built so the INSERT uses
		// it, and updateSQL stays null.
		if (server.getID() == 0)
		{
			// It's a never saved Server: give it an ID	
			nextID = idManager.getNextID(9);
			server.setID(nextID);
		}
		else
		{
			// It's an already saved Server: create an UPDATE statement
			updateSQL =
				"update RTM.SERVER " + 
				"set NAME=" + toText(server.getName()) + ", " + 
					"ADDRESS=" + toText(server.getAddress()) + ", " + 
					"PORT=" + server.getPort() + " " + 
				"where ID=" + server.getID()
				;
		}

		// Build the INSERT statement
		String insertSQL =
			"insert into RTM.SERVER(" +
				"ID, " +
				"NAME, " +
				"ADDRESS, " +
				"PORT" +
			") values(" +
				server.getID() + ", " +
				toText(server.getName()) + ", " +
				toText(server.getAddress()) + ", " +
				server.getPort() +
			")";

		// Now execute either the UPDATE or the INSERT
		saveEntity(insertSQL, updateSQL);
		
	}

}
