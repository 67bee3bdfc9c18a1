package com.ibm.license.mgmt.ui.util;

import com.ibm.license.mgmt.common.filter.ArrayFilter;
import com.ibm.license.mgmt.common.filter.Filter;
import com.ibm.license.mgmt.common.filter.FiltersContainer;
import com.ibm.license.mgmt.common.filter.FixDateFilter;
import com.ibm.license.mgmt.common.filter.SortedColumn;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.ui.framework.ColumnDateFilterDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnNumberFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.ColumnStringFilterDescriptor;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Utility class for converting UI table filter criteria to DAO agreed ones.
 */
public class TablePagingHelper {

    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
        TablePagingHelper.class);

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    public static void convertTableFilterCriteria(FiltersContainer filtersCont,
        final ColumnFilterDescriptor[] filterCriteria, HashMap<String, String> columnNamesMapping) {

        // Delegates with no status mappings; with a null status column name no column matches, so
        // every string filter stays a plain text filter.
        convertTableFilterCriteria(filtersCont, filterCriteria, columnNamesMapping, null, null,
            null, null);
    }

    /**
     * Translates information about criteria to filter generic database retrievals coming
     * from table filtering.
     * 
     * @param filtersCont
     *            container for translated filters - gets cleared.
     * @param filterCriteria
     *            criteria received from table framework.
     * @param columnNamesMapping
     *            mapping between column names and database fields.
     * @param statusesWithNamesMapping
     *            mapping between status names and status ids.
     * @param statusColName
     *            statuses column name
     */
    public static void convertTableFilterCriteria(FiltersContainer filtersCont,
        final ColumnFilterDescriptor[] filterCriteria, HashMap<String, String> columnNamesMapping,
        HashMap<String, Integer> statusesWithNamesMapping, String statusColName) {

        tracer.entry("convertTableFilterCriteria");

        convertTableFilterCriteria(filtersCont, filterCriteria, columnNamesMapping,
            statusesWithNamesMapping, statusColName, null, null);

        tracer.exit("convertTableFilterCriteria");
    }

    /**
     * Translates information about criteria to filter generic database retrievals coming
     * from table filtering.
     * 
     * @param filtersCont
     *            container for translated filters - gets cleared.
     * @param filterCriteria
     *            criteria received from table framework.
     * @param columnNamesMapping
     *            mapping between column names and database fields.
     * @param statusesWithNamesMapping
     *            mapping between status names and status ids.
     * @param statusColName
     *            statuses column name
     * @param licenseStatusesWithNamesMapping
     *            mapping between status names and license status ids.
     * @param licStatusColName
     *            license statuses column name
     */
    public static void convertTableFilterCriteria(FiltersContainer filtersCont,
        final ColumnFilterDescriptor[] filterCriteria, HashMap<String, String> columnNamesMapping,
        HashMap<String, Integer> statusesWithNamesMapping, String statusColName,
        HashMap<String, Integer> licenseStatusesWithNamesMapping, String licStatusColName) {

        tracer.entry("convertTableFilterCriteria");

        // The container is cleared before the null check, so a null criteria array still wipes
        // filters set earlier.
        filtersCont.clearFilters();

        /*
         * if filter criteria are not set, controller is not interested in filtering data.
         */
        if (filterCriteria == null) {

            tracer.jdebug("convertTableFilterCriteria", "filter criteria not set");

            return;
        }

        /* adding filters. */
        for (ColumnFilterDescriptor currFilterDescriptor : filterCriteria) {

            tracer.jdebug("convertTableFilterCriteria", "adding new filter descriptor",
                currFilterDescriptor);

            /* mapping column name */
            String db_field = mapColumnName(currFilterDescriptor.getColumnName(), columnNamesMapping);

            if (currFilterDescriptor instanceof ColumnDateFilterDescriptor) {
                tracer.jtrace("convertTableFilterCriteria", "date filter descriptor");

                // Each date bound is optional; one descriptor can give a lower bound, an upper
                // bound, both, or none.
                if (((ColumnDateFilterDescriptor) currFilterDescriptor).getFirstDate() != null) {

                    Date fromDate = ((ColumnDateFilterDescriptor) currFilterDescriptor).getFirstDate()
                        .getTime();

                    filtersCont.addFilter(new FixDateFilter(db_field, ">=",
                        fromDate));
                }

                if (((ColumnDateFilterDescriptor) currFilterDescriptor).getLastDate() != null) {

                    Date toDate = ((ColumnDateFilterDescriptor) currFilterDescriptor).getLastDate()
                        .getTime();

                    filtersCont.addFilter(new FixDateFilter(db_field, "<=",
                        toDate));
                }
            }
            else if (currFilterDescriptor instanceof ColumnStringFilterDescriptor) {
                tracer.jtrace("convertTableFilterCriteria", "string filter descriptor");

                String filteredText = ((ColumnStringFilterDescriptor) currFilterDescriptor)
                    .getText();
                boolean isCaseSensitive = ((ColumnStringFilterDescriptor) currFilterDescriptor)
                    .isMatchCase();
                // Unknown match locations fall back to a contains match.
                String conditionExpression = matchStringFilterCondition(((ColumnStringFilterDescriptor) currFilterDescriptor)
                    .getMatchLocation());

                /* set when a status column was filtered and translated to ids. */
                boolean isStatusColumn = false;

                /*
                 *checking if the filtering is performed by the
                 * status column.
                 */
                if (currFilterDescriptor.getColumnName() != null
                    && currFilterDescriptor.getColumnName().equals(statusColName)) {
                    isStatusColumn = true;
                    tracer.jtrace("convertTableFilterCriteria", " filtering by status column");
                    Integer[] statusesIds = translateStatusText(filteredText, isCaseSensitive,
                        conditionExpression, statusesWithNamesMapping);

                    /* checking the size of the array - can be different. */
                    if (1 == statusesIds.length) {
                        filtersCont.addFilter(new Filter(db_field, "=",
                            statusesIds[0]));
                    }
                    else if (1 < statusesIds.length) {
                        filtersCont.addFilter(new ArrayFilter(db_field, "IN",
                            statusesIds));
                    }
                    else {
                        /*
                         * situation when status name was not found, error log is sufficient.
                         */
                        filtersCont.addFilter(new Filter(db_field, "=",
                            Integer.MIN_VALUE));
                        tracer.jlog("convertTableFilterCriteria", "status Id not found for the name: "
                            + filteredText);
                    }                        
                }

                /*
                 *checking if the filtering is performed by the
                 * license status column.
                 */
                if (currFilterDescriptor.getColumnName() != null
                    && currFilterDescriptor.getColumnName().equals(licStatusColName)) {
                    isStatusColumn = true;
                    tracer.jtrace("convertTableFilterCriteria", " filtering by status column");
                    Integer[] statusesIds = translateStatusText(filteredText, isCaseSensitive,
                        conditionExpression, licenseStatusesWithNamesMapping);

                    /* checking the size of the array - can be different. */
                    if (1 == statusesIds.length) {
                        filtersCont.addFilter(new Filter(db_field, "=",
                            statusesIds[0]));
                    }
                    else if (1 < statusesIds.length) {
                        filtersCont.addFilter(new ArrayFilter(db_field, "IN",
                            statusesIds));
                    }
                    else {
                        /*
                         * situation when status name was not found, error log is sufficient.
                         */
                        filtersCont.addFilter(new Filter(db_field, "=",
                            Integer.MIN_VALUE));
                        tracer.jlog("convertTableFilterCriteria", "status Id not found for the name: "
                            + filteredText);
                    }                        
                }

                // Plain text filtering is skipped once a column was translated to ids, since the
                // text is a display name, not a stored value.
                if (!isStatusColumn) {
                    filtersCont.addFilter(new Filter(db_field, conditionExpression,
                        filteredText, isCaseSensitive));
                }
            }
            else if (currFilterDescriptor instanceof ColumnNumberFilterDescriptor) {
                tracer.jtrace("convertTableFilterCriteria", "number filter descriptor");

                ColumnNumberFilterDescriptor currNumberFilterDescriptor = (ColumnNumberFilterDescriptor) currFilterDescriptor;

                double firstFilteredNumber = currNumberFilterDescriptor.getFirstNumber();

                /* by default first filter is not being set. */
                if ((-1 != firstFilteredNumber)
                    || (0 != currNumberFilterDescriptor.getFirstOperator() && -1 != currNumberFilterDescriptor.getFirstOperator())) {

                    filtersCont.addFilter(new Filter(db_field, matchNumberFilterExpression(
                        currNumberFilterDescriptor.getFirstOperator(),
                        currNumberFilterDescriptor.isInclusive()), Long
                        .valueOf(Math.round(firstFilteredNumber))));

                }

                double lastFilteredNumber = ((ColumnNumberFilterDescriptor) currFilterDescriptor)
                    .getLastNumber();

                /* by default last filter is not being set. */
                if ((-1 != lastFilteredNumber)
                    || (4 != currNumberFilterDescriptor.getLastOperator() && -1 != currNumberFilterDescriptor.getLastOperator())) {

                    filtersCont.addFilter(new Filter(db_field, matchNumberFilterExpression(
                        currNumberFilterDescriptor.getLastOperator(),
                        currNumberFilterDescriptor.isInclusive()), Long
                        .valueOf(Math.round(lastFilteredNumber))));

                }

            }
            else if (currFilterDescriptor instanceof ColumnDoubleFilterDescriptor) {
                tracer.jtrace("convertTableFilterCriteria", "double filter descriptor");
                ColumnNumberFilterDescriptor currNumberFilterDescriptor = ((ColumnDoubleFilterDescriptor) currFilterDescriptor).getNumberDescriptor();

                // The value is rounded to two decimals before comparison, e.g. 12.345 becomes
                // 12.35 and 12.344 becomes 12.34.
                double firstFilteredNumber = (Math
                    .round(currNumberFilterDescriptor.getFirstNumber() * 100))
                    / (double) 100;
                /* by default first filter is not being set. */
                if (-1 != firstFilteredNumber
                    || (0 != currNumberFilterDescriptor.getFirstOperator() && -1 != currNumberFilterDescriptor.getFirstOperator())) {

                    filtersCont.addFilter(new Filter(db_field, matchNumberFilterExpression(
                        currNumberFilterDescriptor.getFirstOperator(),
                        currNumberFilterDescriptor.isInclusive()), new Double(firstFilteredNumber)));
                }

                double lastFilteredNumber = (Math
                    .round(currNumberFilterDescriptor.getLastNumber() * 100))
                    / (double) 100;
                /* by default last filter is not being set. */
                if (-1 != lastFilteredNumber
                    || (4 != currNumberFilterDescriptor.getLastOperator() && -1 != currNumberFilterDescriptor.getLastOperator())) {

                    filtersCont.addFilter(new Filter(db_field, matchNumberFilterExpression(
                        currNumberFilterDescriptor.getLastOperator(),
                        currNumberFilterDescriptor.isInclusive()), new Double(lastFilteredNumber)));
                }
            }
            else {
                // Unrecognised descriptors are traced and ignored, so they do not narrow the
                // results.
                tracer.jlog("convertTableFilterCriteria()",
                    "Filter descriptor type was not recognized");
            }
        }

        tracer.exit("convertTableFilterCriteria");
    }

    /**
     * Translates information about table sorting criteria to data retrieval methods.
     * 
     * @param filtersCont
     *            container for translated sorted columns - gets cleared.
     * @param sortCriteria
     *            criteria received from table framework.
     */
    public static void convertTableSortCriteria(FiltersContainer filtersCont,
        final ColumnSortDescriptor[] sortCriteria, HashMap<String, String> columnNamesMapping) {

        tracer.entry("convertTableSortCriteria");

        tracer.jtrace("convertTableSortCriteria",
            "Translating UI table sort criteria into DB friendly filters.");

        // Sorted columns are cleared even when no criteria are passed, so a null array leaves the
        // result unsorted.
        filtersCont.clearSortedColumns();

        if (sortCriteria != null) {

            /* adding sorted columns. */
            for (int i = 0; i < sortCriteria.length; ++i) {
                tracer.jdebug("convertTableSortCriteria", "adding new sort descriptor",
                    sortCriteria[i]);

                String orderSpecifier = (sortCriteria[i].isAscending()) ? "ASC" : "DESC";

                String db_field = mapColumnName(sortCriteria[i].getColumnName(), columnNamesMapping);

                // Columns are added in array order, which sets sort precedence.
                filtersCont.addSortedColumn(new SortedColumn(db_field, orderSpecifier));
            }
        }
        else {
            tracer.jlog("convertTableSortCriteria", "sort criteria not set");
        }

        tracer.exit("convertTableSortCriteria");
    }

    /**
     * Performs validation and retrieval of UI tables columns and it's DAO counterparts.
     * 
     * @param tableFieldName
     *            name of the field in the table.
     * @param columnsMapping
     *            column mapping to look at.
     * @return DAO column name, or an empty string if column name not found.
     */
    private static String mapColumnName(String tableFieldName, HashMap<String, String> columnsMapping) {

        // Null columnsMapping throws NullPointerException; a missing key returns an empty name
        // rather than failing.
        if (columnsMapping.containsKey(tableFieldName)) {
            return columnsMapping.get(tableFieldName);
        }
        else {

            /*
             * such a thing may indicate internal problem - maybe table is set
             * incorrect by the UI side. Normally should not happen.
             */
            tracer
                .jerror("mapColumnName", new NullPointerException("column not found: "
                            + tableFieldName));
            return "";
        }
    }

    /**
     * Helper method to restore expression even of two comparators.
     */
    private static String matchNumberFilterExpression(int operator, boolean isInclusive) {
        // Operators 2 and 3 ignore inclusiveness; 1 and 5 are the lower and upper comparisons.
        if (2 == operator) {
            return "=";
        }
        else if (3 == operator) {
            return "<>";
        }
        else if (1 == operator) {
            return (isInclusive) ? (">=") : (">");
        }
        else if (5 == operator) {
            return (isInclusive) ? ("<=") : ("<");
        }
        else {

            /*
             * should no where be called with the same places as NONE FILTER.
             */
            tracer
                .jerror(
                    "matchNumberFilterExpression",
                    new Throwable(
                        "Unknown filter type recieved from UI  framework. Setting to default filter. Internal error!"));
            // Any other operator, including the 0 and 4 unset codes, falls back to equality after
            // an error trace.
            return "=";
        }
    }

    /**
     * Helper method to match filter condition.
     * @param matchLocation kind of match
     * @return filter condition name
     */
    private static String matchStringFilterCondition(int matchLocation) {
        // Returned names must match the strings translateStatusText tests for, or status lookups
        // never match.
        if (matchLocation == 0) {
            return "strContains";
        }
        else if (matchLocation == 1) {
            return "strStartsWith";
        }
        else if (matchLocation == 2) {
            return "strEndsWith";
        }
        else {
            /*
             * should no where be called with the same places as NONE FILTER.
             */
            tracer
                .jerror(
                    "matchStringFilterExpression",
                    new Throwable(
                        "Unknown filter type recieved from UI  framework. Setting to default filter. Internal error!"));
            return "strContains";
        }
    }

    /**
     * Method that returns status ids for status names passed. It can find all
     * statuses that starts with or ends with or contains a certain string.
     * @param statusNameValue value of the status name.
     * @param isCaseSentitive case sensitivity
     * @param filterCondition filter condition.
     * @param allStatuses statuses map
     * @return status ids found for a given status name string.
     */
    private static Integer[] translateStatusText(String statusNameValue, boolean isCaseSentitive,
        String filterCondition, HashMap<String, Integer> allStatuses) {

        tracer
            .jtrace("translateStatusSearch()",
                "Trying to translate filtering status name criteria to status id to perform status filtering on BL side.");

        // Ids follow HashMap key order, which is unspecified, so IN lists may vary in order.
        ArrayList<Integer> resultStatusIds = new ArrayList();

        boolean isFound = false;

        /*
         * iterating through all possible statuses to match the value - parameter
         * with statuses.
         */
        for (String currStatusName : allStatuses.keySet()) {
            // A result is set per status, so an unknown condition keeps the previous status's
            // result and may add unrelated ids.
            if (isCaseSentitive) {
                if (filterCondition.equalsIgnoreCase("strStartsWith")) {
                    isFound = currStatusName.startsWith(statusNameValue);
                }
                else if (filterCondition.equalsIgnoreCase("strEndsWith")) {
                    isFound = currStatusName.endsWith(statusNameValue);
                }
                else if (filterCondition.equalsIgnoreCase("strContains")) {
                    // The equals test adds nothing, since indexOf already finds an equal string at
                    // position 0.
                    isFound = ((currStatusName.indexOf(statusNameValue) > -1 || currStatusName
                        .equals(statusNameValue)));
                }
            }
            else {
                // Case-insensitive matching upper-cases both sides with the default locale.
                String upperCaseCurrStatusName = currStatusName.toUpperCase();
                String upperCaseStatusNameValue = statusNameValue.toUpperCase();
                if (filterCondition.equalsIgnoreCase("strStartsWith")) {
                    isFound = upperCaseCurrStatusName.startsWith(upperCaseStatusNameValue);
                }
                else if (filterCondition.equalsIgnoreCase("strEndsWith")) {
                    isFound = upperCaseCurrStatusName.endsWith(upperCaseStatusNameValue);
                }
                else if (filterCondition.equalsIgnoreCase("strContains")) {
                    isFound = ((upperCaseCurrStatusName.indexOf(upperCaseStatusNameValue) > -1) || upperCaseCurrStatusName
                        .equalsIgnoreCase(upperCaseStatusNameValue));
                }
            }

            /* matching conditions. */
            if (isFound) {
                tracer.jtrace("translateStatusSearch", "selected status id has been found");
                resultStatusIds.add(allStatuses.get(currStatusName));
            }
        }

        // An empty result is traced but still returned, and the caller turns it into a filter that
        // matches nothing.
        if (0 == resultStatusIds.size()) {
            tracer
                .jerror(
                    "translateStatusSearch",
                    new Throwable(
                        "Cannot match filter criteria match location recieved from UI. Internal error!"));
        }
        else {
            tracer.jdebug("translateStatusSearch", "statuses successfully found");
        }

        Integer[] statusIds = new Integer[resultStatusIds.size()];
        for (int i = 0; i < resultStatusIds.size(); ++i) {
            statusIds[i] = resultStatusIds.get(i);
        }

        return statusIds;
    }

}
