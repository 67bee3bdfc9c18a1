/*
 * Builds the product selection table for a wizard step from the user's filters. execute reads the
 * tree-level radio group, the replaced-products checkbox, the vendor and platform lists and the
 * name field, writes them into the session's query parameter map, and asks the model manager to
 * build the model named by targetId. The table is added to the dialog as the "SelectionTable"
 * widget, and an empty result disables the next buttons. The inherited finalizeService later turns
 * the rows picked in that table into component ids.
 */
package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.SelectionData;
import com.ibm.it.rome.slm.system.SlmException;

public abstract class AbstractProductFilteringAction extends AbstractProductSelectionAction {
	// CopyRight statement
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	// The component selection table (produced by the method createModel)
	protected SelectionTable componentSelectionTable = null;

	/**
	 * Lets a subclass supply its own input ids and required ids.
	 */
	protected AbstractProductFilteringAction(String taskId, String targetId, String[] inputIds, String[] requiredInputIds) {
		super(taskId, targetId, inputIds, requiredInputIds);
	}

	/**
	 * Every filter widget is required; SelectionTable is an input but not a required one.
	 */
	protected AbstractProductFilteringAction(String taskId, String targetId) {
		super(
				taskId,
				targetId,
				new String[]{
						"componentTreeLevel",
						"vendors",
						"productPlatform",
						"productName",
						"replacedProductsFilter",
						"SelectionTable"
				},
				new String[]{
						"componentTreeLevel",
						"vendors",
						"productPlatform",
						"productName",
						"replacedProductsFilter"
				});
	}

