/*
 * Reads an offline license request from the SCP request stream: four header lines (node ID,
 * division ID, agent hostname, node tag), then an "offline_request" table whose rows carry 17
 * tokens each, then the end-of-request marker. Each row becomes a RequestParam plus a matching
 * array of component IDs. Both lists go to OfflineRequestLicense, and its LicStatus results are
 * written back as four-field rows of an "offline_response" table. Every exit closes the response
 * content with an SCP return code: 0 when the request is handled, 3 for a malformed table or end
 * marker, and 2 when any exception escapes, including number-parse failures. Host, user and group
 * values appear in trace output as "****" unless the inherited traceHostData, traceUserData or
 * traceGroupData flag is set.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.license.LicStatus;
import com.ibm.it.rome.slm.runtime.license.RequestParam;
import com.ibm.it.rome.slm.runtime.service.OfflineRequestLicense;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpContainer;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Offline Request License service skeleton
 *
 */
public class OfflineRequestLicenseServer extends ServiceSkeleton {
				
	/**
	 * Exact token count a table row must have. It matches the seventeen value.next() reads below,
	 * so adding or removing a field means changing both.
	 */
	private static final int CHECK_ELEMENT_NUMBER = 17;

	/**
	 * Registers service identifier "13" with the superclass, along with three flags read from the
	 * storeHost, storeUser and storeGroup system properties. Boolean.valueOf yields true only for
	 * "true" in any case, so a missing property gives false.
	 */
	public OfflineRequestLicenseServer() {
		super( 	"13",  Boolean.valueOf( SlmSystem.getInstance().getProperty( "storeHost" ) ).booleanValue(),
										     Boolean.valueOf( SlmSystem.getInstance().getProperty( "storeUser" ) ).booleanValue(),
											 Boolean.valueOf( SlmSystem.getInstance().getProperty( "storeGroup" ) ).booleanValue());
	}

	
	/**
	 * Returns the SCP return code. serviceReturnCode stays 0 unless the business service is
	 * reached and reports its own code.
	 */
	public int doProcess() {
		int serviceReturnCode = 0;
		int scpReturnCode = 0;
		trace.entry( "doProcess()" );
		try {
			
			ArrayList requestParameters = new ArrayList();
			ArrayList componentIdLists = new ArrayList();
			boolean parsingError = false;
			
			// A non-numeric header line throws NumberFormatException, which the outer catch turns
			// into SCP code 2.
			long nodeID       = Long.parseLong( getLine() );
			long divisionID   = Long.parseLong( getLine() );
			String agentHostname   =  getLine();
			String nodeTag  =  getLine();
			String lNodeID = "****";
			String lDivisionID = "****";
			String lAgentHostname = "****";
			String lNodeTag = "****";
			if ( traceHostData ) {
					lAgentHostname = agentHostname;
					lNodeID = Long.toString( nodeID );
					lNodeTag = nodeTag;
			}
				
			// The division ID is always logged in plain text; only the node ID, hostname and node
			// tag depend on traceHostData.
			trace.data( "Received offline request common info: nodeId={0}, divisionId={1}, agHostname={2},nodeTag={3}"	,
				new Object[] { lNodeID,
				Long.toString(divisionID),
				lAgentHostname,
				lNodeTag
				});
	
			
			trace.debug( "Starting to parse offline request table..." );	
			// Consumes the line that should open the table; isStartTable is checked right after
			// this read, so the two must stay together and in this order.
			getLine();
			if( isStartTable("offline_request") == false ) {
				trace.debug( "Error during parsing of start offline_request table" );
				scpReturnCode = 3;  
			 	closeResponseContent( scpReturnCode, serviceReturnCode, SCPerror.getMessage( scpReturnCode ) );
				return scpReturnCode;
			}
			
			ScpIterator value;
			// Reads rows until getComplexLine returns null or a row fails the token check. Because
			// && short-circuits, once parsingError is set the continue ends the loop without
			// reading another row.
			while( ( parsingError == false )&&( ( value = getComplexLine() ) != null) ) {
				//fetch and check the number of fields
				
				if ( value.size() != CHECK_ELEMENT_NUMBER) {
					//error here!
					trace.debug("Token Number = {0} different than {1}", new Object[] { Integer.toString(value.size()), Integer.toString(CHECK_ELEMENT_NUMBER) } );					
					// Rows already collected are dropped, because the method returns code 3 right
					// after the loop instead of calling the service.
					parsingError = true;
					continue;
				}
								
				String logonName   =  value.next();
				String groupName   =  value.next();
				long   transactionID = Long.parseLong( value.next() );
				String grantDate   =  value.next() ;
				String releaseDate =  value.next() ;
				String components =  value.next();
				// The components token is a single field holding a list; fetchLongList splits it
				// into IDs, while the raw string is kept for the trace.
				long componentIDs[] = fetchLongList( components );
				int  memory  = Integer.parseInt( value.next() );
				int  processors = Integer.parseInt( value.next() );
				int  disks = Integer.parseInt( value.next() );
				long lparHash = Long.parseLong( value.next() );
				int lparCapacity = Integer.parseInt( value.next() );
				long poolHash = Long.parseLong( value.next() );
				int poolCapacity = Integer.parseInt( value.next() );
				long nodeHash= Long.parseLong( value.next() );
				int nodeCapacity = Integer.parseInt( value.next() );
				long licenseID = Long.parseLong( value.next() );
				// Any text other than "true" in any case yields false rather than an error.
				boolean capacityChange =Boolean.valueOf(value.next()).booleanValue();
				
				String lLogonName = "****";
				String lGroupName = "****";
				String lLparHash = "****";
				String lPoolHash = "****";
				String lNodeHash = "****";
				if( traceHostData ){
					lLparHash = Long.toString( lparHash );
					lPoolHash = Long.toString( poolHash );
					lNodeHash = Long.toString( nodeHash );
				}
			
				if( traceUserData )
					lLogonName = logonName;
					
				if( traceGroupData )
					lGroupName = groupName;
		
				// Dates are logged exactly as received; they are converted by getLocalEventTime
				// only when copied into the RequestParam.
				trace.data( "Received offline request item (1/2): logonName={0},groupName={1},transactionId={2},grantDate(not corrected)={3},releaseDate(not corrected)={4},components={5},memory={6},processors={7},disks={8}",
					new Object[] { lLogonName,
					lGroupName,	
					Long.toString(transactionID),
					grantDate,
					releaseDate,
					components,
					Integer.toString(memory),
					Integer.toString(processors),
					Integer.toString(disks),
					});
					
						
					trace.data( "Received offline request item (2/2): lparHash={0}, lparCap={1}, sharedPoolHash={2},sharedPoolCap={3},nodeHash={4},nodeCap={5},liceseId={6},capacityChanged={7}",
					new Object[] { lLparHash,
					Integer.toString(lparCapacity),
					lPoolHash,
					Integer.toString(poolCapacity),
					lNodeHash,
					Integer.toString(nodeCapacity),
					Long.toString(licenseID),
					new Boolean( capacityChange ),
					});
					
				// The header values read once before the table are copied into every row's
				// RequestParam, so each request carries its node, division, hostname and tag.
				RequestParam requestParameter = new RequestParam();
                requestParameter.setAgentID( getAgentID() );
                requestParameter.setNodeID( nodeID );
                requestParameter.setDivisionID( divisionID );
                requestParameter.setAgentHostname( agentHostname );
                requestParameter.setNodeTag( nodeTag );			
				requestParameter.setLogonName( logonName );
				requestParameter.setGroupName( groupName );
				requestParameter.setTransactionID( transactionID );
				requestParameter.setGrantDate( getLocalEventTime( grantDate ) );
				requestParameter.setReleaseDate( getLocalEventTime( releaseDate ) );
				requestParameter.setMemory( memory );
				requestParameter.setProcessors( processors );
				requestParameter.setDisks( disks );
				requestParameter.setLparHash ( lparHash );
				requestParameter.setLparCapacity( lparCapacity );
				requestParameter.setPoolHash ( poolHash );
				requestParameter.setPoolCapacity( poolCapacity ); 
				requestParameter.setNodeHash ( nodeHash );
				requestParameter.setNodeCapacity ( nodeCapacity );
				requestParameter.setLicenseID ( licenseID );
				requestParameter.setCapacityChange ( capacityChange );
				
				// add the request parameter to the list
                
				requestParameters.add(requestParameter );
				// The two lists grow in step, so index i of componentIdLists belongs to index i of
				// requestParameters when OfflineRequestLicense receives them.
				componentIdLists.add( componentIDs );
			
									
		}
		if ( parsingError == true ) {
			trace.debug( "Error during parsing of the offline_request table" );
			scpReturnCode = 3;  
		 	closeResponseContent( scpReturnCode, serviceReturnCode, SCPerror.getMessage( scpReturnCode ) );
			return scpReturnCode;
		}
										
		
		// Unlike the start-of-table and end-of-request checks, no getLine call comes before this
		// one, so it relies on whatever the row loop consumed last, before getComplexLine returned
		// null.
		if ( isEndTable("offline_request") == false ) {
			trace.debug( "Error during parsing of end offline_request table" );
			scpReturnCode = 3;  
		 	closeResponseContent( scpReturnCode, serviceReturnCode, SCPerror.getMessage( scpReturnCode ) );	 
		 	
		 	return scpReturnCode;
		}
	
		getLine();
		if ( ! isWellEndedRequest() ) {
			trace.debug( "Error during parsing of end request" );
			scpReturnCode = 3;  
		 	closeResponseContent( scpReturnCode, serviceReturnCode, SCPerror.getMessage( scpReturnCode ) );	 
		 	
		 	return scpReturnCode;
		}
		// call the business service
									
		OfflineRequestLicense offlineRequest = new OfflineRequestLicense();
		offlineRequest.setComponentIDs(componentIdLists);
		offlineRequest.setRequests(requestParameters);
		
		
		// The return code is captured whether execute succeeds or not, so a failure response still
		// carries the business service's code.
		boolean result = offlineRequest.execute();
		serviceReturnCode = offlineRequest.getReturnCode();
		
		// On business failure the SCP code stays 0 and only the service code signals the error; no
		// offline_response table is written.
		if (result == false) {
			trace.debug( "Error in business service execution..." );
			closeResponseContent( scpReturnCode, serviceReturnCode, SCPerror.getMessage( scpReturnCode ));
			return scpReturnCode;
		}
				
		// If the results are null, no rows are written, but the table is still opened and closed,
		// producing an empty offline_response table.
		List licStatusList = (List) offlineRequest.getResults();
		
		openTable("offline_response");
		
		if (licStatusList != null) {
		                
			ScpContainer offlineResponseFields	= new ScpContainer();
                for (Iterator i = licStatusList.iterator(); i.hasNext(); ) {
                	LicStatus status = (LicStatus) i.next();
                    // A single container is reused and cleared before each status, so every
                    // response line has exactly the four fields added below.
                    offlineResponseFields.removeAllElements();

                    //      Offline Response Table
                    //      Position   Token  Name
                    //      1          1      transactionID
                    //      2         1      componentID
					//     3        1      licenseID
                    //      4         1      reasonCode
                    
                    offlineResponseFields.add(status.getTransactionID());  // 1-1
                    offlineResponseFields.add(status.getComponentID());    // 2-1
                    offlineResponseFields.add(status.getLicenseID());    // 3-1
                    offlineResponseFields.add(status.getReasonCode());     // 4-1

					trace.data( "Offline response parameters: ({0})", offlineResponseFields.toString() );
                    putComplexLine(offlineResponseFields.iterator());
                }
        }        		
		
		closeTable("offline_response");		
		
		closeResponseContent( scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode) );
		trace.trace( "Offline Request License successfull - scp return code={0} service return code={1}",
												new Object[] { Integer.toString( scpReturnCode ),
																			Integer.toString( serviceReturnCode ) } );
	} catch (Exception e) {
		// Any exception in parsing, the service call or the output maps to code 2. The message is
		// the SCP message, then "/", then the exception's text, and it is sent with whatever
		// serviceReturnCode held at that point.
		scpReturnCode = 2;
		trace.error( e );
		closeResponseContent( scpReturnCode, serviceReturnCode, new StringBuffer().append( SCPerror.getMessage( scpReturnCode ) ).append( "/" ).append( e ).toString() );
		return scpReturnCode;
	}
	// Reached only on the success path; the early returns skip the exit trace.
	trace.exit( "doProcess()" );
	return scpReturnCode;
}
}
