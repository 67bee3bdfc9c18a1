/*
 * Sends usage events to the server: the caller writes a snapshot header with setSnapshot and an
 * events table with setEventList on the stream opened at construction, then send closes the
 * request. The reply is expected to be a single closing status line, which performRequest checks.
 * Each event becomes one line whose first field is 1 for a license grant or 2 for a release.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.event.LicenseGrant;
import com.ibm.it.rome.slm.runtime.event.LicenseRelease;
import com.ibm.it.rome.slm.scp.ScpConfiguration;
import com.ibm.it.rome.slm.scp.ScpStringBuffer;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class EventUpdateClient extends ClientSkeleton {

	private static final String 			service 		= "EventUpdate";
	private static final String 			serviceVersion 	= "1.0";

	public EventUpdateClient(){
		super(service, serviceVersion);
		systemError = start();
	}


	public String getServiceVersion() {
		return serviceVersion;
	}


	/**
	 * Reads the closing status only when the trailer was sent and the HTTP status was 2xx; a bad
	 * status line sets 3.
	 */
	protected boolean performRequest(boolean requestSuccessful){

		try {
			trace.trace("Sending Event Update request");
			/****
			 * Ending request write to client out stream
			 ****/
			this.systemError = closeRequestContent(requestSuccessful);

			/****
			 * Request Content Performance
			 ****/
			/****
			 * Response resolution if any
			 ****/
			if(this.systemError == 0) {
				trace.trace("Event Update request performed");
				getLine();
				if(!isWellEndedResponse()) {
					trace.debug("Wrong response error codes: value {0}", getLastString());
					this.systemError = 3;
				}
				else {
					trace.trace("Event UpdateRequest Successfull");
				}
			}

			
		}
		catch(Exception e) {
			trace.error(e);
			this.systemError = 2;
		}

		return (this.systemError == 0);
	}

	
	/**
	 * Grant row: 1, transaction ID, license ID list, amount list, agent ID, logon name, group
	 * name, grant date in milliseconds and division ID. amounts[i] is the amount for id[i], so
	 * both lists keep the same order and length.
	 */
	private void sendLicenseGrant(LicenseGrant licGrant) throws IOException {

		ScpStringBuffer sb 	= new ScpStringBuffer();
				
		sb.append("1");
		sb.appendSeparator();
		sb.append(licGrant.getTransactionID());
		sb.appendSeparator();
		
		long[] id = licGrant.getLicenseIDs();
		concatLongList(sb, id);	
		sb.appendSeparator();
		
		int[] amounts = new int[id.length];
		for(int i = 0; i < id.length; i++) {
			amounts[i] = licGrant.getAmount(id[i]);
		}
		concatIntList(sb, amounts);
		
		sb.appendSeparator();
		sb.append(licGrant.getAgentID());
		sb.appendSeparator();
		sb.append(licGrant.getLogonName());
		sb.appendSeparator();
		sb.append(licGrant.getGroupName());
		sb.appendSeparator();
		sb.append(getRemoteEventDate(licGrant.getGrantDate()));
		sb.appendSeparator();
		sb.append(licGrant.getDivisionID());
		putLine(sb.toString());
	}

	
	/**
	 * Release row: 2, transaction ID and release date.
	 */
	private void sendLicenseRelease(LicenseRelease licRel) throws IOException {

		final ScpStringBuffer sb = new ScpStringBuffer();
		sb.append("2");
		sb.appendSeparator();
		sb.append(licRel.getTransactionID());
		sb.appendSeparator();
		sb.append(licRel.getReleaseDate());
		putLine(sb.toString());
	}

	
	/***
	 * Sending event to the server 
	 ***/
	 public int setEventList(List events) {

		// Wraps the events in an events table; elements that are neither LicenseGrant nor
		// LicenseRelease are skipped. Returns 2 if writing fails, including for a null list, and
		// leaves systemError unchanged.
		int 	retVal 	= 0;
		try {
			openTable("events");
			Iterator it = events.iterator();
			while(it.hasNext()) {
				Object obj = it.next();
				if(obj instanceof LicenseGrant) {
					sendLicenseGrant((LicenseGrant)obj);
				}
				else if(obj instanceof LicenseRelease) {
					sendLicenseRelease((LicenseRelease)obj);
				}
			}
			closeTable("events");
		}
		catch(Exception e) {
			trace.error(e);
			retVal = 2;
		}
		return retVal;
	 }		

	/***
	 * Sends the runtime name, the snapshot date and the snapshot-only flag
	 ***/
	 public int setSnapshot(long snapshotDate, boolean snapshotOnly) {

		// Writes the runtime name, the snapshot date as milliseconds and the snapshot-only flag as
		// "true" or "false", one per line.
		int 	retVal 	= 0;
		
		try {
			putLine(ScpConfiguration.getInstance().getRuntimeName());
			putLine(getRemoteEventDate(snapshotDate));
			putLine(snapshotOnly ? "true" : "false");
		}
		catch(Exception e) {
			trace.error(e);
			retVal = 2;
		}
		return retVal;
	}

}
