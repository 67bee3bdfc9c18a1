package com.ibm.license.mgmt.ui.report;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.message.SlmMessage;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.mdr.DrPortletUser;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;
import com.ibm.ui.framework.WebElementManager;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.portlet.PortletContext;
import javax.portlet.PortletRequest;

/**
 * WebElement viewing http reports in a generic way, relying on the
 * ReportDataProvider to access the actual data.
 * 
 */
public class WebReportElement implements WebElementManager {

	/**
	 * Copyright string.
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/** Input report parameters */
	private String reportName;
	/**
	 * Inputs are held until load is called, and the results are held until render is called.
	 */
	private Map<String, String> parameters;
	private Locale locale;
	/**
	 * Errors collected during load are kept here and reported by render instead of being thrown.
	 */
	private List<SlmMessage> msgQueue;

	/** Properties retrieved from the ReportDataProvider at load time */
	private Map reportParameters;
	private Map reportBeans;

	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
			WebReportElement.class);

	/**
	 * Constructs WebElementManager taking care of displaying the contents of the
	 * given report.
	 * 
	 * @param reportName
	 *            name of the report
	 * @param parameters
	 *            report input parameters
	 * @param locale
	 *            locale used for rendering
	 */
	public WebReportElement(String reportName, Map<String, String> parameters,
			Locale locale) {
		this.reportName = reportName;
		this.parameters = parameters;
		this.locale = locale;
		this.msgQueue = new ArrayList<SlmMessage>();
	}

	/*
	 * Loads report data as specified by the report name and parameters as
	 * defined on the construction of this element.
	 * 
	 * @param taskId the Id of the task
	 * 
	 * @throws TaskManagerException {@inheritDoc}
	 */
	public void load(String taskId) throws TaskManagerException {
		try {
			tracer
					.jlog("load", "Looking up data prvider for " + reportName
							+ " report");

			IReportDataProvider provider = ReportDataProviderFactory
					.getInstance().createReportDataProvider(reportName);

			// A missing provider queues a message and returns, leaving the beans and parameters
			// null; render then shows the message instead of rendering.
			if (provider == null) {
				tracer.jerror("renderReport", new Throwable(
						"Data provider was not found for report " + reportName));
				msgQueue.add(new SlmMessage("CODUI7005E", null));
				return;
			}

			provider.fetchData(parameters, locale);

			reportBeans = provider.getBeans();
			// Null beans or parameters are only traced, not treated as errors, and are passed to
			// the engine as they are.
			if (reportBeans == null) {
				tracer
						.jlog("load", "Report data provider for " + reportName
								+ " report returned null data beans");
			}

			reportParameters = provider.getParameters();
			if (reportParameters == null) {
				tracer
						.jlog("load", "Report data provider for " + reportName
								+ " report returned null report parameters");
			}

		} catch (ReportException e) {
			tracer.jerror("load", e);
			msgQueue.add(new SlmMessage(e.getErrorCode(), e.getTextParameters()));
		}
	}

	/**
	 * Checks if errors happened during report data load and stores them to task
	 * information. Render the data into web report.
	 * 
	 * @param transaction
	 *            {@inheritDoc}
	 * @param tm
	 *            {@inheritDoc}
	 * @throws TaskManagerException
	 *             {@inheritDoc}
	 */
	public Object render(String transaction, UserTaskManager tm)
			throws TaskManagerException {
		// Rendering is attempted only when load queued no messages; otherwise the queued messages
		// are shown instead.
		if (msgQueue.size() == 0) {
			try {
				PortletRequest request = (PortletRequest) ((DrPortletUser) tm
						.getUserContext()).getWebApplicationAdapter()
						.getRequest();
				PortletContext portletContext = request.getPortletSession()
						.getPortletContext();

				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				// Output is buffered in memory so a render failure produces no partial content.
				WebReportEngine.getInstance().renderInPortlet(request,
						portletContext, reportName, reportBeans,
						reportParameters, baos, locale);

				return new StringReader(baos.toString());
			} catch (ReportException e) {
				tm.addTaskInformation(InlineMessageHelper.createTaskInformation(
						e.getErrorCode(), e.getTextParameters(), locale));
			}
		} else {
			for (SlmMessage msg : msgQueue) {
				tm.addTaskInformation(InlineMessageHelper.createTaskInformation(
						msg.getTMSID(), msg.getTextParameters(), locale));
			}
		}

		// A single space is returned after any error, so the caller always gets a reader and never
		// null.
		return new StringReader(" ");
	}

	/**
	 * {@inheritDoc}
	 */
	public void setValues(String transaction, HashMap values)
			throws TaskManagerException, IllegalUserDataException {
	}

	/**
	 * {@inheritDoc}
	 */
	public void store(String transaction) throws TaskManagerException,
			IllegalUserDataException {
	}
}
