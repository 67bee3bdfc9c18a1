package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blservices.UpdateRegistryScan;
import com.ibm.it.rome.slm.runtime.data.RegistryScan;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class implements the service component for UpdateRegistryScan service
 * 
 */
public class UpdateRegistryScanServer extends DataLossServiceSkeleton {

	/**
	 * Reads registry scan package rows from the request and passes them to UpdateRegistryScan.
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	/**
	 * Own trace feeder, hiding any inherited trace field.
	 */
	private TraceHandler.TraceFeeder trace = null;
	
	/**
	 * Class constructor
	 */
	public UpdateRegistryScanServer() {
		super( "UpdateRegistryScan" );
		trace = new TraceHandler.TraceFeeder(this);
	}


	/**
	 * Fetches the registry scan packages and runs the business service
	 */
	public int doProcess() {

		trace.entry("doProcess");

		int scpReturnCode = 0;
		int serviceReturnCode = 0;
        List packages = new ArrayList();

		try {
				
			// fetching the registry scan packages from SCP
		  scpReturnCode = fetchPackages(packages);
			// Read even after a fetch error so the request position advances; either failure gives
			// code 3.
			String dateBuf = getLine();

			//Check for the end request line TIMESTAMP
			if ((0 == scpReturnCode) && isWellEndedRequest()) {


				// Runs the businness service implementation
				UpdateRegistryScan service = new UpdateRegistryScan(getAuthenticatedRuntime(), getPacketID());
				service.setPackages( packages );
                service.execute();
                // storing the businness service response for the SCP
                serviceReturnCode = service.getReturnCode();

			}
			else {
				trace.log("Request data error");
				scpReturnCode = 3;
			}
			trace.log("Send server response");
			// A single close covers both the success and the data-error path.
			closeResponseContent(scpReturnCode,	serviceReturnCode,	SCPerror.getMessage(scpReturnCode));
		}
		catch (IOException e) {
		    //Exception while reading the request
			trace.error(e);
			// storing the service exception for SCP
			scpReturnCode = 2;
		    //End the SCP response
			closeResponseContent(scpReturnCode,
								 serviceReturnCode,
								 SCPerror.getMessage(scpReturnCode)+"/"+e);
        }

		trace.exit("doProcess");

		return scpReturnCode;
	}

	/**
	 * Fetch the RegistryScan objects from an SCP request and insert these values into the collection
	 *
	 * @param packages List The list to which will store the RegistryScan data fetched
	 * @return  an int representing the error occurred during the retrieve operation or 0.
	 * @exception IOException
	 */
	private int fetchPackages(List packages) throws IOException {
	    trace.entry("fetchPackages");
		int errno =0;
	    ScpIterator line = null;
		RegistryScan regScan = null;

		// The table must be preceded by an empty line and begin with the products start marker.
		if ( null==getLine() && isStartTable("products")) {
		    while ( null!= (line = getComplexLine()) ) {
		        // Each row needs exactly 8 tokens: agent id, native id, package id, version, name,
		        // publisher, file path, scan id.
		        if (8 == line.size()) {
		            // Built with id 0 before its fields are set from the row.
		            regScan = new RegistryScan(0L);
		            regScan.setAgentId(new Long(line.next()));
		            regScan.setNativeID(line.next());
		            regScan.setPackageID(line.next());
		            regScan.setPackageVersion(line.next());
		            regScan.setPackageName(line.next());
		            regScan.setPublisher(line.next());
		            regScan.setFilePath(line.next());
		            regScan.setScanID( new Long(line.next()) );

		            packages.add( regScan );
                }
                else {
                    errno = 3;
                    trace.log("Error during fetching table products: wrong number of tokens="+line.size());
                    // Stops on the first malformed row; rows already added stay in the list but
                    // the code-3 result keeps the service from running.
                    break;
                }
            } // end while
            // The end marker is checked only when rows ran out normally.
            if ( null==line && !isEndTable("products")) {
                errno = 3;
                trace.log("Error during fetching table products: there is no table end");
            }
		}else {
            errno = 3;
		    trace.log("Error during fetching table products: there is no table start");
		}
		trace.exit("fetchPackages");
	    return errno;
    }
}
