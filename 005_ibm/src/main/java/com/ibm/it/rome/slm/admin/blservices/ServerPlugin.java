package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.access.MessageGenerator;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.admin.bl.ServiceHandler;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.Version;

/**
 * Administration server plugin.
 */
public class ServerPlugin extends BlService
{
    final static private String COPYRIGHT = "(C) Copyright Acme Software 2001-2004.  All rights reserved.";

    /**
     * A null or zero id means the server has no id from an earlier plugin yet; execute treats both
     * the same way.
     */
    private Long id = null;
    private String name = null;
    private String customerName = null;
    private String password = null;
    private String version = null;
    private Server pluggingServer = null;
    private long transactionId;
    private SlmMessage msg;
    private MessageGenerator.MessageFeeder feeder;
    private Object[] messageParms = null;
    
    /**
     * Declare server plugin.
     *
     *@param id potential id, hopefully allocated in previous subscriptions
     * @param password: password this client sends the server.
     */
    public ServerPlugin( Long id, String password )
    {
    	this.id = id;
    	this.password = password;
    }

    /**
     * Checks the plugging server and registers the plugin service.
     *
     * @return a boolean specifying if registration succeded or not.
     */
    public boolean execute()
    {
        trace.entry("execute");
        // The while loop runs at most once: each step either breaks on failure or sets done after
        // registration, so break works as an early exit that still reaches the logging at the end.
        ServerHome theServerHome = new ServerHome();
        ServiceHandler theServiceHandler = new ServiceHandler();
        String serviceName = "server plugin";
        boolean done = false;
        long customerId;
        
        while (!done)
        {            
            try
            {
                CustomerHome customerHome = new CustomerHome();
                // customerName must be set through setCustomerName before execute, since every
                // later lookup uses the resolved customerId.
                if (!customerHome.checkExistence(customerName))
                {
                    trace.trace("Unknown server customer: " + customerName);
                    messageParms =  new java.lang.Object[]{name, customerName};
                    msg = new SlmMessage("CODCS6000E", messageParms);
                    setUnknownServerReturnCode();
                    break;
                }
                customerId = customerHome.findByName(customerName);
            }
            catch (SlmException se)
            {
                // On this path messageParms may still be null, so the message is built without
                // parameters.
                setInternalErrorReturnCode(
                    "Internal error in customer retrieving", se);
                msg = new SlmMessage("CODCS2201E", messageParms);
                break;
            }
            
            try
            {
                //are the server name, customer id and password consistent?
                if (!theServerHome.checkExistence(null, name, customerId, password))
                {
                    //check if the server is unknown
                    if (!theServerHome.checkExistence(name))
                    {
                        trace.trace("Server name unknown: " + name);
                        messageParms =  new java.lang.Object[]{name};
                        msg = new SlmMessage("CODCS6001E", messageParms);
                    }
                    //if not, check the customer
                    else if (! theServerHome.checkExistence(null, name, customerId, null))
                    {
                        trace.trace("Server and customer don't match. " +
                            "Server name: " + name + " . Customer id: " +
                            customerId);
                        messageParms =  new java.lang.Object[]{name, customerName};
                        msg = new SlmMessage("CODCS6002E", messageParms);
                    }
                    //finally the bad password
                    else
                    {
                        trace.trace("Bad password!");
                        messageParms =  new java.lang.Object[]{name};
                        msg = new SlmMessage("CODCS6003E", messageParms);
                    }
                    // Wrong name, customer mismatch and bad password all get the same return code;
                    // only the message tells them apart.
                    setUnknownServerReturnCode();
                    break;
                }

                //check if the id is consistent, but first notice that null is ok
                if (id != null && id.longValue() != 0 && !theServerHome.checkExistence(id, name, customerId, password))
                {
                    trace.trace("The calling server passed a mismatching not null id");
                    trace.data("The calling server passed id: " + id.longValue());
                    trace.data("The server is registered with the id: " + theServerHome.findByNameCustomerPassword(name, customerId, password));
                    //we don't want to override the standard message with the unknown server one! 
                    messageParms =  new java.lang.Object[]{name, id};
                    msg = new SlmMessage("CODCS6004E", messageParms);
                    // -503 is set directly instead of the unknown-server code, so the
                    // mismatched-id message is kept apart from the unknown-server ones.
                    setReturnCode(-503);
                    break;
                }
                
                setServerId(theServerHome.findByNameCustomerPassword(name, customerId, password));

                // For a new server, or one whose id was lost, agents tied to this server are
                // marked with activity state 2.
                if (id == null || id.longValue() == 0)
                {
                    trace.trace("It was the first time this server makes a plugin or the first after its db drop");
                    // if the server is new, there are no agents attached yet, so it is not necessary to mark them, it is sufficient that he is waiting for agent plugin entitlements
                    new AgentHome().markActivityByServer(serverId, 2);
                }
            
                trace.trace("plugin executed successfully");
                
                pluggingServer = new Server();
                pluggingServer.load(serverId);
                
                // The next transaction continues the stored sequence, e.g. a last id of 41 gives
                // 42.
                transactionId = pluggingServer.getLastTransactionId() + 1;
                
                //Handle server version
                versionHandling();
                
            }
            catch (SlmException se)
            {
                setInternalErrorReturnCode("Server plugin failed" +
                    " in the checking phase", se);
                msg = new SlmMessage("CODCS2201E", messageParms);
                break;
            }
            
            try
            {
                theServiceHandler.updateService(0, getServerId(), serviceName);
                done = true;
            }
            catch (SlmException se)
            {
                setInternalErrorReturnCode(
                    "Internal error in plugin registration", se);
                msg = new SlmMessage("CODCS2201E", messageParms);
                break;
            }
        } //end-while
            
        // Success depends only on the return code, not on done; the refused-version path leaves
        // done true but still returns false here.
        if( getReturnCode() != 0)
        {
            trace.debug("Going to log plugin failure message " + msg);
            feeder = new MessageGenerator.MessageFeeder(this.getClass());
            feeder.log(msg);
			trace.exit("execute");
			return false;
        }
        else
		{
			trace.exit("execute");
			return true;
		}
    }
    
    
    /**
     * Get server id.
     * @return server id.
     */
    public long getServerId()
    {
        return serverId;
    }

