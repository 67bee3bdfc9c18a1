package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blaggregation.AggregationHandler;
import com.ibm.it.rome.slm.admin.db.DbAccess;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.admin.report.AgentBranchData;
import com.ibm.it.rome.slm.admin.report.LinkData;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class LinkHandler extends DbAccess {

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			LinkHandler.class);

	/**
	 * Snapshot of one adm.agent_inv row used while links are created or removed.
	 */
	private static class AgentInventoryInfo {
		long agentInvId;
		long agentId;
		long customerId;
		long componentId;
		Timestamp scanTime;
		String scopeId;
		String scope;

		// numero di link che includono il rispettivo agent_inventory
		Integer links;

		public String toString() {
			StringBuffer buffer = new StringBuffer();
			buffer.append( "(agentInvId=" ).append( agentInvId )
				.append( ", agentId=" ).append( agentId )
				.append( ", customerId=" ).append( customerId )
				.append( ", componentId=" ).append( componentId )
				.append( ", scanTime=" ).append( SqlUtility.formatDate( scanTime ) )
				.append( ", scopeId=" ).append( scopeId )
				.append( ", scope=" ).append( scope )
				.append( ", links=" ).append( links )
				.append( ")" );
			return buffer.toString();
		}
	}

	/**
	 * Snapshot of one adm.prod_inv row. linkScopeId is filled only by
	 * loadProductInventoryInfoList.
	 */
	private static class ProductInventoryInfo {
		long prodInvId;
		long componentId;
		long agentId;
		long branchId;
		long productId;
		long agentInvId;
		String scopeId;
		String scope;
		Long linkId;
		short type;
		Timestamp startTime;

		String linkScopeId;
		
		public String toString() {
			StringBuffer buffer = new StringBuffer();
			buffer.append( "(prodInvId=" ).append( prodInvId )
				.append( ", componentId=" ).append( componentId )
				.append( ", agentId=" ).append( agentId )
				.append( ", branchId=" ).append( branchId )
				.append( ", productId=" ).append( productId )
				.append( ", agentInvId=" ).append( agentInvId )
				.append( ", scopeId=" ).append( scopeId )
				.append( ", scope=" ).append( scope )
				.append( ", linkId=" ).append( linkId )
				.append( ", type=" ).append( type )
				.append( ", startTime=" ).append( SqlUtility.formatDate( startTime ) )
				.append( ", linkScopeId=" ).append( linkScopeId )
				.append( ")" );
			return buffer.toString();
		}
	}

	//per commento vedere fillLinkData(LinkData)
	private static final String SQL_LOAD_LINK_DATA = "SELECT scope, scope_id, component_id, agent_id, type, branch_id, customer_id, product_id"
		+ " FROM adm.link WHERE id = ?";

	// per commento vedere findActiveLinkByAgent(long). Il parametro
	// e' l'agent_id
	private static final String SQL_FIND_LINK_BY_AGENT = "SELECT id FROM adm.link WHERE agent_id = ?";

	private static final String SQL_FIND_LINK_BY_AGENT_BRANCH_SCOPE = "SELECT id FROM adm.link"
		+ " WHERE agent_id = ?  "
		+ " AND branch_id = ?  " 
		+ " AND scope_id = ? ";

	private static final String SQL_FIND_GENERIC_LINK_BY_AGENT_BRANCH = "SELECT id FROM adm.link"
		+ " WHERE agent_id = ?  "
		+ " AND branch_id = ?  " 
		+ " AND scope_id IS NULL ";

	// per commento vedere countProductInvByLinkId(long linkId)
	private static final String SQL_COUNT_PRODUCT_INV_BY_LINK_ID = new StringBuffer()
		.append( "SELECT COUNT(id) FROM adm.prod_inv WHERE link_id = ?  " )
		.append( " AND end_time = " ).append( SqlUtility.printMaxTimestamp() )
		.toString();

	// per commento vedere countSpecificLinkByAgentComponent(long agtId, long cmpId )
	// i parametri sono: agentId, componentId
	private static final String SQL_COUNT_SPECIFIC_BY_AGENT_COMPONENT = "SELECT COUNT(id) FROM adm.link WHERE agent_id = ?  "
		+ " AND component_id = ?  "
		+ " AND scope_id IS NOT NULL  "
		+ " AND branch_del = 0";

	private static final String SQL_COUNT_SPECIFIC_BY_AGENT_COMPONENT_SCOPE = "SELECT COUNT(id) FROM adm.link WHERE agent_id = ?  "
		+ " AND component_id = ?  "
		+ " AND scope_id = ?  "
		+ " AND branch_del = 0";

	// per commento vedere countSpecificLinkByAgentComponentProduct(long agtId, long cmpId, long prdId )
	// i parametri sono: agentId, componentId, productId
	private static final String SQL_COUNT_SPECIFIC_BY_AGENT_COMPONENT_PRODUCT = "SELECT COUNT(id) FROM adm.link WHERE agent_id = ?  "
		+ " AND component_id = ?  "
		+ " AND product_id = ?  "
		+ " AND scope_id IS NOT NULL  "
		+ " AND branch_del = 0";

	// per commento vedere countGenericLinkByAgentComponent(long agtId, long cmpId )
	private static final String SQL_COUNT_GENERIC_BY_AGENT_COMPONENT = "SELECT COUNT(id) FROM adm.link WHERE agent_id = ?  "
		+ " AND component_id = ?  "
		+ " AND scope_id IS NULL  "
		+ " AND branch_del = 0";

	// per commento vedere countGenericLinkByAgentComponentProduct(long agtId, long cmpId, long prdId )
	// parametri: agentId,componentId, productId
	private static final String SQL_COUNT_GENERIC_BY_AGENT_COMPONENT_PRODUCT = "SELECT COUNT(id) FROM adm.link WHERE agent_id = ?  "
		+ " AND component_id = ?  "
		+ " AND product_id = ?  "
		+ " AND scope_id IS NULL  "
		+ " AND branch_del = 0";

	// per commento: getAgentInventoryId
	// parametri: agentId, componentId, scopeId
	private static final String SQL_GET_SPECIFIC_AGENT_INVENTORY_ID = "SELECT id FROM adm.agent_inv WHERE agent_id = ?  "
		+ " AND component_id = ?  "
		+ " AND scope_id = ?";

	// per commento: getNotSpecificAgentInvRows
	private static final String SQL_GET_NOT_SPECIFIC_MANAGED_AGENT_INVENTORY_ID = " SELECT id "
		+ " FROM adm.agent_inv "
		+ " WHERE agent_id = ? "
		+ "   AND component_id = ? "
		+ "   AND links IS NOT NULL "
		+ "   AND NOT EXISTS ( "
		+ "           SELECT 1"
		+ "           FROM adm.link "
		+ "           WHERE adm.agent_inv.agent_id = adm.link.agent_id "
		+ "             AND adm.agent_inv.component_id = adm.link.component_id "
		+ "             AND adm.agent_inv.scope_id = adm.link.scope_id"
		+ "             AND adm.link.type = 20 "
		+ "           )";
	
	// per commento: getNotSpecificAgentInvRows
	private static final String SQL_GET_NOT_SPECIFIC_NOT_MANAGED_AGENT_INVENTORY_ID = " SELECT id "
		+ " FROM adm.agent_inv "
		+ " WHERE agent_id = ? "
		+ "   AND component_id = ? "
		+ "   AND links IS NOT NULL "
		+ "   AND NOT EXISTS ( "
		+ "           SELECT 1"
		+ "           FROM adm.link "
		+ "           WHERE adm.agent_inv.agent_id = adm.link.agent_id "
		+ "             AND adm.agent_inv.component_id = adm.link.component_id "
		+ "             AND adm.agent_inv.scope_id = adm.link.scope_id"
		+ "             AND adm.link.type <> 20 "
		+ "           )";

	// per comento: getLinkedProdInv
	private static final String SQL_GET_PRODUCT_INV_BY_LINK_ID = new StringBuffer()
		.append( "SELECT id " )
		.append( " FROM adm.prod_inv " )
		.append( " WHERE link_id = ? " )
		.append( "   AND end_time = " ).append( SqlUtility.printMaxTimestamp() )
		.toString();

	// per commento getValidLinks
	private static final String SQL_GET_APPLIABLE_NOT_MANAGED_LINKS_BY_AGENT_ID = "SELECT adm.link.id "
		+ "FROM adm.link "
		+ "INNER JOIN adm.agent_inv "
		+ "  ON (adm.link.agent_id = adm.agent_inv.agent_id "
		+ " AND adm.link.component_id = adm.agent_inv.component_id) "
		+ " WHERE adm.agent_inv.id = ? "
		+ "   AND adm.link.type <> 20 "
		+ "  AND ( adm.link.scope_id = adm.agent_inv.scope_id "
		+ "     OR ( adm.link.scope_id IS NULL "
		+ "          AND ( adm.agent_inv.scope_id IS NULL "
		+ "                OR NOT EXISTS (SELECT 1 FROM adm.link link2 "
		+ "                                WHERE link2.agent_id = adm.agent_inv.agent_id "
		+ "                                  AND link2.component_id = adm.agent_inv.component_id "
		+ "                                  AND link2.scope_id = adm.agent_inv.scope_id "
		+ "                                 AND link2.type <> 20 "
		+ "                         ) "
		+ "             ) "
		+ "       ) "
		+ "      )";

	// per commento getValidLinks
	private static final String SQL_GET_APPLIABLE_MANAGED_LINKS_BY_AGENT_ID = "SELECT adm.link.id "
		+ "FROM adm.link "
		+ "INNER JOIN adm.agent_inv "
		+ "  ON (adm.link.agent_id = adm.agent_inv.agent_id "
		+ " AND adm.link.component_id = adm.agent_inv.component_id) "
		+ " WHERE adm.agent_inv.id = ? "
		+ "   AND adm.link.type = 20 "
		+ "  AND ( adm.link.scope_id = adm.agent_inv.scope_id "
		+ "     OR ( adm.link.scope_id IS NULL "
		+ "          AND ( adm.agent_inv.scope_id IS NULL "
		+ "                OR NOT EXISTS (SELECT 1 FROM adm.link link2 "
		+ "                                WHERE link2.agent_id = adm.agent_inv.agent_id "
		+ "                                  AND link2.component_id = adm.agent_inv.component_id "
		+ "                                  AND link2.scope_id = adm.agent_inv.scope_id "
		+ "                                 AND link2.type = 20 "
		+ "                         ) "
		+ "             ) "
		+ "       ) "
		+ "      )";

	// per commento loadProductInventoryInfoList
	private static final String SQL_LOAD_PRODUCT_INVENTORY_INFO_BY_AGENT_INV_ID = new StringBuffer()
		.append( "SELECT " )
		.append( "adm.prod_inv.id, adm.prod_inv.component_id, adm.prod_inv.agent_id, adm.prod_inv.branch_id, " )
		.append( "adm.prod_inv.product_id , adm.prod_inv.agent_inv_id, adm.prod_inv.scope_id, adm.prod_inv.scope, adm.prod_inv.link_id, " )
		.append( "adm.prod_inv.type , adm.prod_inv.start_time, adm.link.scope_id " )
		.append( "FROM adm.prod_inv " )
		.append( "LEFT OUTER JOIN adm.link ON adm.prod_inv.link_id = adm.link.id " )
		.append( "WHERE adm.prod_inv.agent_inv_id = ? " )
		.append( "  AND end_time = " ).append( SqlUtility.printMaxTimestamp() )
		.toString();

	// per commento loadProductInventoryInfo
	private static final String SQL_LOAD_PRODUCT_INVENTORY_INFO_BY_PROD_INV_ID = "SELECT "
		+ "adm.prod_inv.id, adm.prod_inv.component_id, adm.prod_inv.agent_id, adm.prod_inv.branch_id, "
		+ "adm.prod_inv.product_id , adm.prod_inv.agent_inv_id, adm.prod_inv.scope_id, adm.prod_inv.scope, adm.prod_inv.link_id, "
		+ "adm.prod_inv.type , adm.prod_inv.start_time "
		+ "FROM adm.prod_inv "
		+ "WHERE adm.prod_inv.id = ? ";

	// per commento loadAgentInventoryInfo
	private static final String SQL_LOAD_AGENT_INVENTORY_INFO = "SELECT agent_id, customer_id, component_id, scan_time, scope_id, scope, links "
		+ " FROM adm.agent_inv "
		+ " WHERE id = ?";

	// per commento isSimplified
	private static final String SQL_CHECK_LINK_IS_COMPLEX = "  SELECT L.id " 
		+ "  FROM adm.branch B, adm.entitlement E, adm.link L "
		+ " WHERE B.product_id = E.product_id "
		+ "   AND E.inv_status <> 0 "
		+ "   AND B.deleted = 0 "
		+ "   AND B.type IN (10, 11) "
		+ "   AND B.component_id = L.component_id "
		+ "   AND B.id <> L.branch_id "
		+ "   AND E.customer_id = L.customer_id "
		+ "   AND L.id = ? "; // parametro: linkId

	// per commento insertLink
	private static final String SQL_INSERT_LINK = "INSERT INTO adm.link "
		+ "(id, agent_id, component_id, product_id, branch_id, type, scope_id, scope, customer_id,branch_del) "
		+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 0)";

	// per commento: insertProdInv
	private static final String SQL_INSERT_PROD_INV = "INSERT INTO adm.prod_inv "
		+ "(id,agent_id, component_id, product_id, branch_id, type,"
		+ "scope_id, scope, link_id, agent_inv_id,start_time) "
		+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	// per commento deleteLink
	private static final String SQL_DELETE_LINK = "DELETE FROM adm.link WHERE id = ?";

	// per commento closeProductInventoryInfo
	private static final String SQL_UPDATE_PROD_INV_END_TIME = "UPDATE adm.prod_inv SET end_time = ? "
		+ "WHERE id = ?";

	// per commento incrementAgentInvLinksNum
	private static final String SQL_INCREMENT_AGENT_LINKS = "UPDATE adm.agent_inv SET links= links + ? "
		+ "WHERE id = ?";
	
	// data di riferimento usata per aprire e chiudere gli oggetti aggregati per agent e branch
	private Timestamp aggregationDate;

	/** The user creating the links, kept as a property of each new link. */
	private String userName;



	public void fillLinkData( LinkData linkData ) throws SlmException {
		Connection connection = null;

		try {
			connection = SqlUtility.getDirectConnection( "LinkHandler.fillLinkData" );
			fillLinkData( connection, linkData );
			// Commits a read-only unit just to end the direct connection's transaction before it
			// is released.
			connection.commit();
		}
		catch ( SQLException exception ) {
			trace.jlog( "fillLinkData", new StringBuffer().append("Error loading link ").append(linkData.getId()).toString());
			SqlUtility.rollback( connection );
			throw SqlUtility.sqlToSlmException( exception );
		}
		finally {
			SqlUtility.releaseConnection( connection );
		}
	}


	private void fillLinkData( Connection connection, LinkData linkData ) throws SQLException {
		PreparedStatement prepStmt = null;
		ResultSet resultSet = null;
		try {
			/*
			 * SQL_LOAD_LINK_DATA
			 * => id
			 * =>
			 * scope|scope_id|component_id|agent_id|type|branch_id|customer_id|product_id
			 */
			prepStmt = connection.prepareStatement( SQL_LOAD_LINK_DATA );

			SqlUtility.setLong(prepStmt, 1, linkData.getId() );
			resultSet = prepStmt.executeQuery();
			// The link must exist. forceNextResultSet is relied on to move to the single row
			// before the columns are read.
			SqlUtility.forceNextResultSet( resultSet );

			linkData.setScope( SqlUtility.getOptString( resultSet, 1 ) );
			linkData.setScopeId( SqlUtility.getOptChar( resultSet, 2 ) );
			linkData.setComponentId( SqlUtility.getLong( resultSet, 3 ) );
			linkData.setAgentId( SqlUtility.getLong( resultSet, 4) );
			linkData.setBranchType( SqlUtility.getShort( resultSet, 5) );
			linkData.setBranchId( SqlUtility.getLong(resultSet, 6) );
			linkData.setCustomerId( SqlUtility.getLong( resultSet, 7 ) );
			linkData.setProductId( SqlUtility.getLong( resultSet, 8 ) );

			trace.jdata( "fillLinkData", new StringBuffer().append("linkData=").append(linkData).toString() );
		}
		finally {
			SqlUtility.closeResultSet( resultSet );
			SqlUtility.closeStatement( prepStmt );
		}
	}


	/**
	 * Restituisce il numero di product_inv associati al dato link
	 * @param linkId chiave primaria del link
	 * @return numero di product_inv
	 */
	public int countProductInvByLinkId( long linkId ) throws SlmException {
		trace.jtrace( "countProductInvByLinkId", new StringBuffer().append("linkId=").append(linkId).toString());

		// Only rows with the maximum end_time, that is, still open, are counted.
		return sqlCount( SQL_COUNT_PRODUCT_INV_BY_LINK_ID, new long [] { linkId }, null, null );
	}


	/**
	 * Restituisce il numero di link specifici presenti per un dato agent e
	 * component
	 * 
	 * @param agtId agent_id
	 * @param cmpId component_id
	 * @return numero di link specifici
	 */
	public int countSpecificLinkByAgentComponent( long agtId, long cmpId ) throws SlmException {
		trace.jtrace( "countSpecificLinkByAgentComponent", new StringBuffer().append("agentId=").append(agtId).append(", componentId=").append(cmpId).toString());
		return sqlCount( SQL_COUNT_SPECIFIC_BY_AGENT_COMPONENT, new long[] { agtId, cmpId }, null, null );
	}
	

	/**
	 * Restituisce il numero di link specifici presenti per un dato agent,
	 * component e scope_id
	 * 
	 * @param agtId agent_id
	 * @param cmpId component_id
	 * @param scopeId scope_id
	 * @return numero di link specifici
	 */
	public int countSpecificLinkByAgentComponentScopeId( long agtId, long cmpId, String scopeId ) throws SlmException {
		trace.jtrace( "countSpecificLinkByAgentComponent", new StringBuffer().append("agentId=").append(agtId)
				.append(", componentId=").append(cmpId)
				.append(", scopeId=").append(scopeId)
				.toString());
		// Despite the trace name, this counts by scope_id. A null scope_id matches no row under
		// "=".
		return sqlCount( SQL_COUNT_SPECIFIC_BY_AGENT_COMPONENT_SCOPE, new long[] { agtId, cmpId }, new String [] { scopeId }, null );
	}


	/**
	 * Restituisce il numero di link specifici di un dato prodotto presenti per
	 * un dato agent e component
	 * 
	 * @param agtId agent_id
	 * @param cmpId component_id
	 * @param prdId product_id
	 * @return numero di link specifici di un dato prodotto
	 */
	public int countSpecificLinkByAgentComponentProduct( long agtId, long cmpId, long prdId ) throws SlmException {
		trace.jtrace( "countSpecificLinkByAgentComponentProduct", new StringBuffer().append("agtId=").append(agtId).append(",cmpId=").append(cmpId).append(",prdId=").append(prdId).toString());

		return sqlCount( SQL_COUNT_SPECIFIC_BY_AGENT_COMPONENT_PRODUCT, new long[] { agtId, cmpId, prdId }, null, null );
	}


	/**
	 * Restituisce il numero di link generici presenti per un dato agent e
	 * component
	 * 
	 * @param agtId agent_id
	 * @param cmpId component_id
	 * @return numero di link generici
	 */
	public int countGenericLinkByAgentComponent( long agtId, long cmpId ) throws SlmException {
		trace.jtrace( "countGenericLinkByAgentComponent", new StringBuffer().append("agentId=").append(agtId).append(", componentId=").append(cmpId).toString());

		return sqlCount( SQL_COUNT_GENERIC_BY_AGENT_COMPONENT, new long[] { agtId, cmpId }, null, null );
	}


	/**
	 * Restituisce il numero di link generici di un dato prodotto presenti per
	 * un dato agent e component
	 * 
	 * @param agtId agent_id
	 * @param cmpId component_id
	 * @param prdId product_id
	 * @return numero di link generici
	 */
	public int countGenericLinkByAgentComponentProduct( long agtId, long cmpId, long prdId ) throws SlmException {
		trace.jtrace( "countGenericLinkByAgentComponentProduct", new StringBuffer().append("agtId=").append(agtId).append(",cmpId=").append(cmpId).append(",prdId=").append(prdId).toString());

		return sqlCount( SQL_COUNT_GENERIC_BY_AGENT_COMPONENT_PRODUCT, new long[] { agtId, cmpId, prdId }, null, null );
	}


	/**
	 * Find LinkData given an agent
	 * 
	 * @param agtId agent id key
	 * @return the array of LinkData object found
	 */
	public LinkData[] findLinkByAgent( long agtId ) throws SlmException {
		trace.jdebug( "findByAgent", String.valueOf( agtId ) );

		List linkIdList = findActiveLinkByAgent( agtId );
		// The array has one entry per link id, in the order the query returns them.
		LinkData[] linkDescList = new LinkData[linkIdList.size()];
		for (int i = 0; i < linkDescList.length; i++) {
			linkDescList[i] = new LinkData();
			linkDescList[i].setId( ((Long) linkIdList.get( i )).longValue() );
			// Each link is loaded on its own direct connection outside any transaction, so an
			// empty agent gives an empty array.
			fillLinkData( linkDescList[i] );
		}
		return linkDescList;
	}


	/**
	 * crea uno o piu' link, dato un insieme di agent deployment. Se il link e' complesso tenta anche
	 * la creazione di opportuni product_inventory mapping 
	 * 
	 * @param agtBranchData insieme degli agent deployment
	 * @param userName the user creating the links
	 */
	public void createLinks( AgentBranchData[] agtBranchData, String userName ) throws SlmException {
		this.userName = userName;
		// All links are created in one transaction, so one failure rolls back every link in the
		// call.
		Transaction transaction = null;

		// carico i dati dell'agent da basedata NO VALIDATION
		for (int i = 0; i < agtBranchData.length; i++)
			agtBranchData[i].load();

		// Every close and open in this call uses the same reference date. It is read before the
		// transaction and kept in an instance field, so the private methods below depend on it
		// being set first.
		aggregationDate = new Timestamp(AggregationHandler.getLastDateWithAggregationData().getTime());
		
		try {
			transaction = new Transaction( "LinkHandler.createLinks" );

			for (int i = 0; i < agtBranchData.length; i++) {
				createLink( transaction, agtBranchData[i] );
			}
			transaction.commit();
		}
		catch ( SlmException exception ) {
			trace.jlog( "createLinks", "Error creating links" );
			Transaction.rollbackTransaction( transaction );
			throw exception;
		}
		finally {
			Transaction.endTransaction( transaction );
		}
	}


	/**
	 * Elimina uno o piu' link
	 * @param links i link da eliminare
	 */
	public void removeLink( LinkData[] links ) throws SlmException {

		for (int i = 0; i < links.length; i++) {
			// Each link is loaded before the transaction; removeLink then decides between specific
			// and generic from the loaded scope_id.
			links[i].load();
		}

		Transaction transaction = null;

		// Must be set before removeLink(Transaction, LinkData): closeProductInventoryInfo reads
		// it.
		aggregationDate = new Timestamp(AggregationHandler.getLastDateWithAggregationData().getTime());
		try {
			transaction = new Transaction( "LinkHandler.removeLink" );
			for (int i = 0; i < links.length; i++) {
				removeLink( transaction, links[i] );
			}
			transaction.commit();
		}
		catch ( SlmException exception ) {
			trace.jlog( "removeLink", "Error removing links" );
			Transaction.rollbackTransaction( transaction );
			throw exception;
		}
		finally {
			Transaction.endTransaction( transaction );
		}
	}


	/**
	 * Definisce un nuovo deployment di un agent: aggiunge alcuni branch e ne rimuove altri
	 * @param agentId id dell'agent da ridisegnare
	 * @param branchData array contenente le destinazioni dell'agente
	 * @param userName the user defining the deployment
	 */
	public void defineAgentDeployment( long agentId, AgentBranchData[] branchData, String userName ) throws SlmException {
		this.userName = userName;

		// controllo se agt in branch sono i soli a deployed e sono corretti
		// mi faccio dare l'insieme dei linkId per l'agente

		trace.entry( "defineAgentDeployment" );
		if ( trace.isTraceable( 8 ) ) {
			trace.jdata( "defineAgentDeployment", String.valueOf( agentId ) );
			trace.jdata( "defineAgentDeployment", String.valueOf( Arrays.asList( branchData ) ) );
		}

		// Must be set before any link is created or removed below. The same instance field is
		// shared by every public entry point of this object.
		aggregationDate = new Timestamp(AggregationHandler.getLastDateWithAggregationData().getTime());

		// valida gli elementi ricevuti, e solleva eventualmente un'eccezione
		checkDeploymentConsistence( agentId, branchData );


		// carica TUTTI i link per l'agente
		LinkData[] allLinks = findLinkByAgent( agentId );
		// determina se ci sono link da aggiungere
		AgentBranchData[] linksToInsert = getNewLink( branchData, allLinks );
		// determina se ci sono link da eliminare
		LinkData[] linksToDelete = getDeletedLink( branchData, allLinks );

		if ( trace.isTraceable( 8 ) ) {
			trace.jdata( "defineAgentDeployment", new StringBuffer().append("link to insert: ").append(Arrays.asList( linksToInsert )).toString());
			trace.jdata( "defineAgentDeployment", new StringBuffer().append("link to delete: ").append(Arrays.asList( linksToDelete )).toString());
		}

		Transaction transaction = null;
		try {
			transaction = new Transaction( "LinkHandler.defineAgentDeployment" );

			// elimino i link che non servono piu'
			for (int i = 0; i < linksToDelete.length; i++) {
				removeLink( transaction, linksToDelete[i] );
			}

			// creo i nuovi link
			for (int i = 0; i < linksToInsert.length; i++) {
				createLink( transaction, linksToInsert[i] );
			}

			transaction.commit();
			trace.exit( "defineAgentDeployment" );
		}
		catch ( SlmException exception ) {
			trace.jlog( "defineAgentDeployment", "Error defining deployment" );
			Transaction.rollbackTransaction( transaction );
			throw exception;
		}
		finally {
			Transaction.endTransaction( transaction );
		}
	}


	/*
	 * Find an Id list of LinkData associated with an agent
	 * 
	 * @param agtId agent id key
	 * 
	 * @return an Id list of LinkData object found
	 */
	private List findActiveLinkByAgent( long agtId ) throws SlmException {
		return sqlFind( SQL_FIND_LINK_BY_AGENT, new long[] { agtId }, null, null );
	}


	/*
	 * Crea il link tra un agent ed un branch
	 * 
	 * @param transaction
	 * 
	 * @param agtBranchData i dati relativi ad un agent deployment
	 */
	private void createLink( Transaction transaction, AgentBranchData agtBranchData ) throws SlmException {
		trace.jdata( "createLink()", new StringBuffer().append("agtBranchData = ").append(agtBranchData).toString());

		try {
			Connection con = transaction.getConnection();

			// A link with the same agent, branch and scope_id already exists. Creating it again
			// fails the whole transaction.
			Long linkId = getLinkId(con, agtBranchData);
			if (linkId != null) 
				throw new SlmException("CODDB2008E");
			
			if (isSpecificLink(agtBranchData) ) {
				createSpecificLink( con, agtBranchData );
			}
			else {
				createGenericLink( con, agtBranchData );
			}
		}
		catch ( SQLException exception ) {
			trace.jlog( "createLink()", new StringBuffer().append("error creating link ").append(agtBranchData.getAgentId()).append(", ").append(agtBranchData.getBranchId()).toString());
			throw SqlUtility.sqlToSlmException( exception );
		}
	}


	/*
	 * Rimuove il link tra un agent ed un branch
	 * 
	 * @param transaction
	 * 
	 * @param linkData i dati del link da rimuovere
	 */
	private void removeLink( Transaction transaction, LinkData linkData ) throws SlmException {
		trace.jdata( "removeLink()", new StringBuffer().append("linkData = ").append(linkData).toString());

		try {
			Connection con = transaction.getConnection();

			// The kind of link is decided by scope_id alone: non-null is specific, null is
			// generic.
			if ( linkData.getScopeId() != null ) {
				removeSpecificLink( con, linkData );
			}
			else {
				removeGenericLink( con, linkData );
			}
		}
		catch ( SQLException exception ) {
			trace.jlog( "removeLink()", new StringBuffer().append("error removing link ").append(linkData.getId()).toString());
			throw SqlUtility.sqlToSlmException( exception );
		}
	}


	/*
	 * Determina se l'AgentBranchData rappresenta uno specific link
	 */
	private static boolean isSpecificLink( AgentBranchData agtBrchData ) {
		return agtBrchData.getScopeId() != null;
	}


	/*
	 * Recupera l'id di un possibile link esistente
	 */
	private Long getLinkId( Connection connection, AgentBranchData agtBranchData ) throws SQLException {
		PreparedStatement pstLinkId = null;
		ResultSet rsLinkId = null;
		Long linkId = null;
		try {
			pstLinkId = connection.prepareStatement( isSpecificLink( agtBranchData ) ? SQL_FIND_LINK_BY_AGENT_BRANCH_SCOPE : SQL_FIND_GENERIC_LINK_BY_AGENT_BRANCH );
			SqlUtility.setLong( pstLinkId, 1, agtBranchData.getAgentId() );
			SqlUtility.setLong( pstLinkId, 2, agtBranchData.getBranchId() );
			if ( isSpecificLink( agtBranchData ) )
				SqlUtility.setOptString( pstLinkId, 3, agtBranchData.getScopeId() );

			rsLinkId = pstLinkId.executeQuery();
			// Only the first matching id is returned. No row means no link; a null scope_id is
			// looked up with IS NULL, so generic links are found too.
			if ( rsLinkId.next() ) {
				linkId = SqlUtility.getOptLong( rsLinkId, 1 );
			}
			trace.jdata( "getLinkId", new StringBuffer().append("LinkId = ").append(linkId).toString());
			return linkId;
		}
		finally {
			SqlUtility.closeResultSet( rsLinkId );
			SqlUtility.closeStatement( pstLinkId );
		}
	}


	/*
	 * Definisce un specific link
	 * 
	 * @param connection la connessione corrente
	 * 
	 * @param agtBranchData la descrizione dell'agent deployment
	 */
	private void createSpecificLink( Connection connection, AgentBranchData agtBranchData ) throws SQLException {

		// define new link
		long linkId = insertLink( connection, agtBranchData );

		Long agentInvId = getAgentInventoryId( connection, agtBranchData );

		if ( agentInvId != null ) {
			int newProdInvNum = 0;
			AgentInventoryInfo agentInvData = loadAgentInventoryInfo( connection, agentInvId.longValue() );

			// A null links column means the agent_inv row has not been processed yet. No prod_inv
			// row is created then, and the link stays in adm.link without inventory.
			if ( agentInvData.links != null ) {

				// verifica se esiste un generic link
				// che abbia stesso target element type
				List prodInvIds = loadProductInventoryInfoList( connection, agentInvId.longValue() );
				for (Iterator it = prodInvIds.iterator(); it.hasNext();) {
					ProductInventoryInfo prodInvData = (ProductInventoryInfo) it.next();
					trace.jdata("createSpecificLink", new StringBuffer().append("already present generic inventoy: ").append(prodInvData).toString());

					boolean entaitlementType = (agtBranchData.getBranchType() == 20);
					// XOR
					boolean linkHasSameBranchTypeOfGeneric = !(entaitlementType ^ (prodInvData.type == 20));

					// XOR e' il complemento all'uguaglianza
					if ( prodInvData.linkScopeId == null && linkHasSameBranchTypeOfGeneric ) {
						// hanno stesso targhet element e stesso assegnato
						// controllo che entrambi siano entitlement od entrambi
						// non-entitlement.
						closeProductInventoryInfo( connection, prodInvData );
						trace.jdebug( "createSpecificLink", "close inventory associated to an overloaded generic link" );

						// se il componente reale non era entitlement
						if ( prodInvData.type != 20 ) {
							// tolgo uno dalla nPI incrementata perche' 'e stato
							// chiuso un product_inventory
							newProdInvNum--;
						}
					}
				}

				insertProdInv( connection, agtBranchData, linkId, agentInvData );

				// se stesso targhet element allora aggiungo alla fine il
				// valore di newProdInvNum
				if (agtBranchData.getBranchType() != 20) newProdInvNum++;

				// One UPDATE with the net delta instead of one per change. A delta of 0 still runs
				// the statement and leaves the value as it is.
				incrementAgentInvLinksNum( connection, agentInvId.longValue(), newProdInvNum );
			}
			else {
				trace.jtrace( "createSpecificLink", new StringBuffer().append("the agentInvId ").append(agentInvData.agentInvId).append(" has not been processed by the core!!").toString());
			}
		}
		else {
			trace.jtrace( "createSpecificLink", new StringBuffer().append("the specific link (").append(linkId).append(") just created haven't any inventory associated").toString());
		}
	}


	/*
	 * Definisce un generic link
	 * 
	 * @param connection la connessione corrente
	 * 
	 * @param agtBranchData la descrizione dell'agent deployment
	 */
	private void createGenericLink( Connection connection, AgentBranchData agtBranchData ) throws SQLException {

		// define new link
		long linkId = insertLink( connection, agtBranchData );


		// Only agent_inv rows with a non-null links value and no specific link of the same kind
		// (type 20 or not) on their scope_id get a prod_inv row for the new generic link.
		List agentInvRowsToChange = getNotSpecificAgentInvRows( connection, agtBranchData );

		// faccio un aggregazione relativa ad ognuno di essi
		for (Iterator it = agentInvRowsToChange.iterator(); it.hasNext();) {
			Long agentInvId = (Long) it.next();

			AgentInventoryInfo agentInvData = loadAgentInventoryInfo( connection, agentInvId.longValue() );
			trace.jdata("createGenericLink", new StringBuffer().append("found eligible inventory: ").append(agentInvData).toString());			
			insertProdInv( connection, agtBranchData, linkId, agentInvData );

			// solo i link non entitlement sono contati in agent_inv.links
			if ( agtBranchData.getBranchType() != 20 )
				incrementAgentInvLinksNum( connection, agentInvId.longValue(), 1 );
		}
	}


	/*
	 * Rimuove un generic link
	 * 
	 * @param connection la connessione corrente
	 * 
	 * @param linkData i dati del link corrente
	 */
	private void removeGenericLink( Connection connection, LinkData linkData ) throws SQLException {
		// find al product_inventory associated with this link
		List prodInvIds = getLinkedProdInv( connection, linkData.getId() );
		for (Iterator it = prodInvIds.iterator(); it.hasNext();) {
			Long prodInvIdObj = (Long) it.next();

			ProductInventoryInfo prodInvData = loadProductInventoryInfo( connection, prodInvIdObj.longValue() );
			
			trace.jdata("removeGenericLink", new StringBuffer().append("closing inventory: ").append(prodInvData).toString());
			
			
			closeProductInventoryInfo( connection, prodInvData );
			
			// Mirrors createGenericLink: type-20 links were never counted in agent_inv.links, so
			// only non-20 links give back one per closed row.
			if ( linkData.getBranchType() != 20 )
				incrementAgentInvLinksNum( connection, prodInvData.agentInvId, -1 );
		}
		// and delete the link
		deleteLink( connection, linkData.getId() );
	}


	/*
	 * Rimuove uno specific link
	 * 
	 * @param connection la connessione corrente
	 * 
	 * @param linkData i dati del link corrente
	 */
	private void removeSpecificLink( Connection connection, LinkData linkData ) throws SQLException {
		List prodInvIds = getLinkedProdInv( connection, linkData.getId() );

		// The link row is deleted before the valid links are searched. Otherwise getValidLinks
		// would still find this specific link through scope_id and would keep generic links from
		// being re-attached to its agent_inv.
		deleteLink( connection, linkData.getId() );

		for (Iterator it = prodInvIds.iterator(); it.hasNext();) {

			Long prodInvIdObj = (Long) it.next();
			ProductInventoryInfo prodInvData = loadProductInventoryInfo( connection, prodInvIdObj.longValue() );
			trace.jdata("removeSpecificLink", new StringBuffer().append("closing inventory: ").append(prodInvData).toString());
						
			closeProductInventoryInfo( connection, prodInvData );

			// for this agent_inventory, i need to valuate all links and
			// aggregation
			int newProdInvNum = 0;
			if ( prodInvData.type != 20 )
				newProdInvNum--;

			// Only links of the same kind as the removed one (type 20 or not) are looked at,
			// matching the split used when the specific link was created.
			List validLinks = getValidLinks( connection, prodInvData.agentInvId, linkData.getBranchType() );
			if ( ! validLinks.isEmpty() ) {
				AgentInventoryInfo agentInvData = loadAgentInventoryInfo( connection, prodInvData.agentInvId );

				for (Iterator itVL = validLinks.iterator(); itVL.hasNext();) {

					Long linkIdObj = (Long) itVL.next();
					trace.jdebug( "removeSpecificLink", new StringBuffer().append("associate existing link ").append(linkIdObj).append(" to agent inventory rows: ").append(prodInvData.agentInvId).toString());

					LinkData ld = new LinkData( linkIdObj.longValue() );
					fillLinkData( connection, ld );

					// A generic link has no scope_id. A specific link with a matching scope_id
					// already owns its own prod_inv row, so nothing is inserted for it.
					if ( ld.getScopeId() == null ) {
						// generic link: non e' ancora mappato su questo agent_inventory
						AgentBranchData agtBranchData = createAgentBranchData( ld, agentInvData.agentId );

						// insert a new product_inventory associated
						trace.jtrace( "removeSpecificLink", new StringBuffer().append("creating prod_inv for agent_inv.id= ").append(agentInvData.agentId).append(", and link ").append(linkIdObj).toString());

						insertProdInv( connection, agtBranchData, linkIdObj.longValue(), agentInvData );

						if ( agtBranchData.getBranchType() != 20 )
							newProdInvNum++;
					}
					else {
						trace.jdebug( "removeSpecificLink", new StringBuffer().append("the link ").append(linkIdObj).append(" is specific, so it is already mapped").toString());
					}
				}
			}
			// Runs even when no valid link was found, so the -1 for a closed non-20 row is always
			// applied.
			incrementAgentInvLinksNum( connection, prodInvData.agentInvId, newProdInvNum );
		}
	}


	/*
	 * Inserisce un nuovo link
	 * 
	 * @param connection la connessione corrente
	 * 
	 * @param agtBranchData la descrizione dell'agent deployment
	 */
	private long insertLink( Connection connection, AgentBranchData agtBranchData ) throws SQLException {
		PreparedStatement pstLink = null;
		try {
			// The id comes from OidGenerator before the insert; branch_del is fixed to 0 by the
			// statement.
			long linkId = OidGenerator.getInstance().getNextId( "adm.link" );
			trace.jdata( "insertLink", new StringBuffer().append("Inserting link : ").append(linkId).toString());

			pstLink = connection.prepareStatement( SQL_INSERT_LINK );
			// 1)id 2)agent_id 3)component_id 4)product_id
			// 5)branch_id,
			// 6)type 7)scope_id 8)scope 9)customer_id
			SqlUtility.setLong( pstLink, 1, linkId );
			SqlUtility.setLong( pstLink, 2, agtBranchData.getAgentId() );
			SqlUtility.setLong( pstLink, 3, agtBranchData.getComponentId() );
			SqlUtility.setLong(pstLink, 4, agtBranchData.getProductId() );
			SqlUtility.setLong( pstLink, 5, agtBranchData.getBranchId() );
			SqlUtility.setShort(pstLink, 6, agtBranchData.getBranchType() );
			SqlUtility.setOptString(pstLink, 7, agtBranchData.getScopeId() );
			SqlUtility.setOptString(pstLink, 8, agtBranchData.getScope() );
			SqlUtility.setLong( pstLink, 9, agtBranchData.getCustomerId() );

			pstLink.executeUpdate();

			// The creating user is kept as a property of the link.
			new BasePropertyHandler().insertLinkProperty( linkId, userName, connection );
			
			return linkId;
		}
		finally {
			SqlUtility.closeStatement( pstLink );
		}
	}


	/**
	 * Modify a ProductInventoryInfo entity, assigning 'endTime' field
	 * 
	 * @param connection the current connection
	 * @param prodInvData the product inventory to close
	 */
	private void closeProductInventoryInfo( Connection connection, ProductInventoryInfo prodInvData ) throws SQLException {
		PreparedStatement pstProdInv = null;
		try {
			pstProdInv = connection.prepareStatement( SQL_UPDATE_PROD_INV_END_TIME );
			// 1)end_time 2)id

			SqlUtility.setGmtTimestamp(pstProdInv, 1, aggregationDate.before(prodInvData.startTime) ? prodInvData.startTime : aggregationDate);			
			SqlUtility.setLong(pstProdInv, 2, prodInvData.prodInvId );

			pstProdInv.executeUpdate();
		}
		finally {
			SqlUtility.closeStatement( pstProdInv );
		}
	}


	/*
	 * Elimina un link
	 * 
	 * @param connection la connessione corrente
	 * 
	 * @param linkId la chiave del link da eliminare
	 */
	private void deleteLink( Connection connection, long linkId ) throws SQLException {
		PreparedStatement pstLink = null;
		try {
			pstLink = connection.prepareStatement( SQL_DELETE_LINK );
			// 1)id
			SqlUtility.setLong( pstLink, 1, linkId );

			pstLink.executeUpdate();
		}
		finally {
			SqlUtility.closeStatement( pstLink );
		}
	}


	/**
	 * Increment the links number to AgentInventory
	 */
	private void incrementAgentInvLinksNum( Connection connection, long agentInvId, int delta ) throws SQLException {
		PreparedStatement stmt = null;
		try {
			stmt = connection.prepareStatement( SQL_INCREMENT_AGENT_LINKS );

			// 1)delta 2)id
			SqlUtility.setInt( stmt, 1, delta );
			SqlUtility.setLong( stmt, 2, agentInvId );
			stmt.executeUpdate();
		}
		finally {
			SqlUtility.closeStatement( stmt );
		}
	}


	/**
	 * 
	 * a partire dai dati in input si genera una nuova product_inventory di chiave 'productInvId'.
	 * 
	 * @param connection la connessione corrente
	 * @param agtBranchData agent deployment da aggregare
	 * @param linkId id della relazione tra l'agent di cui fa parte l'agent deployment ed il branch
	 * @param agtInvData l'agent_inventory associato
	 */
	private void insertProdInv( Connection connection, AgentBranchData agtBranchData, long linkId, AgentInventoryInfo agtInvData ) throws SQLException {
		PreparedStatement pstProdInvInsert = null;

		try {
			long productInvId = OidGenerator.getInstance().getNextId( "adm.prod_inv" );

			Timestamp startTime;
			
			// The start time is the later of the scan time and aggregationDate, so a new row never
			// opens inside a period that already has aggregated data.
			if (agtInvData.scanTime.before(aggregationDate))
				startTime = aggregationDate;
			else 
				startTime = agtInvData.scanTime;

			
			trace.jdata("insert", "Inserting product inventory:", productInvId);
			pstProdInvInsert = connection.prepareStatement(SQL_INSERT_PROD_INV);
			// 1)id 2)agent_id 3)component_id 4)product_id 5)branch_id,
			// 6)type 7)scope_id 8)scope 9)link_id 10)agent_inv_id 11)start_time
			SqlUtility.setLong(pstProdInvInsert, 1, productInvId);
			SqlUtility.setLong(pstProdInvInsert, 2, agtBranchData.getAgentId() );
			SqlUtility.setLong(pstProdInvInsert, 3, agtBranchData.getComponentId() );
			SqlUtility.setLong(pstProdInvInsert, 4, agtBranchData.getProductId());
			SqlUtility.setLong(pstProdInvInsert, 5, agtBranchData.getBranchId());
			SqlUtility.setShort(pstProdInvInsert, 6, agtBranchData.getBranchType() );
			// scope_id and scope come from the agent_inv row, not from the link. For a generic
			// link this gives the row the inventory's own scope.
			SqlUtility.setOptString(pstProdInvInsert, 7, agtInvData.scopeId );
			SqlUtility.setOptString(pstProdInvInsert, 8, agtInvData.scope );
			SqlUtility.setLong(pstProdInvInsert, 9, linkId);
			SqlUtility.setLong(pstProdInvInsert, 10, agtInvData.agentInvId );
			SqlUtility.setGmtTimestamp(pstProdInvInsert, 11, startTime);

			pstProdInvInsert.executeUpdate();
		}
		finally {
			SqlUtility.closeStatement(pstProdInvInsert);
		}
	}


	/*
	 * recupera la chiave relativa al record di agent_inv
	 * 
	 * @param connection la connessione corrente
	 * 
	 * @param agtBranchData la descrizione dell'agent deployment
	 */

	private Long getAgentInventoryId( Connection connection, AgentBranchData agtBranchData ) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		Long agentInventoryId = null;

		try {
			// associamo riga agent_inv se esiste
			stmt = connection.prepareStatement( SQL_GET_SPECIFIC_AGENT_INVENTORY_ID );
			// 1)agent_id 2)component_id 3)scope_id
			SqlUtility.setLong( stmt, 1, agtBranchData.getAgentId() );
			SqlUtility.setLong( stmt, 2, agtBranchData.getComponentId() );
			SqlUtility.setOptString( stmt, 3, agtBranchData.getScopeId() );

			resultSet = stmt.executeQuery();
			// Only the first row is used if several match. With no row, or a null scope_id that
			// matches nothing under "=", null is returned.
			if ( resultSet.next() )
				agentInventoryId = SqlUtility.getOptLong( resultSet, 1 );

			return agentInventoryId;
		}
		finally {
			SqlUtility.closeResultSet( resultSet );
			SqlUtility.closeStatement( stmt );
		}
	}


	/**
	 * Recupera gli agent_inventory che non e' associato a link specifici, ossia che possono supportare altri link.
	 * 
	 * In caso un link sia di branch di tipo non entitlement, restituisce tutti gli agent_inventory senza link
	 * di tipo non-entitlement.
	 * 
	 * In caso un link sia del branch di tipo entitlement, restituisce tutti gli agent_inventory senza link
	 * di tipo entitlement.
	 */
	private List getNotSpecificAgentInvRows( Connection connection, AgentBranchData agtBranchData ) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet resultSet = null;

		String sqlSelect;
		// Type 20 is checked against specific links of type 20 only, and any other type against
		// specific links that are not type 20.
		if (agtBranchData.getBranchType() == 20) {
			sqlSelect = SQL_GET_NOT_SPECIFIC_MANAGED_AGENT_INVENTORY_ID;
		} else {
			sqlSelect = SQL_GET_NOT_SPECIFIC_NOT_MANAGED_AGENT_INVENTORY_ID;
		}
		
		try {
			List agentInvRows = new ArrayList( 1 );
			
			stmt = connection.prepareStatement( sqlSelect );
			SqlUtility.setLong( stmt, 1, agtBranchData.getAgentId() );
			SqlUtility.setLong( stmt, 2, agtBranchData.getComponentId() );

			resultSet = stmt.executeQuery();
			while ( resultSet.next() ) {
				agentInvRows.add( SqlUtility.getOptLong( resultSet, 1 ) );
			}

			trace.jdata( "getNotSpecificAgentInvRows", new StringBuffer().append("these rows are not resolved by specific links: ").append(agentInvRows).toString());
			return agentInvRows;
		}
		finally {
			SqlUtility.closeResultSet( resultSet );
			SqlUtility.closeStatement( stmt );
		}
	}


	/*
	 * Recupera i product_inventory aperti associati al link
	 * 
	 * @param connection la connessione corrente
	 * 
	 * @param linkId la chiave del link
	 */
	private List getLinkedProdInv( Connection connection, long linkId ) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet resultSet = null;

		try {
			List prodInvIds = new ArrayList( 1 );
			stmt = connection.prepareStatement( SQL_GET_PRODUCT_INV_BY_LINK_ID );
			SqlUtility.setLong( stmt, 1, linkId );

			resultSet = stmt.executeQuery();
			while ( resultSet.next() ) {
				prodInvIds.add( SqlUtility.getOptLong( resultSet, 1 ) );
			}

			trace.jdata( "getLinkedProdInv", new StringBuffer().append("for the link ").append(linkId).append(", linked prod_inv: ").append(prodInvIds).toString());
			return prodInvIds;
		}
		finally {
			SqlUtility.closeResultSet( resultSet );
			SqlUtility.closeStatement( stmt );
		}
	}


	/*
	 * WARNING: il parametro <tt>type</tt> e' il type dell'agentBranchData
	 * @param connection la connessione corrente
	 * 
	 * @param agentInvId la chiave dell'agent_inventory
	 * 
	 * @param type il tipo del branch
	 */
	private List getValidLinks( Connection connection, long agentInvId, short type ) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet resultSet = null;

		String sqlSelect;
		// Picks the query of the same kind as the removed link, so a specific link only frees
		// generic links of its own kind.
		if (type == 20) {
			sqlSelect = SQL_GET_APPLIABLE_MANAGED_LINKS_BY_AGENT_ID;
		} else {
			sqlSelect = SQL_GET_APPLIABLE_NOT_MANAGED_LINKS_BY_AGENT_ID;
		}
		
		try {
			List linkIds = new ArrayList( 1 );
			stmt = connection.prepareStatement( sqlSelect );
			SqlUtility.setLong( stmt, 1, agentInvId );

			resultSet = stmt.executeQuery();
			while ( resultSet.next() ) {
				linkIds.add( SqlUtility.getOptLong( resultSet, 1 ) );
			}

			trace.jdata( "getValidLinks", new StringBuffer().append("for the agent_inv ").append(agentInvId).append(", valid links are: ").append(linkIds).toString());
			return linkIds;
		}
		finally {
			SqlUtility.closeResultSet( resultSet );
			SqlUtility.closeStatement( stmt );
		}
	}


	/*
	 * Crea un AgentBranchData
	 */
	private AgentBranchData createAgentBranchData( LinkData linkData, long agentId ) {
		AgentBranchData ab = new AgentBranchData();
		ab.setAgentId( agentId );
		ab.setComponentId( linkData.getComponentId() );
		ab.setProductId( linkData.getProductId() );
		ab.setBranchId( linkData.getBranchId() );
		ab.setBranchType( linkData.getBranchType() );

		return ab;
	}


	/*
	 * Legge i dati di un agent_inventory
	 * 
	 * @param connection la connessione corrente
	 * 
	 * @param agentInvId la chiave
	 */
	private AgentInventoryInfo loadAgentInventoryInfo( Connection connection, long agentInvId ) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		try {
			stmt = connection.prepareStatement( SQL_LOAD_AGENT_INVENTORY_INFO );
			SqlUtility.setLong( stmt, 1, agentInvId );

			resultSet = stmt.executeQuery();
			// Expects exactly one row for the key. The fields below are read without a further
			// check.
			SqlUtility.forceNextResultSet( resultSet );

			// agent_id|customer_id|component_id|scan_time|scope_id|scope|links
			AgentInventoryInfo data = new AgentInventoryInfo();
			data.agentInvId = agentInvId;
			data.agentId = resultSet.getLong( 1 );
			data.customerId = resultSet.getLong( 2 );
			data.componentId = resultSet.getLong( 3 );
			data.scanTime = SqlUtility.getGmtTimestamp( resultSet, 4 );
			data.scopeId = SqlUtility.getOptString( resultSet, 5 );
			data.scope = SqlUtility.getOptString( resultSet, 6 );
			// Kept as an Integer so null stays different from 0; callers use null to mean that the
			// row has not been processed.
			data.links = SqlUtility.getOptInt( resultSet, 7 );

			return data;
		}
		finally {
			SqlUtility.closeResultSet( resultSet );
			SqlUtility.closeStatement( stmt );
		}
	}


	private List loadProductInventoryInfoList( Connection connection, long agentInvId ) throws SQLException {
		List prodInvDataList = new ArrayList( 1 );

		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		try {
			stmt = connection.prepareStatement( SQL_LOAD_PRODUCT_INVENTORY_INFO_BY_AGENT_INV_ID );
			SqlUtility.setLong( stmt, 1, agentInvId );

			resultSet = stmt.executeQuery();
			while ( resultSet.next() ) {

				ProductInventoryInfo data = fetchProductInventoryResultSet( resultSet );
				// Column 12 is the joined link's scope_id. It stays null when the link is generic
				// and also when the outer join finds no link.
				data.linkScopeId = SqlUtility.getOptString( resultSet, 12 );

				prodInvDataList.add( data );
			}
		}
		finally {
			SqlUtility.closeResultSet( resultSet );
			SqlUtility.closeStatement( stmt );
		}
		return prodInvDataList;
	}


	/*
	 * Legge i dati di un product_inventory
	 * 
	 * @param connection la connessione corrente
	 * 
	 * @param prodInvId la chiave
	 */
	private ProductInventoryInfo loadProductInventoryInfo( Connection connection, long prodInvId ) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
		try {
			stmt = connection.prepareStatement( SQL_LOAD_PRODUCT_INVENTORY_INFO_BY_PROD_INV_ID );
			SqlUtility.setLong( stmt, 1, prodInvId );

			resultSet = stmt.executeQuery();
			SqlUtility.forceNextResultSet( resultSet );

			return fetchProductInventoryResultSet( resultSet );
		}
		finally {
			SqlUtility.closeResultSet( resultSet );
			SqlUtility.closeStatement( stmt );
		}
	}


	/**
	 * lettura dal response set di adm.prod_inv relativamente ad un inventory
	 * 
	 * @param resultSet resultSet contenente il dato
	 * @return l'information da fetchare
	 */
	private ProductInventoryInfo fetchProductInventoryResultSet( ResultSet resultSet ) throws SQLException {
		ProductInventoryInfo prodInvData = new ProductInventoryInfo();
		// id|component_id|agent_id|branch_id|product_id|agent_inv_id|scope_id|scope|link_id|type|start_time

		prodInvData.prodInvId = resultSet.getLong( 1 );
		prodInvData.componentId = resultSet.getLong( 2 );
		prodInvData.agentId = resultSet.getLong( 3 );
		prodInvData.branchId = resultSet.getLong( 4 );
		prodInvData.productId = resultSet.getLong( 5 );
		prodInvData.agentInvId = resultSet.getLong( 6 );
		prodInvData.scopeId = SqlUtility.getOptString( resultSet, 7 );
		prodInvData.scope = SqlUtility.getOptString( resultSet, 8 );
		prodInvData.linkId = SqlUtility.getOptLong( resultSet, 9 );
		prodInvData.type = SqlUtility.getShort( resultSet, 10 );
		prodInvData.startTime = SqlUtility.getGmtTimestamp( resultSet, 11 );

		return prodInvData;
	}

	
	/*
	 * secondo assunto['assertion'] che esegue il seguente controllo: 1)
	 * tutti i branch sono "complessi" 2) l'elemento passato appartiene all'agente in
	 * questione 3) nessun branch del link e' stato cancellato
	 */
	private void checkDeploymentConsistence( long agentId, AgentBranchData[] agtBranchDataList ) throws SlmException {

		Agent agent = new Agent();
		agent.load( agentId ); // esista

		for (int i = 0; i < agtBranchDataList.length; i++) {
			// Every deployment gets the agent's customer, which insertLink writes into
			// adm.link.customer_id.
			agtBranchDataList[i].setCustomerId( agent.getCustomerOid() );
			checkDeploymentConsistence( agentId, agtBranchDataList[i] ); // sanity
																			// check
		}
	}


	/*
	 * mette un <tt>branch_type</tt> sull'oggetto per non doverlo ricaricare
	 */
	private void checkDeploymentConsistence( long agentId, AgentBranchData agtBranchData ) throws SlmException {

		// Every element must belong to the agent being redefined. Any mismatch aborts the whole
		// request before anything is written.
		if ( agentId != agtBranchData.getAgentId() ) {
			trace.jlog( "checkDeploymentConsistence", new StringBuffer().append("agentId not consistent (").append(agentId).append(", ").append(agtBranchData).append(")").toString());
			throw new SlmException( "CODDB2001E" );
		}

		Branch branch = new Branch();
		branch.load( agtBranchData.getBranchId() );

		if ( !branch.isComplex() ) {
			// il branch non e' complesso
			trace.jlog( "checkDeploymentConsistence", new StringBuffer().append("branch is not complex (").append(agtBranchData).append(")").toString());
			throw new SlmException( "CODDB2001E" );
		}

		if ( branch.deleted() ) {
			// il branch e' stato cancellato
			trace.jlog( "checkDeploymentConsistence", new StringBuffer().append("branch has been deleted (").append(agtBranchData).append(")").toString());
			throw new SlmException( "CODDB2001E" );
		}

		// The branch type is taken from the loaded branch rather than from the caller, so later
		// checks on type 20 use the stored value.
		agtBranchData.setBranchType( branch.getType() ); // faccio qui per ora
															// perche' il branch
															// l' ho caricato
	}


	/*
	 * cerca l'insieme dei link da aggiungere
	 */
	private AgentBranchData[] getNewLink( AgentBranchData[] agtBranchData, LinkData[] allLinks ) {

		boolean found, linkArray[] = new boolean[agtBranchData.length];
		int linkToInsertCount = 0;

		for (int i = 0; i < agtBranchData.length; ++i) {
			found = false;
			// A deployment matches an existing link on branch_id plus scope_id. optEqualsTo is
			// used so that two null scope_ids count as equal.
			for (int j = 0; !found && j < allLinks.length; ++j) {
				found = ( agtBranchData[i].getBranchId() == allLinks[j].getBranchId()
					&& DbUtility.optEqualsTo( agtBranchData[i].getScopeId(), allLinks[j].getScopeId() ) );
			}
			// Marks for insertion only when no link matches. Duplicates in the input are each
			// inserted and then fail on the duplicate check.
			linkArray[i] = !found;
			if ( linkArray[i] )
				linkToInsertCount++;
		}

		int k = 0;
		AgentBranchData[] linkToInsert = new AgentBranchData[linkToInsertCount];
		for (int i = 0; i < agtBranchData.length; ++i) {
			if ( linkArray[i] )
				linkToInsert[k++] = agtBranchData[i];
		}

		return linkToInsert;
	}


	/*
	 * crea l'insieme di link da cancellare IPOTESI: 1) tutti i tipi in
	 * <tt>agtBranchData</tt> sono stati valorizzati
	 */
	private LinkData[] getDeletedLink( AgentBranchData[] agtBranchData, LinkData[] allLinks ) throws SlmException {

		boolean found, linkArray[] = new boolean[allLinks.length];
		int linkToDeleteCount = 0;

		for (int i = 0; i < allLinks.length; ++i) {
			found = false;
			for (int j = 0; !found && j < agtBranchData.length; ++j) {
				found = ( allLinks[i].getBranchId() == agtBranchData[j].getBranchId()
					&& DbUtility.optEqualsTo( allLinks[i].getScopeId(), agtBranchData[j].getScopeId() ) );
			}

			// A link missing from the requested deployment is kept when isSimplified is true, that
			// is, when no other valid branch of type 10 or 11 exists for its customer and
			// component.
			if ( !found && !isSimplified( allLinks[i] ) ) {
				linkArray[i] = true;
				linkToDeleteCount++;
			}
		}

		int k = 0;
		LinkData[] linkToDelete = new LinkData[linkToDeleteCount];
		for (int i = 0; i < allLinks.length; ++i) {
			if ( linkArray[i] )
				linkToDelete[k++] = allLinks[i];
		}

		return linkToDelete;
	}


	/*
	 * verifica se c'e' piu' di un branch valido (sono valido entitlement e
	 * conmponent) per un particolare customer identificato da: 1)
	 * component_id 2) customer_id
	 */
	private boolean isSimplified( LinkData linkData ) throws SlmException {
		trace.jdebug( "isSimplified", new StringBuffer().append("linkId=").append(linkData.getId()).toString());

		// il controllo non va fatto su MANAGED_LINK
		if ( linkData.getBranchType() == 20 )
			return false;

		// bisogna verificare gli altri branch di tipo 10 e 11
		// per lo stesso customer
		return !sqlCheck( SQL_CHECK_LINK_IS_COMPLEX, new long[] { linkData.getId() }, null, null );
	}

}
