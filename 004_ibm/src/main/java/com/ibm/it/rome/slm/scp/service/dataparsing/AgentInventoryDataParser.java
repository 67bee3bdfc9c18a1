package com.ibm.it.rome.slm.scp.service.dataparsing;

import com.ibm.it.rome.itam.utils.admin.InventoryInfo;
import com.ibm.it.rome.slm.admin.blservices.ComboInfo;
import com.ibm.it.rome.slm.scp.service.ComboServiceTMRServer;
import com.ibm.it.rome.slm.scp.util.old.ScpIterator;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/**
 * This class is responsible for getting from the Connection the Inventory Info of an Agent. For each Inventory Info it
 * finds it fills a new Inventory Info as saves it into the Combo.
 * 
 * The only fetch method present in this class is: {@link #fetch()} .
 * 
 * After the fetch of this parameter it is possible to get their values by using the getters in {@link ComboInfo} .
 */
public class AgentInventoryDataParser implements AgentDataParser
{
    public static final String     COPYRIGHT = Copyright.COPYRIGHT_2005;

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder( AgentInventoryDataParser.class );
    private ComboServiceTMRServer service;
    private ComboInfo             cInfo;


    /**
     * AgentInventoryDataParser constructor.
     * 
     * @param service
     *            com.ibm.it.rome.slm.scp.service.ComboServiceTMRServer
     * @param cInfo
     *            com.ibm.it.rome.slm.admin.blservices.ComboInfo
     */
    public AgentInventoryDataParser( ComboServiceTMRServer service, ComboInfo cInfo )
    {
        this.service = service;
        this.cInfo = cInfo;
    }


    /**
     * {@inheritDoc}.
     * 
     * @throws SlmException
     *             if an error occurs during the fetching phase.
     */
    public int fetch() throws SlmException
    {
        try
        {
            trace.jstart( "fetch()", "Starting to fetch Agents Inventory Info" );

            // Here is fetched one InventoryInfo
            InventoryInfo invI = new InventoryInfo();

            // The inventory Scan time
            invI.setScanTime( new Date( Long.parseLong( service.getLine() ) ) );

            // Fetching inventory records
            fetchInvRecords( invI );

            // We suppose that there is only one upload of InventoryInfo
            // a Upload is given for each agent to update its info therefore there it is not necessary to search
            // for a specific InventoryInfo
            cInfo.getInventoriesList().add( invI );

            trace.jstop( "fetch()", "Ending to fetch Agents Inventory Info" );

            return 0;

        }
        catch( IOException e )
        {
            trace.jtrace( "fetch()", e.getMessage() );
            return 2;

        }
    }


    private void fetchInvRecords( InventoryInfo invI ) throws IOException
    {
        ArrayList<Long> comps = new ArrayList<Long>();
        ArrayList<String> scopes = new ArrayList<String>();
        ArrayList<String> scopesID = new ArrayList<String>();
        ArrayList<Integer> mireasons = new ArrayList<Integer>();

        // Both the start and end markers are required; a missing marker is reported as an
        // IOException and becomes error code 2 in fetch.
        if( service.getLine() == null && service.isStartTable( "inventory_records" ) ) // start of table
        {
            ScpIterator iterator;

            while( (iterator = service.getComplexLine()) != null )
            {
                // There is no field-count check here, so a short row fails inside next or when
                // parsing; such failures are reported as an IOException.
                try
                {
                    comps.add( new Long( iterator.next() ) ); // componentOID

                    scopes.add( iterator.next() ); // scope

                    scopesID.add( iterator.next() ); // scopeID

                    mireasons.add( new Integer( iterator.next() ) ); // miReasons;
                }
                catch( RuntimeException e )
                {
                    throw new IOException( e.getMessage() );
                }
            }

            if( !service.isEndTable( "inventory_records" ) )
                throw new IOException();

            // All four lists grow together, one entry per row, so they share the same length; for
            // example, 3 rows give arrays of length 3.
            long[] components = new long[comps.size()];
            int[] mireason = new int[mireasons.size()];

            for( int i = 0; i < components.length; i++ )
            {
                components[i] = comps.get( i ).longValue();

                mireason[i] = mireasons.get( i ).intValue();

            }

            // save all of the data
            invI.setComponents( components );

            invI.setScopes( (String[]) scopes.toArray( new String[components.length] ) );

            invI.setScopeIDs( (String[]) scopesID.toArray( new String[components.length] ) );

            invI.setMIReasons( mireason );

        }
        else
            // program failure
            throw new IOException();

    }

}
