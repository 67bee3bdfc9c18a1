package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;

/** Base class for the services that download to the calling
 * server only what changed since its last update.
 */
abstract class IncrementalService extends BlService {
	private static final String COPYRIGHT =
		"(C) Copyright Example Vendor 2001-2002.  All rights reserved.";

	/** The download time, as retrieved from the db when the service starts. */
	private Date downloadTime = null;

	/** The last updatw time as told by the calling server, comes from start method from downloaded */
	protected Date lastUpdateTime = null;

	/** The current downloadTime as returned by the db */
	private Date now = null;
	/**
	 * The position of the char, in the force service code of the calling server,
	 * that corresponds to the service we are providing.
	 */
	protected int serviceCodePosition;

	/** The variable describes if the server is set to be fully updated
	 * by this service.
	 **/

	protected boolean toBeFullyUpdated = false;

	/** THe downloadTime encapsulated in the class.
	 *
	 * @return The time/date retrieved from the db when the service started.
	 */
	public Date getDownloadTime() {
		return downloadTime;
	}

	/**
	 * When the server places a 'Y' on the position correponding to this service,
	 * the download will reset the last update fied and will download the whole
	 * amount of information referred to the server the service is being called on.
	 * @return Whether the server is to be fully updated true otherwise false.
	 */
	protected boolean isToBeFullyUpdated() {
		String serviceCode = callingServer.getForceService();

		// A code shorter than the position counts as an error (-999), not as full update.
		if (this.serviceCodePosition >= serviceCode.length()) {
			trace.debug(
				"The position passed overcome the code length - toBeFullyUpdated");
			setErrorCode(-999);
			return false;
		}

		// Only an uppercase 'Y' requests a full update; once set, toBeFullyUpdated is never reset
		// by this class.
		if (serviceCode.toCharArray()[serviceCodePosition] == 'Y') {
			trace.trace("To be fully updated service detected");
			this.toBeFullyUpdated = true;
		}

		return this.toBeFullyUpdated;
	}

	/** Resets to 'N' the force service flag of this service
	 * and saves the calling server.
	 */
	protected void serverFullyUpdated() {
		String serviceCode = callingServer.getForceService();
		if (this.serviceCodePosition >= serviceCode.length()) {
			trace.debug(
				"The position passed overcome the code length - setForceServiceSettings");
			setErrorCode(-999);
			return;
		}

		// Only this service's character is reset to 'N'; the flags of other services in the code
		// are kept.
		char[] codeArray = serviceCode.toCharArray();
		codeArray[serviceCodePosition] = 'N';
		Object unused = null;

		String forceServiceSetting = new String(codeArray);
		callingServer.setForceService(forceServiceSetting);

		try {
			// The new code reaches the back end only through this save; on failure the flag stays
			// 'Y', so the next run will fully update again.
			callingServer.save();
		}
		catch (com.ibm.it.rome.slm.system.SlmException e) {
			trace.trace("Unable to update the server force service status.");
			if (e.getMessage() != null)
				trace.trace("Exception occurred: " + e.getMessage());
			setErrorCode(-999);
			return;
		}
	}

	/** Private - setUp method: sets the current time retrieved from the db (NOW) as the download time.
	 * The download time is readable with the getDownloadTime method.
	 */
	protected void setCurrentTimeAsDownloadTime() {
		try {
			now = callingServer.getCurrentDate();
			setDownloadTime(now);
		}
		catch (com.ibm.it.rome.slm.system.SlmException e) {
			trace.trace("Internal error in db current time retrieving");
			setErrorCode(-999);
			return;
		}
		trace.trace(
			"DOWNLOAD SERVICE for server " + serverId + " at date " + now);
	}

	/** The downloadTime is set here, right after getting the current date coming from the db.
	 * 
	 * @param time The time to set as download time ... presumably 'now'.
	 */
	private void setDownloadTime(Date time) {
		downloadTime = time;
	}

	/** 
	 * Closes the service: if no error occurred and the server
	 * was to be fully updated, resets its force service flag.
	 */
	public void stop() {

		// The force flag is reset only when the whole service ended without error, so a failed
		// full download is repeated.
		if (this.getErrorCode() != 0)
			return; // closing the session quickly

		// checks how we are updating the server
		if (toBeFullyUpdated)
			this.serverFullyUpdated();
	}
}
