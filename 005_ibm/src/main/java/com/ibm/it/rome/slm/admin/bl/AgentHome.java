/*
 * Provides data access for agent rows in adm.agent and the history table adm.agent_h. It creates
 * an agent, finds agent ids by customer, host name, division or node, counts agents, collects the
 * distinct servers their agents use, and updates the activity flag. Simple lookups hand the fixed
 * SQL constants to the inherited sqlFind, sqlFindUnique, sqlFindOptUnique and sqlCount helpers,
 * while the server and time-based queries build their SQL text here. Each method that queries
 * directly wraps its work in sqlBegin and sqlCommitEnd, and on SQLException throws what
 * sqlRollbackEnd returns, so sqlCommitEnd runs only on success.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class AgentHome extends Home {
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2004. All rights reserved.";

    private static final String SQL_FIND_BY_CUSTOMER = "SELECT id FROM adm.agent WHERE customer_id = ?";

    private static final String SQL_FIND_BY_HOSTNAME = "SELECT id FROM adm.agent WHERE customer_id = ? AND hostname = ?";

    /**
     * Division and node lookups sort by hostname, so their enumerations come back in host-name
     * order; the customer lookup has no ORDER BY and its order is whatever the database returns.
     */
    private static final String SQL_FIND_BY_DIVISION = "SELECT id FROM adm.agent WHERE division_id = ? ORDER BY hostname";

    private static final String SQL_FIND_BY_NODE = "SELECT id FROM adm.agent WHERE node_id = ? ORDER BY hostname";

    private static final String SQL_COUNT_BY_CUSTOMER = "SELECT COUNT(id) FROM adm.agent WHERE customer_id = ?";

    private static final String SQL_COUNT_BY_DIVISION = "SELECT COUNT(id) FROM adm.agent WHERE division_id = ?";

    private static final String SQL_COUNT_BY_SERVER = "SELECT COUNT(id) FROM adm.agent WHERE server_id = ?";

    private static final String SQL_COUNT_BY_NODE = "SELECT COUNT(id) FROM adm.agent WHERE node_id = ?";
    
    /**
     * The new status is bound twice, as the value and in active <> ?, so rows already at that
     * status are not rewritten; markActivityByServer may append one more condition after the
     * server_id filter.
     */
    private static final String SQL_MARK_ACTIVITY_BY_SERVER = "UPDATE adm.agent SET active = ? WHERE active <> ? AND server_id = ?";

    /**
     * Sets the flag to 0 for one agent whatever its current value.
     */
    private static final String SQL_MARK_INACTIVE = "UPDATE adm.agent SET active = 0 WHERE id = ?";

    // Retrieve agent's server.
    private static final String SQL_RETRIEVE_SERVER = "SELECT server_id FROM adm.agent WHERE id = ?";

    // ----------------------------------------------------------
    // Constructor.
    public AgentHome() {
        // Sets the inherited tableName for the rows this class works on.
        tableName = "adm.agent";
    }

    // ----------------------------------------------------------
    public Agent create(long oid, String hostname, String ipAddress,
            String osName, String version, long serverOid, long divisionOid,
            boolean active, Date scanTime, long nodeOid) throws SlmException {

        Agent agentObj = null;

        // The oid is not passed to the constructor; it is supplied only when the new agent is
        // persisted through insertByOid.
        agentObj = new Agent(hostname, ipAddress, osName, version, serverOid,
                divisionOid, active, scanTime, nodeOid);
        agentObj.insertByOid(oid);

        return agentObj;
    }

    // ----------------------------------------------------------
    public Enumeration findByCustomer(long customerOid) throws SlmException {
        trace.trace("findByCustomer(customerOid)");
        // The inherited sqlFind returns a Vector, and its elements() enumeration is returned; the
        // single customer id fills the one placeholder.
        return sqlFind(SQL_FIND_BY_CUSTOMER, new long[] { customerOid }, null,
                null).elements();
    }

    // ----------------------------------------------------------
    public long findByHostname(String hostName, long customerOid)
            throws SlmException {
        trace.trace("findByHostname(customerOid)");
        // Returns one agent id: the customer id goes in the numeric parameter array and the host
        // name in the string array, matching the two placeholders of the query.
        return sqlFindUnique(SQL_FIND_BY_HOSTNAME, new long[] { customerOid },
                new String[] { hostName }, null);
    }

    // ----------------------------------------------------------
    public Enumeration findByDivision(long divisionOid) throws SlmException {
        trace.trace("findByDivision(divisionOid)");
        return sqlFind(SQL_FIND_BY_DIVISION, new long[] { divisionOid }, null,
                null).elements();
    }

    // ----------------------------------------------------------
    public Enumeration findByNode(long nodeOid) throws SlmException {
        trace.trace("findByNode(nodeOid)");
        return sqlFind(SQL_FIND_BY_NODE, new long[] { nodeOid }, null, null)
                .elements();
    }

    // ----------------------------------------------------------
    public int countByCustomer(long customerOid) throws SlmException {
        trace.trace("countByCustomer(customerOid)");
        return sqlCount(SQL_COUNT_BY_CUSTOMER, new long[] { customerOid },
                null, null);
    }

    // ----------------------------------------------------------
    public int countByServer(long serverId) throws SlmException {
        trace.trace("countByServer(serverOid)");
        // Counts agent rows attached to one server; countServersByDivisions below counts servers,
        // not agents.
        return sqlCount(SQL_COUNT_BY_SERVER, new long[] { serverId }, null,
                null);
    }

    // ----------------------------------------------------------
    public int countByDivision(long divisionOid) throws SlmException {
        trace.trace("countByDivision(divisionOid)");
        return sqlCount(SQL_COUNT_BY_DIVISION, new long[] { divisionOid },
                null, null);
    }

    // ----------------------------------------------------------
    public int countByNode(long nodeOid) throws SlmException {
        trace.trace("countByNode(nodeOid)");
        return sqlCount(SQL_COUNT_BY_NODE, new long[] { nodeOid }, null, null);
    }

    // ----------------------------------------------------------
    public int countServersByDivisions(long[] divisionsOids)
            throws SlmException {

        trace.trace("countServersByDivisions(divisionOids)");
        
        // An empty array returns 0 before any SQL is built or a transaction is opened.
        if (divisionsOids.length == 0)
            return 0;
        
        // DISTINCT counts each server once however many agents of the listed divisions use it; for
        // example three agents in divisions 4 and 7 that share server 9 count as 1.
        String sql = "SELECT COUNT(DISTINCT server_id) FROM adm.agent "
                + "WHERE division_id" + DbUtility.buildInClause(divisionsOids);
        
        sqlBegin();
        
        int res = 0;
        try {
            res = sqlExecuteQueryInt(sql);
        } catch (SQLException e) {
            throw sqlRollbackEnd(e, "countServersByDivision");
        }
        sqlCommitEnd();

        return res;
    }
    
    // ----------------------------------------------------------
    /**
     * Counts the servers related to the agents of the specified divisions
     * at the given time.
     */
    public int countServersByDivisions(long[] divisionsOids, Date date)
            throws SlmException {

        trace.trace("countServersByDivisions(divisionOids, time)");

        // If no division, returns fast.
        if (divisionsOids.length == 0)
            return 0;

        // Reads the history table rather than adm.agent and keeps only rows whose interval
        // strictly contains the timestamp, so a row whose start_time or end_time equals ts is
        // excluded; the timestamp is printed into the SQL text twice instead of being bound.
        Timestamp ts = DbUtility.getDbTimestamp(date);
        String sql = "SELECT COUNT(DISTINCT server_id) FROM adm.agent_h "
                + "WHERE division_id" + DbUtility.buildInClause(divisionsOids)
                + " AND " + "start_time < " + SqlUtility.printTimestamp(ts)
                + " AND " + "end_time > " + SqlUtility.printTimestamp(ts)
                + " ";

        sqlBegin();
        int res = 0;
        try {
            res = sqlExecuteQueryInt(sql);
        } catch (SQLException e) {
            throw sqlRollbackEnd(e, "countServersByDivision(divisionOids, time)");
        }
        sqlCommitEnd();

        return res;
    }

    // ----------------------------------------------------------
    public Enumeration findServersByDivisions(long[] divisionsOids)
            throws SlmException {

        trace.trace("findServersByDivisions(divisionOids)");
        
        // Unlike the count methods, an empty array yields null rather than an empty enumeration,
        // so callers must check for null.
        if(divisionsOids.length == 0)
            return null;
        
        // Passing false keeps servers of any version.
        Vector res = retrieveDivisionsServers(divisionsOids, false);
        return res.elements();
    }

    // ----------------------------------------------------------
    public Enumeration find2xServersByDivisions(long[] divisionsOids)
            throws SlmException {

        trace.trace("find2xServersByDivisions(divisionOids)");

        if(divisionsOids.length == 0)
            return null;
        
        // Passing true joins adm.server and keeps only servers whose version is '2.1'.
        Vector res = retrieveDivisionsServers(divisionsOids, true);
        return res.elements();
    }

    // ----------------------------------------------------------
    public Enumeration findServersByDivisions(long[] divisionsOids, Date date)
            throws SlmException {

        trace.trace("findServersByDivisions(divisionOids, time)");

        Vector result = new Vector();

        // If no division, returns fast.
        Timestamp ts = DbUtility.getDbTimestamp(date);
        // The timestamp is converted before this check, but an empty array still returns null
        // without touching the database.
        if (divisionsOids.length == 0)
            return null;

        String sql = "SELECT DISTINCT server_id FROM adm.agent_h "
                + "WHERE division_id" + DbUtility.buildInClause(divisionsOids)
                + " AND " + "start_time < " + SqlUtility.printTimestamp(ts)
                + " AND " + "end_time > " + SqlUtility.printTimestamp(ts)
                + " ";
        sqlBegin();
        try {
            Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            // Each distinct server id is boxed into a Long and added in result-set order.
            while (rs.next())
                result.add(new Long(rs.getLong(1)));
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            throw sqlRollbackEnd(e, "findServersByDivisions(divisionOids, time)");
        }
        sqlCommitEnd();

        return result.elements();
    }

    // ----------------------------------------------------------
    public Enumeration findServersByNodes(long[] nodesOids)
            throws SlmException {

        trace.trace("findServersByNodes(nodeOids)");
        
        if(nodesOids.length == 0)
            return null;
        
        // Same split as the division variants: false for all servers, true for '2.1' servers only,
        // filtered on node_id.
        Vector res = retrieveNodesServers(nodesOids, false);
        return res.elements();
    }

    // ----------------------------------------------------------
    public Enumeration find2xServersByNodes(long[] nodesOids)
            throws SlmException {

        trace.trace("find2xServersByNodes(nodeOids)");

        if(nodesOids.length == 0)
            return null;
        
        Vector res = retrieveNodesServers(nodesOids, true);
        return res.elements();
    }

    // ----------------------------------------------------------
    public Enumeration findServersByAgents(long[] agentsOids)
            throws SlmException {

        trace.trace("findServersByAgents(agentOids)");

        if(agentsOids.length == 0)
            return null;
        
        // Maps a set of agent ids to the distinct servers those agents use; the boolean again
        // selects all servers or only '2.1' ones.
        Vector res = retrieveAgentsServers(agentsOids, false);
        return res.elements();
    }

    // ----------------------------------------------------------
    public Enumeration find2xServersByAgents(long[] agentsOids)
            throws SlmException {

        trace.trace("find2xServersByAgents(agentOids)");

        if(agentsOids.length == 0)
            return null;
        
        Vector res = retrieveAgentsServers(agentsOids, true);
        return res.elements();
    }

    // ----------------------------------------------------------
    /**
     * We return a Long, and not long, because this way we can be sure if the
     * agent does not have a server (we return null).
     * 
     * @param agentOid
     */
    public Long retrieveServer(long agentOid) throws SlmException {

        trace.trace("retrieveServer(agentOid)");

        return sqlFindOptUnique(SQL_RETRIEVE_SERVER, new long[] { agentOid }, null, null);
    }

    // ----------------------------------------------------------
    public void markActivityByServer(long server, int newActive) throws SlmException {

        trace.trace("markActivityByServer(serverOid, activityStatus)");
        
        String sql = SQL_MARK_ACTIVITY_BY_SERVER;
        // Example: newActive 1 produces WHERE active <> 1 AND server_id = ? AND active <> 2, so
        // agents at 0 become 1 and those at 2 stay. With newActive 2 the extra clause is omitted
        // and every agent of the server not already at 2 moves to 2.
        if(newActive != 2){
            // Unless the new status is 2, agents already in status 2
            // are left unchanged.
            sql += " AND active <> 2";
        }
        
        sqlBegin();
        try {
            // Assigns the inherited stmt field; parameters 1 and 2 carry the status narrowed to
            // short, and 3 carries the server id.
            stmt = conn.prepareStatement(sql);
            SqlUtility.setShort(stmt, 1, (short) newActive);
            SqlUtility.setShort(stmt, 2, (short) newActive);
            SqlUtility.setLong(stmt, 3, server);
            stmt.executeUpdate();
        } catch (SQLException e) {
            throw sqlRollbackEnd(e, "markActivityByServer(serverOid, activityStatus)");
        }
        sqlCommitEnd();
    }

    // ----------------------------------------------------------
    public void markInactive(long agentOid) throws SlmException {
        trace.trace("markInactive(agentOid)");
        sqlBegin();
        try {
            stmt = conn.prepareStatement(SQL_MARK_INACTIVE);
            SqlUtility.setLong(stmt, 1, agentOid);
            stmt.executeUpdate();
        } catch (SQLException e) {
            throw sqlRollbackEnd(e, "markInactive(agentOid)");
        }
        sqlCommitEnd();
    }
    
    public Date getMaxScanTimeByDivision(long divisionId) throws SlmException
    {
        trace.trace("getMaxScanTimeByDivision(divisionId)");
        
        // The division id is a long, so concatenation puts a plain number into the SQL text.
        String sql = "SELECT max(scan_time) FROM adm.agent WHERE division_id = "
                + divisionId;         
        sqlBegin();
        Timestamp res = null;
        try {
            res = sqlExecuteQueryTimestamp(sql);
        } catch (SQLException e) {
            throw sqlRollbackEnd(e, "getMaxScanTimeByDivision(divisionId)");
        }
        sqlCommitEnd();

        // Converts the SQL timestamp into a java.util.Date through SqlUtility.getDbDate.
        return SqlUtility.getDbDate(res);
    }
    // ----------------------------------------------------------
    // Helper methods for 2.1 Servers manipulation.

    private Vector retrieveDivisionsServers(long[] divisionsOids, boolean only2x)
            throws SlmException {

        Vector serversOids = new Vector();
        String sql = "";

        // Prepares the query.
        String clauseFrom = "FROM adm.agent ";
        // With only2x the FROM list adds adm.server and the WHERE clause below joins on server_id,
        // so agents whose server row is missing or has another version drop out of this inner
        // join.
        if (only2x)
            clauseFrom += ", adm.server ";

        String clauseWhere = "WHERE adm.agent.division_id"
                + DbUtility.buildInClause(divisionsOids);
        if (only2x)
            clauseWhere += " AND adm.agent.server_id = adm.server.id AND "
                    + "adm.server.version = '2.1'";

        // Example with only2x: SELECT DISTINCT server_id FROM adm.agent , adm.server WHERE
        // adm.agent.division_id followed by the built clause, then AND adm.agent.server_id =
        // adm.server.id AND adm.server.version = '2.1'.
        sql = "SELECT DISTINCT server_id " + clauseFrom + clauseWhere;

        trace.debug("Executing query: " + sql);

        sqlBegin();

        // These locals shadow the inherited stmt field, so closing them in finally does not touch
        // that field.
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            while (rs.next())
                serversOids.add(new Long(rs.getLong(1)));
        } catch (SQLException e) {
            throw sqlRollbackEnd(e, "retrieveDivisionsServers");
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stmt);
        }
        sqlCommitEnd();

        return serversOids;
    }

    /**
     * Same query shape as retrieveDivisionsServers, filtering on adm.agent.node_id instead of
     * division_id.
     */
    private Vector retrieveNodesServers(long[] nodesOids, boolean only2x)
            throws SlmException {

        Vector serversOids = new Vector();
        String sql = "";

        // Prepares the query.
        String clauseFrom = "FROM adm.agent ";
        if (only2x)
            clauseFrom += ", adm.server ";

        String clauseWhere = "WHERE adm.agent.node_id"
                + DbUtility.buildInClause(nodesOids);
        if (only2x)
            clauseWhere += " AND adm.agent.server_id = adm.server.id AND "
                    + "adm.server.version = '2.1'";

        sql = "SELECT DISTINCT server_id " + clauseFrom + clauseWhere;

        trace.debug("Executing query: " + sql);
        sqlBegin();

        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            while (rs.next())
                serversOids.add(new Long(rs.getLong(1)));
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            throw sqlRollbackEnd(e, "retrieveNodesServers");
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stmt);
        }
        sqlCommitEnd();

        return serversOids;
    }

    /**
     * Same query shape again, filtering on adm.agent.id, so the listed agents map to their
     * distinct servers.
     */
    private Vector retrieveAgentsServers(long[] agentsOids, boolean only2x)
            throws SlmException {

        Vector serversOids = new Vector();
        String sql = "";

        // Prepares the query.
        String clauseFrom = "FROM adm.agent ";
        if (only2x)
            clauseFrom += ", adm.server ";

        String clauseWhere = "WHERE adm.agent.id"
                + DbUtility.buildInClause(agentsOids);
        if (only2x)
            clauseWhere += " AND adm.agent.server_id = adm.server.id AND "
                    + "adm.server.version = '2.1'";

        sql = "SELECT DISTINCT server_id " + clauseFrom + clauseWhere;

        trace.debug("Executing query: " + sql);
        sqlBegin();

        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            while (rs.next())
                serversOids.add(new Long(rs.getLong(1)));
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            throw sqlRollbackEnd(e, "retrieveAgentsServers");
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stmt);
        }
        sqlCommitEnd();

        return serversOids;
    }

}
