/*
 * Builds a filtered table of software components in a dialog. execute reads the tree level radio
 * group, vendor list, platform list and name pattern, and writes them into the session's query
 * parameter map. It clears the component IDs and builds the table from the targetId model, adding
 * it as "SelectionTable". If the database reports CODDB2006E, an empty table marked
 * "noDataAvailable" is used in its place. The proceed buttons are disabled whenever the table ends
 * up empty. getComponentTreeLevel maps the radio choice to a numeric tree level.
 */
package com.ibm.it.rome.slm.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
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
import com.ibm.it.rome.slm.system.SlmException;

public abstract class AbstractProductFilteringAction extends AbstractProductSelectionAction {

    /**
     * Holds the table from the latest execute, including the empty substitute built on error
     * CODDB2006E.
     */
    protected SelectionTable componentSelectionTable = null;


    /**
     * All four filter widgets are required; the table widget is not.
     */
    protected AbstractProductFilteringAction(final String actionName, final String targetId) {
        super(actionName, targetId, new String[]{"componentTreeLevel", "vendors", "productPlatform", "productName", "SelectionTable"},
                                   new String[]{"componentTreeLevel", "vendors", "productPlatform", "productName"});
    }


    /**
     * Subclasses convert the vendor widget into IDs; the result is stored unchanged under
     * VENDOR_ID_LIST.
     */
    protected abstract Long[] getVendorIds(SelectionList vendorSelection);

    @Override
    protected void setTaskAssistantReference(final Dialog dialog) {}

    @Override
    protected void execute() throws CmnException {

        final Dialog dialog = (Dialog) getModelObject();
        context = UserSessionMemento.getMemento(userSession).getLastAction().getContext();

        final Button proceedButton = (Button) dialog.getWidget("next");
        final Button proceedPrivacyPolicyButton = (Button) dialog.getWidget("nextPrivacyPolicyEnabled");
        proceedButton.setEnabled(true);
        if (proceedPrivacyPolicyButton != null)
            proceedPrivacyPolicyButton.setEnabled(true);
        final RadioGroup componentTreeLevelSelection = (RadioGroup) dialog.getWidget("componentTreeLevel");
        final String treeLevel = componentTreeLevelSelection.getSelectedId();
        final SelectionList vendorSelection = (SelectionList) dialog.getWidget("vendors");
        final SelectionList productPlatformSelection = (SelectionList) dialog.getWidget("productPlatform");
        final Object[] productPlatformNames = productPlatformSelection.getSelectedValues();
        final TextField productNameSelection = (TextField) dialog.getWidget("productName");
        final String productNamePattern = productNameSelection.getValue();
        final Long[] selectedVendorIds = getVendorIds(vendorSelection);
        String[] productPlatformMask = null;
        // With every platform selected the mask stays null; otherwise it holds exactly the
        // selected names, for example two names for two picks.
        if (!productPlatformSelection.isAllSelected()) {
            productPlatformMask = new String[productPlatformNames.length];
            System.arraycopy(productPlatformNames, 0, productPlatformMask, 0, productPlatformMask.length);
        }
        
        AbstractModelManager manager = AbstractModelManager.getManager(userSession);
        tracer.debug("Selecting model to create new table...");
        manager.selectModel(targetId);

        // Cleared before the model is built, so the messages added below describe only this run.
        dialog.clearMessages();

        final QueryParameterMap queryParameterMap = getQueryParameterMap(userSession);
        queryParameterMap.put(QueryParameterType.VENDOR_ID_LIST, selectedVendorIds);
        queryParameterMap.put(QueryParameterType.COMPONENT_OS_NAME_LIST, productPlatformMask);
        // An unrecognised radio id yields a null tree level.
        queryParameterMap.put(QueryParameterType.COMPONENT_TREE_LEVEL, getComponentTreeLevel(treeLevel));
        // A blank pattern is stored as null; otherwise it is trimmed, so " db2 " becomes "db2".
        queryParameterMap.put(QueryParameterType.COMPONENT_NAME, productNamePattern.trim().equals("") ? null : productNamePattern.trim());
        // Both the ID list and the single ID written by finalizeService are removed, so neither
        // narrows the new table.
        queryParameterMap.remove(QueryParameterType.COMPONENT_ID_LIST);
        queryParameterMap.remove(QueryParameterType.COMPONENT_ID);

        try {
            componentSelectionTable = (SelectionTable) manager.createModel(queryParameterMap);
            if (componentSelectionTable.isEmpty())
                dialog.addMessage(new SlmMessage("CODWI8700E", null));
        } catch (SlmException slme) {
            // Only CODDB2006E is turned into an empty marked table with its own message; any other
            // error is rethrown.
            if (slme.getErrorCode().equals("CODDB2006E")) {
                componentSelectionTable = (SelectionTable) manager.createEmptyModel();
                componentSelectionTable.setEmptyModelMark("noDataAvailable");
                dialog.addMessage(new SlmMessage("CODDB2006E", null));
            } else {
                throw slme;
            }
        }

        componentSelectionTable.setTitle("filteredProducts", null);
        dialog.addWidget(componentSelectionTable);

        // Applies to both an empty query result and the substitute table.
        if (componentSelectionTable.isEmpty()) {
            proceedButton.setEnabled(false);
            if (proceedPrivacyPolicyButton != null)
                proceedPrivacyPolicyButton.setEnabled(false);
        }
        modelObject = dialog;
    }
        
    
    /**
     * Maps "productComponentLevel" to 1, "versionComponentLevel" to 2 and "releaseComponentLevel"
     * to 3; any other id gives null. componentLevel must not be null, because equals is called on
     * it.
     */
    public static Integer getComponentTreeLevel(String componentLevel) {
        final Integer selectedTreeLevel;
        if (componentLevel.equals("productComponentLevel"))
            selectedTreeLevel = new Integer(1); // Product level in component tree
        else if (componentLevel.equals("versionComponentLevel"))
            selectedTreeLevel = new Integer(2); // Version level in component tree
        else if (componentLevel.equals("releaseComponentLevel"))
            selectedTreeLevel = new Integer(3); // Release level in component tree
        else
            selectedTreeLevel = null;
        return selectedTreeLevel;
    }
}
