/*
 * Answers an entitlement download request. It reads a last download time, a runtime name line for
 * clients older than protocol 2.1, and an end token. It then runs a DownloadEntitlement built from
 * the runtime ID and password. The protocol version chooses the 2x or 1x implementation, the extra
 * columns in the user and license rows, and whether a deletedLicenses table is sent. The private
 * send methods each open a table, write one row per list item and close it, so a null list still
 * produces an empty table.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.DownloadEntitlement;
import com.ibm.it.rome.slm.admin.blservices.DownloadEntitlement1x;
import com.ibm.it.rome.slm.admin.blservices.DownloadEntitlement2x;
import com.ibm.it.rome.slm.admin.blservices.EntitlementInfo;
import com.ibm.it.rome.slm.admin.blservices.LicenseInfo;
import com.ibm.it.rome.slm.admin.blservices.UserInfo;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpContainer;
import com.ibm.it.rome.slm.system.Version;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class DownloadEntitlementServer extends ServiceSkeleton {
	
	public DownloadEntitlementServer() {
		super("DownloadEntitlement");
	}
	
	/**
	 * Returns 3 for a badly ended request, 2 after an exception and 0 otherwise. The service
	 * return code is read right after execute(), so it is reported even when loading fails.
	 */
	public int doProcess() {

		trace.entry("doProcess()");
		
		int serviceReturnCode = 0;
		int scpReturnCode = 0;

		DownloadEntitlement entitlement = null;
		Date entDate = null;
		long entTime = 0;
		String protocol = scpRequest.getProtocolVersion();
		// True for protocol "2.1" or later.
		boolean useApacheCompatibility = Version.compareVersion(protocol, "2.1") >= 0 ? true:false;
		
		try {
			
			entTime = Long.parseLong(getLine());

			trace.data("Download Entitlement parameters: downloadTime({0})",Long.toString(entTime));
			
            if (!useApacheCompatibility) {
            	// For older clients the runtime name line must still be consumed so that the end
            	// token is read from the right line; its value is only traced.
            	String runtimeName = getLine();
            	trace.data("Download Entitlement parameters cont. : runtimeName({0})",runtimeName);
            }
			
			//end token - possibly empty
			getLine();
			
			if (!isWellEndedRequest()) {
				trace.log("Wrong end request : value=" + getLastString());
				scpReturnCode = 3;
				closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
				return scpReturnCode;
			}
			
			// Create service object and set parameters
			if (useApacheCompatibility) {
				// Clients at 2.1 or later get the 2x implementation; older clients get the 1x one.
				entitlement = new DownloadEntitlement2x(getRuntimeID(),getRuntimePassword());
			}
			else {
				entitlement = new DownloadEntitlement1x(getRuntimeID(),getRuntimePassword());
			}
			
			// The request time is taken as milliseconds since the epoch, as the Date(long)
			// constructor expects.
			entDate = new Date(entTime);
			
			entitlement.setLastDownloadTime(entDate);
			
			boolean loadOk = entitlement.execute();
			serviceReturnCode = entitlement.getReturnCode();
			
			if (loadOk) {
				
				// Start writing data
				putLine(Long.toString(entitlement.getDownloadTime().getTime()));
				
				// Tables go out in a fixed order: users, entitlements, licenses, then
				// deletedLicenses for 2.1-or-later clients. The failure branch repeats the same
				// order with empty tables, so the response layout is the same either way.
				sendUsers(entitlement.getUsers(), protocol);
				sendEntitlement(entitlement.getEntitlements());
				sendLicense(entitlement.getLicenses(), protocol);
				
				if (useApacheCompatibility)
					sendDeletedLicense(entitlement.getDeletedLicenses());
			} else {
				// On failure "0" takes the place of the download time.
				putLine("0");
				sendEmptyTable("users");
				sendEmptyTable("entitlements");
				sendEmptyTable("licenses");
				if (useApacheCompatibility)
					sendEmptyTable("deletedLicenses");
			}

			trace.trace("Download Entitlement executed with scp return code={0} service return code={1}", new Object[]{Integer.toString(scpReturnCode), Integer.toString(serviceReturnCode)});
			closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
			
			trace.exit("doProcess()");
			
			return scpReturnCode;
		}
		catch(Exception exception) {
			trace.error(exception);
			scpReturnCode = 2;
			closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode)+"/"+exception);
			return scpReturnCode;
		}
	}
	
	/**
	 * Transmit the list of entitlements.
	 */
	private void sendEntitlement(List list) throws IOException {
		trace.trace("Send entitlements");
		openTable("entitlements");
		if (list != null) {
			EntitlementInfo elem;
			ScpContainer sc = new ScpContainer();
			// Each entitlement row holds the component ID followed by four flags, which are added
			// as booleans rather than converted to 1 or 0.
			for (int i=0, len = list.size(); i<len; i++) {
				elem = (EntitlementInfo)list.get(i);
				sc.removeAllElements();
				sc.add(elem.getComponentId());
				sc.add(elem.isActive());
				sc.add(elem.isLicenseControl());
				sc.add(elem.isNeedResponse());
				sc.add(elem.isRunOffline());
                putComplexLine(sc.iterator());
			}
		}
		closeTable("entitlements");
	}

	/**
	 * Transmit the list of licenses.
	 */
	private void sendLicense(List list, String protocol) throws IOException {
		trace.trace("Send licenses");
		openTable("licenses");
		if (list != null) {
			ScpContainer sc = new ScpContainer();
			for (int i=0, len=list.size(); i<len; i++) {

				LicenseInfo elem = (LicenseInfo)list.get(i);
					sc.removeAllElements();
					sc.add(elem.getLicenseId());
					//if Version>=2.1 Scope
					if (Version.compareVersion(protocol, "2.1") >= 0) {
						sc.add(elem.getTreeLevel());
						sc.add(elem.getAllUsers());
						sc.add(elem.getAllTargets());
						concatLongList(sc, elem.getComponents());
					} else {					
						sc.add(elem.getComponentId());
					}
					//only for Version>=2.1
					if (Version.compareVersion(protocol, "2.1") >= 0) {
						sc.add(elem.getRefCode());
					}
					sc.add(elem.getCapacityType());
					//only for Version>=2.1
					if (Version.compareVersion(protocol, "2.1") >= 0) {
					sc.add(elem.getSoftwareName());
					} else {
						sc.add(elem.getDescription());
						
					}
					// Expiration and start dates pass through getRemoteEventDate before being
					// sent.
					sc.add(getRemoteEventDate(elem.getExpirationDate()));
					// Hard stop is sent as 1 or 0.
					sc.add(elem.isHardStop()?1:0);
					sc.add(elem.getMultiInstance());
					sc.add(elem.getQuantity());
					sc.add(getRemoteEventDate(elem.getStartDate()));
					concatLongList(sc, elem.getTargets());
					sc.add(elem.getTargetType());
					sc.add(elem.getThreshold());
					concatLongList(sc, elem.getUsers());
					//only for Version>=2.1
					if (Version.compareVersion(protocol, "2.1") >= 0) {
					sc.add(elem.getLicenseType());
					}
					
					// Send response
					putComplexLine(sc.iterator());
			}
		}
		closeTable("licenses");
	}
	
	/**
	 * Send deleted licenses.
	 */
	private void sendDeletedLicense(List list) throws IOException {
		Long id;
		trace.trace("Send deleted license ");
		openTable("deletedLicenses");
		if (list != null) {
			Iterator iter = list.iterator();
			// Deleted license IDs go one per plain line rather than as complex rows. A list
			// element that is not a Long throws ClassCastException, which doProcess turns into SCP
			// code 2.
			while ((iter != null) && iter.hasNext()) {
				id = (Long)iter.next();
				putLine(id.longValue());
			}
		}
		closeTable("deletedLicenses");
	}
	
	private void sendUsers(List list, String protocol) throws IOException {
		UserInfo user = null;
		trace.trace("Send users list");
		openTable("users");
		if (list != null) {
			ScpContainer sc = new ScpContainer();
			for (int i=0, len = list.size(); i<len; i++) {
				sc.removeAllElements();
				user = (UserInfo)list.get(i);
				sc.add(user.getUserId());
				sc.add(user.getLogonName());
				sc.add(user.getFirstName());
				//only for Version>=2.1
				if (Version.compareVersion(protocol, "2.1") >= 0) {
					sc.add(user.getMiddleName());
				}
				sc.add(user.getLastName());
                putComplexLine(sc.iterator());
			}
		}
		closeTable("users");
	}
	
}
