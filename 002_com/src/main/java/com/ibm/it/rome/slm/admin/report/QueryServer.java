/*
 * Builds the query for the ids of one customer's servers, ordered by name, with results typed as
 * ServerData. The list can be narrowed by a case-insensitive name prefix. When an outage server id
 * is given, it is narrowed to the servers that could stand in for that server.
 * preFetchInputParameters reads the parameters into fields and computes the inactivity cutoff.
 * createQueryStatement builds the WHERE clause only from those fields, so it must run after the
 * fetch.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

/**
 * Query for adm.server that match the parameters at preFetchInputParameters()<br>
 * Query Parameters: customer_id, servername, outage server id (the backup candidates of a
 * server under maintenance)<br>
 * Each result is a ServerData Element.<br>
 */
public class QueryServer extends QueryJDBC {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

    private static final Class[] dataLevelTypes = {
        ServerData.class,
    };


    public Class[] getDataLevelTypes() { return dataLevelTypes; }

    protected boolean preFetchInputParameters() throws SlmException {
        customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        serverName = (String)queryParameterMap.get(QueryParameterType.SERVER_NAME);
        outageServerId = (Long)queryParameterMap.get(QueryParameterType.OUTAGE_SERVER_ID);
        // A server is active when it asked for a service within the inactivity limit.
        if (outageServerId != null)
            maxInactivityTime = SqlUtility.addTime(SqlUtility.getCurrentGmtTimestamp(), 0, 0, (int) -Server.MAX_SERVER_INACTIVITY);

        // The customer id is checked after all three reads, so when it is missing the whole
        // parameter map is traced before the IllegalArgumentException. The server name and outage
        // server id stay optional.
        if ( customerId == null) {
            trace.log("missing mandatory parameters in " + this.getClass());
            trace.log(queryParameterMap.toString());
            throw new IllegalArgumentException("Invalid paramater for " + this.getClass());
        }
        return true;
    }

    protected void createQueryStatement() {
        String queryFrom = "adm.server";

        StringBuffer queryWhere = new StringBuffer();
        // The customer condition is always added, so the WHERE clause is never empty even with no
        // other filter.
        DbUtility.appendWhere(queryWhere,"customer_id = " + customerId);
        if(serverName != null)
            DbUtility.appendWhere(queryWhere,"UPPER(name) LIKE UPPER('" + SqlUtility.printString(serverName) + "%')");

        // The backup candidates: the other active servers of version 1.2 or later with no outage
        // under way.
        if (outageServerId != null) {
            // Keeps the server under outage out of its own candidate list.
            DbUtility.appendWhere(queryWhere, "adm.server.id <> " + outageServerId);
            DbUtility.appendWhere(queryWhere, "adm.server.outage_status = 0");
            DbUtility.appendWhere(queryWhere, "adm.server.version >= '1.2' ");
            // A server passes only if some service row for it was inserted after
            // maxInactivityTime, which is the current GMT time moved back by
            // Server.MAX_SERVER_INACTIVITY.
            DbUtility.appendWhere(queryWhere, "EXISTS (SELECT 1 FROM adm.service WHERE adm.service.server_id = adm.server.id AND adm.service.inserted > " + SqlUtility.printTimestamp(maxInactivityTime) + ")");
        }

        String queryOrderBy = "name";

        StringBuffer sb = new StringBuffer("SELECT adm.server.id ");
        sb.append(" FROM ").append(queryFrom);
        sb.append(" WHERE ").append(queryWhere);
        sb.append(" ORDER BY ").append(queryOrderBy);
        queryStatement = sb.toString();
    }

    private Long customerId;
    private String serverName;
    private Long outageServerId;
    /**
     * Set only when outageServerId is present; otherwise it stays null and is not read.
     */
    private java.sql.Timestamp maxInactivityTime;
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
        QueryServer.class);

}
