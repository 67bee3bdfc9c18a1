/*
 * Serves the catalog download request: it reads the client's last download time, checks the
 * request end, runs DownloadCatalog with that time and writes the result back as a new download
 * time followed by tables. The protocol version shapes the reply. Below 2.2 it sends a vendors
 * table, wide component rows and a "modules" table. From 2.2 on it drops vendors, component rows
 * carry flags instead of names, and modules go into a "signatures" table with an extra body field.
 * sendDummyResponse writes a zero time and empty tables when the service fails.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.ComponentInfo;
import com.ibm.it.rome.slm.admin.blservices.DownloadCatalog;
import com.ibm.it.rome.slm.admin.blservices.ModuleInfo;
import com.ibm.it.rome.slm.admin.blservices.VendorInfo;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpContainer;
import com.ibm.it.rome.slm.system.Version;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class UpdateCatalogServer extends ServiceSkeleton {
    
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    
    public UpdateCatalogServer() {
        super("UpdateCatalog");
    }
    
    /**
     * Returns 0 on success, 3 for a bad request end, or 2 when an exception escapes; a missing or
     * non-numeric time line makes Long.parseLong throw and so ends in 2.
     */
    public int doProcess() {
        trace.entry("doProcess()");
        // True from protocol 2.2 on: for example "2.1" gives false, while "2.2" and "2.3" give
        // true.
        boolean supports_star = Version.compareVersion(scpRequest.getProtocolVersion(), "2.2") >= 0;
        
        int scpReturnCode = 0;
        int serviceReturnCode = 0;
        DownloadCatalog blService = null;
        long lastDownloadTime;
        try {
            trace.trace("Starting Download Catalog server");
            // The first request line is the client's last download time in milliseconds since the
            // epoch, which is turned into a Date below.
            lastDownloadTime = Long.parseLong(getLine());
            trace.data("UpdateCatalogServer - last download time received={0}", lastDownloadTime);
            getLine();
            if (!isWellEndedRequest()) {
                trace.log("Wrong end request : value=" + getLastString());
                scpReturnCode = 3;
                closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
                return scpReturnCode;
            }
            
            blService = new DownloadCatalog(getAuthenticatedRuntime());
            blService.setLastDownloadTime(new Date(lastDownloadTime));
            
            boolean executionStatus = blService.execute();
            serviceReturnCode = blService.getReturnCode();
            
            // The reply is written in a fixed order: the time, the optional catalog version, the
            // optional vendors table, components, then modules.
            if (executionStatus) {
                Date newDownloadTime = blService.getDownloadTime();
                trace.data("Getting updated download time=" + newDownloadTime);
                // The new time goes out as epoch milliseconds, the same form in which the client
                // sent its last time.
                putLine(Long.toString(newDownloadTime.getTime()));
                // From protocol 2.3 the software catalog version follows (CatalogUpdateClient reads it).
                if (Version.compareVersion(scpRequest.getProtocolVersion(), "2.3") >= 0)
                    putLine(blService.getSoftwareCatalogVersion());
                if(! supports_star) {
                    trace.trace("Sending vendors list...");
                    sendVendors(blService.getVendors());
                }
                
                trace.trace("Sending components list...");
                sendComponents(blService.getComponents(), supports_star);
                
                trace.trace("Sending modules list...");
                sendModules(blService.getModules(), supports_star);
            } else {
                sendDummyResponse();
            }
            trace.trace("Download Catalog executed with scp return code {0} service return code {1}", new Object[] {Integer.toString(scpReturnCode), Integer.toString(serviceReturnCode)});
            closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode));
        } catch (Exception e) {
            trace.error(e);
            scpReturnCode = 2;
            closeResponseContent(scpReturnCode, serviceReturnCode, SCPerror.getMessage(scpReturnCode) + "/" + e);
            return scpReturnCode;
        }
        trace.exit("doProcess()");
        return scpReturnCode;
    }
    
    /**
     * Writes one row per vendor, id then name; a null or empty list still yields a table that is
     * opened and closed with no rows.
     */
    private void sendVendors(List vendors) throws IOException {
        String passiveTable = "vendors";
        openTable(passiveTable);
        if (vendors != null && !vendors.isEmpty()) {
            // One container is reused for every row and cleared first, so no field of the previous
            // row carries into the next.
            ScpContainer container = new ScpContainer();
            for (Iterator iter = vendors.iterator(); iter.hasNext(); ) {
                VendorInfo vendorInfo = (VendorInfo) iter.next();
                container.removeAllElements();
                container.add(vendorInfo.getVendorId());
                container.add(vendorInfo.getName());
                putComplexLine(container.iterator());
            }
        }
        closeTable(passiveTable);
    }
    
    /**
     * Each component row has 8 fields before 2.2 (id, parent id, tree level, name, version,
     * platform, level, vendor id) and 5 fields from 2.2 on (id, platform, then the active, MI
     * status and deleted flags as 1 or 0).
     */
    private void sendComponents(List components, boolean supports_star) throws IOException {
        String passiveTable = "components";
        openTable(passiveTable);
        if (components != null && !components.isEmpty()) {
            ScpContainer container = new ScpContainer();
            for (Iterator iter = components.iterator(); iter.hasNext(); ) {
                ComponentInfo componentInfo = (ComponentInfo) iter.next();
                container.removeAllElements();
                container.add(componentInfo.getComponentId());
                if(! supports_star) {
                    container.add(componentInfo.getParentId());
                    container.add(componentInfo.getTreeLevel());
                    container.add(componentInfo.getName());
                    container.add(componentInfo.getVersion());
                }
                container.add(componentInfo.getPlatform());
                if(supports_star) {
                    container.add(componentInfo.getActive() ? 1 : 0);
                    container.add(componentInfo.getMiStatus() ? 1 : 0);
                    container.add(componentInfo.getDeleted() ? 1 : 0);
                } else {
                    container.add(componentInfo.getLevel());
                    container.add(componentInfo.getVendorId());
                }
                putComplexLine(container.iterator());
            }
        }
        closeTable(passiveTable);
    }
    
    /**
     * Module rows hold id, name, size, type, platform, scope and value, then the body only from
     * 2.2 on, then the component ids appended by concatLongList. The table is named "signatures"
     * from 2.2 on and "modules" before.
     */
    private void sendModules(List modules, boolean supports_star) throws IOException {
        String passiveTable = supports_star ? "signatures" : "modules";
        openTable(passiveTable);
        if (modules != null && !modules.isEmpty()) {
            ScpContainer container = new ScpContainer();
            for (Iterator iter = modules.iterator(); iter.hasNext(); ) {
                ModuleInfo moduleInfo = (ModuleInfo) iter.next();
                container.removeAllElements();
                container.add(moduleInfo.getModuleId());
                container.add(moduleInfo.getName());
                container.add(moduleInfo.getSize());
                container.add(moduleInfo.getType());
                container.add(moduleInfo.getPlatform());
                container.add(moduleInfo.getScope());
                container.add(moduleInfo.getValue());
                if(supports_star) {
                    container.add(moduleInfo.getBody());
                }
                concatLongList(container, moduleInfo.getComponentIds());
                putComplexLine(container.iterator());
            }
        }
        closeTable(passiveTable);
    }
    
    /**
     * Sends the standard response to the SCP client when the service could
     * not be executed: a zero download time followed by empty tables,
     * depending on the protocol version.
     */
    protected void sendDummyResponse() {
        // Recomputed from the request rather than passed in, since doProcess keeps its flag in a
        // local variable.
        boolean supports_star = Version.compareVersion(scpRequest.getProtocolVersion(), "2.2") >= 0;
        if(supports_star) {
            sendDummyResponse22();
        } else {
            sendDummyResponse21();
        }
    }
    
    /**
     * Reply for clients before 2.2: a zero time, then empty vendors, components and signatures
     * tables.
     */
    private void sendDummyResponse21() {
        try {
            putLine(0L);
            sendEmptyTable("vendors");
            sendEmptyTable("components");
            sendEmptyTable("signatures");
        } catch (IOException e) {
            trace.error(e);
        }
    }
    
    /**
     * Reply for 2.2 and later: a zero time and empty components and signatures tables, with no
     * vendors table.
     */
    private void sendDummyResponse22() {
        try {
            putLine(0L);
            sendEmptyTable("components");
            sendEmptyTable("signatures");
        } catch (IOException e) {
            trace.error(e);
        }
    }
}
