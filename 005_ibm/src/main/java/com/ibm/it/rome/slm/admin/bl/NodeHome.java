/*
 * Looks up, checks and counts rows of adm.node for one customer, and finds node ids or server ids
 * through the agent and agent history tables. Each method picks a fixed query, except
 * findServersModified, which builds its query at call time. It passes the query's values to the
 * inherited Home helpers as separate long, string and date arrays, and gets back a single id, a
 * boolean, a count or an Enumeration of ids. create resets tableName to adm.node before it saves a
 * new Node.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.Enumeration;

public class NodeHome extends Home{
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";
	
	public static final short ALL = 1;
	public static final short WITHOUT_AGENTS = 2;
	public static final short WITH_AGENTS = 3;
	public static final short WITHOUT_ASSIGNED_NODE_TAG = 4;
	/**
	 * SQL_COUNT_UNASSIGNED_BY_CUSTOMER matches this prefix with its own literal 'TLM_%' rather
	 * than this constant, so the two must change together.
	 */
	public static final String NOT_ASSIGNED_TAG = "TLM_";
			
    private static final String SQL_FIND_BY_TAG_CUSTOMER = 
		"SELECT id FROM adm.node WHERE customer_id = ? AND tag = ?";
	private static final String SQL_FIND_BY_CUSTOMER = 
		"SELECT id FROM adm.node WHERE customer_id = ?";
	private static final String SQL_FIND_BY_NAME_CUSTOMER = 
		"SELECT id FROM adm.node WHERE customer_id = ? AND name = ?";
	/**
	 * Matches the tag only among nodes whose name is NULL, so a node that already has a name is
	 * never found by its tag here.
	 */
	private static final String SQL_FIND_BY_TAG_NAME_CUSTOMER = 
		"SELECT id FROM adm.node " + 
		"WHERE customer_id = ? AND tag = ? AND name IS NULL";
	private static final String SQL_COUNT_BY_CUSTOMER = 
		"SELECT COUNT(id) FROM adm.node WHERE customer_id = ?";
	/**
	 * This query and the next each hold two customer_id placeholders, one for the node filter and
	 * one for the agent subquery, so their callers pass the customer id twice.
	 */
	private static final String SQL_COUNT_UNLINKED_BY_CUSTOMER = 
		"SELECT COUNT(id) FROM adm.node " + 
		"WHERE customer_id = ? AND id NOT IN ( " + 
		"SELECT DISTINCT(node_id) FROM adm.agent WHERE customer_id = ? )";
	private static final String SQL_COUNT_LINKED_BY_CUSTOMER = 
		"SELECT COUNT(id) FROM adm.node " + 
		"WHERE customer_id = ? AND id IN ( " + 
		"SELECT DISTINCT(node_id) FROM adm.agent WHERE customer_id = ? )";
	private static final String SQL_COUNT_UNASSIGNED_BY_CUSTOMER = 
		"SELECT COUNT(id) FROM adm.node " + 
		"WHERE customer_id = ? AND tag LIKE 'TLM_%'";
	private static final String SQL_FIND_BY_SERVER = 
		"SELECT DISTINCT node_id FROM adm.agent WHERE server_id = ?";
	/**
	 * Finds a node only when one of its agent history rows has an interval that strictly contains
	 * the given time, because both placeholders take that same time.
	 */
	private static final String SQL_FIND_BY_SERVER_TIME = 
		"SELECT DISTINCT node_id FROM adm.agent_h WHERE server_id = ? AND start_time < ? AND end_time > ?";
	/**
	 * Keeps only the nodes of this server's agents whose node row changed after the given date.
	 */
	private static final String SQL_FIND_UPDATED_BY_SERVER = 
		"SELECT DISTINCT node_id FROM adm.agent " + 
		"WHERE server_id = ? " +
		"AND node_id IN (SELECT id FROM adm.node WHERE last_modified > ?)";	

	public NodeHome() {
		super();
		this.tableName = "adm.node";
	}
	
	public Node create(String tag, long customerId) throws SlmException{
		this.tableName = "adm.node";
		Node node = null;
		node = new Node(tag, customerId);
		// save() calls insert() here, because the new node is not yet persistent; if the insert
		// fails, save resets the oid to 0 and rethrows.
		node.save();
		return node;
    }
    
    public long findByTagCustomer(String nodeTag, long customerId)throws SlmException{
		trace.trace("findByTagCustomer(tag, customerOid)");
		// The tag is upper-cased before matching, so callers may pass any case, but only a tag
		// stored in upper case can match.
		return sqlFindUnique(SQL_FIND_BY_TAG_CUSTOMER, new long[]{customerId}, new String[]{nodeTag.toUpperCase()}, null);
	}
	
	public boolean checkExistenceByTagCustomer(String nodeTag, long customerId)throws SlmException{
		trace.trace("checkExistenceByTagCustomer(tag, customerOid)");
		return sqlCheck(SQL_FIND_BY_TAG_CUSTOMER, new long[]{customerId}, new String[]{nodeTag.toUpperCase()} , null);
	}

	public Enumeration findByCustomer(long customerId)throws SlmException{
		trace.trace("findByCustomer(customerOid)");
		return sqlFind(SQL_FIND_BY_CUSTOMER, new long[]{customerId}, null , null).elements();
	}
    
    public boolean checkExistenceByNameCustomer(String nodeName, long customerId)throws SlmException{
    	trace.trace("checkExistenceByNameCustomer(nodeName, customerOid)");
    	return sqlCheck(SQL_FIND_BY_NAME_CUSTOMER, new long[]{customerId}, new String[]{nodeName}, null);	
    }	
    
	public long findByNameCustomer(String name, long customerId)throws SlmException{
		trace.trace("findByNameCustomer(nodeName, customerOid)");
		return sqlFindUnique(SQL_FIND_BY_NAME_CUSTOMER, new long[]{customerId}, new String[]{name}, null);
	}	
	
	public boolean checkExistenceByTagNameCustomer(String nodeTag, long customerId)throws SlmException{
    	trace.trace("checkExistenceByTagNameCustomer(nodeTag, customerOid)");
    	// Unlike the two tag lookups above, this passes the tag as given, without upper-casing it.
    	return sqlCheck(SQL_FIND_BY_TAG_NAME_CUSTOMER, new long[]{customerId}, new String[]{nodeTag}, null);	
    }	

	public long findByTagNameCustomer(String nodeTag, long customerId) throws SlmException{
		trace.trace("findByTagNameCustomer(nodeTag, customerOid)");
		return sqlFindUnique(SQL_FIND_BY_TAG_NAME_CUSTOMER, new long[]{customerId}, new String[]{nodeTag}, null);
	}
		
	public int countByCustomer(long customerId)throws SlmException{
		trace.trace("countByCustomer(customerOid)");
		return sqlCount(SQL_COUNT_BY_CUSTOMER, new long[]{customerId}, null, null);
	}
	
	public int countLinkedByCustomer(long customerId)throws SlmException{
		trace.trace("countLinkedByCustomer(customerOid)");
		// The same customer id fills both placeholders, for the outer filter and for the agent
		// subquery.
		return sqlCount(SQL_COUNT_LINKED_BY_CUSTOMER, new long[]{customerId, customerId}, null, null);
	}
	
	public int countUnlinkedByCustomer(long customerId)throws SlmException{
		trace.trace("countUnlinkedByCustomer(customerOid)");
		return sqlCount(SQL_COUNT_UNLINKED_BY_CUSTOMER, new long[]{customerId, customerId}, null, null);
	}
	
