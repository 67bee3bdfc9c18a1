package com.ibm.it.rome.slm.admin.report;

/**
 * Interface containing the tags used when exporting a query in xml format
 */
public interface XmlExportTags {

    /** Exported report file tags */
    // Root tag for itplm report
    public static final String IPLA_REPORT_ROOT_TAG = "itlm-report-data";
    // header tag
    public static final String HEADER_TAG = "header";
    // Root tag of header data
    public static final String AS_DATA_TAG = "itlm-as-data";
    // Version data tag
    public static final String TOOL_VERSION_TAG = "tool-version";
    // Catalog version
    public static final String CAT_VERSION_TAG = "catalog-version";
    // start of the report period
    public static final String REP_PERIOD_START_TAG = "tool-report-period-start";
    // end of the report period
    public static final String REP_PERIOD_END_TAG = "tool-report-period-end";
    // report generation time
    public static final String REP_GENERATION_TIME_TAG = "tool-report-generation-time";
    // Administration server id
    public static final String AS_ID_TAG = "itlm-as-id";
    // User name tag
    public static final String USER_TAG = "itlm-user";
    // Customer name
    public static final String CUSTOMER_NAME_TAG = "itlm-customer-name";
    // Products in file tag
    public static final String PRODUCTS_TAG = "products-in-file";
    // Z flag tag
    public static final String Z_FLAG_TAG = "z-flag";
    // D flag tag
    public static final String D_FLAG_TAG = "d-flag";
    // report accuracy tag
    public static final String CONFIDENCE_LEVEL_TAG = "report-confidence-level";
    // confidence level attr id
    public static final String CONFIDENCE_LEVEL_ATTR_ID = "value";
    // product tag
    public static final String PRODUCT_TAG = "product";
    // products' id tag
    public static final String PRODUCT_ID_ATTR_ID = "id";
    // product's name tag
    public static final String PRODUCT_NAME_ATTR_ID = "name";
    // product's license id tag
    public static final String PRODUCT_LICENSE_ID_ATTR_ID = "license-id";
    // Usage data tag
    public static final String USE_DATA_TAG = "use-data";
    // procured license tag
    public static final String PROCURED_LICENSE_TAG = "procured-license";
    // Capacity type tag
    public static final String LICENSE_CAPACITY_TYPE_ATTR_ID = "capacity-type";
    // License id tag
    public static final String LICENSE_ID_ATTR_ID = "license-id";
    // License name tag
    public static final String LICENSE_NAME_ATTR_ID = "name";
    // License quantity tag
    public static final String LICENSE_QUANTITY_ATTR_ID = "quantity";
    // License type tag
    public static final String LICENSE_TYPE_ATTR_ID = "type";
    // Product list tag
    public static final String PRODUCT_LIST_TAG = "product-list";
    // Peaks tag
    public static final String PEAKS_TAG = "peaks";
    // Peak tag
    public static final String PEAK_TAG = "peak";
    // Peak date
    public static final String PEAK_DATE_ATTR_ID = "date";
    // OOCoD data tag
    public static final String OOCOD_DATA_TAG = "oocod-data";
    // Node tag
    public static final String NODE_TAG = "node";
    // Node hardware serial id
    public static final String NODE_HW_SERIAL_ATTR_ID = "hw-serial";
    // Node base processors attribute id
    public static final String NODE_BASE_PROCESSORS_ATTR_ID = "base-processors";
    // Node report start date processors attribut id
    public static final String NODE_REPORT_START_PROCESSORS_ATTR_ID = "report-start-date-processors";
    // Node itlm tag attribute id
    public static final String NODE_ITLM_TAG_ATTR_ID = "itlm-tag";
    // Node hardware platform attr id
    public static final String NODE_HW_PLATFORM_ATTR_ID = "hw-platform";
    // Node processors change tag
    public static final String NODE_PROCESSORS_CHANGE_TAG = "processors-change";
    // Processors change date attr id
    public static final String NODE_PROCESSORS_CHANGE_DATE_ATTR_ID = "date";
    // Processors change processors attr id
    public static final String NODE_PROCESSORS_CHANGE_PROCESSORS_ATTR_ID = "processors";
    // Daily product tag
    public static final String DAILY_PRODUCT_LIST_TAG = "daily-product-list";
    // Daily products tag
    public static final String DAILY_PRODUCTS_TAG = "daily-products";
    // Daily product data
    public static final String DAILY_PRODUCT_DATA_TAG = "product";
    // Daily products date attr id
    public static final String DAILY_PRODUCTS_DATE_ATTR_ID = "date";

    // TAGS EXPORTED WITH XML
//    Root tag
    public static final String GRAPH_EXPORT_ROOT_TAG = "xmlExportRoot";
// Entries attribute tag (of the root)
    public static final String GRAPH_EXPORT_ENTRIES_ATTR_ID = "entries";
// Organization attribute tag (of the root)
    public static final String GRAPH_EXPORT_ORGANIZATION_ATTR_ID = "organization";
// Product name attribute tag (of the root)
    public static final String GRAPH_EXPORT_PRODUCT_ATTR_ID = "product-name";
// Event tag / Data tag
    public static final String GRAPH_EXPORT_EVENT_TAG = "xmlTagSample";
// Time tag / date tag
    public static final String GRAPH_EXPORT_TIME_TAG = "time";
// Value tag / Value tag
    public static final String GRAPH_EXPORT_VALUE_TAG = "value";
}
