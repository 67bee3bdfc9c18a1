package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Query that implements the search of components
 * in the Procurement report
 */

public class QueryProcurementComponent extends QueryJDBC {

    // Cached class references
    static Class componentDataClass;
    /**
     * Class references are cached in statics so each class is resolved by name once, on first use
     * during static initialization; later reads reuse the cached value.
     */
    static Class queryProcurementComponentClass;

    // Specifies the related data object classes
    private static Class[] dataLevelTypes =
        // Specifies the ComponentData class (at level 0)
        new Class[] { componentDataClass != null ?
                          componentDataClass : (componentDataClass = loadClass("com.ibm.it.rome.slm.runtime.report.ComponentData"))
                    };

    // Create the trace
    private static TraceHandler.TraceFeeder trace =
        new TraceHandler.TraceFeeder(queryProcurementComponentClass != null ?
                                         queryProcurementComponentClass :
                                         (queryProcurementComponentClass =
                                         loadClass("com.ibm.it.rome.slm.runtime.report.QueryProcurementComponent"))
                                    );


    /*
        Input parameter variables
    */

    // tree level
    private Integer treeLevel;

    // vendor list
    private Long[] vendorIDs;

    // operating system list
    private String[] osNames;

    // component name
    private String componentName;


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

        // Only treeLevel is mandatory; vendor, OS and name filters stay null when absent, and a
        // null filter adds no clause to the statement.
        trace.entry("preFetchInputParameters");

        // Gets the tree level parameter
        treeLevel = (Integer) fetch(QueryParameterType.COMPONENT_TREE_LEVEL);
        // Without a tree level the statement cannot be built, so the call fails at once with the
        // parameter map written to the trace.
        if (treeLevel == null) {
            trace.log("Missing mandatory treeLevel parameter");
            trace.log(queryParameterMap.toString());
            throw new IllegalArgumentException("Invalid parameter");
        }

        // Gets the vendor list parameter
        vendorIDs = (Long[]) fetch(QueryParameterType.VENDOR_ID_LIST);

        // Gets the operating system list parameter
        osNames = (String[]) fetch(QueryParameterType.COMPONENT_OS_NAME_LIST);

        // Gets the component name parameter
        componentName = (String) fetch(QueryParameterType.COMPONENT_NAME);

        trace.exit("preFetchInputParameters");

