package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * This class is the root of <strong>Distribute License Targets</strong> group of actions.
 * It builds the dialog listing the targets linked to the license being configured; the
 * table of targets is supplied by the abstract <tt>buildTargetTable()</tt> method.
 */
public abstract class DistributeLicenseTargetsAbstractAction extends DialogAction {

	    /**
	     * Creates a new <tt>DialogAction</tt> gathering the widgets values from filds contained in <tt>fieldNames</tt> array.
	     * 
	     * @param actionId is the name of this action, according to the specific documentation.
	     * @param fieldNames the array of the name of the fields to be included in the result dialog.
	     */
	public DistributeLicenseTargetsAbstractAction(String actionId, String[] fieldNames)
	{
	    super(actionId, fieldNames);
	}
	    /**
	     * Builds the dialog containing the targets of the given model. It is in fact an assigned targets dialog because
	     * it is used to display selected targets that have been added in the <strong>Distribute License Wizard</strong>.
	     * 
	     * @return Dialog
	     * @param actionId is the action to be loaded as result of the dialog.
	     * @param model is the model to be displayed.
	     * @throws CmnException
	     */
	protected Dialog buildAssignedTargetsDialog(String actionId, TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseTargetsModelObject model) throws CmnException
	{
	    Dialog dialog = new Dialog(actionId);
	    fillAssignedTargetsDialog(dialog, model);
	    return dialog;
	}
	    
	/**
	 * Clears nothing itself: callers reuse a dialog and must empty its widgets and messages first,
	 * or the content is added twice.
	 */
	protected void fillAssignedTargetsDialog(Dialog dialog, TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseTargetsModelObject model) throws CmnException
	{
	    AbstractDialogFactory factory = AdminDialogFactory.getInstance();
	    factory.fillDefaultAdministrationDialog(dialog, userSession.getLocale());
	        
	    int modelType = model.getTargetType();
	    SelectionTable targetsTable = null;
	    Button addTargetsButton = null;
	    Button removeTargetsButton = null;
	    // Type 1 is the enterprise type. It builds no table and no add or remove buttons, so
	    // buildTargetTable() is never called for it.
	    if (modelType == 1) { // enterprise target type
	        tracer.debug("Target ENTERPRISE do not require further settings");
	        dialog.addMessage(new SlmMessage("CODWI9924I", null));
	    
	    } else { // is a known model
	        
	        // The table is built before the "every target" check, so subclasses apply their add or
	        // remove step even when the table is not shown.
	        targetsTable = buildTargetTable(model);
	        addTargetsButton = new Button("add", "DL_61", true);
	        targetsTable.setTitle("distributeLicensesLinkedTargets", null);
	        // Remove is enabled only when there are linked targets to remove.
	        removeTargetsButton = new Button("remove", "DL_62", !targetsTable.isEmpty());
	        
	        // When every target is allowed, the table is not shown and only a button to change the
	        // targets is offered.
	        if (model.isEveryTargetAllowed()) {
	            tracer.debug("Every target is allowed");
	            dialog.addMessage(new SlmMessage("CODWI9926I", null));
	            dialog.addWidget(new Button("changeTargets", "DL_61", true));
	            
	        } else { // not every target is allowed
	            if (targetsTable.isEmpty()) {
	                tracer.debug("Table is empty");
	                // The message id CODWI8932W is checked by DistributeLicenseTargetsRemoveAction
	                // to tell whether the table ended up empty.
	                dialog.addMessage(new SlmMessage("CODWI8932W", null));
		            dialog.addWidget(targetsTable);
		            dialog.addWidget(addTargetsButton);
		            dialog.addWidget(removeTargetsButton);

	            } else {
	                tracer.debug("Table is not empty");
		            dialog.addWidget(targetsTable);
		            dialog.addWidget(addTargetsButton);
		            dialog.addWidget(removeTargetsButton);
	            }
	        }
	    }
	    
        // The ok and close buttons are added in every case, including the enterprise type.
        dialog.addWidget(new Button("ok", "DL_65", true));
        factory.setButtonReply(dialog, "close", "HtmlBack", true, false);		
	}
	    
	protected abstract SelectionTable buildTargetTable(TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseTargetsModelObject model) throws CmnException;

	// maps the target type (4 agent, 2 division, 3 node) to its model manager target
	static String getModelManagerTarget(int modelType)
	{
	    // Any other type, including 1 for enterprise, returns null.
	    String target = null;
	    
	    if (modelType == 4) {
	        target = "AgentsByDLicense";
	        
	    } else if (modelType == 2) {
	        target = "DivisionsByDLicense";
	        
	    } else if (modelType == 3) {
	        target = "NodesByDLicense";
	    }
	    
	    return target;
	}

}
