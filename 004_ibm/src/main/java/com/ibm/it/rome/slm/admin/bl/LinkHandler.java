package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbAccess;
import com.ibm.it.rome.slm.admin.report.AgentBranchData;
import com.ibm.it.rome.slm.admin.report.LinkData;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.admin.bl.BasePropertyBO;
import com.ibm.license.mgmt.admin.dal.EntitlementDAO;
import com.ibm.license.mgmt.admin.dal.InventoryHandlerDAO;
import com.ibm.license.mgmt.admin.db.DbUtility;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.system.SqlUtilityForExceptions;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/*
 * In this database modification section are reported
 * the touched entity of Adm database.
 * For each touched entity is listed a sequential list
 * (starting by 1) of all the SQL that impact it.
 *
 * agent_inv
 * ---------
 * adm.link:
 *  1. createSpecificLink
 *  2. createGenericLink
 *  3. removeSpecificLink
 *  4. removeGenericLink
 *
 * link
 * ----
 * adm.link:
 *  1. insertLink
 *  2. deleteLink
 *
 * prod_inv
 * --------
 * adm.link:
 *  1. createSpecificLink
 *  2. createGenericLink
 *  3. removeSpecificLink
 *  4. removeGenericLink
 *
 */

/**
 * The LinkHandler is in charge of managing links between base products and the
 * hardware on which they have been deployed.
 */
public class LinkHandler extends DbAccess {

    // --------------------
    // Statics properties
    // --------------------

    /** Print trace to Log File */
    private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(LinkHandler.class);

    /** Load link data */
    private final static String SQL_LOAD_LINK_DATA = "SELECT scope, scope_id, component_id, agent_id, type, branch_id, customer_id, product_id FROM adm.link WHERE id = ?";

    /** Find link by agent */
    private final static String SQL_FIND_LINK_BY_AGENT = "SELECT id FROM adm.link WHERE agent_id = ?";

    /** Find link by agent, branch and scope. */
    private final static String SQL_FIND_LINK_BY_AGENT_BRANCH_SCOPE = "SELECT id FROM adm.link WHERE agent_id = ? "
            + "  AND branch_id = ? "
            + "  AND scope_id = ? ";

    /** Find generic link by agent and branch. */
    private final static String SQL_FIND_GENERIC_LINK_BY_AGENT_BRANCH = "SELECT id FROM adm.link WHERE agent_id = ? "
            + "  AND branch_id = ? "
            + "  AND scope_id IS NULL ";

    /** Count number of product inventories for a given link */
    private final static String SQL_COUNT_PRODUCT_INV_BY_LINK_ID = "SELECT COUNT(id) FROM adm.prod_inv WHERE link_id = ? "
            + "  AND end_time = " + SqlUtility.printMaxTimestamp();

    /** Count number of specific link currently present */
    private final static String SQL_COUNT_SPECIFIC_BY_AGENT_COMPONENT = "SELECT COUNT(id) FROM adm.link WHERE agent_id = ? "
            + "  AND component_id = ? "
            + "  AND scope_id IS NOT NULL "
            + "  AND branch_del = 0";

    /** Count number of specific link currently present for an agent-scope */
    private final static String SQL_COUNT_SPECIFIC_BY_AGENT_COMPONENT_SCOPE = "SELECT COUNT(id) FROM adm.link WHERE agent_id = ? "
            + "  AND component_id = ? "
            + "  AND scope_id = ? "
            + "  AND branch_del = 0";

    /** Count number of specific link currently present for a specific product */
    private final static String SQL_COUNT_SPECIFIC_BY_AGENT_COMPONENT_PRODUCT = "SELECT COUNT(id) FROM adm.link WHERE agent_id = ? "
            + "  AND component_id = ? "
            + "  AND product_id = ? "
            + "  AND scope_id IS NOT NULL "
            + "  AND branch_del = 0";

    /** Count number of generic link currently present */
    private final static String SQL_COUNT_GENERIC_BY_AGENT_COMPONENT = "SELECT COUNT(id) FROM adm.link WHERE agent_id = ? "
            + "  AND component_id = ? "
            + "  AND scope_id IS NULL "
            + "  AND branch_del = 0";

    /** Count number of generic link currently present for a specific product */
    private final static String SQL_COUNT_GENERIC_BY_AGENT_COMPONENT_PRODUCT = "SELECT COUNT(id) FROM adm.link WHERE agent_id = ? "
            + "  AND component_id = ? "
            + "  AND product_id = ? "
            + "  AND scope_id IS NULL "
            + "  AND branch_del = 0";

    /** Get agent inventory row associated to an agent/component/scope. */
    private final static String SQL_GET_SPECIFIC_AGENT_INVENTORY_ID = "SELECT id FROM adm.agent_inv WHERE agent_id = ? "
            + "  AND component_id = ? "
            + "  AND scope_id = ?";

    /** This statement get the ids of non specific agent inventory associated to a specific scan managed component */
    private final static String SQL_GET_NOT_SPECIFIC_MANAGED_AGENT_INVENTORY_ID = " SELECT id "
            + " FROM adm.agent_inv "
            + " WHERE agent_id = ? "
            + "   AND component_id = ? "
            + "   AND links IS NOT NULL "
            + "   AND NOT EXISTS ("
            + "            SELECT 1"
            + "           FROM adm.link"
            + "            WHERE adm.agent_inv.agent_id = adm.link.agent_id"
            + "              AND adm.agent_inv.component_id = adm.link.component_id"
            + "              AND adm.agent_inv.scope_id = adm.link.scope_id"
            + "             AND adm.link.type = 20"
            + "            )";

    /** This statement get the ids of non specific agent inventory associated to a specific scan non managed component */
    private final static String SQL_GET_NOT_SPECIFIC_NOT_MANAGED_AGENT_INVENTORY_ID = " SELECT id "
            + " FROM adm.agent_inv "
            + " WHERE agent_id = ? "
            + "   AND component_id = ? "
            + "   AND links IS NOT NULL "
            + "   AND NOT EXISTS ("
            + "            SELECT 1"
            + "           FROM adm.link"
            + "            WHERE adm.agent_inv.agent_id = adm.link.agent_id"
            + "              AND adm.agent_inv.component_id = adm.link.component_id"
            + "              AND adm.agent_inv.scope_id = adm.link.scope_id"
            + "             AND adm.link.type <> 20"
            + "            )";

    /** Get product inventory associated to a link */
    private final static String SQL_GET_PRODUCT_INV_BY_LINK_ID = "SELECT id "
            + " FROM adm.prod_inv "
            + " WHERE link_id = ? "
            + "   AND end_time = " + SqlUtility.printMaxTimestamp();

