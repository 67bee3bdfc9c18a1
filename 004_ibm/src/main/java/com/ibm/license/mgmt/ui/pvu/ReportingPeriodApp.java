package com.ibm.license.mgmt.ui.pvu;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.util.CommonMessages;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Application for Reporting Period configuration.
 */
public class ReportingPeriodApp extends MultiTaskWebApplicationAdapter implements ReportingPeriodElement
{
	
		static final String       COPYRIGHT  = Copyright.COPYRIGHT_2007;

	/** Tracer/logger */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ReportingPeriodApp.class);

	/**
	 * Renders the Reporting Period panel.
	 * 
	 * @param mode -
	 *            the DR mode
	 */
	public void render(String mode)
	{
		trace.entry("render");
		// Only "view" mode builds the panel; any other mode only writes the entry and exit traces.
		if ("view".equals(mode))
		{
			UserTaskManager utm = null;
			try
			{
				// Creates some beans and this panel needs.
				ReportingPeriodListener listener = new ReportingPeriodListener(getUserContext().getLocale());

				ReportingPeriodBean reportingPeriodBean = new ReportingPeriodBean(getUserContext()
						.getLocale());
				reportingPeriodBean.load();

				//populating panel
				DataBean[] beans = new DataBean[]
				{ reportingPeriodBean };
				// The bean is loaded before the task manager is built from it. setUtm links them
				// afterwards, because the manager needs the bean first.
				utm = new UserTaskManager("com.ibm.license.mgmt.ui.pvu.ReportingPeriod",
						"PanelReportingPeriod", beans, getUserContext());
				
				//initially advanced options panel is hidden
				utm.setShown("IncludePanelAdvancedOptions", false);

				// Sets the link with this panel.
				reportingPeriodBean.setUtm(utm);

				listener.setReportingPeriodBean(reportingPeriodBean);

				// Adds a listeners to the user task manager.
				utm.addTaskActionListener(listener);

				// shows the messages collected by the bean, if any
				InlineMessageHelper.addMessagesToUserTaskManager(utm, reportingPeriodBean.getMessageQueue());

				// Inital state of advanced configuration options toggle button. If advanced configuration is
				// in inital state hidden
				// arrow_collapsed should be shown.
				utm.setCaptionImageSrc("ButtonAdvancedConfigurationOptionsToggle", "images/arrow_collapsed.gif");
				// The hint matches the collapsed arrow, because the advanced options panel starts
				// hidden.
				utm.setHintText("ButtonAdvancedConfigurationOptionsToggle", CommonMessages.getMessage(
						"CollapsedIcon", getUserContext().getLocale()));

				// Register this panel in the multi-task for the task menu.
				addTask(utm);
				// The task is added to the multi-task menu before it is invoked.
				utm.invoke();
			}
			catch (Throwable e)
			{
				// If an error occurs during the rendering the error page is displayed.
				trace.jlog("render()", "Error " + e.getMessage());
				// Any Throwable during rendering, not only checked exceptions, ends on the general
				// error page.
				trace.jerror("render()", e);
				ErrorPanel.displayErrorPage(getUserContext());
			}
		}
		
		trace.exit("render");
	}
}
