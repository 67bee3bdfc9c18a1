package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Timestamp;

/**
 * ****************************************************************************
 * query handler class for server model<br>
 */

public class QueryServer extends QueryJDBC {

	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2003. All rights reserved.";

	private static final Class[] dataLevelTypes =
		new Class[] {
			ServerData.class								};

	// trace facility
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryComponent.class);

	/** Input parameters */
	private Long customerId;
	private String serverName;
	private Long outageServerId;
	private Timestamp maxInactivityTime;

	/**
	 * @see QueryHandler#getDataLevelTypes()
	 */
	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	/**
	 * @see AbstractHandler#preFetchInputParameters()
	 */
	protected boolean preFetchInputParameters() throws SlmException {

		customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		serverName = (String) queryParameterMap.get(QueryParameterType.SERVER_NAME);
		outageServerId = (Long) queryParameterMap.get(QueryParameterType.OUTAGE_SERVER_ID);

		if (customerId == null) {
			trace.log("missing mandatory parameters in " + this.getClass());
			trace.log(queryParameterMap.toString());
			throw new IllegalArgumentException("Invalid paramater for " + this.getClass());
		}
		// limite di inattivita' oltre il quale il server non e' considerato attivo
		if (outageServerId != null) {
			maxInactivityTime =
				SqlUtility.addTime(SqlUtility.getCurrentTimestamp(), 0, 0, (int) -Server.MAX_SERVER_INACTIVITY);
		}
		return true;
	}

	/**
	 * @see AbstractHandler#createQueryStatement()
	 */
	protected void createQueryStatement() {
		// FROM clause
		String fromClause = "adm.server";
		// WHERE clause
		StringBuffer where = new StringBuffer();

		// customer id is always present
		DbUtility.appendWhere(where, "customer_id = " + customerId);

		// server name is optional
		if (serverName != null) {
			DbUtility.appendWhere(where, "UPPER(name) LIKE UPPER('" + SqlUtility.printString(serverName) + "%')");
		}
		// outageserverid e' presente qualora fosse richiesto l'elenco dei server attivi alternativi
		if (outageServerId != null) {
			// anche questi sono criteri di ricerca opzionali
			DbUtility.appendWhere(where, "adm.server.id <> " + outageServerId);
			DbUtility.appendWhere(where, "adm.server.outage_status = 0");
			// This compares version as a string, so the ordering is lexical and not numeric.
			DbUtility.appendWhere(where, "adm.server.version >= '1.2' ");
			// il servizio deve essere stato inserito dopo il limite di inattivita'
			DbUtility.appendWhere(where, "EXISTS (SELECT 1 FROM adm.service WHERE adm.service.server_id = adm.server.id AND adm.service.inserted > " + SqlUtility.printTimestamp(maxInactivityTime) + ")");

		}
		// maxInactivityTime is set only in preFetchInputParameters, which must run before this
		// method whenever outageServerId is present.
		queryStatement =
			"SELECT adm.server.id  FROM "
				+ fromClause
				+ " WHERE "
				+ where
				+ " ORDER BY name";
	}
}
