package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.Entitlement;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.LicenseHandler;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.admin.bl.User;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.List;

/**
*
* This class contains the common information structure for
* downloads of entitlements
*/
public abstract class DownloadEntitlement extends IncrementalService {

  private static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2004. All rights reserved.";

  protected List entitlements = new ArrayList();

  protected List licenses = new ArrayList();

  protected List deletedLicenses = new ArrayList();

  protected List users = new ArrayList();

  protected LicenseHandler distributionHandler = new LicenseHandler();

  public DownloadEntitlement(long serverId, String serverName) {
      // The fixed value 6 and the label identify this service to the IncrementalService base
      // class.
      super(serverId, serverName, 6, "download entitlement");
  }

  /**
   * Returns the entitlements or <code>null</code> if there was a problem
   */
  public final List getEntitlements() {
    return (getReturnCode() == 0) ? entitlements : null;
  }

  /**
   * Returns the licenses or <code>null</code> if there was a problem
   */
  public final List getLicenses() {
    return (getReturnCode() == 0) ? licenses : null;
  }

  /**
   * Returns the list of license oids that are to be deleted or <code>null</code> if there was a problem 
   */
  public final List getDeletedLicenses() {
    return (getReturnCode() == 0) ? deletedLicenses : null;
  }

  /**
   * Returns the users oids or <code>null</code> if there was a problem
   */
  public final List getUsers() {
    return (getReturnCode() == 0) ? users : null;
  }

  /*
   * Count how many licenses are distributed to the server with this service's oid.
   * @return the quantity of distributed licenses 
   */
  protected int countDistributedLicenses() throws SlmException {
    // Counts only licenses distributed to this service's serverId.
    return this.distributionHandler.countServerLicenses(serverId);
  }

  protected void addEntitlement(long oid) throws SlmException {
    Entitlement entitlement = new Entitlement();
    entitlement.load(oid);
    EntitlementInfo info = new EntitlementInfo(
                    entitlement.getComponentOid(),
                    entitlement.getLicenseControl(),
                    entitlement.getActive(),
                    entitlement.getNeedResponse(),
                    entitlement.getRunOffline());
    entitlements.add(info);
  }

  /**
   * Add one license info to the list being built
   */
  protected void addLicense(long oid) throws SlmException {
      // A negative quantity means the license is skipped entirely: it is not loaded, and its users
      // are not merged.
      int quantity = this.determineLicenseQuantity(oid);
      if (quantity >= 0) {
          License license = new License();
          license.load(oid);
          // This ProcuredLicense instance is replaced on the next line by the one loaded from the
          // license.
          ProcuredLicense procuredLicense = new ProcuredLicense();
          procuredLicense = license.loadProcuredLicense();
          long[] users = license.getUsers();
          LicenseInfo info = new LicenseInfo(
                  license.getOid(),
                  procuredLicense.getComponentOids(),
                  procuredLicense.getTreeLevel(),
                  procuredLicense.getSoftwareName(),
                  license.getRefCode(),
                  procuredLicense.getCapacityType(),
                  procuredLicense.getLicenseType(),
                  procuredLicense.getHardStop(),
                  procuredLicense.getMultiInstance(),
                  procuredLicense.getStartDate(),
                  procuredLicense.getExpirationDate(),
                  quantity,
                  license.getTargetType(),
                  procuredLicense.getThreshold(),
                  license.getAllTargets(),
                  license.getAllUsers(),
                  license.getTargets(),
                  users);
          // Users are gathered from every license added, so usersLoader can later load each one
          // only once.
          this.usersMerger(users);
          licenses.add(info);
      }
  }

  /**
   * Builds the final usersOids list, in order to not send duplicated objects.
   * Many licenses could have different licensees lists with duplicated users.
   * In this case this method puts everything in a unique list, 
   * discarding the duplicated elements.
   * @param usersOids an oid array
   */
  protected void usersMerger(long[] usersOids) {
      // A license without a user array adds nothing.
      if (usersOids == null)
          return;

      // With an empty list there is nothing to check against, so every oid is added directly.
      // Duplicates inside that first array are kept.
      if (users.size() == 0) {
          // this is the first license handled
          for (int i = 0; i < usersOids.length ; i++)
              this.users.add(new Long(usersOids[i]));
          return;
      }

      Long wrap = null;

      for (int i = 0; i < usersOids.length ; i++) {
          wrap = new Long(usersOids[i]);
          // contains relies on Long.equals comparing values, which makes each check linear in the
          // list size.
          if (!users.contains(wrap))
              this.users.add(wrap);
      }
  }



  /**
   * Build the final user list. The validation of each user is done here.
   */
  protected void usersLoader() throws SlmException {
      trace.trace("Users list building...");
      long oid;
      List tmpUsers = new ArrayList();
      // One User object is reused and reloaded for every oid, so only values read in the same
      // iteration belong to that user.
      User user = new User();
      if (users != null) {
          for (int i = 0; i < users.size() ; i++) {
              oid = ((Long)users.get(i)).longValue();
              user.load(oid);
              if (this.validateUser(user)) {
                  tmpUsers.add(new UserInfo(
                          oid,
                          user.getLogonName(),
                          user.getFirstName(),
                          user.getMiddleName(),
                          user.getLastName(),
                          user.getEmployeeNo(),
                          user.getEmailAddress(),
                          user.getLocation(),
                          user.getPhone()));
              } else {
                  trace.log("User " + user.getLogonName() + " will not be downloaded - not validated");
              }
          }
      }
      // After this call the list holds UserInfo objects instead of Long oids, so it is not
      // suitable input for usersMerger any more. Users that fail validation are dropped.
      users = null;
      users = tmpUsers;
  }

  /**
   * Implement the logic to determine the quantity of this license. A negative
   * quantity tells the caller not to download the license.
   * @param licenseOid the license oid for which this quantity is being calculated
   * @return the quantity for the license indicated.
   */
  protected abstract int determineLicenseQuantity(long licenseOid) throws SlmException;

  /**
   * Return true if this user is to be downloaded, false otherwise.
   */
  protected abstract boolean validateUser(User user);

}
