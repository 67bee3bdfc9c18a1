package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.Module;
import com.ibm.it.rome.slm.runtime.service.CatalogDownload;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.ScpStringBuffer;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;

/**
 * <p><b>DownloadCatalogServer</b>
 * This is the server side of the SLM scp geco service called when the SLM Agent
 * requests for a list of component this agent will need to use. Some information is then
 * returned to the agent so it will be able to verify whether the component package it
 * will get to do its needed tasks is valid.
 */

public class DownloadCatalogServer extends ServiceSkeleton {
     /**
      * Service id "3", returned by getServiceId.
      */
     private final String service = "3";

    /** The handler for stream stored in storage device.
     */
    private static SlmContentStreamFactory slmStreamFactory;

    /** Constructor calls the ServiceSkeleton ctor and passes the factory stored by the last factory constructor.
     */
    public DownloadCatalogServer() {
        super(slmStreamFactory);
    }

    /** Constructor calls the ServiceSkeleton ctor and pass the factory object.
     *
     * @param passedSlmStreamFactory - The ContentStreamFactory object to manage the retrieving of data from storage device.
     *                               (passed from the DispatcherService)
     */
    public DownloadCatalogServer(SlmContentStreamFactory passedSlmStreamFactory) {
        super(passedSlmStreamFactory);
        slmStreamFactory = passedSlmStreamFactory;
    }

    /**
     * From ServiceSkeleton - The method you have to implement to have
     * the service doing what it is supposed to do.
     *
     *
     * <br>This service get a list of component this agent is interested to know about.
     *
     * @return doProcess return value.
     *
     */
    public int doProcess(SubjectIdentity currentSubject) {

        int scpError = 0;
        int serviceError = 0;
        // Set only after start returns. In the catch block it decides whether end(false) must
        // release the downloader.
        boolean endSuccessful = false;
        CatalogDownload downloader = null;
        try {
            /* Read request parameters from input stream */
            long divisionId = Long.parseLong(getLine());
            long enterpriseId = Long.parseLong(getLine());
            // The third request line is read and discarded; the line after it is the tail.
            getLine();

            /* Read tail and check end of request*/
            getLine();
            if (isWellEndedRequest()) {
                /* Fault the request */
                downloader = new CatalogDownload();
                // start returns the service error. Only 0 leads to a response body and a call to
                // end(true).
                serviceError = downloader.start(divisionId, enterpriseId);
                endSuccessful = true;

                // The body order is fixed: download time line, then the components table, then the
                // files table.
                if (serviceError == 0) {
                    /* download_time */
                    putLine(Long.toString(downloader.getDownloadTime()));

                    /* components list */
                    openTable("components");
                    Component tmpComponent = null;
                    ScpStringBuffer element = new ScpStringBuffer();
                    // Components are pulled until getComponent returns null. Modules are read the
                    // same way below.
                    while ((tmpComponent = downloader.getComponent()) != null) {
                        element.setLength(0);
                        element.append(Long.toString(tmpComponent.getID()));
                        element.appendSeparator();
                        // Flags are sent as 1 or 0. For example, an active component that needs no
                        // response and runs offline gives id, 1, 0, 1.
                        element.append(tmpComponent.isActive() ? 1 : 0);
                        element.appendSeparator();
                        element.append(tmpComponent.getNeedResponse() ? 1 : 0);
                        element.appendSeparator();
                        element.append(tmpComponent.getRunOffline() ? 1 : 0);
                        putLine(element.toString());
                    }
                    closeTable("components");

                    /* file info list */
                    openTable("files");
                    Module tmpModule = null;
                    while ((tmpModule = downloader.getModule()) != null) {
                        element.setLength(0);
                        element.append(tmpModule.getName());
                        element.appendSeparator();
                        element.append(tmpModule.getSize());
                        element.appendSeparator();
                        element.append(tmpModule.getType());
                        element.appendSeparator();
                        element.append(tmpModule.getChecksum());
                        element.appendSeparator();
                        long[] componentIDArray = tmpModule.getLinkedComponents();
                        // Each linked component id is followed by a separator, and a file with no
                        // links gets a single 0. Every line therefore ends with a separator; for
                        // example, links {5,9} give name, size, type, checksum, 5, 9 and a
                        // trailing separator.
                        if (componentIDArray.length != 0) {
                            /* exist ComponentID(s) for this file */
                            for (int i = 0; i < componentIDArray.length; i++) {
                                element.append(componentIDArray[i]);
                                element.appendSeparator();
                            }
                        } else {
                            element.append(0);
                            element.appendSeparator();
                        }
                        putLine(element.toString());
                    }
                    closeTable("files");

                    // The result of end(true) replaces the service error reported to the agent.
                    serviceError = downloader.end(true);
                }
                // close output stream
                closeResponseContent(scpError, serviceError, SCPerror.getMessage(scpError));
            }
            else {
                /* invalid request: close output stream */
                scpError = 3;
                closeResponseContent(scpError, serviceError, SCPerror.getMessage(scpError));
            }
        } catch (Exception e) {
            trace.error(e);
            /* server error */
            scpError = 2;
            // After a successful start, end(false) is called and its result becomes the reported
            // service error.
            if (endSuccessful) {
                serviceError = downloader.end(false);
            }
            // close output stream
            closeResponseContent(scpError, serviceError, SCPerror.getMessage(scpError) + "/"+e);
        }
        // Returns the protocol-level code (0, 2 or 3), not the service error.
        return scpError;
     } /* End of doProcess(SubjectIdentity currentSubject) */
     public String getServiceId() {
        return this.service;
    }
}
