/*
 * A high-water-mark filter that records an event only when the agent differs from the one on the
 * previous recorded call, so repeated events from one agent in a row add a single entry. A call
 * that records returns the quantity; otherwise it returns zero.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import java.util.Date;

public class ProductInventoryFilter extends AbstractHWMFilter {
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	private Agent lastProcessedAgent;
	
	public ProductInventoryFilter(Date date) {
		super(date);
		this.lastProcessedAgent = null;
	}
	
	
	protected int insertEvent(byte eventType, long eventDate, Agent currentAgent, int quantity) {
		
		// Agents are compared by reference: for agents A, A, B, A the recorded events are the
		// first A, B and the last A, and a null agent on the very first call records nothing.
		if (currentAgent != this.lastProcessedAgent) {
			addEvent(eventType, quantity, eventDate); 
			this.lastProcessedAgent = currentAgent;
			return quantity;
		} else {
			return 0;
		}		
		
	}
	
	
	/*
	 * The event is added only if its agent differs from the last
	 * processed one.
	 */
	public int insertEvent(byte eventType, Date eventDate, Agent currentAgent) {
		return insertEvent(eventType, eventDate.getTime(), currentAgent, 1);
	}
	
}
