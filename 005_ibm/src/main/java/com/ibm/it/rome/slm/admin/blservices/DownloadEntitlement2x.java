package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.EntitlementHome;
import com.ibm.it.rome.slm.admin.bl.LicenseHome;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicenseHome;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.admin.bl.ServiceHandler;
import com.ibm.it.rome.slm.admin.bl.User;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * DownloadEntitlement inherited class for 2.x customers.
 *
 */
public class DownloadEntitlement2x extends DownloadEntitlement
{
    /** Copyright notice */
    private static final String COPYRIGHT = "(C) Copyright Example Software Ltd 2001-2004. All rights reserved.";
    
    /** Collection of maintaining servers */
    private List maintainedServersIds = new ArrayList();

    /** Server status */
    private int serverStatus = 0;

    /** Status Changing indicator */
    private boolean statusChanged = false;
    
    /**
     * Constructor
     *
     * @param customerID Customer ID
     * @param customerGUID Customer GUID
     */
    public DownloadEntitlement2x(long customerID, String customerGUID)
    {
        // Builds the 2.x variant; backup server data is set up in initialize, not here.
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
         * Initialization phase
         *    - Initialization of server attributes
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
        
        /*************************************************** 
         * Dowloading phase:
         * Entitlement and License Finding design
         * Entitlement are downloaded straight = found by customerID
         * License are found:
         * 1) Deleted licenses (discovered by distributed reference
         *    version id cancellation timestamp
         * 2) Updated licenses (encountered by detected changes of:
         *        .negotiation data 
         *        .procured license data 
         *        .distributed references data 
         **************************************************/

        // Find updated entitlements (to be downloaded)
        ArrayList updatedEntitlementsIds = new ArrayList();
        this.trace.debug("Entitlements retrieving");
        try
        {
            updatedEntitlementsIds = retrieveEntitlements();
        }
        catch (SlmException e)
        {
            setInternalErrorReturnCode("Internal error in entitlements retrieving", e);
            return false;
        }

        // Find deleted Licenses
        this.trace.debug("Deleted licenses retrieving");
        try
        {
            // Deleted licenses go straight into the inherited field instead of through addLicense,
            // unlike updated licenses.
            this.deletedLicenses = retrieveDeletedLicenses();
        }
        catch (SlmException e)
        {
            setInternalErrorReturnCode("Internal error in deleted licenses retrieving", e);
            return false;
        }

        // Find updated Licenses 
        // Only if the server has some distributed license we have to retrieve something
        ArrayList updatedLicensesIds = new ArrayList();
        this.trace.debug("Licenses retrieving");
        try
        {
            updatedLicensesIds = retrieveLicenses();
        }
        catch (SlmException e)
        {
        	setInternalErrorReturnCode("Internal error in licenses retrieving", e);
            return false;
        }

        /************************************* 
         *  Build to be downloaded lists 
         *************************************/
        this.trace.debug("Building entitlements to be downloaded list");
        try
        {
            // Entitlements are added before licenses; any failure returns false and leaves earlier
            // items in place.
            for(int i=0; i<updatedEntitlementsIds.size(); i++)
            {
                long entitlementID = ((Long) updatedEntitlementsIds.get(i)).longValue();
                addEntitlement(entitlementID);
            }
        }
        catch (SlmException e)
        {
        	setInternalErrorReturnCode("Internal error building entitlements list", e);
            return false;
        }
        

        this.trace.debug("Building licenses to be downloaded list");
        try
        {
            for(int i=0; i<updatedLicensesIds.size(); i++)
            {
                long licenseID = ((Long) updatedLicensesIds.get(i)).longValue();
                addLicense(licenseID);
            }
        }
        catch (SlmException e)
        {
        	setInternalErrorReturnCode("Internal error building licenses list", e);
            return false;
        }

        /***************************************** 
         * Finalization of downloading phase:
         * Users loader & building cache of referenced license for
         * Xcoded download call and finalizing service
         *****************************************/
        try
        {
            usersLoader();
        }
        catch (SlmException e)
        {
            setInternalErrorReturnCode("Internal error loading users properties", e);
            return false;
        }

        this.trace.debug("Finalizing the service");
        
        try
        {
            // stop runs the backup server status check, so statusChanged is only known after this
            // call.
            stop();
        }
        catch (SlmException e)
        {
        	setInternalErrorReturnCode("Internal error in service finalizing phase", e);
            return false;
        }

        // Even with a successful stop, a maintained server that went back to NOT_PLANNED (0) makes
        // the collected quantities invalid, so -503 is returned.
        if (this.statusChanged)
        {
            trace.log("One or more servers found back in NOT_PLANNED status. Retrieved data are now invalid");
            super.setReturnCode(-503);
            return false;
        }   
        
        this.trace.exit("execute");

        return true;
     }

