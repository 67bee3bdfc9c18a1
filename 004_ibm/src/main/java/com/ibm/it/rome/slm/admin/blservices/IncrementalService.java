/*
 * Base for services that download only what changed on a server since a stored time. initialize()
 * decides whether this run must be a full update, resetting the lower bound to the epoch if so,
 * and stamps the current GMT time as the new download time. stop() clears this service's force
 * flag on the server only after a successful full run. The force-check time stored through
 * ServiceBO is what lets a failed full run be detected and repeated on the next call.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.license.mgmt.admin.bl.ServiceBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.Timestamp;
import java.util.Date;

public abstract class IncrementalService extends BlService {

  final static String COPYRIGHT = Copyright.COPYRIGHT_2001;

  private java.util.Date downloadTime = null;

  // Position of this service's flag inside the server's force service code
  private int serviceCodePosition;

	protected IncrementalService(Server server, int serviceCode_, String serviceDescription_) {
		super(server, serviceCode_, serviceDescription_);

    // Only service codes 3, 6 and 9 map to a force-code position; any other code leaves the
    // position at 0.
    switch (serviceCode_) {
      case 3:  serviceCodePosition = ServiceBO.DOWNLOAD_TOPOLOGY_POSITION; break;
      case 6:  serviceCodePosition = ServiceBO.DOWNLOAD_ENTITLEMENT_POSITION; break;
      case 9:  serviceCodePosition = ServiceBO.DOWNLOAD_CATALOG_POSITION; break;
      default: break;
    }
	}

  public void setLastDownloadTime(Date time) {
    lastDownloadTime = time;
  }

  public Date getDownloadTime() {
    return downloadTime;
  }


  /**
   * Lower bound for the incremental query; the epoch default means everything is fetched until
   * setLastDownloadTime supplies a value.
   */
  protected java.util.Date lastDownloadTime = new Date(0);

  protected boolean toBeFullyUpdated = false;

  protected void initialize() throws SlmException {
    trace.trace("Last download time for this incremental service " + lastDownloadTime);
    // isToBeFullyUpdated must run before the reset below, since it records the not yet reset value
    // as the force-check time.
    if (true == isToBeFullyUpdated()) {
      lastDownloadTime = new Date(0);
      trace.trace("This incremental will be performed as fully update");
    } else {
      trace.trace("...going to look for updates after " + lastDownloadTime.toString());
    }

    setCurrentTimeAsDownloadTime();
  }

  protected void stop() throws SlmException {

    if (0 == getReturnCode()) {
      if (true == toBeFullyUpdated) {
        serverFullyUpdated();
      }
    }
  }

  private void setDownloadTime(Date downloadTime) {
    this.downloadTime = downloadTime;
  }

  private void serverFullyUpdated() throws SlmException {

    authenticatedServer.load(authenticatedServer.getOid());
    String forceService = authenticatedServer.getForceService();

    trace.debug("Going to update the force service code..");
    // For example, position 5 against a 4-character code fails here with return code -999, and the
    // server is not saved.
    if (serviceCodePosition > forceService.length()) {
      trace.log("The position passed overcome the code length - setForceServiceSettings");
      setReturnCode(-999);
      return;
    }

    forceService = ServiceBO.serviceForceCode(
            forceService, serviceCodePosition, false);

    authenticatedServer.setForceService(forceService);
    authenticatedServer.save();
  }

  private boolean isToBeFullyUpdated() throws SlmException {

    Date lastForceCheckTime = ServiceBO.getLastForceCheckTime(serverId, serviceCode);

    // Matching times mean the force-check time written by an earlier full run still equals the
    // current lower bound, which the code treats as a failed full update to repeat.
    if ((null != lastForceCheckTime) && (lastForceCheckTime.getTime() == lastDownloadTime.getTime())) {
      trace.log("Last fully update failed,.. again fully update service");
      toBeFullyUpdated = true;
    }

    if (true == toBeFullyUpdated) {
      ServiceBO.setForceCheckTime(serverId, serviceCode, lastDownloadTime);
    }

    return toBeFullyUpdated;
  }

  private void setCurrentTimeAsDownloadTime() throws SlmException {
    Timestamp currTime = SqlUtility.getCurrentGmtTimestamp();
    setDownloadTime(currTime);
    trace.trace("INCREMENTAL DOWNLOAD SERVICE for server " + serverId + " at date " + currTime);
  }
  

}
