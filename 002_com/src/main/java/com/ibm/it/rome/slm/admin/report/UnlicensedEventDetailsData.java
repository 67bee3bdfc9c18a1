/*
 * Report entity for one agent row in the detail of an unlicensed event. load() treats the
 * inherited id as the agent id, reads the agent's hostname and last inventory scan time, and
 * resolves its division name. It then asks the root query of the containing result to fill the
 * remaining fields of this same object, so containerResult must be set before load. Product id,
 * agent id and start date have plain setters for whoever builds the row. isLoaded keeps repeated
 * loads from redoing the lookups.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.export.EntityVisitor;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;
import java.util.Date;

public class UnlicensedEventDetailsData extends EntityData {

	static final String COPYRIGHT = "(C) Copyright Northwind Labs 2007. All rights reserved.";

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(UnlicensedEventDetailsData.class);
	
	private long productId;
	private long agentId;
	private Date startDate;
	private String agtName;
	private Date lstScanDate;
	private String divisionName;


public UnlicensedEventDetailsData(long pId) {
	super(pId);
}

public UnlicensedEventDetailsData() {
	super();
}

public long getProductId(){
	return productId;
}

public long getAgentId(){
	return agentId;
}

public Date getStartDate() {
	return startDate;
}

public String getAgentName() {
	return agtName;
}

public Date getLastScanDate() {
	return lstScanDate;
}

public String getDivisionName() {
	return divisionName;
}

public void setProductId( long pProductId ){
	productId = pProductId;
}

public void setAgentId( long pAgentId ){
	agentId = pAgentId;
}

public void setStartDate( Date pStartDate ){
	startDate = pStartDate;
}

/**
 * Loads the agent and division data, then lets the query fill the rest.
 *
 * @exception SlmException
 */
public void load() throws SlmException {
	trace.debug("Loading UnlicensedEventDetailsData");
	// The agent is loaded first because the division to load comes from the agent's division oid.
	if (!isLoaded) {
		Agent agent = new Agent();
		agent.load(id);
		Division division = new Division();
		division.load(agent.getDivisionOid());
		this.agtName = agent.getHostname();
		this.lstScanDate = agent.getLastInventoryScanTime();
		this.divisionName = division.getName();
		// This runs after the agent-derived fields are set, so the query receives a partly filled
		// entity and completes it.
		containerResult.getRoot().getQuery().fillEntity(this);
	}

	isLoaded = true;

	trace.debug("UnlicensedEventDetailsData loaded");
}

/**
 * Dates print through Date.toString, and null fields print as "null".
 */
public String toString() {
	return new StringBuffer().append("[ id=").append(id).append(", ").append(
		"agentId").append(agentId).append(", ").append(
		"productId").append(productId).append(", ").append(
		"AgentName=").append(agtName).append(", ").append(
		"DivisionName=").append(divisionName).append(", ").append(
		"startDate=").append(startDate).append(", ").append(
		"lastScanDate=").append(lstScanDate).append("]").toString();
}

private static class ComparatorByUnlicensed implements Comparator {
	public int compare(Object o1, Object o2) {
		return 0;
	}
}
	public void accept(EntityVisitor v) throws SlmException {
		v.visit(this);
	}
}
