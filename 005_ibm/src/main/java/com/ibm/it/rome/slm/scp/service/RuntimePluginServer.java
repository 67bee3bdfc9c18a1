/*
 * Serves SCP service "RuntimePlugin". It reads the runtime name and customer name, and for
 * protocol 2.1 or later also the runtime version; older requests use the protocol version string
 * in its place. It then checks the end-of-request marker and calls ServerPlugin with the runtime
 * ID and password taken from the request. Two lines, server runtime ID and transaction ID, are
 * written whether or not execute succeeds; they stay 0 on failure, and the service return code
 * accompanies them. A malformed end gives SCP code 3, and any exception gives 2.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.ServerPlugin;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.system.Version;

/**
 * RuntimePluginServer is the server side of service RuntimePlugin.
 * 
 */
public class RuntimePluginServer extends ServiceSkeleton {

    public RuntimePluginServer() {
            super ("RuntimePlugin");
    }

	public int doProcess() {
        trace.entry( "doProcess()" );
        int scpReturnCode = 0;
	int serviceReturnCode = 0;
        ServerPlugin plugin = null;
	
        String runtimeName = null;
        String customerName = null;
        String runtimeVersion = null;
        Long runtimeId = null; /* Identifier of the runtime instance */
        		
        // Defaults that are sent unchanged when plugin.execute returns false.
        long serverRuntimeId = 0;
        long transactionId = 0;
        
        String scperVersion = scpRequest.getProtocolVersion();        

		try {
			runtimeName = getLine();
			customerName = getLine();
			// older protocol versions do not send the runtime version
			if( Version.compareVersion(scperVersion,"2.1")>= 0)
				runtimeVersion = getLine();
			else
				runtimeVersion = scpRequest.getProtocolVersion();
			trace.data( "Runtime Plugin parameters: runtimeName={0}, customerName={1}, runtimeVersion={2}", 
				new Object[] { runtimeName, customerName, runtimeVersion });
			// Consumes the terminator line that isWellEndedRequest checks next.
			getLine();
			if ( ! isWellEndedRequest() ) {
				trace.log(new StringBuffer( "Wrong end request : value =" ).append( getLastString() ).toString());
				scpReturnCode = 3;
				closeResponseContent( scpReturnCode, serviceReturnCode, SCPerror.getMessage( scpReturnCode ) );
				return scpReturnCode;
			}
	        // The runtime ID and password come from inherited getters for the request, not from
	        // body lines.
	        runtimeId = new Long(getRuntimeID());
	        plugin = new ServerPlugin( runtimeId, getRuntimePassword());
			plugin.setCustomerName(customerName);
			plugin.setRuntimeName(runtimeName);
			plugin.setRuntimeVersion(runtimeVersion);
			boolean result;
			trace.trace( "Executing businness services..." );
			result = plugin.execute();
			serviceReturnCode = plugin.getReturnCode();
			trace.trace( "Runtime Plugin executed with scp return code={0} service return code={1}",
			              new Object[] { Integer.toString( scpReturnCode ),
						  					Integer.toString( serviceReturnCode ) } );
			if ( result ) {
				serverRuntimeId = plugin.getServerId();
				trace.data( "RuntimeId={0}", Long.toString( serverRuntimeId ) );
				transactionId = plugin.getTransactionId();
				trace.data( "TransactionId={0}", Long.toString( transactionId ) );
			} 
			// Written on both outcomes, so the client always receives two lines before the
			// response is closed.
			putLine(Long.toString(serverRuntimeId));
			putLine(Long.toString( transactionId ));
			closeResponseContent( scpReturnCode, serviceReturnCode, SCPerror.getMessage( scpReturnCode ) );
		} catch(Exception ex){
			scpReturnCode = 2;
			trace.error( ex );
			closeResponseContent( scpReturnCode, serviceReturnCode, new StringBuffer().append( SCPerror.getMessage( scpReturnCode ) ).append( "/" ).append( ex ).toString() );
			return scpReturnCode;
		}
			trace.exit( "doProcess()" );
			return scpReturnCode;
	}
}
