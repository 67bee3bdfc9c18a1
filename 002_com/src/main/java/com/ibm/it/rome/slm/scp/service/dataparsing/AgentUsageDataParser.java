/*
 * Parses the offline_request table of an agent upload into UsageUploadInfo objects appended to the
 * ComboInfo's usage update list. fetch checks the start marker, passes each six-token row to
 * internalFetch and then checks the end marker. It returns 0 for success, 3 for a malformed table
 * and 2 for an IOException from the stream.
 */
package com.ibm.it.rome.slm.scp.service.dataparsing;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blservices.ComboInfo;
import com.ibm.it.rome.slm.admin.blservices.UsageUploadInfo;
import com.ibm.it.rome.slm.scp.service.ComboServiceTMRServer;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.IOException;
import java.util.Date;

public class AgentUsageDataParser implements AgentDataParser {

    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = 
        new TraceHandler.TraceFeeder(AgentUsageDataParser.class);

    private ComboServiceTMRServer service = null;

    private ComboInfo cInfo = null;

    /**
     * Constructor for AgentUsageDataParser.
     */
    public AgentUsageDataParser(ComboServiceTMRServer service, ComboInfo cInfo) {
        super();

        this.service = service;
        this.cInfo = cInfo;

    }

    /**
     * 
     * @see com.ibm.it.rome.slm.scp.service.dataparsing.AgentDataParser#fetch()
     */
    public int fetch() throws SlmException {
        String tableName = "offline_request";
        int retVal = 0;
        int iterations = 0;
        // Row fields in order: user name, request id, last update, last scan, component id and
        // reason.
        int REQUIRED_FIELDS = 6;
        try {
          // A table opens with a null line from getLine followed by an offline_request start
          // marker; anything else gives 3.
          if ((service.getLine() != null) || (!service.isStartTable(tableName)))
                {
                retVal = 3;
                trace.jtrace("fetch()", "Wrong Data fetching table " + tableName + ": no start table");
            } else { //start_table
                trace.jstart("fetch()", "Starting to fetch usage data parameter");
                ScpIterator line = null;
                // A row is read before retVal is tested, so a bad row costs one extra row. The
                // loop ends when getComplexLine returns null.
                while (((line = service.getComplexLine()) != null) && (retVal == 0)) {
                    if (line.size() == REQUIRED_FIELDS) {
                        internalFetch(line);
                        iterations++;
                    } else
                        {
                        retVal = 3;
                        trace.jtrace("fetch()", "Wrong Data fetching table " + tableName + ": wrong number of tokens=" + line.size());

                    }
                }
                // Checked only when the rows ran out; after a bad row the code 3 already stands.
                if ((line == null) && (!service.isEndTable(tableName)))
                    {
                    retVal = 3;
                    trace.jtrace("fetch()", "Wrong Data fetching table " + tableName + ": no end table");
                }
            }
            trace.jdata("fetch()", "Number of items fetched={0}", iterations);
            trace.jstop("fetch()", "Ending to fetch usage data parameter");
        } catch (IOException ie) {
            trace.error(ie);
            retVal = 2;
        }
        return retVal;
    }

    private void internalFetch(ScpIterator line) {
        long cfId = 0;
        long requestId = 0;
        Date lastScan = null, lastUpdate = null;
        String reason = null, userName = null;

        // The user name field is always consumed, but it is kept only when traceUserDate is true;
        // otherwise userName stays null.
        if (service.traceUserDate())
            userName = line.next();
        else
            line.next(); //skips the user name field
        requestId = Long.parseLong(line.next());
        String dateTemp = line.next();
        // Both dates are milliseconds since the epoch.
        lastUpdate = new Date(Long.parseLong(dateTemp));

        dateTemp = line.next();
        lastScan = new Date(Long.parseLong(dateTemp));

        cfId = Long.parseLong(line.next());
        reason = line.next();

        // The constructor takes the values in a different order from the row: request id,
        // component id, reason, user name, last update, last scan.
        cInfo.getUsageUpdateList().add(new UsageUploadInfo(requestId, cfId, reason, userName, lastUpdate, lastScan));
    }
}
