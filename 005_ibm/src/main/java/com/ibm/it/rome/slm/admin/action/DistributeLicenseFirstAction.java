/*
 * Builds the first page of the license-distribution search form. The action takes no selection,
 * since null is passed where other actions name "SelectionTable". The page has an optional name of
 * up to 80 characters, a required start and stop date pair, and a single-choice license type list.
 * It also has a check group with two filter boxes. The "next" reply is bound to DL_02, and the
 * dialog is returned through modelObject.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.SelectionListFactory;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DistributeLicenseFirstAction extends DialogAction
        implements StorableAction {
    
    static final String ACTION_ID = "ad_d_l_01";
    
    public DistributeLicenseFirstAction() {
        super(ACTION_ID, null);
    }
    
    protected final void execute() throws CmnException {
        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
        Dialog dialog =
            factory.
            createDefaultAdministrationDialog(ACTION_ID,
                    userSession.
                    getLocale());
        // Software name
        TextField name = new TextField("licenseName");
        name.setMaxLength(80);
        name.setEnabled(true);
        name.setRequired(false);
        dialog.addWidget(name);
        
        // Start date
        Calendar limit =
                Calendar.getInstance(TimeZone.getTimeZone("GMT"),
                                     userSession.getLocale());
        limit.setLenient(false);
        // Months are zero-based, so 0 is January. set(y, m, d) leaves the time fields as
        // getInstance set them, so startLimit is 1 January 1970 at the current GMT time of day.
        limit.set(1970, 0, 1);
        Date startLimit = limit.getTime();
        TextFieldGroup.DateFieldGroup startDate =
                new TextFieldGroup.DateFieldGroup("startDate", "startDay",
                                                  "startMonth", "startYear");
        TextFieldGroup.DateFieldGroup stopDate =
                new TextFieldGroup.DateFieldGroup("stopDate", "stopDay",
                                                  "stopMonth", "stopYear");
        startDate.setEnabled(true);
        startDate.setRequired(true);
        // Each date group gets setDate followed by updateFields before it is added to the dialog.
        startDate.setDate(startLimit);
        startDate.updateFields();
        stopDate.setEnabled(true);
        stopDate.setRequired(true);
        startDate.setDate(startLimit);
        startDate.updateFields();
        // The stop date defaults to the moment the page is built, so the default range runs from
        // 1970 up to now.
        stopDate.setDate(new Date());
        stopDate.updateFields();
        startDate.setStopDate(stopDate); // Verifica con lo stop
        dialog.addWidgetGroup(startDate);
        dialog.addWidgetGroup(stopDate);
        
        // License type
        SelectionListFactory listfactory =
            new AdminSelectionListFactory(userSession);
        listfactory.setAllEntry();
        SelectionList licenseType =
            listfactory.createLicenseTypeList("licenseType");
        licenseType.setEnabled(true);
        licenseType.setRequired(true);
        licenseType.setMultiple(false);
        // Single selection with a display size of one shows the license types as a one-line list;
        // setDefaultSelection chooses its starting entry.
        licenseType.setDisplaySize(1);
        licenseType.setDefaultSelection();
        dialog.addWidget(licenseType);
        
        // List filtering checks
        CheckGroup listfilter = new CheckGroup("licenseFilter");
        listfilter.addCheckBox("licenseProductUnassigned");
        listfilter.addCheckBox("licenseUnchecked");
        dialog.addWidget(listfilter);
        
        // The return value
        factory.setButtonReply(dialog, "next",
                               "DL_02", true, false);
        
        modelObject = dialog;
        
    }
}
