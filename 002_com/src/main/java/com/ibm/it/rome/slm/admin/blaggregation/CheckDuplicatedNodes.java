/*
 * Finds node rows of the same customer whose trimmed name, hardware manufacturer and hardware type
 * match but whose hash differs, and groups their ids under a composite key. Duplicates with no
 * agent are renamed first, and the duplicates are then extracted again. The remaining node ids are
 * loaded into a temporary table that the license query joins against, to find licenses of selected
 * types with active installations on those nodes. One aggregation property is written per license
 * and key group, and a single event is logged if any were found. run drives the steps in order and
 * records the day, which the inner Property class reads when it writes each row.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.admin.event.DuplicateNodesIPLA;
import com.ibm.it.rome.slm.admin.event.LogHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public
final
class CheckDuplicatedNodes
{
    static final String         COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved.";

    private static final TraceHandler.TraceFeeder      trace               = new TraceHandler.TraceFeeder(CheckDuplicatedNodes.class);

    /**
     * Set at the start of run and read by Property.insert as the row start time, so it must be set
     * before storeProperties runs.
     */
    private Date                aggregationDay;

    private final static String TEMP_NODE_TABLE = "ADM.TEMP_NODE_DUPLEX";

    /**
     * Holds only node ids. It is dropped and recreated in step 5, and QUERY_LIC_INFO reads it
     * under its lower-case name in filtered_agents.
     */
    private static final String CREATE_TEMP_TABLE =
        "create table " + TEMP_NODE_TABLE + " (" +
        "    NODE_ID      bigint      not null ) not logged initially ";

    private static final String INSERT_NODEID =
            "insert into " + TEMP_NODE_TABLE + " (node_id) values (?)";

    /**
     * Returns every member of a duplicate group, both sides of each pair included. Matching trims
     * both ends of each column and treats two nulls as equal, but only rows of the same customer
     * with different hashes count.
     */
    private static final String QUERY_DUPLICATED_NODES =
        " select node.id,node.name,node.hardware_manufacturer,node.hardware_type,node.customer_id " +
        " from adm.node as node where exists ( select id from adm.node as nodecopy " +
            " where  ltrim(rtrim(node.name)) = ltrim(rtrim(nodecopy.name)) and " +
            " ( ltrim(rtrim(node.hardware_manufacturer)) = ltrim(rtrim(nodecopy.hardware_manufacturer)) or " +
            "(node.hardware_manufacturer is null and nodecopy.hardware_manufacturer is null)) and " +
            " ( ltrim(rtrim(node.hardware_type)) = ltrim(rtrim(nodecopy.hardware_type)) or " +
            "(node.hardware_type is null and nodecopy.hardware_type is null)) and " +
            " node.hash <> nodecopy.hash and " +
            " node.customer_id = nodecopy.customer_id )";

    /**
     * Deliberately ends with the column so that the caller can append an IN clause. Only nodes
     * with no agent row are renamed, and both name and tag become the id followed by -DUPLICATED.
     */
    private static final String UPDATE_OBSOLETE_DUPLICATED =
        " update adm.node set name = concat(rtrim(char(id)),'-DUPLICATED')," +
        " tag = concat(rtrim(char(id)),'-DUPLICATED')  where not exists (select id from adm.agent where node_id = adm.node.id) and adm.node.id   ";

    /**
     * Restricts to licenses of the listed types and expands their products through adm.swprod_hier
     * to release ids. These are joined to installations that are still open, that is, with an end
     * time in the far future, on agents of the nodes in the temporary table. Each row holds agent
     * id, license id and node id.
     */
    private static final String QUERY_LIC_INFO =
        " with  ipla_licensed_hier (product_id,plicense_id)  as  " +
        "(select pr.product_id,pr.plicense_id from adm.plic_prod_rel pr, adm.plicense p where pr.plicense_id = p.id and p.license_type in (3, 4, 102, 103, 13, 14, 112, 113)) " +
        " ,licensed_products (release_id,plicense_id) as  (select distinct hier.release_id,prod.plicense_id from adm.swprod_hier as hier,ipla_licensed_hier as prod  "+
        " where (prod.product_id = hier.product_id or prod.product_id = hier.version_id or prod.product_id = hier.release_id)),"+
        "filtered_agents (id,node_id) as  "+
        "(select agent.id,agent.node_id from adm.agent as agent,adm.temp_node_duplex as dnode where agent.node_id = dnode.node_id ) " +
        "select install.agent_id,lp.plicense_id,agent.node_id from adm.prod_hinv as install, filtered_agents as agent,licensed_products lp " +
        " where " +
        " install.product_id = lp.release_id and " +
        " install.end_time = '9999-12-31-00.00.00.000000' and install.agent_id = agent.id";


    public
    CheckDuplicatedNodes()
    {

    }

    /**
     * Runs steps 1 to 8 in order. Any exception rolls back the main connection and is traced, and
     * nothing is rethrown to the caller.
     */
    public
    void
    run(Date aggregationDay)
    {
        Connection                  con = null;
        Map                         nodeIdsByKey = new HashMap();
        Map                         keysByNodeId = new HashMap();

        this.aggregationDay = aggregationDay;

        if (trace.isTraceable(4))
        {
            trace.jdata("run", "checking for duplicated nodes");
        }

        try
        {
            // This direct connection serves steps 1, 2, 4, 5 and 6, with a commit after each one;
            // steps 3 and 7 open and commit their own connections.
            con = SqlUtility.getDirectConnection(CheckDuplicatedNodes.class.getName());

            // step 1
            extractDuplicateNodes(con,keysByNodeId,nodeIdsByKey);
            con.commit();

            // step 2
            if (keysByNodeId.isEmpty())
            {
                if (trace.isTraceable(7))
                {
                    trace.jdata("run", "there aren't duplicated nodes....exiting");
                }
                return;
            }

            // step 3
            transformObsoleteNodes(nodeIdsByKey);

            // step 4
            keysByNodeId.clear();
            nodeIdsByKey.clear();

            extractDuplicateNodes(con,keysByNodeId,nodeIdsByKey);
            con.commit();

            // step 5
            buildTempNODEidsTable(con,keysByNodeId.keySet());
            con.commit();

            // step 6
            Collection                  props = selectLicensesAffected(con,keysByNodeId,nodeIdsByKey);
            con.commit();

            //step 7
            storeProperties(props);

            //step 8
            notifyEvents(props);

        }
        catch (Exception e)
        {
            // Rolls back only this connection; work already committed by steps 3 and 7 on their
            // own connections is not undone here.
            SqlUtility.rollback(con);
            trace.jerror("run",e);
        }
        finally
        {
            SqlUtility.releaseConnection(con);
        }
    }

    //step 1 - extract from ADM.NODE the list of duplicate NODE records
    private void extractDuplicateNodes(Connection con,Map keysByNodeId,Map nodeIdsByKey)
        throws SlmException
    {
        Statement                   stmt = null;
        ResultSet                   rs = null;

        if (trace.isTraceable(7))
        {
            trace.entry("buildDuplicateNodes");
        }

        try
        {
            stmt = con.createStatement();

            if (trace.isTraceable(7))
            {
                trace.jdata("buildDuplicateNodes","executing query:  [ "+ QUERY_DUPLICATED_NODES + " ]");
            }
            // Any failure, including one while fetching, is wrapped in an SlmException that
            // carries only the message; the result set and statement are closed in every case.
            rs = stmt.executeQuery(QUERY_DUPLICATED_NODES);

            fetchNodes(rs,keysByNodeId,nodeIdsByKey);
        }
        catch (Exception e)
        {
            trace.jerror("buildDuplicateNodes",e);
            throw new SlmException( e.getMessage() );
        }
        finally
        {
            SqlUtility.closeResultSet( rs );
            SqlUtility.closeStatement( stmt );
        }
        if (trace.isTraceable(7))
        {
            trace.exit("buildDuplicateNodes");
        }
    }

    /**
     * Fills two maps for each row. The first maps the key to a HashSet of node ids, where
     * duplicate ids collapse. The second maps each node id back to its key.
     */
    private void fetchNodes(ResultSet rs,Map keysByNodeId,Map nodeIdsByKey)
        throws SQLException
    {
        if (trace.isTraceable(7))
        {
            trace.jdata("fetchNodes","starting to fetch nodes");
        }
        while (rs.next())
        {
            long                id = rs.getLong(1);
            // The key is the customer id, a bar, then the trimmed name, manufacturer and type. For
            // customer 7, name " srv1 ", a null manufacturer and type "x86", the key is
            // "7|srv1x86".
            String               KEY  = rs.getLong(5) + "|" + buildNodeKEY( rs.getString(2),
                                                      SqlUtility.getOptString(rs,3),
                                                      SqlUtility.getOptString(rs,4));


            Collection           nodes = (Collection)nodeIdsByKey.get(KEY);

            if (nodes == null)
            {
                nodes = new HashSet();
                nodeIdsByKey.put(KEY,nodes);

            }

            if (trace.isTraceable(7))
            {
                trace.jdata("fetchNodes",
                            new StringBuffer()
                            .append("The following node result duplicate for the specified KEY ").append("[ nodeID = ").append(id).append(" ]")
                            .append(" - KEY = ")  .append("[ ").append(KEY).append(" ]")
                            .toString()
                            );
            }

            nodes.add(new Long(id));

            keysByNodeId.put(new Long(id),KEY);
        }
        if (trace.isTraceable(7))
        {
            trace.jdata("fetchNodes",
                        new StringBuffer()
                        .append("There are ")
                        .append("[ ")
                        .append(keysByNodeId.size())
                        .append(" ] duplicated nodes")
                        .toString()
                        );
        }
    }

    /**
     * Null manufacturer or type becomes an empty string; name is trimmed directly, so a null name
     * would throw NullPointerException.
     */
    private String buildNodeKEY(String name,String mfr, String type)
    {

        String x = (mfr == null) ? "" : mfr;
        String y = (type == null) ? "" : type;

        return new StringBuffer(name.trim()).append(x.trim()).append(y.trim()).toString();
    }

    //step 3 - rename the duplicated node records that have no agent
    private void transformObsoleteNodes(Map nodeIds)
        throws SlmException
    {
        Statement               stmt = null;
        Connection              con = null;
        int                     BATCH_SIZE = 1000;

        if (trace.isTraceable(7))
        {
            trace.entry("transformObsoleteNodes");
        }

        try
        {
            // Uses a pooled connection separate from the one run holds, and commits its batches on
            // it.
            con = SqlUtility.getConnection(CheckDuplicatedNodes.class.getName());

            stmt = con.createStatement();

            int                 i = 0;
            Iterator            iter = nodeIds.values().iterator();
            while (iter.hasNext())
            {
                // One UPDATE per key group, with the IN clause listing every node id of that
                // group.
                String               q = new StringBuffer(UPDATE_OBSOLETE_DUPLICATED).append(DbUtility.buildInClause((Collection)iter.next())).toString();

                stmt.addBatch(q);

                // Because i starts at 0, the first statement is executed on its own; after that a
                // batch is sent each time i reaches a multiple of 1000. The final executeBatch
                // sends whatever remains.
                if ( (i % BATCH_SIZE) == 0)
                {
                    stmt.executeBatch();
                    con.commit();
                }

                i++;
            }

            stmt.executeBatch();
            con.commit();

        }
        catch (Exception e)
        {
            SqlUtility.rollback(con);
            trace.jerror("transformObsoleteNodes",e);
            throw new SlmException( e.getMessage() );
        }
        finally
        {
            SqlUtility.closeStatement( stmt );
            SqlUtility.releaseConnection(con);
        }
        if (trace.isTraceable(7))
        {
            trace.exit("transformObsoleteNodes");
        }
    }

    //step 5 - build a temporary table containing the node_ids of duplicated nodes
    private void buildTempNODEidsTable(Connection con,Collection nodeIds)
        throws SlmException
    {
        PreparedStatement           ps = null;

        if (trace.isTraceable(7))
        {
            trace.entry("buildTempNODEidsTable");
        }

        try
        {
            // The drop and the recreate ensure that no ids from an earlier run remain in the
            // table.
            SqlUtility.dropTable(TEMP_NODE_TABLE);

            SqlUtility.createTable(CREATE_TEMP_TABLE, con);

            SqlUtility.makeVolatileTable(TEMP_NODE_TABLE, con);

            ps = con.prepareStatement( INSERT_NODEID );

            int               i = 0;
            Iterator          iter = nodeIds.iterator();

            while (iter.hasNext())
            {
                ps.setLong(1, ( (Long) iter.next()).longValue());

                ps.addBatch();

                // Same batching pattern, every 5000 rows. No commit happens here; run commits
                // after this step returns.
                if ( (i % 5000) == 0)
                {
                    ps.executeBatch();
                }

                i++;
            }
            ps.executeBatch();
        }
        catch (Exception e)
        {
            trace.jerror("buildTempNODEidsTable",e);
            throw new SlmException( e.getMessage() );
        }
        finally
        {
            SqlUtility.closeStatement( ps );
        }
        if (trace.isTraceable(7))
        {
            trace.exit("buildTempNODEidsTable");
        }
    }

    //step 6
    private Collection selectLicensesAffected(Connection con,Map keysByNodeId,Map nodeIdsByKey)
        throws SlmException
    {
        Statement                   st = null;
        ResultSet                   rs = null;
        Collection                  properties;
        Property                    p = null;

        if (trace.isTraceable(7))
        {
            trace.entry("selectLicensesAffected");
        }

        try
        {
            st = con.createStatement();

            // Depends on the temporary table filled in step 5.
            rs = st.executeQuery(QUERY_LIC_INFO);

            properties = fetchInfo(rs,keysByNodeId,nodeIdsByKey);
        }
        catch (Exception e)
        {
            trace.jerror("selectLicensesAffected",e);
            throw new SlmException( e.getMessage() );
        }
        finally
        {
            SqlUtility.closeResultSet( rs );
            SqlUtility.closeStatement( st );
        }
        if (trace.isTraceable(7))
        {
            trace.exit("selectLicensesAffected");
        }
        return properties;

    }
    /**
     * Collects the distinct license ids per node key, then emits one Property for each key and
     * license pair, carrying the key's whole node-id set. For example, if nodes 10 and 11 share
     * key K and installs on them map to licenses 5 and 6, the result is (5,{10,11}) and
     * (6,{10,11}).
     */
    private Collection fetchInfo(ResultSet rs,Map keysByNodeId,Map nodeIdsByKey)
        throws SQLException
    {

        Collection              props = new ArrayList();
        Map                     licIdsByKey = new HashMap();

        if (trace.isTraceable(7))
        {
            trace.entry("fetchInfo");
        }

        while (rs.next())
        {
            long                agent_id = rs.getLong(1);
            long                plicid = rs.getLong(2);
            long                nodeid = rs.getLong(3);
            // The temporary table was built from this map's keys, so each node id returned by the
            // query has a key.
            Object              KEY = keysByNodeId.get( new Long(nodeid) );

            Set                 s = (Set)licIdsByKey.get(KEY);

            if (s == null)
            {
                s = new HashSet();
                licIdsByKey.put(KEY,s);
            }

            s.add(new Long(plicid));
            if (trace.isTraceable(7))
            {
                trace.jdata("fetchInfo", new StringBuffer().append(" agent_id - plicid - nodeid = ")
                            .append(agent_id).append(" - ").append(plicid).append(" - ").append(nodeid).toString());
            }
        }

        Iterator                iter = licIdsByKey.keySet().iterator();
        Iterator                iter2 = null;

        while (iter.hasNext())
        {
            Object              key = iter.next();
            Collection          nodes = (Collection)nodeIdsByKey.get(key);

            iter2 = ((Set)licIdsByKey.get(key)).iterator();

            while (iter2.hasNext())
            {
                // Properties of the same key share one node-id collection by reference.
                props.add( new Property( ( (Long) iter2.next()).longValue(), nodes));
            }

        }
        if (trace.isTraceable(7))
        {
            trace.exit("fetchInfo");
        }
        return props;
    }

    //step 7
    private void storeProperties(Collection properties) throws SlmException
    {
        Connection                  con = null;
        PreparedStatement           ps = null;
        Property                    p = null;
        int                         i = 0;
        int                         BATCH_SIZE = 5000;

        if (trace.isTraceable(7))
        {
            trace.entry("storeProperties");
        }

        try
        {
            // Opens its own direct connection, separate from the one held by run.
            con = SqlUtility.getDirectConnection(CheckDuplicatedNodes.class.getName());

            // A throwaway Property is created only to obtain the INSERT text.
            ps = con.prepareStatement( ( new Property( 0, null) ).insertSTMT());

            Iterator            iter = properties.iterator();

            while (iter.hasNext())
            {
                p = (Property) iter.next();
                p.insert(ps);

                ps.addBatch();
                // As in the other steps, the first row is sent alone, and after that a batch is
                // sent with a commit every 5000 rows.
                if ( (i % BATCH_SIZE) == 0)
                {
                    ps.executeBatch();
                    con.commit();
                }
                i++;
            }

            ps.executeBatch();
            con.commit();
        }
        catch (Exception e)
        {
            trace.jerror("storeProperties",e);
            SqlUtility.rollback(con);
            throw new SlmException( e.getMessage() );
        }
        finally
        {
            SqlUtility.closeStatement( ps );
            SqlUtility.releaseConnection(con);
        }
        if (trace.isTraceable(7))
        {
            trace.exit("storeProperties");
        }
    }

    //step 8
    private void notifyEvents(Collection properties)
            throws SlmException
    {
        // Logs one DuplicateNodesIPLA event however many properties exist, and none if the
        // collection is empty.
        if (properties.isEmpty())
        {
            // nothing to do here.
            return;
        }

        LogHandler.LogFeeder feeder = new LogHandler.LogFeeder();

        feeder.log(new DuplicateNodesIPLA());

        feeder.flush();
    }

    /**
     * Non-static inner class, so insert can read aggregationDay from the enclosing instance.
     */
    private class Property
    {
        /**
         * The longest node-id string written to value_str; anything longer is cut to this many
         * characters.
         */
        private final int    MAX_LEN                = 199;
        /**
         * ref_id receives the license id. The type is fixed at 2 and the end time at the
         * far-future value.
         */
        private static final String INSERT_PROPERTY =
            "insert into ADM.AGGREGATION_PROPERTY (ref_id,type,start_time,end_time,value_str) " +
            "values(?,2,?,'9999-12-31-00.00.00.000000',?)";

        private long         plicense_id;
        private Collection   node_ids;

        Property(long plicense_id,Collection node_ids)
        {
            this.plicense_id = plicense_id;
            this.node_ids = node_ids;
        }

        public
        long
        getPlicId()
        {
            return  plicense_id;
        }

        public
        Collection
        getNodeIds()
        {
            return  node_ids;
        }

        /**
         * Each id is followed by a space, so {10,11} gives "10 11 " with a trailing space. The
         * order follows HashSet iteration and is unspecified.
         */
        public
        String
        getNodeIdsSTR()
        {
            Iterator                iter = node_ids.iterator();
            StringBuffer         buffer = new StringBuffer();

            while (iter.hasNext())
            {
                long oid = ( (Long) iter.next()).longValue();
                buffer.append(oid).append(" ");
            }
            return buffer.toString();
        }

        public
        String
        insertSTMT()
        {
            return INSERT_PROPERTY;
        }

        public
        void
        insert
        (
            PreparedStatement           ps
        )
            throws SQLException
        {
            ps.setLong(1, plicense_id);
            // The start time is the aggregation day, set as a GMT timestamp.
            SqlUtility.setGmtTimestamp(ps, 2, new Timestamp(aggregationDay.getTime()));

            String               s = getNodeIdsSTR();

            // A string of 250 characters is stored as its first 199.
            ps.setString(3, (MAX_LEN < s.length()) ? s.substring(0,MAX_LEN) : s);
        }
    }
}
