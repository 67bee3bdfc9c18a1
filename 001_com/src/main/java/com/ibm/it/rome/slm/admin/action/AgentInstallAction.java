package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.runtime.data.Server;
import com.ibm.it.rome.slm.runtime.data.ServerHandler;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.runtime.servlets.util.AgentInstallUtility;
import com.ibm.it.rome.slm.scp.ScpConfiguration;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.IOException;
import java.util.Locale;
import java.util.Properties;

/**
 * Action that builds the properties for the installation of the agent
 * on the client side environment.
 * This action is associated with the action name "AgentInstall"
 * 
 */

public final class AgentInstallAction extends Action {

/**
 * Constant defining the parameter 'division' name.
 * 
 */

public static final String DIVISION = "division";

/**
 * Constant defining the parameter 'server' name.
 * 
 */

public static final String SERVER = "server";

/**
 * Constant defining the parameter 'node' name.
 * 
 */

public static final String NODE = "node";

/**
 * Constant defining the property 'port'.
 * 
 */
public static final String PORT = "port";

/**
 * Constant defining the property 'customer'.
 * 
 */
public static final String CUSTOMER = "customer";

/**
 * Constant defining the property 'locale_country'.
 * 
 */
public static final String LOCALE_COUNTRY = "locale_country";

/**
 * Constant defining the property 'locale_language'.
 * 
 */
public static final String LOCALE_LANGUAGE = "locale_language";

/**
 * These names are public so that other code can read the same property keys that this action
 * writes.
 */
public AgentInstallAction() {
	super("AgentInstall", new String[]{DIVISION, SERVER, NODE});
}

/**
 * Retrieves the customer name from the server internal configuration.
 * Private method.
 * 
 * @return the customer name enclosed in double quotes
 */

private String getCustomerName() {
	
	ScpConfiguration config = null;
	String customer = null;

	config = ScpConfiguration.getInstance();
	customer = config.getRuntimeCustomerName();
	
	// Example: customer Acme becomes "Acme" with the quotes included in the value; a null customer
	// name makes concat throw NullPointerException.
	return "\"".concat(customer).concat("\"");
}

/**
 * Action service method.
 *
 * @throws com.ibm.it.rome.common.CmnException
 */
public void service() throws CmnException 
{	
	tracer.trace("Entering the service method of action {0}.", getName());
	AgentInstallUtility install = AgentInstallUtility.getInstance();

	//------------------------------------------------------------------------------
	// Read the USER SELECTIONS: DIVISION, SERVER and NODE
	//------------------------------------------------------------------------------
	
	String[] ps = getArgumentValues(getIndexOfArgumentName(DIVISION));
	// Only the first value of each parameter is read, and an empty value array would make ps[0]
	// fail.
	String div = null; if ((ps != null) && (ps[0] != null)) div = ps[0];
	ps = getArgumentValues(getIndexOfArgumentName(SERVER));
	String sid    = null; if ((ps != null) && (ps[0] != null)) sid = ps[0]; 
	ps = getArgumentValues(getIndexOfArgumentName(NODE));
	String node = null; if (ps != null) node = ps[0];
	if ((node == null) || (node.trim().length() == 0)) {
		//------------------------------------------------------------------------------
		// Machine serial number is missing
		//------------------------------------------------------------------------------
		tracer.debug("Invalid machine serial number. Replacing with default value.");
		// A blank machine serial is replaced by "N.A." and does not stop installation, unlike a
		// blank division or server.
		node = "N.A.";
	}
	tracer.debug("RETRIEVED: [division: {0}] [server: {1}]  [node: {2}]", new Object[] {div, sid, node});

	//------------------------------------------------------------------------------
	// Load the server attributes
	//------------------------------------------------------------------------------
	
	long serverId = Long.MIN_VALUE;
	// A server id is required; without it error 1502 is thrown, the same code used for a missing
	// division.
	if ( (sid != null) && (sid.trim().length() != 0) )
	{
		// Parse the server identifier
		serverId = Long.parseLong(sid);
	
		Transaction t = null;
		Server s = null;
		try
		{
			// Create a new transaction and a server handler
			t = new Transaction();
			ServerHandler sHdl = new ServerHandler(t);
			
			// Load the server from the database
			s = sHdl.loadServer(serverId);
			t.commit();
		}
		catch (SlmException ex)
		{
			// A load failure is rolled back and swallowed; s stays null, so it is reported below
			// as error 1601.
			if (t!=null)
			{
				t.rollback();
			}
		}
				
		// The server was not found
		if (s == null) 
		{
			throw new SlmException("CODWI9000W", null, null);
		}
		else
		{
			//------------------------------------------------------------------------------
			// Check that at least DIVISION is not NULL or empty string
			//------------------------------------------------------------------------------
			
			if ( (div != null) && (div.trim().length() != 0) )
			{
				try
				{
					// Loading the common agent properties from the standard source
					// (the server internal default file)
					tracer.trace("Loading agent installation properties from default source.");
					// Passing null loads the server's default installation properties; per-request
					// values are then set on top of them.
					Properties p = install.loadInstallProperties(null);
					p = install.parseInstallProperties(p);
		
					//------------------------------------------------------------------------------
					// Add the remaining properties to the agent common properties
					// which have been gathered during the first browsing phase
					//------------------------------------------------------------------------------
					
					// DIVISION
					p.setProperty(DIVISION, div);
		
					// MACHINE SERIAL
					p.setProperty(NODE, install.formatSerialNumber(install.removeSpaces(node)));
		
					// SERVER
					p.setProperty(SERVER, s.getAddress());
					
					// SERVER PORT
					p.setProperty(PORT,Integer.toString(s.getPort()));
					
					// CUSTOMER NAME
					p.setProperty(CUSTOMER, getCustomerName());
		
					// LOCALE
					Locale loc = null;
					 
					if(userSession != null)
					    loc = userSession.getLocale();
					 
					// Locale falls back to US when there is no session or the session has no
					// locale.
					if ( loc == null ) loc = Locale.US;
					
					p.setProperty(LOCALE_COUNTRY, loc.getCountry());
					p.setProperty(LOCALE_LANGUAGE,loc.getLanguage());
		
					// Runs after all keys are set, so formatting covers both default and
					// per-request properties.
					install.formatInstallProperties(p);
					
					// Fill in the return object and the viewable element name.
					this.modelObject = p;
					viewableRootName = "Properties";
				}
				catch (IOException ioe)
				{
					tracer.error(ioe);
					// Any I/O failure while reading or formatting the properties becomes error
					// 1501.
					throw new SlmException("CODIF1501E", null, null);
				}			
			}
			else
			{
				tracer.debug("Division Id is NULL or is an empty string ... unable to continue!");
				throw new SlmException("CODIF1502E", null, null);
			}
		} 
	}
	else
	{
		tracer.debug("Server Id is NULL or is an empty string ... unable to continue!");
		throw new SlmException("CODIF1502E", null, null);
	}
	tracer.trace("Exiting the service method of action {0}.", getName());
}
}
