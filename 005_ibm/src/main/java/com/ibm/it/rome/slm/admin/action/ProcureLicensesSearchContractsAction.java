/*
 * Searches contracts within the procured-license flow. The contractType list and contractSupplier
 * field of the previous dialog become filters in a QueryParameterMap, and the user's customer id
 * is always added. The model manager builds the ProcuredLicenseSearchContract table from that map,
 * and the table replaces the old one in the dialog. An empty result adds message CODWI8700E, and
 * finish is enabled only when there are rows.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class ProcureLicensesSearchContractsAction extends DialogAction {
	private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

	protected static final String ACTION_ID = "ad_p_l_s_c";

	public ProcureLicensesSearchContractsAction() {
		super(ACTION_ID, new String[] {"contractType", "contractSupplier"});
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.it.rome.slm.action.DialogAction#execute()
	 */
	protected void execute() throws CmnException {
		Dialog dialog = getPreviousDialog();

		if(dialog.containsMessages())
			dialog.clearMessages();

		QueryParameterMap params = new QueryParameterMap();
		SelectionList list;
		// contract type
		list = (SelectionList)dialog.getWidget("contractType");
		// When "all" is selected, no type filter goes into the map. Otherwise each selected value
		// must be an Integer, or the copy into Integer[] throws ClassCastException.
		if(!list.isAllSelected()) {
			Object[] aux = list.getSelectedValues();
			Integer[] aux2 = new Integer[aux.length];
			for(int i = 0; i<aux.length; i++ )
			{
				aux2[i] = (Integer)aux[i];
			}

			params.put(QueryParameterType.CONTRACT_TYPE_LIST,aux2);
		}

		// additional parameters
		TextField field = (TextField)dialog.getWidget("contractSupplier");
		String val = field.getValue();
		// A null or blank supplier adds no filter; any other value is trimmed first, so "  abc "
		// is stored as "abc".
		if(val != null && val.trim().length() != 0) {
			params.put(QueryParameterType.CONTRACT_SUPPLIER, val.trim());
		}

		UserProfile up = UserProfile.getInstance(userSession);
		// The customer id is put in on every search, so results are scoped to the user's customer.
		params.put(QueryParameterType.CUSTOMER_ID, new Long(up.getCustomerId()));

		// model manager
		AbstractModelManager mManager = AbstractModelManager.getManager(userSession);
		mManager.setTarget ("ProcuredLicenseSearchContract");
		SelectionTable modelObject = (SelectionTable) mManager.createModel(params);

		modelObject.setTitle("manageContractsContracts", null);

		// The previous result table is removed by id before the new one is added, so the dialog
		// holds only one.
		dialog.removeWidget(modelObject.getId());
		dialog.addWidget(modelObject);

		if (modelObject.isEmpty()) {
			dialog.addMessage(new SlmMessage("CODWI8700E", null));
		}

		AbstractDialogFactory mDialogFactory = AdminDialogFactory.getInstance();
		// finish is enabled only when the search returned rows.
		mDialogFactory.setButtonReply(dialog, "finish", "HtmlProcureLicensesSubmitContract", !modelObject.isEmpty(), false);

		this.modelObject = dialog;
	}
}
