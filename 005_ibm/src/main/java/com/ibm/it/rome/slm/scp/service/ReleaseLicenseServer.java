package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.service.ReleaseLicense;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.Version;

/**
 * ReleaseLicenseServer is the server side of service 6.
 * 
 */
public class ReleaseLicenseServer extends ServiceSkeleton {

    /**
     * Service "6"; store flags read from system properties as in the other services.
     */
    public ReleaseLicenseServer() {
            super (	"6", 
                            Boolean.valueOf( SlmSystem.getInstance().getProperty( "storeHost" ) ).booleanValue(),
                            Boolean.valueOf( SlmSystem.getInstance().getProperty( "storeUser" ) ).booleanValue(),
                            Boolean.valueOf( SlmSystem.getInstance().getProperty( "storeGroup" ) ).booleanValue());
    }
    
	public int doProcess() {
		int scpReturnCode = 0;   
		/*
		 * From protocol version 2.1 on the agent ID is taken from the request;
		 * older versions send it as the first token.
		 */
		String sataCardVersion = scpRequest.getProtocolVersion();        
		try {
			long agentID,transactionID,componentID;
			// Protocol 2.1 or later takes the agent id from the request; older versions read it as
			// the first token, which shifts every later token by one.
			if (Version.compareVersion(sataCardVersion, "2.1") >= 0)
				agentID = getAgentID();
			else
				agentID = Long.parseLong( getLine() );
			transactionID = Long.parseLong( getLine() );
			componentID = Long.parseLong( getLine() );        
			String lAgentID = "****";
			if( traceHostData )
				lAgentID = Long.toString( agentID );
			trace.data("Release License parameters: agentID={0} transactionID={1} componentID={2}", 
					   new Object[] { lAgentID, Long.toString( transactionID ), Long.toString( componentID ) });
			// Reads the line that isWellEndedRequest checks.
			getLine();
			if (!isWellEndedRequest()) {
				trace.debug( "Wrong end request: value {0} ", getLastString() );
				/* malformed request */
				scpReturnCode = 3;
				/* 
				 * response to the sata:
				 * This table is initialized empty (containing no parameters) 
				 */        
				closeResponseContent(scpReturnCode, 0, SCPerror.getMessage(scpReturnCode));
				return scpReturnCode;
			}
			// call the service
			ReleaseLicense service = new ReleaseLicense();
			service.setComponentID(componentID);
			service.setTransactionID(transactionID);
			// The result of execute is not checked; only its return code reaches the response.
			service.execute();
			/* 
			 * response to the sata:
			 * This table is initialized empty (containing no parameters) 
			 */           
			closeResponseContent( scpReturnCode, service.getReturnCode(), SCPerror.getMessage(scpReturnCode));
			trace.trace( "Release License successfull - scp return code={0} service return code={1}", 
				 new Object[] { Integer.toString( scpReturnCode ),
						Integer.toString( service.getReturnCode() ) } );
		
		} catch (Exception e) {
			trace.error( e );
			scpReturnCode = 2;
			closeResponseContent( scpReturnCode, 0, new StringBuffer().append( SCPerror.getMessage( scpReturnCode ) ).append( "/" ).append( e ).toString() );
		}
		return scpReturnCode;        
	}
}
