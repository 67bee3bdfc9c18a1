/*
 * Replaces registry scan results per agent. For each scan it deletes the agent's software
 * instances for that scan id, creates the software entry once per native id, and then records the
 * instance. Every step goes through one RegistryScanHandler bound to the caller's transaction. The
 * method always returns true.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.RegistryScanHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.runtime.data.RegistryScan;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class UpdateRegistryScan extends ServiceNoDataloss
{

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

    /**
     * Built in the constructor from this instance rather than shared statically.
     */
    private TraceHandler.TraceFeeder trace = null;

    private List packages = new ArrayList();

    public UpdateRegistryScan(Server server, long packetId)
    {
        super(server, 22, "update registry scan", packetId);
        trace = new TraceHandler.TraceFeeder(this);
    }

    protected boolean executeNoDatalossService(Transaction transaction) throws SlmException
    {
        trace.entry("executeNoDatalossService");
        RegistryScanHandler rsHandler = new RegistryScanHandler(transaction);
        // native IDs whose software entry was already created in this run
        Set nativeIDs = new HashSet();
        for(Iterator it = packages.iterator(); it.hasNext();){
        	RegistryScan scan = (RegistryScan)it.next();
        	// The delete runs for every scan, including repeated agent and scan id pairs, before
        	// the new instance is inserted. Because of this, the instances a run inserts are not
        	// wiped by a later delete for a different pair.
        	rsHandler.deleteSWInstancesByAgentID(scan.getAgentId(), scan.getScanID());
        	
        	if(!nativeIDs.contains(scan.getNativeID())){
        		rsHandler.createSW(scan);
        		nativeIDs.add(scan.getNativeID());
        	}
        	// An instance is created for every scan, including duplicates of a native id whose
        	// software entry was skipped.
        	rsHandler.createSWInstance(scan);        	
        }
        trace.exit("executeNoDatalossService");

        return true;
    }

    public List getPackages()
    {
        return packages;
    }

    public void setPackages(List packages)
    {
        this.packages = packages;
    }

    

}
