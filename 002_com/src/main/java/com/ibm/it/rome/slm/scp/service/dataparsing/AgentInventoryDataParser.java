/*
 * Reads one inventory upload: a scan time line followed by an inventory_records table. The result
 * is stored as a new InventoryInfo appended to the ComboInfo's inventory list. fetchInvRecords
 * collects the four fields of each row into parallel lists. Once the end marker is confirmed, it
 * copies them into arrays of equal length set on the InventoryInfo. A missing start or end marker
 * raises IOException, which fetch turns into code 2 without adding the InventoryInfo.
 */
package com.ibm.it.rome.slm.scp.service.dataparsing;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blservices.ComboInfo;
import com.ibm.it.rome.slm.admin.blservices.InventoryInfo;
import com.ibm.it.rome.slm.scp.service.ComboServiceTMRServer;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class AgentInventoryDataParser implements AgentDataParser {

    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace =
    	new TraceHandler.TraceFeeder(AgentInventoryDataParser.class);

    private ComboServiceTMRServer service = null;

    private ComboInfo cInfo = null;

    /**
     * Constructor for AgentInventoryDataParser.
     */
    public AgentInventoryDataParser(ComboServiceTMRServer service, ComboInfo cInfo) {
        this.service = service;
        this.cInfo = cInfo;
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.scp.service.dataparsing.AgentDataParser#fetch()
     */
    public int fetch() throws SlmException {
        int retVal = 0;
        try{
            trace.jstart("fetch()", "Starting to fetch Agents Inventory Info");
            InventoryInfo inv = new InventoryInfo();
            // The first line is the scan time in milliseconds since the epoch. A non-numeric line
            // throws NumberFormatException, which fetch does not catch.
            inv.setScanTime(new Date(Long.parseLong(service.getLine())));
            fetchInvRecords(inv);
            // Reached only when fetchInvRecords returned normally, so an incomplete inventory is
            // not added to the list.
            cInfo.getInventoriesList().add(inv);
            trace.jstop("fetch()", "Ending to fetch Agents Inventory Info");
        } catch (IOException e) {
            trace.jtrace("fetch()", e.getMessage());

            retVal = 2;
        }
        return retVal;
    }

    private void fetchInvRecords(InventoryInfo inv) throws IOException {
        ArrayList componentsAl = new ArrayList();
        ArrayList scopesAl = new ArrayList();
        ArrayList scopeIDsAl = new ArrayList();
        ArrayList mIReasonsAl = new ArrayList();

        // The table opens with a null line from getLine followed by an inventory_records start
        // marker. The row loop then runs until getComplexLine returns null.
        if (
            (service.getLine() == null) && (service.isStartTable("inventory_records"))
        ) {
            ScpIterator it = null;
            while ((it = service.getComplexLine()) != null) {
                // component id, scope, scope id, mi reason
                componentsAl.add(new Long(it.next()));
                scopesAl.add(it.next());
                scopeIDsAl.add(it.next());
                mIReasonsAl.add(new Integer(it.next()));
            }
            
            if (service.isEndTable("inventory_records")){ 
                // build the arrays
            
                long[] components = new long[componentsAl.size()];
                String[] scopes = new String[components.length];
                String[] scopeIDs = new String[components.length];
                int[] mIReasons = new int[components.length];
                 
                // All four arrays take the row count, so three rows give length 3, and index i of
                // each array holds the fields of row i.
                for (int i=0;i<components.length;i++){
                    components[i] =  ((Long)componentsAl.get(i)).longValue();
                    scopes[i] = (String)scopesAl.get(i);
                    scopeIDs[i] = (String)scopeIDsAl.get(i);
                    mIReasons[i] = ((Integer)mIReasonsAl.get(i)).intValue();
                }
                inv.setComponents(components);
                inv.setScopes(scopes);
                inv.setScopeIDs(scopeIDs);
                inv.setMIReasons(mIReasons);
            }
            else {
                 // A line after the rows that is not the end marker is treated as a stream
                 // failure.
                 throw new IOException();       
            }
        } else {
            throw new IOException();
        }
    }

}
