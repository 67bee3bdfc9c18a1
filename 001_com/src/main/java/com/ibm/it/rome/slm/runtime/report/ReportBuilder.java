/*
 * Builds Report trees from SQL queries whose result columns are named ID0, ID1 and so on, one per
 * tree level. buildReport runs the query in its own Transaction, reads each row into an array of
 * IDs and merges it into the tree, so rows sharing leading IDs share nodes. The public report
 * methods supply fixed or assembled query text. The usage report filters components by optional
 * criteria, then hands its one-level tree to LicenseManager with the agent, division and time unit
 * arguments.
 */
package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.SQLExceptionTracer;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.runtime.license.LicenseManager;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ReportBuilder {
    
    
    private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

            //-------------------------------------------//
            //    Auxiliary services for SQL-Inspiring   //
            //-------------------------------------------//

    private String addWhere(String dynamicSelect, String constraint) {
        String clause;

        // A plain substring test on the whole text so far: the first constraint gets " where ",
        // every later one " and ".
        if (dynamicSelect.indexOf("where") == -1)
            clause = " where ";
        else
            clause = " and ";
        return new StringBuffer().append(dynamicSelect).append(clause).append(constraint).toString();
    }

    private Report buildReport(String dynamicSelect, int depth)
																																				throws SlmException {
        trace.trace("Building report");
        Transaction transaction = new Transaction();
        // The root is a placeholder with ID 0; each row's first ID becomes one of its children.
        Report       root = new Report(0);
        Statement stmt = null;
        ResultSet    rs = null;
        try {
            stmt = transaction.getConnection().createStatement();
            rs = stmt.executeQuery(dynamicSelect);
            while (rs.next())
                insertRow(root, fetchRow(rs, depth), 0);
            rs.close();
            stmt.close();
        }
        catch (SQLException e) {
            transaction.rollback();
            // The failure is passed to SQLExceptionTracer together with this class's trace feeder.
            SQLExceptionTracer.notifySQLException(e,trace);
        }
        transaction.commit();
        trace.trace("Report built successfully");
        return root;
    }

    // Doubles every single quote so the value can sit inside an SQL string literal
    private String check(String raw) {
        int i = raw.indexOf('\'');

        if (i == -1)
            return raw;
        else {
            // finger marks where the next copy starts, and starting it at a quote copies that
            // quote again with the following text. Example: "a'b" appends "a", then "'", then
            // "'b", giving "a''b".
            int         finger = 0;
            StringBuffer buffer = new StringBuffer(raw.length() + 1);

            while (i != -1) {
                buffer.append(raw.substring(finger, i));
                buffer.append('\'');
                finger = i;
                i = raw.indexOf('\'', i + 1);
            }
            buffer.append(raw.substring(finger));
            return buffer.toString();
        }
    }

    private long[] fetchRow(ResultSet rs, int depth) throws SQLException {
        // Reads columns ID0 to ID{depth-1}, so depth must match the number of such columns in the
        // query.
        long[] idVector = new long[depth];
        String      aux = "( ";

        for (int i = 0; i < depth; i++) {
            idVector[i] = rs.getLong(new StringBuffer("ID").append(i).toString());
            aux = new StringBuffer().append(aux).append(idVector[i]).append(" ").toString();
        }
        trace.data("Adding row {0}", new StringBuffer().append(aux).append(")").toString());
        return idVector;
    }

    private void insertRow(Report root, long[] idVector, int level) {
        // Example: rows (7,1), (7,2) and (9,1) at depth 2 give children 7 and 9 under the root,
        // with 7 holding 1 and 2 and 9 holding 1; a repeated row adds nothing.
        if (level == idVector.length)
            return;

        Report next = root.getSubReport(idVector[level]);
        if (next != null)
            insertRow(next, idVector, level + 1);
        else {
            Report subReport = new Report(idVector[level]);
            insertRow(subReport, idVector, level + 1);
            root.putSubReport(subReport);
        }
    }

    private String list(long[] vector) {
        // Reads vector[0] unconditionally, so the array needs at least one element; output looks
        // like "3, 5, 8".
        String listing = String.valueOf(vector[0]);

        for (int i = 1; i < vector.length; i++)
            listing = new StringBuffer().append(listing).append(", ").append(vector[i]).toString();
        return listing;
    }

    private String list(String[] vector) {
        // Each value is escaped with check and single-quoted, giving for example 'A', 'B''C'.
        String listing = new StringBuffer().append("'").append(check(vector[0])).append("'").toString();

        for (int i = 1; i < vector.length; i++)
            listing = new StringBuffer().append(listing).append(", '").append(check(vector[i])).append("'").toString();
        return listing;
    }

            //----------------------------//
            //    CATALOGS AND INVENTORY  //
            //----------------------------//

    public Report reportCatalogByComponent() throws SlmException {
        String dynamicSelect =
            "select R.COMPONENT_ID as ID0,        R.MODULE_ID as ID1,        C.NAME as O0 from RTM.COMP_MOD_REL R,      RTM.COMPONENT C where R.COMPONENT_ID=C.ID order by O0";
        // Depth 2: each component becomes a child of the root with its modules beneath it, ordered
        // by component name.
        return buildReport(dynamicSelect, 2);
    }

    public Report reportInventoryByAgent() throws SlmException {
        String dynamicSelect =
            "select R.AGENT_ID as ID0,        R.COMPONENT_ID as ID1,        A.HOSTNAME as O0 from RTM.AGENT_COMP_REL R,      RTM.AGENT A where R.AGENT_ID=A.ID order by O0";
        return buildReport(dynamicSelect, 2);
    }

            //-------------------------//
            //    Usage reports        //
            //-------------------------//

    public Report reportUsageByComponent(
        long[] ID,
        long[] vendorID,
        String[] osName,
        String name,
        long[] divisionID,
        long[] agentID,
        String timeUnit)
        throws SlmException {
        // Upper-cases the caller's array in place so the values match ucase(OS_NAME) in the query.
        if (osName != null)
            for (int i = 0; i < osName.length; i++)
                osName[i] = osName[i].toUpperCase();

        String select, order;

        select =
            new StringBuffer()
                .append("select ")
                .append("ID as ID0,        ")
                .append("NAME as O0,        ")
                .append("VERSION as O1 ")
                .append("from RTM.COMPONENT")
                .toString();

        // A non-null ID list overrides the vendor, OS and name filters, which are then ignored.
        if (ID != null)
            select = addWhere(select, new StringBuffer("ID in (").append(list(ID)).append(")").toString());
        else {
            if (vendorID != null)
                select =
                    addWhere(select, new StringBuffer("VENDOR_ID in (").append(list(vendorID)).append(")").toString());
            if (osName != null)
                select =
                    addWhere(select, new StringBuffer("ucase(OS_NAME) in (").append(list(osName)).append(")").toString());
            // A case-insensitive prefix match: "db" matches any name starting with DB.
            if (name != null)
                select = addWhere(select, new StringBuffer("ucase(NAME) like ucase('").append(check(name)).append("%')").toString());
        }
        select = addWhere(select, "ACTIVE=1");
        select = addWhere(select, "RUNTIME=1");

        order = " order by O0, O1";
        select = new StringBuffer().append(select).append(order).toString();
        trace.data("Created dynamic query: {0}", select);

        // Depth 1: each matching component ID becomes a direct child of the root, in name then
        // version order.
        Report root = buildReport(select, 1);
        LicenseManager server = LicenseManager.getInstance();
        return server.snapshotReportByComponent(root, agentID, timeUnit, divisionID);
    }

    
}
