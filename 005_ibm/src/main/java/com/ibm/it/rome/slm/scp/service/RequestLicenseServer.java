/*
 * Handles SCP service "4": it reads a license request for one agent, passes it with its component
 * IDs to RequestLicense, and writes the service's answer back. doProcess chooses the parser by
 * protocol version. Requests below "2.1" use the older layout: agent ID as a token, a hard-grant
 * flag and a four-entry capacity row, with the reply as one complex line of three values. From
 * "2.1" on, the agent ID comes from the request, hardware values arrive as separate lines with
 * LPAR, pool and node hashes, a mustGrant flag is read, and the reply is five lines. Both paths
 * check the end-of-request marker before calling the service. They return 3 for malformed input
 * and 2 for exceptions, and mask host, user and group values in traces unless the trace flags
 * allow them.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.license.RequestParam;
import com.ibm.it.rome.slm.runtime.service.RequestLicense;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpContainer;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.Version;

/**
 * RequestLicenseServer is the server side of service 4.
 * 
 */
public class RequestLicenseServer  extends ServiceSkeleton{

    /**
     * Registers service identifier "4" with the superclass, along with the storeHost, storeUser
     * and storeGroup property flags. Each flag is false unless its property reads "true" in any
     * case.
     */
    public RequestLicenseServer() {
            super (	"4", 
						Boolean.valueOf( SlmSystem.getInstance().getProperty( "storeHost" ) ).booleanValue(),
						Boolean.valueOf( SlmSystem.getInstance().getProperty( "storeUser" ) ).booleanValue(),
						Boolean.valueOf( SlmSystem.getInstance().getProperty( "storeGroup" ) ).booleanValue());
	}

