/*
 * Builds the read-only legal tab of a procured license's details. createDialog reads the license
 * kept in the user session and fills a dialog named after the tab. The dialog holds five disabled
 * text fields, a disabled delivery date group and two disabled text areas for terms and notes. The
 * constructor registers the tab under the name procurementInfo with the value 2 for the tabbed
 * base class.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.slm.action.TabbedDialogAction;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;

import java.util.Locale;

/**
 * Builds the read-only legal details tab of a procured license.
 */
public class DistributeLicenseLegalDetailAction extends TabbedDialogAction {

    static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

    static final String ACTION_ID = "ad_d_l_prc_det_2";

    public DistributeLicenseLegalDetailAction() {
        // Passes null where other actions pass widget names, then the tab name and its value.
        super(ACTION_ID, null, "procurementInfo", 2);
    }

    protected Dialog createDialog(Locale callerLocale) {
        // Every getter below is called on this object without a null check, so a license must
        // already be in the session.
        TechnicalLicenseModelObject localLicense = TechnicalLicenseModelObject.getLicense(userSession);
        Dialog dialog = new Dialog(getTabbedDialogName());
        TextField license = new TextField("licenseReference");
        license.setValue(localLicense.getLicenseReference());
        license.setEnabled(false);
        license.setRequired(false);
        dialog.addWidget(license);
        // The one variable is reused for each field; the previous instance has already been added
        // to the dialog before it is reassigned.
        license = new TextField("licenseKey");
        license.setValue(localLicense.getLicenseKey());
        license.setEnabled(false);
        license.setRequired(false);
        dialog.addWidget(license);
        license = new TextField("licenseOwner");
        license.setValue(localLicense.getLicenseOwner());
        license.setEnabled(false);
        license.setRequired(false);
        dialog.addWidget(license);
        license = new TextField("contractReference");
        license.setValue(localLicense.getContractReference());
        license.setEnabled(false);
        license.setRequired(false);
        dialog.addWidget(license);
        license = new TextField("orderReference");
        license.setValue(localLicense.getOrderReference());
        license.setEnabled(false);
        license.setRequired(false);
        dialog.addWidget(license);
        // Unlike the wizard's date groups, this one is built from a single name, with no separate
        // day, month and year names.
        TextFieldGroup.DateFieldGroup data = new TextFieldGroup.DateFieldGroup("deliveryDate");
        data.setDate(localLicense.getDeliveryDate());
        data.setEnabled(false);
        data.setRequired(false);
        // As in the other dialogs, updateFields follows setDate.
        data.updateFields();
        dialog.addWidget(data);
        TextArea text = new TextArea("termsAndCondition");
        text.setEnabled(false);
        text.setRequired(false);
        // Both text areas use the same 15 by 30 size.
        text.setSize(15, 30);
        text.setContent(localLicense.getTermsAndConditions());
        dialog.addWidget(text);
        text = new TextArea("notes");
        text.setEnabled(false);
        text.setRequired(false);
        text.setSize(15, 30);
        text.setContent(localLicense.getNotes());
        dialog.addWidget(text);
        return dialog;
    }
}
