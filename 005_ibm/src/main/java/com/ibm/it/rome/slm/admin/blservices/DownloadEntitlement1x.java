package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.ComponentHome;
import com.ibm.it.rome.slm.admin.bl.Entitlement;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.LicenseHome;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicenseHome;
import com.ibm.it.rome.slm.admin.bl.ServiceHandler;
import com.ibm.it.rome.slm.admin.bl.User;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * DownloadEntitlement inherited class for 1.x customers.
 *
 */
public class DownloadEntitlement1x extends DownloadEntitlement
{
    /** Copyright notice */
    private static final String COPYRIGHT = "(C) Copyright Example Software Ltd 2001-2004. All rights reserved.";

    /**
     * Constructor
     *
     * @param customerID Customer ID
     * @param customerGUID Customer GUID
     */
    public DownloadEntitlement1x(long customerID, String customerGUID)
    {
        // Builds the 1.x variant of the entitlement download service; work only starts when
        // execute is called.
        super(customerID, customerGUID);
    }

    /**
     * Execute method of service
     *
     * @return true if no errors are encountered, otherwise false
     */
    public boolean execute()
    {
        this.trace.entry("execute");

        // A non-zero return code set before this call means the service is already in error, so
        // nothing is downloaded.
        if (getReturnCode() != 0)
            return false;

        /*************************************************** 
         * Initialization phase: 
         * Initialization of server attributes
         **************************************************/
        this.trace.debug("Initializing service");
        try
        {
            initialize();
        }
        catch (SlmException e)
        {
            setInternalErrorReturnCode("Internal error in service initializing phase", e);
            return false;
        }

        ArrayList updatedComponentIDs = new ArrayList();

        /*************************************************** 
         * Dowloading phase:
         * Entitlement and License Finding design
         * Entitlements are downloaded foùund by retrieving
         * 1.x components, both for direct 1.x downloads and for
         * 1.x refresh after 2.1download
         * The retrieving of 1.x components is composed by this merge:
         * 1) Components by updated settings (retrieved for all the server 
         *    customer's entitlements)
         * 2) Components by updated licenses (discovered by following negotiation
         *    of license: find components of all details of negotiations by
         *    potentially updated negotiation got finding:
         *          2.1) Deleted negotiations
         *          2.2) Updated negotiations
         *          2.3) Updated procured licenses
         *          2.4) Updated distributed references 
         **************************************************/

        // Find updated entitlements: entitlements updated by settings and bu their 1.x licenses
        this.trace.debug("Finding entitlements updated components");
        ArrayList updatedComponent1x;
        try
        {
            // Components whose entitlement settings changed since the last download come first,
            // then they are merged with those reached through changed licenses.
            updatedComponent1x = retrieveEntitlementUpdatedComponents();
        }
        catch (SlmException e)
        {
            setInternalErrorReturnCode("Internal error retrieving entitlement updated components", e);
            return false;
        }

        this.trace.debug("Licenses retrieving");
        try
        {
            ArrayList updateCompLicense =  retrieveLicenseUpdatedComponents();
            // Merge the two components lists (updated settings and licenses)
            updatedComponentIDs = ServiceHandler.merge(updatedComponent1x, updateCompLicense);
        }
        catch (SlmException e)
        {
            setInternalErrorReturnCode("Internal error retrieving license updated components", e);
            return false;
        }

        this.trace.debug("Build to be downloaded entitlements list");

        try
        {
            for(int i=0; i<updatedComponentIDs.size(); i++)
            {
                // The list holds Long objects, so each ID is unboxed before loading the
                // entitlement.
                long componentID = ((Long) updatedComponentIDs.get(i)).longValue();
                // One failing component aborts the whole phase, so the entitlement and license
                // lists may hold partial data when false is returned.
                addComponentEntitlement(componentID);
            }
        }
        catch (SlmException e)
        {
            setInternalErrorReturnCode("Internal error building entitlements/licenses list", e);
            return false;
        }

        /***************************************** 
         * Finalization of phase:
         * Users loader & building cache of referenced license for
         * Xcoded download call and finalizing service
         *****************************************/
        try
        {
            // Users gathered by usersMerger while building licenses are loaded here, so this must
            // run after every component has been added.
            usersLoader();
        }
        catch (SlmException e)
        {
            setInternalErrorReturnCode("Internal error loading users properties", e);
            return false;
        }

        try
        {
            // stop runs last, after entitlements, licenses and users are all collected.
            stop();
        }
        catch (SlmException e)
        {
            setInternalErrorReturnCode("Internal error in service finalizing", e);
            return false;
        }

        this.trace.exit("execute");

        return true;
    }