    /** doProcess - main operative code for this service
     * @return The SCPERROR
     */   
	public int doProcess() {
		String scpRequest_version = scpRequest.getProtocolVersion();
		// A negative comparison means older than 2.1. For example, "2.0" goes to doProcess111,
		// while "2.1" or later goes to doProcess21.
		if(Version.compareVersion(scpRequest_version,"2.1")<0) {
			return doProcess111();
		}
		else {
			return doProcess21();
		}
	}
	/**
	 * Every getLine consumes the next request line, so the reads below must stay in exactly this
	 * order. The component list is one complex line between disks and the LPAR hash.
	 */
	private int doProcess21() {
		int scpReturnCode = 0;
		int serviceReturnCode = 0;
		trace.entry( "doProcess21()" );
		
        try {
       	
        	//read and store the fields from the request.
        	RequestParam requestParameter = new RequestParam();
			// In this layout the agent ID comes from the request through getAgentID, not from a
			// body token as in doProcess111.
			requestParameter.setAgentID( getAgentID() );
			
			String logonName   =  getLine() ;
			requestParameter.setLogonName( logonName );
			String groupName   =  getLine() ;
			requestParameter.setGroupName( groupName );
			long nodeID = Long.parseLong( getLine() );
			requestParameter.setNodeID( nodeID );
			long divisionID   =  Long.parseLong( getLine() );
			requestParameter.setDivisionID( divisionID );
			long checkPeriod =  Long.parseLong( getLine() );
			requestParameter.setCheckPeriod( checkPeriod );
			String agentHostname   =  getLine() ;
			requestParameter.setAgentHostname( agentHostname );
			String nodeTag   =  getLine() ;
			requestParameter.setNodeTag( nodeTag );
			int memory = Integer.parseInt( getLine() );
			requestParameter.setMemory( memory );
			int processors = Integer.parseInt( getLine() );
			requestParameter.setProcessors( processors );      
			int disks = Integer.parseInt( getLine() );
			requestParameter.setDisks( disks );      
       		
			// The component row is read here but converted to numbers only after the
			// end-of-request check. A non-numeric ID therefore ends in code 2, not 3.
			ScpIterator scpIterator = getComplexLine();
			long lparHash   =  Long.parseLong( getLine() );
			requestParameter.setLparHash( lparHash );
			
			int lparCap = Integer.parseInt( getLine() );
			requestParameter.setLparCapacity( lparCap );
			
			long sharedPoolHash   =  Long.parseLong( getLine() );
			requestParameter.setPoolHash( sharedPoolHash );
			int sharedPoolCapacity = Integer.parseInt( getLine() );
			requestParameter.setPoolCapacity( sharedPoolCapacity );
			
			long nodeHash   =  Long.parseLong( getLine() );
			requestParameter.setNodeHash( nodeHash );
			int nodeCapacity = Integer.parseInt( getLine() );
			requestParameter.setNodeCapacity( nodeCapacity );
       		
			long transactionID = Long.parseLong( getLine() );
			requestParameter.setTransactionID( transactionID);
			
			// Any value other than "true" in any case yields false.
			boolean mustGrant =Boolean.valueOf(getLine()).booleanValue();
			requestParameter.setMustGrant( mustGrant );
			
			// Reads the line that isWellEndedRequest checks as the request terminator.
			getLine();
       		
        	// On a bad terminator the response carries SCP code 3 with a service code of 0, and
        	// RequestLicense is never called.
        	if ( ! isWellEndedRequest() ) {
			//the request hasn't the correct end.
			//error
				scpReturnCode = 3;
			 	closeResponseContent( scpReturnCode, serviceReturnCode, SCPerror.getMessage( scpReturnCode ) );
			 	return scpReturnCode;
			}
			
			// Placeholders stay "****" unless the matching trace flag permits the real value; the
			// division ID and check period are always logged.
			String logonName_x = "****";
       		String groupName_x = "****";
       		String agentHostname_x = "****";
       		String nodeTag_x = "****";
       		String nodeID_x = "****";
       		String lparHash_x = "****";
       		String sharedPoolHash_x = "****";
			String nodeHash_x = "****";
       		
       		if( traceHostData ) {
       			agentHostname_x = agentHostname;
       			nodeID_x = Long.toString( nodeID );
       			nodeTag_x = nodeTag;
       			lparHash_x = Long.toString(lparHash);
       			sharedPoolHash_x = Long.toString(sharedPoolHash);
       			nodeHash_x = Long.toString(nodeHash);
       		}
       		if( traceUserData )
       			logonName_x = logonName;
       			
       		if( traceGroupData )
       			groupName_x = groupName;
       	
			trace.data( "Request license server parameters (1/3): logonName({0}) groupName({1}) nodeID({2}) divisionID({3}) checkPeriod({4}) agentHostname({5}) nodeTag({6}) memory({7}) processors({8}) disks({9})",
       			new Object[] { logonName_x,
       				groupName_x,
       				nodeID_x,
					Long.toString( divisionID ),
       				Long.toString( checkPeriod ),
       				agentHostname_x,
       				nodeTag_x,
       				Integer.toString( memory ),
       				Integer.toString( processors ),
       				Integer.toString( disks ),
       				});

			trace.data( "Request license server parameters (2/3): components received:({0})",scpIterator.toString() );
			// parse component list
			//take components id from the parsed row
			long []component_id = new long[ scpIterator.size() ];
			for ( int jj = 0; jj < component_id.length; jj++) {
				component_id[jj] =Long.parseLong( scpIterator.next() );
			}
       							
			trace.data( "Request license server parameters (3/3): lparHash({0}) lparCapacity({1}) sharedPoolHash({2}) sharedPoolCapacity({3}) nodeHash({4}) nodeCapacity({5}) transactionID({6}) mustGrant({7})",
       			new Object[] { lparHash_x,Integer.toString( lparCap ),sharedPoolHash_x,Integer.toString( sharedPoolCapacity ),
							   nodeHash_x,Integer.toString( nodeCapacity ),Long.toString( transactionID ),new Boolean( mustGrant ) } );
       	
   			RequestLicense reqServ = new RequestLicense();
   			reqServ.setRequestParameters(requestParameter);
            reqServ.setComponentIDs(component_id);
            // If execute returns false, the response is closed with SCP code 0 and the service's
            // return code, and no output lines are written.
            boolean result = reqServ.execute();
            
            if (!result) {
				closeResponseContent( scpReturnCode, reqServ.getReturnCode(), SCPerror.getMessage( scpReturnCode ));
				return scpReturnCode;
			}
			// now has to prepare the output
			putLine(reqServ.getComponentID());
			putLine(reqServ.getMultiUsageFlag());
            putLine(reqServ.getTransactionID());
			putLine(new Boolean(reqServ.getSpanFlag()).toString());
			putLine(reqServ.getReasonCode());
			trace.trace( "Request License output: componentId({0}) multiUsageFlag({1}) transactionId({2}) spanFlag({3}) reasonCode({4})",
							new Object[] {  Long.toString( reqServ.getComponentID() ), Integer.toString( reqServ.getMultiUsageFlag() ), Long.toString( reqServ.getTransactionID() ),
							new Boolean( reqServ.getSpanFlag() ), Integer.toString( reqServ.getReasonCode() ) } );
                closeResponseContent( scpReturnCode, reqServ.getReturnCode(), SCPerror.getMessage( scpReturnCode ));
	            trace.trace( "Request License successfull- scp return code={0} service return code={1}",
	                                                    new Object[] { Integer.toString( scpReturnCode ),
	                                                                                Integer.toString( reqServ.getReturnCode() ) } );
        	} catch (Exception ex) {
				// Any exception maps to code 2 and is sent with serviceReturnCode 0, because that
				// local variable is never updated from reqServ.
				scpReturnCode = 2;
	            trace.error( ex );
	            closeResponseContent( scpReturnCode, serviceReturnCode, new StringBuffer().append( SCPerror.getMessage( scpReturnCode ) ).append( "/" ).append( ex ).toString() );
	        }
			trace.exit( "doProcess21()" );
			return scpReturnCode;
	    }

