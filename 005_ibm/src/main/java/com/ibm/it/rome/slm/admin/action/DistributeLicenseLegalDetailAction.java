/*
 * Builds the read-only legal tab of a procured license's detail view. createDialog reads the
 * procured license from the user session. It shows disabled, non-required fields for the license
 * reference, key and owner, the contract and order references, and the delivery date. Two text
 * areas hold the terms and the notes. The constructor sets the tab index and the shared
 * tabbed-dialog name, and createDialog names its dialog after that value.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.slm.action.TabbedDialogAction;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;

import java.util.Locale;

public class DistributeLicenseLegalDetailAction extends TabbedDialogAction {
    
    static final String ACTION_ID = "ad_d_l_prc_det_2";
    
    public DistributeLicenseLegalDetailAction() {
        super(ACTION_ID, null);
        // TABBED_DIALOG_NAME is static on TabbedDialogAction, so the value set here is seen by
        // every instance that reads it.
        TABBED_INDEX = 2;
        TabbedDialogAction.TABBED_DIALOG_NAME = "procurementInfo";
    }
    
    protected Dialog createDialog(Locale locale) {
        // The license comes from the user session; nothing here loads or checks it, so an earlier
        // step must have placed it there.
        TechnicalLicenseModelObject procuredLicense =
                TechnicalLicenseModelObject.getLicense(userSession);
        
        Dialog dialog = new Dialog(TABBED_DIALOG_NAME);
        
        // The license reference
        TextField licenseRef = new TextField("licenseReference");
        licenseRef.setValue(procuredLicense.getLicenseReference());
        // Each widget is disabled and not required, so the tab only displays values and never
        // blocks submission.
        licenseRef.setEnabled(false);
        licenseRef.setRequired(false);
        dialog.addWidget(licenseRef);
        
        // The license key
        TextField licenseKey = new TextField("licenseKey");
        licenseKey.setValue(procuredLicense.getLicenseKey());
        licenseKey.setEnabled(false);
        licenseKey.setRequired(false);
        dialog.addWidget(licenseKey);
        
        // The license owner
        TextField licenseOwner = new TextField("licenseOwner");
        licenseOwner.setValue(procuredLicense.getLicenseOwner());
        licenseOwner.setEnabled(false);
        licenseOwner.setRequired(false);
        dialog.addWidget(licenseOwner);
        
        // The contract reference
        TextField contractRef = new TextField("contractReference");
        contractRef.setValue(procuredLicense.getContractReference());
        contractRef.setEnabled(false);
        contractRef.setRequired(false);
        dialog.addWidget(contractRef);
        
        // The order reference
        TextField orderRef = new TextField("orderReference");
        orderRef.setValue(procuredLicense.getOrderReference());
        orderRef.setEnabled(false);
        orderRef.setRequired(false);
        dialog.addWidget(orderRef);
        
        // The delivery date
        TextFieldGroup.DateFieldGroup deliveryDate =
                new TextFieldGroup.DateFieldGroup("deliveryDate");
        deliveryDate.setDate(procuredLicense.getDeliveryDate());
        deliveryDate.setEnabled(false);
        deliveryDate.setRequired(false);
        // updateFields runs after setDate so the delivery date is shown in the group's fields.
        deliveryDate.updateFields();
        dialog.addWidget(deliveryDate);
        
        // The terms and conditions
        TextArea terms = new TextArea("termsAndCondition");
        terms.setEnabled(false);
        terms.setRequired(false);
        terms.setSize(15,30);
        // setContent fills each area with the license's stored text; both areas get the same 15,
        // 30 size.
        terms.setContent(procuredLicense.getTermsAndConditions());
        dialog.addWidget(terms);
        
        // The notes
        TextArea notes = new TextArea("notes");
        notes.setEnabled(false);
        notes.setRequired(false);
        notes.setSize(15,30);
        notes.setContent(procuredLicense.getNotes());
        dialog.addWidget(notes);
        
        return dialog;
    }
    
}
