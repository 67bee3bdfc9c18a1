/*
 * Serves a TMR catalog download request. It reads the client's last download time in epoch
 * milliseconds, then a closing line. It answers by redirecting (setTemporanyMoved) to a full or
 * delta catalog file from DownloadCatalogTMR, or by closing the response with SCP and service
 * return codes. The redirect paths return without calling closeResponseContent.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.DownloadCatalogTMR;
import com.ibm.it.rome.slm.scp.SCPerror;

import java.util.Date;

public class UpdateCatalogTMRServer extends ServiceSkeleton {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";




	public UpdateCatalogTMRServer () {
		super("UpdateCatalogTMR");
	}

	public int doProcess () {
		trace.entry("doProcess()");
		int scpReturnCode = 0;
		int serviceReturnCode = 0;
		try {
			trace.jtrace("doProcess()", "Starting Download Catalog TMR server");
			String dateBuf = getLine();
			// A non-numeric line throws NumberFormatException, which the catch below turns into
			// SCP code 2.
			long lastDownloadTime = Long.parseLong(dateBuf);
			trace.data("UpdateCatalogTMRServer - last download time received={0}", lastDownloadTime);
			// This line is read only so isWellEndedRequest can check it; its value is never used.
			dateBuf = getLine();
			if (!isWellEndedRequest()) {
				trace.jlog("doProcess()", "Wrong end request : value="+getLastString());
				scpReturnCode = 3;
				closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
				return scpReturnCode;
			}

			DownloadCatalogTMR tmr= new DownloadCatalogTMR(getAuthenticatedRuntime());
			Date lastDownloadDateTMR = new Date(lastDownloadTime);
			// A time equal to new Date(0) means the client sends no earlier download, so a ready
			// full catalog is served without running the service. For example, input "0" with a
			// ready file takes this branch, while "0" with no ready file falls through to
			// execute().
			if (lastDownloadDateTMR.compareTo(new Date(0)) ==0 && tmr.catalogFileReady()) {
				trace.jtrace("doProcess()", "Full Download Catalog for TMR");
				Date currentDownloadDate = tmr.getDownloadTime();
				trace.data("Getting updated download time="+currentDownloadDate);
				trace.jdata("doProcess()", "Catalog for TMR to be found in location: {0}", tmr.getFullCatalogFileURI());				
				setTemporanyMoved(tmr.getFullCatalogFileURI());
				return scpReturnCode;
			} else {
				// The service decides from this time whether a full or a delta catalog applies;
				// the delta file URI is keyed by the authenticated runtime's oid.
				tmr.setLastDownloadTime(lastDownloadDateTMR);
				boolean result = tmr.execute();
				serviceReturnCode = tmr.getReturnCode();
				
				if (result) {
					if (tmr.mustGetFullCatalog()) {
						trace.jdata("doProcess", "Full Catalog for TMR to be found in location: {0}", tmr.getFullCatalogFileURI());
						setTemporanyMoved(tmr.getFullCatalogFileURI());	
						return scpReturnCode;
					}
					else {
						trace.jdata("doProcess", "Delta Catalog for TMR to be found in location: {0}", tmr.getCatalogFileURI(this.getAuthenticatedRuntime().getOid()));
						setTemporanyMoved(tmr.getCatalogFileURI(this.getAuthenticatedRuntime().getOid()));	
						return scpReturnCode;
					}
				} else {
					// On failure the SCP code is still 0, so the response is closed with 0 and
					// only the code from tmr.getReturnCode() carries the service result.
					trace.jtrace("doProcess()", "Download Catalog TMR executed with scp return code {0} service return code {1}", new Object[] {Integer.toString(scpReturnCode),Integer.toString(serviceReturnCode)});
					
					closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
				} 
			}

			trace.jtrace("doProcess()", "Ending Download Catalog TMR server");
			trace.exit("doProcess()");
			return scpReturnCode;

		} catch (Exception e) {
			trace.error(e);
			// Any exception, including a parse error of the time line, closes with SCP code 2 and
			// the exception text appended to the message.
			scpReturnCode = 2;
			closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode)+"/"+e);
			return scpReturnCode;
		} 
	}
}
