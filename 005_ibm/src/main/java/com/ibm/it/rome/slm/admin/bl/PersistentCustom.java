package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *  Superclass of Persistent classes with Custom Fields.
 *  They need to load and save names/values couples. A name/value
 *  couple represent a custom field. The name (the first of the couple)
 *  is the same for all the object of a specific class, it represent
 *  the custom field type. The value could be different for each object,
 *  it represent the custom field value.
 */
public abstract class PersistentCustom extends Persistent {
    /**
     * A constant containing the copyright message.
     */
    private static final String COPYRIGHT = "(C) Copyright Example Software Co. 2001-2003. All rights reserved.";

    /**
     * Rows are matched to the entity both by record id and by the definition's table name, because
     * table_record_id alone is only unique within one entity table.
     */
    private static final String SQL_LOAD_CUSTOM_FIELD =
            "SELECT adm.opt_field.opt_field_id, " +
            "adm.opt_field.value FROM adm.opt_field INNER JOIN " +
            "adm.opt_field_def ON adm.opt_field.opt_field_id = " +
            "adm.opt_field_def.id WHERE adm.opt_field.table_record_id = ? AND " +
            "adm.opt_field_def.table_name = ?";

    private static final String SQL_INSERT_CUSTOM_FIELD =
            "INSERT INTO adm.opt_field " +
            "(opt_field_id, " +
            " table_record_id, " +
            " value) " +
            "VALUES (?, ?, ?)";

    /**
     * The subquery limits the delete to fields defined for this table, so a record in another
     * table that shares the same numeric id keeps its fields.
     */
    private static final String SQL_DELETE_ALL_CUSTOM_FIELDS =
            "DELETE FROM adm.opt_field " +
            "WHERE table_record_id = ? AND opt_field_id IN" + " (" +
            "     SELECT adm.opt_field_def.id" +
            "     FROM adm.opt_field_def" +
            "     WHERE adm.opt_field_def.table_name = ?" +
            "     )";

    /**
     * Keys are Long custom field oids and values are their String forms; a null value is never
     * stored, because setting null removes the key.
     */
    private HashMap customFieldMap;

    /**
     * At true if the customFieldMap is modified, else false if the
     * customFieldMap is unmodified.
     */
    private boolean isCustomFieldModified = false;

    /**
     * Constructor.
     */
    protected PersistentCustom() {
        this.customFieldMap = new HashMap();

    }

    /**
     * Load all the custom field in the entity table, use the oid
     *
     * @param oid entity table attribute with the entity oid
     * @throws SQLException If something goes wrong when managing SQL
     */
    protected void loadCustomFields(long oid) throws SQLException {
        trace.data("loadCustomFields(" + oid + ")");

        PreparedStatement loadCustomFieldUral = null;
        ResultSet rs = null;

        // Cleared before the query so fields from a previous load do not survive when the new
        // record has fewer fields or none.
        customFieldMap.clear();

        try {
            // load the custom field oids that are associated
            // to the entity
            loadCustomFieldUral = this.conn.prepareStatement(SQL_LOAD_CUSTOM_FIELD);
            loadCustomFieldUral.setLong(1, oid);
            // The table name is upper-cased because opt_field_def.table_name is compared with the
            // parameter as it is; the same rule is used in deleteCustomFields.
            loadCustomFieldUral.setString(2, tableName.toUpperCase());
            rs = loadCustomFieldUral.executeQuery();

            while (rs.next()) {
                // setting the current custom field
                long customFieldOid = SqlUtility.getLong(rs, 1);
                String m_value = SqlUtility.getString(rs, 2);
                customFieldMap.put(new Long(customFieldOid), m_value);
            }

            // A fresh load matches the database, so nothing is pending until a setter changes a
            // value.
            isCustomFieldModified = false;

            if (trace.isTraceable(8)) {
                trace.data("loaded custom fields = " + customFieldMap);
            }
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(loadCustomFieldUral);
        }
    }

    /**
     * Saves with delete-then-insert rather than per-field updates. It does nothing unless a setter
     * changed a value, so unchanged entities cost no SQL.
     */
    protected void updateCustomFields() throws SQLException {
        if (isCustomFieldModified) {
            deleteCustomFields();
            insertCustomFields();
            isCustomFieldModified = false;
        }
    }