    /*****************************************************
     * Methods for CALCULATE THE LICENCSE QUANTITY
     *****************************************************/

    /**
     * determineLicenseQuantity: returns quantity for a Specified serverId/licenseId pair
     * Override method of superclass
     *
     * @param licenseID License Id
     * @return int Quantity value
     * @throws SlmException
     */
    protected int determineLicenseQuantity(long licenseID)
        throws SlmException
    {
        // The 1.x quantity comes only from the calling server, with no backup servers added; a
        // negative value means the license is left out of the cache.
        return distributionHandler.getLicenseServerQuantity(licenseID, this.serverId);
    }

    /*****************************************************
     * Methods for COMPONENTS RETRIEVED BY SETTINGS UPDATE
     *****************************************************/

    /**
     * retrieveEntitlementUpdatedComponents: list of components updated by entitlement (set of) updates
     *
     * @return ArrayList ArrayList of updated components
     * @throws SlmException
     */
    private ArrayList retrieveEntitlementUpdatedComponents()
        throws SlmException
    {
        ArrayList updatedComponentIDs = new ArrayList();

        // Find components for wich the entitlement (set of) has been updated
        Enumeration updatedComponents =  new ComponentHome().findUpdatedBySettingsCustomer(this.customerId, this.lastDownloadTime);

        // The result is an ID list; an empty enumeration gives an empty list and no trace output.
        updatedComponentIDs =  ServiceHandler.enumerationToArrayList(updatedComponents);

        // 8 is the data trace level
        if (updatedComponentIDs.size()>0 && this.trace.isTraceable(8)) 
        {
            // Tracing at level 8 is checked first so the list is not turned into a string when
            // data tracing is off.
            this.trace.data("The following components have been found updated by settings: " + updatedComponentIDs);
        }
        return updatedComponentIDs;
    }

    /*****************************************************
     * Methods for COMPONENTS RETRIEVED BY LICENSES UPDATE
     *****************************************************/
    /**
     * retrieveLicenseUpdatedComponents: list of components updated by entitlement (set of) updates
     *
     * @return ArrayList ArrayList of updated components
     * @throws SlmException
     */
    private ArrayList retrieveLicenseUpdatedComponents()
        throws SlmException
    {
        // Verify if there is someware a distributed license
        long countDistributed = countDistributedLicenses();
        
        ArrayList updatedComponentIds = new ArrayList();
        // With no distributed license anywhere, the four lookups are skipped and an empty list is
        // returned.
        if (countDistributed>0)
        {
            // Find components for wich some license is found updated
            ArrayList updatedLicenseIDs = new ArrayList();

            // Find deleted VID relation updates (to trap deassigned 1.x licenses)
            updatedLicenseIDs = ServiceHandler.enumerationToArrayList(this.distributionHandler.findServerDistributedDeleted(
                        this.serverId, this.lastDownloadTime));
    
            // Find updated 1.x licenses
            updatedLicenseIDs = ServiceHandler.merge(updatedLicenseIDs, 
                    ServiceHandler.enumerationToArrayList(new LicenseHome().findServerUpdated(
                            this.serverId, this.lastDownloadTime)));
    
            // Find updated Procured Licenses
             updatedLicenseIDs = ServiceHandler.merge(updatedLicenseIDs, 
                    ServiceHandler.enumerationToArrayList(new ProcuredLicenseHome().findServerUpdated(
                            this.serverId, this.lastDownloadTime)));
     
            // Find updated license VID relations (new 1.x licenses)
            updatedLicenseIDs = ServiceHandler.merge(updatedLicenseIDs, 
                    ServiceHandler.enumerationToArrayList(this.distributionHandler.findUpdated(
                            this.serverId, this.lastDownloadTime)));
    
            if (updatedLicenseIDs.size()>0 && this.trace.isTraceable(8)) 
            {
                this.trace.data("The following license have been found updated (deletion, updates, distribution..): " + updatedLicenseIDs);
            }
            
            // The merged license IDs are mapped to the components that use them, because 1.x
            // downloads are driven by component.
            Enumeration updatedLicenseComponents = new ComponentHome().findByLicenses(
                ServiceHandler.listToLongArray(updatedLicenseIDs));
    
            updatedComponentIds = ServiceHandler.enumerationToArrayList(updatedLicenseComponents);
        }

        if (updatedComponentIds.size()>0 && this.trace.isTraceable(8)) 
        {
            this.trace.data("The following components have been found updated by their 1.x licenses: " + updatedComponentIds);
        }
        
        return updatedComponentIds;
    }