    /*****************************************************
     * Overrides of base service class
     *****************************************************/
    /**
     *  initialize
     *
     * @throws SlmExeption
     */
    protected void initialize()
    	throws SlmException
    {
        super.initialize();

        // Intersect server back list
        ServerHome sh = new ServerHome();
        // Servers this one backs up are recorded so their license quantities are added and their
        // outage status updated in stop.
        if (sh.checkServersByBackup(this.serverId))
        {
            Enumeration servers = sh.findServersByBackup(this.serverId);
            Long server = null;
            while(servers.hasMoreElements())
            {
                server = (Long) servers.nextElement(); 
                
                trace.trace("The server " + this.serverId +
                    " is backup for the following server " + server);
                
                this.maintainedServersIds.add(server);
            }
        }

        // The calling server's outage status is read once here and used later in quantity and stop
        // logic.
        this.serverStatus = this.callingServer.getOutageStatus();
    }
    /**
     *  validateUser: insert feature of the user eligibility for dowloading a 
     *                distributed license
     *
     * @param user User
     * @return boolean True if the user is eligible for the given license distribution
     */
    protected boolean validateUser(User user)
    {
    	// A more intelligent policy of validation can be insert here ...

        // For the moment all users are eligible
        // Eligible for given distributed license
        return true;
    }

    /**
	 * stop method
	 */
    protected void stop()
    	throws SlmException
    {
	    // The base class stop runs first; the outage status changes below are saved only if no
	    // maintained server is back at 0.
	    super.stop();

        // statusChanged: check if one of the maintained servers
        //                has come back to NOT PLANNED status (0)
        Server checkServer;
        Server maintainedServers[] = new Server[this.maintainedServersIds.size()];
        for(int i=0; i < maintainedServers.length ; i++)
        {
            maintainedServers[i] = new Server();
            maintainedServers[i].load(((Long)this.maintainedServersIds.get(i)).longValue());
            checkServer = maintainedServers[i];

            // The first maintained server found at NOT_PLANNED (0) ends stop early, so no BACKUP
            // to READY change or RETURNING reset is saved.
            if (checkServer.getOutageStatus() == 0)
            {
                this.statusChanged = true;
                trace.trace("Server " + checkServer.getOid() + " has been found back in NOT_PLANNED status");
                return;
            }
        }

        // canceling the outage status for maintained servers: BACKUP (1) servers become READY (2)
        for(int i=0; i < maintainedServers.length ; i++)
        {
            checkServer = maintainedServers[i];

            // Only servers in BACKUP (1) move to READY (2); other statuses stay as they are.
            if (checkServer.getOutageStatus() == 1)
            {
                trace.trace("The server " + checkServer.getOid() + " has been backup, now is READY for maintenance");
                
                checkServer.setOutageStatus((short) 2);
                checkServer.save();                
            }            
        }

        // is serverDB was in RETURNING (3) status,
        // now is going FROM RETURNING to NOT PLANNED, so the status has to be saved
        if (this.serverStatus == 3)
        {
	        trace.trace("The returning server " + this.serverId + " is going from RETURNING to NOT PLANNED status");
            // A calling server that was RETURNING (3) when the service started is set to
            // NOT_PLANNED (0) at the end.
            this.callingServer.setOutageStatus((short) 0);
            this.callingServer.save();
        }
    }

    /**
     * determineLicenseQuantity: returns quantity for a specified serverID/licenseID pair
     * Override method of superclass
     *
     * @param licenseID License ID
     * @return int quantity
     * @throws SlmException
     */
    protected int determineLicenseQuantity(long licenseID)
    	throws SlmException
    {
        // Quantity calculation
        int quantity = 0;

        // A server in READY (2) status gets no quantity
        if (this.serverStatus != 2)
        {
            // First try to verify the caller node
            quantity += distributionHandler.getLicenseServerQuantity(licenseID, this.serverId);

            // Each maintained server's quantity is added only when non-negative, so a negative
            // value for one backed-up server does not lower the total. For example, own 5, backups
            // 3 and -1 give 8.
            for (int i=0; i<maintainedServersIds.size(); i++)
            {
                long serverID = ((Long)this.maintainedServersIds.get(i)).longValue();
                int tempQuantity = this.distributionHandler.getLicenseServerQuantity(licenseID, serverID);
                if (tempQuantity >= 0)
                {
                    quantity += tempQuantity;
                    this.trace.data("Added quantity " + tempQuantity + " for maintainance of server "
                        + serverID + " and license " + licenseID);
                }
            }
        }
        
        // A READY (2) server gets 0; the calling server's own value is added even when negative,
        // so the total can still be below zero.
        return quantity;
    }