    /**
     * Set the optional field input value to the oid input
     * <pre>
     *     Parameters:
     *     - (input) oid: is the oid of the custom field to set.
     *     - (input) value: is the custom field value.
     * </pre>
     *
     */
    public void setCustomFieldString(long oid, String value) {
        Object previousValue = null;

        // Null means "clear the field": the key is removed, and insertCustomFields then writes no
        // row for it.
        if (value == null) {
            previousValue = customFieldMap.remove(new Long(oid));
        } else {
            previousValue = customFieldMap.put(new Long(oid), value);
        }

        // The flag is ORed so that a later no-op set does not hide an earlier change. Setting a
        // value equal to the current one leaves the flag as it was.
        isCustomFieldModified =
                isCustomFieldModified || !DbUtility.optEqualsTo(previousValue, value);
    }

    public void setCustomFieldInteger(long oid, Integer value) {
        setCustomFieldString(oid, value == null ? null : value.toString());
    }

    public void setCustomFieldLong(long oid, Long value) {
        setCustomFieldString(oid, value == null ? null : value.toString());
    }

    public void setCustomFieldBigDecimal(long oid, BigDecimal value) {
        setCustomFieldString(oid, value == null ? null : value.toString());
    }

    public void setCustomFieldDate(long oid, Date date) {
        // Dates are stored as the Timestamp string form, which getCustomFieldDate reads back with
        // Timestamp.valueOf.
        Timestamp ts = SqlUtility.getDbTimestamp(date);
        setCustomFieldString(oid, ts == null ? null : ts.toString());
    }

    /**
     * Dispatches on the runtime type; any type other than String, Long, Integer, BigDecimal or
     * Date is rejected with IllegalArgumentException.
     */
    public void setCustomField(long oid, Object value) {
        if (value == null) {
            setCustomFieldString(oid, null);
        } else {
            if (value instanceof String) {
                setCustomFieldString(oid, (String) value);
            } else if (value instanceof Long) {
                setCustomFieldLong(oid, (Long) value);
            } else if (value instanceof Integer) {
                setCustomFieldInteger(oid, (Integer) value);
            } else if (value instanceof BigDecimal) {
                setCustomFieldBigDecimal(oid, (BigDecimal) value);
            } else if (value instanceof Date) {
                setCustomFieldDate(oid, (Date) value);
            } else {
                throw new IllegalArgumentException("input type " + value.getClass() + " not valid");
            }
        }
    }

    /**
     * Return the custom field value associated to the input custom field oid
     *
     * @return the custom field value associated to the input custom field oid.
     *
     */
    public String getCustomFieldString(long oid) {
        return (String) customFieldMap.get(new Long(oid));
    }

    /**
     * Return the custom field value associated to the input custom field oid
     *
     * @return the custom field value associated to the input custom field oid.
     *
     */
    public Long getCustomFieldLong(long oid) {
        // Parses the stored string on each call; a value that is not a valid long throws
        // NumberFormatException.
        return customFieldMap.get(new Long(oid)) != null ? Long.valueOf((String) customFieldMap.get(new Long(oid))) : null;
    }

    /**
     * Return the custom field value associated to the input custom field oid
     *
     * @return the custom field value associated to the input custom field oid.
     *
     */
    public Integer getCustomFieldInteger(long oid) {
        // A stored value outside the int range, such as "3000000000", throws NumberFormatException
        // here even though getCustomFieldLong would accept it.
        return customFieldMap.get(new Long(oid)) != null ? Integer.valueOf((String) customFieldMap.get(new Long(oid))) : null;
    }

    public BigDecimal getCustomFieldBigDecimal(long oid) {
        return customFieldMap.get(new Long(oid)) != null ? new BigDecimal((String) customFieldMap.get(new Long(oid))) : null;
    }

    public Date getCustomFieldDate(long oid) {
        String s = (String) customFieldMap.get(new Long(oid));

        if (s == null) {
            return null;
        }

        // The string must be in the Timestamp escape format, as written by setCustomFieldDate;
        // otherwise valueOf throws IllegalArgumentException.
        Timestamp ts = Timestamp.valueOf(s);

        return SqlUtility.getDbDate(ts);
    }

    public Object getCustomField(long oid, Class type) {
        // The Class objects are resolved lazily on first use and cached in the static fields
        // below. Matching is exact, so subclasses such as java.sql.Timestamp are rejected.
        if (type.equals(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass)) {
            return getCustomFieldString(oid);
        } else if (type.equals(longClass == null ? (longClass = classForName("java.lang.Long")) : longClass)) {
            return getCustomFieldLong(oid);
        } else if (type.equals(integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass)) {
            return getCustomFieldInteger(oid);
        } else if (type.equals(bigDecimalClass == null ? (bigDecimalClass = classForName("java.math.BigDecimal")) : bigDecimalClass)) {
            return getCustomFieldBigDecimal(oid);
        } else if (type.equals(dateClass == null ? (dateClass = classForName("java.util.Date")) : dateClass)) {
            return getCustomFieldDate(oid);
        } else {
            throw new IllegalArgumentException("input type " + type + " not valid");
        }
    }

