/*
 * Removes the links selected in the current-links table and then shows the refreshed table. It
 * reads the selected rows from the ComplexProductCurrentLinks model and converts them to LinkData.
 * It deletes them through LinkHandler, rebuilds the table and resets the removeLink button.
 * Finally it adds the CODWI9952I message with two fields of product information.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.bl.LinkHandler;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.CProductDeploymentHelper;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.report.LinkData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;

/**
 * <code>CProductsDeploymentRemoveLinkAction</code> implements the service
 * that removes a given platform agent and complex component mapping.
 */
public class CProductsDeploymentRemoveLinkAction extends DialogAction {
	
	static final String COPYRIGHT = "(C) Copyright Example Software Co. 2005. All rights reserved.";
	
	/**
	 * Unlike the other actions in this package, the ID is protected rather than public.
	 */
	protected static final String ACTION_ID = "ad_m_c_p_d_r_l";
	
	/**
	 * Default CProductsDeploymentRemoveLinkAction constructor
	 */
	public CProductsDeploymentRemoveLinkAction () {
	  super (ACTION_ID, new String[] {"complexProduct", 
									  "division",
									  "agentPlatform",
									  "agentName",
									  "SelectionTable"},
							new String[] {"SelectionTable"});
	}
	
	protected void execute() throws CmnException {
	    final Dialog actualDiag = this.getPreviousDialog();
	    // CODWI9952I is cleared here and added again at the end, so only the message from the
	    // latest removal is shown.
	    actualDiag.clearMessages(new String[]
	                                        { "CODWI8700E", 
	                                          "CODWI9952I", 
	                                          "CODWI8959W",
	                                          "CODWI9013W"});
		
		final AdminModelManager manager = (AdminModelManager) AdminModelManager.getManager(userSession);
		AdminModelManager adminModelManager = manager;
		adminModelManager.selectModel("ComplexProductCurrentLinks");
		
		// The model must be selected before reading the selection. With no rows selected, a
		// zero-length array is passed on to removeLink.
		EntityData [] linksToRemove = manager.getSelectedEntities();
		LinkData [] dataToRemove = new LinkData [linksToRemove.length];

		for (int i = 0; i < linksToRemove.length; i++) 
			dataToRemove[i] = (LinkData) linksToRemove[i];

		LinkHandler handler = new LinkHandler ();
		tracer.trace("removing links..");
		
		// Links are removed before the table is rebuilt, so the new table no longer lists them.
		handler.removeLink(dataToRemove);

		actualDiag.removeWidget("SelectionTable");
		// createModel is called without arguments, unlike the search actions, which pass the
		// session map.
		SelectionTable model = (SelectionTable) manager.createModel();
		actualDiag.addWidget(model);
		
	  if(model.isEmpty()){
	    actualDiag.getWidget("removeLink").setEnabled(false);
	  } else {
		actualDiag.getWidget("removeLink").setEnabled(true);	
	  }
	  
	  // getProductInfo must return at least two entries; the first two fill the message arguments.
	  final String [] productInfo = new CProductDeploymentHelper(userSession).getProductInfo();
	  actualDiag.addMessage(new SlmMessage("CODWI9952I", new String[]{ productInfo [0], productInfo [1]}));		

	  this.modelObject = actualDiag;
	}
	
	protected void setTaskAssistantReference(Dialog dialog)	{}
}
