/*
 * Reads and writes rows of adm.base_property, a table of typed properties keyed by an owner type
 * and an owner id. The load path runs its own transaction through the inherited sqlBegin,
 * sqlCommit, sqlRollback and sqlEnd calls, and it uses the inherited conn, stmt and rs fields, so
 * calls on one instance should not overlap. The two insert methods instead work on a connection
 * the caller passes in, and they leave commit or rollback to that caller. Each new row gets its id
 * from OidGenerator before its parameters are bound.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbAccess;
import com.ibm.it.rome.slm.system.BaseProperty;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

/**
 * Handle the BasePropertyHandler objects, provides DB access methods to load/store these objects.
 * However, BasePropertyHandler are not stored/restored as regular BL objects but they are used typically
 * to store properties on objects identified by an OWNER_TYPE (see BL constants), an extra field
 * specifies the property type (see BL constants).
 */
public class BasePropertyHandler
    extends DbAccess
{
    static private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(BasePropertyHandler.class);

    /**
     * The owner type is concatenated into the SQL text as a constant, so the query selects only
     * link-owned rows and its only bind parameter is the owner id.
     */
    private static final String SQL_LOAD_LINK_CREATE_PROPERTY = new StringBuffer()
    .append("SELECT type, value_str, last_modified ")
    .append(" FROM adm.base_property ")
    .append(" WHERE owner_type=").append(BaseProperty.OWNER_TYPE_LINK).append(" AND owner_id=?")
    .toString();

    /**
     * Six placeholders in column order id, type, owner_type, owner_id, value_int, value_str; both
     * insert methods bind all six for every row.
     */
    private final static String SQL_INSERT_PROPERTY = "INSERT into adm.base_property "
            + " (id, type, owner_type,owner_id,value_int,value_str) VALUES (?,?,?,?,?,?)";


    /**
     * Loads the creation property of a link.
     *
     * @param linkId the link oid
     * @return the link property
     * @throws SlmException
     */
    public LinkProperty loadLinkCreateProperty(Long linkId) throws SlmException
    {
        trace.jtrace("loadLinkCreateProperty", "linkId="+linkId);
    
        // The property is built with the link id before the query, so a link with no matching row
        // still returns a non-null property that carries only that id.
        LinkProperty property = new LinkProperty(linkId);
        
        sqlBegin();
        try
        {
            stmt = conn.prepareStatement(SQL_LOAD_LINK_CREATE_PROPERTY);
            stmt.setLong(1, linkId.longValue());
            rs = stmt.executeQuery();
            
            // Only the first row is read and any further matches are ignored; the query has no
            // ORDER BY, so which row comes first is up to the database.
            if ( rs.next() )
            {
                property.setType(rs.getShort(1));
                property.setValue(rs.getString(2));
                property.setCreationDate(SqlUtility.getDateTime(rs, 3));
            }
            
            rs.close();
            stmt.close();
            
            sqlCommit();
        }
        catch ( SQLException e )
        {
            // Unlike Branch.load, which throws what sqlRollback returns, this rolls back and then
            // converts the SQLException itself through SqlUtility.
            sqlRollback(e, "loadLinkCreateProperty");
            SlmException ex = SqlUtility.sqlToSlmException(e);
            throw ex;
        }
        finally
        {
            sqlEnd();
        }
        return  property;
    }

    
    
    
    /**
     * Insert enablement properties for the given software inventory algorithm relationships
     * 
     * @param swInvAlgRelOids
     * @param conn
     * @param enabled
     * @throws SlmException
     * @throws SQLException
     */
    public void insertEnablementProperty(List swInvAlgRelOids, Connection conn, boolean enabled)
            throws SQLException, SlmException
    {
        trace.jdata("insertRelationshipProperty", " reationshipl id = " + swInvAlgRelOids.toString() );

        PreparedStatement propertyStmt = null;
        try
        {
            // One prepared statement is reused for every id in the list; each pass binds all six
            // parameters again and queues one batch entry.
            propertyStmt = conn.prepareStatement(SQL_INSERT_PROPERTY);

            for (Iterator iter = swInvAlgRelOids.iterator(); iter.hasNext();)
            {
                // Every list element must be a Long, or the cast throws ClassCastException before
                // the batch runs; an empty list reaches executeBatch with no entries.
                long swInvAlgRelId = ((Long) iter.next()).longValue();
                trace.jdebug("insertCustomer", " sw algorithm id = " + swInvAlgRelId );

                // One oid is drawn per relationship, so a list of three ids consumes three
                // generator values for adm.base_property.
                long oid = OidGenerator.getInstance().getNextId("adm.base_property");
                propertyStmt.setLong(1, oid);
                propertyStmt.setShort(2, BaseProperty.TYPE_ENABLEMENT);
                propertyStmt.setShort(3, BaseProperty.OWNER_TYPE_SW_INV_ALG_REL);
                propertyStmt.setLong(4, swInvAlgRelId);
                // The enablement flag goes into value_int and value_str is bound as null.
                SqlUtility.setOptBoolean(propertyStmt, 5, enabled);
                SqlUtility.setOptString(propertyStmt, 6, (String)null);

                SqlUtility.addBatchUpdate(propertyStmt);
            }
            // The batch runs once after the loop, and nothing is committed here because the
            // caller's connection owns the transaction.
            propertyStmt.executeBatch();
        }
        finally
        {
            // Only the statement is closed, whether or not the batch failed; the connection stays
            // open for the caller.
            SqlUtility.closeStatement(propertyStmt);
        }

    }

    /**
     * Inserts one user-defined-link row for the link, with value_int null and the user name in
     * value_str, on the caller's connection and without committing.
     */
    public void insertLinkProperty(long linkId, String userName, Connection conn) throws SQLException {
        trace.jdata("insertLinkProperty", " linkId id = " + linkId +" userName="+userName );

        PreparedStatement propertyStmt = null;
        try
        {
            propertyStmt = conn.prepareStatement(SQL_INSERT_PROPERTY);


            long oid = OidGenerator.getInstance().getNextId("adm.base_property");
            propertyStmt.setLong(1, oid);
            propertyStmt.setShort(2, BaseProperty.TYPE_USER_DEFINED_LINK);
            propertyStmt.setShort(3, BaseProperty.OWNER_TYPE_LINK);
            propertyStmt.setLong(4, linkId);
            SqlUtility.setOptLong(propertyStmt, 5, (Long)null);
            SqlUtility.setOptString(propertyStmt, 6, userName);

            // A single execute is enough here because only one row is written.
            propertyStmt.execute();

        }
        finally
        {
            SqlUtility.closeStatement(propertyStmt);
        }

    }

}
