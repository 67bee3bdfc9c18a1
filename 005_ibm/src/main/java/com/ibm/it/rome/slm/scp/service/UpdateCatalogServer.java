/*
 * Serves the UpdateCatalog SCP request by returning the catalog vendors, components and modules
 * that DownloadCatalog selects from the client's last download time. The request carries only that
 * time in milliseconds followed by the end marker. On success the response starts with the new
 * download time and then three tables; on failure it sends time 0 and the same three tables empty.
 * Protocol 2.1 and later switches components and modules to an extended column layout.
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

/*******************************************************************************
 * The UpdateCatalog scp service implementation
 *  
 */
public class UpdateCatalogServer extends ServiceSkeleton {

    public UpdateCatalogServer() {
        // The name passed to ServiceSkeleton identifies this service as UpdateCatalog.
        super("UpdateCatalog");
    }

    /**
     * Execute the service.
     * 
     * @return integer The scp return code
     */
    public int doProcess() {

    	trace.entry("doProcess()");
    	
        int rc = 0;
        int returnCode = 0;
        String errString = null;
        
        long lastDownloadTime;
        //true if protocol version is 2.1 or later
        boolean extended = Version.compareVersion(scpRequest.getProtocolVersion(), "2.1") >= 0; 

        try {

            trace.trace("Starting Download Catalog server");

            //read last download time
            lastDownloadTime = Long.parseLong(getLine());

            trace.data("UpdateCatalogServer - last download time received={0}", Long.valueOf(lastDownloadTime));

            // Checking content end
            getLine();
            // Anything other than the end marker after the time line gives code 3, and
            // DownloadCatalog is not run.
            if (!isWellEndedRequest()) {
                rc = 3;
                trace.log("Wrong end request : value=" + getLastString());
                closeResponseContent(rc, returnCode, SCPerror.getMessage(rc));
                return rc;
            }

            DownloadCatalog dc = new DownloadCatalog(getRuntimeID(), getRuntimePassword());
            
            // The received milliseconds become a Date, so a client that sends 0 passes the epoch
            // start.
            dc.setLastDownloadTime(new Date(lastDownloadTime));
           
            boolean ok = dc.execute();
            returnCode= dc.getReturnCode();
 
            if (ok) {

                // The download time from the service is written first, as milliseconds, ahead of
                // the tables.
                Date downloadTime = dc.getDownloadTime();
                trace.data( "Getting updated download time=" + downloadTime );
                /* send last download time*/
                putLine(Long.toString(downloadTime.getTime())); 

                trace.trace("Sending vendors list...");
                sendVendors(dc.getVendors());

                trace.trace("Sending components list...");
                sendComponents(dc.getComponents(), extended);
                
                trace.trace("Sending modules list...");
                sendModules(dc.getModules(), extended);
                
            } else {
            	/* send default last download time*/
                putLine(0L); 
                
                sendEmptyTable("vendors");

                sendEmptyTable("components");
                
                sendEmptyTable("modules");
            }

            trace.trace("Download Catalog executed with scp return code {0} service return code {1}", new Object[] { Integer.toString( rc ), Integer.toString( returnCode ) });
            
            closeResponseContent( rc, returnCode, SCPerror.getMessage(rc));
            
            trace.exit("doProcess()");
            return rc;

            
        } catch (Exception e) {

        	trace.error(e);
        	
            rc = 2;
            // The exception text is appended to the code 2 message; the response may already hold
            // some lines written before the error.
            errString = SCPerror.getMessage(rc) + "/" + e;
            closeResponseContent(rc, returnCode, errString);

            return rc;
        }

    }
    
    private void sendVendors(List vendors) throws IOException
    {
    	String tableName = "vendors";
    	
    	openTable(tableName);
    	
    	// A null or empty list still produces the opened and closed table, so the client always
    	// receives "vendors".
    	if (vendors != null && !vendors.isEmpty()) 
    	{

    		ScpContainer c = new ScpContainer();

    		for (Iterator iter = vendors.iterator(); iter.hasNext();) 
    		{

    			VendorInfo vendor = (VendorInfo)iter.next();
    			c.removeAllElements();
    			// Each vendor row has two tokens: vendor ID and name.
    			c.add(vendor.getVendorId());
    			c.add(vendor.getName());

    			putComplexLine(c.iterator());
    		}
    	}

    	closeTable(tableName);
    	
    }
      
    private void sendComponents(List components, boolean extended) throws IOException
    {
    	String tableName = "components";
    	
    	openTable(tableName);

    	if (components != null && !components.isEmpty()) 
    	{
    		//use a container to add string elements
    		ScpContainer c = new ScpContainer();

    		for (Iterator iter = components.iterator(); iter.hasNext();) 
    		{

    			ComponentInfo component = (ComponentInfo)iter.next();
    			// The container is reused and cleared for every component, so no token carries
    			// over from the previous row.
    			c.removeAllElements();

    			c.add(component.getComponentId());
    			// The extended row is ID, parent ID, tree level, name, version, OS, level, vendor
    			// ID (8 tokens); the older row is ID, name, version, OS, category, description,
    			// vendor ID (7 tokens).
    			if (extended) 
    			{
    				c.add(component.getParentId());
    				c.add(component.getTreeLevel());
    			}
    			c.add(component.getName());
    			c.add(component.getVersion());
    			c.add(component.getOsName());

    			if (!extended)
    			{
    				c.add(component.getCategory());
    				c.add(component.getDescription());
    			}
    			else 
    			{
    				c.add(component.getLevel());
    			}

    			c.add(component.getVendorId());

    			putComplexLine(c.iterator());
    		}
    	}
    	closeTable(tableName);
    	
    }
    
    private void sendModules(List modules, boolean extended) throws IOException
    {
        String tableName = "modules";

        openTable(tableName);
    	if (modules != null && !modules.isEmpty()) {
			
    		//use a container to add string elements
    		ScpContainer c = new ScpContainer();
			
    		for (Iterator iter = modules.iterator(); iter.hasNext();) {
				
    			ModuleInfo module = (ModuleInfo)iter.next();
    			c.removeAllElements();
				
    			c.add(module.getModuleId());
    			c.add(module.getName());
    			c.add(module.getSize());
    			// The extended module row is ID, name, size, type, OS, scope, value; the older row
    			// is ID, name, size, OS, checksum.
    			if (extended)
    			{
    				c.add(module.getType());
    			}
    			c.add(module.getOsName());
    			if (extended)
    			{
    				c.add(module.getScope());
    				c.add(module.getValue());
    			}
    			else
    			{
    				c.add(module.getChecksum());
    			}
    			// The module's component IDs are added last through concatLongList, so they follow
    			// the fixed columns on the same line.
    			concatLongList(c,module.getComponentIds());
    			putComplexLine(c.iterator());
    		}
    	}
    	closeTable(tableName);
    }
}
