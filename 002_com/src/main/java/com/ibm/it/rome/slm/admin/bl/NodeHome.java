package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.Enumeration;

/**
 * Finder for adm.node rows; the methods return row ids, not loaded Node objects.
 */
public class NodeHome extends Home {
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

	/** node filters */
	public static final short   ALL = 1,
								 WITHOUT_AGENTS = 2,
								 WITH_AGENTS = 3,
								 WITHOUT_ASSIGNED_NODE_TAG =4;

	/** node tag prefix for the nodes still to be assigned */
	public static final String NOT_ASSIGNED_TAG = "TLM_";
	/**
	 * Starts with NOT_ASSIGNED_TAG, so a tag that is incomplete also counts as unassigned under a
	 * plain prefix test.
	 */
	public static final String INCOMPLETE = "TLM_VM_";
								 
	
	private static final String SQL_FIND_BY_CUSTOMER =
		"SELECT id FROM adm.node WHERE customer_id = ?";

	private static final String SQL_FIND_BY_NAME =
		"SELECT id FROM adm.node WHERE name = ?";

	private static final String SQL_FIND_BY_HASH =
		"SELECT id FROM adm.node WHERE hash = ?";

	private static final String SQL_FIND_BY_NAME_AGENT =
		"SELECT adm.node.id FROM adm.node, adm.agent WHERE adm.node.id = adm.agent.node_id " +
		"  AND adm.agent.id = ? " +
		"  AND adm.node.name = ? ";

	private static final String SQL_FIND_LOWER_BY_NAME =
		"SELECT MIN(id) FROM adm.node WHERE name = ? ";

	/**
	 * Construttore che per semplicita' si limita a ricordare quale sia il nome alla tabella con la quale l'oggetto e' associato.
	 */
	public NodeHome() {
		tableName = "adm.node";
	}

	/**
	 * Ritorna le chiavi di tutti i nodi associati al cliente specificato.
	 * @param customerId una chiave di cliente.
	 * @return le chiavi di tutti i nodi associati al cliente specificato.
	 */
	public Enumeration findByCustomer(long customerId) throws SlmException {
		trace.trace("findByCustomer(customerOid)");

		return sqlFind(SQL_FIND_BY_CUSTOMER, new long[]{customerId}, null, null).elements();
	}

	/**
	 * Controlla l'esistenza di un nodo con lo stesso nome di quello specificato.
	 * Se l'elemento e' trovato sul database il controllo ritorna vero, altrimenti falso.
	 * @param name l'identificativo del nodo
	 * @return il valore booleano che indica se l'oggetto e' stato trovato.
	 * @exception SlmException se ci sono stati errori di accesso al database.
	 */
	public boolean checkExistenceByName(String name) throws SlmException {
		trace.trace("checkExistenceByName(nodeName)");

		return sqlCheck(SQL_FIND_BY_NAME, null, new String[]{name}, null);
	}

	/**
	 * Ritorna la chiave dell'oggetto il cui nome e' specificato.
	 * Se l'elemento non e' trovato sul database, o se e' trovato piu' di un elemento che rispetta la condizione, viene lanciata un'eccezione.
	 * @param name il nome dell'oggetto da cercare.
	 * @return la chiave dell'oggetto con il nome indicato.
	 * @exception SlmException se ci sono stati errori di accesso al database, se lo o oggetto non e' stato trovato, se e' stato trovato piu' di un oggetto.
	 */
	public long findByName(String name) throws SlmException {
		trace.trace("findByName(nodeName)");

		// This fails when the name is shared by more than one node, unlike
		// findByNamePreferringSameAgent.
		return sqlFindUnique(SQL_FIND_BY_NAME, null, new String[]{name}, null);
	}

	/**
	 * Ritorna la chiave dell'oggetto il cui hash e' specificato, o null se l'oggetto non e' trovato.
	 * @param hash l'hash dell'oggetto da cercare.
	 * @return la chiave dell'oggetto con l'hash indicato, o null.
	 * @exception SlmException se ci sono stati errori di accesso al database.
	 */
	public Long findByHash(String hash) throws SlmException {
		trace.trace("findByHash(nodeHash)");

		// Returns null when no node has the hash.
		return sqlFindOptUnique(SQL_FIND_BY_HASH, null, new String[]{hash}, null);
	}
	
	public Long findByHash(String hash, Transaction cfTransaction) throws SlmException {
		trace.trace("findByHash(nodeHash)");

		return sqlFindOptUnique(SQL_FIND_BY_HASH, null, new String[]{hash}, null, cfTransaction);
	}	

	/**
	 * Controlla l'esistenza di un nodo con il codice hash specificato.
	 * Se l'elemento e' trovato sul database il controllo ritorna vero, altrimenti falso.
	 * @param hash l'identificativo del nodo, in questo caso il loro codice hash
	 * @return il valore booleano che indica se l'oggetto e' stato trovato.
	 * @exception SlmException se ci sono stati errori di accesso al database.
	 */
	public boolean checkExistenceByHash(String hash) throws SlmException {
		trace.trace("checkExistenceByHash(nodeHash)");
	
		return sqlCheck(SQL_FIND_BY_HASH, null, new String[]{hash}, null);
	}
	
	public boolean checkExistenceByHash(String hash, Transaction cfTransaction) throws SlmException {
		trace.trace("checkExistenceByHash(nodeHash)");
	
		return sqlCheck(SQL_FIND_BY_HASH, null, new String[]{hash}, null, cfTransaction);
	}	

