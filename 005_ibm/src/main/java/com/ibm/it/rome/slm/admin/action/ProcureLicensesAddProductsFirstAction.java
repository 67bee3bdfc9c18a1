package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractDataModel;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.ProcuredLicense;
import com.ibm.it.rome.slm.admin.model.SelectionTable;

/**
 * Class comment for ProcureLicensesAddProductsFirstAction.java<br/>
 * Invoked when an "add products" event is received with no selection engaged.
 *
 *
 *
 */
public class ProcureLicensesAddProductsFirstAction extends DialogAction implements StorableAction
{
	/**
	 * Class copyright.
	 */
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
	//Static fields
	/**
	 * Action id.
	 */
	protected static final String ACTION_ID = "ad_p_l_a_p_01";
	
	/**
	 * Default Constructor.
	 */
	public ProcureLicensesAddProductsFirstAction()
	{
		super(ACTION_ID,null);
	}
	
	/**
	 * Implements the Action.
	 * @throws CmnException if execution fails.
	 */
	protected void execute() throws CmnException
	{
		ProcuredLicense license = ProcuredLicense.getProcuredLicense(userSession);
		// The result is discarded, so this call is kept only for whatever side effect getManager
		// may have.
		AbstractModelManager.getManager(userSession);
		
		//Selection list build up.
		AbstractDialogFactory factory=AdminDialogFactory.getInstance();
		Boolean iplaSelection = null;
		// The IBM-only flag is only passed for IPLA licenses. For every other license it stays
		// null.
		if(license.isIPLAType())
			iplaSelection = new Boolean(license.hasIBMProductsOnly());
		Dialog dialog=factory.createProductSelectionDialog(userSession,"ComponentByPLicenseSearch",iplaSelection);		
		factory.setButtonReply(dialog,"search","HtmlProcureLicensesSearchProducts",true,false);
		factory.setButtonReply(dialog,"ok","HtmlProcureLicensesAddProductsSecond",true,false);
		// The two false flags leave the finish button unlike the other buttons, which get true for
		// their first flag.
		factory.setButtonReply(dialog,"finish","HtmlProcureLicensesSubmitProducts",false,false);
		factory.setButtonReply(dialog,"close","HtmlBack",true,false);
		dialog.removeWidget("generateReport");
		AbstractDataModel model = (SelectionTable)dialog.getWidget("SelectionTable");
		// The table may be absent from the dialog, so the title is only set when it exists.
		if(model != null)
			model.setTitle("filteredProducts",null);
		//If a level of granularity has been set by user during last action it is referenced here.  
		if(license.hasLinkedComponents())
		{
			// Once products are linked, the tree level is fixed: the radio group is disabled and
			// preset to the stored level.
			RadioGroup radioGroup = (RadioGroup)dialog.getWidget("componentTreeLevel");
			radioGroup.setEnabled(false);
			// Only levels 1 to 3 are mapped. Any other value leaves the radio group without a
			// selection.
			switch(license.getTreeLevel())
			{
				case 1:
					radioGroup.select("productComponentLevel");
					break;
				case 2:
					radioGroup.select("versionComponentLevel");
					break;
				case 3:
					radioGroup.select("releaseComponentLevel");
					break;
			}
		}
		modelObject=dialog;
	}
}
