package com.ibm.license.mgmt.ui.admin.bundlemgmt;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;

/**
 * BundleManagementSelectActionBean is responsible for obtaining data from "Select action" panel.
 * 
 */
public class BundleManagementSelectActionBean implements DataBean, BundleManagementElements {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /** reference to the bean with wizard's common parameters. */
	private BundleManagementCommonBean commonBean;

	/**
	 * Trace feeder.
	 */
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(BundleManagementSelectActionBean.class);

	/** ID of selected action radio button. */
	private String[] m_sSelectActionSelection;

	/** name of selected action. */
	private String selectedActionName;

	/** reference to the user interface task manager. */
	private UserTaskManager utm;

	/** selected locale. */
	private Locale locale;

	public BundleManagementSelectActionBean(Locale locale, BundleManagementCommonBean commonBean) {
		super();
		this.locale = locale;
		this.commonBean = commonBean;
	}

	/**
	 * Sets selection of radio buttons and obtains current path Id.
	 * 
	 * @param selection
	 *            data obtained from UI
	 * @throws IllegalUserDataException
	 */
	public void setSelectActionSelection(String[] selection) throws IllegalUserDataException {
		trace.entry("setSelectActionSelection");
		// Radio buttons allow at most one selection, and an empty array makes selection[0] throw.
		if (selection.length > 1) {
			throw new IllegalUserDataException();
		}
		// The name is set before updatePathSelectionInCommonBean() runs, because that method reads
		// it.
		selectedActionName = selection[0];
		updatePathSelectionInCommonBean();
		m_sSelectActionSelection = selection;
		trace.exit("setSelectActionSelection");
	}

	/**
	 * Gets the the selection of radio buttons.
	 * 
	 * @return array with radio buttons selection.
	 */
	public String[] getSelectActionSelection() {
		// Reading the selection also pushes the matching path id into the common bean, so the
		// current path stays in step with what the UI shows.
		selectedActionName = m_sSelectActionSelection[0];
		updatePathSelectionInCommonBean();

		return m_sSelectActionSelection;
	}

	public Capabilities getCapabilities() {
		return null;
	}

	public void verifyChanges() throws IllegalUserDataException {
		return;
	}

	public void load() {
		// Empty rather than null, so the equals calls below never throw before a selection is
		// made.
		selectedActionName = new String();
		// The first action is the default selection, which gives path 1.
		m_sSelectActionSelection = new String[] { "PanelBundleManagementSelectAction.RadioButtonAssignUnconfirmedInstances" };
		return;
	}

	public void save() {
		return;
	}

	/**
	 * Updates current path selection in common bean.
	 */
	private void updatePathSelectionInCommonBean() {
		trace.jtrace("updatePathSelectionInCommonBean", "Updating current path selection in Bundle Management Wizard");
		// Maps each radio button id to a path id from 1 to 5. An unknown name leaves the previous
		// path unchanged and only shows an inline error.
		if (selectedActionName.equals("PanelBundleManagementSelectAction.RadioButtonAssignUnconfirmedInstances")) {
			commonBean.setCurrentPathId(1);
		} else if (selectedActionName.equals("PanelBundleManagementSelectAction.RadioButtonConfirmDefaultInstances")) {
			commonBean.setCurrentPathId(2);
		} else if (selectedActionName.equals("PanelBundleManagementSelectAction.RadioButtonAddInstancesToBundle")) {
			commonBean.setCurrentPathId(3);
		} else if (selectedActionName.equals("PanelBundleManagementSelectAction.RadioButtonReassignInstances")) {
			commonBean.setCurrentPathId(4);
		} else if (selectedActionName.equals("PanelBundleManagementSelectAction.RadioButtonRemoveInstances")) {
			commonBean.setCurrentPathId(5);
		} else {
			trace.jerror("updatePathSelectionInCommonBean()", new Throwable("Unknown name of selected action"));
			// This requires setUtm() to have been called first; otherwise utm is null here.
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale));
			InlineMessageHelper.removeDuplicateMessages(utm);
		}
	}
	
	
	/**
	 * True for the confirm-default and remove actions, which are paths 2 and 5. The listener uses
	 * it to hide the target bundle panel.
	 */
	public boolean isDisableDefaultBundlingNeededForCurrentAction() {
		// Confirming default instances and removing instances need no target bundle selection.
		if ( selectedActionName.equals("PanelBundleManagementSelectAction.RadioButtonConfirmDefaultInstances") ||
			 selectedActionName.equals("PanelBundleManagementSelectAction.RadioButtonRemoveInstances")  ) {
			return true;
		} else {
			return false;
		}	
		
	}
	
	

	/**
	 * Sets UTM for bean.
	 * 
	 * @param utm
	 */
	public void setUtm(UserTaskManager utm) {
		this.utm = utm;
	}
}
