/*
 * Carries one usage grant in public fields set by the constructor: a transaction id, matching
 * arrays of license ids and amounts, agent and division ids, logon and group names, and the grant
 * time. The arrays are stored as passed, with no length check.
 */
package com.ibm.it.rome.slm.admin.blservices;

import java.util.Date;

public class UsageGrantInfo extends BlServiceInfo {

	private final static String COPYRIGHT = "(C) Copyright Example Corp 2001-2002.  All rights reserved.";
	
   	public long transactionId;
	public long[] licenseId;
	public int[] amount;
	public long agentId;
	public long divisionId;
	public String logonName;
	public String groupName;
	public Date grantTime;
	
   	public UsageGrantInfo(long transactionId, long[] licenseId, int[] amount,
    long agentId, long divisionId, String logonName, String groupName, Date grantTime) {
    	this.transactionId = transactionId;
  		this.licenseId = licenseId;
  		this.amount = amount;
  		this.agentId = agentId;
   		this.divisionId = divisionId;
   		this.logonName = logonName;
   		this.groupName = groupName;
		this.grantTime = grantTime;
	}
}
