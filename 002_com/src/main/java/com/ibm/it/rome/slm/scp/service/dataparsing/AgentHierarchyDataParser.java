/*
 * Parses an agent's VM hierarchy upload into VMInfo objects appended to the ComboInfo's VM list.
 * fetch reads the VM name and, for agents at 2.3 or later, a topology line. fetchVmHiearchySamples
 * then walks the vm_samples_layers table, and for each sample row fetchVMInfo walks a nested
 * vm_layers table. Agents below 2.3 send three fields per layer and no run value; later agents
 * send four. Each method returns 0 for success, 2 when an exception was caught and 3 for a
 * malformed table, and any nonzero code ends the loops.
 */
package com.ibm.it.rome.slm.scp.service.dataparsing;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blservices.ComboInfo;
import com.ibm.it.rome.slm.admin.blservices.VMInfo;
import com.ibm.it.rome.slm.scp.service.ComboServiceTMRServer;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.Version;

import java.io.IOException;

public class AgentHierarchyDataParser implements AgentDataParser {

    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = 
    	new TraceHandler.TraceFeeder(AgentHierarchyDataParser.class);

    /**
     * Token count of a vm_layers row from agents below 2.3: name, type and level.
     */
    private final int REQUIRED_FIELDS_DOWN_23 = 3;

    /**
     * Rows from 2.3 onward add a fourth token, the run.
     */
    private final int REQUIRED_FIELDS = 4;

    private ComboServiceTMRServer service = null;

    private ComboInfo cInfo = null;

    /**
     * Agent version string, compared with 2.3 to choose the row layout and whether a topology line
     * is read.
     */
    private String scpVersion;
    
