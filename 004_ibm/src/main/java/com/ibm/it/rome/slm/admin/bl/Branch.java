package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.SQLException;

/**
 * JavaBean class for accessing to the adm.branch table records
 *
 */
public class Branch extends Persistent
{
    static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

    private long productId;
    private long componentId;
    private short type;
    private String path;
    private boolean deleted;
    private boolean isComplex;

    private static final String TABLE_NAME = "adm.branch";
    private static final String SQL_LOAD =
        "SELECT product_id, component_id, type, path, is_complex, deleted, last_modified " +
	    "FROM adm.branch " +
	    "WHERE id = ?";

    /**
     * Default constructor
     */
    public Branch()
    {
        // The table name is set for the shared Persistent load logic.
        tableName = TABLE_NAME;
    }

    /**
     * @return String rapresentation of this object
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("Branch (").append(oid).append("): ");
        buf.append("productId=").append(productId).append(", ");
        buf.append("componentId=").append(componentId).append(", ");
        buf.append("type=").append(type).append(", ");
        buf.append("path=").append(path).append(", ");
        buf.append("isComplex=").append(isComplex).append(", ");
        buf.append("deleted=").append(deleted).append(", ");
        buf.append("lastModified=").append(SqlUtility.formatDate(lastModified));

        return buf.toString();
    }

    /**
     * @return Product identifier
     */
    public long getProductId()
    {
        return productId;
    }

    /**
     * @return Component identifier
     */
    public long getComponentId()
    {
        return componentId;
    }

    /**
     * @return Branch type
     */
    public short getType()
    {
        return type;
    }

    /**
     * @return Branch path
     */
    public String getPath()
    {
        return path;
    }

    /**
     * @return true if the branch this instance refers to has been deleted
     */
    public boolean deleted()
    {
        return deleted;
    }

    /**
     * @return true if the inventory pointed by this branch is complex
     */
    public boolean isComplex()
    {
        return isComplex;
    }

    /**
     * Loads from database the information relative to the inventory branch identified
     * by the given oid
     * @param oid Object ID
     * @throws SlmException if the load fails
     */
    public void load(long oid) throws SlmException
    {
        trace.jtrace("load", "oid=" + oid);
        sqlBegin();
        try
        {
            // sqlLoadObject positions rs on the row for oid; the column indexes below follow the
            // SQL_LOAD order.
            sqlLoadObject(SQL_LOAD, oid);
            productId = SqlUtility.getLong(rs, 1);
            componentId = SqlUtility.getLong(rs, 2);
            type = SqlUtility.getShort(rs, 3);
            // path is read as optional, so it can be null.
            path = SqlUtility.getOptString(rs, 4);
            // is_complex value 2 marks a complex inventory
            isComplex = (SqlUtility.getShort(rs, 5) == 2);
            deleted = SqlUtility.getBoolean(rs, 6);
            // The timestamp is read as GMT, as lastModified is kept in Persistent.
            lastModified = SqlUtility.getGmtTimestamp(rs, 7);
            // The read is committed before sqlEnd releases the resources in the finally block.
            sqlCommit();
        }
        catch (SQLException e)
        {
            // The SQLException is rolled back and thrown wrapped; the fields may then be partly
            // set while oid keeps its old value.
            throw sqlRollback(e, "load");
        }
        finally
        {
            sqlEnd();
        }
        // oid is set only after a successful load.
        this.oid = oid;
        trace.jdata("load", "loaded: " + this);
    }

    /**
     * @see Persistent#insert()
     * @throws UnsupportedOperationException always
     */
    void insert() throws SlmException
    {
        // Branch records are read-only through this class, so writes through Persistent always
        // fail.
        throw new UnsupportedOperationException("insert not allowed in Branch");
    }

    /**
     * @see Persistent#update()
     * @throws UnsupportedOperationException always
     */
    void update() throws SlmException
    {
        throw new UnsupportedOperationException("update not allowed in Branch");
    }
}
