/*
 * Holds the eight usage numbers of one report and product pair and keeps them in step with SQL.
 * COLUMNS names the columns, PLACES supplies their placeholders, values() builds the matching
 * parameter array and read() fills the fields from a result row. Full-capacity numbers are
 * primitive ints, while sub-capacity ones are Integers so that a SQL NULL survives the round trip.
 * Subclasses build their statements from COLUMNS and PLACES, so the order here, in values() and in
 * read() must change together.
 */
package com.ibm.license.mgmt.admin.bl.report;


import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The new and old use of a product in a delta report (processor cores and PVUs at full and sub
 * capacity), as the delta summary and details store them; a null sub capacity means none.
 */
abstract class DeltaValues {

    /**
     * The order of these names is the order values() emits and read() expects, starting at column
     * 3.
     */
    static final String COLUMNS = "new_pvu_full, new_pvu_sub, old_pvu_full, old_pvu_sub, new_cores_full, new_cores_sub, old_cores_full, old_cores_sub";

    /**
     * Starts with a comma so it can follow the two id placeholders, with one mark for each of the
     * eight names in COLUMNS.
     */
    static final String PLACES = ", ?, ?, ?, ?, ?, ?, ?, ?";

    /**
     * Protected so that subclasses can use the ids directly in their own statements.
     */
    protected long reportId;
    protected long productId;
    private int newPVUFullCapacity;
    /**
     * Null stands for no sub capacity; it is kept distinct from 0.
     */
    private Integer newPVUSubCapacity;
    private int oldPVUFullCapacity;
    private Integer oldPVUSubCapacity;
    private int newCPUCoresFullCapacity;
    private Integer newCPUCoresSubCapacity;
    private int oldCPUCoresFullCapacity;
    private Integer oldCPUCoresSubCapacity;

    public long getReportId() { return reportId; }

    public void setReportId(long reportId) { this.reportId = reportId; }

    public long getProductId() { return productId; }

    public void setProductId(long productId) { this.productId = productId; }

    public int getNewPVUFullCapacity() { return newPVUFullCapacity; }

    public void setNewPVUFullCapacity(int value) { newPVUFullCapacity = value; }

    public Integer getNewPVUSubCapacity() { return newPVUSubCapacity; }

    public void setNewPVUSubCapacity(Integer value) { newPVUSubCapacity = value; }

    public int getOldPVUFullCapacity() { return oldPVUFullCapacity; }

    public void setOldPVUFullCapacity(int value) { oldPVUFullCapacity = value; }

    public Integer getOldPVUSubCapacity() { return oldPVUSubCapacity; }

    public void setOldPVUSubCapacity(Integer value) { oldPVUSubCapacity = value; }

    public int getNewCPUCoresFullCapacity() { return newCPUCoresFullCapacity; }

    public void setNewCPUCoresFullCapacity(int value) { newCPUCoresFullCapacity = value; }

    public Integer getNewCPUCoresSubCapacity() { return newCPUCoresSubCapacity; }

    public void setNewCPUCoresSubCapacity(Integer value) { newCPUCoresSubCapacity = value; }

    public int getOldCPUCoresFullCapacity() { return oldCPUCoresFullCapacity; }

    public void setOldCPUCoresFullCapacity(int value) { oldCPUCoresFullCapacity = value; }

    public Integer getOldCPUCoresSubCapacity() { return oldCPUCoresSubCapacity; }

    public void setOldCPUCoresSubCapacity(Integer value) { oldCPUCoresSubCapacity = value; }

    /** The report id, the product id, then the values in the order of COLUMNS, then the extra values. */
    Object[] values(Object... extra) {
        // Ten entries in all. The ints are boxed, while the Integer fields go in as they are, so a
        // null sub capacity stays null.
        Object[] v = new Object[] { Long.valueOf(reportId), Long.valueOf(productId), Integer.valueOf(newPVUFullCapacity), newPVUSubCapacity,
            Integer.valueOf(oldPVUFullCapacity), oldPVUSubCapacity, Integer.valueOf(newCPUCoresFullCapacity), newCPUCoresSubCapacity,
            Integer.valueOf(oldCPUCoresFullCapacity), oldCPUCoresSubCapacity };
        // The extra values follow the ten fixed ones; with two extras the array has 12 entries,
        // and the extras sit at index 10 and 11.
        Object[] all = new Object[v.length + extra.length];
        System.arraycopy(v, 0, all, 0, v.length);
        System.arraycopy(extra, 0, all, v.length, extra.length);
        return all;
    }

    /** Reads the report id, the product id and the values in the order of COLUMNS from the first ten columns. */
    void read(ResultSet rs) throws SQLException {
        reportId = rs.getLong(1);
        productId = rs.getLong(2);
        // getInt gives 0 for a SQL NULL, so a full-capacity column that is NULL reads as 0.
        newPVUFullCapacity = rs.getInt(3);
        // The sub-capacity columns go through integer() so that NULL becomes null instead of 0.
        newPVUSubCapacity = integer(rs, 4);
        oldPVUFullCapacity = rs.getInt(5);
        oldPVUSubCapacity = integer(rs, 6);
        newCPUCoresFullCapacity = rs.getInt(7);
        newCPUCoresSubCapacity = integer(rs, 8);
        oldCPUCoresFullCapacity = rs.getInt(9);
        oldCPUCoresSubCapacity = integer(rs, 10);
    }

    /**
     * Copies the eight values only; the report and product ids of this object are left unchanged.
     */
    void copy(DeltaValues other) {
        newPVUFullCapacity = other.newPVUFullCapacity;
        newPVUSubCapacity = other.newPVUSubCapacity;
        oldPVUFullCapacity = other.oldPVUFullCapacity;
        oldPVUSubCapacity = other.oldPVUSubCapacity;
        newCPUCoresFullCapacity = other.newCPUCoresFullCapacity;
        newCPUCoresSubCapacity = other.newCPUCoresSubCapacity;
        oldCPUCoresFullCapacity = other.oldCPUCoresFullCapacity;
        oldCPUCoresSubCapacity = other.oldCPUCoresSubCapacity;
    }

    private static Integer integer(ResultSet rs, int column) throws SQLException {
        // wasNull reports on the most recent getter call, so it must come straight after this
        // getInt on the same column.
        int value = rs.getInt(column);
        return rs.wasNull() ? null : Integer.valueOf(value);
    }
}
