/*
 * Holds one usage release, a transaction id and a release time, in public fields set by the
 * constructor.
 */
package com.ibm.it.rome.slm.admin.blservices;

import java.util.Date;

public class UsageReleaseInfo extends BlServiceInfo {
	
	private final static String COPYRIGHT = "(C) Copyright Example Corp 2001-2002.  All rights reserved.";
	
  	public long transactionId;
  	public Date releaseTime;
  	
  	public UsageReleaseInfo(long transactionId, Date releaseTime) {
    	this.transactionId = transactionId;
    	this.releaseTime = releaseTime;
	}
}
