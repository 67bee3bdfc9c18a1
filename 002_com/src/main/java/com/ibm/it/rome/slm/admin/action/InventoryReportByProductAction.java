/*
 * Builds the inventory report dialog grouped by product, following the same steps as
 * InventoryReportByAgentAction but with the "InventoryComponent" target, the "inventoryComponent"
 * title and a details button replying HtmlSWInventoryDetailsByProduct. The detail level chosen in
 * the previous dialog enables or disables the table and that button. Model creation and dialog
 * assembly run inside one try block. An SlmException with code CODDB2006E or CODDB2009E becomes a
 * message on a dialog with only a close button, while any other code is rethrown without a model
 * object being set.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * Action that creates an inventory report sorted by product.
 */
public class InventoryReportByProductAction extends DialogAction implements StorableAction {

   static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved."; //$NON-NLS-1$

   static final String ACTION_ID = "ad_v_i_rbp"; //$NON-NLS-1$

   /**
    * Constructor
    */
   public InventoryReportByProductAction() {

      // These are the widget ids carried over from the time-range selection dialog, the same list
      // the agent report uses.
      super(ACTION_ID, new String[] { "dateTimeGroup", "dateGroup", //$NON-NLS-1$ //$NON-NLS-2$
                                      "dateDay", "dateMonth", "dateYear", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                      "timeGroup", "timeHour", "timeMinute", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                      "amPm", "timeZone", //$NON-NLS-1$ //$NON-NLS-2$
                                      "inventoryOrderCriterion", "inventoryDetailLevel" }); //$NON-NLS-1$ //$NON-NLS-2$
   }

   /**
    * @see com.ibm.it.rome.common.action.Action#execute()
    */
   public void execute() throws CmnException {

	   String TARGET = "InventoryComponent"; //$NON-NLS-1$
	   
      // Detail level
      RadioGroup radioGroup = (RadioGroup) getPreviousDialog().getWidget("inventoryDetailLevel"); //$NON-NLS-1$
      // The detail level is read before the try block, so only model creation and dialog assembly
      // are covered by the SlmException handler.
      String selectedDetailLevel = radioGroup.getSelectedId();

      // Create a report
      AdminDialogFactory factory = AdminDialogFactory.getInstance();
      
      Dialog dialog =	factory.createDefaultReportDialog(ACTION_ID, userSession.getLocale());

      AdminModelManager manager = (AdminModelManager) AdminModelManager.getManager(userSession);

      manager.setTarget(TARGET);

      String titleKey = "inventoryComponent"; //$NON-NLS-1$
      QueryParameterMap queryParameterMap = getQueryParameterMap(userSession);

      // Select table
      SelectionTable table = null;
      try {
      // The manager's target is set before this call. The query parameters come from the session
      // map filled by the time-range action's finalizeService.
      table = (SelectionTable) manager.createModel(queryParameterMap);

      // empty model ?
      if (table.isEmpty()) {
         // An empty result shows the warning, sends close back to HtmlBack and disables next, then
         // returns early, skipping the report widgets and the assignment after the try block.
         dialog.addMessage(new SlmMessage("CODWI8703W", null)); //$NON-NLS-1$

         factory.setButtonReply(dialog, "close", "HtmlBack", true, false); //$NON-NLS-1$ //$NON-NLS-2$
         factory.setButtonReply(dialog, "next", null, false, false); //$NON-NLS-1$

         modelObject = dialog;

         tracer.exit("execute"); //$NON-NLS-1$
         return;
      }
              
      factory.setButtonReply(dialog, "exportData", "E_B_R_R"); //$NON-NLS-1$ //$NON-NLS-2$
      dialog.setDialogProperty("ReportingTask", "installs_snapshot"); //$NON-NLS-1$ //$NON-NLS-2$
      // "fullDetails" enables both the table and the viewDetails button; any other id disables
      // them.
      table.setEnabled(selectedDetailLevel.equals("fullDetails")); //$NON-NLS-1$
      table.setTitle(titleKey, null);
      dialog.addWidget(table);
      dialog.addWidget(new Button("viewDetails", "HtmlSWInventoryDetailsByProduct", selectedDetailLevel.equals("fullDetails"))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      dialog.removeWidget("next"); //$NON-NLS-1$
      dialog.addWidget(new Button("nextPrivacyPolicyDisabled", null, false)); //$NON-NLS-1$

      // Add the Browse Report button
      factory.setButtonReply(dialog, "browseReport", null, false, false); //$NON-NLS-1$

      // Close button
      factory.setButtonReply(dialog, "close", "HtmlBack", true, false); //$NON-NLS-1$ //$NON-NLS-2$
      
      }
      catch (SlmException slme) {
 	     String msgID = slme.getErrorCode();
	     // Only these two error codes are shown to the user. The dialog then holds the message and
	     // a close button, and it is still stored as the model object after the try block.
	     if (  msgID.equals("CODDB2006E") //$NON-NLS-1$
	    	|| msgID.equals("CODDB2009E")) { //$NON-NLS-1$
	    	 dialog.addMessage(new SlmMessage(msgID, null));
	    	// Close button
	    	factory.setButtonReply(dialog, "close", "HtmlBack", true, false); //$NON-NLS-1$ //$NON-NLS-2$
	     }
	     else 
	    	throw slme;
	  }
      modelObject = dialog;
   }
}
