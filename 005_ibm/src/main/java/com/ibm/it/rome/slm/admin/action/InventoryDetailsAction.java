/*
 * Builds the details report for the product or agent picked in the inventory report table. The
 * group-by radio is read from the time range dialog ad_v_i_s_tr_s. The matching inventory model is
 * selected on the session's model manager, and its parameter map gets the first selected entity's
 * id as component or agent id. The manager's target then moves to the matching detail target,
 * which builds a table from that map. A task history entry is recorded, and the report dialog
 * shows either a warning or the table with export controls.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * Shows the inventory details of the selected product or agent.
 */
public class InventoryDetailsAction extends DialogAction implements StorableAction {

    private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";
    /**
     * Package-private, unlike the public ids of the neighbouring actions.
     */
    static final String ACTION_ID = "ad_v_i_s_04";

	/**
	 * Constructor.
	 */
	public InventoryDetailsAction() {
		super(ACTION_ID, new String[] {"SelectionTable"});
	}
	
	/**
	 * This method is responsible for the execution of this action.
	 */
	public void execute() throws CmnException {

        // check whether the radio button "groupByProduct" is selected
        RadioGroup inventoryOrderCriterion = (RadioGroup)findDialog("ad_v_i_s_tr_s").getWidget("inventoryOrderCriterion");
        String criteriaSelected = inventoryOrderCriterion.getSelectedId();
        // Any selected id other than groupByProduct runs the agent branch throughout this method.
        boolean isGroupByProductToLaunch = criteriaSelected.equals("groupByProduct");
        
        String targetType = null;
        AbstractModelManager admManager = null;
        
        admManager = AbstractModelManager.getManager(userSession);
        QueryParameterMap parameterMap = null;
        
        // here the report target and the specific query parameter map are set
        if (isGroupByProductToLaunch) {
        	targetType = "InventoryComponent";
            admManager.selectModel("InventoryComponent");
            // The parameter map belongs to the father model, InventoryComponent or InventoryAgent,
            // selected just above. The detail table is built from this map, so it inherits that
            // model's parameters plus the id added below.
            parameterMap = admManager.findParameterMap("InventoryComponent");
        } else {
            targetType = "InventoryAgent";
            admManager.selectModel("InventoryAgent");
            parameterMap = admManager.findParameterMap("InventoryAgent");
        }
        
        // Only element 0 of the selected entities is used, so with several selected rows only the
        // first one is detailed. An empty array throws ArrayIndexOutOfBoundsException here.
        Long fatherTableTargetID = new Long(admManager.getSelectedEntities()[0].getId());
        if (fatherTableTargetID != null) {
            if(isGroupByProductToLaunch) {
            	parameterMap.put(QueryParameterType.COMPONENT_ID, fatherTableTargetID);
            } else {
            	parameterMap.put(QueryParameterType.AGENT_ID, fatherTableTargetID);
            }
        }
        
        
        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
        // The dialog is always created under ACTION_ID, whichever branch runs.
        Dialog dlg = factory.createDefaultReportDialog(ACTION_ID, userSession.getLocale());
        
        // set up necessary variables to create the model with convenient html table header
        // according to group by criterion
        Table model = null;// set according to radio selected element.
        String targetType2 = null;
        String xmlElem = null;
        if(isGroupByProductToLaunch) {
        	targetType2 = "InventoryComponentAgents";
        	admManager.setTarget(targetType2);
        	// targetType2 is reused: once the target is set, it is overwritten with the title key
        	// later passed to setTitle.
        	targetType2 = "inventoryComponentEndPoint";
        	xmlElem = "xmlTagProduct";
         } else {
        	targetType2 = "InventoryAgentComponents";
        	admManager.setTarget(targetType2);
        	targetType2 = "inventoryEndPointComponent";
        	xmlElem	= "xmlTagAgent";
         }
        // Built on the detail target set just above, from the father model's parameter map
        // carrying the component or agent id.
        model = (Table)admManager.createModel(parameterMap);
        admManager = AbstractModelManager.getManager(userSession);
        // The task history records targetType, the father target, not the detail target.
        admManager.createTaskHistory(new String[] {targetType}, userSession);
                        
        // For an empty table the method returns early. Close goes back, next gets no target, and
        // no table or export controls are added.
        if	(model.isEmpty()) {
            dlg.addMessage(new SlmMessage("CODWI8703W", null, null));
            factory.setButtonReply(dlg, "close", "HtmlBack", true, false);
            factory.setButtonReply(dlg, "next", null, false, false);
            modelObject = dlg;            
            tracer.exit("execute");
            return;
        }
        
        // Reached only when the table has rows; generateReport gets no reply target, with both
        // flags false.
        factory.setButtonReply(dlg, "generateReport", null, false, false);
        
		// fill header table
		model.setTitle(targetType2, null);
		// The XML tag follows the group-by choice: xmlTagProduct for products, xmlTagAgent for
		// agents.
		model.setXmlTagElement(xmlElem);
		dlg.addWidget(model);
        dlg.addWidget(new Button("exportData", "HtmlReportExport", true, userSession.getLocale()));
        dlg.addWidget(new AdminSelectionListFactory(userSession).createExportList("exportType", true));
        factory.setButtonReply(dlg, "close", "HtmlBack", true, false);
        
		modelObject = dlg;
	}

}