    /**
     * addComponentEntitlement: adds a components entitlement to service entitlement list
     *
     * @param componentID Component ID
     * @throws SlmException
     */
    private void addComponentEntitlement(long componentID)
        throws SlmException
    {
        // Find entitlement downloading the entitlement
        Entitlement entitlement = new Entitlement();
        // The entitlement is loaded by component and customer pair, not by an entitlement ID.
        entitlement.load(componentID, this.customerId);

        // For level 10 components the active flag is always false
        Component component = new Component();
        component.load(componentID);

        // Downloads E-Ass and E-Not
        this.entitlements.add(new EntitlementInfo(componentID, true,
            entitlement.getActive() && (component.getLevel() != 10),
            entitlement.getNeedResponse(), entitlement.getRunOffline()));

        // Downloading Licenses of the Entitlement
        Enumeration licenseIDs = new LicenseHome().find1xByComponentCustomer(componentID, this.customerId);
        // The License object is created once and reloaded for each ID, so its fields always
        // reflect the current loop item.
        License license = new License();
        ProcuredLicense pl = new ProcuredLicense();

        while(licenseIDs.hasMoreElements())
        {
            long licenseID = ((Long) licenseIDs.nextElement()).longValue();
            license.load(licenseID);

            // Calculate the quantity
            int quantity = determineLicenseQuantity(license.getOid());

            // Add LIC_Cache row only if download action is required for the License
            if (quantity >= 0)
            {
                // Get License Procured Data
                pl = license.loadProcuredLicense();

                // Get License Defined Users (Eligible for quantity execution)
                long[] userIDs =  license.getUsers();

                // Get eligible users for a given distributed license
                ArrayList eligibleUserIDs = new ArrayList();
                // Users rejected by validateUser are left out of the license's user list but do
                // not stop the download.
                for (int i=0; i<userIDs.length; i++)
                {
                    User user = new User();
                    user.load(userIDs[i]);
                    if (validateUser(user))
                        eligibleUserIDs.add(new Long(userIDs[i]));
                }

                long[] eligibleUserIDsArray = ServiceHandler.listToLongArray(eligibleUserIDs);

                // Add the license data in the cache (all the manipulations are temporary
                // untill the Xcoded download call that has the responsability for 
                // the license data cache cleaning.
                this.licenses.add(new LicenseInfo(license.getOid(), componentID, license.getRefCode(),
                        pl.getCapacityType(), pl.getLicenseType(), pl.getHardStop(),
                        pl.getMultiInstance(), pl.getStartDate(), pl.getExpirationDate(),
                        quantity, license.getTargetType(), pl.getThreshold(), license.getTargets(),
                        eligibleUserIDsArray));
                
                // Eligible users are collected across all licenses so usersLoader can later load
                // each user's properties.
                usersMerger(eligibleUserIDsArray);
            }
        }
    }

    /**
     * validateUser: verify if an user is eligible
     * Override method of superclass
     *
     * @param user User
     * @return boolean True if valid, False otherwise
     */
    protected boolean validateUser(User user)
    {
        // Null logon names are accepted; only names longer than 60 characters are rejected for
        // 1.1.1.
        if (user.getLogonName() != null)
            if (user.getLogonName().length()>60)
            {
                this.trace.log("User " + user.getLogonName() + " cannot be downloaded, logon name is too long for 1.1.1: " +
                        user.getLogonName().toCharArray().length);
                return false;
            }
        
        return true;
    }
}
