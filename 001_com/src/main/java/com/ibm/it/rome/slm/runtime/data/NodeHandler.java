/*
 * Reads and writes nodes in RTM.NODE, using TAG as the lookup key for findNodeByKey and
 * loadNodeByKey. fetchEntity turns a row into a Node. storeNode gives unsaved nodes an ID and
 * passes an INSERT plus, for saved nodes, an UPDATE to saveEntity. Node's name field is neither
 * loaded nor stored here.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;

public class NodeHandler extends EntityHandler
{
	public NodeHandler(Transaction tx)
	{
		super(tx);
	}

	/**
	 * The query selects only ID, so existsEntity answers whether a row exists without building a
	 * Node.
	 */
	public boolean existsNode(long nodeID) throws SlmException
	{
		boolean res = existsEntity("select ID from RTM.NODE where ID=" + nodeID);
		
		return res;
	}

	/* (non-Javadoc)
     * @see com.ibm.it.rome.slm.runtime.data.EntityHandler#fetchEntity(java.sql.ResultSet, boolean)
     */
	protected Entity fetchEntity(ResultSet rs, boolean current) throws SlmException
	{
		Node node = null;

		try
		{
			// With current false the cursor is advanced first; when no row is left, node stays
			// null and null is returned.
			if (current || rs.next())
			{
				node = new Node(rs.getLong("ID"));
				
				node.setSerialNumber(rs.getString("SERIAL_NUMBER"));
				node.setPlatform(rs.getString("PLATFORM"));
				node.setTag(rs.getString("TAG"));
				node.setLastModified(rs.getTimestamp("LAST_MODIFIED"));
			}
		}
		catch (SQLException e)
		{
			SQLExceptionTracer.notifySQLException(e, trace);
		}
		
		return node;
	}

	/**
	 * Only ID is selected, so the result is a long from findEntity rather than a Node built by
	 * fetchEntity.
	 */
	public long findNodeByKey(String tag) throws SlmException
	{
		long res = findEntity("select ID from RTM.NODE where TAG=" + toText(tag));

		return res;
	}

	public ResultIterator loadAllNodes() throws SlmException
	{
		ResultIterator it = new EntityIterator("select * from RTM.NODE");

		return it;
	}

	public Node loadNode(long nodeID) throws SlmException
	{
		Node res = (Node) loadEntity("select * from RTM.NODE where ID=" + nodeID);

		return res;
	}

	public Node loadNodeByKey(String tag) throws SlmException
	{
		Node res = (Node) loadEntity("select * from RTM.NODE where TAG=" + toText(tag));

		return res;
	}

	public void removeNode(long nodeID) throws SlmException
	{
		executeUpdate("delete from RTM.NODE where ID=" + nodeID);
	}

	public void storeNode(Node node) throws SlmException
	{
		long nextID;

		String updateSQL = null;

		// ID 0 marks a never saved node. The new ID is set before insertSQL is built, and
		// updateSQL stays null.
		if (node.getID() == 0)
		{
			// It's a never saved Node: give it an ID	
			nextID = idManager.getNextID(7);
			node.setID(nextID);
		}
		else
		{
			// It's an already saved Node: create an UPDATE statement
			updateSQL =
				"update RTM.NODE " + 
				"set SERIAL_NUMBER=" + toText(node.getSerialNumber()) + ", " + 
					"PLATFORM=" + toText(node.getPlatform()) + ", " + 
					"TAG=" + toText(node.getTag()) + " " + 
				"where ID=" + node.getID()
				;
		}

		// Build the INSERT statement
		String insertSQL =
			"insert into RTM.NODE(" +
				"ID, " +
				"SERIAL_NUMBER, " +
				"PLATFORM, " +
				"TAG" +
			") values(" +
				node.getID() + ", " +
				toText(node.getSerialNumber()) + ", " +
				toText(node.getPlatform()) + ", " +
				toText(node.getTag()) +
			")";

		// Now execute either the UPDATE or the INSERT
		saveEntity(insertSQL, updateSQL);
	}

}
