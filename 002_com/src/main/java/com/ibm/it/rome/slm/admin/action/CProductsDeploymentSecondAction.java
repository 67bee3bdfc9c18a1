/*
 * Builds the second panel of the product deployment assistant, where links between agents and the
 * selected component's branches are listed and edited. execute takes the component picked in the
 * "ComplexProductDeploymentProducts" model, puts its id into the session query map and clears the
 * division, platform and agent-name filters. createDialog then builds the dialog, filters a
 * current-links table by the branch ids of the tree's selected leaves, and sets up the buttons.
 * finalizeService writes the user's widget choices back into that same session query map, so the
 * next run shows the remembered filters.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectableTree;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.report.SWComponentData;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;

/**
 * This action produces the second panel of the product deployment task assistant.
 * Second panel allows the user to choose agents to associate to components/files.
 *
 *
 */

public class CProductsDeploymentSecondAction extends DialogAction
	implements StorableAction
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * The customer-store-links action looks this dialog up in the session memento under this same
	 * id, so both must stay equal.
	 */
	public static final String ACTION_ID = "ad_m_c_p_d_02";
	
	public CProductsDeploymentSecondAction() {
		// "SelectionTable" is the only mandatory parameter, because the component comes from the
		// table selection.
		super(ACTION_ID, new String[] { "SelectionTable" });
	}

	public CProductsDeploymentSecondAction(String id, String[] mandatory, String[] optional) {
		super(id, mandatory, optional);
	}

	protected void execute() throws CmnException {
        AbstractModelManager manager = AbstractModelManager.getManager(userSession);

        manager.selectModel("ComplexProductDeploymentProducts");
        
        EntityData[] ent = manager.getSelectedEntities();
        
        // Only the first selected entity is used; when getSelectedEntities returns null the
        // component id stays null in the map.
        Long componentID = null;
        if (ent != null) {
        	componentID = new Long(ent[0].getId());
        }
        
        QueryParameterMap queryAttributes = getQueryParameterMap(userSession);
		
		// Division, platform and agent-name filters are reset to null, which the code reads as
		// "all", so the panel always opens unfiltered.
		queryAttributes.put(QueryParameterType.COMPONENT_ID, componentID );
		
		queryAttributes.put(QueryParameterType.DIVISION_ID_LIST, null);
		
		queryAttributes.put(QueryParameterType.AGENT_OS_NAME_LIST, null);
		
		queryAttributes.put(QueryParameterType.AGENT_NAME, null);
        
        modelObject = createDialog(manager, queryAttributes);
        
	}

	/**
	 * This method stores into the user session the information supplied by the user so that next time this action can be executed again, the remembered information are presented to the user.
	 * @throws CmnException if an error occur
	 */
	public final void finalizeService() throws CmnException {
		
        // Paired with tracer.exit at the end of the method.
        tracer.entry("finalizeService");

		Dialog dialog = (Dialog) getModelObject();
		SelectableTree complexProductWidget = (SelectableTree) dialog.getWidget("complexProduct");
		SelectionList divisionWidget = (SelectionList) dialog.getWidget("division");
		SelectionList agentPlatWidget = (SelectionList) dialog.getWidget("agentPlatform");
		TextField agentNameWidget = (TextField) dialog.getWidget("agentName");

		// Retrieve the selections from the widgets and set them into the query map
		
		List selectedLeafs = complexProductWidget.getSelectedLeafsEntities();
		
		// toArray needs every selected leaf to be an SWComponentData, or the copy fails with an
		// ArrayStoreException.
		SWComponentData[] leafs = (SWComponentData[]) selectedLeafs.toArray(new SWComponentData[selectedLeafs.size()]);
		
		Long[] branchIDs = new Long[leafs.length];
		
		for (int i=0; i<branchIDs.length; i++)
		{
			// Branch ids follow leaf order, one for each leaf; with no leaf selected the array is
			// empty, not null.
			branchIDs[i] = new Long(leafs[i].getBranchId());
		}
		
		Object[] divisionValues = divisionWidget.getSelectedValues();
		Long[] divisionIDs=null;
		
		// Null means no division filter, so "all selected" and "nothing returned" give the same
		// query; for example, picking 2 of 5 divisions gives a Long[2] of their oids.
		if (divisionWidget.isAllSelected() || divisionWidget.getSelectedValues() == null)
		{
			// All divisions
			divisionIDs = null;
		}
		else
		{
			divisionIDs = new Long[divisionValues.length];

			for (int i=0; i<divisionValues.length; i++)
			{
				// Each selected division value is a Selection, and its oid is used as the id.
				divisionIDs[i] = new Long(((Selection) divisionValues[i]).getOid());
			}
		}
		
		Object[] agentPlatformValues = agentPlatWidget.getSelectedValues();
		String[] agentPlatformIDs=null;
		
		if (agentPlatWidget.isAllSelected() || agentPlatWidget.getSelectedValues() == null)
		{
			// All platforms
			agentPlatformIDs = null;
		}
		else
		{
			agentPlatformIDs = new String[agentPlatformValues.length];

			for (int i=0; i<agentPlatformValues.length; i++)
			{
				// Platform values are already strings and are copied as they are.
				agentPlatformIDs[i] = (String) agentPlatformValues[i];
			}
		}
		
		String agentNameData = agentNameWidget.getValue();
		String agentName = null;
		
		// A blank or whitespace-only name becomes null (no filter); a non-blank name is kept
		// untrimmed, so " host1 " keeps its spaces.
		if (agentNameData != null && ! agentNameData.trim().equals(""))
		{
			agentName = agentNameData;
		}
		
		// These puts overwrite the null filters that execute wrote into the session map.
		QueryParameterMap queryAttributes = getQueryParameterMap(userSession);
		
		queryAttributes.put(QueryParameterType.DIVISION_ID_LIST, divisionIDs);
		
		queryAttributes.put(QueryParameterType.AGENT_OS_NAME_LIST, agentPlatformIDs);
		
		queryAttributes.put(QueryParameterType.AGENT_NAME, agentName);
		
		queryAttributes.put(QueryParameterType.BRANCH_ID_LIST, branchIDs);
		
		tracer.exit("finalizeService");
	}
	
	protected Dialog createDialog(AbstractModelManager manager, QueryParameterMap queryAttributes) throws CmnException, SlmException {
		
		AdminDialogFactory dialogFactory = AdminDialogFactory.getInstance();

		tracer.trace("creating administration dialog..");
		Dialog dialog = dialogFactory.createCProductDeploymentDialog(ACTION_ID, userSession, getQueryParameterMap(userSession));

		SelectableTree tree = (SelectableTree) dialog.getWidget("complexProduct");
		// Collapsing and then expanding the root leaves only the top level of the tree open.
		tree.collapseAll();
		tree.expandRoot();
		
		List selectedLeafs = tree.getSelectedLeafsEntities();
		
		SWComponentData[] leafs = (SWComponentData[]) selectedLeafs.toArray(new SWComponentData[selectedLeafs.size()]);
		
		Long[] branchIDs = new Long[leafs.length];
		
		for (int i=0; i<branchIDs.length; i++)
		{
			branchIDs[i] = new Long(leafs[i].getBranchId());
		}
		
		// The links table is filtered by the branches of the leaves already selected in the tree.
		queryAttributes.put(QueryParameterType.BRANCH_ID_LIST, branchIDs);
		
		// switch to the current links table model
	    manager.setTarget("ComplexProductCurrentLinks");
		
		tracer.trace("creating table..");
		// createModel builds from the target set just above, so setTarget must come first.
		SelectionTable table = (SelectionTable) manager.createModel(queryAttributes);
		table.setTitle("complexProductCurrentMapping", null);

		dialog.addWidget(table);
		
	    dialogFactory.setButtonReply(dialog, "search", "C_P_D_C_M_S");
	    
	    // The removeLink reply gets a true flag only when the table has rows, matching how the
	    // store-links action enables removeLink after it rebuilds the table.
	    if ( table.isEmpty() ) {
	      dialogFactory.setButtonReply(dialog, "removeLink", "C_P_D_R_L",false, false);
	    } else {
	      dialogFactory.setButtonReply(dialog, "removeLink", "C_P_D_R_L",true, false);
	    }
	    
		dialogFactory.setButtonReply(dialog, "addGenericLink", "C_P_D_A_G");
		dialogFactory.setButtonReply(dialog, "addSpecificLink", "C_P_D_A_S");
		
		// Back stays enabled while close, next and finish are removed, so the panel is left only
		// through back or its link buttons.
		dialog.getWidget("back").setEnabled(true);
		dialog.removeWidget("close");
		dialog.removeWidget("next");
		dialog.removeWidget("finish");

		return dialog;
	}			
	
}