	/**
	 * Ritorna la chiave dell'oggetto il cui nome e' specificato, con preferenza per l'oggetto
	 * controllato dall'Agent specificato; altrimenti ritorna la chiave minore tra i nodi con quel nome.
	 * @param name il nome dell'oggetto da cercare.
	 * @param agentOid una chiave di Agent, da usare per ottenere l'oggetto desiderato.
	 * @return la chiave dell'oggetto con il nome indicato.
	 * @exception SlmException se ci sono stati errori di accesso al database.
	 */
	public long findByNamePreferringSameAgent (String name, long agentOid) throws SlmException {
		trace.trace("findByNamePreferringSameAgent(nodeName, agentId)");

		// A name can occur on several nodes, so the node joined to the given agent is tried first.
		Long oid = sqlFindOptUnique(SQL_FIND_BY_NAME_AGENT, new long[] {agentOid}, new String[] {name}, null);

		if (oid != null) {
			return oid.longValue();
		}
		else {
			// With no node for the agent, the lowest id with that name is used. MIN returns a
			// single row even when the name is shared; when no row matches, the outcome is up to
			// sqlFindUnique.
			return sqlFindUnique(SQL_FIND_LOWER_BY_NAME, null, new String[] {name}, null);
		}
	}	
	
	public long findByNamePreferringSameAgent (String name, long agentOid,Transaction cfTransaction) throws SlmException {
		trace.trace("findByNamePreferringSameAgent(nodeName, agentId,transaction)");

		Long oid = sqlFindOptUnique(SQL_FIND_BY_NAME_AGENT, new long[] {agentOid}, new String[] {name}, null,cfTransaction);

		if (oid != null) {
			return oid.longValue();
		}
		else {
			return sqlFindUnique(SQL_FIND_LOWER_BY_NAME, null, new String[] {name}, null,cfTransaction);
		}
	}
	

	/**
	 * Ritorna i nomi dei nodi identificati dalle rispettive chiavi.
	 * @param ids l'insieme delle chiavi di tutti i nodi di cui va cercato il nome.
	 * @return l'insieme dei nomi dei nodi specificati dalle rispettive chiavi.
	 * @exception SlmException se ci sono stati errori di accesso al database.
	 */
	public String[] translateToExtIds(long[] ids) throws SlmException {
		return super.translateToExtIds(ids, "name");
	}

	/**
	 * Ritorna le chiavi dei nodi del cliente specificato identificati dai rispettivi nomi.
	 * @param names l'insieme dei nomi dei nodi di cui va cercata la chiave.
	 * @param customerId una chiave di cliente.
	 * @return l'insieme delle chiavi dei nodi specificati dai rispettivi nomi.
	 * @exception SlmException se ci sono stati errori di accesso al database.
	 */
	public long[] translateToIds(String[] names, long customerId) throws SlmException {
		// The names are resolved within a single customer, so the same name can map to different
		// ids for different customers.
		return super.translateToIds(names, new Long(customerId), "name");
	}

	public static boolean tagIncomplete(String nodeTag) {
		// Throws NullPointerException on a null tag; the prefix test is case-sensitive, while
		// stored tags are upper-case.
		return nodeTag.startsWith(INCOMPLETE);
	}
	

	/**
	 * Counts the nodes of the customer: ALL of them, those WITHOUT_AGENTS or those WITH_AGENTS.
	 */
	public int countByCustomer(long customerId, short criterion) throws SlmException {
		String sql = "SELECT COUNT(id) FROM adm.node WHERE customer_id = ?";
		if (criterion == WITHOUT_AGENTS)
			sql += " AND id NOT IN (SELECT node_id FROM adm.agent WHERE node_id IS NOT NULL)";
		else if (criterion == WITH_AGENTS)
			sql += " AND id IN (SELECT node_id FROM adm.agent)";
		else if (criterion != ALL)
			throw businessErrorSlmException();
		return sqlCount(sql, new long[] {customerId}, null, null);
	}

	/**
	 * Servers whose agents' nodes changed after lastUpdate, less those of the given customers
	 * (for the servers' wake up).
	 */
	public Enumeration findServersModified(java.util.Date lastUpdate, long[] customerOids) throws SlmException {
		trace.trace("findServersModified(lastUpdate, customerOids)");
		String sql =
			"SELECT DISTINCT(server_id) FROM adm.agent_h " +
			"WHERE ((start_time < ? AND end_time >= ?) OR (start_time  > ?) ) AND " +
			"((node_id IN (SELECT id FROM adm.node WHERE last_modified > ?)) OR " +
			"(node_id IN (SELECT node_id FROM adm.agent_h WHERE start_time > ? AND start_action = 'I')) OR " +
			"(node_id IN (SELECT node_id FROM adm.agent_h WHERE start_time < ? AND end_time > ? AND end_action = 'D')))";
		if (customerOids != null && customerOids.length > 0)
			sql += " AND server_id NOT IN (SELECT id FROM adm.server WHERE customer_id "
				+ com.ibm.it.rome.slm.admin.db.DbUtility.buildInClause(customerOids) + ")";
		java.util.Date[] dates = new java.util.Date[7];
		java.util.Arrays.fill(dates, lastUpdate);
		return sqlFind(sql, null, null, dates).elements();
	}
}
