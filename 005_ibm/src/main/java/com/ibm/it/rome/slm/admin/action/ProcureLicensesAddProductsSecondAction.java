package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * Class comment for ProcureLicensesAddProductsSecondAction.java<br/>
 * Invoked when an "add products" event is received with the selection of a certain
 * number of products ids from the retrieved list.
 *
 *
 *
 */
public final class ProcureLicensesAddProductsSecondAction extends DialogAction
{
	/**
	 * Class copyright.
	 */
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
	//Static fields
	/**
	 * Action id.
	 */
	protected static final String ACTION_ID = "ad_p_l_a_p_02";
	
	/**
	 * Default Constructor.
	 */
	public ProcureLicensesAddProductsSecondAction()
	{
		super(ACTION_ID,new String[] {"SelectionTable"});
	}
	
	/**
	 * Implements the Action.
	 * @throws CmnException if execution fails.
	 */
	protected void execute() throws CmnException
	{
		AbstractModelManager manager=AbstractModelManager.getManager(userSession);
		
		//Table level of products.
		Integer componentLevel = null;
		// The level is read before the model switch below, from the parameters of the last search.
		if(manager.getParameters() != null)
			componentLevel = (Integer)manager.getParameters().get(QueryParameterType.COMPONENT_TREE_LEVEL);
		
		//Saves the selections for the backend system.
		manager.selectModel("ComponentByPLicense");
		SelectionTable selectionTable = (SelectionTable)manager.addSelected("ComponentByPLicenseSearch");
		// This takes all accumulated entity ids, not just the newly added ones, and they replace
		// the license's linked components.
		Long[] linkedProducts = manager.getTotalEntitiesIds();
		
		//Saves selected products permanently into service license.
		ProcuredLicense license = ProcuredLicense.getProcuredLicense(userSession);
		license.setLinkedComponents(linkedProducts);
		
		// A null level keeps whatever tree level the license already had.
		if(componentLevel != null)
			license.setTreeLevel(componentLevel);
			
		if(linkedProducts == null || linkedProducts.length==0)
			tracer.debug("No linked products for license with Id [{0}] in cache.",license.getId());
		else
			tracer.debug("Linked [{0}] products to license with Id [{0}] in cache.",
				Integer.toString(linkedProducts.length));
		
		Dialog dialog=getDialog("ad_p_l_a_p");
		// The old table is removed before the updated one is added, so the dialog keeps a single
		// widget with this id.
		dialog.removeWidget(selectionTable.getId());
		dialog.addWidget(selectionTable);
		if(license.isIPLAType())
		{
			tracer.trace("Selected license is of IPLA type.");
			Button ibmButton = (Button)dialog.getWidget("addIBMProducts");
			Button nonIbmButton = (Button)dialog.getWidget("addNonIBMProducts");
			// For IPLA licenses, only the product kind already linked stays addable. With no
			// products linked, both kinds are allowed.
			if(!license.hasLinkedComponents())
			{
				ibmButton.setEnabled(true);
				nonIbmButton.setEnabled(true);
			}
			else
			{
				if(license.hasIBMProductsOnly())
				{
					ibmButton.setEnabled(true);
					nonIbmButton.setEnabled(false);
				}
				else
				{
					ibmButton.setEnabled(false);
					nonIbmButton.setEnabled(true);
				}
			}
		}
		else
			tracer.trace("Selected license is not of IPLA type.");
		// Remove only makes sense when the table has rows.
		dialog.getWidget("remove").setEnabled(!selectionTable.isEmpty());
		modelObject=dialog;
	}
}
