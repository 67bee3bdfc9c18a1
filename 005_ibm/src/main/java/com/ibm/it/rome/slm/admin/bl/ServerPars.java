/*
 * Plain holder of three period values for a server (download, upload and agent upload), set
 * through the constructor or setters and returned unchanged by the getters, with no validation or
 * unit of its own.
 */
package com.ibm.it.rome.slm.admin.bl;

public class ServerPars
{
	private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2004.  All rights reserved.";
	private long downloadPeriod;
	private long uploadPeriod;
	private long agentUploadPeriod;

	public ServerPars(long down, long up, long agentUp)
	{
		downloadPeriod = down;
		uploadPeriod = up;
		agentUploadPeriod = agentUp;
	}

	public void setDownloadPeriod(long down){ downloadPeriod = down; }
	public void setUploadPeriod(long up){ uploadPeriod = up; }
	public void setAgentUploadPeriod(long agentUp){ agentUploadPeriod = agentUp; }
	public long getDownloadPeriod(){ return downloadPeriod; }
	public long getUploadPeriod(){ return uploadPeriod; }
	public long getAgentUploadPeriod(){ return agentUploadPeriod; }

}
