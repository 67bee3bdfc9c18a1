package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.Widget;

import java.math.BigDecimal;

public class CustomFieldMoney extends CustomField {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";
	/**
	 * Constructor of CustomFieldMoney
	 * @param oid 'Custom Field' ORM identifier
	 * @param name 'Custom Field' name
	 * @param label 'Custom Field' label
	 * @param tooltip 'Custom Field' tooltip
	 * @param bundleName 'Custom Field' bundle name
	 */
	public CustomFieldMoney(long oid, String name, String label, String tooltip, String bundleName) {
		super(oid, name, label, tooltip, bundleName);
	}

	/**
	 * @see com.ibm.it.rome.slm.admin.model.CustomField#update()
	 */
	public Widget update(ModelObjectCustomFields model) {
		// A fresh widget is built on every call, so the value read back by store is the one
		// entered since the last update.
		widget = new TextField.BigDecimalField(getName());
		widget.setEnabled(true);
        widget.setRequired(false);
        // A null amount leaves the field empty instead of passing null to setBigDecimal.
        BigDecimal bg = model.getCustomFieldBigDecimal(getOid());
        if(null != bg){
            ((TextField.BigDecimalField)widget).setBigDecimal(bg);
        }
		return widget;
	}

    /**
     * @see com.ibm.it.rome.slm.admin.model.CustomField#store()
     */
    public void store(ModelObjectCustomFields model) {
        // Requires update to have run first, since widget is only assigned there; the cast holds
        // because update always builds a BigDecimalField.
        model.setCustomField(getOid(), ((TextField.BigDecimalField)widget).getBigDecimal());
    }

}
