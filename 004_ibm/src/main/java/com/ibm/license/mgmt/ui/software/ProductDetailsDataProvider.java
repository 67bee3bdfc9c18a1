/*
 * Supplies the data for a report of one product's instances. fetchData has to run first: it parses
 * the "prodid" request parameter, builds and loads a ProductDetailsPanelBean, hands it any filter
 * and sort criteria found in the request, and asks it to retrieve rows 0 through
 * Integer.MAX_VALUE. getBeans then wraps that bean in a row cursor inside a ResultSet stored under
 * "productDetails", and adds the rendered filter expression under "filters". getParameters exposes
 * the product name. The bean, product name and locale fields carry state from fetchData into the
 * later calls, and stay null if fetchData has not run.
 */
package com.ibm.license.mgmt.ui.software;

import com.ibm.license.mgmt.access.MessageGenerator;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.report.IReportDataProvider;
import com.ibm.license.mgmt.ui.report.IRowCursor;
import com.ibm.license.mgmt.ui.report.ReportException;
import com.ibm.license.mgmt.ui.report.ReportSupport;
import com.ibm.license.mgmt.ui.report.ResultSet;
import com.ibm.ui.framework.ColumnDescriptor;
import com.ibm.ui.framework.ColumnFilterDescriptor;
import com.ibm.ui.framework.ColumnSortDescriptor;
import com.ibm.ui.framework.ItemDescriptor;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A Report Data Provider class responsible for preparing data and parameters for Product Details Report ITP.
 */
public class ProductDetailsDataProvider implements IReportDataProvider {

    static final String          COPYRIGHT               = Copyright.COPYRIGHT_2007;

    /**
     * Passed with the table id "productDetails" to every ReportSupport extraction, so request keys
     * are read in the scope of this report.
     */
    private static final String  REPORT_NAME             = "OfferingDetailsReport";

    private static final String  PARAM_KEY_PRODUCT_NAME  = "paramProductName";

    private ProductDetailsPanelBean productDetailsPanelBean;

    private String               productName;

    private Locale               locale;

    private static TraceHandler.TraceFeeder   tracer     = new TraceHandler.TraceFeeder(ProductDetailsDataProvider.class);

    private static MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(ProductDetailsDataProvider.class);

    /**
     * Loads the product instances selected by the request parameters.
     * @param params
     * @param locale
     * @throws ReportException
     */
    public void fetchData(Map<String, String> params, Locale locale) throws ReportException {

        tracer.entry("fetchData");

        this.locale = locale;

        String strProductId = params.get("prodid");

        // Integer.parseInt throws NumberFormatException when "prodid" is absent (null) or not
        // numeric. Nothing catches it here, so fetchData stops before any bean is built.
        int productId = Integer.parseInt(strProductId);
        
        productName = params.get("prdnam");

        productDetailsPanelBean = new ProductDetailsPanelBean(productId, this.productName, locale);

        productDetailsPanelBean.load();

        //        Extract optional filter parameters

        ColumnFilterDescriptor[] currentFilters = null;
        // A filter parsing failure is only traced and logged, and the report goes on with null
        // filters instead of failing.
        try {
            currentFilters = ReportSupport.extractTableFilterCriteria("productDetails", params, REPORT_NAME);
        } catch (ReportException e) {
            tracer.jerror("fetchData", e);
            feeder.log(e);
        }

        //        Extract optional sort parameters

        ColumnSortDescriptor[] currentSorters = null;
        // Sort parsing falls back to null in the same way. Both arrays are given to the bean
        // before row retrieval, because retrieval queries with whatever criteria the setters have
        // already converted.
        try {
            currentSorters = ReportSupport.extractTableSortCriteria("productDetails", params, REPORT_NAME);
        } catch (ReportException e) {
            tracer.jerror("fetchData", e);
            feeder.log(e);
        }

//        parse sorting criteria, if any, and pass them to the DB query
        productDetailsPanelBean.setTableProductInstancesSortCriteria(currentSorters);

//        parse filter criteria, if any, and pass them to the DB query
        productDetailsPanelBean.setTableProductInstancesFilterCriteria(currentFilters);

// set the bean so it gets the data
        productDetailsPanelBean.setTableProductInstancesRowsToBeRetrieved(0, Integer.MAX_VALUE);

        tracer.exit("fetchData");

    }

    public Map getBeans() {

        tracer.entry("getBeans");

        // The cursor reads from the bean on demand. Each getRowCount call runs a new filtered
        // count query, and fetchRow relies on the bean mapping the index modulo the page size.
        IRowCursor rowCursor = new IRowCursor() {
            public ItemDescriptor[] fetchRow(int rowIndex) {
                return productDetailsPanelBean.getTableProductInstancesRowAt(rowIndex);
            }

            public int getRowCount() {
                return productDetailsPanelBean.getTableProductInstancesFilteredRowCount();
            }
        };

        ResultSet resultSet = new ResultSet(rowCursor);

        HashMap beans = new HashMap();

        beans.put("productDetails", resultSet);

        // If extraction fails, filters stays null and no "filters" key is put into the map.
        String[][] filters = null;

        ColumnDescriptor[] columnStructure = productDetailsPanelBean.getTableProductInstancesRowStructure();

        ColumnFilterDescriptor[] filtersDescr = productDetailsPanelBean.getTableProductInstancesFilterCriteria();

        try {
            filters = ReportSupport
                    .extractFilterExpression("productDetails", columnStructure, filtersDescr, locale);

            beans.put("filters", filters);
        } catch (ReportException e) {
            tracer.jerror("fetchData", e);
            feeder.log(e);
        }

        tracer.exit("getBeans");

        return beans;
    }

    public java.util.Map getParameters() {

        //        prepare parameter values
        HashMap parameters = new HashMap();

        // The value is null when fetchData has not stored a product name, or when the request had
        // no "prdnam".
        parameters.put(PARAM_KEY_PRODUCT_NAME, productName);

        return parameters;
    }

    public String[] getRolesAllowed() {
        // Access to this report is limited to this single role name.
        return new String[] { new String("all_authenticated_lmt_users") };
    }
}
