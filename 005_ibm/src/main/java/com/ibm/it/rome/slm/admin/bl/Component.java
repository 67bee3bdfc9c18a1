/*
 * Represents one read-only row of adm.component. The constructors set the table name and,
 * optionally, name, version and OS. load fills every field from the row with the given id, and the
 * getters expose the values. insert and update are overridden to throw
 * UnsupportedOperationException, so these two methods cannot write instances. Fields that are not
 * loaded keep the defaults declared below, and removeExtIdPrefix is a standalone helper for the
 * IBM_ prefix on external ids.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;

public class Component extends Persistent {
    private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2004. All rights reserved.";

    // Fields' values.

    private String name;

    private String version;

    private String osName;

    /**
     * Held as short; setLevel narrows an int into it and getLevel widens it back to int.
     */
    private short level = DEFAULT_LEVEL;

    private long vendorOid = DEFAULT_VENDOR_ID;

    private int treeLevel = DEFAULT_TREE_LEVEL;

    /**
     * A Long, so a component with no parent can hold null; setParentOid always stores a non-null
     * value.
     */
    private Long parentOid;

    /**
     * Held as a short, the same type load reads for is_ibm, and turned into a boolean by isIBM
     * through DbUtility.
     */
    private short isIBM = DbUtility.booleanToShort(DEFAULT_IS_IBM);

    private String extId = null;

    // Possible values for 'osName'.
    public static final String OS_NAME_WINDOWS = "Windows";

    public static final String OS_NAME_UNIX = "Unix";

    public static final String OS_NAME_OS400 = "OS/400";

    public static final String OS_NAME_JVM = "JVM";

    // Possible values for 'level'.
    public static final short LEVEL_DELETED = 10;

    public final static short DEFAULT_LEVEL = 2;

    // Default value for 'vendor'.
    public static final long DEFAULT_VENDOR_ID = 1l;

    // Default value for 'treeLevel'.
    public static final int DEFAULT_TREE_LEVEL = 3;

    // Default value for 'isIBM'
    public static final boolean DEFAULT_IS_IBM = false;

    /**
     * Matched case-sensitively with startsWith in removeExtIdPrefix.
     */
    private static final String PREFIX_EXT_ID = "IBM_";

    // ----------------------------------------------------------
    // Constructors.

    public Component() {
        super();
        // tableName is inherited from Persistent; both constructors set it to the same table.
        tableName = "adm.component";
    }

    public Component(String name, String version, String os) {
        super();
        tableName = "adm.component";

        this.name = name;
        this.version = version;
        this.osName = os;
    }

    // ----------------------------------------------------------
    public String toString() {
        return "Component (" + oid + "): " + "name=" + name + ", " + "version="
                + version + ", " + "os=" + osName + ", " + "level=" + level
                + ", " + "vendorOid=" + vendorOid + ", " + "treeLevel="
                + treeLevel + ", " + "parentOid=" + parentOid + ", "
                + "isIBM=" + isIBM() + ", " + "extId=" + extId;
    }

    // ----------------------------------------------------------
    // Setters.

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setOs(String os) {
        this.osName = os;
    }

    public void setLevel(int level) {
        // Narrowing cast: values outside the short range wrap, for example 32768 becomes -32768.
        this.level = (short) level;
    }

    public void setVendorOid(long vendorOid) {
        this.vendorOid = vendorOid;
    }

    public void setParentOid(long parentOid) {
        this.parentOid = new Long(parentOid);
    }
    // ----------------------------------------------------------
    // Getters.

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getOs() {
        return osName;
    }

    public int getLevel() {
        return level;
    }

    public long getVendorOid() {
        return vendorOid;
    }

    public int getTreeLevel() {
        return treeLevel;
    }

    public Long getParentOid() {
        return parentOid;
    }

    public boolean isIBM() {
        return DbUtility.shortToBoolean(isIBM);
    }

    public String getExtId() {
        return extId;
    }

    // ----------------------------------------------------------
    // Persistence methods.

    public void load(long oid) throws SlmException {

        trace.trace("load(" + oid + ")");

        sqlBegin();

        try {
            // The column order in this SELECT fixes the indexes read below, so adding or moving a
            // column means renumbering every getter call; component_id is the column that feeds
            // parentOid.
            sqlLoadObject("SELECT "
                    + "name, version, tree_level, os_name, level_, vendor_id, "
                    + "component_id, is_ibm, ext_id, last_modified FROM "
                    + "adm.component" + " WHERE id = ?", oid);

            name = SqlUtility.getString(rs, 1);
            version = SqlUtility.getString(rs, 2);
            // tree_level is read as a short and widened into the int field.
            treeLevel = SqlUtility.getShort(rs, 3);
            osName = SqlUtility.getString(rs, 4);
            level = SqlUtility.getShort(rs, 5);
            vendorOid = SqlUtility.getLong(rs, 6);
            // Read through getOptLong into the Long field, unlike the primitive fields around it.
            parentOid = SqlUtility.getOptLong(rs, 7);
            isIBM = SqlUtility.getShort(rs, 8);
            extId = SqlUtility.getString(rs, 9);
            lastModified = SqlUtility.getTimestamp(rs, 10);

        } catch (SQLException e) {
            throw sqlRollbackEnd(e, "load");
        }

        sqlCommitEnd();

        // oid is set only after the commit succeeds, so a failed load keeps the previous oid, even
        // though fields read before the failure may already be overwritten.
        this.oid = oid;
        trace.data("Loaded object " + this);
    }

    // ----------------------------------------------------------
    // Other useful stuff.

    // Removes the prefix 'IBM_' from the parameter 'extId'.
    public static String removeExtIdPrefix(String extId) {
        // Example: "IBM_X1" gives "X1" and "X1" comes back unchanged; a null argument throws
        // NullPointerException from startsWith.
        if (extId.startsWith(PREFIX_EXT_ID))
            return extId.substring(PREFIX_EXT_ID.length());
        return extId;
    }

    // ----------------------------------------------------------
    // Forbid insert/update.

    void insert() throws SlmException {
        // Every call fails at runtime with an unchecked exception rather than SlmException, and
        // update below behaves the same way.
        throw new UnsupportedOperationException("insert " + "not allowed in Component");
    }

    void update() throws SlmException {
        throw new UnsupportedOperationException("update " + "not allowed in Component");
    }

}
