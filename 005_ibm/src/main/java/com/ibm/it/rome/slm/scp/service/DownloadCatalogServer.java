/*
 * Answers a catalog download request. It reads an agent ID, a download time and an end token from
 * the request and passes the first two to a DownloadCatalog. It then writes back the service's
 * download time, a components table and a files table. The protocol version, checked once at the
 * start, decides where the agent ID comes from and which extra columns each row carries. For a
 * 2.1-or-later client, a -507 return code sends a redirect to the catalog file instead of the
 * tables.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.Module;
import com.ibm.it.rome.slm.runtime.service.DownloadCatalog;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpContainer;
import com.ibm.it.rome.slm.system.Version;

/**
 * Implements SCP service for downloading the Catalog.
 * </br>
 * Service ID: 3
 */

public class DownloadCatalogServer extends ServiceSkeleton {

    public DownloadCatalogServer() {
	super("3");
    }

    /**
     * Returns the SCP return code: 3 for a badly ended request, 2 after an exception and 0
     * otherwise. The catalog service's own return code is passed separately to
     * closeResponseContent.
     */
    public int doProcess() {

	int serviceReturnCode = 0;
	int scpReturnCode = 0;
	Component componente;
	Module modulo;
	ScpContainer sc;
	int modules = 0;
	int components = 0;
	DownloadCatalog catalogService = new DownloadCatalog();
	boolean useApacheCompatibility = false;
	
	try {
	    // The flag is true when the client's protocol version is "2.1" or later, so "2.0" gives
	    // false and "2.1" gives true.
	    useApacheCompatibility = Version.compareVersion(scpRequest.getProtocolVersion(), "2.1") < 0 ? false:true;
	    // Request lines are consumed in a fixed order: agent ID (read from a line only for clients
	    // older than 2.1), then time, then the end token. Reading them out of order would misparse
	    // every later value.
	    long agentID = useApacheCompatibility ? getAgentID():Long.parseLong( getLine());
		long time = Long.parseLong(getLine());
		
		trace.data("Download catalog parameters: agentId={0} time={1}", new Object[]{Long.toString(agentID), Long.toString(time)});
		
		//end token - possibly empty
		getLine();

		// Check end request correctly
		if (!isWellEndedRequest()) {
			trace.debug("Error during parsing of end request");
			scpReturnCode = 3;
			closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
			return scpReturnCode;
		}
		
		catalogService.setAgentID(agentID);
		catalogService.setDownloadTime(time);
		
		// The return code is checked for -507 before processOk is used, so a 2.1-or-later client
		// gets a redirect even when start() reports failure.
		boolean processOk = catalogService.start();
		
		// -507: insufficient storage
		if (useApacheCompatibility && (catalogService.getReturnCode() == -507)) {
		    //the catalog is too large, creates a redirect to the file
		    trace.data("The catalog to download is too large. The redirection location is: {0}", catalogService.getCatalogFileURI());
		    // After the redirect, the catalog service is ended with true and 0 is returned without
		    // calling closeResponseContent.
		    setTemporanyMoved(catalogService.getCatalogFileURI());
		    catalogService.end(true);
		    return scpReturnCode;
		} else if (processOk){
		    
			// The response starts with the time reported by the service, not the time the agent
			// sent.
			putLine(Long.toString(catalogService.getDownloadTime()));
			
			sc = new ScpContainer();
			components = 0;
			
			//InfoTable: components
			openTable("components");
			// Components are pulled one at a time until getComponent returns null. One container
			// is cleared and reused for each row, and flags are sent as 1 or 0.
			while ((componente = catalogService.getComponent())!=null) {
				sc.removeAllElements();
				sc.add(componente.getID());
				// The level column sits right after the ID for 2.1-or-later clients, so each later
				// column moves one place to the right.
				if (useApacheCompatibility)
				    sc.add(componente.getLevel());
				sc.add(componente.isActive()?1:0);
				sc.add(componente.getNeedResponse()?1:0);
				sc.add(componente.getRunOffline()?1:0);
				putComplexLine(sc.iterator());
				components++;
			}
			closeTable("components");
			trace.trace("Sent " + components + " components");
			
			modules = 0;
			
			//InfoTable: files
			openTable("files");
			while ((modulo = catalogService.getModule())!=null) {
			    sc.removeAllElements();
			    sc.add(modulo.getName());
			    sc.add(modulo.getSize());
			    sc.add(modulo.getType());
			    if (useApacheCompatibility) {
			        sc.add(modulo.getScope());
			        sc.add(modulo.getValue());
			    } else {
				sc.add(modulo.getChecksum());
			    }
			    // For 2.1-or-later clients the linked IDs go through concatLongList. Older clients
			    // get one column per ID, so links {4, 9} give columns 4 and 9, while an empty
			    // array gives a single "0".
			    long[] links =  modulo.getLinkedComponents(); 
			    if (useApacheCompatibility) {
			        this.concatLongList(sc, links);
			    }
			    else if (links.length != 0) {
				for (int i = 0; i < links.length; i++) {
					sc.add(links[i]);
				}
			    }
			    else {
			        sc.add("0");
			    }
			    
			    if (useApacheCompatibility) {
			        this.putComplexLine(sc.iterator());
			    }
			    else {
			        // Rows for older clients end with a trailing separator, unlike the component
			        // rows and the 2.1-or-later file rows.
			        this.putComplexLineWithFinalSeparator(sc.iterator());
			    }
			    
			    modules++;
			}
			closeTable("files");
			trace.trace("Sent " + modules + " modules");
			// The service is ended only after both tables are written, and its return code is read
			// afterwards.
			catalogService.end(true);
			
			//------ Response End -----
			
			serviceReturnCode = catalogService.getReturnCode();
			closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
			trace.trace("Download Catalog successfull - scp return code={0} service return code={1}", new Object[]{Integer.toString(scpReturnCode), Integer.toString(serviceReturnCode)});
		} else {
		    trace.debug("Error during service execution...");
		    // On failure the tables are skipped and the service's return code is reported with SCP
		    // code 0.
		    serviceReturnCode = catalogService.getReturnCode();
		    closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
		    return scpReturnCode; 
		}
	}
	catch(Exception exception) {
		trace.error(exception);
		trace.log("Exception during Download Catalog execution...");
		scpReturnCode = 2;
		// end(false) runs only when isOpen() reports the service still open, which covers an
		// exception thrown before start() or after end(true).
		if (catalogService.isOpen())
			catalogService.end(false);
		// The exception text is appended to the SCP error message.
		closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode)+"/"+exception);
	}
	
	return scpReturnCode;
    }
}
