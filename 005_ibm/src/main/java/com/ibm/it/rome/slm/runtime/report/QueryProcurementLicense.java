package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.ComponentHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.List;

/**
 * Query that implements the search of licenses
 * in the Procurement report
 */

public class QueryProcurementLicense extends QueryJDBC {

    // Cached class references
    static Class licenseDataClass;
    /**
     * Class references are cached in statics so each class is resolved by name once, during static
     * initialization.
     */
    static Class queryProcurementLicenseClass;

    // Specifies the related data object classes (at level 0)
    private static Class[] dataLevelTypes =
        new Class[] { licenseDataClass != null ?
                          licenseDataClass : (licenseDataClass = loadClass("com.ibm.it.rome.slm.runtime.report.LicenseData"))
                    };

    // Create the trace
    private static TraceHandler.TraceFeeder trace =
        new TraceHandler.TraceFeeder(queryProcurementLicenseClass != null ?
                                         queryProcurementLicenseClass :
                                         (queryProcurementLicenseClass =
                                         loadClass("com.ibm.it.rome.slm.runtime.report.QueryProcurementLicense"))
                                    );


    /*
        Input parameter variables
    */

    // Component ID
    private Long componentID;


    // Target component IDs
    private Long[] targetIDs;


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

        // componentID is mandatory; it is the root of the sub tree whose licenses are listed.
        trace.entry("preFetchInputParameters");

        // Gets the component ID parameter
        componentID = (Long) fetch(QueryParameterType.COMPONENT_ID);
        // Without a component the statement cannot be built, so the call fails at once with the
        // parameter map written to the trace.
        if (componentID == null) {
            trace.log("Missing mandatory componentID parameter");
            trace.log(queryParameterMap.toString());
            throw new IllegalArgumentException("Invalid parameter");
        }

        // Gets the sub tree IDs
        loadTargetIDs();

        trace.exit("preFetchInputParameters");

        // Always true here; an empty hierarchy is not caught at this point and shows up as an
        // empty ID list in the statement.
        return true;
    }


    /**
        Creates the query statement. Fills the query clauses using
        the member variables and creates the complete query statement
    */

    protected void createQueryStatement() {

        // Licenses are matched against the whole sub tree in targetIDs, not just the selected
        // component, so licenses on descendants also appear.
        trace.entry("createQueryStatement");

        // Builds the statement with the order by clause
        String queryStatement = "select ID from RTM.LICENSE " +
                                "where ID in (select LICENSE_ID from RTM.LIC_COMP_REL " +
                                             "where COMPONENT_ID in (" + list(targetIDs) + ")) " +
                                "order by CAPACITY_TYPE";

        // Save the license query statement
        this.queryStatement = queryStatement;
        trace.data("Created query statement: {0}", queryStatement);

        trace.exit("createQueryStatement");
    }


    /**
        Gets the list of IDs of components rooted at the component with
        the identifier in input
    */

    private void loadTargetIDs() throws SlmException {

        // Reads run inside their own transaction, committed on success and rolled back on
        // SlmException before the exception is rethrown.
        trace.entry("loadTargetIDs");

        Transaction transaction = null;

        try {
            // Gets a new transaction
            transaction = new Transaction();

            // Get a new component handler
            ComponentHandler componentHandler = new ComponentHandler(transaction);

            // Gets the component complete hierarchy
            ResultIterator iterator = componentHandler.loadCompleteHierarchy(componentID);

            // Creates the array of IDs
            List idList = new ArrayList();

            // Process all the entities
            while (iterator.hasNext()) {

                // Gets the next entity
                Component entity = (Component) iterator.next();

                // Adds it to the list
                idList.add(new Long(entity.getID()));
            }

            // Fill the ID array
            targetIDs = new Long[idList.size()];

            // targetIDs is sized from the list, so it is empty rather than null when the hierarchy
            // yields no components.
            idList.toArray(targetIDs);

            // Close the iterator
            iterator.close();

            // Commit the transaction
            transaction.commit();
        }
        catch (SlmException e) {

            // Rollback the transaction
            if (transaction != null) {
                // The iterator is not closed on this path; only the transaction is rolled back.
                transaction.rollback();
            }

            throw e;
        }

        // Other runtime exceptions skip both the rollback and this exit trace.
        trace.exit("loadTargetIDs");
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
        Creates an "in" selection clause with a list of values
    */

    private String list(Object[] values) {

        return ReportUtility.createList(values);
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