    protected String toStringCustomField() {
        return "customFields=" + customFieldMap;
    }

    abstract public String toString();

    /**
     * Load a persistent entity from db.
     *
     * @param oid - the persistent oid
     *
     * @exception SlmException if the entity can't be loaded
     */
    abstract public void load(long oid) throws SlmException;

    /**
     * Delete a persistent object in the DB, together with its custom fields.
     *
     * @exception SlmException if the object is not persistent in the DB, if it has
     *            already been modified (and saved) by another process, or on SQL errors
     */
    public void delete()
            throws SlmException {
        trace.entry("delete");

        if (!isPersistent()) {
            throw objectNotPersistentSlmException();
        }

        sqlBegin();

        try {
            // The row is deleted only if no other process has saved it since it was read;
            // otherwise the transaction is ended and an optimistic lock error is raised.
            if (checkLastModified()) {
                // OK
                sqlExecuteStatement("DELETE FROM " + tableName + " WHERE id=" + oid);

                // deleting all custom fields associated to the current entity
                deleteCustomFields();

                // Marked modified because the in-memory map no longer matches the now empty
                // database rows, so a later update would write them again.
                isCustomFieldModified = true;
            } else {
                // optimistic lock exception
                sqlCommitEnd();
                throw optimisticLockingSlmException();
            }
        } catch (SQLException exc) {
            // Both the entity row and its custom fields are deleted in one transaction, so a
            // failure rolls back both.
            sqlRollbackEnd(exc, "delete");
            throw SqlUtility.sqlToSlmException(exc);
        }

        sqlCommitEnd();

        // nulla nel caso non dovessi riutilizzare.
        oid = 0L;

        trace.exit("delete");
    }


    abstract void insert() throws SlmException;

    abstract void update() throws SlmException;

    /**
     *    Delete all the optional field associated with the object
     *
     * @exception SQLException If something goes wrong when manageng SQL
     *
     */
    private void deleteCustomFields()
            throws SQLException {
        trace.data("deleteCustomFields()");

        PreparedStatement deleteCustomFieldUral = null;

        try {
            deleteCustomFieldUral = conn.prepareStatement(SQL_DELETE_ALL_CUSTOM_FIELDS);
            // The parameter indexes follow the SQL: index 1 is the record id and index 2 is the
            // table name in the subquery, whatever order they are set in.
            deleteCustomFieldUral.setString(2, tableName.toUpperCase());
            deleteCustomFieldUral.setLong(1, oid);

            int numDel = deleteCustomFieldUral.executeUpdate();
            trace.trace("deleted " + numDel + " custom fields");
        } finally {
            SqlUtility.closeStatement(deleteCustomFieldUral);
        }
    }

    private void insertCustomFields()
            throws SQLException {
        trace.data("insertCustomFields()");

        // With no fields the delete in updateCustomFields already left the record with none, so no
        // statement is prepared.
        if (customFieldMap.isEmpty()) {
            trace.data("no custom fields set");

            return;
        }

        if (trace.isTraceable(8)) {
            trace.data("about to insert custom fields " + customFieldMap);
        }

        Iterator it = customFieldMap.entrySet().iterator();

        PreparedStatement insertCustomFieldUral = null;

        try {
            insertCustomFieldUral = this.conn.prepareStatement(SQL_INSERT_CUSTOM_FIELD);

            Map.Entry entry;
            Long customFieldOid;
            String m_value;
            int cnt = 0;

            while (it.hasNext()) {
                entry = (Map.Entry) it.next();

                // setting the current custom field
                customFieldOid = (Long) entry.getKey();
                m_value = (String) entry.getValue();

                // Null values are skipped, and the batch is sent only if at least one row was
                // added, so an empty batch is never executed.
                if (m_value != null) {
                    insertCustomFieldUral.setLong(1, customFieldOid.longValue());
                    insertCustomFieldUral.setLong(2, oid);
                    insertCustomFieldUral.setString(3, m_value);
                    SqlUtility.addBatchUpdate(insertCustomFieldUral);
                    cnt++;
                }
            }

            if (cnt > 0) {
                SqlUtility.sendBatchUpdate(insertCustomFieldUral);
            }

            trace.trace("inserted " + cnt + " custom fields ");
        } finally {
            SqlUtility.closeStatement(insertCustomFieldUral);
        }
    }

    static Class stringClass;
    static Class longClass;
    static Class integerClass;
    static Class bigDecimalClass;
    static Class dateClass;


    /**
     * Converts the checked lookup failure into an Error, so callers in getCustomField need no
     * throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
