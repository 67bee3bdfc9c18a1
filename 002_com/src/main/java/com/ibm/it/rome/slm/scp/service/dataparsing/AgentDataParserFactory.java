package com.ibm.it.rome.slm.scp.service.dataparsing;

import com.ibm.it.rome.slm.admin.blservices.ComboInfo;
import com.ibm.it.rome.slm.scp.service.ComboServiceTMRServer;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.IOException;

public class AgentDataParserFactory {

    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Type codes read from the third header line; any other value yields no parser.
     */
    private final static int UPLOADINVENTORY=15;

    private static final int UPLOADMEASURE=16;

    private static final int UPLOADHIERARCHY=17;

    private final static int UPLOADUSAGE=18;

    private static final int UPLOADINVENTORY_NODATALOSS = 19;

    /**
     *
     * The Factory for all the processes that want to fetch agent data.
     * It returns an implementation of the  
     * com.ibm.it.rome.slm.scp.service.dataparsing.AgentDataParser interface,
     * chosen by the type header line (third header line received).
     * Returns null for an unknown type.
     * 
     * @param service
     * @param cInfo
     * @return the parser for the received type, or null
     */
    public static AgentDataParser getParser(
        ComboServiceTMRServer service, ComboInfo cInfo, String combovers
    ) throws SlmException {
	    // Any failure, including a non-numeric type line, is rethrown as SlmException with only
	    // the message kept.
	    try {
            // The three header lines are consumed in order before the body, so the parser starts
            // at the body.
            service.getLine(); // first header line, not used
           
            // additionalInfo second header line.
            String ai = service.getLine();
            // type header line
            int type = Integer.parseInt(service.getLine());
            return internalParser(type, service, cInfo, ai);
	    } catch (Exception e) {
		    throw new SlmException(e.getMessage());
	    }
    }

     /**
     *
     * The Factory for extra data for all the processes that want to fetch agent data.
     * It returns an implementation of the  
     * com.ibm.it.rome.slm.scp.service.dataparsing.AgentDataParser interface.
     * This implementation is defined only by the type.
     * It does NOT read the header lines.
     * 
     * @param service
     * @param cInfo
     * @return the parser for the given type, or null
     */
    public static AgentDataParser getParser(
        int type,
        ComboServiceTMRServer service, ComboInfo cInfo, String version
    ) throws IOException {
        return internalParser(type, service, cInfo, version);
    }
        

     static private AgentDataParser internalParser(
        int type,
        ComboServiceTMRServer service, ComboInfo cInfo, String additionalInfo
    ) throws IOException {
        AgentDataParser parser = null;
        // Every known type consumes one extra line before its parser is built; unknown types
        // consume nothing and return null.
        switch (type) {
        case UPLOADINVENTORY_NODATALOSS :
            // No break: falls through so type 19 builds the same inventory parser as type 15 after
            // skipping its extra line.
            service.getLine(); // extra line, not read here
        case UPLOADINVENTORY :
            parser =
                new AgentInventoryDataParser(service, cInfo);
            break;
        case UPLOADMEASURE :
            service.getLine(); // extra line, not read here
            parser = 
                new AgentMeasureDataParser(service, cInfo, additionalInfo);
            break;                    
        case UPLOADHIERARCHY :
            service.getLine(); // extra line, not read here
            parser = 
                new AgentHierarchyDataParser(
                    service,
                    cInfo,
                    additionalInfo);
            break;
        case UPLOADUSAGE :
            service.getLine(); // extra line, not read here
            parser = 
                new AgentUsageDataParser(service, cInfo);
                break;
        }
        return parser;
    }
}
