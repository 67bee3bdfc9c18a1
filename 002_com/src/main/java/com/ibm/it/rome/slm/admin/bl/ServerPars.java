/*
 * Holds three periods (download, upload and agent upload) as plain long values, set together by
 * the constructor and changeable one at a time through the setters. Nothing here validates,
 * converts or relates them, so any range or unit is up to the callers.
 */
package com.ibm.it.rome.slm.admin.bl;

public class ServerPars {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	private long downloadPeriod;
	
	private long uploadPeriod;
	
	private long agentUploadPeriod;

	public ServerPars(long downloadPeriod, long uploadPeriod, long agentUploadPeriod) {
		this.downloadPeriod = downloadPeriod;
		this.uploadPeriod = uploadPeriod;
		this.agentUploadPeriod = agentUploadPeriod;
	}

	public void setDownloadPeriod(long downloadPeriod) {
		this.downloadPeriod = downloadPeriod;
	}

	public void setUploadPeriod(long uploadPeriod) {
		this.uploadPeriod = uploadPeriod;
	}

	public void setAgentUploadPeriod(long agentUploadPeriod) {
		this.agentUploadPeriod = agentUploadPeriod;
	}

	public long getDownloadPeriod() {
		return downloadPeriod;
	}

	public long getUploadPeriod() {
		return uploadPeriod;
	}

	public long getAgentUploadPeriod() {
		return agentUploadPeriod;
	}
	

}
