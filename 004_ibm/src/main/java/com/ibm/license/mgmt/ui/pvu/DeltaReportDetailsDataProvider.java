package com.ibm.license.mgmt.ui.pvu;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.MessageFormat;
import com.ibm.icu.util.TimeZone;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IReportService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AuditReportStatusBean;
import com.ibm.license.mgmt.service.beans.ReportDeltaDetailsProductBean;
import com.ibm.license.mgmt.ui.report.IReportDataProvider;
import com.ibm.license.mgmt.ui.report.ReportException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * This class is a data provider for Delta Report Details BIRT report.
 */
public class DeltaReportDetailsDataProvider implements IReportDataProvider {

    /**
     * copyright statement
     */
    final static String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private static final String REPORT_NAME = "AuditReportDeltaDetails";

	String BUNDLE_NAME = "com.ibm.license.mgmt.ui.pvu." + REPORT_NAME;

    // the name of the product bean element used in the datasets declaration
	private static final String PRODUCT_BEAN_NAME = "product";

	// the name of the report title parameter passed to the report settings
	private static final String PARAM_TITLE = "paramTitle";

	// the name of the report compared parameter passed to the report settings
    private static final String PARAM_REPORT_COMPARED = "paramComparedTo";

	/**
	 * report title label with localized placeholders for dates
	 */
	private static final String REPORT_TITLE = "BIRT.Title.TEXT";

	/**
	 * report compared to label with localized placeholders for dates
	 */
    private static final String REPORT_COMPARED_TO = "BIRT.2dates.TEXT";
    
	/**
	 * trace tool
	 */
    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
            DeltaReportDetailsDataProvider.class);

    /**
     * product report data bean
     */
    private ReportDeltaDetailsProductBean product;
    
    /**
     * title of the report
     */
    private String title;
    
    /**
     * compared to string
     */
    private String reportCompared;
    
	/**
	 * Bundle fot the report
	 */
	private ResourceBundle bundle;

    /**
     * Constructor.
     */
    public DeltaReportDetailsDataProvider() {

    }

    /**
     * @see com.ibm.license.mgmt.ui.report.IReportDataProvider#fetchData(java.util.Map,
     *      java.util.Locale)
     */
    public void fetchData(Map<String, String> parameters, Locale locale)
            throws ReportException {
		tracer.entry("fetchData");
		String rptIdParam = parameters.get("rptid");
		// Both rptid and prodid are required; either one missing yields the same CODUI7005E error.
		if (rptIdParam == null) {
			tracer
				.jerror(
					"fetchData",
					new Throwable(
						"Retrieving report parameter: rptid failed for report "
							+ REPORT_NAME));
			throw new ReportException(
				"CODUI7005E",
				null);
		}

		String prodIdParam = parameters.get("prodid");
		if (prodIdParam == null) {
			tracer
				.jerror(
					"fetchData",
					new Throwable(
						"Retrieving report parameter: prodid failed for report "
							+ REPORT_NAME));
			throw new ReportException(
				"CODUI7005E",
				null);
		}

		// The bundle must be loaded before constructLabelWithDates runs, since that method reads
		// labels from it.
		bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
		try {
			// parse the parameters of the deta report.
			long rptId = Long.parseLong(rptIdParam);
			// Both IDs must parse as longs; a parse failure is reported as CODUI7005E, not as a
			// service error.
			long prodId = Long.parseLong(prodIdParam);

			IReportService reportService = ServiceFactory.getReportService();

			// construct the report title and report compared strings
			AuditReportStatusBean firstReport =
				reportService.getAuditReportById(rptId);
			title = constructLabelWithDates(firstReport, locale, REPORT_TITLE);
			
            // The comparison label uses the latest signed report, requested with the fixed
            // argument 1L, not a report chosen by a parameter.
            AuditReportStatusBean comparedReport =
                reportService.getLatestSignedReport(1L);
            reportCompared = constructLabelWithDates(
            		comparedReport, locale, REPORT_COMPARED_TO);

            tracer.jlog("fetchData", "report title: " + title + ", and compared date: " + reportCompared);

            // retrieve delta report.
			product =
				reportService.getAuditReportDeltaDetails(rptId, prodId, null);

			tracer.jlog("fetchData", "Fetching delta report data for reportId "
					+ rptId + ", productId " + prodId);

		} catch (NumberFormatException nfe) {
			tracer
				.jlog(
					"fetchData",
					"Parsing report data provider parameters failed for report "
						+ REPORT_NAME);
			tracer.jerror("fetchData", nfe);
			// Every parse failure is mapped to the same message code as a missing parameter.
			throw new ReportException(
				"CODUI7005E",
				null);
		} catch (ServiceException s) {
			tracer.jlog("fetchData", "Fetching data failed for report "
				+ REPORT_NAME);
			tracer.jerror("fetchData", s);
			// Service failures keep their own message code and parameters when rethrown.
			throw new ReportException(s.getMessageCode(), s
				.getMessageParameters());
		}

        tracer.exit("fetchData");
    } // end of fetchData method.

    /**
     * @see com.ibm.license.mgmt.ui.report.IReportDataProvider#getBeans()
     */
    public Map getBeans() {

        tracer.entry("getBeans");

        // create data sets for the data
        HashMap map = new HashMap();
        // The data set key "product" must match the name declared in the report design's data
        // sets.
        map.put(PRODUCT_BEAN_NAME, product);

        tracer.exit("getBeans");
        return map;

    } // end of getBeans method.

    public Map getParameters() {
		tracer.entry("getParameters");

		// create data sets for the data
		HashMap map = new HashMap();
		// Both values are null unless fetchData completed successfully.
		map.put(PARAM_TITLE, title);
		map.put(PARAM_REPORT_COMPARED, reportCompared);

		tracer.exit("getParameters");
		return map;
    }
    
 	/**
	 * localizes the date labels in the given strings
	 * @param reportStatus to get dates from
	 * @param locale locale for localizing dates
	 * @param label name of the key in the properties file which value consists of
	 * 	sub-patterns to substitute dates
	 * @return string with dates substituted to place holders
	 */
	private String constructLabelWithDates(AuditReportStatusBean reportStatus,
		Locale locale, String label) {
		tracer.entry("constructLabelWithDates");
		
		// get date formatter
		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
		// Dates are formatted in GMT, not the server zone, so a period boundary stored at midnight
		// GMT cannot shift to the neighbouring day.
		df.setTimeZone(TimeZone.getTimeZone("GMT"));
		// get localized dates
		String date1 =
			df.format(Long.valueOf(reportStatus.getPeriodBegin()));
		// Period begin and end must be millisecond values; the label receives them as {0} and {1}.
		String date2 = df.format(Long.valueOf(reportStatus.getPeriodEnd()));
		
		// construct the string
		String stringToBeFormatted =
			bundle.getString(label);
		// decode apostrophes
		stringToBeFormatted =
			MessageFormat.autoQuoteApostrophe(stringToBeFormatted);

		tracer.exit("constructLabelWithDates");
		// autoQuoteApostrophe above turns lone apostrophes in the bundle text into literals, so
		// they don't start a quoted section that swallows the placeholders.
		MessageFormat formatter =
			new MessageFormat(stringToBeFormatted, locale);
		return formatter.format(new Object[] { date1, date2 }
		);
	}

    public String[] getRolesAllowed() {
        return new String[] { "all_authenticated_lmt_users" };
    }
} // end of class.