        // Always true here, so the query always goes on to build and run its statement.
        return true;
    }


    /**
        Creates the query statement. Fills the query clauses using
        the member variables and creates the complete query statement
    */

    protected void createQueryStatement() {

        // Only levels 1, 2 and 3 get a licensed subquery; any other level leaves componentSubquery
        // empty, producing "ID in ()" in the final statement.
        trace.entry("createQueryStatement");

        // This is the subquery that gets the list of components
        // that have at least a license
        String componentSubquery = new String();

        // Depending on the level of the selected component
        // gets the corresponding subquery definition
        if (treeLevel.intValue() == 3) {
            // A release counts as licensed when it, its version or its product has a license, so
            // the subquery looks both at the release and up the hierarchy.
            componentSubquery = licensedReleases();
        } else if (treeLevel.intValue() == 2) {
            // A version counts as licensed through its own license, a license on one of its
            // releases, or a license on its parent product.
            componentSubquery = licensedVersions();
        } else if (treeLevel.intValue() == 1) {
            // A product counts as licensed through its own license or a license on any version or
            // release beneath it.
            componentSubquery = licensedProducts();
        }

        // Create the initial statement
        String initialSelection = "select ID from RTM.COMPONENT";

        // Builds the query clause depending on tree level
        String queryClause = and(initialSelection, "TREE_LEVEL=" + treeLevel);

        // Adds vendor list clause if present
        if (vendorIDs != null) {
            // Filters are ANDed together, so each filter given narrows the result further.
            queryClause = and(queryClause, "VENDOR_ID in (" + list(vendorIDs) + ")");
        }

        // Adds OS list clause if present
        if (osNames != null) {
            // Both the column and the supplied names are uppercased, so OS matching ignores case.
            queryClause = and(queryClause, "upper(OS_NAME) in (" + list(upper(osNames)) + ")");
        }

        // Adds component name clause if present
        if (componentName != null) {
            // The name is a prefix match: "%" is appended, so "Data" matches "Database" and
            // "DataStage", and the value passes through check before being quoted into the SQL.
            queryClause = and(queryClause, "upper(NAME) like upper('" + check(componentName) + "%')");
        }

        // Adds clause for licensed components
        queryClause = and(queryClause, "ID in (" + componentSubquery + ")");

        // Adds selection clause for levels <> 10
        queryClause = and(queryClause, "LEVEL_<>10");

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
        Creates a subquery that selects components
        having at least a license and whose tree level
        is 1.

        @return The subquery definition
    */

    private static String licensedProducts() {

        // Get the ID lists for components at level 1
        String licensedProducts = licensedComponents(1);

        // Get the ID list for the components at level 2
        String licensedVersions = licensedComponents(2);

        // Get the ID list for the components at level 3
        String licensedReleases = licensedComponents(3);

        // Create the subquery definition
        String subQuery = "select ID from RTM.COMPONENT " +
                          "where ID in (" + licensedProducts + ")" +
                          " or ID in (" + "select COMPONENT_ID as ID " +
                                          "from RTM.COMPONENT " +
                                          "where ID in (" + licensedVersions + "))" +
                          " or ID in (" + "select C2.COMPONENT_ID as ID " +
                                          "from RTM.COMPONENT C1, RTM.COMPONENT C2 " +
                                          "where C1.COMPONENT_ID=C2.ID" +
                                          " and C1.ID in (" + licensedReleases + "))";

        // The third branch joins each licensed release (C1) to its version (C2) and returns that
        // version's parent, lifting release licenses two levels up to the product.
        return subQuery;
    }

    /**
        Creates a subquery that selects components
        having at least a license and whose tree level
        is 2.

        @return The subquery definition
    */

    private static String licensedVersions() {

        // Get the ID lists for components at level 1
        String licensedProducts = licensedComponents(1);

        // Get the ID list for the components at level 2
        String licensedVersions = licensedComponents(2);

        // Get the ID list for the components at level 3
        String licensedReleases = licensedComponents(3);

        // Create the subquery definition
        String subQuery = "select ID from RTM.COMPONENT " +
                          "where ID in (" + licensedVersions + ")" +
                          " or ID in (" + "select COMPONENT_ID as ID " +
                                          "from RTM.COMPONENT " +
                                          "where ID in (" + licensedReleases + "))" +
                          " or ID in (" + "select ID as ID " +
                                          "from RTM.COMPONENT " +
                                          "where COMPONENT_ID in (" + licensedProducts + "))";

        // The first two branches look downward or at the same level; the third selects versions
        // whose parent product is licensed, so product licenses also cover their versions.
        return subQuery;
    }

    /**
        Creates a subquery that selects components
        having at least a license and whose tree level
        is 3.

        @return The subquery definition
    */

    private static String licensedReleases() {

        // Get the ID lists for components at level 1
        String licensedProducts = licensedComponents(1);

        // Get the ID list for the components at level 2
        String licensedVersions = licensedComponents(2);

        // Get the ID list for the components at level 3
        String licensedReleases = licensedComponents(3);

        // Create the subquery definition
        String subQuery = "select ID from RTM.COMPONENT " +
                          "where ID in (" + licensedReleases + ")" +
                          " or ID in (" + "select ID as ID " +
                                          "from RTM.COMPONENT " +
                                          "where COMPONENT_ID in (" + licensedVersions + "))" +
                          " or ID in (" + "select C1.ID as ID " +
                                          "from RTM.COMPONENT C1, RTM.COMPONENT C2 " +
                                          "where C1.COMPONENT_ID=C2.ID" +
                                          " and C2.COMPONENT_ID in (" + licensedProducts + "))";

        // The third branch selects releases whose version's parent is a licensed product, so a
        // product license reaches down two levels to its releases.
        return subQuery;
    }

    /**
        Creates a selection that extracts the list of IDs of components
        owner to some license.

        @param treeLevel The tree level of the selected components

        @return The subquery definition
    */

    private static String licensedComponents(int treeLevel) {

        // Creates the statement that extracts the components
        return "select LC.COMPONENT_ID as ID " +
               "from RTM.COMPONENT C, RTM.LIC_COMP_REL LC " +
               "where C.ID=LC.COMPONENT_ID and C.TREE_LEVEL=" + treeLevel;
    }


    //
    // Utility methods
    //

    /**
        Fetches a parameter from the map and returns
        the corresponding object
    */

    private Object fetch(Integer parameterType) {

        // Returns null when the parameter is not in the map, which callers read as "filter not
        // given".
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
            // A missing class becomes an Error rather than a checked exception, so a failure
            // during static initialization stops the class from loading.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
