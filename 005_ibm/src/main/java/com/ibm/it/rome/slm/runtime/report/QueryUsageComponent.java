package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.runtime.license.LicenseReport;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

/**
 * Query that implements the search of components
 * in the usage reports
 */

public class QueryUsageComponent extends QueryJDBC {

    // Cached class references
    static Class componentDataClass;
    /**
     * Class references are cached in statics so each class is resolved by name once, during static
     * initialization.
     */
    static Class queryUsageComponentClass;

    // Specifies the related data object classes
    private static Class[] dataLevelTypes =
        // Specifies the ComponentData class (at level 0)
        new Class[] { componentDataClass != null ?
                          componentDataClass : (componentDataClass = loadClass("com.ibm.it.rome.slm.runtime.report.ComponentData"))
                    };

    // Create the trace
    private static TraceHandler.TraceFeeder trace =
        new TraceHandler.TraceFeeder(queryUsageComponentClass != null ?
                                         queryUsageComponentClass :
                                         (queryUsageComponentClass =
                                         loadClass("com.ibm.it.rome.slm.runtime.report.QueryUsageComponent"))
                                    );


    // Report processing class reference
    private static LicenseReport report = new LicenseReport();

    // Max list size to be used in query
    private static int maxComponents = Integer.parseInt(SlmSystem.getInstance().getProperty("maxReportIdListSize"));

    /*
        Input parameter variables
    */

    // Tree level
    private Integer treeLevel;


    // Component ID list
    private Long[] componentIDs;


    // Vendor ID list
    private Long[] vendorIDs;


    // Operating system list
    private String[] osNames;


    // Component name
    private String componentName;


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


    // List of used component IDs
    private Long[] usedIDs;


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

        // Only treeLevel is mandatory; every other filter stays null when absent.
        trace.entry("preFetchInputParameters");

        // Gets the tree level parameter
        treeLevel = (Integer) fetch(QueryParameterType.COMPONENT_TREE_LEVEL);
        if (treeLevel == null) {
            trace.log("Missing mandatory treeLevel parameter");
            trace.log(queryParameterMap.toString());
            throw new IllegalArgumentException("Invalid parameter");
        }

        // Gets the component ID list parameter
        componentIDs = (Long[]) fetch(QueryParameterType.COMPONENT_ID_LIST);

        // Gets the vendor list parameter
        vendorIDs = (Long[]) fetch(QueryParameterType.VENDOR_ID_LIST);

        // Gets the operating system list parameter
        osNames = (String[]) fetch(QueryParameterType.COMPONENT_OS_NAME_LIST);

        // Gets the component name parameter
        componentName = (String) fetch(QueryParameterType.COMPONENT_NAME);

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

        // Gets the IDs of the used components
        usedIDs = report.getUsedComponents(agentIDs, divisionIDs, agentName, userNames, userName, treeLevel);

        // If list is too large and there is no component in list, then report an error occurred
        if (usedIDs.length > maxComponents && componentIDs == null) {

            // Create list of parameters
            Object[] parameters = new Object[1];

            // Creates the parameter
            parameters[0] = "COMPONENT";

            // An explicit componentIDs list bypasses usedIDs in the statement, so the size limit
            // only applies when the used-ID list would go into it.
            trace.data("Query too complex: list size is {0}", usedIDs.length);
            throw new SlmException("CODDB2006E", null, parameters);

        }

        // Returning false when no component was used lets the caller skip building and running an
        // empty query.
        trace.exit("preFetchInputParameters");

        // Depending on the returned list, return true or false
        return usedIDs.length > 0 ? true : false;
    }


    /**
        Creates the query statement. Fills the query clauses using
        the member variables and creates the complete query statement
    */

    protected void createQueryStatement() {

        // When componentIDs is given it alone selects the rows, and the level, vendor, OS, name,
        // usage and LEVEL_ filters are all skipped.
        trace.entry("createQueryStatement");

        // Create the initial statement
        String initialSelection = "select ID from RTM.COMPONENT";

        // Builds the query clause depending on tree level
        String queryClause;

        // An explicit ID list takes priority over every other filter.
        if (componentIDs != null) {
            queryClause = and(initialSelection, "ID in (" + list(componentIDs) + ")");
        } else {

            queryClause = and(initialSelection, "TREE_LEVEL=" + treeLevel);

            // Adds vendor list clause if present
            if (vendorIDs != null) {
                queryClause = and(queryClause, "VENDOR_ID in (" + list(vendorIDs) + ")");
            }

            // Adds OS list clause if present
            if (osNames != null) {
                queryClause = and(queryClause, "upper(OS_NAME) in (" + list(upper(osNames)) + ")");
            }

            // Adds component name clause if present
            if (componentName != null) {
                // The name is a prefix match: "%" is appended, so "Data" matches "Database", and
                // the value passes through check before being quoted into the SQL.
                queryClause = and(queryClause, "upper(NAME) like upper('" + check(componentName) + "%')");
            }

            // Adds clause for used components
            queryClause = and(queryClause, "ID in (" + list(usedIDs) + ")");

            // Adds selection clause for levels <> 10
            queryClause = and(queryClause, "LEVEL_<>10");
        }

        // Adds the order by clause
        queryClause = queryClause + " order by NAME, VERSION";

        // Save the component query statement
        queryStatement = queryClause;
        // The full statement is traced, so the text seen in the trace is exactly what gets
        // executed.
        trace.data("Created query statement: {0}", queryClause);

        trace.exit("createQueryStatement");
    }


    /**
        Fills data fields of related objects.
        This implementation fills the queried object data
        items.
        @param data The data entity to fill
        @throws SlmException in case of invalid data retrieval
    */

    public void fillEntity(EntityData data) throws SlmException {

        // Usage figures are filled with the same agent, division and user filters used to pick the
        // components, so the rows and their totals agree.
        trace.entry("fillEntity");

        // Forces the fetch of the component data
        if (report.fillComponentData((ComponentData) data, agentIDs, divisionIDs, agentName, userNames, userName) == false) {
            // A false result from the fill is treated as a failure of the whole entity.
            throw new SlmException("CODDB2002E");
        }

        trace.exit("fillEntity");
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
        Appends a selection clause to a where clause
    */

    private String and(String clause, String selection) {

        return ReportUtility.appendClause(clause, selection);
    }

    /**
        Creates an "in" selection clause with a list of values
    */

    private String list(Object[] values) {

        return ReportUtility.createList(values);
    }

    /**
        Uppercases a String array
    */

    private String[] upper(String[] values) {

        return ReportUtility.upperCase(values);
    }

    /**
        Verifies that a string satisfies the valid SQL format
    */

    private String check(String value) {

        return ReportUtility.checkString(value);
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
