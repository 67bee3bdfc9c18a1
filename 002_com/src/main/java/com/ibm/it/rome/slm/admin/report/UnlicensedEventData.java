/*
 * Report entity for one unlicensed component, identified by the inherited id. load() reads the
 * component's name, version and type, resolves its vendor name, and rates a severity from how many
 * of the customer's agents run it unlicensed. Callers must call setCustomerId and
 * setUnlicensedAgents before load, because the severity is computed from both during that call and
 * is not refreshed afterwards. The isLoaded flag limits the lookups to the first load call. accept
 * hands the entity to an export visitor.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.Vendor;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.export.EntityVisitor;
import com.ibm.it.rome.slm.system.SlmException;

public class UnlicensedEventData extends EntityData {
	
	static final String COPYRIGHT = "(C) Copyright Northwind Labs 2007. All rights reserved.";

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(UnlicensedEventData.class);

	/**
	 * Percent cut-offs for calculateSeverity: 66 and above is critical, 34 up to below 66 is
	 * medium, and anything lower is low.
	 */
	private static final short THRESHOLD_CRITICAL = 66; 
	private static final short THRESHOLD_MEDIUM = 34; 

	private String name = null;
	private String vendor = null;
	private short type = -1;
	private long customerId;
	private short severity;
	private int unlicensedAgents = 0;
	
	public UnlicensedEventData( long pId ) {
		super(pId);
	}
	
	public UnlicensedEventData() {
		super();
	}

	/**
	 *
	 * Returns the name concatenated with the version.
	 * 
	 * @return java.lang.String
	 */
	public String getName() {
		return name;
	}

	public String getVendor() {
		return vendor;
	}

	public short getType() {
		return type;
	}

	public int getUnlicensedAgents(){
		return unlicensedAgents;
	}

	public short getSeverity(){
		return severity;
	}
	
	public void setCustomerId( long pCustomerId ){
		customerId = pCustomerId;
	}

	public void setVendor( String pVendor ){
		vendor = pVendor;
	}

	public void setType( short pType ){
		type = pType;
	}

	public void setUnlicensedAgents( int pUnlicensedAgents ){
		unlicensedAgents = pUnlicensedAgents;
	}

	
	/**
     * Loads the component data and computes the severity.
     * 
     * Name concatenated with space and then the version (eg = firefox 77)
     *
     * @exception SlmException
     */
	public void load() throws SlmException {
		trace.debug("Loading UnlicensedEventData");
		
		// The lookups and the severity run only on the first load. Later calls keep the stored
		// values, so a change to the unlicensed count after that does not change the severity.
		if (!isLoaded) {
			Component component = new Component();
			component.load(id);
			this.name = new StringBuffer().append(component.getName()).append(" ").append(component.getVersion()).toString();
			this.type = component.getType();
			
			Vendor vendor = new Vendor();
			vendor.load(component.getVendorOid());
			this.vendor = vendor.getName();
			// Total agents for the customer given through setCustomerId; without that call the
			// field keeps its default 0.
			int gAgent = (new AgentHome()).countByCustomer( customerId, 1);
			this.severity = calculateSeverity( this.unlicensedAgents, gAgent);
		}

		isLoaded = true;

		trace.debug("UnlicensedEventData loaded");
	}

	public String toString() {
		return new StringBuffer().append("[ id=").append(id).append(", ").append(
			"name=").append(name).append(", ").append(
			"type=").append(type).append(", ").append(
			"vendor=").append(vendor).append(", ").append(
			"unlicensedAgents=").append(unlicensedAgents).append("]").toString();
	}

	private short calculateSeverity( long gOut, long gAgent ) {
		// Float division, so 20 unlicensed of 30 agents gives 66.67 and is critical, while 10 of
		// 30 gives 33.33 and is low. With zero agents the result is infinity, which is critical,
		// or NaN for 0 of 0, which fails both tests and yields low.
		float percentage = ((float)gOut/gAgent) * 100;
		if ( percentage >= THRESHOLD_CRITICAL ) {
			return ReportConstants.SEVERITY_CRITICAL;
		}
		if ( percentage >= THRESHOLD_MEDIUM ) {
			return ReportConstants.SEVERITY_MEDIUM;
		}
		return ReportConstants.SEVERITY_LOW;
	}

	public void accept(EntityVisitor v) throws SlmException {
		v.visit(this);
	}
}
