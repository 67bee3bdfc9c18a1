package com.ibm.it.rome.slm.admin.blaggregation;

import java.util.HashSet;
import java.util.Set;

/**
 * This class models the statistical division
 * to be used for Distributed License
 *
 * @see DistributedLicense
 */


public class Division implements TargetLicense{
	static final String COPYRIGHT = "(C) Copyright Example Software Ltd. 2010. All rights reserved.";

	/**
	 * A division is one of the targets a distributed license can reference through
	 * targetLicenseSet.
	 */
	private final Long id;
	private final Long customerId;
	private final String name;
	private final boolean unlicensedFeature;

	// Agents assigned to this division
	private final Set agentSet;

	Division(Long id, Long customerId, String name,boolean unlicensedFeature){
		this.id = id;
		this.customerId = customerId;
		this.name = name;
		this.unlicensedFeature = unlicensedFeature;

		this.agentSet = new HashSet();
	}

	/**
	 * It registers that the agent is assigned to a given division.
	 *
	 * @param agent
	 *            the passed agent.
	 */

	void addAssignedAgent(Agent agent){
		this.agentSet.add(agent);
	}

	public Long getId(){
		return this.id;
	}
	
	public Long getCustomerId(){
		return this.customerId;
	}

	public boolean isAnAssignedAgent(Agent agent){
		return this.agentSet.contains(agent);
	}

	public String toString(){
		return new StringBuffer().append("Division (").
		append(this.id).append("): ").append("name=").append(this.name).
		append(" customer_id=").append(this.customerId).
		append(" unlicensed_feature=").append(this.unlicensedFeature).toString();
	}

	public boolean isUnlicensedFeature() {
		return unlicensedFeature;
	}
}
