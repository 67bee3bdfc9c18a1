/*
 * Shows the network discovery scan details for the "view" task. It loads a
 * NetworkDiscoveryScanDetailsBean in the user's locale, attaches a report link group, and wraps
 * the bean in a UserTaskManager that displays the "PanelDetails" panel. Messages queued during
 * loading are shown inline. The manager is registered and given to the bean before it is invoked.
 * Any failure ends in the error page.
 */
package com.ibm.license.mgmt.ui.discoveryscans;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Web application showing the network discovery scan details.
 *
 */
public class DiscoveryScansApp extends MultiTaskWebApplicationAdapter implements
		NetworkDiscoveryScanDetailsElements {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	//-------------------------------------------------------------------------
	// Private attributes
	//-------------------------------------------------------------------------
	
	// Trace feeder
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			DiscoveryScansApp.class);
	
	//-------------------------------------------------------------------------
	// Public methods
	//-------------------------------------------------------------------------

	/* 
	 * @see com.ibm.ui.framework.IWebApplication#render(java.lang.String)
	 */
	public void render(String taskName) {
		trace.entry("render");
		// Any other task name does nothing beyond the entry and exit trace.
		if("view".equals(taskName)) {
			try { 
				NetworkDiscoveryScanDetailsBean bean = 
					new NetworkDiscoveryScanDetailsBean(getUserContext().getLocale());
				
				bean.load();
				
				// The link group's UTM properties are passed to the manager below, so the group
				// must be created first.
				ReportLinkGroup linkGroup = new ReportLinkGroup("NetworkScanDetailsReport",null,getUserContext().getLocale());
				bean.setReportLinkGroup(linkGroup);
				
				DataBean[] dataBeanArray = new DataBean[1];
				dataBeanArray[0] = bean;
				UserTaskManager utm = new UserTaskManager(
						"com.ibm.license.mgmt.ui.discoveryscans.NetworkDiscoveryScanDetails",
						linkGroup.getUtmProperties(),
						"PanelDetails",
						dataBeanArray,
						null,
						this.getUserContext());
				
				// Unlike the report data provider, which aborts on a queued error, the view shows
				// the load messages inline.
				InlineMessageHelper.addMessagesToUserTaskManager(utm,
						bean.getMessageQueue());
				
				// Registering the task and calling setUtm come before invoke, so both are in place
				// while the panel runs.
				this.addTask(utm);
				bean.setUtm(utm);
				utm.invoke();
			}
			catch(Throwable t) {
				trace.jlog("render()", "Error " + t.getMessage());
				trace.jerror("render()", t);
				ErrorPanel.displayErrorPage(getUserContext());
			}
		}
		trace.exit("render");
	}

}
