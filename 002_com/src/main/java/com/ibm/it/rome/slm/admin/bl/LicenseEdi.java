/*
 * Groups a procured license, its distributed licenses and, for IPLA license types, a list of VUT
 * entries so they can be loaded and saved as one unit. ediLoad fills all three from the database
 * by procured license oid. ediSave validates quantities and user limits, saves the procured
 * license, deletes the stored distributions that no longer appear in memory, then saves each
 * remaining distribution under the procured license's oid. pLicense must be set before ediSave is
 * called.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class LicenseEdi {

   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

   TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(com.ibm.it.rome.slm.admin.bl.LicenseEdi.class);

   private ProcuredLicense pLicense;
   private License[] dLicenses = new License[0];
   private List licVutentries;

   public LicenseEdi() {
      licVutentries = new ArrayList(0);
   }

   public License[] getDLicenses() {
      return dLicenses;
   }

   public ProcuredLicense getPLicense() {
      return pLicense;
   }

   public void setDLicenses(License dLicenses[]) {
      this.dLicenses = dLicenses;
   }

   public void setPLicense(ProcuredLicense pLicense) {
      this.pLicense = pLicense;
   }

   /**
    * Returns the current time on every call; no version value is stored.
    */
   public Date getVUTVersion() {
      return new Date();
   }

   public List getLicenseVUTEntries() {
      return licVutentries;
   }

   public void setLicenseVUTEntries(List licVutentries) {
      this.licVutentries = licVutentries;
   }

   public void ediLoad(long licenseOid) throws SlmException {
      trace.jtrace("ediLoad", "(" + licenseOid + ")");

      pLicense = new ProcuredLicense();
      pLicense.load(licenseOid);

      LicenseHome dLicenseHome = new LicenseHome();
      List dLicensesOids = DbUtility.getOidsList(dLicenseHome.findByProcuredLicense(licenseOid));

      dLicenses = new License[dLicensesOids.size()];
      // Each License.load also loads that distribution's procured license, so this costs one extra
      // load per distribution.
      for (int i = 0; i < dLicenses.length; i++) {
         dLicenses[i] = new License();
         dLicenses[i].load(((Long) dLicensesOids.get(i)).longValue());
      }

      if (this.pLicense.getLicType().isIPLA())
         licVutentries = VUTHandler.licGetVUTedi(licenseOid, pLicense.getVutRefDate());
   }

   public void ediSave(long slmOid, String salesId) throws SlmException {
      trace.jtrace("ediSave", "(" + slmOid + ", " + salesId + ")");

      doChecks();

      // The procured license is saved first so that getOid below returns the oid the distributions
      // must be attached to.
      pLicense.ediSave(slmOid, salesId);

      long parentOid = pLicense.getOid();

      LicenseHome dLicenseHome = new LicenseHome();

      List oldDistr = DbUtility.getOidsList(dLicenseHome.findSerialByProcuredLicense(parentOid));
      // Each serial ID returned here is passed to LicenseHome.delete.
      List deleted = getDeletedDistribution(oldDistr);

      for (Iterator it=deleted.iterator(); it.hasNext();) {
         dLicenseHome.delete(((Long) it.next()).longValue());
      }
      for (int i = 0; i < dLicenses.length; i++) {
         // The parent oid is overwritten so that License.ediSave matches an existing row by serial
         // ID within this procured license.
         dLicenses[i].setProcuredLicenseOid(parentOid);
         dLicenses[i].ediSave();
      }
      if (this.pLicense.getLicType().isIPLA())
         VUTHandler.licUpdateVUTedi(parentOid, pLicense.getVutRefDate(), licVutentries);
   }

   private void doChecks() throws SlmException {
      // A total equal to the procured quantity passes; for example, procured 10 with distributions
      // of 4 and 7 gives 11 and fails with CODDB2110E.
      pLicense.doQuantityChecksOnProcured();

      // controllo il limite di allocazione
      int totalDistributed = 0;
      for (int i = 0; i < dLicenses.length; i++) {
         totalDistributed += dLicenses[i].getQuantity();

         if (dLicenses[i].getQuantity() < 0) {
            trace.jlog("doChecks", "Quantity check failed");
            trace.jlog("doChecks", "Quantity: " + dLicenses[i].getQuantity() + " is negative");
            throw new SlmException("CODDB2102E");
         }
      }
      if (pLicense.getQuantity() < totalDistributed) {
         trace.jlog("doChecks", "Distributed quantity check failed");
         trace.jlog("doChecks", "Distributed quantity: " + totalDistributed + " exceeds the procured:" + pLicense.getQuantity());
         throw new SlmException("CODDB2110E");
      }
      // When the license type does not allow user limitation, every distribution must keep
      // all-users set.
      if (!this.getPLicense().getLicType().isUserLimitationAllowed()) {
         for (int i=0; i<this.dLicenses.length; i++) {
            if (!dLicenses[i].getAllUsers()) {
               trace.jlog("doChecks()", "user based restrictions not allowed for this kind of license");
               throw new SlmException("CODDB2102E");
            }
         }
      }

   }

   /**
    * Keeps each old serial ID that no in-memory distribution carries; for example, old IDs [1, 2,
    * 3] against in-memory serials [1, 3] give [2]. An empty dLicenses array returns every old ID.
    */
   private List getDeletedDistribution(List oldDistr) {
      List del = new ArrayList();

      for (Iterator it=oldDistr.iterator(); it.hasNext();) {
         long s = ((Long) it.next()).longValue();
         boolean found = false;
         for (int i=0; i<dLicenses.length; i++) {
            if (s == dLicenses[i].getSerialId()) {
               found = true;
               break;
            }
         }
         if (!found) {
            del.add(new Long(s));
         }
      }

      return del;
   }

}
