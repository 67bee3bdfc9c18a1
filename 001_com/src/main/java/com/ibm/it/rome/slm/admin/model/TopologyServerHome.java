/*
 * Creates a server record through ServerHome and wraps it in a TopologyServer. Name, password and
 * address must pass ModelObject.isToSet, or CODWI7902E is thrown. A duplicate name or address,
 * reported as CODDB2003E, is not thrown; it is recorded in createResult and createFailureCause,
 * and null is returned.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.system.SlmException;

public class TopologyServerHome extends ModelObjectHome {

ServerHome serverHome;	

public TopologyServerHome() 
 {
serverHome = null;

serverHome = new ServerHome();
tracer = new TraceHandler.TraceFeeder(getClass());	
 }

/**
 * @param serverName
 * @param password
 * @param portNumber
 * @param serverAddress
 * @param user_oid
 * @return com.ibm.it.rome.slm.admin.model.TopologyServer
 * @throws com.ibm.it.rome.common.CmnException
 */
public TopologyServer create(String serverName, String password, int portNumber, String serverAddress, long user_oid)
 throws CmnException 
 {
Server server = null;
TopologyServer topologyServer = null;

// Faccio la creazione solo se le stringhe in input sono non-null
if (ModelObject.isToSet(serverName) && 
 	 ModelObject.isToSet(password) &&
    ModelObject.isToSet(serverAddress))
    	{
    	try {
    		// ServerHome takes the address before the password, the reverse of this method's
    		// parameter order, and the port number is passed on unchecked.
    		server = serverHome.create(serverName, serverAddress, password, portNumber, user_oid);
    		}
    	catch (SlmException ee) { 
    		if("CODDB2003E".equals(ee.getErrorCode())) {
					tracer.trace("Could not create the new Server: duplicate Name and or Address");
					createResult = "NotOk";
					createFailureCause = "UniqueConstraintViolation";
					return null;
    			}
			else throw ee;				    				    		
			}
		// Any other SlmException has already left the method, so server is set here.
		topologyServer = new TopologyServer(server);
   	}
else {
    	Object[] params = {"Name/Address/Password"};
    	throw new CmnException("CODWI7902E", null, params);
    	}
    
return topologyServer;
 }
}