public int countUnassignedByCustomer(long customerId)throws SlmException{
		trace.trace("countUnassignedByCustomer(customerOid)");
		return sqlCount(SQL_COUNT_UNASSIGNED_BY_CUSTOMER, new long[]{customerId}, null, null);
	}
	
	public Enumeration findByServer(long serverId)throws SlmException{
		trace.trace("findByServer(serverOid)");
		return sqlFind(SQL_FIND_BY_SERVER, new long[]{serverId}, null, null).elements();
	}
	
	public Enumeration findByServer(long serverId, java.util.Date time)throws SlmException{
		trace.trace("findByServer(serverOid, time)");
		// The time is passed twice, once for start_time < ? and once for end_time > ?.
		return sqlFind(SQL_FIND_BY_SERVER_TIME, new long[]{serverId}, null, new Date[]{time, time}).elements();
	}
	
	public Enumeration findUpdatedByServer(long serverId, java.util.Date lastUpdate)throws SlmException{
		trace.trace("findUpdatedByServer(serverOid, time)");
		return sqlFind(SQL_FIND_UPDATED_BY_SERVER, new long[]{serverId}, null, new Date[]{lastUpdate}).elements();
	}
	
	public Enumeration findServersModified(java.util.Date lastUpdate, long[] customerIdsNotToConsider)throws SlmException{
		trace.trace("findServersModified(lastUpdate, customerOids)");
		// Selects servers with an agent history row that spans lastUpdate or starts after it, and
		// whose node changed after lastUpdate, or gained a row with start_action 'I' after it, or
		// has a row with end_action 'D' that spans it.
		String SQL_FIND_SERVERS_MODIFIED = 
				"SELECT DISTINCT(server_id) FROM adm.agent_h " +
				"WHERE ((start_time < ? AND end_time >= ?) OR (start_time  > ?) ) AND " +
				"((node_id IN (SELECT id FROM adm.node WHERE last_modified > ?)) OR " ;
		SQL_FIND_SERVERS_MODIFIED += "(node_id IN (SELECT node_id FROM adm.agent_h WHERE start_time > ? AND start_action = 'I')) OR " ;
		SQL_FIND_SERVERS_MODIFIED += "(node_id IN (SELECT node_id FROM adm.agent_h WHERE start_time < ? AND end_time > ? AND end_action = 'D')))";
		// The exclusion clause is added only for a non-empty array, so null and an empty array
		// both consider every customer.
		if (customerIdsNotToConsider != null && customerIdsNotToConsider.length > 0) {
			SQL_FIND_SERVERS_MODIFIED += " AND server_id NOT IN (SELECT id " +
											"FROM adm.server " +
											"WHERE customer_id " + DbUtility.buildInClause(customerIdsNotToConsider) + ")";
		}
		// The query has seven date placeholders, and every one of them takes lastUpdate.
		Date[] dateArray = new Date[7];
		for (int i = 0; i < 7; i++) 
			dateArray[i] = lastUpdate;
		return sqlFind(SQL_FIND_SERVERS_MODIFIED, null, null, dateArray).elements();	
	}
    
    public Date getFirstValidTime(long oid, Date referenceTime) throws SlmException {
		// Gives the shared lookup the node history table, adm.node_h.
		return super.getFirstValidTime(oid, referenceTime, "adm.node_h");	
	}
	public String[] translateToExtIds(long[] oids) throws SlmException {
		return super.translateToExtIds(oids);	
	}
	public long[] translateToIds(String[] extIds, long customerId) throws SlmException {
		// The customer id is wrapped in a Long to match the inherited method's parameter.
		return super.translateToIds(extIds, new Long(customerId));	
	}
}
