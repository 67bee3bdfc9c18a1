package com.ibm.it.rome.slm.scp.service.dataparsing;

import com.ibm.it.rome.itam.utils.admin.VMInfo;
import com.ibm.it.rome.itam.utils.system.Version;
import com.ibm.it.rome.slm.admin.blservices.ComboInfo;
import com.ibm.it.rome.slm.scp.service.ComboServiceTMRServer;
import com.ibm.it.rome.slm.scp.util.old.ScpIterator;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.io.IOException;

/**
 * This class is responsible for getting from the Connection the hierarchy samples of an Agent. For each sample it is put
 * into the Combo Virtual Machines Info List. The fetch methods present in this class are: {@link #fetch()} and
 * {@link #fetchVMInfo(VMInfo,long, boolean)} (auxiliary method).
 * 
 * After the fetch of this parameter it is possible to get their values by using the getters in {@link ComboInfo} .
 * 
 */
public class AgentHierarchyDataParser implements AgentDataParser
{
    public static final String     COPYRIGHT               = Copyright.COPYRIGHT_2005;
    private static final TraceHandler.TraceFeeder trace      = new TraceHandler.TraceFeeder( AgentHierarchyDataParser.class );

    /**
     * Rows in the vm_layers table have three fields before SCP 2.3 and four from 2.3 on, the
     * fourth being the run code.
     */
    private final int              REQUIRED_FIELDS_DOWN_23 = 3;
    private final int              REQUIRED_FIELDS         = 4;
    private ComboServiceTMRServer service;
    private ComboInfo             cInfo;
    private String                scpVersion;


    /**
     * AgentHierarchyDataParser constructor.
     * 
     * @param service
     *            com.ibm.it.rome.slm.scp.service.ComboServiceTMRServer
     * @param cInfo
     *            com.ibm.it.rome.slm.admin.blservices.ComboInfo
     */
    public AgentHierarchyDataParser( ComboServiceTMRServer service, ComboInfo cInfo, String scpVersion )
    {
        this.service = service;
        this.cInfo = cInfo;
        this.scpVersion = scpVersion;
    }


    /**
     * {@inheritDoc}.
     * 
     * @throws SlmException
     *             if an error occurs during the fetching phase.
     */
    public int fetch() throws SlmException
    {
        // Data sent by SCP versions older than 2.3
        boolean legacyVersion = Version.compareVersion( scpVersion, "2.3" ) < 0;

        try
        {
            trace.jtrace( "fetch()", "Start of the fetch of agents vm hierarchy samples" );

            Boolean completeTopology;

            // Get system VM information
            String systemVMInfoDetails = service.getLine();

            // Before 2.3 the stream has no topology flag line, so nothing is read for it; from 2.3
            // on, only the value 1 means complete.
            if( legacyVersion )
            {
                // In this version we treat all VMs as complete
                completeTopology = true;
            }
            else
            {
                // start readin the complete topology information
                String completeTopologyStr = service.getLine();
                completeTopology = new Boolean( Short.parseShort( completeTopologyStr ) == 1 );
            }

            int errorCode = fetchVmHiearchySamples( systemVMInfoDetails, completeTopology, legacyVersion );

            trace.jstop( "fetch()", "End of the fetch of agents vm hierarchy samples" );

            return errorCode;

        }
        catch( IOException e )
        {
            trace.error( e );
            // Error code 2 means an I/O failure, and code 3 means the table format was wrong.
            return 2;

        }
    }


