/*
 * Holds one OOCOD usage record for reports, identified by its id. load runs one joined query over
 * the usage history, licence history and component tables. It copies the first result row into the
 * fields and marks the object loaded, so later calls skip the database. Getters and setters expose
 * the fields, accept hands the object to a report visitor, and toString lists every field except
 * the usage date.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.EntityVisitor;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class OOCODData extends EntityData {
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(OOCODData.class);
	
	//the data fields
	private long nodeId;
	/**
	 * Stored as an int but returned widened to long by getNodeCapacity, while setNodeCapacity
	 * takes an int.
	 */
	private int nodeCapacity;
	private long componentId;
	private long plicenseId;
	private Date dateUsage;
	private String refCode; //PLicense
	private String cmpExtId;
	private String componentName;
	
	/**The SQL for loading this object*/
	private static final String SQL_LOAD =
		"SELECT u.node_id, u.capacity, u.component_id, u.plicense_id, u.date_usage, " +
		"ph.ref_code, c.ext_id, CONCAT(CONCAT (c.name,' '), c.version) " +
		"FROM adm.usage_h_oocod u, adm.plicense_h ph, adm.component c " +
		"WHERE u.id = ? " +
		"AND   ph.id = u.plicense_id " +
		"AND   TIMESTAMP_ISO(u.date_usage + 1 DAY) BETWEEN ph.start_time AND ph.end_time " +
		"AND   c.id = u.component_id";

	public OOCODData(long id) {
		super(id);
	}

	/**
	 * Queries only while isLoaded is false, matching the usage row to the licence history row
	 * whose start and end times contain its usage date plus one day, and to its component.
	 */
	public void load() throws SlmException {
		if (!isLoaded) {
			Connection connection = null;
			PreparedStatement ps = null;
			ResultSet resultSet = null;
			trace.trace("load("+ id +")");

			try {
				connection = SqlUtility.getDirectConnection(this.getClass().getName());
		
				// 1) query
				ps = connection.prepareStatement(SQL_LOAD);
				// The id is bound to the single placeholder in the u.id = ? condition.
				ps.setLong(1, this.id);
				resultSet = ps.executeQuery();
		
				// 2) data estrapolation (on first row only)
				SqlUtility.forceNextResultSet(resultSet);
				// Columns are read by position, so this order must follow the SELECT list; column
				// 8 is the name, a space and the version, so name Agent with version 2.1 gives
				// Agent 2.1.
				this.nodeId = SqlUtility.getLong(resultSet, 1);
				this.nodeCapacity = SqlUtility.getInt(resultSet, 2);
				this.componentId = SqlUtility.getLong(resultSet, 3);
				this.plicenseId = SqlUtility.getLong(resultSet, 4);
				this.dateUsage = SqlUtility.getDateTime(resultSet, 5);
				this.refCode = SqlUtility.getChar(resultSet, 6);
				this.cmpExtId = SqlUtility.getString(resultSet, 7);
				this.componentName = SqlUtility.getString(resultSet, 8);
				
				// Ends the transaction on the direct connection before it is released.
				connection.commit();
			} catch (SQLException e) {
				SqlUtility.traceSQLException(e, "OOCODData.load");
				// A failed query rolls the connection back and is rethrown as SlmException, so the
				// loaded flag stays false and a later call queries again.
				SqlUtility.rollback(connection);
				throw SqlUtility.sqlToSlmException(e);
			} finally {
				// Result set, statement and connection are closed on both the normal and the
				// failure path.
				SqlUtility.closeResultSet(resultSet);
				SqlUtility.closeStatement(ps);
				SqlUtility.releaseConnection(connection);
			}
		}

		// Reached only when no exception was thrown, including when the object was already loaded.
		this.isLoaded = true;
	}

	public long getNodeId() {
		return this.nodeId;
	}
	
	public long getNodeCapacity() {
		return this.nodeCapacity;
	}

	public long getComponentId() {
		return this.componentId;
	}

	public long getPlicenseId() {
		return this.plicenseId;
	}

	public String getRefCode() {
		return this.refCode;
	}

	public String getCmpExtId() {
		return this.cmpExtId;
	}

	public String getComponentName() {
		return this.componentName;
	}
	
	public String getCmpExtIdWithoutPrefix() {
		// Yields null when no ext id is set, without calling removeExtIdPrefix.
		return cmpExtId==null ? null : Component.removeExtIdPrefix(this.cmpExtId);
	}

	public void setNodeId(long l) {
		this.nodeId = l;
	}

	public void setNodeCapacity(int i) {
		this.nodeCapacity = i;
	}

	public void setComponentId(long l) {
		this.componentId = l;
	}

	public void setPlicenseId(long l) {
		this.plicenseId = l;
	}

	public void setRefCode(String string) {
		this.refCode = string;
	}

	public void setCmpExtId(String string) {
		this.cmpExtId = string;
	}

	public void setComponentName(String string) {
		this.componentName = string;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.report.EntityData#accept(com.ibm.it.rome.slm.report.EntityVisitor)
	 */
	public void accept(EntityVisitor visitor) throws SlmException {
		// Lets the visitor pick its handling by the concrete type of this entity.
		visitor.visit(this);
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.
			append("[id=").append(this.id).append(", ").
			append("nodeId=").append(this.nodeId).append(", ").
			append("nodeCapacity=").append(this.nodeCapacity).append(", ").
			append("componentId=").append(this.componentId).append(", ").
			append("pLicenseId=").append(this.plicenseId).append(", ").
			append("refCode=").append(this.refCode).append(", ").
			append("cmpExtId=").append(this.cmpExtId).append(", ").
			append("componentName=").append(this.componentName).
		append("]");

		return buffer.toString();
	}
}
