package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;

import java.util.Locale;

/**
 * <p>
 * Represents the action to start the View Mapping task.
 * In detail this action:<br>
 * The administrator can optionally enter one or more search parameters (agent name,
 * component name, agent platform and division) and choose 'Search' to run a
 * search filtered on the parameters entered. <br>
 * The first page already lists the mappings found with no filter applied.<br>
 * </p>
 */
public class ViewMappingFirstAction extends ViewMappingAbstractAction implements StorableAction {
	
	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";
    
	public static final String ACTION_ID = "ad_v_m_01";
    
    /**
     * <p>
     * Create a <code>ViewMappingFirstAction</code> object.
     * </p>
     */
    public ViewMappingFirstAction() {
        super(ACTION_ID, new String[]{"SelectionTable"});
    }
    
    /**
	 * <p>
	 * Create a <code>ViewMappingFirstAction</code> object. 
	 * </p>
	 * 
	 * @param theActionId is action name.
	 * @param widgetsNameList are widgets' names.
	 * @param parametersList are parameters' names.
	 */
    public ViewMappingFirstAction(String theActionId,  String[] widgetsNameList, String[] parametersList){
        super(theActionId, widgetsNameList, parametersList);
    }
    
    /**
	 * <p>
     * Complete the controller action so that the controller
     * will continue it.
     * </p>
     * 
     * @throws CmnException if the operation fails.
     */
    protected void execute() throws CmnException {
        // The locale is read once and reused for every localized button created below.
        Locale loc = userSession.getLocale();
        Dialog dialog = new Dialog(ACTION_ID);
        initQueryParameterMap(userSession);
        
        AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();
        // With no agents there is nothing to map, so a default dialog with a warning and a
        // disabled apply button is returned and no search widgets or table are built.
        if (dialogFactory.isAgentTableEmpty(userSession)) {
        	dialog = dialogFactory.createDefaultAdministrationDialog(ACTION_ID, userSession.getLocale());
        	SlmMessage message = new SlmMessage("CODWI8705W", null);
        	dialog.addMessage(message);
        	Button applyButton = new Button("apply", null, false);
        	dialog.addWidget(applyButton);
        	modelObject = dialog;
        	return;
        }
        AdminSelectionListFactory factory = new AdminSelectionListFactory(userSession);
        // Adds the "All" entry to the lists created by this factory, which the default selections
        // below rely on.
        factory.setAllEntry();
        
        SelectionList divisionList = factory.createDivisionList("division", new Integer(25));
        // The default selection is the "All" entry, so the first page starts with no division
        // filter.
        divisionList.setDefaultSelection(); /* Default All */
        divisionList.setEnabled(true);
        divisionList.setRequired(true);
        divisionList.setMultiple(true);
        divisionList.setDisplaySize(4);
        
        TextField agentNameTextField = new TextField("agentName");
        // Agent names are limited to 60 characters; component names below allow 80.
        agentNameTextField.setMaxLength(60);
        agentNameTextField.setRequired(false);
        agentNameTextField.setEnabled(true);
        
        TextField componentNameTextField = new TextField("componentName");
        componentNameTextField.setMaxLength(80);
        componentNameTextField.setRequired(false);
        componentNameTextField.setEnabled(true);
        
        SelectionList agentPlatformList = factory.createAgentOSList("agentPlatform");
        agentPlatformList.setEnabled(true);
        agentPlatformList.setDefaultSelection();/* Default All */
        agentPlatformList.setMultiple(true);
        agentPlatformList.setDisplaySize(4);
        
        dialog.addWidget(agentNameTextField);
        dialog.addWidget(componentNameTextField);
        dialog.addWidget(agentPlatformList);
        dialog.addWidget(divisionList); 
        // The search widgets must be added before storing, so their values are kept for the search
        // action that reuses this dialog.
        storeParams(dialog);
        
        /**
         *  External Links List Object
         */
		AdminModelManager modelManager = AdminModelManager.createManager(userSession);			
		modelManager.setTarget("ComplexProductViewMappings");		
		tracer.trace("creating table..");
		// The table is built from the query parameters just initialized, so the first page lists
		// mappings with no filter.
		SelectionTable myExternalLinksTable =
			(SelectionTable) modelManager.createModel(getQueryParameterMap(userSession));
		// Selecting row 0 gives goToMapping a valid selection; an empty table has no row to
		// select.
		if (!myExternalLinksTable.isEmpty())
			myExternalLinksTable.setSelected(0);
		myExternalLinksTable.setTitle("viewMappingGlobalLinks", null);
		dialog.addWidget(myExternalLinksTable);
        /**
         * action button
         */
		dialog.addWidget(new Button("back", null, false, loc));
        dialog.addWidget(new Button("cancel", "HtmlHome", true, loc));
		dialog.addWidget(new Button("search", "V_M_S", true, loc));
       	// goToMapping stays disabled while the table is empty, since there is no mapping to open.
       	if (myExternalLinksTable.isEmpty()) {
           	dialog.addWidget(new Button("goToMapping", null, false, loc) );
       	} else {
           	dialog.addWidget(
                           new Button(
				                    "goToMapping",
				                    "V_M_GTM",
				                    true,
				                    loc));
		}
        
        modelObject = dialog;
    }
}