    private int fetchVmHiearchySamples( String vmInfoArg, boolean completeTopology, boolean legacyVersion )
    {
        int vmCount = 0;
        String table = "vm_samples_layers";
        int errorCode = 0;

        try
        {
            trace.jtrace( "fetchVmHiearchySamples()", "Starting to fetch VM samples hierarchies" );

            // A table starts with a null line followed by the table marker; getLine is called
            // first, so its line is consumed even when the check fails.
            if( service.getLine() == null && service.isStartTable( table ) ) // start of table
            {
                ScpIterator iterator;

                // The loop stops at the first nonzero error, so the VM that failed is still added
                // to the list before the loop exits.
                while( ((iterator = service.getComplexLine()) != null) && (errorCode == 0) )
                {
                    vmCount++;

                    // Get the start date of this sampling
                    long sampleDate = Long.parseLong( iterator.firstDataElement() );

                    // Create the VM info
                    VMInfo vmInfo = new VMInfo( vmInfoArg );
                    vmInfo.setCompleteTopology( completeTopology );

                    // Fetch the vm hierarchy info
                    errorCode = fetchVMInfo( vmInfo, sampleDate, legacyVersion );

                    trace.jtrace( "fetchVmHiearchySamples()", "Fetched VM samples: " + vmInfo );
                    // add the VM list
                    cInfo.getAgentsVMsList().add( vmInfo );
                }

                // A null iterator means the rows ran out, and then the end marker must follow; if
                // the loop stopped on an error instead, this check is skipped.
                if( (iterator == null) && !service.isEndTable( table ) ) // end of table
                {
                    errorCode = 3;
                    trace.log( "Wrong Data fetching VM samples: no end table" );

                }
            }
            else
            {
                errorCode = 3;
                trace.log( "Wrong Data fetching VM samples: no start table" );

            }

            trace.data( "Number of vm layers sampled fetched={0}", vmCount );
            trace.trace( "End of the fetch of vm hierarchy samples" );

        }
        catch( Exception e )
        {
            errorCode = 2;
            trace.error( e );

        }

        return errorCode;
    }


    private int fetchVMInfo( VMInfo vmInfo, long sampleDate, boolean legacyVersion )
    {
        int errorCode = 0;
        int vmCount = 0;
        String table = "vm_layers";
        // The legacy flag picks the field count that every layer row must match exactly.
        int expectedTokens = (legacyVersion == true) ? REQUIRED_FIELDS_DOWN_23 : REQUIRED_FIELDS;
        VMInfo.VMLayer vmLayer = null;
        String currentLine;

        try
        {
            trace.trace( "Starting to fetch VM hierarchy" );

            vmInfo.setSampleDate( sampleDate );

            if( service.getLine() == null && service.isStartTable( table ) ) // start of table
            {
                ScpIterator iterator;

                while( ((iterator = service.getComplexLine()) != null) && (errorCode == 0) )
                {
                    trace.debug( "expectedTokens = " + expectedTokens );
                    if( iterator.size() != expectedTokens )
                    {
                        errorCode = 3;
                        trace.log( "Wrong Data fetching VMInfo: wrong number of tokens= " + iterator.size() );

                        // After an error the loop condition ends the scan, and no further rows are
                        // read.
                        continue;
                    }

                    vmCount++;

                    // Each layer is added one row late, which leaves the last layer pending for
                    // the legacy run fix applied after the loop.
                    if( vmLayer != null )
                        vmInfo.addLayer( vmLayer );

                    // Fetch the values
                    currentLine = iterator.next(); // layerHash
                    String layerHash = currentLine;

                    currentLine = iterator.next(); // parentHash
                    String parentHash = currentLine;

                    currentLine = iterator.next(); // absoluteLevel
                    short absoluteLevel = Short.parseShort( currentLine );

                    // Create and initialize the layer object
                    short runCode = (legacyVersion == true) ? 0 : Short.parseShort( iterator.next() );

                    vmLayer = new VMInfo.VMLayer( layerHash, parentHash, absoluteLevel, runCode );

                }

                if( vmLayer != null )
                {
                    // Legacy rows carry no run code, so only the last layer read is marked as
                    // running (1), and every other layer keeps 0.
                    if( legacyVersion == true )
                        vmLayer.setRun( (short) 1 );

                    vmInfo.addLayer( vmLayer );
                }

                if( (iterator == null) && !service.isEndTable( table ) ) // end of table
                {
                    errorCode = 3;
                    trace.log( "Wrong Data fetching VMInfo: no end table" );

                }

            }
            else
            {
                errorCode = 3;
                trace.log( "Wrong Data fetching VMInfo: no start table" );

            }

            trace.data( "Number of vm layers fetched={0}", vmCount );
            trace.trace( "End of the fetch of vm hierarchy layers" );

        }
        catch( Exception e )
        {
            errorCode = 2;
            trace.error( e );

        }

        return errorCode;
    }

}
