package com.ibm.it.rome.slm.scp.service.dataparsing;

import com.ibm.it.rome.slm.admin.blservices.ComboInfo;
import com.ibm.it.rome.slm.scp.service.ComboServiceTMRServer;
import com.ibm.it.rome.slm.scp.util.old.ScpIterator;
import com.ibm.license.mgmt.admin.bl.UsageCompBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.io.IOException;
import java.util.Date;

/**
 * This class is responsible for getting from the Connection the Usage Info of an Agent. For each Usage Info it finds it
 * fills a new Usage Info and saves it into the Combo.
 * 
 * The only fetch method present in this class is: {@link #fetch()} .
 * 
 * After the fetch of this parameter it is possible to get their values by using the getters in {@link ComboInfo} .
 */
public class AgentUsageDataParser implements AgentDataParser
{
    public static final String     COPYRIGHT = Copyright.COPYRIGHT_2005;

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder( AgentUsageDataParser.class );
    private ComboServiceTMRServer service;
    private ComboInfo             cInfo;


    /**
     * AgentUsageDataParser constructor.
     * 
     * @param service
     *            com.ibm.it.rome.slm.scp.service.ComboServiceTMRServer
     * @param cInfo
     *            com.ibm.it.rome.slm.admin.blservices.ComboInfo
     */
    public AgentUsageDataParser( ComboServiceTMRServer service, ComboInfo cInfo )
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
        String table = "offline_request";
        // Each row must have six fields: user name, transaction OID, start, end, component OID and
        // scope ID.
        int expectedTokens = 6;
        int dataCount = 0;

        try
        {
            int errorCode;

            if( service.getLine() == null && service.isStartTable( table ) ) // start of table
            {
                trace.jstart( "fetch()", "Starting to fetch usage data parameter" );

                errorCode = 0;

                ScpIterator iterator;

                while( ( ( iterator = service.getComplexLine() ) != null ) && ( errorCode == 0 ) )
                {
                    if( iterator.size() != expectedTokens )
                    {
                        errorCode = 3;
                        trace.jtrace( "fetch()", "Wrong Data fetching table " + table + ": wrong number of tokens="
                                + iterator.size() );

                        continue;
                    }

                    internalFetch( iterator );
                    dataCount++;

                }

                if( ( iterator == null ) && !service.isEndTable( table ) ) // end of table
                {
                    errorCode = 3;
                    trace.jtrace( "fetch()", "Wrong Data fetching table " + table + ": no end table" );

                }
            }
            else
            {
                errorCode = 3;

                trace.jtrace( "fetch()", "Wrong Data fetching table " + table + ": no start table" );

            }

            trace.jdata( "fetch()", "Number of items fetched={0}", dataCount );

            trace.jstop( "fetch()", "Ending to fetch usage data parameter" );

            return errorCode;

        }
        catch( IOException ioe )
        {
            // Only IOException is caught, so a non-numeric field escapes fetch as a runtime
            // exception.
            trace.error( ioe );
            return 2;

        }
    }


    private void internalFetch( ScpIterator iterator )
    {
        String currentLine;
        String userName = null;

        // User name
        if( this.service.traceUserDate() )
        {
            currentLine = iterator.next();
            userName = currentLine;
        }
        else
            // Not used
            iterator.next();

        // agtTransactionOid
        currentLine = iterator.next();

        long agtTransactionOid = Long.parseLong( currentLine );

        // Start time
        currentLine = iterator.next();
        // Start and end times are epoch milliseconds.
        Date startTime = new Date( Long.parseLong( currentLine ) );

        // End Time
        currentLine = iterator.next();
        Date endTime = new Date( Long.parseLong( currentLine ) );

        // componentOID
        currentLine = iterator.next();
        long componentOid = Long.parseLong( currentLine );

        // scopeID
        currentLine = iterator.next();
        String scopeOid = currentLine;

        // create the usageComp
        UsageCompBO usageComp = new UsageCompBO();

        usageComp.setAgtTransactionOid( agtTransactionOid );
        usageComp.setComponentOid( componentOid );
        usageComp.setScopeOid( scopeOid );
        usageComp.setUserName( userName );

        usageComp.setStartTime( startTime );
        usageComp.setEndTime( endTime );

        // Save it into the list
        cInfo.getUsageUpdateList().add( usageComp );

    }
}
