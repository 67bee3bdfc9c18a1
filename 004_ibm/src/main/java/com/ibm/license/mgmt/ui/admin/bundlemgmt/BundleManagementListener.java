package com.ibm.license.mgmt.ui.admin.bundlemgmt;

import com.ibm.aui.UserContext;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.GroupedProductInstanceBean;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.license.mgmt.ui.util.PageLauncher;
import com.ibm.license.mgmt.ui.util.TaskMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.StateMachine;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.TaskSelectionEvent;
import com.ibm.ui.framework.TaskSelectionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Listener and state machine for the bundle management wizard. Panel ids run 1 to 5 (select
 * action, product, instance, target bundle, summary), and path ids 1 to 5 follow the selected
 * action radio button.
 */
public class BundleManagementListener implements TaskActionListener, TaskSelectionListener, StateMachine,
		BundleManagementElements {

	/** Reference to user interface task manager. */
	private UserTaskManager utm = null;

	/** Id of current path in wizard. */
	private int currentPathId;

	/** Resource bundle with wizard labels. */
	private ResourceBundle bundleLabels;
	
	/** Trace feeder. */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(BundleManagementListener.class);

	/** Bean for Select Action panel. */
	BundleManagementSelectActionBean actionBean;

	/** Bean for Select Product panel. */
	BundleManagementSelectProductBean productBean;

	/** Bean for Select Instance panel. */
	BundleManagementSelectInstanceBean instanceBean;

	/** Bean for Select Target Bundle panel. */
	BundleManagementSelectTargetBundleBean targetBundleBean;

	/** Bean for Summary panel. */
	BundleManagementSummaryBean summaryBean;

	/** Bean for common wizard attributes. */
	BundleManagementCommonBean commonBean;

	/** Locale. */
	private Locale locale;

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/** Instance of Product Service. */
	private IProductService productService = ServiceFactory.getProductService();

	/**
	 * Passed to the duplicate check before instances are removed; nothing in this class changes
	 * it.
	 */
	private int customerId = 1;

	public BundleManagementListener(BundleManagementSelectActionBean actionBean,
			BundleManagementSelectProductBean productBean, BundleManagementSelectInstanceBean instanceBean,
			BundleManagementSelectTargetBundleBean targetBundleBean, BundleManagementSummaryBean summaryBean,
			BundleManagementCommonBean commonBean, Locale locale) {
		this.actionBean = actionBean;
		this.productBean = productBean;
		this.instanceBean = instanceBean;
		this.targetBundleBean = targetBundleBean;
		this.summaryBean = summaryBean;
		this.commonBean = commonBean;
		this.locale = locale;
		this.bundleLabels = ResourceBundle.getBundle("com.ibm.license.mgmt.ui.admin.bundlemgmt.BundleManagement",
				locale);
	}

	public void actionPerformed(TaskActionEvent event) {
		trace.entry("actionPerformed");
		final String actionCommand = event.getActionCommand();
		// The task manager is taken from each action event, so methods that use utm work only
		// after at least one action event has arrived.
		utm = (UserTaskManager) event.getSource();
		UserContext userContext = utm.getUserContext();
		trace.jtrace("actionPerformed()", "action name: " + actionCommand);
		// Messages from the previous step are cleared first, so only messages from this action are
		// shown.
		utm.removeAllTaskInformation();
		if (actionCommand.equals("ACTIVATED")) {
			actionActivate();
		} else if (actionCommand.equals("CANCEL")) {
			// A cancel with no current element asks for no confirmation and does not restart.
			if (event.getCurrentElement() != null) {
				actionCancel(userContext);
			}
		} else if (actionCommand.equals("COMPLETE")) {
			actionComplete(userContext);
		} else {
			trace.jerror("actionPerformed()", new Throwable("Action not found: " + actionCommand));
			addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", new Object[] { actionCommand }, locale));
		}
		trace.exit("actionPerformed");
	}

	/**
	 * Action which initializes wizard's controls and loads beans.
	 */
	private void actionActivate() {
		trace.entry("actionActivate");
		trace.jtrace("actionActivate()", "Trying to activate wizard's controls");
		// Cached here because the step handlers branch on the path id without asking the common
		// bean again.
		currentPathId = commonBean.getCurrentPathId();

		// Start wizard.
		utm.setEnabled("PanelBundleManagementSelectProduct", false);
		utm.setEnabled("PanelBundleManagementSelectInstance", false);
		utm.setEnabled("PanelBundleManagementSelectTargetBundle", false);
		utm.setEnabled("PanelBundleManagementSummary", false);

		// The common bean loads before the action bean, which sets the default radio selection.
		commonBean.load();
		actionBean.load();
		trace.exit("actionActivate");
	}

	/**
	 * Action which add new offerings associations and navigates to dashboard page.
	 * 
	 * @param context
	 *            User context.
	 */
	private void actionComplete(UserContext context) {
		trace.entry("actionComplete");
		try {
			trace.jtrace("actionComplete()", "Trying to save new offerings associations");
			commonBean.saveBundling();
		} catch (ServiceException e) {
			utm.removeAllTaskInformation();
			addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(), locale));
			trace.jerror("actionComplete()", e);
			// Throwing keeps the user on the current page with the inline message, so the
			// dashboard navigation below never runs after a failed save.
			throw new IllegalUserDataException();
		}
		trace.jtrace("actionComplete()", "Navigating to dashboard page");
		new PageLauncher(utm).navigateTo("com.ibm.license.mgmt.ui.start.node");
		trace.exit("actionComplete");
	}

	/**
	 * Action which cancels working on wizard and trys to restart.
	 * 
	 * @param context
	 *            User context.
	 */
	private void actionCancel(UserContext context) {
		trace.entry("actionCancel");
		int invoke = TaskMessageHelper.createTaskMessage(utm, "CODUI4006W", null, locale, new String[] {
				bundleLabels.getString("WizardBundleManagement.CancelConfirmation.Yes"),
				bundleLabels.getString("WizardBundleManagement.CancelConfirmation.No") }).invoke();
		// Button indexes follow the array order: 0 is Yes, 1 is No, and -1 means the dialog was
		// dismissed.
		if (invoke == 1) {
			// If No answer checked roll back changes.
			throw new IllegalUserDataException();
		} else if (invoke == 0) {
			// If Yes answer checked restart wizard if needed.
			trace.jtrace("actionCancel()", "Trying to restart wizard after canceling");
			// Yes discards all state by building a fresh wizard with no error message.
			restartWizard(context, null);
		} else if (invoke == -1) {
			trace.jtrace("actionCancel()", "Panel was dismissed without selecting option");
		}
		trace.exit("actionCancel");
	}

	/**
	 * Maps a panel id to its navigation group: panel 0 goes to group 1, the summary panel 5 to
	 * group 3, and every other panel to group 2.
	 */
	public int getGroupPosition(int panelId) {
		trace.jtrace("getGroupPosition()", "panel/step ID of next wizard position: : " + panelId);

		// Wizard consists of general and summary tables
		// with results from the wizard that the user will submit to the
		// server.
		int group = 2;
		if (panelId == 5) {
			group = 3;
		} else if (panelId == 0) {
			group = 1;
		}
		return group;
	}

	/**
	 * Returns the next panel id. A step that fails validation returns its own id, so the wizard
	 * stays on the same panel.
	 */
	public int getNextGroup(int id) {

		int currentId = id;
		int newId = currentId;
		trace.jtrace("getNextGroup()", "panel/step ID of current wizard position: " + currentId);
		switch (currentId) {
		case 1:
			newId = onPanelSelectAction();
			break;
		case 2:
			newId = onPanelSelectProduct();
			break;
		case 3:
			newId = onPanelSelectInstance();
			break;
		case 4:
			newId = onPanelSelectTargetBundle();
			break;
		default:
			// Moves to the next panel.
			utm.removeAllTaskInformation();
			// The default case covers the summary panel and any unknown id; each of these moves
			// ahead by one panel.
			newId++;
			break;
		}
		return newId;
	}

	/**
	 * Action which navigates to next wizard panel.
	 * 
	 * @return id of the Select Product panel.
	 */
	private int onPanelSelectAction() {
		int newid = 2;

		utm.removeAllTaskInformation();

		// Sub-beans must pick up the new path before they load, because the product list depends
		// on the chosen action.
		updatePathsInBeans();

		// Refreshed here because the selection may have changed after activation.
		currentPathId = commonBean.getCurrentPathId();

		productBean.load();
		utm.refreshContainer("PanelBundleManagementSelectProduct");
		return newid;
	}

	/**
	 * Action which writes table with selection from product summary table.
	 * 
	 * @return id of the next wizard panel.
	 */
	private int onPanelSelectProduct() {
		int newid = 2;

		utm.removeAllTaskInformation();

		// stores selected products from table summary.
		utm.storeElement("PanelBundleManagementSelectProduct.TableProducts");

		// Waring if there is no products in the table.
		long[] selectedIds = productBean.getSelectedProductsIds();
		// An empty selection stays on panel 2 and disables the next panel, so the user cannot skip
		// ahead.
		if (selectedIds.length == 0) {
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI4001W", new Object[] {}, locale));
			utm.setEnabled("PanelBundleManagementSelectInstance", false);
		} else {
			newid = 3;
			// Passes selected products to instanceBean.
			instanceBean.setProductIds(selectedIds);
			// Reloads page
			instanceBean.load();
			// Stores selected products from table summary.
			utm.storeElement("PanelBundleManagementSelectProduct.TableProducts");
			utm.refreshContainer("PanelBundleManagementSelectInstance");
		}
		return newid;
	}

	/**
	 * Action which writes table with selection from instance summary table.
	 * 
	 * @return id of the next wizard panel.
	 */
	private int onPanelSelectInstance() {
		int newid = 3;

		utm.removeAllTaskInformation();

		// stores selected instances from table summary.
		utm.storeElement("PanelBundleManagementSelectInstance.TableInstances");

		// Waring if there is no instances in the table.
		long[] selectedIds = instanceBean.getSelectedInstancesIds();
		GroupedProductInstanceBean[] instances = instanceBean.getSelectedInstancesBeans();
		if (selectedIds.length == 0) {
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI4001W", new Object[] {}, locale));
			utm.setEnabled("PanelBundleManagementSelectTargetBundle", false);
		} else {
			// Whether the wizard may move on.
			boolean bContinue = true;
			// If remove instances action have been selected check duplicates.
			if (currentPathId == 5)
				try {
					int ndups = productService.checkDuplicatedInstancesBeforeRemove(selectedIds, customerId);

					// Any duplicates block progress; a count of 1 and a count above 1 show
					// different messages (singular and plural).
					if (ndups == 1) {
						utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI4005W", new Object[] { ndups }, locale));
						utm.setEnabled("PanelBundleManagementSelectTargetBundle", false);
						bContinue = false;
					} else if (ndups > 1) {
						utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI4004W", new Object[] { ndups }, locale));
						utm.setEnabled("PanelBundleManagementSelectTargetBundle", false);
						bContinue = false;
					}
				} catch (ServiceException e) {
					addTaskInformation(InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(), locale));
					trace.jerror("onPanelSelectInstance()", e);
					utm.setEnabled("PanelBundleManagementSelectTargetBundle", false);
					bContinue = false;
				}

			if (bContinue) {
				commonBean.setInstanceIds(selectedIds);
				commonBean.setInstancesBeans(instances);

				summaryBean.setSelectedInstancesProductNameList(instanceBean.getSelectedProductsNameList());
				summaryBean.setSelectedInstancesNetworkAddressList(instanceBean.getSelectedInstancesNetworkAddressList());
				// The confirm-default path (2) and the remove path (5) need no target bundle, so
				// they jump straight to the summary panel and take bundle names from the instance
				// selection.
				if (currentPathId == 2 || currentPathId == 5) {
					newid = 5;
					summaryBean.setSelectedTargetBundlesNameList(instanceBean.getSelectedBundlesNameList());
					summaryBean.load();
					utm.refreshContainer("PanelBundleManagementSummary");
				} else {
					newid = 4;
					// Passes targetBundleBean selected instances.
					targetBundleBean.setInstanceIds(selectedIds);
					// Reloads table with target bundles.
					targetBundleBean.load();
					utm.refreshContainer("PanelBundleManagementSelectTargetBundle");
				}

				// Stores selected instances from table summary.
				utm.storeElement("PanelBundleManagementSelectInstance.TableInstances");
			}
		}
		return newid;
	}

	/**
	 * Action which writes table with selection from target bundle summary table.
	 * 
	 * @return id of the next wizard panel.
	 */
	private int onPanelSelectTargetBundle() {
		final int currentId = 4;
		int newId = currentId;

		utm.removeAllTaskInformation();

		// stores selected target bundle from table summary.
		utm.storeElement("PanelBundleManagementSelectTargetBundle.TableTargetBundles");

		// Waring if there isn't target bundle set in the table.
		long selectedId = targetBundleBean.getSelectedTargetBundle();
		// A value of -1 means no target bundle was chosen; the wizard stays on panel 4.
		if (selectedId == -1) {
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI4001W", new Object[] {}, locale));
			utm.setEnabled("PanelBundleManagementSummary", false);
		} else {
			newId = 5;
			commonBean.setTargetBundleId(selectedId);
			summaryBean.setSelectedTargetBundlesNameList(targetBundleBean.getSelectedTargetBundlesNameList());
			// Reloads summary table.
			summaryBean.load();
			utm.refreshContainer("PanelBundleManagementSummary");
		}
		return newId;
	}

	/**
	 * Update Current Path in panel beans. Current path inside action bean is updated each time the action selection is
	 * set or read.
	 */
	private void updatePathsInBeans() {
		trace.jtrace("updatePathsInBeans()", "Updating path ids in each panel bean");
		productBean.updateCurrentPathId();
		instanceBean.updateCurrentPathId();
		targetBundleBean.updateCurrentPathId();
		summaryBean.updateCurrentPathId();
	}

	/**
	 * Reloads form data when selection is changed.
	 * 
	 * @param event
	 *            - Selection event
	 */
	public void selectionChanged(TaskSelectionEvent event) {
		trace.jtrace("selectionChanged()",
				"Selection of action in wizard changed. Trying to disable/enable wizard's links and clears tables.");
		// The new radio choice is stored first, so the action bean's selectedActionName is current
		// before isDisableDefaultBundlingNeededForCurrentAction reads it.
		utm.storeElement("PanelBundleManagementSelectAction.ButtonGroupActions");

		// Changing the action invalidates every later step, so all of them are disabled and their
		// tables are cleared.
		utm.setEnabled("PanelBundleManagementSelectProduct", false);
		utm.setEnabled("PanelBundleManagementSelectInstance", false);
		utm.setEnabled("PanelBundleManagementSelectTargetBundle", false);
		utm.setEnabled("PanelBundleManagementSummary", false);

		utm.setEnabled("GroupSummary", false);
		
		if ( actionBean.isDisableDefaultBundlingNeededForCurrentAction() ) {	
			// Paths that need no target bundle hide that panel entirely instead of only disabling
			// it.
			utm.setShown( "PanelBundleManagementSelectTargetBundle", false );
		} else {
		    utm.setShown( "PanelBundleManagementSelectTargetBundle", true );
		}

		
		clearPanelsTables();

		// removes all task information, atomic service message, validation
		// message etc.
		utm.removeAllTaskInformation();
		utm.refreshAllElements();
	}

	/**
	 * Clear panels tables from selected previously data.
	 */
	private void clearPanelsTables() {
		// wipeout selected product summary table.
		productBean.clearPanelsData();
		// wipeout selected instance summary table.
		instanceBean.clearPanelsData();
		// wipeout selected target bundle summary table.
		targetBundleBean.clearPanelsData();
		// wipeout summary table.
		summaryBean.clearPanelsData();
	}

	/**
	 * Restarts wizard cleared from data which works as load page if button Cancel was clicked and user accept restart.
	 * 
	 * @param context
	 *            User context.
	 * @param information
	 *            TaskInformation which is used as error message.
	 */
	private void restartWizard(UserContext context, TaskInformation information) {
		trace.jtrace("restartWizard()", "Restarting wizard.");
		try {
			// A full new set of beans sharing one new common bean, so no selection carries over
			// from the cancelled run.
			BundleManagementCommonBean commonBean = new BundleManagementCommonBean(locale);
			BundleManagementSelectActionBean actionBean = new BundleManagementSelectActionBean(locale, commonBean);
			BundleManagementSelectProductBean productBean = new BundleManagementSelectProductBean(locale, commonBean);
			BundleManagementSelectInstanceBean instanceBean = new BundleManagementSelectInstanceBean(locale, commonBean);
			BundleManagementSelectTargetBundleBean targetBundleBean = new BundleManagementSelectTargetBundleBean(locale, commonBean);
			BundleManagementSummaryBean summaryBean = new BundleManagementSummaryBean(locale, commonBean);

			DataBean[] beans = { commonBean, actionBean, productBean, instanceBean, targetBundleBean, summaryBean };
			BundleManagementListener listener = new BundleManagementListener(actionBean, productBean, instanceBean,
					targetBundleBean, summaryBean, commonBean, locale);

			UserTaskManager utm = new UserTaskManager("com.ibm.license.mgmt.ui.admin.bundlemgmt.BundleManagement",
					"WizardBundleManagement", beans, locale, this.utm);
			utm.setStateMachine(listener);
			utm.addCancelListener(listener);
			utm.addCommitListener(listener);
			utm.addTaskActionListener(listener);
			utm.addTaskSelectionListener(listener, "PanelBundleManagementSelectAction.ButtonGroupActions");

			summaryBean.setUtm(utm);
			commonBean.setUtm(utm);
			actionBean.setUtm(utm);
			productBean.setUtm(utm);
			instanceBean.setUtm(utm);
			targetBundleBean.setUtm(utm);

			if (information != null)
				utm.addTaskInformation(information);

			utm.invoke();

			// The old manager is disposed only after the new one is invoked. If anything throws
			// first, the old manager still exists and is used to show the error page.
			this.utm.dispose();
			this.utm = null;
		} catch (Throwable e) {
			trace.jlog("restartWizard()", "Error " + e.getMessage());
			trace.jerror("restartWizard()", e);
			// Catches any Throwable so that a failed restart still ends on an error page.
			ErrorPanel.displayErrorPage(this.utm);
		}
	}

	/**
	 * Add information for inline message.
	 * 
	 * @param information
	 *            Task information.
	 */
	private void addTaskInformation(TaskInformation information) {
		// adds information to UTM
		utm.addTaskInformation(information);
		// destroys duplicate messages
		InlineMessageHelper.removeDuplicateMessages(utm);
	}

}
