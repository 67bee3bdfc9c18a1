package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;
import com.ibm.it.rome.slm.admin.model.SelectionTable;

/**
 * The first step for adding products.
 */
public class ProcureLicensesAddProductsFirstAction extends DialogAction implements StorableAction
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	protected static final String ACTION_ID = "ad_p_l_a_p_01";
	
	/**
	 * Consturcts the AddProductsFirstAction class
	 */
	public ProcureLicensesAddProductsFirstAction()
	{
		super(ACTION_ID, null);
	}

	/**
	 * @see ControlAction
	 */
	protected void execute() throws CmnException
	{
		// Get the current procured license
		ProcuredLicense pl = ProcuredLicense.getProcuredLicense(userSession);

		AdminDialogFactory adf = AdminDialogFactory.getInstance();

		Boolean stateValue = null;
		// Only IPLA licenses get a preset IBM or non-IBM state; for other types null is passed and
		// no state is preset.
		if (pl.isIPLAType())
		{
			stateValue = new Boolean(pl.hasIBMProductsOnly());
		}

		Dialog dialog = adf.createProductSelectionDialog(userSession, "ComponentByPLicenseSearch", stateValue);
		adf.setButtonReply(dialog, "search", "HtmlProcureLicensesSearchProducts", true, false);
		adf.setButtonReply(dialog, "ok", "HtmlProcureLicensesAddProductsSecond", true, false);
		adf.setButtonReply(dialog, "finish", "HtmlProcureLicensesSubmitProducts", false, false);
		adf.setButtonReply(dialog, "close", "HtmlBack", true, false);

		dialog.removeWidget("browseReport");
		// Both widgets are removed every time, since the factory dialog includes them.
		dialog.removeWidget("replacedProductsFilter"); // Never display it

		SelectionTable table = (SelectionTable)dialog.getWidget("SelectionTable");
		if (table != null)
		{
			// The title is reset because the dialog widget may keep the title from an earlier
			// search.
			table.setTitle("filteredProducts", null); // Reset the table title to clean existing values.
		}

		// If there are already components associated with the license the following is done:
		// - disabled the possibility to change the level
		// - pre-select the correspondant level
		if (pl.hasLinkedComponents())
		{
			// Once components are linked, the level is locked, so every linked component stays at
			// the same tree level.
			RadioGroup levelGroup = (RadioGroup)dialog.getWidget("componentTreeLevel");
			// disable the group
			levelGroup.setEnabled(false);
			// preselect the correct level
			switch (pl.getTreeLevel())
			{
				// Tree levels are 1 = product, 2 = version and 3 = release; any other value leaves
				// the radio group as the factory set it.
				case 1:	levelGroup.select("productComponentLevel");
						break;
				case 2:	levelGroup.select("versionComponentLevel");
						break;
				case 3:	levelGroup.select("releaseComponentLevel");
						break;
			}
		}
		
		modelObject = dialog;
	}
}
