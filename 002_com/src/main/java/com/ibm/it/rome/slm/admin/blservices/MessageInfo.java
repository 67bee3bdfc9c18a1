/*
 * Holds one agent message as four values (agent id, service id, that service's return code and a
 * text payload), each with a getter and setter, plus a one-line debug text.
 */
package com.ibm.it.rome.slm.admin.blservices;

public class MessageInfo {
	static final String COPYRIGHT = "(C) Copyright Northwind Labs 2010. All rights reserved.";
	/**
	 * The fields are package-private, so classes in this package can change them without the
	 * setters.
	 */
	long agentId;
	int serviceId;
	int serviceRetCode;
	String payload;
	
	public long getAgentId() {
		return agentId;
	}
	
	public void setAgentId(long agentId) {
		this.agentId = agentId;
	}
	
	public String getPayload() {
		return payload;
	}
	
	public void setPayload(String payload) {
		this.payload = payload;
	}
	
	public int getServiceId() {
		return serviceId;
	}
	
	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}
	
	public int getServiceRetCode() {
		return serviceRetCode;
	}
	
	public void setServiceRetCode(int serviceRetCode) {
		this.serviceRetCode = serviceRetCode;
	}
	
	/**
	 * Stores the arguments as given, with no checks; a null payload is kept.
	 */
	public MessageInfo(long agentId, int serviceId, int serviceRetCode, String payload) {
		super();
		this.agentId = agentId;
		this.serviceId = serviceId;
		this.serviceRetCode = serviceRetCode;
		this.payload = payload;
	}
	
	/**
	 * A null payload is printed as "null" by string concatenation.
	 */
	public String toString() {
		String info = "MessageInfo( ";
		info += "Agent id: " + agentId + "; Service: " + serviceId + "; ServiceRetCode: " + serviceRetCode + "; Payload: " + payload;
		info += " )";
		return info;
	}
	
}
