/*
 * Reads and writes RTM.NODE rows as Node objects. It composes SQL strings and relies on
 * EntityHandler's loadEntity, findEntity, existsEntity, EntityIterator, saveEntity and
 * executeUpdate, which call fetchEntity to map each row.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class NodeHandler extends EntityHandler {
	
	public NodeHandler(Transaction tx) {
		super(tx);
	}
	
	/**
	 * Selects only the ID column, which is enough for existsEntity to test whether a row exists.
	 */
	public boolean existsNode(long nodeID) throws SlmException {
		String sql = "select ID from RTM.NODE where ID=" + nodeID;
		return existsEntity(sql);
	}

	public Node loadNode(long nodeID) throws SlmException {
		String sql = "select * from RTM.NODE where ID=" + nodeID;
		return (Node)loadEntity(sql);
	}

	/**
	 * loadNull supplies the whole comparison after NAME, since the string has no operator there.
	 */
	public Node loadNodeByKey(String nodeName) throws SlmException {
		String sql = "select * from RTM.NODE where NAME" + loadNull(toText(nodeName));
		return (Node)loadEntity(sql);
	}
	
	/**
	 * Runs the same lookup as loadNodeByKey but returns just the ID through findEntity instead of
	 * building a Node.
	 */
	public long findNodeByKey(String nodeName) throws SlmException {
		String sql = "select ID from RTM.NODE where NAME" + loadNull(toText(nodeName));
		return findEntity(sql);
	}

	public ResultIterator loadAllNodes() throws SlmException {
		String sql = "select * from RTM.NODE";
		return new EntityHandler.EntityIterator(sql);
	}

	public void storeNode(Node node) throws SlmException {
		PreparedStatement pstmt = null;
		String sqlUpdateNode = null;
		// An ID of 0 means a new node: it takes a fresh ID and the update SQL stays null. An
		// existing ID gets both statements for saveEntity.
		if (node.getID() == 0) {
			node.setID(idManager.getNextID(6));
		} else {
			sqlUpdateNode = "update RTM.NODE set " +
								"NAME=" + storeNull(toText(node.getName())) + ", " +
								"PLATFORM=" + storeNull(toText(node.getPlatform())) + ", " +
								"TAG=" + toText(node.getTag()) +
							 " where ID=" + node.getID();
		}
		// NAME and PLATFORM go through storeNull, while TAG is written with toText only, in both
		// the insert and the update.
		String sqlInsertNode = "insert into RTM.NODE(ID, NAME, PLATFORM, TAG) values(" + node.getID() + ", " + storeNull(toText(node.getName())) + ", " + storeNull(toText(node.getPlatform())) + ", " + toText(node.getTag()) +")";
		saveEntity(sqlInsertNode, sqlUpdateNode);
	}

	public void removeNode(long nodeID) throws SlmException {
		String sqlDeleteNode = "delete from RTM.NODE where ID=" + nodeID;
		executeUpdate(sqlDeleteNode);
	}

	protected Entity fetchEntity(ResultSet rset, boolean autoNext) throws SlmException {
		Node node = null;
		try {
			// With autoNext the cursor is already on a row; otherwise the next row is read, and
			// null is returned if there is none. SQL errors are rethrown as SlmException rather
			// than producing null.
			if (autoNext || rset.next()) {
				node = new Node(rset.getLong("ID"));
				node.setName(rset.getString("NAME"));
				node.setPlatform(rset.getString("PLATFORM"));
				node.setTag(rset.getString("TAG"));
				node.setLastModified(rset.getTimestamp("LAST_MODIFIED"));
			}
		} catch (SQLException e) {
			SQLExceptionTracer.notifySQLException(e, trace);
		}
		return node;
	}
	
}
