/*
 * Carries three periods (download, upload and agent upload) as plain mutable longs with no checks
 * or database access; Server keeps one in its parameters field.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.itam.copyright.Copyright;

/**
 * Business logic class related to the ServerPars parameters.
 */
public class ServerPars
{
	static final String COPYRIGHT = Copyright.COPYRIGHT_2001;
	
	private long downloadPeriod;
	private long uploadPeriod;
	private long agentUploadPeriod;

	
	/**
	 * All three arguments are long, so passing them in the wrong order still compiles and is not
	 * caught when the code runs.
	 */
	public ServerPars(long downloadPeriod, long uploadPeriod,
		long agentUploadPeriod)
	{	
		this.downloadPeriod = downloadPeriod;
		this.uploadPeriod = uploadPeriod;
		this.agentUploadPeriod = agentUploadPeriod;	
	}
	
	
	public void setDownloadPeriod(long downloadPeriod)
	{
		this.downloadPeriod = downloadPeriod;
	}
	public void setUploadPeriod(long uploadPeriod)
	{
		this.uploadPeriod = uploadPeriod;
	}
	public void setAgentUploadPeriod(long agentUploadPeriod)
	{
		this.agentUploadPeriod = agentUploadPeriod;
	}
	
	
	public long getDownloadPeriod()
	{
		return downloadPeriod;
	}
	public long getUploadPeriod()
	{
		return uploadPeriod;
	}
	public long getAgentUploadPeriod()
	{
		return agentUploadPeriod;
	}
}
