package com.ibm.it.rome.slm.admin.blservices;

/** A class built for the purpose of encapsulating the optional parameters that come
 * with the definition of a new server. */
public class Parameters extends BlServiceInfo {
	private static final String COPYRIGHT =
		"(C) Copyright Example Vendor 2001-2002.  All rights reserved.";

	/** 
	 * The variable holding the error code.
	 */
	private int errorCode;

	/** The ping period */
	public long checkPeriod;

	/** The scope of this request */
	public int requestScope;

	/** The topology download period */
	public long downloadPeriod;

	/** The topoligy upload period */
	public long uploadPeriod;

	/**  The agent invocation session upload period */
	public long agentUploadPeriod;

	/** Returns the error code of the service call.
	 * @return The error code.*/
	public int getErrorCode() {
		return errorCode;
	}

	/** Used to set all the parameters together 
	 * @param checkPeriod The ping period.
	 * @param requestScope The ping scope.
	 * @param downloadPeriod The download period.
	 * @param uploadPeriod The upload period.
	 * @param agentUploadPeriod The agent upload period.
	 */
	public void setAll(
		long checkPeriod,
		int requestScope,
		long downloadPeriod,
		long uploadPeriod,
		long agentUploadPeriod) {

		// Overwrites all five public periods and the scope in one call.
		this.checkPeriod = checkPeriod;
		this.requestScope = requestScope;

		this.downloadPeriod = downloadPeriod;
		this.uploadPeriod = uploadPeriod;

		this.agentUploadPeriod = agentUploadPeriod;
	}

	/** 
	 * Sets an error occurred during the execution of the service
	 * @param errorCode The integer field identifying the error occurred.
	 */
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
