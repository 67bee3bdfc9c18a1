/*
 * Holds the dashboard panel's shared string constants: names of its link, label and chart
 * components, plus resource keys built by joining strings. Classes implement the interface to use
 * these names unqualified, as DashboardListener does when it matches a clicked link's action
 * command. Text keys follow PANEL_NAME + ".Label…" + an optional ".Chart" + ".TEXT".
 */
package com.ibm.license.mgmt.ui.start;

import com.ibm.license.mgmt.copyright.Copyright;

public interface DashboardElement {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	// Panel constants
	static final String PANEL_NAME = "PanelDashboard";
	/**
	 * The application path and the bundle name hold the same string, so changing one alone makes
	 * them differ.
	 */
	static final String APP_FULL_PATH = "com.ibm.license.mgmt.ui.start.Dashboard";
	static final String BUNDLE_NAME = "com.ibm.license.mgmt.ui.start.Dashboard";
	
	// Buttons
	static final String LINK_AGENTS = "LinkAgents";
	/**
	 * DashboardListener compares the action command with these names through case-sensitive
	 * equals, so a name that differs from the component's command falls through to the CODUI7003E
	 * message.
	 */
	static final String LINK_NOTIFICATION_LIST = "LinkNotificationList";
	static final String LINK_SHARED_FILE_SYSTEMS = "LinkSharedFileSystems";
	static final String LINK_OFFERINGS = "LinkOfferings";
	static final String LINK_SYSTEMS_WITHOUT_AGENTS = "LinkSystemsWithoutAgents";
	static final String LINK_DISCOVERY = "LinkDiscovery";
	static final String LINK_SOFTWARE_SCANS = "LinkSoftwareScans";	
	
	// Lables
	static final String LABEL_NOTIFICATIONS_NOT_SET_UP = "LabelNotificationsNotSetUp";
	static final String LABEL_UNSCANNED_SHARED_FILE_SYSTEMS_ELEMENT = "LabelInfrastructureUnscanned";
	/**
	 * This gives "LabelInfrastructureUnscanned.TEXT", so renaming the element name also changes
	 * this key.
	 */
	static final String LABEL_UNSCANNED_SHARED_FILE_SYSTEMS_TEXT = LABEL_UNSCANNED_SHARED_FILE_SYSTEMS_ELEMENT+".TEXT";	
	/**
	 * This gives "Percentage.TEXT", with no PANEL_NAME prefix, unlike the text keys below.
	 */
	static final String FIELD_PERCENTAGE = "Percentage"+".TEXT";
	static final String LABEL_NUMBER_OF_AGENTS_WITH_PROBLEM= "LabelNumberOfAgentWithProblem";
	static final String LABEL_NUMBER_OF_UNCONFIRMED_INSTANCES = "LabelNumberOfUnconfirmedInstances";	
	
	// Charts
	static final String CHART_SOFTWARE_SCANS = "SWSCAN_CHART";
	/**
	 * Chart ids use an upper-case underscore form, unlike the mixed-case component names above.
	 */
	static final String CHART_AGENT = "AGENT_CHART";
	static final String CHART_BUNDLE = "BUNDLE_CHART";
	static final String CHART_INFRASTRUCTURE = "INFRASTRUCTURE_CHART";

	//Common texts
	static final String INFRASTRUCTURE_UNMONITORED_TEXT = PANEL_NAME+".LabelInfrastructureUnmonitored.TEXT";
	/**
	 * For example, this gives "PanelDashboard.LabelInfrastructureMonitored.TEXT".
	 */
	static final String INFRASTRUCTURE_MONITORED_TEXT = PANEL_NAME+".LabelInfrastructureMonitored.TEXT";
	static final String BUNDLE_UNCONFIRMED_TEXT = PANEL_NAME+".LabelBundleUnconfirmed.TEXT";
	static final String BUNDLE_CONFIRMED_TEXT = PANEL_NAME+".LabelBundleConfirmed.TEXT";
	static final String AGENTS_WITH_PROBLEMS_TEXT = PANEL_NAME+".LabelAgentsWithProblems.TEXT";
	static final String AGENTS_WITHOUT_PROBLEMS_TEXT = PANEL_NAME+".LabelAgentsWithoutProblems.TEXT";
	static final String SOFTWARE_SCANS_FAILED_TEXT = PANEL_NAME+".LabelSoftwareScansFailed.TEXT";
	static final String SOFTWARE_SCANS_OK_TEXT = PANEL_NAME+".LabelSoftwareScansOK.TEXT";
	
	//chart texts
	static final String INFRASTRUCTURE_UNMONITORED_CHART_TEXT = PANEL_NAME+".LabelInfrastructureUnmonitored.Chart.TEXT";
	/**
	 * Chart keys put ".Chart" before ".TEXT", which keeps them apart from the plain text keys
	 * above.
	 */
	static final String INFRASTRUCTURE_MONITORED_CHART_TEXT = PANEL_NAME+".LabelInfrastructureMonitored.Chart.TEXT";
	static final String BUNDLE_UNCONFIRMED_CHART_TEXT = PANEL_NAME+".LabelBundleUnconfirmed.Chart.TEXT";
	static final String BUNDLE_CONFIRMED_CHART_TEXT = PANEL_NAME+".LabelBundleConfirmed.Chart.TEXT";
	static final String AGENTS_WITH_PROBLEMS_CHART_TEXT = PANEL_NAME+".LabelAgentsWithProblems.Chart.TEXT";
	static final String AGENTS_WITHOUT_PROBLEMS_CHART_TEXT = PANEL_NAME+".LabelAgentsWithoutProblems.Chart.TEXT";
	static final String SOFTWARE_SCANS_FAILED_CHART_TEXT = PANEL_NAME+".LabelSoftwareScansFailed.Chart.TEXT";
	static final String SOFTWARE_SCANS_OK_CHART_TEXT = PANEL_NAME+".LabelSoftwareScansOK.Chart.TEXT";

}
