package com.ibm.it.rome.slm.admin.blservices;

import java.util.Date;

/**
 * This is the main class for the business logic of measures; it is used to store the most important
 * properties for an actual load from the database
 */
public class MeasureInfo {
	final static String COPYRIGHT = "(C) Copyright Northwind Labs 2005. All rights reserved.";

	/**
	 * Fields are protected so a subclass using the no-argument constructor can fill them directly.
	 */
	protected long metricId;
	protected long agentId;
	protected String layerHash;
	protected int quantity;
	protected String qualifier;
	protected Date scanDate;
	
	/**
	 * For subclasses that set the fields themselves (e.g. MeasureInfo21, whose layer hash is
	 * computed from the node and VM part names).
	 */
	protected MeasureInfo() {
	}

	/**
	 * agentId comes before metricId here. Both are long, so the compiler does not catch swapped
	 * arguments.
	 */
	public MeasureInfo(long agentId, long metricId, String layerHash, int quantity, String qualifier, Date scanDate) {
		this.agentId=agentId;
		this.metricId=metricId;
		this.layerHash=layerHash;
		this.quantity=quantity;
		this.qualifier=qualifier;
		this.scanDate=scanDate;		
	}
	
	/**
	 * This form has no agent. agentId stays 0 until setAgentId is called.
	 */
	public MeasureInfo(long metricId, String layerHash, int quantity, String qualifier, Date scanDate) {
		this.metricId=metricId;
		this.layerHash=layerHash;
		this.quantity=quantity;
		this.scanDate=scanDate;			
		this.qualifier=qualifier;
	}
	
	/**
	 * @return Returns the agentId of the requested MeasureInfo.
	 */
	public long getAgentId() {
		return agentId;
	}
	
	/**
	 * @return Returns the metricId of the requested MeasureInfo.
	 */
	public long getMetricId() {
		return metricId;
	}
	
	/**
	 * @return Returns the quantity of the requested MeasureInfo.
	 */
	public int getQuantity() {
		return quantity;
	}
	
	/**
	 * @return Returns the qualifier of the requested MeasureInfo.
	 */
	public String getQualifier() {
		return qualifier;
	}
	
	/**
	 * @return Returns the scanDate of the requested MeasureInfo.
	 */
	public Date getScanDate() {
		return scanDate;
	}
	
	/**
	 * @return Returns the layerHash of the requested MeasureInfo.
	 */
	public String getLayerHash() {
		return layerHash;
	}

	public void setAgentId(long agentId) {
		this.agentId = agentId;
	}
	
	public void setMetricId(long metricId) {
		this.metricId = metricId;
	}
	
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	
	public void setQualifier(String qualifier) {
		this.qualifier = qualifier;
	}
	
	public void setScanDate(Date scanDate) {
		this.scanDate = scanDate;
	}
	
	public void setLayerHash(String layerHash) {
		this.layerHash = layerHash;
	}
	
	/**
	 * This function is essentially for debugging purpouses
	 */
	public String toString() {
		// Prints every field as is, so a null layerHash, qualifier or scanDate shows as "null".
		return "MeasureInfo( " +
			"metricId=" +metricId+
			"; agentId="+agentId+
			"; layerHash="+layerHash +
			"; quantity="+quantity+
			"; qualifier="+qualifier+
			"; scanDate="+scanDate+
			" )";
	}

}
