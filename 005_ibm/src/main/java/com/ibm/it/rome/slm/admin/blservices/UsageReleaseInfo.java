/*
 * Holds one online release, a transaction id and a release time, which processOnlineReleases reads
 * through the package-private getters and forwards to the releases handler.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Date;

public class UsageReleaseInfo {

	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2004.  All rights reserved.";
	
	private long transactionId;
	private Date releaseTime;
	
	public UsageReleaseInfo( long transactionId, Date releaseTime ) {
		this.transactionId = transactionId;
		this.releaseTime   = releaseTime;
	}
	
	Date getReleaseTime() {
		return releaseTime;
	}
	
	long getTransactionId() {
		return transactionId;
	}
	
	public void setReleaseTime( Date releaseTime ) {
		this.releaseTime = releaseTime;
	}
	
	public void setTransactionId( long transactionId ) {
		this.transactionId = transactionId;
	}
	
	/**
	 * Unlike the upload records, this string closes its own parenthesis.
	 */
	public String toString() {
		return "UsageReleaseInfo( transactionId=" + transactionId +
							   "; releaseTime="    + com.ibm.it.rome.slm.system.SqlUtility.formatDate(releaseTime) + " )";
	}
}
