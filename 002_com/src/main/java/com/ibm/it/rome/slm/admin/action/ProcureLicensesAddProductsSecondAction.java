package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * The second step for adding products. It is about to open final calculation dialog.
 */
public final class ProcureLicensesAddProductsSecondAction extends DialogAction
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	protected static final String ACTION_ID = "ad_p_l_a_p_02";
	
	/**
	 * Consturcts the AddProductsSecondAction class
	 */
	public ProcureLicensesAddProductsSecondAction()
	{
		super(ACTION_ID, new String[]{"SelectionTable"});
	}
	
	/**
	 * @see ControlAction
	 */
	protected void execute() throws CmnException
	{
		// The tree level is read before selectModel switches the manager to another model, while
		// the search parameters still hold it.
		AbstractModelManager manager = DataModelManager.getManager(userSession);
		Integer treeLevel = null;
		if (manager.getParameters() != null)
		{
			treeLevel = (Integer)manager.getParameters().get(QueryParameterType.COMPONENT_TREE_LEVEL);
		}
		manager.selectModel("ComponentByPLicense");

		// Now populate the table from what has been selected
		SelectionTable table = (SelectionTable)manager.addSelected("ComponentByPLicenseSearch");

		// Now get the list of selection kept in the manager.
		Long[] ids = manager.getTotalEntitiesIds();

		// Now set the entire list to the current User Session
		ProcuredLicense pl = ProcuredLicense.getProcuredLicense(userSession);
		// The whole accumulated id list replaces the license's linked components, and it is kept
		// only in the session until the license is saved.
		pl.setLinkedComponents(ids);
		// A null level, which means no search parameters, keeps the license's current tree level.
		if (treeLevel != null)
		{
			pl.setTreeLevel(treeLevel);
		}
		
		if ((ids == null) || (ids.length == 0))
		{
			tracer.debug("No linked products for license with Id [{0}] in cache.", pl.getId());
		}
		else
		{
			// The count fills both {0} placeholders, so the logged license id shows the count
			// instead.
			tracer.debug("Linked [{0}] products to license with Id [{0}] in cache.", Integer.toString(ids.length));
		}

		// Return to the assign products dialog
		Dialog dialog = getDialog(ProcureLicensesAssignProductsAction.ACTION_ID);

		// The table is removed before it is added again, so going through this step twice does not
		// duplicate it.
		dialog.removeWidget(table.getId()); // Remove it if it exists
		dialog.addWidget(table);

		if (pl.isIPLAType())
		{
			tracer.trace("Selected license is of IPLA type.");
			Button emwAdd = (Button)dialog.getWidget("addIBMProducts");
			Button nonIbm = (Button)dialog.getWidget("addNonIBMProducts");

			// Once components are linked, only the button matching the current IBM-only flag stays
			// enabled, so IBM and non-IBM products are never mixed.
			if (pl.hasLinkedComponents())
			{
				if (pl.hasIBMProductsOnly())
				{
					// Enable EMWAdd
					emwAdd.setEnabled(true);
					// Disable NonIBM
					nonIbm.setEnabled(false);
				}
				else
				{
					// Disable EMWAdd
					emwAdd.setEnabled(false);
					// Enable NonIBM
					nonIbm.setEnabled(true);
				}
			}
			else
			{
				// Enable both
				emwAdd.setEnabled(true);
				nonIbm.setEnabled(true);
			}
		}
		else
		{
			tracer.trace("Selected license is not of IPLA type.");
		}

		// "Remove" is enabled only while the table has rows.
		dialog.getWidget("remove").setEnabled(!table.isEmpty());

		modelObject = dialog;
	}
}
