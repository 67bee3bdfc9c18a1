package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.data.VMTopology;
import com.ibm.it.rome.slm.runtime.service.ServiceNoDataloss;
import com.ibm.it.rome.slm.runtime.service.UploadVMHierarchy;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.Version;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class UploadVMHierarchyServer extends DataLossServiceSkeleton {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	public UploadVMHierarchyServer() {
        super("17");
    }

    public int doProcess() {
        trace.entry("doProcess()");
        int scpRC = 0;
        int rc = 0;
        try {
            //protocol 2.3 and newer also sends the topology type
            VMHierarchyFetcher vmHierarchyFetcher;
            if (Version.compareVersion(getVersionInUse(), "2.3") >= 0){
                vmHierarchyFetcher = new VMHierarchyFetcher23();
                trace.jtrace("doProcess","Initialize fetcher for protocol greater equal 2.3");
            }else{
                vmHierarchyFetcher = new VMHierarchyFetcher22();
                trace.jtrace("doProcess","Initialize fetcher for protocol less equal  2.3");
            }
            
            //get node name
            String nodeName = getLine();
            
            //get topology samples
            List samples = new LinkedList();
            scpRC = fetchVmHiearchySamples(samples, nodeName, vmHierarchyFetcher.fetchCompleteTopology(), vmHierarchyFetcher);
            if (scpRC!=0){
                trace.jdebug("doProcess","Error in service execution...");
                closeResponseContent(scpRC, rc, SCPerror.getMessage(scpRC));
                return scpRC;
            }
            
            ServiceNoDataloss service = new UploadVMHierarchy(samples,getAgentID(),getPacketID());
            service.execute();
            rc = service.getReturnCode();
            trace.jtrace("doProcess","VMUpdate executed with scp return code={0} service return code={1}", 
                new Object[]{Integer.toString(scpRC), Integer.toString(rc)});
            closeResponseContent(scpRC, rc, SCPerror.getMessage(scpRC));
            trace.exit("doProcess()");
        } catch (Exception e) {
            this.trace.error(e);
            scpRC = 2;
            closeResponseContent(scpRC, rc, SCPerror.getMessage(scpRC)+'/'+e);
        }
        return scpRC;
    }

    private int fetchVmHiearchySamples(List topologies, String nodeName, boolean completeTopology, VMHierarchyFetcher vmHierarchyFetcher) {
        String endTableName = "vm_samples_layers";
        int counter = 0;
        int result=0;
        try{
            trace.jtrace("fetchVmHiearchySamples", "Starting to fetch VM samples hierarchies for agent: "+getAgentID());
            if (getLine()  == null
                    && isStartTable(endTableName)) { // it is the right table
                ScpIterator tokens;
                while (((tokens = getComplexLine()) != null) && (result == 0)) {
                    counter++;
                    long sampleTime = Long.parseLong(tokens.firstDataElement());
                    VMTopology vmTopology = new VMTopology(0);
                    vmTopology.setAgentId(getAgentID());
                    vmTopology.setNodeName(nodeName);
                    vmTopology.setCompleteTopology(completeTopology);
                    result = vmHierarchyFetcher.fetchSample(vmTopology, sampleTime);
                    trace.jtrace("fetchVmHiearchySamples", "Fetched VM samples: "+vmTopology);
                    topologies.add(vmTopology);
                }

                if (tokens == null
                        && !isEndTable(endTableName)) { // end table not
                                                        // found
                    result = 3;
                    trace.jlog("fetchVmHiearchySamples", "Wrong Data fetching VM samples: no end table");
                }
            } else { // start table not found
                result = 3;
                trace.jlog("fetchVmHiearchySamples", "Wrong Data fetching VM samples: no start table");
            }
            trace.jdata("fetchVmHiearchySamples","Number of vm layers sampled fetched={0}",counter);
            trace.jtrace("fetchVmHiearchySamples","End of the fetch of vm hierarchy samples");
        }catch (Exception ez) {
            this.trace.error(ez);
            result = 2;
        }
        return result;
    }

    private class VMHierarchyFetcher22 extends VMHierarchyFetcher{
        int fetchSample(VMTopology vmTopology, long sampleTime) {
            String endTableName = "vm_layers";
            final int expectedTokens = 3;
            int counter=0;
            int result=0;
    
            try{
                trace.jtrace("fetchLayers","Starting to fetch VM hierarchy");
                vmTopology.setSampleTime(sampleTime);
                StringBuffer tplgBuffer = new StringBuffer();
    
                String previousRow = null;
                if (getLine()  == null && isStartTable(endTableName)) { // it is the right table
                    ScpIterator tokens;
                    while (((tokens = getComplexLine()) != null) && (result == 0)) {
                        trace.jdebug("fetchLayers", "expectedTokens = "+expectedTokens);
                        if (tokens.size() == expectedTokens) {
                            // every row but the last one is closed with a 0 flag
                            if (previousRow != null)
                                tplgBuffer.append(previousRow + 0 + '\u0005');
                            counter++;
                            previousRow = tokens.next() + '\u0004' + tokens.next() + '\u0004' + Short.parseShort(tokens.next()) + '\u0004';
                            if(trace.isTraceable(7))
                                trace.jdebug("fetchSample(VMTopology,long)"," The partial topology string is [ "+previousRow+" ]");
                        } else {// expected tokens was not found
                            result = 3;
                            trace.jlog("fetchLayers", "Wrong Data fetching VMInfo: wrong number of tokens= "+tokens.size());
                        }
                    }
                    // the last row is closed with a 1 flag
                    if (previousRow != null)
                        tplgBuffer.append(previousRow + 1 + '\u0005');
                    
                    if(trace.isTraceable(7))
                        trace.jdebug("fetchSample(VMTopology,long)"," The complete topology string is [ "+tplgBuffer.toString()+" ]");
                    
                    vmTopology.setTopology(tplgBuffer.toString());
                    
                    if (tokens == null && !isEndTable(endTableName)) { // end table not found
                        result = 3;
                        trace.jlog("fetchLayers", "Wrong Data fetching VMInfo: no end table");
                    }
                } else { // start table not found
                    result = 3;
                    trace.jlog("fetchLayers", "Wrong Data fetching VMInfo: no start table");
                }
                trace.jdata("fetchLayers","Number of vm layers fetched={0}",counter);
                trace.jtrace("fetchLayers","End of the fetch of vm hierarchy layers");
            }
            catch (Exception ez) {
                trace.error(ez);
                result = 2;
            }
            return result;
        }
    }

    private class VMHierarchyFetcher23 extends VMHierarchyFetcher{
        boolean fetchCompleteTopology () throws IOException{
            short s =Short.parseShort(getLine());
            return new Boolean(s==1);
        }
        
        int fetchSample(VMTopology vmTopology, long sampleTime) {
            String endTableName = "vm_layers";
            final int expectedTokens = 4;
            int counter=0;
            int result=0;
    
            try{
                trace.jtrace("fetchLayers","Starting to fetch VM hierarchy");
                vmTopology.setSampleTime(sampleTime);
                StringBuffer tplgBuffer = new StringBuffer();
    
                if (getLine()  == null && isStartTable(endTableName)) { // it is the right table
                    ScpIterator tokens;
                    while (((tokens = getComplexLine()) != null) && (result == 0)) {
                        trace.jdebug("fetchLayers", "expectedTokens = "+expectedTokens);
                        if (tokens.size() == expectedTokens) {
                            counter++;
                            tplgBuffer.append(tokens.next() + '\u0004' +
                                              tokens.next() + '\u0004' +
                                              Short.parseShort(tokens.next()) + '\u0004' +
                                              Short.parseShort(tokens.next()) + '\u0005');
                        } else {// expected tokens was not found
                            result = 3;
                            trace.jlog("fetchLayers", "Wrong Data fetching VMInfo: wrong number of tokens= "+tokens.size());
                        }
                    }
                    vmTopology.setTopology(tplgBuffer.toString());
                    
                    if (tokens == null && !isEndTable(endTableName)) { // end table not found
                        result = 3;
                        trace.jlog("fetchLayers", "Wrong Data fetching VMInfo: no end table");
                    }
                } else { // start table not found
                    result = 3;
                    trace.jlog("fetchLayers", "Wrong Data fetching VMInfo: no start table");
                }
                trace.jdata("fetchLayers","Number of vm layers fetched={0}",counter);
                trace.jtrace("fetchLayers","End of the fetch of vm hierarchy layers");
            }
            catch (Exception ez) {
                trace.error(ez);
                result = 2;
            }
            return result;
        }

    }

    private abstract class VMHierarchyFetcher{
        abstract int fetchSample(VMTopology vmTopology, long sampleTime);
        boolean fetchCompleteTopology () throws IOException{
            return true;
        }
    }
    
}