    /**
     * Constructor for AgentHierarchyDataParser.
     */
    public AgentHierarchyDataParser(ComboServiceTMRServer service, ComboInfo cInfo, String agentVersion) {
        super();
        this.service = service;
        this.cInfo = cInfo;
        this.scpVersion = agentVersion;
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.scp.service.dataparsing.AgentDataParser#fetch()
     */
    public int fetch() throws SlmException {
        boolean completeTopology = false;
        int result = 0; 
        // True when Version.compareVersion ranks the agent version below 2.3, as with 2.2 against
        // 2.3.
        boolean CompareVersion23IsMinor = 
            (Version.compareVersion(scpVersion, "2.3") < 0 )? true:false;
        try {
            trace.jtrace("fetch()", "Start of the fetch of agents vm hierarchy samples");
            
            String vmName = service.getLine();
            
            // FetchVmHiearchySamples takes a boolean that specify if we 
            // want  complete or partial topology and a boolean that IS TRUE 
            // when we are parsing an agent with ver<2.3 (no run must be parsed).
            // The topology line is only sent by agents with ver>=2.3.
            if ( CompareVersion23IsMinor ) {
                // No topology line is read for older agents, and their topology is treated as
                // complete.
                completeTopology = true;
                result = fetchVmHiearchySamples(
                                vmName, true, CompareVersion23IsMinor);
            }
            else {
                // A topology line of 1 means complete topology; any other number, such as 0, means
                // partial.
                completeTopology = 
                    (Short.parseShort(service.getLine()) == 1) ?true:false;
                result = fetchVmHiearchySamples(vmName, 
                                completeTopology, CompareVersion23IsMinor);                    
            }            
            trace.jstop("fetch()", "End of the fetch of agents vm hierarchy samples");
        } catch (IOException e) {
            trace.error(e);
            // A stream failure here maps to code 2, the retry code.
            result = 2;
        }

        
        return result;
    }

    /**
     * The cInfo is updated with the VMInfo read from the stream.
     * @param agentName
     * @param compleTopology
     * @param versionIsMinor
     * @return 0 = no error parsing
     *         2 = Schedule must be retried
     *         3 = Hierarchy received is Malformed
     */
    private int fetchVmHiearchySamples(
    	String agentName, boolean compleTopology, boolean versionIsMinor) {
        long sampleDate;
        int retVal = 0;
        String tableName = "vm_samples_layers";
        int iterations = 0;

        try {
            trace.jtrace("fetchVmHiearchySamples()", "Starting to fetch VM samples hierarchies");
            // A table opens with a line that getLine returns as null, and isStartTable must then
            // confirm the name. Any other first line makes the data malformed (3).
            if ((service.getLine() != null) || (!service.isStartTable(tableName)) ) {
                retVal = 3;
                trace.log("Wrong Data fetching VM samples: no start table");
            } else { //start_table
                ScpIterator line = null;
                // getComplexLine is called before retVal is tested, so after a failed sample one
                // more row is consumed before the loop ends. Otherwise the loop stops when
                // getComplexLine returns null.
                while (((line = service.getComplexLine()) != null) && (retVal == 0)) {
                    iterations++;
                    // The first data element of each sample row is its date as a long.
                    sampleDate = Long.parseLong(line.firstDataElement());
                    // A new VMInfo is made for each sample row, and it is added to the list even
                    // when fetchVMInfo reports an error.
                    VMInfo vmInfo = new VMInfo(agentName);
                    vmInfo.setCompleteTopology(compleTopology);
                    
                    // parses the nested "vm_layers" table of this sample
                    retVal = fetchVMInfo(vmInfo, sampleDate, versionIsMinor);
                    trace.jtrace(
                        "fetchVmHiearchySamples()",
                        "Fetched VM samples: "+vmInfo);
                    // adds the VM in the list of VM sampled for this agent
                    cInfo.getAgentsVMsList().add(vmInfo);
                }
                // The end marker is checked only when the loop ended on null. If the loop ended on
                // an error, line is not null and the error code already stands.
                if ((line == null) && (!service.isEndTable(tableName)) ) {
                    retVal = 3;
                    trace.log("Wrong Data fetching VM samples: no end table");
                }
            }
            trace.data("Number of vm layers sampled fetched={0}", iterations);
            trace.trace("End of the fetch of vm hierarchy samples");
        } catch (Exception ie) {
            trace.error(ie);
            // Any exception, including a non-numeric sample date, becomes code 2.
            retVal = 2;
        }

        return retVal;
    }

    /**
     * The vmInfo is updated with the sample date and its list of VMLayer
     * read from the stream.
     * @param vmInfo
     * @param sampleDate
     * @param versionIsMinor
     * @return 0 = no error parsing
     *         2 = Schedule must be retried
     *         3 = Hierarchy received is Malformed
     */
    private int fetchVMInfo(
    	VMInfo vmInfo, long sampleDate, boolean versionIsMinor) {
        int retVal = 0;
        String tableName = "vm_layers";
        int iterations = 0;
        // Holds the most recent valid row. Each layer is added one row late so that the last one
        // can still be changed after the loop.
        VMInfo.VMLayer lastInserted = null; 
        
        // Tokens expected per row: 4 for 2.3 and later, 3 below.
        int requiredFields = REQUIRED_FIELDS;
        if (versionIsMinor){
            requiredFields = REQUIRED_FIELDS_DOWN_23;
        }
            
        ScpIterator line = null;
        
        try {
            trace.trace("Starting to fetch VM hierarchy");
            vmInfo.setSampleDate(sampleDate);
            if ((service.getLine() != null) || (!service.isStartTable(tableName)) ) {
                retVal = 3;
                trace.log("Wrong Data fetching VMInfo: no start table");
            } else { //start_table
                while (((line = service.getComplexLine()) != null) && (retVal == 0)) {
                    trace.debug("expectedTokens = "+requiredFields);
                    // A row with the wrong token count sets 3, which ends the loop at the next
                    // check.
                    if ((line.size() != requiredFields) ) {
                        retVal = 3;
                        trace.log("Wrong Data fetching VMInfo: wrong number of tokens= "+line.size());
                    } else { //right tokens 
                        // Adds the previous row's layer before building this one. With rows A, B
                        // and C, row B adds A, row C adds B, and C is added after the loop.
                        if (lastInserted!=null){
                            vmInfo.addLayer(lastInserted);
                        };
                        iterations++;
                        
                        String name = line.next();
                    
                        String type = line.next();
                            
                        short level = Short.parseShort(line.next());
                        short run = 0;
                        
                        if (versionIsMinor){
                            // Old rows carry no run token, so run starts at 0.
                            run = (short) 0;
                        }
                        else {
                            run = Short.parseShort(line.next());
                        }    
                        VMInfo.VMLayer vmLayer = new VMInfo.VMLayer(name,type,level,run);    
                        lastInserted = vmLayer; 
                    }
                }
                
                //Add all layer, also the last one.
                if (lastInserted!=null){
                    // Only the last layer of an old-format table gets run 1; the earlier layers
                    // keep 0.
                    if (versionIsMinor) {
                        // compatibility with old model
                        lastInserted.setRun((short)1);
                    }
                    vmInfo.addLayer(lastInserted);
                }
                if ((line == null) && (!service.isEndTable(tableName)) ) {
                    retVal = 3;
                    trace.log("Wrong Data fetching VMInfo: no end table");
                }
            }
            trace.data("Number of vm layers fetched={0}", iterations);
            trace.trace("End of the fetch of vm hierarchy layers");
        } catch (Exception ie) {
            trace.error(ie);
            // Any exception, such as a non-numeric level or run, becomes code 2.
            retVal = 2;
        }

        return retVal;
    }
}
