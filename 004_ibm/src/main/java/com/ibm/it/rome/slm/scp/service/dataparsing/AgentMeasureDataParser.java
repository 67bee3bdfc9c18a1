package com.ibm.it.rome.slm.scp.service.dataparsing;

import com.ibm.it.rome.itam.utils.system.Version;
import com.ibm.it.rome.slm.admin.blservices.ComboInfo;
import com.ibm.it.rome.slm.scp.service.ComboServiceTMRServer;
import com.ibm.it.rome.slm.scp.util.old.ScpIterator;
import com.ibm.license.mgmt.admin.bl.MeasureBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Date;

/**
 * This class is responsible for getting from the Connection the Measure Info of an Agent. For each Measure Info it finds
 * it fills a new BMO and saves it into the Combo.
 * 
 * The only fetch method present in this class is: {@link #fetch()}.
 * 
 * After the fetch of this parameter it is possible to get their values by using the getters in {@link ComboInfo}.
 */
public class AgentMeasureDataParser implements AgentDataParser
{
    public static final String COPYRIGHT               = Copyright.COPYRIGHT_2005;

    private final int          REQUIRED_FIELDS_DOWN_23 = 4;
    private final int          REQUIRED_FIELDS         = 5;

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder( AgentMeasureDataParser.class );

    private ComboServiceTMRServer service;
    private ComboInfo             cInfo;
    private String                scpVersion;


    /**
     * AgentMeasureDataParser constructor.
     * 
     * @param service
     *            com.ibm.it.rome.slm.scp.service.ComboServiceTMRServer
     * @param cInfo
     *            com.ibm.it.rome.slm.admin.blservices.ComboInfo
     */
    public AgentMeasureDataParser( ComboServiceTMRServer service, ComboInfo cInfo, String scpVersion )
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
        boolean legacyVersion = Version.compareVersion( scpVersion, "2.3" ) < 0;

        // Rows have four fields before SCP 2.3 and five from 2.3 on, the fifth being the qualifier
        // placed before the scan date.
        int expectedTokens = ( legacyVersion == true ) ? REQUIRED_FIELDS_DOWN_23 : REQUIRED_FIELDS;
        int errorCode;

        String table = "measures";
        int dataCount = 0;

        try
        {
            trace.jtrace( "fetch()", "Starting to fetch table {0}", table );

            if( service.getLine() == null && service.isStartTable( table ) ) // start of table
            {
                errorCode = 0;

                ScpIterator iterator;

                // The loop ends at the first row whose field count is wrong, and that row is
                // discarded with error 3.
                while( ( ( iterator = service.getComplexLine() ) != null ) && ( errorCode == 0 ) )
                {
                    if( iterator.size() != expectedTokens )
                    {
                        errorCode = 3;
                        trace.jlog( "fetch()", "Wrong Data fetching table " + table + ": wrong number of tokens="
                                + iterator.size() );

                        continue;
                    }

                    fetchMeasureInfo( iterator, legacyVersion );
                    dataCount++;

                }

                if( ( iterator == null ) && !service.isEndTable( table ) ) // end of table
                {
                    errorCode = 3;
                    trace.jlog( "fetch()", "Wrong Data fetching table " + table + ": no end table" );

                }
            }
            else
            {
                errorCode = 3;
                trace.jlog( "fetch()", "Wrong Data fetching table " + table + ": no start table" );

            }

            trace.jdata( "fetch()", "Number of items fetched={0}", dataCount );
            trace.jtrace( "fetch()", "End of the fetch table {0}", table );

            return errorCode;

        }
        catch( Exception e )
        {
            // Any exception, including a number format error in a row, becomes error 2; rows
            // parsed earlier stay in the measure list.
            errorCode = 2;
            trace.error( e );

            return errorCode;
        }

    }


    private void fetchMeasureInfo( ScpIterator iterator, boolean legacyVersion )
    {
        String currentLine;

        // Metric OID
        currentLine = iterator.next(); // metricOid
        long metricOid = Long.parseLong( currentLine );

        // Layer hash
        currentLine = iterator.next(); // layerHash
        String layerHash = currentLine;

        // Measure
        currentLine = iterator.next();
        int quantity = Integer.parseInt( currentLine );

        // Stays null for legacy streams, which carry no qualifier.
        String qualifier = null;

        // Get the qualifier from the measure if necessary
        if( legacyVersion == false )
        {
            currentLine = iterator.next();
            qualifier = currentLine;
        }

        // Scan date
        currentLine = iterator.next();
        // The scan date is read as epoch milliseconds.
        Date scanDate = new Date( Long.parseLong( currentLine ) );

        // Create the measure BO
        MeasureBO measureBO = new MeasureBO();

        // Assign the values
        measureBO.setMetricOid( metricOid );
        measureBO.setLayerHash( layerHash );
        measureBO.setQuantity( quantity );
        measureBO.setQualifier( qualifier );
        measureBO.setScanDate( scanDate );

        // Save it!
        cInfo.getMeasureInfoList().add( measureBO );
        trace.jtrace( "fetchMeasureInfo()", "Fetched : " + measureBO.toString() );

    }
}
