package com.ibm.license.mgmt.admin.bl.ancap;

import com.ibm.license.mgmt.admin.bl.BOSupport;
import com.ibm.license.mgmt.common.filter.FiltersContainer;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Date;
import java.util.List;

/**
 * The day whose aggregated use (adm.pvu_usage) the capacity analysis shows: the last aggregated
 * day of the customer; and the query support of the other capacity analysis objects.
 */
public class AnalyzeCapacityOtherBO {

    /** The condition on adm.pvu_usage u of the last aggregated day of the customer (twice the customer id). */
    static final String LAST_DAY = "u.customer_id = ? AND u.date_usage = (SELECT MAX(date_usage) FROM adm.pvu_usage WHERE customer_id = ?)";

    /** The last aggregated day of the customer, or null before the first aggregation. */
    public static Date getDateForWhichAnalyzeCapacityDataIsRetrieved(long customerId) throws SlmException {
        // MAX over no rows gives one row holding NULL, which is returned as null.
        return (Date) BOSupport.queryValue("SELECT MAX(date_usage) FROM adm.pvu_usage WHERE customer_id = ?", new Object[] { Long.valueOf(customerId) });
    }

    /** The rows of "SELECT * FROM (table) t WHERE 1 = 1" with the conditions, order and window of the filters. */
    static <T> List<T> query(String table, List<Object> parameters, FiltersContainer filters, String defaultOrder, BOSupport.RowReader<T> reader)
        throws SlmException {
        // The wrapped select lets the filters use the column aliases. "1 = 1" lets each filter
        // condition start with AND.
        StringBuffer sql = new StringBuffer("SELECT * FROM (").append(table).append(") t WHERE 1 = 1");
        if (filters != null) {
            // The filters append their values to the caller's list after the table's own, matching
            // the order of the placeholders. The list is changed in place.
            filters.appendConditions(sql, parameters);
        }
        if (filters != null) {
            filters.appendOrderBy(sql, defaultOrder);
        } else {
            sql.append(" ORDER BY ").append(defaultOrder);
        }
        List<T> l = BOSupport.query(sql.toString(), parameters.toArray(), reader);
        // The window is cut in memory after all matching rows have been read.
        return filters == null ? l : filters.window(l);
    }

    /** The number of rows of "SELECT * FROM (table) t WHERE 1 = 1" with the conditions of the filters. */
    static int count(String table, List<Object> parameters, FiltersContainer filters) throws SlmException {
        StringBuffer sql = new StringBuffer("SELECT COUNT(*) FROM (").append(table).append(") t WHERE 1 = 1");
        if (filters != null) {
            filters.appendConditions(sql, parameters);
        }
        // COUNT always returns one row, so the cast never sees null.
        return ((Number) BOSupport.queryValue(sql.toString(), parameters.toArray())).intValue();
    }
}