    /*****************************************************
     * Methods for ENTITLEMENTS
     *****************************************************/
    /**
     * retrieveEntitlements: list of updated entitlements
     *
     * @return ArrayList updated entitlmenets
     * @throws SlmException
     */
    private ArrayList retrieveEntitlements()
        throws SlmException
    {
        ArrayList updatedEntitlementsIds = new ArrayList();

        // Find entitlements for customer
        EntitlementHome eh = new EntitlementHome();
        Enumeration entitlements = null;
        // A full download fetches every entitlement of the customer; otherwise only those updated
        // after the last download time are fetched.
        if (!this.toBeFullyUpdated) 
        {
            trace.trace("Going to look for entitlement updates after " + this.lastDownloadTime);
            entitlements = eh.findUpdatedByCustomer(this.customerId, this.lastDownloadTime);
        }
        else
        {
            trace.trace("All enttitlement retrieving because of full download ");
            entitlements = eh.findByCustomer(this.customerId);
        }

        updatedEntitlementsIds =  ServiceHandler.enumerationToArrayList(entitlements);

        // 8 is the data trace level
        if (updatedEntitlementsIds.size()>0 && trace.isTraceable(8)) 
        {
            this.trace.data("The following entitlements have been found updated: " + updatedEntitlementsIds);
        }
        return updatedEntitlementsIds;        
    }
    

    /*****************************************************
     * Methods for LICENSES
     * retrieve deleted 
     *****************************************************/

    /**
     * retrieveDeletedLicenses: returns deleted (cancelled untill reference timestamp)
     *
     * @return ArrayList deleted licenses
     * @throws SlmException
     */
    private ArrayList retrieveDeletedLicenses()
        throws SlmException
    {
        ArrayList deletedLicenses = new ArrayList();

        // Detect deleted license, by cancellation timestamp maintained 
        // by distributed license related reference
        deletedLicenses = ServiceHandler.enumerationToArrayList(this.distributionHandler.findServerDistributedDeleted(
            this.serverId, this.lastDownloadTime));

        if (deletedLicenses.size()>0 && trace.isTraceable(8)) 
        {
            this.trace.data("The following license have been found deleted: " + deletedLicenses);
        }
        return deletedLicenses;
    }

    /**
     * retrieveLicenses: Only if the server has some distributed license we have to retrieve something
     *
     * @return ArrayList updated licenses
     * @throws SlmException
     */
    private ArrayList retrieveLicenses()
        throws SlmException
    {
        // Verify if there is someware a distributed license
        long countDistributed = countDistributedLicenses();
        
        ArrayList updatedLicensesIds = new ArrayList();
        // With no distributed license anywhere, no lookups run and an empty list is returned.
        if (countDistributed>0)
        {
            // Find updated Licenses 
            // Detect updated license, by modification timestamps of components who/which
            // has negotiations related to this licenses
            updatedLicensesIds =  ServiceHandler.enumerationToArrayList(new LicenseHome().findServerUpdated(
                this.serverId, this.lastDownloadTime));

            // Detect defined license, by modification timestamps of procured licenses related to
            // this licenses
            updatedLicensesIds = ServiceHandler.merge(updatedLicensesIds, ServiceHandler.enumerationToArrayList(new ProcuredLicenseHome().findServerUpdated(
                this.serverId, this.lastDownloadTime)));

            // Detect updated license, by modification timestamps of distributed references related to
            // this licenses
            updatedLicensesIds = ServiceHandler.merge(updatedLicensesIds, ServiceHandler.enumerationToArrayList(this.distributionHandler.findUpdated(
                this.serverId, this.lastDownloadTime)));
        }
        
        if (updatedLicensesIds.size()>0 && trace.isTraceable(8)) 
        {
            this.trace.data("The following license have been found updated: " + updatedLicensesIds);
        }

        return updatedLicensesIds;        
    }
}
