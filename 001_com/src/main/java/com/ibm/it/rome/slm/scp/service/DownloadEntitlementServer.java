/*
 * Serves an entitlement download over SCP: it reads a snapshot time and two further request lines,
 * checks that the request ends correctly, then runs the DownloadEntitlement business object from
 * that time. If the business object reports error code 0, it writes the download time and then
 * three tables in fixed order: users, entitlements and licenses. Each row is built in an
 * ScpStringBuffer, with fields joined by its separator. Every path ends in closeResponseContent
 * with the SCP code and the business subcode. The no-arg constructor passes the static factory
 * that the last one-arg constructor stored, so all instances share it.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.DownloadEntitlement;
import com.ibm.it.rome.slm.admin.blservices.EntitlementInfo;
import com.ibm.it.rome.slm.admin.blservices.LicenseInfo;
import com.ibm.it.rome.slm.admin.blservices.UserInfo;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.ScpStringBuffer;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * <p>Download Entitlement service</p>
 */
public class DownloadEntitlementServer extends ServiceSkeleton {
    private final String service = "DownloadEntitlement";
    /**
     * Static, so it is shared by every instance; it stays null until the one-arg constructor has
     * run once.
     */
    private static SlmContentStreamFactory slmStreamFactory;


    //--------------
    // METHODS
    //--------------
    /**
     * <p>Skeleton constructor
     */
    public DownloadEntitlementServer() { super(slmStreamFactory); }

	public DownloadEntitlementServer(SlmContentStreamFactory scsf) {
		super(scsf);
		slmStreamFactory = scsf;
	}


    /**
     * <p>Download entitlements using SCP protocol
     *
     * @return      exit code
     */
    public int doProcess(SubjectIdentity si) {

        // SCP result: 0 on success, 3 when the request end is wrong, 2 when any exception is
        // caught.
        int code = 0;
        // Stays 0 unless the business object reports an error, so the early and exception closes
        // send 0 unless start() had already set it.
        int blSubcode = 0;

        //List to be completed with business object result
		List user, entitlement;
		long snapshotTime;

        try {
            // read the request
        	snapshotTime = Long.parseLong(this.getLine());
            //remaining request parameters are not used
            this.getLine();
            // This is the last read before the end check, so the request must hold exactly these
            // lines ahead of its end.
            this.getLine();


            // We must be in the end of the request.
            if (!isWellEndedRequest()) {
                trace.debug("Wrong end request : value {0}", getLastString());
                // request not well terminated
                code = 3;
                
				// Closes with no tables written and subcode 0.
				closeResponseContent(code, blSubcode, SCPerror.getMessage(code));
            	return code;
            }

            //Business object call
            DownloadEntitlement bl = new DownloadEntitlement(this.getRuntimeID(), this.getRuntimePassword());
            	// The first request line is taken as epoch milliseconds; a non-numeric line throws
            	// there and ends as code 2.
            	bl.start(new Date(snapshotTime));
                //get results from business object
                user = bl.getUsers();
                entitlement = bl.getEntitlements();
                blSubcode = bl.getErrorCode();
					
				// On a nonzero subcode, nothing is written except the close that carries that
				// subcode.
				if(blSubcode == 0) {
				    // Send download time, users, entitlements and licenses
					this.putLine(Long.toString(bl.getDownloadTime().getTime()));
					sendUsers(user);
					sendEntitlement(entitlement);
					// The licenses come from the same entitlement list, through each entitlement's
					// licenseList.
					sendLicense(entitlement);
				}
				
            // Runs for zero and nonzero subcodes, but is skipped when an exception is thrown
            // before it.
            bl.stop();
            	
            trace.trace("Download Entitlement  successfull scperror {0} service error {1}", new Object[] {new Integer(code), new Integer(blSubcode)});
            
           	// Code is still 0 here, so a business failure reaches the client only through
           	// blSubcode.
           	closeResponseContent(code, blSubcode, SCPerror.getMessage(code));
        } catch(Exception e) {
            trace.error(e);
            code = 2;
			// The exception's text is appended after a "/" so the client sees the cause.
			closeResponseContent(code, blSubcode, SCPerror.getMessage(code) + "/" + e);
        }

        return code;
    }

