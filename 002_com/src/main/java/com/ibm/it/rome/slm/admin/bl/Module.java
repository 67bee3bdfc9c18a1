/*
 * Represents one adm.signature row (name, file size, platform, value, scope, type) as a read-only
 * persistent object: it can be loaded by id and asked for the components linked to it through
 * adm.comp_sig_rel, while insert and update always throw. Both constructors start from type 0 and
 * recognition scope and set the inherited tableName to adm.signature, and the second also fills
 * name, file size and platform. getOwnerComponents needs a non-zero oid, which load sets.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;
import java.util.Vector;

public class Module extends Persistent {

    static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

    // ***************************************************************************
    // Attributes
    // ***************************************************************************
    private String name;

    private long fileSize;

    /**
     * Read and written through setOsName and getOsName.
     */
    private String platform;

    private String value;

    /** Scope */
    private int scope;

    /** Type */
    private int type;

    /** Rule scope: any */
    public static final short SCOPE_ANY = 0;

    /** Rule scope: recognition */
    public static final short SCOPE_RECOGNITION = 1;

    /** Rule scope: monitoring */
    public static final short SCOPE_MONITORING = 2;

    /** Default rule type */
    public static final int DEFAULT_TYPE = 0;

    /** Default rule scope */
    public static final short DEFAULT_SCOPE = SCOPE_RECOGNITION;

    // ***************************************************************************
    // Constructors
    // ***************************************************************************
    public Module() {
        super();
        type = DEFAULT_TYPE;
        scope = DEFAULT_SCOPE;
        tableName = "adm.signature";
    }

    public Module(String name, long fileSize, String platform) {
        this();
        this.name = name;
        this.fileSize = fileSize;
        this.platform = platform;
    }

    // ***************************************************************************
    // Visible methods
    // ***************************************************************************

    public String toString() {
        // Labels the object as a signature and includes the inherited oid; load's trace output
        // uses it.
        return "Signature (" + oid + "): " + "name=" + name + ", "
                + "fileSize=" + fileSize + ", " + "platform=" + platform + ", "
                + "value=" + value + ", " + "scope=" + scope + ", " + "type= "
                + type;
    }

    // ***************************************************************************
    // Get/Set methods
    // ***************************************************************************
    /**
     * Set the signature name (e.g., a process or library name).
     *
     * @param name
     *            Name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set the file size
     *
     * @param fileSize
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Set the OS name
     *
     * @param osName
     *            OS name
     */
    public void setOsName(String osName) {
        this.platform = osName;
    }

    /**
     * Set the value
     *
     * @param value
     *            Value
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Set the scope
     *
     * @param scope
     *            SCOPE_ANY,SCOPE_RECOGNITION or SCOPE_MONITORING
     */
    public void setScope(int scope) {
        // Stores any int; nothing here checks it against the SCOPE_ constants.
        this.scope = scope;
    }

    /**
     * Set the type
     * @param type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Get the signature name
     *
     * @return Name
     */
    public String getName() {
        return name;
    }

    /**
     * Get the file size
     *
     * @return File size
     */
    public long getFileSize() {
        return fileSize;
    }

    /**
     * Get the OS name
     *
     * @return OS name
     */
    public String getOsName() {
        return platform;
    }

    /**
     * Get the value
     *
     * @return Value
     */
    public String getValue() {
        return value;
    }

    /**
     * Get the scope
     *
     * @return Scope
     */
    public int getScope() {
        return scope;
    }

    /**
     * Get the type
     *
     * @return Type
     */
    public int getType() {
        return type;
    }

    // ***************************************************************************
    // Persistency
    // ***************************************************************************

    public long[] getOwnerComponents() throws SlmException {
        trace.trace("getOwnerComponents()");
        // With oid 0 the query is skipped and null is returned, whereas a signature with no
        // related components gives an empty array.
        if (oid == 0) {
            return null;
        }

        // Each element sqlFind returns is cast to Long and unboxed into the array, keeping the
        // order sqlFind returns.
        Vector v = sqlFind(SQL_GET_OWNER_COMPONENTS,
                new long[] { oid }, null, null);
        long[] result = new long[v.size()];
        for (int i = 0; i < v.size(); i++) {
            result[i] = ((Long) v.get(i)).longValue();
        }
        return result;
    }

    public void load(long oid) throws SlmException {
        trace.trace(new StringBuffer().append("load(").append(oid).append(")").toString());
        sqlBegin();
        try {
            // sqlLoadObject leaves the inherited rs on the selected row; the reads below follow
            // SQL_LOAD's column order, so adding or moving a column means changing both.
            sqlLoadObject(SQL_LOAD, oid);
            name = SqlUtility.getString(rs, 1);
            fileSize = SqlUtility.getLong(rs, 2);
            platform = SqlUtility.getString(rs, 3);
            value = SqlUtility.getString(rs, 4);
            scope = SqlUtility.getInt(rs, 5);
            type = SqlUtility.getInt(rs, 6);
            // last_modified is read as a GMT timestamp into the inherited lastModified.
            lastModified = SqlUtility.getGmtTimestamp(rs, 7);
            sqlCommit();
        } catch (SQLException e) {
            throw sqlRollback(e, "load");
        } finally {
            sqlEnd();
        }
        // oid is set only after commit and sqlEnd, so a failed load throws before this line and
        // leaves the previous oid in place.
        this.oid = oid;
        trace.data(new StringBuffer().append("Loaded object ").append(this).toString());
    }

    /**
     * Both writes refuse with an unchecked UnsupportedOperationException, not the declared
     * SlmException, so callers catching only SlmException won't stop it.
     */
    void insert() throws SlmException {
        throw new UnsupportedOperationException(
                "insert not allowed in Module");
    }

    void update() throws SlmException {
        throw new UnsupportedOperationException(
                "update not allowed in Module");
    }

    // ***************************************************************************
    // Static
    // ***************************************************************************
    // SQL statements
    private static final String SQL_LOAD = "SELECT name, file_size, platform, sig_value, "
            + "sig_scope, sig_type, last_modified FROM adm.signature"
            + " WHERE id = ?";

    // SQL statements specific for some methods
    private static final String SQL_GET_OWNER_COMPONENTS = "SELECT component_id FROM adm.comp_sig_rel"
            + " WHERE signature_id = ?";

}