    /**
     * Picks the not-managed links (type other than 20) that apply to one agent_inv row: a link
     * whose scope_id equals the row's scope, or a generic link (null scope_id) when the row has no
     * scope or no not-managed specific link covers that scope. A specific link therefore hides the
     * generic ones for its scope only.
     */
    private final static String SQL_GET_APPLIABLE_NOT_MANAGED_LINKS_BY_AGENT_ID = "SELECT adm.link.id"
            + " FROM adm.link INNER JOIN adm.agent_inv"
            + "   ON (adm.link.agent_id = adm.agent_inv.agent_id"
            + "  AND adm.link.component_id = adm.agent_inv.component_id)"
            + "  WHERE adm.agent_inv.id = ?"
            + "    AND adm.link.type <> 20"
            + "   AND ( adm.link.scope_id = adm.agent_inv.scope_id"
            + "      OR ( adm.link.scope_id IS NULL"
            + "           AND ( adm.agent_inv.scope_id IS NULL"
            + "                 OR NOT EXISTS (SELECT 1 FROM adm.link link2"
            + "                                 WHERE link2.agent_id = adm.agent_inv.agent_id"
            + "                                   AND link2.component_id = adm.agent_inv.component_id"
            + "                                   AND link2.scope_id = adm.agent_inv.scope_id"
            + "                                  AND link2.type <> 20"
            + "                          )"
            + "              )"
            + "        )"
            + "       )";

    /**
     * Managed twin of the query above: identical matching rules, restricted to type 20, so managed
     * and not-managed links never shadow each other.
     */
    private final static String SQL_GET_APPLIABLE_MANAGED_LINKS_BY_AGENT_ID = "SELECT adm.link.id"
            + " FROM adm.link INNER JOIN adm.agent_inv"
            + "   ON (adm.link.agent_id = adm.agent_inv.agent_id"
            + "  AND adm.link.component_id = adm.agent_inv.component_id)"
            + "  WHERE adm.agent_inv.id = ?"
            + "    AND adm.link.type = 20"
            + "   AND ( adm.link.scope_id = adm.agent_inv.scope_id"
            + "      OR ( adm.link.scope_id IS NULL"
            + "           AND ( adm.agent_inv.scope_id IS NULL"
            + "                 OR NOT EXISTS (SELECT 1 FROM adm.link link2"
            + "                                 WHERE link2.agent_id = adm.agent_inv.agent_id"
            + "                                   AND link2.component_id = adm.agent_inv.component_id"
            + "                                   AND link2.scope_id = adm.agent_inv.scope_id"
            + "                                  AND link2.type = 20"
            + "                          )"
            + "              )"
            + "        )"
            + "       )";

    /** Load product inventory data for processing. */
    private final static String SQL_LOAD_PRODUCT_INVENTORY_INFO_BY_AGENT_INV_ID = "SELECT adm.prod_inv.id, adm.prod_inv.component_id, adm.prod_inv.agent_id, adm.prod_inv.branch_id, adm.prod_inv.product_id"
            + " , adm.prod_inv.agent_inv_id, adm.prod_inv.scope_id, adm.prod_inv.scope, adm.prod_inv.link_id, adm.prod_inv.type"
            + " , adm.prod_inv.start_time, adm.link.scope_id"
            + " FROM adm.prod_inv LEFT OUTER JOIN adm.link ON adm.prod_inv.link_id = adm.link.id"
            + " WHERE adm.prod_inv.agent_inv_id = ?"
            + "   AND end_time = " + SqlUtility.printMaxTimestamp();

    /**
     * Unlike the by-agent_inv query this reads the row whatever its end_time and has no link join,
     * so linkScopeId stays null on the loaded bean.
     */
    private final static String SQL_LOAD_PRODUCT_INVENTORY_INFO_BY_PROD_INV_ID = "SELECT adm.prod_inv.id, adm.prod_inv.component_id, adm.prod_inv.agent_id, adm.prod_inv.branch_id, adm.prod_inv.product_id"
            + " , adm.prod_inv.agent_inv_id, adm.prod_inv.scope_id, adm.prod_inv.scope, adm.prod_inv.link_id, adm.prod_inv.type"
            + " , adm.prod_inv.start_time"
            + " FROM adm.prod_inv WHERE adm.prod_inv.id = ? ";

    /** Load the agent inventory info */
    private final static String SQL_LOAD_AGENT_INVENTORY_INFO = "SELECT agent_id, customer_id, component_id, scan_time, scope_id, scope, links "
            + " FROM adm.agent_inv "
            + " WHERE id = ?";

    /** Check if other active not managed or unknown branches of the link's component exist for the link's customer */
    private final static String SQL_CHECK_LINK_IS_COMPLEX = "  SELECT L.id"
            + "   FROM adm.branch B, adm.entitlement E, adm.link L"
            + "  WHERE B.product_id = E.product_id"
            + "    AND (E.inv_status <> 0 OR E.inv_status is null)"
            + "    AND B.deleted = 0"
            + "    AND B.type IN (10, 11)"
            + "    AND B.component_id = L.component_id"
            + "    AND B.id <> L.branch_id"
            + "    AND E.customer_id = L.customer_id"
            + "    AND L.id = ? ";

