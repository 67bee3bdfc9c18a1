package com.ibm.license.mgmt.ui.pvu;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.MessageFormat;
import com.ibm.icu.util.TimeZone;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.IReportService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AuditReportStatusBean;
import com.ibm.license.mgmt.service.beans.AuditReportSummaryProductBean;
import com.ibm.license.mgmt.service.beans.ProductDetailsBean;
import com.ibm.license.mgmt.ui.report.IReportDataProvider;
import com.ibm.license.mgmt.ui.report.ReportException;
import com.ibm.license.mgmt.ui.util.CommonMessages;
import com.ibm.license.mgmt.ui.util.PidAndPassportsBean;
import com.ibm.license.mgmt.ui.util.ProductPidsBean;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * 
 * This class is used as data provider of report "AuditReportDetails"
 * 
 * 
 */
public class AuditReportDetailsDataProvider implements IReportDataProvider,
		AuditReportSummaryElement {

	/** Java Doc Constant */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved."; //$NON-NLS-1$

	/**
	 * The resource bundle containing the localized strings for this report.
	 * Populated by the fetchData() method.
	 */
	private ResourceBundle bundle;

	/** The data provider bean key name of the report title parameter. */
	private static final String PARAM_TITLE = "paramTitle"; //$NON-NLS-1$
	
	private static final String REPORT_NAME = "AuditReportDetails"; //$NON-NLS-1$
	private static final String PRODUCTS_BEAN_NAME = "products"; //$NON-NLS-1$
	private static final String PRODUCT_PIDS_BEAN_NAME = "pids"; //$NON-NLS-1$
	private static final String REPORT_SERVICE = "reportService"; //$NON-NLS-1$

	private static final String PARAM_TITLE_LABEL = "BIRT.ReportName"; //$NON-NLS-1$

	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
			AuditReportDetailsDataProvider.class);

	/** The list of product versions to be returned through method getBeans(). */
	private AuditReportSummaryProductBean[] productSummaryBeans;
	private ProductPidsBean[] pids;
	private IReportService reportService;

	private String paramTitle;

	public void fetchData(Map<String, String> params, Locale locale)
			throws ReportException {

		// get the resources bundle, containing the localized strings
		bundle = ResourceBundle.getBundle(APP_FULL_PATH,
				locale);

		// get the required parameters for fetching the data
		long reportId;

		String reportIdParam = params
				.get("rptid"); //$NON-NLS-1$
		
		// reportId parameter should not be null
		if (reportIdParam == null) {
			// The Throwable is created only to carry a stack trace into the error log; it is never
			// thrown.
			Throwable e = new Throwable(
					"Retrieving report parameter: rptid failed for report " + REPORT_NAME); //$NON-NLS-1$
			tracer.jerror("fetchData", e); //$NON-NLS-1$
			// Generic platform error code
			throw new ReportException(
					"CODUI7005E", null); //$NON-NLS-1$
		}

		try {
			// The id is parsed as an int and widened to long, so a value outside the int range
			// fails here with NumberFormatException and is reported as the generic error
			// CODUI7005E.
			reportId = Integer.parseInt(reportIdParam);
			reportService = ServiceFactory.getReportService();

			tracer
					.jlog("fetchData", "Fetching audit report data for reportId " + reportId + ", all products - productId parameter was not passed."); //$NON-NLS-1$ //$NON-NLS-2$
			// Every product of the report is fetched; no productId parameter is read, whatever the
			// caller passes.
			productSummaryBeans = reportService
					.getAuditReportSummaryProducts(reportId);

			// get the PIDs of every product in the report
			int length = productSummaryBeans.length;
			// pids is kept parallel to productSummaryBeans: pids[i] holds the PIDs of the product
			// at index i, and the report relies on both arrays having the same length and order.
			pids = new ProductPidsBean[length];
			for (int i = 0; i < length; i++) {
				long productId = productSummaryBeans[i].getProductId();
				// join the name and version
				productSummaryBeans[i].setProductName(getJoinedNameVersion(productSummaryBeans[i],locale));
				// A failure for one product aborts the whole fetch with a ReportException; no
				// partial list is returned.
				pids[i] = new ProductPidsBean(getPids(productId));
			}
			
			// get the params for the report title
			// get the date formatter
			DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM,
					locale);
			// Dates are formatted in UTC, so the period shown in the title does not shift with the
			// server's default time zone.
			df.setTimeZone(TimeZone.getTimeZone("UTC")); //$NON-NLS-1$

			// get the beans fetched from the database
			AuditReportStatusBean arBean;
			// get the report title
			arBean = reportService.getAuditReportById(reportId);

			// report title is localized
			paramTitle = new MessageFormat(MessageFormat
					.autoQuoteApostrophe(bundle.getString(PARAM_TITLE_LABEL)),
					locale).format(new Object[] {
					df.format(Long.valueOf(arBean.getPeriodBegin())),
					df.format(Long.valueOf(arBean.getPeriodEnd())) });

		} catch (NumberFormatException e) {
			tracer
					.jlog(
							"callingMethod", "Parsing report data provider parameters failed for report " + REPORT_NAME); //$NON-NLS-1$ //$NON-NLS-2$
			tracer.jerror("fetchData", e); //$NON-NLS-1$
			// Generic platform error code
			throw new ReportException(
					"CODUI7005E", null); //$NON-NLS-1$
		} catch (ServiceException e) {
			tracer
					.jlog("fetchData", "Fetching data failed for report " + REPORT_NAME); //$NON-NLS-1$ //$NON-NLS-2$
			tracer.jerror("fetchData", e); //$NON-NLS-1$
			throw new ReportException(e.getMessageCode(), e
					.getMessageParameters());
		}

	}

	/**
	 * Returns null arrays and a null service if fetchData was not called or failed before
	 * assigning them.
	 */
	public Map getBeans() {
		HashMap<String,Object> beansMap = new HashMap<String,Object>();
		beansMap.put(PRODUCTS_BEAN_NAME, productSummaryBeans);
		beansMap.put(PRODUCT_PIDS_BEAN_NAME, pids);
		beansMap.put(REPORT_SERVICE, reportService);
		
		return beansMap;
	}

	/**
	 * paramTitle stays null until fetchData succeeds.
	 */
	public Map getParameters() {
		HashMap<String,Object> paramsMap = new HashMap<String,Object>();

		paramsMap.put(PARAM_TITLE, paramTitle);

		return paramsMap;
	}

	public String[] getRolesAllowed() {
		// report can be run by all authenticated LMT users
		String[] roles = { "all_authenticated_lmt_users" }; //$NON-NLS-1$
		return roles;
	}

	/**
	 * Returns the PIDs and Passport Advantage numbers of the given product.
	 * 
	 * @param productId
	 *            ID of the product whose PIDs and Passport Advantages number is
	 *            requested.
	 * @return beans with product's PIDs and Passport Advantage numbers.
	 * @throws ReportException
	 *             in case PIDs could not be fetched.
	 */
	private PidAndPassportsBean[] getPids(long productId)
			throws ReportException {

		// get the product service
		IProductService productService = ServiceFactory.getProductService();
		ProductDetailsBean details;
		try {
			details = productService
					.getProductPidsAndPassportAdvantageNumbers(productId);
		} catch (ServiceException e) {
			tracer
					.jlog("getPids", "Failed to load product details in report " + REPORT_NAME); //$NON-NLS-1$ //$NON-NLS-2$
			tracer.jerror("fetchData", e); //$NON-NLS-1$
			throw new ReportException(e.getMessageCode(), e
					.getMessageParameters());
		}
		ArrayList<PidAndPassportsBean> pidList = new ArrayList<PidAndPassportsBean>();
		// One PidAndPassportsBean is built per PID key, in the order the Dictionary enumerates
		// them, which is not guaranteed to be sorted.
		Enumeration pidEnum = details.getProductDetails().keys();

		ArrayList<String> passportNameList = null;
		while (pidEnum.hasMoreElements()) {

			String pid = (String) pidEnum.nextElement();
			// Each PID maps to a Dictionary of passport names to values; the casts assume both
			// keys and values are Strings.
			Dictionary passports = (Dictionary) details.getProductDetails()
					.get(pid);
			Enumeration passportEnum = passports.keys();
			String passportName = null;
			String passportValue = null;
			
			ArrayList<String> lNameList = new ArrayList<String>();
			ArrayList<String> lValueList = new ArrayList<String>();
			
			while (passportEnum.hasMoreElements()) {
				passportName = (String) passportEnum.nextElement();
				passportValue = (String) passports.get(passportName);

				// add current passports to the name and value array lists
				lNameList.add(passportName);
				// Names and values are appended together, so index j of both lists refers to the
				// same passport.
				lValueList.add(passportValue);

			}
			
			String passportNames[] = new String[lNameList.size()];
			String passportValues[] = new String[lValueList.size()];
			
			// transfer the strings in the array lists to arrays
			for (int j = 0; j < passportNames.length; j++) 
			{
				passportNames[j] = lNameList.get(j);
			}
			for (int j = 0; j < passportValues.length; j++) 
			{
				passportValues[j] = lValueList.get(j);
			}

			// A PID with an empty passport dictionary still gets a bean, with two empty arrays.
			pidList.add(new PidAndPassportsBean(pid, passportNames
					.clone(), passportValues.clone()));

		}

		// An empty details dictionary yields an empty array, not null.
		PidAndPassportsBean[] pids = new PidAndPassportsBean[pidList.size()];
		for (int i = 0; i < pids.length; i++) {
			pids[i] = pidList.get(i);
		}

		return pids;

	}

	/**
	 * Returns the product name and version joined into a single localized
	 * String.
	 * 
	 * @param productBean
	 *            bean with product info
	 * @param locale
	 *            current locale
	 * @return joined String
	 */
	String getJoinedNameVersion(
			AuditReportSummaryProductBean productBean, Locale locale) {

		// The message pattern "ComponentNameVersion" takes the name as argument 0 and the version
		// as argument 1.
		return CommonMessages.getMessage("ComponentNameVersion", //$NON-NLS-1$
				new Object[] {productBean.getProductName(), productBean.getProductVersion()}, locale);
	}

}