	/**
	 * Older request layout: logon name, group name, agent ID, node ID, division ID, hard-grant
	 * flag, check period, hostname and node tag as lines, followed by a capacity row and a
	 * component row.
	 */
	private int doProcess111() {
		int scpReturnCode = 0;
		trace.entry( "doProcess111()" );
        try {
			int serviceReturnCode = 0; 
			//read and store the fields from the request.
			RequestParam requestParameter = new RequestParam();
			String logonName   =  getLine() ;
			requestParameter.setLogonName( logonName );
			String groupName   =  getLine() ;
			requestParameter.setGroupName( groupName );
			long agentID = Long.parseLong( getLine() );
			requestParameter.setAgentID( agentID );
			long nodeID = Long.parseLong( getLine() );
			requestParameter.setNodeID( nodeID );
			long divisionID   =  Long.parseLong( getLine() );
			requestParameter.setDivisionID( divisionID );
			// True only for the exact text "1"; any other value, including "true", gives false.
			boolean hardGrant = (getLine().equals("1") ? true : false );
			long checkPeriod   =  Long.parseLong( getLine() );
			requestParameter.setCheckPeriod( checkPeriod );
			String agentHostname   =  getLine() ;
			requestParameter.setAgentHostname( agentHostname );
			String nodeTag   =  getLine() ;
			requestParameter.setNodeTag( nodeTag );
			String agentID_x = "****";
			String agentHostname_x = "****";
			String nodeID_x = "****";
			String nodeTag_x = "****";
			String logonName_x = "****";
			String groupName_x = "****";
			if( traceHostData ) {
				agentID_x = Long.toString( agentID );
				agentHostname_x = agentHostname;
				nodeID_x = Long.toString( nodeID );
				nodeTag_x = nodeTag;
			}
			if( traceUserData )
				logonName_x = logonName;
			if( traceGroupData )
				groupName_x = groupName;
			trace.data( "Request license server parameters: logonName({0}) groupName({1}) agentID({2}) nodeID({3}) divisionID({4}) hardGrant({5}) checkPeriod({6}) agentHostname({7}) nodeTag({8})",
				new Object[] { logonName_x,
							   groupName_x,
							   agentID_x,
							   nodeID_x,
							   Long.toString( divisionID ),
							   new Boolean( hardGrant ),
							   Long.toString( checkPeriod ),
							   agentHostname_x,
							   nodeTag_x } );
			//get response
			ScpIterator scpIterator = getComplexLine();
			// parse capacity types list
			int capacityNumber = scpIterator.size();
			// The capacity row must have exactly four tokens, read in order as memory, configured
			// processors, online processors and disks. Any other count returns code 3 before the
			// end-of-request marker is examined.
			if ( capacityNumber != 4) {  //check if there are 4 capacity types.
				trace.debug("Wrong capacity type number:{0} instead of 4", Integer.toString( capacityNumber ) );
				scpReturnCode = 3;
				closeResponseContent( scpReturnCode, 0, SCPerror.getMessage( scpReturnCode ) );
			return scpReturnCode;
			}       		
			trace.data( "Request license capacity types received:({0}) -> (Memory | Configured Processors | On Line Processors | Disks)",scpIterator.toString() );
			requestParameter.setMemory(Integer.parseInt( scpIterator.next() ));
			requestParameter.setConfigProcessors(Integer.parseInt( scpIterator.next() ));            
			requestParameter.setOnlineProcessors(Integer.parseInt( scpIterator.next() ));
			requestParameter.setDisks(Integer.parseInt( scpIterator.next() ));
			// parse component list
			scpIterator = getComplexLine();
			trace.data( "Request license components received:({0})",scpIterator.toString() );
			//take components id from the parsed row
			long []component_id = new long[ scpIterator.size() ];
			for ( int jj = 0; jj < component_id.length; jj++) {
				component_id[jj] =Long.parseLong( scpIterator.next() );
			}
			// list term
			getLine();
			if ( ! isWellEndedRequest() ) {
				//the request hasn't the correct end.
				//error
				scpReturnCode = 3;
				closeResponseContent( scpReturnCode, 0, SCPerror.getMessage( scpReturnCode ) );    
				return scpReturnCode;
			}
			// call the service
			RequestLicense reqServ = new RequestLicense();
			reqServ.setRequestParameters(requestParameter);
			reqServ.setComponentIDs(component_id);
			boolean result = reqServ.execute();
			if ( !result) {  // the call has returned with error...
			closeResponseContent( scpReturnCode, reqServ.getReturnCode(), SCPerror.getMessage( scpReturnCode ));
			return scpReturnCode;
			} else { // the call was successfull, now has to prepare the output
				// The reply is one complex line with component ID, multi-usage flag and
				// transaction ID. This layout sends no span flag or reason code.
				ScpContainer response = new ScpContainer();
				response.add(reqServ.getComponentID());
				response.add( reqServ.getMultiUsageFlag() );
				response.add ( reqServ.getTransactionID() );
				putComplexLine(response.iterator());                 	}

			closeResponseContent( scpReturnCode, reqServ.getReturnCode(), SCPerror.getMessage( scpReturnCode ));
			trace.trace( "Request License successfull- scp return code={0} service return code={1}",
								  new Object[] { Integer.toString( scpReturnCode ),
								  					Integer.toString( reqServ.getReturnCode() ) } );
		} catch (Exception ex) {
			scpReturnCode = 2;
			trace.error( ex );
			// Exceptions report service code 0, because serviceReturnCode is scoped inside the try
			// block and unavailable here.
			closeResponseContent( scpReturnCode, 0, new StringBuffer().append( SCPerror.getMessage( scpReturnCode ) ).append( "/" ).append( ex ).toString() );
			return scpReturnCode;
		}
		trace.exit( "doProcess111()" );
		return scpReturnCode;
	}
}
