package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.Signature;
import com.ibm.it.rome.slm.runtime.service.DownloadCatalog;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpContainer;
import com.ibm.it.rome.slm.system.Version;

import java.util.Arrays;

/**
 * This class is the service download catalog server side executor.
 *
 * It sends the components table, the files (signatures) table and, for
 * protocol versions 2.2 and later, the catalog hash. When the catalog is
 * too large the agent is redirected to the catalog file location.
*/


public class DownloadCatalogServer extends ServiceSkeleton {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Creates the download catalog server object.
     *
     */
    public DownloadCatalogServer() {
        super("3");
    }

    /**
     * This method executes the Download Catalog service.
     *
     * @return the SCP operation returncode, <code>0</code> if everething is ok.
     */
    public int doProcess() {
        int scpReturnCode = 0;
        int serviceReturnCode = 0;
        int startUpOffset = 1;

        DownloadCatalog dc = new DownloadCatalog(getVersionInUse());

        try {
            long agentId = getAgentID();
            // The last-update time must be a decimal long; a bad value throws and gives code 2.
            long lastUpdate = Long.parseLong(getLine());

            trace.jdata("doProcess()", "Download catalog parameters: agentId={0} time={1}", 
            		new Object[] { Long.toString(agentId), Long.toString(lastUpdate) });

            getLine(); // empty
            // A bad request end returns 3 before start, so the catalog is never opened on this
            // path.
            if (!isWellEndedRequest()) {
                trace.jdebug("doProcess()", "Error during parsing of end request");
                scpReturnCode = 3;
                closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
                return scpReturnCode;
            }

            dc.setAgentID(agentId);
            dc.setDownloadTime(lastUpdate);
            boolean returnCode = dc.start();

            // catalog too large: redirect the agent to the catalog file
            if (dc.getReturnCode() == -507) {
                // -507 is checked before the boolean result, so a too-large catalog always gets
                // the redirect. No response content is closed here, and SCP code 0 is returned.
                trace.jdata("doProcess()", "The catalog to download is too large. The redirection location is: {0}", dc.getCatalogFileURI());
                setTemporanyMoved(dc.getCatalogFileURI());
                dc.end(true);
                return scpReturnCode;
            }

            if (!returnCode) {
                trace.jdebug("doProcess()", "Error during service execution...");
                serviceReturnCode = dc.getReturnCode();
                dc.end(false);
                closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
                return scpReturnCode;
            }

            // We send the response
            boolean agent2201 = Version.compareVersion(getVersionInUse(), "2.2.0.1") >= 0;
            // For "2.2": agent2201 is false and agent21 is false, so there is no offset line and
            // no 2.1 filtering. For "2.1": agent21 is true.
            boolean agent21 = Version.compareVersion(getVersionInUse(), "2.2") < 0;
            if(agent2201)
            {
                putLine(Integer.toString(startUpOffset));
            }
            // Downloaded time
            putLine(Long.toString(dc.getDownloadTime()));

            // Components
            openTable("components");
            Component c;
            int cnt = 0;

            ScpContainer args = new ScpContainer();
            while ((c = dc.getComponent()) != null) {
                // One container is reused for every row, so it is cleared first to keep values
                // from the previous component out.
                args.removeAllElements();
            	args.add(c.getID());
                // 2.2 and later send id, active, MI status and deleted as 0 or 1. Older agents get
                // id, 10 or 0 for deleted, active, then constants 0 and 1. A deleted, active
                // component for 2.1 becomes id,10,1,0,1.
                if (Version.compareVersion(getVersionInUse(), "2.2") >= 0) {
                	args.add((c.isActive() ? 1 : 0));
                	args.add((c.getMIstatus() ? 1 : 0));
                	args.add((c.isDeleted() ? 1 : 0));
                } else {
                	args.add((c.isDeleted() ? 10 : 0));
                    args.add((c.isActive() ? 1 : 0));
                	args.add(0);
                	args.add(1);
                }
                putComplexLine(args.iterator());
                cnt++;
            }
            
            closeTable("components");
            trace.jtrace("doProcess()", "Sent " + cnt + " components");

            cnt = 0;
            // Send files
            openTable("files");
            Signature s;
            boolean skipThisFile; 
            while ((s = dc.getSignature()) != null) {
                skipThisFile = false;
                if (agent21) {
                    // Skip signatures that were not handled by agent2.1
                    if (Arrays.binarySearch(Signature.SIGNATURE_TYPE_NOT_21, s.getType()) >= 0) {
                        skipThisFile = true;
                    }
                }

                if (skipThisFile) {
                    continue;
                }
                args.removeAllElements();
                if(agent2201)args.add(s.getID());
                args.add(s.getName());
                args.add(s.getFilesize());
                args.add(s.getType());
                args.add(s.getScope());
                args.add(s.getValue());

                // Versions 2.2 and more have the ES field
                if (!agent21) {
                    args.add(s.getES());
                }
                
                long[] componentsLinked = dc.getComponentsLinkedSignature(s);
                // The row is written only when the catalog returns a linked-component array; with
                // null nothing is sent for that signature.
                if(componentsLinked!=null){
                	concatLongList(args, componentsLinked);
                	putComplexLine(args.iterator());
                }
                cnt++;
            }

            closeTable("files");
            trace.jtrace("doProcess()", "Sent " + cnt + " signatures");

            // Only 2.2 and later agents receive the catalog hash, after the files table.
            if (Version.compareVersion(getVersionInUse(), "2.2") >= 0) {
                // Catalog Hash
                long catalogHash= dc.getCatalogHash();
                putLine(Long.toString(catalogHash));
                trace.jtrace("doProcess()", "Sent " + catalogHash + " hash");
            }
           
            // End
            dc.end(true);
            serviceReturnCode = dc.getReturnCode();
            closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
            trace.jtrace("doProcess()", "Download Catalog successfull - scp return code={0} service return code={1}" ,
            		new Object[] { Integer.toString(scpReturnCode), Integer.toString(serviceReturnCode) });
        } catch (Exception e) {
        	trace.error(e);
        	trace.jlog("doProcess()", "Exception during Download Catalog execution...");
            scpReturnCode = 2;
            // end(false) is called only if the catalog is open, so an exception before start or
            // after end does not close it twice.
            if (dc.isOpen()) {
                dc.end(false);
            }
            closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode) + "/" + e);
        }

        return scpReturnCode;
    }
}
