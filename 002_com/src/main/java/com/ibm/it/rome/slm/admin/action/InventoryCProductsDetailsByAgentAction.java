package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TreeSelectionListener;
import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.admin.report.DeployedComponentData;

/**
 * Same agent details tree as the parent, but it uses result manager target 5 and enables component
 * nodes by their isInstalled property.
 */
public class InventoryCProductsDetailsByAgentAction extends InventoryDetailsByAgentAction implements StorableAction, TreeSelectionListener 
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007. All rights reserved.";	
	static final String ACTION_ID = "ad_v_i_dba_cp";

	public InventoryCProductsDetailsByAgentAction() 
	{
		super();
		// This overrides the parent's default target of 2 before execute runs.
		ManagerId = 5;
	}
	
	/**
	 * Execute the service: create and assign the model object to send to presentation layer.
	 */
	public void execute() throws CmnException {
		super.execute();
		
		// component nodes are enabled according to their isInstalled property
		Class clazz = ComponentData.class;
		tree.setEnabled(clazz, "isInstalled" ); 
		clazz = DeployedComponentData.class;
		tree.setEnabled(clazz, "isInstalled" );
		Dialog dialog = (Dialog)modelObject;
		// Data export is disabled for this view.
		dialog.getWidget("exportData").setEnabled(false);
	}

}
