package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.slm.action.ForwardDialogAction;

/**
 * Forwards the inventory report request to the report action chosen in the order
 * criterion radio group (by product or by agent).
 */
public class InventoryForwardAction extends ForwardDialogAction {


	/**
	 * The selected value of this radio group chooses the action the request goes to.
	 */
	protected String getRadioGroupId() {
		return "inventoryOrderCriterion";
	}
}
