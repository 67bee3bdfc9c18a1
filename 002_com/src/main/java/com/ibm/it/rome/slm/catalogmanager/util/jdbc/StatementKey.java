package com.ibm.it.rome.slm.catalogmanager.util.jdbc;

/**
 * The key used by the
 * <CODE>StatementCachingConnection</CODE> class
 * to lookup <CODE>PreparedStatement</CODE>
 * instances in its internal cache.
 * @see StatementCachingConnection
 */
public final class StatementKey {

    static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

    /** The SQL for which this PreparedStatement is used. */
    private String sql = null;

    /** The result set type. */
    private int resultSetType;

    /** The result set concurrency. */
    private int resultSetConcurrency;

    /**
     * Create a new <CODE>StatementKey</CODE> instance.
     *
     * @param sql The SQL for which this key is to be used.
     * @param resultSetType the result set type
     * @param resultSetConcurrency the result set concurrency
     */
    public StatementKey(String sql, int resultSetType, int resultSetConcurrency) {
        // sql must not be null, since both equals and hashCode call methods on it.
        this.sql = sql;
        this.resultSetType = resultSetType;
        this.resultSetConcurrency = resultSetConcurrency;
    }

    /**
     * @see Object#equals(Object)
     */
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that == this) {
            return true;
        }
        if (!(that instanceof StatementKey)) {
            return false;
        }
        StatementKey thatKey = (StatementKey) that;
        // Compare SQL text
        if (!sql.equals(thatKey.sql)) {
            return false;
        }
        // Compare result set type
        if (resultSetType != thatKey.resultSetType) {
            return false;
        }
        // Compare result set concurrency
        if (resultSetConcurrency != thatKey.resultSetConcurrency) {
            return false;
        }
        return true;
    }

    /**
     * @see Object#hashCode()
     */
    public int hashCode() {
        // Type and concurrency are shifted by the same amount and added, so swapping them gives
        // the same hash; equals still tells them apart. With the defaults 1003 and 1007,
        // (1003<<16)+(1007<<16) = 2010*65536 = 131727360, which is added to the SQL hash. An int
        // overflow just wraps.
        return sql.hashCode()
            + (resultSetType << 16)
            + (resultSetConcurrency << 16);
    }

    /**
     * @see Object#toString()
     */
    public String toString() {
        // Used in trace messages. The full SQL text is included.
        StringBuffer buf = new StringBuffer();
        buf.append("StatementKey[")
            .append(" sql=\"").append(sql).append("\"")
            .append(" resultSetType=").append(resultSetType)
            .append(" resultSetConcurrency=").append(resultSetConcurrency)
            .append(" ]");
        return buf.toString();
    }

}