    /**
     * Get transaction id.
     * @return transaction id.
     */
    public long getTransactionId()
    {
        return transactionId;
    }
    
    /**
     * Set customer name.
     * @param c customer name.
     */
    public void setCustomerName(String c)
    {
        customerName = c;
    }
        
    /**
     * Set runtime name.
     * @param n runtime name.
     */
    public void setRuntimeName(String n)
    {
        name = n;
    }

    /**
     * @param v The runtime's version.
     */
	public void setRuntimeVersion(String v)
	{
		version = v;
	}
    
    
    /** Store the server id for second level access */
    private void setServerId(long pS)
    {
        serverId = pS; 
    }

	/**
	 * Handling of Plugging Server version if necessary.
	 * @throws SlmException
	 */
	private void versionHandling() throws SlmException
	{
		// A refused version leaves both the stored version and the force flags unchanged.
		if (!isVersionSupported())
			return;

		// The first time the server is running as V2.1
		firstTimeAs21();
		
		updateVersion();
	}

	/**
	 * Check if the Plugging Server version is supported.
	 * @return a boolean indicating if a Plugging Server is supported.
	 * @throws SlmException
	 */	
	private boolean isVersionSupported() throws SlmException
	{
		boolean isVersionSupported = true;

		// Check if Server Version is not going to be supported.
		if (Version.compareVersion(version, "1.1") <= 0)
		{
			trace.log("Plugin has been refused because the plugging server version is no more supported: " + version);
			isVersionSupported = false;
		}

		// Check internal use only support
		ControlHandler controlHandler = new ControlHandler();
		// Exactly 1.1.1 is refused only when the control flag for internal use is on.
		if( ( Version.compareVersion(version, "1.1.1") == 0 )
			&& controlHandler.getValueToBooleanIUO() )
		{
		  trace.log("Plugin has been refused because the plugging server version is no more supported for Acme USE ONLY Package: " + version);
		  isVersionSupported = false;
		}  

		// Verify Downgrade on Server level
		if ((pluggingServer.getVersion() != null) && (Version.compareVersion(version, pluggingServer.getVersion()) < 0))
		{
			trace.log("Plugin has been refused because the plugging server is trying to downgrade from " + pluggingServer.getVersion() + " to " + version);
			isVersionSupported = false;
		}

		// If is not supported send an unrecognized message
		if (!isVersionSupported)
		{
			messageParms =  new java.lang.Object[]{name, version};
			msg = new SlmMessage("CODCS6005E", messageParms);
				
			setReturnCode(-503);
		}

		return isVersionSupported;
	}

	/**
	 * Building of server update after 2.1 had been installed.
	 * @throws SlmException
	 */
	private void firstTimeAs21() throws SlmException
	{
		// The catalog download is forced both for a server that had no stored version and for one
		// upgrading from below 2.1; only an upgrade also forces the entitlement download.
		if (Version.compareVersion(version, "2.1") == 0)
		{
			//Verify if the Server is the first time as 2.1
			if (pluggingServer.getVersion() == null)
			{
				pluggingServer.setForceService(ServiceHandler.serviceForceCode(pluggingServer.getForceService(), ServiceHandler.DOWNLOAD_CATALOG_POSITION, true));
				pluggingServer.save();
			}
			else
			{
				if (Version.compareVersion(pluggingServer.getVersion(), "2.1") < 0)
				{				
						pluggingServer.setForceService(ServiceHandler.serviceForceCode(pluggingServer.getForceService(), ServiceHandler.DOWNLOAD_CATALOG_POSITION, true));
						pluggingServer.setForceService(ServiceHandler.serviceForceCode(pluggingServer.getForceService(), ServiceHandler.DOWNLOAD_ENTITLEMENT_POSITION, true));
						pluggingServer.save();
				}
			}
		}
	}

	/**
	 * Updating of server version field resident in database if necessary.
	 * @throws SlmException
	 */
	private void updateVersion() throws SlmException
	{
		//Update server version if necessary
		if (!version.equals(pluggingServer.getVersion()))
		{
			pluggingServer.setVersion(version);
			pluggingServer.save();
		}
	}

	/**
	 * Sets the unknown server return code, depending on the plugging server version.
	 */	
	private void setUnknownServerReturnCode()
	{
	   // Servers at 2.1 or later get -508; older ones get -501.
	   if(Version.compareVersion(version, "2.1") >= 0)
	        setReturnCode(-508);
       else
	        setReturnCode(-501);
	}


} //ServerPlugin
