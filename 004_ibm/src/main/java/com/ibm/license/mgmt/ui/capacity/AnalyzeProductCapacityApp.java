package com.ibm.license.mgmt.ui.capacity;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.util.CommonMessages;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;

/**
 * Application class for the Product capacity page. 
 * On the "view" action it builds the task showing the
 * AnalyzeProductCapacityPanelBean.
 *  
 */
public class AnalyzeProductCapacityApp extends MultiTaskWebApplicationAdapter
		implements AnalyzeProductCapacityElement {
	/** Copyright declaration. */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/** Associated trace feeder. */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			AnalyzeProductCapacityApp.class);

	/**
	 * {@inheritDoc}
	 */
	public void render(final String action) {
		trace.entry("render");

		// Any other action leaves the page unchanged and only traces entry and exit.
		if ("view".equals(action)) {
			try {
                Locale locale = getUserContext().getLocale();
				// Instantiate the panel bean for the AnalyzeProductCapacity panel
                final AnalyzeProductCapacityPanelBean analyzeProductCapacityPanelBean = new AnalyzeProductCapacityPanelBean(
						locale);
				// The bean is loaded before the task manager is built so its data and message
				// queue exist when the panel is shown.
				analyzeProductCapacityPanelBean.load();
				trace.jtrace("load",
						"panel bean has been successfully created and loaded ");

				DataBean[] beans = { analyzeProductCapacityPanelBean };

                //Instantiate the link group
                ReportLinkGroup reportLinkGroup = new ReportLinkGroup("OfferingCapacityReport", null, locale);

				/*
				 * Create the UTM to display the panel to the user. the
				 * UtmProperties come from the ReportLinkGroup that was created
				 * above.
				 */
				UserTaskManager manager = new UserTaskManager(
						"com.ibm.license.mgmt.ui.capacity.AnalyzeProductCapacity",
						reportLinkGroup.getUtmProperties(), PANEL_NAME, beans,
						locale, getUserContext());
				trace.jtrace("load",
						"User task manager has been successfully created");

				//Add the listener associated with the UTM
                manager
						.addTaskActionListener(new AnalyzeProductCapacityListener());

                //Add the UTM to the application as a task
				this.addTask(manager);

				//Set the icon for LABEL_UNCONFIRMED_PRODUCTS
                manager.setCaptionImageSrc(LABEL_UNCONFIRMED_PRODUCTS,
						"images/stateWarning_obj.gif");
                // Caption image and hint text are set after addTask and before invoke, so the
                // warning icon shows on first display.
                manager.setHintText(LABEL_UNCONFIRMED_PRODUCTS, CommonMessages
						.getMessage("WarningIcon", getUserContext().getLocale()));

                // The bean keeps the manager and link group so it can update the page on later
                // actions.
                analyzeProductCapacityPanelBean.setUserTaskManager(manager);
				analyzeProductCapacityPanelBean
						.setReportLinkGroup(reportLinkGroup);

                // Add the messages from the bean to the UTM
				InlineMessageHelper.addMessagesToUserTaskManager(manager,
						analyzeProductCapacityPanelBean.getMessageQueue());

				// Render the page to the user
				manager.invoke();
			} catch (Throwable e) {
				// Any failure, including errors, leads to the generic error page instead of a
				// partial page.
				trace.jerror("render()", e);
				ErrorPanel.displayErrorPage(getUserContext());
			}
		}
		trace.exit("render");
	}

}
