package com.ibm.license.mgmt.ui.start;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.util.CommonMessages;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.portlet.PortletRequest;

public class DashboardApp extends MultiTaskWebApplicationAdapter implements
		DashboardElement {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(DashboardApp.class);

	/**
	 * Builds the dashboard: loads the panel bean, fills four two-value charts from it, then
	 * creates and runs the task manager. Any failure after the charts are built shows the error
	 * page.
	 */
	public void render(String language) {
		tracer.entry("render");

		//prepare resource bundle
		ResourceBundle errorPageBundle = ResourceBundle.getBundle(
				"com.ibm.license.mgmt.ui.start.Dashboard", this
						.getUserContext().getLocale());

		// create data bean
		tracer.jlog("render", "creating and loading dashboard panel bean");

		DashboardPanelBean panelBean = new DashboardPanelBean(this
				.getUserContext().getLocale());

		// load must run before any get...Value call below, since the charts read its results.
		panelBean.load();

		DataBean[] dataBeans = { panelBean };

		//prepare properties for User Task Manager
		Properties properties = new Properties();

		//prepare charts for scanning information panel
		tracer.jtrace("render", "creating software scans chart");
		DashboardChart swChart = new DashboardChart();
		swChart.setChartData(panelBean.getSwScanOKValue(), panelBean
				.getSwScanFailedValue());

		swChart.setLabels(errorPageBundle
				.getString("PanelDashboard.LabelSoftwareScansOK.Chart.TEXT"),
				errorPageBundle
						.getString("PanelDashboard.LabelSoftwareScansFailed.Chart.TEXT"));

		panelBean.setChartSoftwareScan(swChart);

		tracer.jtrace("render", "creating agents chart");
		DashboardChart agentChart = new DashboardChart();
		agentChart.setChartData(panelBean.getAgentOKValue(), panelBean
				.getAgentWithProglemsValue());

		agentChart
				.setLabels(
						errorPageBundle
								.getString("PanelDashboard.LabelAgentsWithoutProblems.Chart.TEXT"),
						errorPageBundle
								.getString("PanelDashboard.LabelAgentsWithProblems.Chart.TEXT"));

		panelBean.setChartAgents(agentChart);

		//prepare charts for software offerings panel
		tracer.jtrace("render", "creating offering chart");
		// Offering and infrastructure charts pass green and white; the scan and agent charts keep
		// the default green and red.
		DashboardChart offeringChart = new DashboardChart(
				DashboardChart.COLOR_GREEN, DashboardChart.COLOR_WHITE);

		offeringChart.setChartData(panelBean.getBundleConfirmedValue(),
				panelBean.getBundleUnconfirmedValue());

		offeringChart
				.setLabels(
						errorPageBundle
								.getString("PanelDashboard.LabelBundleConfirmed.Chart.TEXT"),
						errorPageBundle
								.getString("PanelDashboard.LabelBundleUnconfirmed.Chart.TEXT"));

		panelBean.setChartOffering(offeringChart);

		//prepare charts for infrastracture panel 

		tracer.jtrace("render", "creating infrastructure chart");
		DashboardChart infrastracture = new DashboardChart(
				DashboardChart.COLOR_GREEN, DashboardChart.COLOR_WHITE);

		infrastracture.setChartData(panelBean
				.getInfrastructureMonitoredSystemsValue(), panelBean
				.getInfrastructureUnmonitoredSystemsValue());

		infrastracture
				.setLabels(
						errorPageBundle
								.getString("PanelDashboard.LabelInfrastructureMonitored.Chart.TEXT"),
						errorPageBundle
								.getString("PanelDashboard.LabelInfrastructureUnmonitored.Chart.TEXT"));
		panelBean.setChartInfrastructure(infrastracture);

		//add pair: Element Manager - Dashboard Chart

		properties.put("SWSCAN_CHART" + ".ELEMENTMANAGER", swChart);
		properties.put("AGENT_CHART" + ".ELEMENTMANAGER", agentChart);
		properties.put("BUNDLE_CHART" + ".ELEMENTMANAGER", offeringChart);
		properties.put("INFRASTRUCTURE_CHART" + ".ELEMENTMANAGER",
				infrastracture);

		try {

			tracer.jlog("render", "creating User Task Manager");
			// create User Task Manager
			UserTaskManager manager = new UserTaskManager(
					"com.ibm.license.mgmt.ui.start.Dashboard", properties,
					"PanelDashboard", dataBeans, this.getUserContext()
							.getLocale(), this.getUserContext());

			/*set image as a icon before label*/
			tracer.jtrace("render", "setting image captions");

			// The warning icon and hint are set before any visibility change, so they apply
			// whenever the labels are shown.
			manager.setCaptionImageSrc("LabelNotificationsNotSetUp",
					"images/stateWarning_obj.gif");
			manager.setHintText("LabelNotificationsNotSetUp", CommonMessages
					.getMessage("WarningIcon", this.getUserContext()
							.getLocale()));

			manager.setCaptionImageSrc("LabelInfrastructureUnscanned",
					"images/stateWarning_obj.gif");
			manager.setHintText("LabelInfrastructureUnscanned", CommonMessages
					.getMessage("WarningIcon", this.getUserContext()
							.getLocale()));

			//decide which labels to show

			//hide label "notification for software scan not set up"

			if (panelBean.isNotificationsForSwScanSetUp()) {
				tracer.jlog("render", "hiding "
						+ "\"notification not set up\" label");
				manager.setShown("LabelNotificationsNotSetUp", false);
			}

			//hide label "system that is not infrastructure shared file system has not been used by any scan"

			if (panelBean.isNoInfrastructureUnscannedFileSystems()) {
				tracer.jlog("render", "hiding "
						+ "\"shared file systems\" label");
				manager.setShown("LabelInfrastructureUnscanned", false);
			}

			// hide label "number of agents with problem"
			if (!panelBean.isAnyAgentWithProblem()) {
				tracer.jlog("render", "hiding "
						+ "label \"number of agents with problem\" ");
				manager.setShown("LabelNumberOfAgentWithProblem", false);
			}

			// hide label "number of unconfirmed instances"
			if (!panelBean.isAnyUnconfirmedInstance()) {
				tracer.jlog("render", "hiding "
						+ "label \"number of unconfirmed instances\" ");
				manager.setShown("LabelNumberOfUnconfirmedInstances", false);
			}

			// show links only when there is no authentication or the user has the software inventory role
			PortletRequest portletRequest = (PortletRequest) m_request;

			// When no authentication type is set, the links are shown to everyone; otherwise the
			// user needs the inventoryadministrator role.
			if (portletRequest.getAuthType() == null
					|| portletRequest.isUserInRole("inventoryadministrator")) {
				tracer
						.jtrace("render",
								"showing links, that can be opened only by user with software inventory role");
				manager.setShown("LinkSharedFileSystems", true);
				manager.setShown("LinkDiscovery", true);
				manager.setShown("LinkSoftwareScans", true);
			}

			/* add (if exist) messages to displayTaskManager*/
			tracer.jtrace("render",
					"adding (if exists) messages to User Task Manager");
			// Messages queued by panelBean.load are passed to the manager here, before invoke.
			InlineMessageHelper.addMessagesToUserTaskManager(manager,
					panelBean.getMessageQueue());

			//set UTM as a property of data bean
			panelBean.setUserTaskManager(manager);

			//add User Task Manager to the application
			this.addTask(manager);

			// invoke the task manager
			tracer.jlog("render", "invoking User Task Manager");
			manager.invoke();

		} catch (Throwable je) {
			tracer.jerror("render", je);
			//display error page
			ErrorPanel.displayErrorPage(this.getUserContext());
		}

		tracer.exit("render");
	}

}