    /** Insert a new link */
    private final static String SQL_INSERT_LINK = "INSERT INTO adm.link (id, agent_id, component_id, product_id, branch_id, type, scope_id, scope, customer_id,branch_del) "
            + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 0)";

    /** Insert a product inventory */
    private final static String SQL_INSERT_PROD_INV = "INSERT INTO adm.prod_inv (id,agent_id, component_id, product_id, branch_id, type,"
            + "scope_id, scope, link_id, agent_inv_id,start_time) "
            + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /** Delete a link */
    private final static String SQL_DELETE_LINK = "DELETE FROM adm.link WHERE id = ?";

    /** Close product inventory */
    private final static String SQL_UPDATE_PROD_INV_END_TIME = "UPDATE adm.prod_inv SET end_time = ? WHERE id = ?";

    /** Increase agent inventory lines */
    private final static String SQL_INCREMENT_AGENT_LINKS = "UPDATE adm.agent_inv SET links= links + ? WHERE id = ?";

    // ------------------------------------
    // Instance properties of this handler
    // ------------------------------------

    /** The date to use for aggregation */
    private Timestamp aggregationDate;

    // --------------
    // Public methods
    // --------------

    /**
     * Fill the informations of the given LinkData.
     * @param linkData information holder.
     * @throws SlmException
     */
    public void fillLinkData(LinkData linkData) throws SlmException {
        Connection con = null;
        try {
            con = SqlUtility.getDirectConnection("LinkHandler.fillLinkData");
            fillLinkData(con, linkData);
            con.commit();
        } catch (SQLException e) {
            trace.jlog("fillLinkData", "Error loading link " + linkData.getId());
            SqlUtility.rollback(con);
            throw SqlUtilityForExceptions.sqlToSlmException(e);
        } finally {
            SqlUtility.releaseConnection(con);
        }
    }

    /**
     * Fill information into the linkData object.
     * @param con to use.
     * @param linkData data holder.
     * @throws SQLException
     */
    private void fillLinkData(Connection con, LinkData linkData) throws SQLException {
        PreparedStatement stm = null;
        ResultSet rs = null;
        try {
            stm = con.prepareStatement(SQL_LOAD_LINK_DATA);
            SqlUtility.setLong(stm, 1, linkData.getId());
            rs = stm.executeQuery();
            // The link row must exist; a missing id leads to whatever forceNextResultSet does on
            // an empty result.
            SqlUtility.forceNextResultSet(rs);
            linkData.setScope(SqlUtility.getOptString(rs, 1));
            linkData.setScopeId(SqlUtility.getOptChar(rs, 2));
            linkData.setComponentId(SqlUtility.getLong(rs, 3));
            linkData.setAgentId(SqlUtility.getLong(rs, 4));
            linkData.setBranchType(SqlUtility.getShort(rs, 5));
            linkData.setBranchId(SqlUtility.getLong(rs, 6));
            linkData.setCustomerId(SqlUtility.getLong(rs, 7));
            linkData.setProductId(SqlUtility.getLong(rs, 8));
            trace.jdata("fillLinkData", "linkData=" + linkData);
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stm);
        }
    }

    /**
     * Count product inventory associated to a given link.
     * @param linkId to check.
     * @return count.
     * @throws SlmException
     */
    public int countProductInvByLinkId(long linkId) throws SlmException {
        trace.jtrace("countProductInvByLinkId", "linkId=" + linkId);
        long[] numId = {linkId};
        return sqlCount(SQL_COUNT_PRODUCT_INV_BY_LINK_ID, numId, null, null);
    }

    /**
     * Count specific link for a given agent and component.
     * @param agentId to check.
     * @param componentId to check
     * @return count.
     * @throws SlmException
     */
    public int countSpecificLinkByAgentComponent(long agentId, long componentId) throws SlmException {
        trace.jtrace("countSpecificLinkByAgentComponent", "agentId=" + agentId + ", componentId=" + componentId);
        return sqlCount(SQL_COUNT_SPECIFIC_BY_AGENT_COMPONENT, new long[]{agentId, componentId}, null, null);
    }

    /**
     * Count specific link for a given agent, component and scope.
     * @param agentId to check.
     * @param componentId to check
     * @param scopeId to check
     * @return count.
     * @throws SlmException
     */
    public int countSpecificLinkByAgentComponentScopeId(long agentId, long componentId, String scopeId) throws SlmException {
        trace.jtrace("countSpecificLinkByAgentComponent", "agentId=" + agentId + ", componentId=" + componentId + ", scopeId=" + scopeId);
        return sqlCount(SQL_COUNT_SPECIFIC_BY_AGENT_COMPONENT_SCOPE, new long[]{agentId, componentId}, new String[]{scopeId}, null);
    }

    /**
     * Count specific link for a product.
     * @param agentId to check.
     * @param componentId to check
     * @param productId to check.
     * @return count.
     * @throws SlmException
     */
    public int countSpecificLinkByAgentComponentProduct(long agentId, long componentId, long productId) throws SlmException {
        trace.jtrace("countSpecificLinkByAgentComponentProduct", "agtId=" + agentId + ",cmpId=" + componentId + ",prdId=" + productId);
        return sqlCount(SQL_COUNT_SPECIFIC_BY_AGENT_COMPONENT_PRODUCT, new long[]{agentId, componentId, productId}, null, null);
    }

    /**
     * Count generic link for a given agent and component.
     * @param agentId to check.
     * @param componentId to check
     * @return count.
     * @throws SlmException
     */
    public int countGenericLinkByAgentComponent(long agentId, long componentId) throws SlmException {
        trace.jtrace("countGenericLinkByAgentComponent", "agentId=" + agentId + ", componentId=" + componentId);
        return sqlCount(SQL_COUNT_GENERIC_BY_AGENT_COMPONENT, new long[]{agentId, componentId}, null, null);
    }

    /**
     * Count generic link for a product.
     * @param agentId to check.
     * @param componentId to check
     * @param productId to check.
     * @return count.
     * @throws SlmException
     */
    public int countGenericLinkByAgentComponentProduct(long agentId, long componentId, long productId) throws SlmException {
        trace.jtrace("countGenericLinkByAgentComponentProduct", "agtId=" + agentId + ",cmpId=" + componentId + ",prdId=" + productId);
        return sqlCount(SQL_COUNT_GENERIC_BY_AGENT_COMPONENT_PRODUCT, new long[]{agentId, componentId, productId}, null, null);
    }

    /**
     * Find all links for a given agent.
     * @param agentId id of the agent to check.
     * @return result as an array.
     * @throws SlmException
     */
    public LinkData[] findLinkByAgent(long agentId) throws SlmException {
        trace.jdebug("findByAgent", String.valueOf(agentId));

        // Each found link is then loaded in its own connection and committed separately, outside
        // any caller transaction.
        List linkIds = findActiveLinkByAgent(agentId);
        LinkData[] links = new LinkData[linkIds.size()];
        for (int i = 0; i < links.length; i++) {
            links[i] = new LinkData();
            links[i].setId(((Long) linkIds.get(i)).longValue());
            fillLinkData(links[i]);
        }
        return links;
    }

    /**
     * Create all links.
     * @param agtBranchDatas list with agent and branch information.
     * @param userId to save or update
     * @throws SlmException
     */
    public void createLinks(AgentBranchData[] agtBranchDatas, String userId) throws SlmException {
        // All data is loaded before the transaction starts; any failure in one link rolls back
        // every link of the batch.
        Transaction trx = null;
        for (int i = 0; i < agtBranchDatas.length; i++) {
            agtBranchDatas[i].load();
        }
        // The aggregation date bounds start and end times of every inventory touched below, so it
        // must be set before any link is created or removed.
        this.aggregationDate = new Timestamp(InventoryHandlerDAO.getLastDateWithAggregationData().getTime());

        try {
            trx = new Transaction("LinkHandler.createLinks");
            for (int i = 0; i < agtBranchDatas.length; i++) {
                createLink(trx, agtBranchDatas[i], userId);
            }
            trx.commit();
        } catch (SlmException e) {
            trace.jlog("createLinks", "Error creating links");
            Transaction.rollbackTransaction(trx);
            throw e;
        } finally {
            Transaction.endTransaction(trx);
        }
    }

    /**
     * Remove the given links.
     * @param linkDatas to remove.
     * @throws SlmException
     */
    public void removeLink(LinkData[] linkDatas) throws SlmException {
        for (int i = 0; i < linkDatas.length; i++) {
            linkDatas[i].load();
        }
        Transaction trx = null;
        this.aggregationDate = new Timestamp(InventoryHandlerDAO.getLastDateWithAggregationData().getTime());
        try {
            trx = new Transaction("LinkHandler.removeLink");
            for (int i = 0; i < linkDatas.length; i++) {
                removeLink(trx, linkDatas[i]);
            }

            trx.commit();
        } catch (SlmException e) {
            trace.jlog("removeLink", "Error removing links");
            Transaction.rollbackTransaction(trx);
            throw e;
        } finally {
            Transaction.endTransaction(trx);
        }
    }

    /**
     * Define deployment for an agent, considering all links already existing and relative products.
     * @param agentId id of agent.
     * @param agtBranchDatas list with branch information.
     * @param userId to save or update
     * @throws SlmException
     */
    public void defineAgentDeployment(long agentId, AgentBranchData[] agtBranchDatas, String userId) throws SlmException {
        final String method = "defineAgentDeployment";
        trace.entry(method);
        if (trace.isTraceable(8)) {
            trace.jdata(method, String.valueOf(agentId));
            trace.jdata(method, String.valueOf(Arrays.asList(agtBranchDatas)));
        }
        this.aggregationDate = new Timestamp(InventoryHandlerDAO.getLastDateWithAggregationData().getTime());

        // The list copy is needed because checkDeploymentConsistence removes entries for
        // discovery-disabled releases; the array is rebuilt only when something was removed.
        List coll = new ArrayList(Arrays.asList(agtBranchDatas));
        checkDeploymentConsistence(agentId, coll);
        if (coll.size() != agtBranchDatas.length) {
            agtBranchDatas = new AgentBranchData[coll.size()];
            coll.toArray(agtBranchDatas);
        }

        LinkData[] existingLinks = findLinkByAgent(agentId);
        AgentBranchData[] newLinks = getNewLink(agtBranchDatas, existingLinks);
        LinkData[] linksToDelete = getDeletedLink(agtBranchDatas, existingLinks);

        if (trace.isTraceable(8)) {
            trace.jdata(method, "link to insert: " + Arrays.asList(newLinks));
            trace.jdata(method, "link to delete: " + Arrays.asList(linksToDelete));
        }

        Transaction trx = null;
        try {
            trx = new Transaction("LinkHandler.defineAgentDeployment");
            // Removals run before insertions within one transaction, so inventories freed by
            // deleted links can be remapped before new links are created.
            for (int i = 0; i < linksToDelete.length; i++) {
                removeLink(trx, linksToDelete[i]);
            }
            for (int i = 0; i < newLinks.length; i++) {
                createLink(trx, newLinks[i], userId);
            }

            trx.commit();
            trace.exit(method);
        } catch (SlmException e) {
            trace.jlog(method, "Error defining deployment");
            Transaction.rollbackTransaction(trx);
            throw e;
        } finally {
            Transaction.endTransaction(trx);
        }
    }

    // Internal methods
    // ----------------

    /**
     * Local method for links research.
     * @param agentId id of the agent.
     * @return list of link id associated to an agent. There are specific and generic one.
     * @throws SlmException
     */
    private List findActiveLinkByAgent(long agentId) throws SlmException {
        return sqlFind(SQL_FIND_LINK_BY_AGENT, new long[]{agentId}, null, null);
    }

    /**
     * Local method to create a link between a product and an agent + branch combination.
     * Depending on the scope, a specific or a generic link is created.
     * @param trx to use.
     * @param agtBranchData information to associate.
     * @param userId to save or update
     * @throws SlmException
     */
    private void createLink(Transaction trx, AgentBranchData agtBranchData, String userId) throws SlmException {
        trace.jdata("createLink()", "agtBranchData = " + agtBranchData);
        try {
            Connection con = trx.getConnection();
            // Creating a link that already exists for the same agent, branch and scope is rejected
            // and aborts the whole surrounding transaction.
            if (getLinkId(con, agtBranchData) != null) {
                throw new SlmException("CODDB2008E");
            }
            // A non-null scope id is what makes a link specific; the same rule decides removal in
            // removeLink.
            if (isSpecificLink(agtBranchData)) {
                createSpecificLink(con, agtBranchData, userId);
            } else {
                createGenericLink(con, agtBranchData, userId);
            }
        } catch (SQLException e) {
            trace.jlog("createLink()", "error creating link " + agtBranchData.getAgentId() + ", " + agtBranchData.getBranchId());
            throw SqlUtilityForExceptions.sqlToSlmException(e);
        }
    }

    /**
     * Local method to remove a link, trying also to rebuild association to generic link in cases
     * where a specific one is missing.
     * @param trx to use.
     * @param linkData to remove.
     * @throws SlmException
     */
    private void removeLink(Transaction trx, LinkData linkData) throws SlmException {
        trace.jdata("removeLink()", "linkData = " + linkData);
        try {
            Connection con = trx.getConnection();
            if (linkData.getScopeId() != null) {
                removeSpecificLink(con, linkData);
            } else {
                removeGenericLink(con, linkData);
            }
        } catch (SQLException e) {
            trace.jlog("removeLink()", "error removing link " + linkData.getId());
            throw SqlUtilityForExceptions.sqlToSlmException(e);
        }
    }

    /**
     * Utility method to check if a link information is specific or not.
     * @param agtBranchData to check.
     * @return true if link is specific.
     */
    private static boolean isSpecificLink(AgentBranchData agtBranchData) {
        return agtBranchData.getScopeId() != null;
    }

    /**
     * Check if link exist.
     * @param con to use.
     * @param agtBranchData to check.
     * @return null if not exist, otherwise the id of existing link.
     * @throws SQLException
     */
    private Long getLinkId(Connection con, AgentBranchData agtBranchData) throws SQLException {
        PreparedStatement stm = null;
        ResultSet rs = null;
        Long linkId = null;
        try {
            stm = con.prepareStatement(isSpecificLink(agtBranchData) ? SQL_FIND_LINK_BY_AGENT_BRANCH_SCOPE : SQL_FIND_GENERIC_LINK_BY_AGENT_BRANCH);
            SqlUtility.setLong(stm, 1, agtBranchData.getAgentId());
            SqlUtility.setLong(stm, 2, agtBranchData.getBranchId());
            if (isSpecificLink(agtBranchData))
                SqlUtility.setOptString(stm, 3, agtBranchData.getScopeId());
            rs = stm.executeQuery();
            // Only the first match is used; at most one link is expected per agent, branch and
            // scope.
            if (rs.next()) {
                linkId = SqlUtility.getOptLong(rs, 1);
            }
            trace.jdata("getLinkId", "LinkId = " + linkId);
            return linkId;
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stm);
        }
    }

    /**
     * Create specific link.
     * @param con to use.
     * @param agtBranchData to process.
     * @param userId to save or update
     * @throws SQLException
     * @throws SlmException
     */
    private void createSpecificLink(Connection con, AgentBranchData agtBranchData, String userId) throws SQLException, SlmException {
        long linkId = insertLink(con, agtBranchData, userId);
        Long agentInvId = getAgentInventoryId(con, agtBranchData);
        if (agentInvId != null) { // an agent inventory exists for the link's scope

            AgentInventoryInfo agentInvInfo = loadAgentInventoryInfo(con, agentInvId.longValue());

            // A null links column marks an agent_inv row not yet processed; such rows are left
            // untouched and only traced.
            if (agentInvInfo.links != null) {
                // found the agent inventory interested by the link
                // "unmap" all the generic inventory associated to this agent in a overloaded situation with this agent-link
                int countMapped = 0;
                List prodInvInfoList = loadProductInventoryInfoList(con, agentInvId.longValue());
                for (Iterator iter = prodInvInfoList.iterator(); iter.hasNext();) {
                    ProductInventoryInfo prodInvInfo = (ProductInventoryInfo) iter.next();
                    trace.jdata("createSpecificLink", "already present generic inventoy: " + prodInvInfo);
                    // if is not specific and (the PI and this link have the same type (managed vs not managed)) of the created link
                    boolean isEqualsLinkType = (agtBranchData.getBranchType() == 20) ^ (prodInvInfo.type == 20);
                    isEqualsLinkType = !isEqualsLinkType;
                    // Only inventories produced by a generic link (joined link has null scope_id)
                    // of the same kind are closed; inventories of other specific links and of the
                    // other kind stay open.
                    if (prodInvInfo.linkScopeId == null && isEqualsLinkType) {
                        // Unmap prodInventory that not belong to "this new link" but that belong ot another link.
                        // (unmap occurs inserting the endTime attribute)
                        closeProductInventoryInfo(con, prodInvInfo);
                        trace.jdebug("createSpecificLink", "close inventory associated to an overloaded generic link");
                        // The links counter of agent_inv tracks only not-managed links, so closing
                        // a managed inventory must not change it.
                        if (prodInvInfo.type != 20) { // the link doesn't count the managed branch
                            countMapped--;
                        }
                    }
                }

                // Map the specific link with the agentInventory
                insertProdInv(con, agtBranchData, linkId, agentInvInfo);
                if (agtBranchData.getBranchType() != 20) { // the link doesn't count the managed branch
                    countMapped++;
                }
                // update the AgentIventory to reflect the change
                incrementAgentInvLinksNum(con, agentInvId.longValue(), countMapped);
            } else { // the agentInvId has not been processed by the core
                // nothing to update: only a trace is written
                trace.jtrace("createSpecificLink", "the agentInvId " + agentInvInfo.agentInvId + " has not been processed by the core!!");
            }
        } else { // the link hasn't any inventory associated directly and can't manage not specific (the link is specific)
            trace.jtrace("createSpecificLink", "the specific link (" + linkId + ") just created haven't any inventory associated");
        }
    }

    /**
     * Create generic link.
     * @param con to use.
     * @param agtBranchData to process.
     * @param userId to save or update
     * @throws SQLException
     * @throws SlmException
     */
    private void createGenericLink(Connection con, AgentBranchData agtBranchData, String userId) throws SQLException, SlmException {
        long linkId = insertLink(con, agtBranchData, userId);
        List idAgentInvRows = getNotSpecificAgentInvRows(con, agtBranchData);

        // create on the prodInv table the generic records that refers to the agentId
        for (Iterator iter = idAgentInvRows.iterator(); iter.hasNext();) {
            AgentInventoryInfo agentInvInfo = loadAgentInventoryInfo(con, ((Long) iter.next()).longValue());
            trace.jdata("createGenericLink", "found eligible inventory: " + agentInvInfo);
            insertProdInv(con, agtBranchData, linkId, agentInvInfo);
            if (agtBranchData.getBranchType() != 20) { // the link doesn't count the managed branch
                incrementAgentInvLinksNum(con, agentInvInfo.agentInvId, 1);
            }
        }
    }

    /**
     * Delete a generic link.
     * @param con to use.
     * @param linkData to delete.
     * @throws SQLException
     */
    private void removeGenericLink(Connection con, LinkData linkData) throws SQLException {
        // Each open inventory of the link is closed and, for a not-managed link, the agent_inv
        // counter drops by one before the link row itself is deleted.
        for (Iterator iter = getLinkedProdInv(con, linkData.getId()).iterator(); iter.hasNext();) {
            long prodInvId = ((Long) iter.next()).longValue();
            ProductInventoryInfo prodInvInfo = loadProductInventoryInfo(con, prodInvId);
            trace.jdata("removeGenericLink", "closing inventory: " + prodInvInfo);
            closeProductInventoryInfo(con, prodInvInfo);
            if (linkData.getBranchType() != 20) { // the link doesn't count the managed branch
                incrementAgentInvLinksNum(con, prodInvInfo.agentInvId, -1);
            }
        }
        deleteLink(con, linkData.getId());
    }

    /**
     * Delete a specific link.
     * @param con to use.
     * @param linkData to delete.
     * @throws SQLException
     */
    private void removeSpecificLink(Connection con, LinkData linkData) throws SQLException {

        // The linked inventory ids are read before the link row is deleted, because the lookup is
        // by link_id.
        List prodInvs = getLinkedProdInv(con, linkData.getId());

        // The link must be gone before getValidLinks runs below, otherwise it would still count as
        // a specific link for the scope and keep the generic links hidden.
        deleteLink(con, linkData.getId());

        for (Iterator iterProdInv = prodInvs.iterator(); iterProdInv.hasNext();) {
            long prodInvId = ((Long) iterProdInv.next()).longValue();
            ProductInventoryInfo prodInvInfo = loadProductInventoryInfo(con, prodInvId);
            trace.jdata("removeSpecificLink", "closing inventory: " + prodInvInfo);
            closeProductInventoryInfo(con, prodInvInfo);
            // Per inventory, linksNum starts at -1 for a not-managed closed row and gains one per
            // generic not-managed link remapped, so the agent_inv counter is adjusted once with
            // the net value.
            int linksNum = 0;
            if (prodInvInfo.type != 20) { // the link doesn't count the managed branch
                -- linksNum;
            }
            // The search uses the removed link's branch type, so only links of the same kind
            // (managed or not) replace it.
            List generictLinkIds = getValidLinks(con, prodInvInfo.agentInvId, linkData.getBranchType());
            if (!generictLinkIds.isEmpty()) {
                AgentInventoryInfo agentInvInfo = loadAgentInventoryInfo(con, prodInvInfo.agentInvId);
                for (Iterator iterLink = generictLinkIds.iterator(); iterLink.hasNext();) {
                    long genericLinkId = ((Long) iterLink.next()).longValue();
                    trace.jdebug("removeSpecificLink", "associate existing link " + genericLinkId + " to agent inventory rows: " + prodInvInfo.agentInvId);
                    LinkData genericLinkData = new LinkData(genericLinkId);
                    fillLinkData(con, genericLinkData);
                    // Specific links returned for this scope already own their inventory, so only
                    // generic ones get a new prod_inv row.
                    if (genericLinkData.getScopeId() == null) {
                        AgentBranchData agentBranchData = createAgentBranchData(genericLinkData, agentInvInfo.agentId);
                        trace.jtrace("removeSpecificLink", "creating prod_inv for agent_inv.id= " + agentInvInfo.agentId + ", and link " + genericLinkId);
                        insertProdInv(con, agentBranchData, genericLinkId, agentInvInfo);
                        if (agentBranchData.getBranchType() != 20) { // the link doesn't count the managed branch
                            linksNum++;
                        }
                    } else {
                        trace.jdebug("removeSpecificLink", "the link " + genericLinkId + " is specific, so it is already mapped");
                    }
                }
            }
            incrementAgentInvLinksNum(con, prodInvInfo.agentInvId, linksNum);
        }
    }

    /**
     * Insert a link.
     * @param con to use.
     * @param agtBranchData to insert.
     * @param userId to save or update
     * @return the id of installed link.
     * @throws SQLException
     */
    private long insertLink(Connection con, AgentBranchData agtBranchData, String userId) throws SQLException, SlmException {
        PreparedStatement stm = null;
        try {
            // The id comes from the generator before the insert, so it is known for the property
            // row written right after.
            long id = OidGenerator.getInstance().getNextId("adm.link");
            trace.jdata("insertLink", "Inserting link : " + id);
            stm = con.prepareStatement(SQL_INSERT_LINK);
            SqlUtility.setLong(stm, 1, id);
            SqlUtility.setLong(stm, 2, agtBranchData.getAgentId());
            SqlUtility.setLong(stm, 3, agtBranchData.getComponentId());
            SqlUtility.setLong(stm, 4, agtBranchData.getProductId());
            SqlUtility.setLong(stm, 5, agtBranchData.getBranchId());
            SqlUtility.setShort(stm, 6, agtBranchData.getBranchType());
            SqlUtility.setOptString(stm, 7, agtBranchData.getScopeId());
            SqlUtility.setOptString(stm, 8, agtBranchData.getScope());
            SqlUtility.setLong(stm, 9, agtBranchData.getCustomerId());
            stm.executeUpdate();
            BasePropertyBO basePropertyBO = new BasePropertyBO();
            basePropertyBO.insertLinkPropertyBO(id, userId);
            return id;
        } finally {
            SqlUtility.closeStatement(stm);
        }
    }

    /**
     * Close product inventory.
     * @param con to use.
     * @param prodInvInfo to process
     * @throws SQLException
     */
    private void closeProductInventoryInfo(Connection con, ProductInventoryInfo prodInvInfo) throws SQLException {
        PreparedStatement stm = null;
        try {
            stm = con.prepareStatement(SQL_UPDATE_PROD_INV_END_TIME);
            // The end time never precedes the start time: if the inventory started after the
            // aggregation date, its start time is used as end time, giving a zero-length period.
            SqlUtility.setGmtTimestamp(stm, 1, aggregationDate.before(prodInvInfo.startTime) ? prodInvInfo.startTime : aggregationDate);
            SqlUtility.setLong(stm, 2, prodInvInfo.prodInvId);
            stm.executeUpdate();
        } finally {
            SqlUtility.closeStatement(stm);
        }
    }

    /**
     * Delete the link.
     * @param con to use
     * @param linkId to delete.
     * @throws SQLException
     */
    private void deleteLink(Connection con, long linkId) throws SQLException {
        PreparedStatement stm = null;
        try {
            stm = con.prepareStatement(SQL_DELETE_LINK);
            SqlUtility.setLong(stm, 1, linkId);
            stm.executeUpdate();
        } finally {
            SqlUtility.closeStatement(stm);
        }
    }

    /**
     * Increment the number of links associated to an agent inventory.
     * @param con to use.
     * @param agentInvId id of agent inventory associated to link.
     * @param delta to update.
     * @throws SQLException
     */
    private void incrementAgentInvLinksNum(Connection con, long agentInvId, int delta) throws SQLException {
        PreparedStatement stm = null;
        try {
            stm = con.prepareStatement(SQL_INCREMENT_AGENT_LINKS);
            SqlUtility.setInt(stm, 1, delta);
            SqlUtility.setLong(stm, 2, agentInvId);
            stm.executeUpdate();
        } finally {
            SqlUtility.closeStatement(stm);
        }
    }

    /**
     * Create a product inventory associated to an agent + branch.
     * @param con to use.
     * @param agtBranchData specific for agent and branch association
     * @param linkId to link
     * @param agentInvInfo to process
     * @throws SQLException
     */
    private void insertProdInv(Connection con, AgentBranchData agtBranchData, long linkId, AgentInventoryInfo agentInvInfo) throws SQLException {
        PreparedStatement stm = null;
        try {
            long id = OidGenerator.getInstance().getNextId("adm.prod_inv");
            // The start time is never earlier than the aggregation date, so already aggregated
            // periods are not reopened; a later scan time is kept as is.
            Timestamp startTime = agentInvInfo.scanTime.before(aggregationDate) ? aggregationDate : agentInvInfo.scanTime;
            trace.jdata("insert", "Inserting product inventory:", id);
            stm = con.prepareStatement(SQL_INSERT_PROD_INV);
            SqlUtility.setLong(stm, 1, id);
            SqlUtility.setLong(stm, 2, agtBranchData.getAgentId());
            SqlUtility.setLong(stm, 3, agtBranchData.getComponentId());
            SqlUtility.setLong(stm, 4, agtBranchData.getProductId());
            SqlUtility.setLong(stm, 5, agtBranchData.getBranchId());
            SqlUtility.setShort(stm, 6, agtBranchData.getBranchType());
            SqlUtility.setOptString(stm, 7, agentInvInfo.scopeId);
            SqlUtility.setOptString(stm, 8, agentInvInfo.scope);
            SqlUtility.setLong(stm, 9, linkId);
            SqlUtility.setLong(stm, 10, agentInvInfo.agentInvId);
            SqlUtility.setGmtTimestamp(stm, 11, startTime);
            stm.executeUpdate();
        } finally {
            SqlUtility.closeStatement(stm);
        }
    }

    /**
     * Retrieve the agent inventory rows scopeId managed by this link. The link is specific.
     * @param con to use.
     * @param agtBranchData specific of the current agent inventory.
     * @return the id of the agent inventory.
     * @throws SQLException
     */
    private Long getAgentInventoryId(Connection con, AgentBranchData agtBranchData) throws SQLException {
        PreparedStatement stm = null;
        ResultSet rs = null;
        Long agentInvId = null;
        try {
            stm = con.prepareStatement(SQL_GET_SPECIFIC_AGENT_INVENTORY_ID);
            SqlUtility.setLong(stm, 1, agtBranchData.getAgentId());
            SqlUtility.setLong(stm, 2, agtBranchData.getComponentId());
            SqlUtility.setOptString(stm, 3, agtBranchData.getScopeId());
            rs = stm.executeQuery();
            if (rs.next()) {
                agentInvId = SqlUtility.getOptLong(rs, 1);
            }
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stm);
        }
        return agentInvId;
    }

    /**
     * <p>
     * Retrieve the agent inventory rows associated to the agentId for the given branchType.
     * The purpose is to check the generic link agent inventory row that doesn't have any propagable link associated yet.
     * </p><p>
     * A propagable link could be a non managed branch or a managed one, so,
     * for a managed branch we check the agent_inv associated to the agent without managed links,
     * for a not managed branch we check the agent_inv associated to the agent without not managed links.
     * </p>
     * @param con
     * @param agtBranchData
     * @return
     * @throws SQLException
     */
    private List getNotSpecificAgentInvRows(Connection con, AgentBranchData agtBranchData) throws SQLException {
        PreparedStatement stm = null;
        ResultSet rs = null;
        // select the statement to lookup according to the branch type
        // and the proper query
        boolean isManaged = (agtBranchData.getBranchType() == 20);
        String sqlSelect = isManaged ? SQL_GET_NOT_SPECIFIC_MANAGED_AGENT_INVENTORY_ID : SQL_GET_NOT_SPECIFIC_NOT_MANAGED_AGENT_INVENTORY_ID;

        try {
            List agentInventoryIds = new ArrayList(1);
            stm = con.prepareStatement(sqlSelect);
            SqlUtility.setLong(stm, 1, agtBranchData.getAgentId());
            SqlUtility.setLong(stm, 2, agtBranchData.getComponentId());
            rs = stm.executeQuery();
            while (rs.next()) {
                agentInventoryIds.add(SqlUtility.getOptLong(rs, 1));
            }
            trace.jdata("getNotSpecificAgentInvRows", "these rows are not resolved by specific links: " + agentInventoryIds);
            return agentInventoryIds;
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stm);
        }
    }

    /**
     * Gethe list of (valid) prod_inv linked to a given link.
     * These are the product inventory row "produced" by the link to delete.
     * @param con to use
     * @param linkId for the link associated.
     * @return a list of produdcts invenory Ids.
     * @throws SQLException
     */
    private List getLinkedProdInv(Connection con, long linkId) throws SQLException {
        PreparedStatement stm = null;
        ResultSet rs = null;
        try {
            List prodInvIds = new ArrayList(1);
            stm = con.prepareStatement(SQL_GET_PRODUCT_INV_BY_LINK_ID);
            SqlUtility.setLong(stm, 1, linkId);
            rs = stm.executeQuery();
            while (rs.next()) {
                prodInvIds.add(SqlUtility.getOptLong(rs, 1));
            }
            trace.jdata("getLinkedProdInv", "for the link " + linkId + ", linked prod_inv: " + prodInvIds);
            return prodInvIds;
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stm);
        }
    }

    /**
     * Get links that could be applied to a given agent inventory.
     * In particular a link could be applied to an agent inventory if
     * the scope is the same or if the scope is not specified and there's no
     * specific link for that agent inventory.
     * For a managed branch type only managed links are searched,
     * otherwise only not managed links.
     * @param con to use.
     * @param idAgtInv to check.
     * @param branchType to check.
     * @return list of link id.
     * @throws SQLException
     */
    private List getValidLinks(Connection con, long idAgtInv, short branchType) throws SQLException {
        PreparedStatement stm = null;
        ResultSet rs = null;
        // Branch type 20 selects the managed query, any other value the not-managed one.
        boolean isMngatedLink = (branchType == 20);
        String sql = isMngatedLink ? SQL_GET_APPLIABLE_MANAGED_LINKS_BY_AGENT_ID : SQL_GET_APPLIABLE_NOT_MANAGED_LINKS_BY_AGENT_ID;
        try {
            List linkIds = new ArrayList(1);
            stm = con.prepareStatement(sql);
            SqlUtility.setLong(stm, 1, idAgtInv);
            rs = stm.executeQuery();
            while (rs.next()) {
                linkIds.add(SqlUtility.getOptLong(rs, 1));
            }
            trace.jdata("getValidLinks", "for the agent_inv " + idAgtInv + ", valid links are: " + linkIds);
            return linkIds;
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stm);
        }
    }

    /**
     * Create an agent branch data from linkData and agentId.
     * @param linkData to use.
     * @param agentId to use.
     * @return the new agent branch data.
     */
    private AgentBranchData createAgentBranchData(LinkData linkData, long agentId) {
        AgentBranchData result = new AgentBranchData();
        result.setAgentId(agentId);
        result.setComponentId(linkData.getComponentId());
        result.setProductId(linkData.getProductId());
        result.setBranchId(linkData.getBranchId());
        result.setBranchType(linkData.getBranchType());
        return result;
    }

    /**
     * Retrieve agent inventory information.
     * @param con
     * @param agentInvId
     * @return
     * @throws SQLException
     */
    private AgentInventoryInfo loadAgentInventoryInfo(Connection con, long agentInvId) throws SQLException {
        PreparedStatement stm = null;
        ResultSet rs = null;
        try {
            stm = con.prepareStatement(SQL_LOAD_AGENT_INVENTORY_INFO);
            SqlUtility.setLong(stm, 1, agentInvId);
            rs = stm.executeQuery();
            SqlUtility.forceNextResultSet(rs);
            AgentInventoryInfo agtInvInfo = new AgentInventoryInfo();
            agtInvInfo.agentInvId = agentInvId;
            agtInvInfo.agentId = rs.getLong(1);
            agtInvInfo.customerId = rs.getLong(2);
            agtInvInfo.componentId = rs.getLong(3);
            agtInvInfo.scanTime = SqlUtility.getGmtTimestamp(rs, 4);
            agtInvInfo.scopeId = SqlUtility.getOptString(rs, 5);
            agtInvInfo.scope = SqlUtility.getOptString(rs, 6);
            // links stays null when the column is null; createSpecificLink relies on that to
            // detect unprocessed rows.
            agtInvInfo.links = SqlUtility.getOptInt(rs, 7);

            return agtInvInfo;
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stm);
        }
    }

    /**
     * Retrieve the open product inventories of a given agent inventory,
     * together with the scope id of their link.
     * @param con to use.
     * @param agentInvId to use.
     * @return list of product inventory information.
     * @throws SQLException
     */
    private List loadProductInventoryInfoList(Connection con, long agentInvId) throws SQLException {
        List result = new ArrayList(1);
        PreparedStatement stm = null;
        ResultSet rs = null;
        try {
            stm = con.prepareStatement(SQL_LOAD_PRODUCT_INVENTORY_INFO_BY_AGENT_INV_ID);
            SqlUtility.setLong(stm, 1, agentInvId);
            rs = stm.executeQuery();
            while (rs.next()) {
                ProductInventoryInfo prodInvInfo = fetchProductInventoryResultSet(rs);
                // Column 12 is the scope_id of the owning link from the outer join; null means the
                // link is generic or no link row matched.
                prodInvInfo.linkScopeId = SqlUtility.getOptString(rs, 12);
                result.add(prodInvInfo);
            }
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stm);
        }
        return result;
    }

    /**
     * Retrieve information for a given prodInvId.
     * @param con to use.
     * @param prodInvId to use.
     * @return prod inv info bean.
     * @throws SQLException
     */
    private ProductInventoryInfo loadProductInventoryInfo(Connection con, long prodInvId) throws SQLException {
        PreparedStatement stm = null;
        ResultSet rs = null;
        try {
            stm = con.prepareStatement(SQL_LOAD_PRODUCT_INVENTORY_INFO_BY_PROD_INV_ID);
            SqlUtility.setLong(stm, 1, prodInvId);
            rs = stm.executeQuery();
            SqlUtility.forceNextResultSet(rs);
            return fetchProductInventoryResultSet(rs);
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stm);
        }
    }

    /**
     * Utility method that extract product inventory
     * from a resultSet. It can be used both to get
     * all inventory associated to the agent, or to
     * get information about a specific one.
     * @param rs to use.
     * @return product inventory information.
     * @throws SQLException
     */
    private ProductInventoryInfo fetchProductInventoryResultSet(ResultSet rs) throws SQLException {
        ProductInventoryInfo invInfo = new ProductInventoryInfo();
        invInfo.prodInvId = rs.getLong(1);
        invInfo.componentId = rs.getLong(2);
        invInfo.agentId = rs.getLong(3);
        invInfo.branchId = rs.getLong(4);
        invInfo.productId = rs.getLong(5);
        invInfo.agentInvId = rs.getLong(6);
        invInfo.scopeId = SqlUtility.getOptString(rs, 7);
        invInfo.scope = SqlUtility.getOptString(rs, 8);
        invInfo.linkId = SqlUtility.getOptLong(rs, 9);
        invInfo.type = SqlUtility.getShort(rs, 10);
        invInfo.startTime = SqlUtility.getGmtTimestamp(rs, 11);
        return invInfo;
    }

    /**
     * For an agent to deploy check if all deployed product can be linked with specific agent inventory.
     * It checks if the agent and the branch are correctly defined.
     * @param agentId to check.
     * @param deployedBranchList to check
     * @throws SlmException if it got an unexpected inconsistency of the branch; of the agent; see conditions
     */
    private void checkDeploymentConsistence(long agentId, List deployedBranchList) throws SlmException {
        // get the customer using the agent
        AgentBO agentBO = AgentBO.findByID(agentId);

        // loop over all the branches deployed on the current agent
        for (int i = deployedBranchList.size() - 1; i >= 0; i--) {
            AgentBranchData agtBranchData = (AgentBranchData) deployedBranchList.get(i);
            // The customer of the agent is stamped on every entry before the check, since the
            // entitlement lookup uses it.
            agtBranchData.setCustomerId(agentBO.getCustomerOid());
            if (!checkDeploymentConsistence(agentId, agtBranchData)) {
                deployedBranchList.remove(i);
            }
        }
    }

    /**
     * Checks if the agent-branch is valid and if it should be considered for link creation.
     * @param refAgentId
     * @param agtBranchData
     * @return true if it's a valid agent-branch, false if its release has discovery disabled
     * @throws SlmException if the branchdata.agentId is not equal or to the given agent; if the branchdata.branchId is not complex;
     *                      if the branchdata.branchId was deleted
     */
    private boolean checkDeploymentConsistence(long refAgentId, AgentBranchData agtBranchData) throws SlmException {
        if (refAgentId != agtBranchData.getAgentId()) {
            trace.jlog("checkDeploymentConsistence", "agentId not consistent (" + refAgentId + ", " + agtBranchData + ")");
            throw new SlmException("CODDB2001E");
        }

        Branch branch = new Branch();
        branch.load(agtBranchData.getBranchId());
        if (!branch.isComplex()) {
            trace.jlog("checkDeploymentConsistence", "branch is not complex (" + agtBranchData + ")");
            throw new SlmException("CODDB2001E");
        }

        // deleted branches are rejected
        if (branch.deleted()) {
            trace.jlog("checkDeploymentConsistence", "branch has been deleted (" + agtBranchData + ")");
            throw new SlmException("CODDB2001E");
        }

        // check if the entitlement for this release has an 'active' discovery state
        if (!EntitlementDAO.load(agtBranchData.getProductId(), agtBranchData.getCustomerId()).isDiscoveryEnabled()) {
            trace.jlog("checkDeploymentConsistence", "branch is related to a discovery disabled release (" + agtBranchData + ")");

            // Discovery-disabled releases are dropped silently, while agent mismatch, non-complex
            // or deleted branches abort with an exception.
            return false;
        } else {
            // The branch type is taken from the stored branch, overriding whatever the caller
            // supplied; it drives the managed (20) versus not-managed handling later.
            agtBranchData.setBranchType(branch.getType());
        }
        return true;
    }

    /**
     * Get all new branch that are associated to this agent.
     * @param agtBranchToCheck
     * @param linkData
     * @return
     */
    private AgentBranchData[] getNewLink(AgentBranchData[] agtBranchToCheck, LinkData[] linkData) {
        boolean[] toBeInserted = new boolean[agtBranchToCheck.length];
        int newCount = 0;
        for (int inserIndex = 0; inserIndex < agtBranchToCheck.length; inserIndex++) {
            boolean found = false;
            for (int idsIndex = 0; !found && idsIndex < linkData.length; idsIndex++) {
                // a link is new if not already present checking both branch and optional scopeId
                found = agtBranchToCheck[inserIndex].getBranchId() == linkData[idsIndex].getBranchId()
                            && DbUtility.optEqualsTo(agtBranchToCheck[inserIndex].getScopeId(), linkData[idsIndex].getScopeId());
            }
            toBeInserted[inserIndex] = !found;
            if (!found) {
                newCount++;
            }
        }
        AgentBranchData[] result = new AgentBranchData[newCount];
        int insertedCount = 0;
        for (int i = 0; i < toBeInserted.length; i++) {
            if (toBeInserted[i]) {
                result[insertedCount] = agtBranchToCheck[i];
                insertedCount++;
            }
        }
        return result;
    }

    /**
     * Get deleted links.
     * @param agtBranchToCheck
     * @param linkData
     * @return
     * @throws SlmException
     */
    private LinkData[] getDeletedLink(AgentBranchData[] agtBranchToCheck, LinkData[] linkData) throws SlmException {
        boolean[] toBeDeleted = new boolean[linkData.length];
        int deletedCount = 0;
        for (int oldIndex = 0; oldIndex < linkData.length; oldIndex++) {
            boolean found = false;
            for (int threeIndex = 0; !found && threeIndex < agtBranchToCheck.length; threeIndex++) {
                found = linkData[oldIndex].getBranchId() == agtBranchToCheck[threeIndex].getBranchId()
                            && DbUtility.optEqualsTo(linkData[oldIndex].getScopeId(), agtBranchToCheck[threeIndex].getScopeId());
            }
            // remove the missing link unless it is a simplified one (see isSimplified)
            if (!found && !isSimplified(linkData[oldIndex])) {
                toBeDeleted[oldIndex] = true;
                deletedCount++;
            }
        }
        LinkData[] result = new LinkData[deletedCount];
        int deletedLinkIndex = 0;
        for (int i = 0; i < toBeDeleted.length; i++) {
            if (toBeDeleted[i]) {
                result[deletedLinkIndex] = linkData[i];
                deletedLinkIndex++;
            }
        }
        return result;
    }

    /**
     * Check if a not managed link has no other active not managed or unknown branch
     * of its component for its customer.
     * @param linkData
     * @return true if no such branch exists; false for a managed link
     */
    private boolean isSimplified(LinkData linkData) throws SlmException {
        trace.jdebug("isSimplified", "linkId=" + linkData.getId());
        // Managed links (type 20) are never simplified and always follow the requested list.
        if (linkData.getBranchType() == 20) {
            return false;
        }
        // The link counts as simplified when no other active, not-deleted branch of type 10 or 11
        // of its component exists for its customer with an entitlement whose inv_status is
        // non-zero or null.
        return !sqlCheck(SQL_CHECK_LINK_IS_COMPLEX, new long[]{linkData.getId()}, null, null);

    }

    // ----------------
    // Support Classes
    // ----------------

    /**
     * This class represent the product inventory associated to these link.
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

        /** @see Object#toString() */
        public String toString() {
            StringBuffer buffer = new StringBuffer("(");
            buffer.append("prodInvId=").append(this.prodInvId);
            buffer.append(", componentId=").append(this.componentId);
            buffer.append(", agentId=").append(this.agentId);
            buffer.append(", branchId=").append(this.branchId);
            buffer.append(", productId=").append(this.productId);
            buffer.append(", agentInvId=").append(this.agentInvId);
            buffer.append(", scopeId=").append(this.scopeId);
            buffer.append(", scope=").append(this.scope);
            buffer.append(", linkId=").append(this.linkId);
            buffer.append(", type=").append(this.type);
            buffer.append(", startTime=").append(SqlUtility.formatDate(this.startTime));
            buffer.append(", linkScopeId=").append(this.linkScopeId);
            buffer.append(")");
            return buffer.toString();
        }
    }

    /**
     * This class represent the agent inventory information.
     */
    private static class AgentInventoryInfo {
        long agentInvId;
        long agentId;
        long customerId;
        long componentId;
        Timestamp scanTime;
        String scopeId;
        String scope;
        Integer links;

        /** @see Object#toString() */
        public String toString() {
            StringBuffer buffer = new StringBuffer("(");
            buffer.append("agentInvId=").append(this.agentInvId);
            buffer.append(", agentId=").append(this.agentId);
            buffer.append(", customerId=").append(this.customerId);
            buffer.append(", componentId=").append(this.componentId);
            buffer.append(", scanTime=").append(SqlUtility.formatDate(this.scanTime));
            buffer.append(", scopeId=").append(this.scopeId);
            buffer.append(", scope=").append(this.scope);
            buffer.append(", links=").append(this.links);
            buffer.append(")");
            return buffer.toString();
        }
    }
}