    /**
     * <p>Returns the service name which this server is able to execute
     *
     * @return      service name
     */
    public String getServiceId() {
        return service;
    }

	
	/**
	 * One line per entitlement: componentId, active, licenseControl, needResponse, runOffline. A
	 * null list still yields an opened and closed empty table.
	 */
	private void sendEntitlement(List entitlements) throws IOException {
		EntitlementInfo entitlement;
		ScpStringBuffer sb = new ScpStringBuffer(40);
		
		this.openTable("entitlements");
		if(entitlements != null) {
			for(int i = 0, size = entitlements.size(); i < size; i++) {
				entitlement = (EntitlementInfo) entitlements.get(i);

				sb.setLength(0);
				sb.append(entitlement.componentId);
				sb.appendSeparator();
				sb.append(entitlement.active);
				sb.appendSeparator();
				sb.append(entitlement.licenseControl);
				sb.appendSeparator();
				sb.append(entitlement.needResponse);
				sb.appendSeparator();
				sb.append(entitlement.runOffline);

				this.putLine(sb.toString());
			}
		}
		this.closeTable("entitlements");
	}

	/**
	 * Writes one line per license, not per entitlement, with the owning entitlement's componentId
	 * as the second field. An entitlement holding three licenses gives three lines that share that
	 * id. Dates are sent as epoch milliseconds.
	 */
	private void sendLicense(List entitlements) throws IOException {
		EntitlementInfo entitlement;
		Vector licenseV;
		LicenseInfo li;
		ScpStringBuffer sb = new ScpStringBuffer(50);
		
		this.openTable("licenses");
		if(entitlements != null) {
			for(int j = 0, size1 = entitlements.size(); j < size1; j++) {
				entitlement = (EntitlementInfo) entitlements.get(j);
				licenseV = entitlement.licenseList;
				
				for(int i = 0, size2 = licenseV.size(); i < size2; i++) {
					li = (LicenseInfo) licenseV.elementAt(i);
					
					sb.setLength(0);
					sb.append(li.licenseId);
					sb.appendSeparator();
					sb.append(entitlement.componentId);
					sb.appendSeparator();
					sb.append(li.capacityType);
					sb.appendSeparator();
					sb.append(li.description);
					sb.appendSeparator();
					sb.append(li.expirationDate.getTime());
					sb.appendSeparator();
					// hardStop is sent as 1 or 0, while the entitlement flags are appended as they
					// are.
					sb.append(li.hardStop ? 1 : 0);
					sb.appendSeparator();
					sb.append(li.multiInstance);
					sb.appendSeparator();
					sb.append(li.quantity);
					sb.appendSeparator();
					sb.append(li.startDate.getTime());
					sb.appendSeparator();
					concatLongList(sb, li.targets);
					sb.appendSeparator();
					sb.append(li.targetType);
					sb.appendSeparator();
					sb.append(li.threshold);
					sb.appendSeparator();
					concatLongList(sb, li.users);

					this.putLine(sb.toString());
				}
			}
		}
		this.closeTable("licenses");
	}

	/**
	 * One line per user: userId, logonName, firstName, lastName; a null list yields an empty
	 * table.
	 */
	private void sendUsers(List users) throws IOException {
		UserInfo user;
		ScpStringBuffer sb = new ScpStringBuffer(50);
		
		this.openTable("users");
		if(users != null) {
			for(int i = 0, size = users.size(); i < size; i++) {
				sb.setLength(0);
				user = (UserInfo) users.get(i);
				sb.append(user.userId);
				sb.appendSeparator();
				sb.append(user.logonName);
				sb.appendSeparator();
				sb.append(user.firstName);
				sb.appendSeparator();
				sb.append(user.lastName);

				this.putLine(sb.toString());
			}
		}
		this.closeTable("users");

	}
}
