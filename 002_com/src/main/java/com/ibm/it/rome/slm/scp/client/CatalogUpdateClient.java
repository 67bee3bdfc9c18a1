/*
 * Client for the UpdateCatalog service. It sends the last download time, then reads back a new
 * download time, the catalog version string, and two tables that are parsed into Component and
 * Signature objects. Reading follows a fixed order: the time line, the version line, the local
 * return code check, the components, then the signatures. Signatures are read only if the
 * components succeeded. Results are added to the lists returned by getComponents and
 * getSignatures, and the received time replaces the one that was sent. Codes are 0 for success, 2
 * for any exception including a parse error, and 3 for a malformed table or a row with the wrong
 * number of fields.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.Signature;
import com.ibm.it.rome.slm.scp.ServiceNames;
import com.ibm.it.rome.slm.scp.util.ScpIterator;

import java.util.ArrayList;
import java.util.List;

public class CatalogUpdateClient extends ClientSkeleton {

    final static String COPYRIGHT = "(C) Copyright Sample Vendor 2010. " +
    "All rights reserved.";
    
    private long downloadTime;
    private List componentsList = new ArrayList();
    private List signaturesList = new ArrayList();
    
    private String softwareCatalogVersion = null;
   
    /**
     * Each row must have exactly this many tokens. A row with any other count is rejected with 3
     * before any of its fields is parsed.
     */
    private final int COMPONENT_FIELDS = 5;
    private final int SIGNATURE_FIELDS = 9;

    public CatalogUpdateClient() {
        super(ServiceNames.UPDATECATALOG);
    }
    
    protected int sendServiceData() 
    { 
        
        trace.jstart("sendServiceData()", "start send service data");
        try 
        {
            trace.jtrace("sendServiceData()", "Sending Download Catalog request");
            // Sends downloadTime as it stands. If setDownloadTime was never called, the long
            // field's default of 0 is sent.
            putLine(downloadTime);
            trace.jstop("sendServiceData()", "stop send service data");
            return 0;
        } 
        catch (Exception e) 
        {
            trace.error(e);
            return 2;
        }
         
    }

    protected int receiveServiceData() 
    { 
        trace.jstart("receiveServiceData()", "starting receive data");
        try 
        {
            int retcode = 0;
            //Fecth Download Time
            downloadTime = Long.parseLong(getLine());
            
            //Fetch software catalog version
            softwareCatalogVersion = getLine();
            
            if((retcode=getLocalScpReturnCode()) != 0) 
            {
                return retcode; 
            }
            
            // retcode is always 0 here, because nonzero codes return above. The second check is
            // what lets a failed component fetch skip the signatures.
            if(retcode == 0 )                retcode = fetchComponents();
            if(retcode == 0 )                retcode = fetchSignatures();
            
            trace.jstop("receiveServiceData()", "stop receive data");
            return retcode;
        } 
        catch (Exception e) 
        {
            trace.error(e);
            return 2;
        }
    }
    
    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }
 
    public List getComponents(){
        return componentsList;
    }
    
    public List getSignatures(){
        return signaturesList;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    private int fetchComponents() {
        trace.jstart("fetchComponents()", "starting fetch components");
        
        String tableName = "components";
        ScpIterator scpIterator;
        int fetchedLines = 0;
        try 
        {
            trace.jtrace("fetchComponents()", "fetching Components");
            String componentLine = getLine();
            // Table framing: getLine must return null and isStartTable("components") must hold,
            // otherwise the table is treated as malformed and 3 is returned.
            if (componentLine == null && isStartTable(tableName)) 
            {
                while ((scpIterator = getComplexLine()) != null) 
                {
                    if(scpIterator.size()!=COMPONENT_FIELDS)
                    {
                        trace.jdebug("fetchComponents()", "Wrong Data fetching Component: wrong number of tokens: " + scpIterator.size());
                        return 3;
                    }
                    
                    fetchedLines++;
                    // Example: the tokens "42","P","1","0","0" give component 42 on platform "P"
                    // that is active, has MI status false, and is not deleted. Any nonzero short
                    // counts as true.
                    Component component = new Component(Long.parseLong(scpIterator.next()));
                    component.setPlatform(scpIterator.next());
                    component.setActive((Short.parseShort(scpIterator.next()) != 0));
                    component.setMIstatus((Short.parseShort(scpIterator.next()) != 0));
                    component.setDeleted((Short.parseShort(scpIterator.next()) != 0));
                    // Rows added before a later failure stay in componentsList, so a return of 2
                    // or 3 can leave the list partly filled.
                    componentsList.add(component);
                }
                int retcode;
                if((retcode=getLocalScpReturnCode()) != 0) 
                {
                    return retcode; 
                }
                if (!isEndTable(tableName)) 
                {
                    trace.jdebug("fetchComponents()", "Wrong Data fetching Component: no end table");
                    return 3;
                }
            }
            else
            {
                trace.jdebug("fetchComponents()", "Wrong Data fetching Component: no start table");
                return 3;
            }
           
            trace.jtrace("fetchComponents()", "Fetched Component: " + fetchedLines);
            trace.exit("fetchComponents()");
            return 0;
        } 
        catch (Exception e) 
        {
            trace.error(e);
            return 2;
        }
        
    }
    
    private int fetchSignatures() {
        trace.jstart("fetchSignatures()","starting fetch signatures");
        String tableName = "signatures";
        ScpIterator scpIterator;
        int fetchedLines = 0;
        try 
        {
            trace.jtrace("fetchSignatures()", "fetching Signatures");
            String signatureLine = getLine();
            if (signatureLine == null && isStartTable(tableName)) 
            {
                while ((scpIterator = getComplexLine()) != null) 
                {
                    if(scpIterator.size()!=SIGNATURE_FIELDS)
                    {
                        trace.jdebug("fetchSignatures()", "Wrong Data fetching module: wrong number of tokens: " + scpIterator.size());
                        return 3;
                    }
                    fetchedLines++;
                    // Field order: id, name, file size, type, platform, scope, value, ES, and a
                    // ninth token that fetchLongList turns into the ids of the linked components.
                    Signature signature = new Signature(Long.parseLong(scpIterator.next()));
                    signature.setName(scpIterator.next());
                    signature.setFilesize(Long.parseLong(scpIterator.next()));
                    signature.setType(Integer.parseInt(scpIterator.next()));
                    signature.setPlatform(scpIterator.next());
                    signature.setScope(Integer.parseInt(scpIterator.next()));
                    signature.setValue(scpIterator.next());
                    signature.setES(scpIterator.next());
                    signature.linkAllComponents(fetchLongList(scpIterator.next()));
                    signaturesList.add(signature);
                }
                int retcode;
                if((retcode=getLocalScpReturnCode()) != 0) 
                {
                    return retcode; 
                }
                if (!isEndTable(tableName)) 
                {
                    trace.jdebug("fetchSignatures()", "Wrong Data fetching Module: no end table");
                    return 3;
                }
            }
            else
            {
                trace.jdebug("fetchSignatures()", "Wrong Data fetching Module: no start table");
                return 3;
            }
            trace.jtrace("fetchSignatures()", "Fetched Signature: " + fetchedLines);
            trace.jstop("fetchSignatures()", "stopping fetch signatures");
            return 0;
        } 
        catch (Exception e) 
        {
            trace.error(e);
            return 2;
        }
        
    }

    /**
     * Returns the softwareCatalogVersion.
     * @return String
     */
    public String getSoftwareCatalogVersion() {
        return softwareCatalogVersion;
    }

    /**
     * Sets the softwareCatalogVersion.
     * @param softwareCatalogVersion The softwareCatalogVersion to set
     */
    public void setSoftwareCatalogVersion(String softwareCatalogVersion) {
        this.softwareCatalogVersion = softwareCatalogVersion;
    }


}
