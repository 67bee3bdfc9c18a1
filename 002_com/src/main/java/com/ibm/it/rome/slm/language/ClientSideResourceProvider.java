package com.ibm.it.rome.slm.language;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.export.DataTransformResourceProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Provides files required to show a report when it is exported at client side
 * (Batch Reports and IBM Use report).
 *
 */
public class ClientSideResourceProvider
    implements ClientSideResource {

    /**
     * Copyright notice.
     */
    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";


    /**
     * Single instance.
     */
    private static ClientSideResourceProvider instance = null;


    /**
     * XSL template identifiers used in the batch reports.
     */
    private static final String[] BATCH_REPORTS_XSL_TEMPLATE_IDS =
        new String[] {
            ClientSideResource.INSTALLS_BY_AGENT_MAIN_XSL_TEMPLATE_ID,
            ClientSideResource.INSTALLS_BY_PRODUCT_MAIN_XSL_TEMPLATE_ID,
            ClientSideResource.LICENSE_COMPLIANCE_MAIN_XSL_TEMPLATE_ID,
            ClientSideResource.LICENSE_USE_TREND_MAIN_XSL_TEMPLATE_ID,
            ClientSideResource.PRODUCT_USE_TREND_MAIN_XSL_TEMPLATE_ID,
            ClientSideResource.UNLICENSED_USE_MAIN_XSL_TEMPLATE_ID,
            ClientSideResource.USE_LEVEL_MAIN_XSL_TEMPLATE,
            ClientSideResource.REPORT_HEADER_TEMPLATE_ID,
            ClientSideResource.REPORT_MESSAGE_TEMPLATE_ID,
            ClientSideResource.LOCALE_FORMAT_TEMPLATE_ID
        };


    /**
     * XSL template identifiers used in the IBM product use report.
     */
    private static final String[] IBM_USE_REPORT_XSL_TEMPLATE_IDS =
        new String[] {
            ClientSideResource.IBM_USE_MAIN_XSL_TEMPLATE_ID,
            ClientSideResource.REPORT_HEADER_TEMPLATE_ID,
            ClientSideResource.REPORT_MESSAGE_TEMPLATE_ID,
            ClientSideResource.LOCALE_FORMAT_TEMPLATE_ID
        };


    /**
     * Images used in the batch reports.
     */
    private static final String[] BATCH_REPORTS_IMAGE_NAMES =
        new String[] {
            ClientSideResource.WHITE_TREE_NODE_IMG,
            ClientSideResource.RED_TREE_NODE_IMG,
            ClientSideResource.BLUE_TREE_NODE_IMG,
            ClientSideResource.TREE_BLANK_SPAGE_IMG,
            ClientSideResource.TREE_PARENT_CHILD_SEQUENT_CHILDREN_IMG,
            ClientSideResource.TREE_PARENT_CHILD_BRANCH_IMG,
            ClientSideResource.BACK_TO_TOP_IMG,
            ClientSideResource.MSG_BACKGROUND_IMG,
            ClientSideResource.WARNING_MSG_IMG,
            ClientSideResource.PRINT_IMG,
            ClientSideResource.TABLE_TOOLBAR_BACKGROUND_IMG,
            ClientSideResource.TABLE_TOOLBAR_BLANK_SPACE_IMG,
            ClientSideResource.TABLE_TOOLBAR_LEFT_BORDER_IMG,
            ClientSideResource.TABLE_TOOLBAR_RIGHT_BORDER_IMG,
            ClientSideResource.TABLE_TOOLBAR_TOP_BORDER_IMG,
            ClientSideResource.SEVERITY_HIGH_IMG,
            ClientSideResource.SEVERITY_MEDIUM_IMG,
            ClientSideResource.SEVERITY_LOW_IMG
        };


    /**
     * Images used in IBM product use report.
     */
    private static final String[] IBM_USE_REPORT_IMAGE_NAMES =
        new String[] {
            ClientSideResource.BACK_TO_TOP_IMG,
            ClientSideResource.MSG_BACKGROUND_IMG,
            ClientSideResource.INFORMATION_MSG_IMG,
            ClientSideResource.WARNING_MSG_IMG,
            ClientSideResource.PRINT_IMG,
            ClientSideResource.TABLE_TOOLBAR_BACKGROUND_IMG,
            ClientSideResource.TABLE_TOOLBAR_BLANK_SPACE_IMG,
            ClientSideResource.TABLE_TOOLBAR_LEFT_BORDER_IMG,
            ClientSideResource.TABLE_TOOLBAR_RIGHT_BORDER_IMG,
            ClientSideResource.TABLE_TOOLBAR_TOP_BORDER_IMG
        };


    /**
     * Resources directory name.
     */
    private static final String RESOURCE_DIR_NAME =
        DataTransformResourceProvider.getTransformResourcesClientDirName();


    /**
     * Debug access.
     */
    private TraceHandler.TraceFeeder tracer =
        new TraceHandler.TraceFeeder(getClass());



    /**
     * Private constructor.
     */
    private ClientSideResourceProvider() {
    }


    /**
     * Returns the single instance, creating it on first use.
     *
     * @return                      the single instance of this class
     */
    public static final ClientSideResourceProvider
       getInstance() {

        // The check and the assignment are not synchronized, so two threads calling this together
        // may each build an instance; the class keeps no per-instance state apart from its tracer,
        // so either one serves callers the same way.
        if (instance == null) {
            instance = new ClientSideResourceProvider();
        }
        return instance;
    }


    /**
     * Returns a File list containing files required by batch
     * reports (XSL stylesheets, images, cascading stylesheet, etc.).
     *
     * @param locale                Locale used by the let user request
     *                              the report
     * @return                      a File list containing the files needed by
     *                              a specified report
     * @throws CmnException         if an error occurs
     */
    public final List getBatchReportFiles(
        final Locale locale)

        throws CmnException {

        // The list is built in a fixed order: dictionary first, then the XSL templates, then the
        // images, then the library cascading stylesheet.
        tracer.entry("getBatchReportFiles");

        // IPLA Dictionary, Cascade stylesheet, Images, XSL
        final List files = new ArrayList(29);

        // IPLA Dictionary
        File f = new File(WebResourcesLocator.getInstance().
            getClientSideIPLADictionary(ClientSideResource.DICTIONARY_NAME,
            locale));
        // The dictionary path is resolved against the user's locale and falls back to the language
        // alone and then to en_US, so a File is always added even when no dictionary exists for
        // that locale.
        files.add(f);

        // Stylesheets related to batch reports
        for (int i = 0; i < BATCH_REPORTS_XSL_TEMPLATE_IDS.length; i++) {
            // Each template id must have an entry in the stylesheet locator properties, otherwise
            // an SlmException is thrown and no list is returned.
            f = new File(WebResourcesLocator.getInstance().
                getReportStylesheetPath(BATCH_REPORTS_XSL_TEMPLATE_IDS[i]));
            // With 10 template ids, 18 images, the dictionary and the cascading stylesheet, the
            // list holds 30 entries, one more than its initial capacity of 29; the ArrayList
            // simply grows.
            files.add(f);
        }

        // Images related to batch reports
        for (int i = 0; i < BATCH_REPORTS_IMAGE_NAMES.length; i++) {
            // Images are returned without an existence check, so a missing image file still ends
            // up in the list and is only traced.
            f = WebResourcesLocator.getInstance().
                getImage(BATCH_REPORTS_IMAGE_NAMES[i]);
            files.add(f);
        }

        // Library stylesheet
        f = WebResourcesLocator.getInstance().
            getCascadeStylesheet(ClientSideResource.CSS_LIBRARY_NAME);
        // The cascading stylesheet is added last and, like the images, is not checked for
        // existence.
        files.add(f);

        // The exit trace is reached only on success; when an exception is thrown the entry trace
        // has no matching exit.
        tracer.exit("getBatchReportFiles");

        // The returned list is a raw List of File objects; callers must cast each element.
        return files;
    }


    /**
     * Returns a File list containing files required by IBM product use report
     * (XSL stylesheets, images, cascading stylesheet, etc.).
     *
     * @param locale                Locale used by the let user request
     *                              the report
     * @return                      a File list containing the files needed by
     *                              a specified report
     * @throws CmnException         if an error occurs
     */
    public final List getIBMUseReportFiles(
        final Locale locale)

        throws CmnException {

        // Same order as the batch list: dictionary, XSL templates, images, library cascading
        // stylesheet.
        tracer.entry("getIBMUseReportFiles");

        // IPLA Dictionary, Cascade stylesheet, Images, XSL
        final List files = new ArrayList(14);

        // IPLA Dictionary
        File f = new File(WebResourcesLocator.getInstance().
            getClientSideIPLADictionary(ClientSideResource.DICTIONARY_NAME,
            locale));
        files.add(f);

        // Stylesheets related to the IBM use report
        for (int i = 0; i < IBM_USE_REPORT_XSL_TEMPLATE_IDS.length; i++) {
            f = new File(WebResourcesLocator.getInstance().
                getReportStylesheetPath(IBM_USE_REPORT_XSL_TEMPLATE_IDS[i]));
            // With 4 template ids, 10 images, the dictionary and the cascading stylesheet, the
            // list holds 16 entries against an initial capacity of 14.
            files.add(f);
        }

        // Images related to the IBM use report
        for (int i = 0; i < IBM_USE_REPORT_IMAGE_NAMES.length; i++) {
            f = WebResourcesLocator.getInstance().
                getImage(IBM_USE_REPORT_IMAGE_NAMES[i]);
            files.add(f);
        }

        // Library stylesheet
        f = WebResourcesLocator.getInstance().
            getCascadeStylesheet(ClientSideResource.CSS_LIBRARY_NAME);
        files.add(f);

        // The exit trace is reached only when no exception is thrown.
        tracer.exit("getIBMUseReportFiles");

        return files;
    }

}
