/*
 * Parses the measures table of an agent upload into MeasureInfo objects appended to the
 * ComboInfo's measure list. fetch checks the start marker, checks the token count of each row and
 * hands valid rows to fetchMeasureInfo, then checks the end marker. Agents below 2.3 send four
 * fields per row, without the info field; later agents send five. fetch returns 0 for success, 2
 * when any exception was caught and 3 for a malformed table.
 */
package com.ibm.it.rome.slm.scp.service.dataparsing;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.blservices.ComboInfo;
import com.ibm.it.rome.slm.admin.blservices.MeasureInfo;
import com.ibm.it.rome.slm.scp.service.ComboServiceTMRServer;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.Version;

import java.util.Date;

public class AgentMeasureDataParser implements AgentDataParser {

    public static final String COPYRIGHT =
    	"(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Row fields below 2.3: parameter id, name, value and last update.
     */
    private final int REQUIRED_FIELDS_DOWN_23 = 4;

    /**
     * From 2.3 onward an info field follows the value.
     */
    private final int REQUIRED_FIELDS = 5;
    
    private static final TraceHandler.TraceFeeder trace =
    	new TraceHandler.TraceFeeder(AgentMeasureDataParser.class);

    private ComboServiceTMRServer service = null;

    private ComboInfo cInfo = null;

    private String scpVersion;

    public AgentMeasureDataParser(ComboServiceTMRServer service, ComboInfo cInfo, String agentVersion) {
        super();
        this.service = service;
        this.cInfo = cInfo;
        this.scpVersion = agentVersion;
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.scp.service.dataparsing.AgentDataParser#fetch()
     */
    public int fetch() throws SlmException {
        String tableName = "measures";
        int retVal = 0;
        int iterations = 0;

        // True when Version.compareVersion ranks the agent version below 2.3. It decides both the
        // row size and whether the info field is read.
        boolean CompareVersion23IsMinor = (Version.compareVersion(
            scpVersion,
            "2.3"
        ) < 0) ? true : false;
        int requiredFields = REQUIRED_FIELDS;
        if (CompareVersion23IsMinor) {
            requiredFields = REQUIRED_FIELDS_DOWN_23;
        }

        try {
            trace.jtrace("fetch()", "Starting to fetch table {0}", tableName);
            // The table has to begin with a line that getLine returns as null and that
            // isStartTable accepts as the measures marker; otherwise the data is malformed (3).
            if ((service.getLine() != null) || (!service.isStartTable(tableName))
                 ) {
                retVal = 3;
                trace.jlog(
                    "fetch()",
                    "Wrong Data fetching table " + tableName + ": no start table"
                );
            } else { //start_table
                ScpIterator line = null;
                // The next row is read before retVal is tested, so a rejected row costs one extra
                // row before the loop stops.
                while (((line = service.getComplexLine()) != null)
                    && (retVal == 0)) {
                    // A wrong token count gives 3, for example five tokens from an agent below
                    // 2.3.
                    if ((line.size() != requiredFields)) {
                        retVal = 3;
                        trace.jlog(
                            "fetch()",
                            "Wrong Data fetching table " + tableName
                                + ": wrong number of tokens=" + line.size()
                        );
                    } else { //right tokens 
                        iterations++;
                        fetchMeasureInfo(line, CompareVersion23IsMinor);
                    }
                }
                // The end marker is checked only when the rows ran out. After a rejected row, line
                // is not null and the code 3 stands.
                if ((line == null) && (!service.isEndTable(tableName))) {
                    retVal = 3;
                    trace.jlog(
                        "fetch()",
                        "Wrong Data fetching table " + tableName
                            + ": no end table"
                    );
                }
            }
            trace.jdata("fetch()", "Number of items fetched={0}", iterations);
            trace.jtrace("fetch()", "End of the fetch table {0}", tableName);
        } catch (Exception ie) {
            trace.error(ie);
            // Any exception is caught, so a non-numeric id, value or date from fetchMeasureInfo
            // also gives 2.
            retVal = 2;
        }

        return retVal;
    }

    /**
     * Reads one validated row in wire order. Measures already added stay in the list when a later
     * row fails.
     */
    private void fetchMeasureInfo(ScpIterator line, boolean CompareVersion23IsMinor) {
        long parId = 0;
        MeasureInfo mi = null;
        parId = Long.parseLong(line.next());
        String name = line.next();
        int value = Integer.parseInt(line.next());
        String info = null;
        // info stays null for old-format rows.
        if (!CompareVersion23IsMinor) {
            info = line.next();
        }

        String dateTemp = line.next();
        // The last field is milliseconds since the epoch, so 1000 gives one second after it.
        Date last_update = new Date(Long.parseLong(dateTemp));
        mi = new MeasureInfo(parId, name, value, info, last_update);
        cInfo.getMeasureInfoList().add(mi);
        trace.jtrace("fetchMeasureInfo()", "Fetched : " + mi.toString());
    }

}
