package com.ibm.license.mgmt.ui.admin.classification;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.PageLauncher;
import com.ibm.license.mgmt.ui.util.TaskMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The listener used to implement the functionality of the Classify Product
 * Instances wizard.
 * 
 */
public class ClassifyProductInstancesListener implements
		TaskActionListener, TaskSelectionListener, TaskNotifyCompleteListener,
		StateMachine, ClassifyProductInstancesElements {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Holds the UserTaskManager.
	 */
	private UserTaskManager utm = null;

	/**
	 * The resource bundle to obtain locale specific parameters.
	 */
	private ResourceBundle bundle;

	/**
	 * The path id of currently chosen wizard path (product or server).
	 */
	private int currentPathId;

	/**
	 * The trace object used for the component class.
	 */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			ClassifyProductInstancesListener.class);

	// Client locale
	private Locale locale;

	/**
	 * The wizard's first panel data bean.
	 */
	private ClassifyProductInstancesSelectActionBean selectActionBean;

	/**
	 * The wizard's product data bean.
	 */
	private ClassifyProductInstancesSelectProductBean selectProductBean;

	/**
	 * The wizard's server data bean.
	 */
	private ClassifyProductInstancesSelectServerBean selectServerBean;

	/**
	 * The wizard's instances data bean.
	 */
	private ClassifyProductInstancesSelectInstanceBean selectInstanceBean;

	/**
	 * The wizard's classification data bean.
	 */
	private ClassifyProductInstancesSelectClassificationBean selectClassificationBean;

	/**
	 * The wizard's last panel data bean.
	 */
	private ClassifyProductInstancesSummaryBean summaryBean;

	/**
	 * Creates the listener handling all paths of the wizard.
	 * 
	 * @param selectActionBean
	 *            The bean that is the data source for the first panel of the
	 *            wizard.
	 * @param selectProductBean
	 *            The bean that is the data source for the product selection
	 *            panel.
	 * @param selectServerBean
	 *            The bean that is the data source for the server selection
	 *            panel.
	 * @param selectInstanceBean
	 *            The bean that is the data source for the instances selection
	 *            panel.
	 * @param selectClassificationBean
	 *            The bean that is the data source for the classification reason
	 *            selection panel.
	 * @param summaryBean
	 *            The bean that is the data source for the wizard last panel.
	 * @param locale
	 *            The locale for the client connection.
	 */
	public ClassifyProductInstancesListener(
			ClassifyProductInstancesSelectActionBean selectActionBean,
			ClassifyProductInstancesSelectProductBean selectProductBean,
			ClassifyProductInstancesSelectServerBean selectServerBean,
			ClassifyProductInstancesSelectInstanceBean selectInstanceBean,
			ClassifyProductInstancesSelectClassificationBean selectClassificationBean,
			ClassifyProductInstancesSummaryBean summaryBean, Locale locale) {
		this.selectActionBean = selectActionBean;
		this.selectProductBean = selectProductBean;
		this.selectServerBean = selectServerBean;
		this.selectInstanceBean = selectInstanceBean;
		this.selectClassificationBean = selectClassificationBean;
		this.summaryBean = summaryBean;
		this.locale = locale;
		bundle = ResourceBundle.getBundle(
				"com.ibm.license.mgmt.ui.admin.classification"
						+ ".ClassifyProductInstances", locale);
	}

	/**
	 * Interface implementation that handles the events for the wizard's
	 * activation, cancel and finish actions.
	 * 
	 * @param evt
	 *            The event of TaskActionEvent type.
	 * 
	 * @throws IllegalUserDataException
	 *             Thrown if the classification could not be saved or the
	 *             cancellation was not confirmed.
	 */
	public void actionPerformed(TaskActionEvent evt) {

		trace.entry("actionPerformed");

		// The source is the task manager that raised this event; every later utm call works on it,
		// so it is refreshed on each event rather than kept from construction.
		String action = evt.getActionCommand();
		this.utm = (UserTaskManager) evt.getSource();

		trace.jtrace("actionPerformed()", "action name: " + action);
		// Messages from the previous step are cleared first so a message shown now reflects only
		// this action.
		this.utm.removeAllTaskInformation();

		// --- Branch according to the above action ---
		if (action.equals("ACTIVATED")) {
			actionActivate();

		} else if (action.equals("CANCEL")) {
			// Skip if the event is triggered during restarting the wizard
			if (evt.getCurrentElement() != null) {
				// Cancel is also raised while the wizard restarts, with no current element;
				// confirming again then would ask the user twice.
				actionCancel();
			}

		} else if (action.equals("COMPLETE")) {
			// A failed save throws IllegalUserDataException out of here, which keeps the wizard
			// open on the summary panel with the service error shown.
			actionComplete();
		} else {
			trace.jerror("actionPerformed()", new Throwable(
					"Action not found: " + action));
			this.utm.addTaskInformation(InlineMessageHelper
					.createTaskInformation("CODUI7003E", null,
							locale));
		}

		trace.exit("actionPerformed");
	}

	/**
	 * Called when task completed.
	 * 
	 * @throws IllegalUserDataException
	 */
	private void actionComplete() {
		trace.entry("actionComplete");

		try {
			trace.jtrace("actionComplete()", "Save new classification");
			// The save must succeed before navigation; on a ServiceException the message code and
			// parameters from the exception become the inline message.
			summaryBean.saveClassificaton();
		} catch (ServiceException e) {
			// Output error and return if classification was not saved
			utm.removeAllTaskInformation();
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(e
					.getMessageCode(), e.getMessageParameters(), locale));
			// Throwing after adding the message is what stops the wizard from closing; returning
			// normally would let it finish with nothing saved.
			throw new IllegalUserDataException();
		}

		// Go to Dashboard page after classification was successfully saved
		trace.jtrace("actionComplete()", "Navigating to dashboard page");
		PageLauncher pl = new PageLauncher(utm);
		pl.navigateTo("com.ibm.license.mgmt.ui.start.node");

		trace.exit("actionComplete");
	}

	/**
	 * Called when task cancelled.
	 * 
	 * @throws IllegalUserDataException
	 */
	private void actionCancel() {
		trace.entry("actionCancel");

		// Ask user confirmation of leaving wizard
		int result = TaskMessageHelper.createTaskMessage(utm,
				"CODUI4006W", null, locale,
				new String[] {bundle.getString("WizardClassifyProductInstances.CancelConfirmation.Yes"),
						bundle.getString("WizardClassifyProductInstances.CancelConfirmation.No")})
				.invoke();

		// Option order in the message is Yes, No, so 1 means No: throwing vetoes the cancel and
		// the wizard stays open. 0 means Yes and restarts; -1 means dismissed.
		if (result == 1) {
			throw new IllegalUserDataException();
		}
		else if (result == 0) {
			// Restart wizard
			trace.jtrace("actionCancel()",
					"Trying to restart wizard after canceling");
			// Cancel confirmed does not close the wizard; a fresh one replaces it with all beans
			// reloaded.
			restartWizard();
		}
		// Message panel was closed without making a choice
		else if (result == -1) {
			// Do not close wizard
			trace.jtrace("actionCancel()",
					"Panel was dismissed without selecting option");
			throw new IllegalUserDataException();
		}
		trace.exit("actionCancel");
	}

	/**
	 * Disable all panels. Hide panel with servers.
	 */
	private void actionActivate() {
		// Save currently selected wizard path
		currentPathId = selectActionBean.getCurrentPathID();

		// Disable all panels
		utm.setEnabled("GroupAction", false);
		// Every panel starts disabled so the user must pass through getNextGroup, which enables
		// panels as their data is loaded.
		utm.setEnabled("GroupSummary", false);
		utm.setEnabled("PanelClassifyProductInstancesSelectAction", false);
		utm.setEnabled("PanelClassifyProductInstancesSelectProduct", false);
		// The product path is the default (path id 0), so the server panel starts hidden;
		// onActionChanged swaps which of the two is shown.
		utm.setEnabled("PanelClassifyProductInstancesSelectServer", false);
		utm.setEnabled("PanelClassifyProductInstancesSelectInstance", false);
		utm.setEnabled("PanelClassifyProductInstancesSelectClassification", false);
		utm.setEnabled("PanelClassifyProductInstancesSummary", false);

		// Hide panel with servers
		utm.setShown("PanelClassifyProductInstancesSelectServer", false);
	}

	/**
	 * The listener method called when a selection is made (if the elements
	 * have selection notification enabled).
	 * 
	 * @param evt
	 *            The event of TaskSelectionEvent type.
	 * 
	 */
	public void selectionChanged(TaskSelectionEvent evt) {
		trace.entry("selectionChanged");

		String elementname = evt.getElementName();
		trace.jtrace("selectionChanged()", "element changed:" + elementname);
		this.utm = (UserTaskManager) evt.getSource();

		if (elementname.equals("PanelClassifyProductInstancesSelectAction.ButtonGroupActions")) {
			// Only these two element names get selection notification, as registered in
			// restartWizard; other names are ignored.
			onActionChanged();
		} else if (elementname.equals("PanelClassifyProductInstancesSelectClassification.ButtonGroupSelectClassification")) {
			onClassificationChanged();
		}

		trace.exit("selectionChanged");
	}

	/**
	 * Called when classification type is changed. Changes state of panel
	 * summary and 'comments' text field.
	 */
	private void onClassificationChanged() {
		// Disable last panel on wizard
		utm.setEnabled("GroupSummary", false);
		utm.setEnabled("PanelClassifyProductInstancesSummary", false);

		// Store current local element
		utm.storeElement("PanelClassifyProductInstancesSelectClassification.ButtonGroupSelectClassification");

		// Enable/Disable 'comments' field and group,
		// only if classification path is 'Re-classify'
		if (selectClassificationBean.getClassificationPath() == 2) {
			// Only path 2 uses the reason combo box; for other paths the comments field is left as
			// it is.
			String[] selectedReason = utm.getSelectedElementNames("PanelClassifyProductInstancesSelectClassification.ComboBoxReasonSelection");
			// Only the first selected name is read; the combo box is single select, and an empty
			// array would throw here.
			boolean comboChoice = selectedReason[0]
					.equals("REASON_OTHER");

			// Enable/disable 'comments' field and group
			utm.setMandatory("PanelClassifyProductInstancesSelectClassification.StringComments",
					comboChoice);
			// Mandatory state is changed before refresh so the redrawn field shows the new
			// requirement.
			utm.refreshElement("PanelClassifyProductInstancesSelectClassification.StringComments");
			utm.setEnabled("PanelClassifyProductInstancesSelectClassification.GroupComments",
					comboChoice);
		}

	}

	/**
	 * Called when action is changed. Changes state of panels.
	 */
	private void onActionChanged() {
		// Store selected action
		utm.storeElement("PanelClassifyProductInstancesSelectAction.ButtonGroupActions");

		// Disable panels that are ahead of current in wizard
		utm.setEnabled("PanelClassifyProductInstancesSelectProduct", false);
		// Changing the action invalidates every later panel, so they are disabled until the user
		// moves forward again.
		utm.setEnabled("PanelClassifyProductInstancesSelectServer", false);
		utm.setEnabled("PanelClassifyProductInstancesSelectInstance", false);
		utm.setEnabled("PanelClassifyProductInstancesSelectClassification", false);
		utm.setEnabled("GroupSummary", false);
		utm.setEnabled("PanelClassifyProductInstancesSummary", false);

		// Save currently selected path
		currentPathId = selectActionBean.getCurrentPathID();
		// Any id other than 0, including -1 for an unknown selection, shows the server panel.
		boolean pathFlag = currentPathId == 0;

		// Show panel corresponding to selected path
		utm.setShown("PanelClassifyProductInstancesSelectProduct", pathFlag);
		utm.setShown("PanelClassifyProductInstancesSelectServer", !pathFlag);

		// Tables are rebuilt so sorting and filtering from the previous path do not carry over.
		clearPanelsTables();

		// remove all info and refresh panels
		utm.removeAllTaskInformation();
		utm.refreshAllElements();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.ui.framework.StateMachine#getGroupPosition(int)
	 */
	public int getGroupPosition(int nextGroup) {
		trace.jtrace("getGroupPosition()", "panel ID in next wizard position: "
				+ nextGroup);

		switch (nextGroup) {
		case 0:
			// Both assignments change only the local parameter and case 0 falls through into case
			// 6; the method returns 2 for every input.
			nextGroup = 1;

		case 6:
			nextGroup = 3;
		}

		// every group is reported at position 2
		return 2;
	}

	/**
	 * The listener method called when the wizard needs to move from one panel
	 * to the next.
	 * 
	 * @param currentPanel
	 *            The ID of the current panel.
	 */
	public int getNextGroup(int currentPanel) {
		trace.entry("getNextGroup");

		trace.jtrace("getNextGroup()", "panel ID in current wizard position: "
				+ currentPanel);
		// Leaving a panel drops earlier validation messages; a handler adds a new one only when it
		// keeps the user on the same panel.
		utm.removeAllTaskInformation();

		// Each handler returns its own panel id to stay put when input is missing. Ids: 1 action,
		// 2 product, 3 server, 4 instance, 5 classification, 6 summary.
		int nextPanel = currentPanel;
		switch (currentPanel) {
		// next panel after select action
		case 1:
			nextPanel = onPanelSelectAction();
			break;

		// next panel after select offering
		case 2:
			nextPanel = onPanelSelectOffering();
			break;

		// next panel after select server
		case 3:
			nextPanel = onPanelSelectServer();
			break;

		// next panel after select instance
		case 4:
			nextPanel = onPanelSelectInstance();
			break;

		// next panel after select classification
		case 5:
			nextPanel = onPanelClassification();
			break;

		default:
			// Ids outside 1 to 5 just advance by one; 6 gives 7.
			nextPanel++;
			break;
		}
		trace.exit("getNextGroup");
		return nextPanel;
	}

	/**
	 * Called when leaving panel classification.
	 * 
	 * @return The panel ID for the wizard to navigate to.
	 */
	private int onPanelClassification() {
		// 6 is the summary panel; it is set back to 5 only when a reason is still missing.
		int nextPanel = 6;
		// The summary bean learns the classification path before the path check below, so load()
		// uses the current path.
		summaryBean.updateClassificationPath();
		// store last classification data from panel
		// if ReClassification path is chosen
		if (selectClassificationBean.getClassificationPath() == 2) {
			String[] comboSelection = utm.getSelectedElementNames("PanelClassifyProductInstancesSelectClassification.ComboBoxReasonSelection");
			if (comboSelection[0]
					.equals("REASON_SELECT")) {

				utm.addTaskInformation(InlineMessageHelper
						.createTaskInformation("CODUI4009W",
								new Object[0], locale));

				// stay on this panel until the reason is chosen
				nextPanel = 5;
			} else {
				if (comboSelection[0]
						.equals("REASON_OTHER")) {
					// store comments if visible
					utm.storeElement("PanelClassifyProductInstancesSelectClassification.GroupComments");
					// The comments group is stored first so the bean reads the text just typed,
					// not an older value.
					summaryBean
							.setReasonComments(selectClassificationBean
									.getStringComments());
				}
				// store reason
				summaryBean
						.setReasonOfExclusion(selectClassificationBean
								.getClassificationReason());

			}
		}
		// if Classify path is chosen
		// do nothing

		// when coming to last panel populate summary table and labels
		if (nextPanel == 6) {
			// Summary data is loaded only when actually moving on, so a rejected step does not
			// reload it.
			summaryBean.load();
			utm.refreshElement("PanelClassifyProductInstancesSummary.TableSummary");
			utm.refreshContainer("PanelClassifyProductInstancesSummary.GroupClassificationSummary");
		}
		return nextPanel;
	}

	/**
	 * Called when leaving panel select instances.
	 * 
	 * @return The panel ID for the wizard to navigate to.
	 */
	private int onPanelSelectInstance() {
		int nextPanel;
		// if no instances are selected do not go to next panel and display
		// error message
		if (selectInstanceBean.getSelectedAgentIds().length == 0) {
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
					"CODUI4001W", new Object[0], locale));
			// Staying on panel 4 also disables the classification panel so it cannot be reached
			// directly through the navigation.
			nextPanel = 4;
			utm.setEnabled("PanelClassifyProductInstancesSelectClassification", false);
		} else {
			// store list of selected instances in summary bean
			summaryBean.setSelectedNetworkAddressList(selectInstanceBean
					.getSelectedNetworkAddressList());
			summaryBean.setSelectedOfferingList(selectInstanceBean
					.getSelectedOfferingList());
			summaryBean.setSelectedInstancesList(selectInstanceBean
					.getSelectedInstancesList());
			summaryBean.setSelectedAgentIds(selectInstanceBean
					.getSelectedAgentIds());
			summaryBean.setSelectedOfferingIds(selectInstanceBean
					.getSelectedOfferingIds());

			// if server path chosen then populate summary bean with list of
			// selected
			// servers
			if (currentPathId == 1) {
				// Server names exist only on the server path (id 1); on the product path the
				// summary keeps whatever list it had.
				summaryBean.setSelectedServerNamesList(selectInstanceBean
						.getServersWithSelectedAgents());
			}

			// save selected instances row
			utm.storeElement("PanelClassifyProductInstancesSelectInstance.TableInstances");

			// populate new panel with classification bean and refresh ui
			selectClassificationBean.load();
			// Comments and the comments group are reset on each entry to panel 5, so a reason
			// chosen earlier does not leave the field required.
			selectClassificationBean.setStringComments(""); //$NON-NLS-1$
			utm.setMandatory("PanelClassifyProductInstancesSelectClassification.StringComments", false);
			utm
					.setEnabled("PanelClassifyProductInstancesSelectClassification.GroupComments",
							false);
			utm
					.refreshContainer("PanelClassifyProductInstancesSelectClassification.ButtonGroupSelectClassification");
			nextPanel = 5;
		}
		return nextPanel;
	}

	/**
	 * Called when leaving panel select server.
	 * 
	 * @return The panel ID for the wizard to navigate to.
	 */
	private int onPanelSelectServer() {
		int nextPanel;
		// get new selection from server panel data bean
		long[] agentIdsList = selectServerBean.getAgentIdsOnSelectedServers();
		// if no agent id
		// do not go to next panel and display error message
		if (agentIdsList.length == 0) {
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
					"CODUI4001W", new Object[0], locale));
			nextPanel = 3;
			utm.setEnabled("PanelClassifyProductInstancesSelectInstance", false);
		} else {
			// if new selection made then populate instances bean with list of
			// selected
			// agents and repopulate instances table
			selectInstanceBean.setAgentIds(agentIdsList);
			selectInstanceBean.setSelectedServerNamesList(selectServerBean
					.getSelectedServerNamesList());
			// The agent to server name map is passed before load() so the instance table can show
			// which server each agent is on.
			selectInstanceBean.setSelectedServerNamesAgentsIdsMap(selectServerBean.getAgentIDServerNameMap());
			selectInstanceBean.load();
			// save selected server row
			utm.storeElement("PanelClassifyProductInstancesSelectServer.TableServers");
			utm.refreshElement("PanelClassifyProductInstancesSelectInstance");
			nextPanel = 4;
		}
		return nextPanel;
	}

	/**
	 * Called when leaving panel select product.
	 * 
	 * @return The panel ID for the wizard to navigate to.
	 */
	private int onPanelSelectOffering() {
		int nextPanel;
		// get new selection from product panel data bean
		long[] offeringsList = selectProductBean.getSelectedOfferings();
		// if no offering id
		// do not go to next panel and display error message
		if (offeringsList.length == 0) {
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
					"CODUI4001W", new Object[0], locale));
			nextPanel = 2;
			// The instance panel, not the server panel, is disabled here, the same as on the
			// server path.
			utm.setEnabled("PanelClassifyProductInstancesSelectInstance", false);
		}
		// if new selection made then populate instances bean with list of
		// instances to be
		// selected from and repopulate it
		else {
			// populate instances data bean with list of selected offerings
			selectInstanceBean.setProductIds(offeringsList);
			// populate instances data bean with data
			selectInstanceBean.load();
			// save selected product row
			utm.storeElement("PanelClassifyProductInstancesSelectProduct.TableProducts");
			utm.refreshElement("PanelClassifyProductInstancesSelectInstance");
			// The product path skips panel 3 and goes from 2 straight to 4.
			nextPanel = 4;
		}
		return nextPanel;

	}

	/**
	 * Called when leaving panel with classification wizard action option.
	 * 
	 * @return The panel ID for the wizard to navigate to.
	 */
	private int onPanelSelectAction() {
		int nextPanel;
		// update current path id in instances and summary beans
		selectInstanceBean.updateCurrentPathId();
		summaryBean.updateCurrentPathId();

		// get newly selected path if any
		int pathId = selectActionBean.getCurrentPathID();
		// path changed then refresh all elements so that
		// table panels are recreated
		if (currentPathId != pathId) {
			// A path change refreshes all elements so the table panels are rebuilt for the new
			// path before one is loaded below.
			utm.refreshAllElements();
			currentPathId = pathId;
		}

		// enable and populate panels for the corresponding path, depending on
		// radio button chosen (currentPathId)
		// for server path
		if (currentPathId == 1) {

			// populate server bean; fill table with data
			selectServerBean.load();
			// refresh panel of servers
			utm.refreshElement("PanelClassifyProductInstancesSelectServer.TableServers");
			// Any path id other than 1, including -1, takes the product path here.
			nextPanel = 3;
		}
		// for product path
		else {

			// populate product bean and fill table with data
			selectProductBean.load();
			// refresh panel of products
			utm.refreshElement("PanelClassifyProductInstancesSelectProduct.TableProducts");
			nextPanel = 2;
		}

		return nextPanel;
	}

	/**
	 * Recreate table model objects so that sorting and filtering is erased.
	 * Called when a wizard path is changed.
	 * 
	 */
	private void clearPanelsTables() {
		trace
				.jtrace("clearPanelsTables()",
						"recreate tables on all panels to clear all filtering and sorting");
		selectProductBean.clearPanelsData();
		selectServerBean.clearPanelsData();
		selectInstanceBean.clearPanelsData();
		summaryBean.clearPanelsData();
	}

	/**
	 * Called when an element with completion notification is completed;
	 * handles the reason selection combo box.
	 * 
	 * @param evt
	 *            The event of TaskNotifyCompleteEvent type.
	 */
	public void taskCompleted(TaskNotifyCompleteEvent evt) {
		trace.entry("taskCompleted");

		String elementname = evt.getElementName();
		trace.jtrace("taskCompleted()", "completed task element: "
				+ elementname);
		this.utm = (UserTaskManager) evt.getSource();

		if (elementname
				.equals("PanelClassifyProductInstancesSelectClassification.ComboBoxReasonSelection")) {
			completeClassificationComboBox();
		}
		trace.exit("taskCompleted");
	}

	/**
	 * Disable last panel. Enable 'comments' text field only if the 'other'
	 * reason is selected in the combo box.
	 */
	private void completeClassificationComboBox() {
		boolean comboChoice;
		// store current local element
		utm.storeElement("PanelClassifyProductInstancesSelectClassification.ComboBoxReasonSelection");

		// disable last panel on wizard
		utm.setEnabled("GroupSummary", false);
		utm.setEnabled("PanelClassifyProductInstancesSummary", false);

		String[] selectedReason = utm.getSelectedElementNames("PanelClassifyProductInstancesSelectClassification.ComboBoxReasonSelection");
		comboChoice = selectedReason[0]
				.equals("REASON_OTHER");

		// Enable/disable 'comments' field and group
		utm.setMandatory("PanelClassifyProductInstancesSelectClassification.StringComments",
				comboChoice);
		utm.refreshElement("PanelClassifyProductInstancesSelectClassification.StringComments");
		utm
				.setEnabled("PanelClassifyProductInstancesSelectClassification.GroupComments",
						comboChoice);

	}

	/**
	 * Opens a new instance of the wizard and disposes the current one.
	 */
	private void restartWizard() {
		trace.entry("restartWizard");
		UserTaskManager newUtm = null;
		try {
			ClassifyProductInstancesSelectActionBean selectActionBean = new ClassifyProductInstancesSelectActionBean();
			selectActionBean.load();
			ClassifyProductInstancesSelectProductBean selectProductBean = new ClassifyProductInstancesSelectProductBean(
					locale);
			ClassifyProductInstancesSelectServerBean selectServerBean = new ClassifyProductInstancesSelectServerBean(
					locale);
			ClassifyProductInstancesSelectInstanceBean selectInstanceBean = new ClassifyProductInstancesSelectInstanceBean(
					locale, selectActionBean);
			ClassifyProductInstancesSelectClassificationBean selectClassificationBean = new ClassifyProductInstancesSelectClassificationBean(
					locale);
			ClassifyProductInstancesSummaryBean summaryBean = new ClassifyProductInstancesSummaryBean(
					locale, selectActionBean, selectClassificationBean);

			DataBean[] dataBeans = new DataBean[] { selectActionBean,
					selectProductBean, selectServerBean, selectInstanceBean,
					selectClassificationBean, summaryBean };

			// A new listener is built over the new beans; this listener keeps its own beans and
			// its utm is disposed below.
			ClassifyProductInstancesListener listener = new ClassifyProductInstancesListener(
					selectActionBean, selectProductBean, selectServerBean,
					selectInstanceBean, selectClassificationBean,
					summaryBean, locale);

			newUtm = new UserTaskManager(
					"com.ibm.license.mgmt.ui.admin.classification"
							+ ".ClassifyProductInstances",
					"WizardClassifyProductInstances", dataBeans, locale, utm);
			newUtm
					.setNotifySelection(
							"PanelClassifyProductInstancesSelectAction.ButtonGroupActions", true);
			newUtm
					.setNotifySelection(
							"PanelClassifyProductInstancesSelectClassification.ButtonGroupSelectClassification",
							true);
			newUtm
					.addTaskSelectionListener(listener,
							"PanelClassifyProductInstancesSelectAction.ButtonGroupActions");
			newUtm
					.addTaskSelectionListener(
							listener,
							"PanelClassifyProductInstancesSelectClassification.ButtonGroupSelectClassification");
			newUtm
					.addTaskNotifyCompleteListener(listener,
							"PanelClassifyProductInstancesSelectClassification.ComboBoxReasonSelection");
			newUtm.setStateMachine(listener);
			newUtm.addTaskActionListener(listener);
			newUtm.addCommitListener(listener);
			newUtm.addCancelListener(listener);

			// set newUtm to beans so that they can get parameters from request
			selectProductBean.setUtm(newUtm);
			selectServerBean.setUtm(newUtm);
			selectInstanceBean.setUtm(newUtm);
			summaryBean.setUtm(newUtm);

			// The old utm is disposed only after the new one is invoked, so a failure leaves the
			// old wizard in place for the error page.
			newUtm.invoke();
			utm.dispose();
			utm = null;
		} catch (Throwable e) {
			trace.jlog("restartWizard()", "Error " + e.getMessage());
			trace.jerror("restartWizard()", e);
			ErrorPanel.displayErrorPage(utm);
		}
		trace.exit("restartWizard");
	}

}