	protected void execute() throws CmnException {
		Dialog d = (Dialog) getModelObject();

		// --> For first, lock the context
		String contextID = UserSessionMemento.getMemento(userSession).getLastAction().getContext();
		// Takes the context of the session's last action before any model work is done.
		context = contextID;

		// --> For first, activate the "next" button
		Button nextBtn = (Button) d.getWidget("next");
		// This second next button may be missing from the dialog, so each use of it is guarded by
		// a null check.
		Button nextPrivacyPolicyEnabledBtn = (Button) d.getWidget("nextPrivacyPolicyEnabled");
		nextBtn.setEnabled(true);
		if (nextPrivacyPolicyEnabledBtn != null)
			nextPrivacyPolicyEnabledBtn.setEnabled(true);

		// --> Fetch Component Tree Level
		RadioGroup rg = (RadioGroup) d.getWidget("componentTreeLevel");
		String selectedComponentTreeLevel = rg.getSelectedId();

		// --> Fetch Replaced Products Checkbox
		CheckGroup cg = (CheckGroup) d.getWidget("replacedProductsFilter");
		// The checkbox is located by its id first, and its checked state is then read by that
		// position.
		int replacedProductValuePos = cg.getCheckBoxPosition("showOnlyReplacedProducts");
		boolean showReplacedProductChecked = cg.isCheckBoxChecked(replacedProductValuePos);

		// --> Fetch Vendor list
		SelectionList vendorList = (SelectionList) d.getWidget("vendors");

		// --> Retrieve platform value
		SelectionList platformList = (SelectionList) d.getWidget("productPlatform");
		Object[] platformSelectedValues = platformList.getSelectedValues();

		// Get the Product Name string from the first TextField
    TextField tf = (TextField) d.getWidget("productName");
    String componentName = tf.getValue();

    // --> Fetch Vendor IDs list
    Long[] selectedVendorIDs = getVendorIds(vendorList);

    // --> Create The Platform Array
    SelectionData[] selectedPlatformData = null;
    // The platform array stays null when every platform is selected; otherwise the selected values
    // are copied, so each one must be a SelectionData or arraycopy throws ArrayStoreException.
    if (!platformList.isAllSelected()) {
      selectedPlatformData = new SelectionData[platformSelectedValues.length];
      System.arraycopy(platformSelectedValues, 0, selectedPlatformData, 0, selectedPlatformData.length);
    }

    // Now creates the new selection table model
    AbstractModelManager m = AbstractModelManager.getManager(userSession);
    tracer.debug("Selecting model to create new table...");
    m.selectModel(targetId);
    // Messages are cleared before the model is built, so the dialog shows only this run's
    // messages.
    d.clearMessages();

    QueryParameterMap inputParameters = getQueryParameterMap(userSession);

    inputParameters.put(QueryParameterType.VENDOR_ID_LIST, selectedVendorIDs);
    inputParameters.put(QueryParameterType.COMPONENT_OS_NAME_LIST, selectedPlatformData);
    // An unknown radio id gives a null tree level.
    inputParameters.put(QueryParameterType.COMPONENT_TREE_LEVEL, getComponentTreeLevel(selectedComponentTreeLevel));
    // A blank name such as "  " is stored as null; otherwise the trimmed text is used, so " abc "
    // becomes "abc".
    inputParameters.put(
      QueryParameterType.COMPONENT_NAME,
      ((componentName.trim()).equals("")) ? null : componentName.trim());
    inputParameters.put(QueryParameterType.SHOW_REPLACED_PRODUCTS, new Boolean(showReplacedProductChecked));
    // Drops the ids stored by an earlier finalizeService, so they are not passed into createModel.
    inputParameters.remove(QueryParameterType.COMPONENT_ID_LIST);
    inputParameters.remove(QueryParameterType.COMPONENT_ID);

    try {
      componentSelectionTable = (SelectionTable) m.createModel(inputParameters);
      if (componentSelectionTable.isEmpty() == true) {
        d.addMessage(new SlmMessage("CODWI8700E", null));
      }
    } catch (SlmException se) {
      String errorCode = se.getErrorCode();
      // Only the two no-data codes are handled here; any other SlmException propagates and no
      // table is added to the dialog.
      if (!errorCode.equals("CODDB2006E") && !errorCode.equals("CODDB2009E"))
        throw se;
      // 	whether there are no data, return an empty model with a message explaining
      // 	the empty result
      componentSelectionTable = (SelectionTable) m.createEmptyModel();
      // In the no-data case the dialog shows the exception's own code instead of CODWI8700E.
      componentSelectionTable.setEmptyModelMark("noDataAvailable");
      d.addMessage(new SlmMessage(errorCode, null));
    }

    componentSelectionTable.setTitle("filteredProducts", null);
    d.addWidget(componentSelectionTable);

    // This check runs after both paths, so either an empty result or the no-data fallback disables
    // the next buttons.
    if (componentSelectionTable.isEmpty()) {
      // Disable the task assistant "next" button
      nextBtn.setEnabled(false);
      if (nextPrivacyPolicyEnabledBtn != null)
        nextPrivacyPolicyEnabledBtn.setEnabled(false);
    }

    // Store (temporary) the dialog modifications
    modelObject = d;
  }

  /**
   * Empty on purpose: this step sets no task assistant reference.
   */
  protected void setTaskAssistantReference(Dialog modelDialog) {
  }

  /**
   * Maps a component tree level id to its numeric level, or null when unknown.
   */
  public static Integer getComponentTreeLevel(String stringComponentTreeLevel) {
    // "productComponentLevel" maps to 1, "versionComponentLevel" to 2 and "releaseComponentLevel"
    // to 3; any other id keeps null.
    Integer valueToReturn = null;
    if (stringComponentTreeLevel.equals("productComponentLevel"))
      valueToReturn = new Integer(1);
    else if (stringComponentTreeLevel.equals("versionComponentLevel"))
      valueToReturn = new Integer(2);
    else if (stringComponentTreeLevel.equals("releaseComponentLevel"))
      valueToReturn = new Integer(3);

    return valueToReturn;
  }


	/** The ids of the selected vendors; null when all are selected. */
	public Long[] getVendorIds(SelectionList vendorList) {
		// Delegates to the inherited getSelectedIds.
		return getSelectedIds(vendorList);
	}
}
