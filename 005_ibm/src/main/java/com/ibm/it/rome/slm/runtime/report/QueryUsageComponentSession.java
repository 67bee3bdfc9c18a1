package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.QueryMemory;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.runtime.license.LicenseReport;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Query that implements the search of usage sessions
 * in the usage reports, for the selected component
 */

public class QueryUsageComponentSession extends QueryMemory {

    // Cached class references
    static Class usageSessionDataClass;
    /**
     * Class references are cached in statics so each class is resolved by name once, during static
     * initialization.
     */
    static Class queryUsageComponentSessionClass;

    // Specifies the related data object classes
    private static Class[] dataLevelTypes =
        // Specifies the UsageSessionData class (at level 0)
        new Class[] { usageSessionDataClass != null ?
                          usageSessionDataClass : (usageSessionDataClass = loadClass("com.ibm.it.rome.slm.runtime.report.UsageSessionData"))
                    };

    // Create the trace
    private static TraceHandler.TraceFeeder trace =
        new TraceHandler.TraceFeeder(queryUsageComponentSessionClass != null ?
                                         queryUsageComponentSessionClass :
                                         (queryUsageComponentSessionClass =
                                         loadClass("com.ibm.it.rome.slm.runtime.report.QueryUsageComponentSession"))
                                    );


    // Report processing class reference
    private static LicenseReport report = new LicenseReport();

    /*
        Input parameter variables
    */

    // Component ID
    private Long componentID;


    // Agent ID list
    private Long[] agentIDs;


    // Division ID list
    private Long[] divisionIDs;


    // Agent name
    private String agentName;


    // User logon name
    private String userName;


    // User logon name list
    private String[] userNames;


    /**
        Gets the data levels that this query handles
        @return The array of data levels
    */

    public Class[] getDataLevelTypes() {

        // The same shared array is returned on every call, so callers must not modify its
        // elements.
        return dataLevelTypes;
    }


    /**
        Fetches the input parameters from the parameters map.
        Retrieves the parameters from the parameters map and
        fill the correspondent member variables.
    */

    protected boolean preFetchInputParameters() throws SlmException {

        // componentID is mandatory; agent, division and user filters are optional and passed
        // through as null when absent.
        trace.entry("preFetchInputParameters");

        // Gets the component ID parameter
        componentID = (Long) fetch(QueryParameterType.COMPONENT_ID);
        // Without a component no sessions can be selected, so the call fails at once with the
        // parameter map written to the trace.
        if (componentID == null) {
            trace.log("Missing mandatory componentID parameter");
            trace.log(queryParameterMap.toString());
            throw new IllegalArgumentException("Invalid parameter");
        }

        // Gets the agent ID list parameter
        agentIDs = (Long[]) fetch(QueryParameterType.AGENT_ID_LIST);

        // Gets the division ID list parameter
        divisionIDs = (Long[]) fetch(QueryParameterType.DIVISION_ID_LIST);

        // Gets the agent name parameter
        agentName = (String) fetch(QueryParameterType.AGENT_NAME);

        // Gets the user logon name parameter
        userName = (String) fetch(QueryParameterType.USER_LOGON_NAME);

        // Gets the user logon name list parameter
        userNames = (String[]) fetch(QueryParameterType.USER_LOGON_NAME_LIST);

        trace.exit("preFetchInputParameters");

        // Always true; an empty session list is left to getQueryListId to return.
        return true;
    }

    /**
        Gets the list of Usage Session IDs related to the
        component with the internal identifier in input,
        applying the filters on agents, divisions and users.
        @return The list of found IDs
        @throws SlmException in case of processing error
    */

    protected Long[] getQueryListId() throws SlmException {

        // Calls the report processing class method
        return report.getUsageSessionsByComponent(componentID, agentIDs, divisionIDs, agentName, userNames, userName);
    }


    //
    // Utility methods
    //

    /**
        Fetches a parameter from the map and returns
        the corresponding object
    */

    private Object fetch(Integer parameterType) {

        // Returns null when the parameter is not in the map.
        return queryParameterMap.get(parameterType);
    }

    /**
        Loads a class on demand
    */

    static Class loadClass(String className) {

        try {
            // A missing class becomes an Error rather than a checked exception.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
