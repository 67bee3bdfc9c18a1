package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * This class represents the first "manage contracts" action, which shows the search
 * criteria for contracts: contract number, type, supplier, period and status.
 *
 */
public class ManageContractsFirstAction extends DialogAction implements StorableAction
{
    // STATIC VARIABLES.
    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";
    public static final String ACTION_ID = "ad_m_ct_01";
   
    /**
     * Constructs a new <code>ManageContractsFirstAction</code> object.
     */
    public ManageContractsFirstAction()
    {
        super(ACTION_ID, null);
    }

    /**
     * This is the controller's action execution method; it builds the
     * contract search dialog with the search criteria and the navigation buttons.
     */
    public void execute()
    {
        // Local variables.
        Dialog                   resultDialog;
        RadioGroup               forward_radio;
        SelectionList            slist;
        TextField                tfield;
        TextFieldGroup.DateFieldGroup fieldGroup;
        TextFieldGroup.DateFieldGroup secondaryFieldGroup;
        AdminSelectionListFactory sfactory;
        TimeZone                 timeZone;
        Calendar                 calendar;
        Date                     startDate;
        Date                     endDate;

        resultDialog = new Dialog("ad_m_ct_01");

        // Add forward radiogroup, allowing user to choose wether
        // to insert a new contract or retrieve existing contracts matching
        // previously selected criteria.
        forward_radio = new RadioGroup("forwardRadioGroup");
        forward_radio.addRadioButton("createNewContract", "MC_03");
        forward_radio.addRadioButton("searchExistingContract", "MC_02");
        // Search is the default path; the "next" button forwards by the chosen radio.
        forward_radio.select("searchExistingContract");
        resultDialog.addWidget(forward_radio);

        // Create selection list factory.
        sfactory = new AdminSelectionListFactory(userSession);
        // Adds an "all" entry to the lists so a search need not narrow by type or status.
        sfactory.setAllEntry();

        // Contract Number
        tfield = new TextField("contractNumber", false);
        tfield.setEnabled(true);
        tfield.setMaxLength(40);
        resultDialog.addWidget(tfield);

        // Contract Type
        slist = sfactory.createContractTypeList("contractType");
        slist.setEnabled(true);
        slist.setRequired(true);
        slist.setMultiple(false);
        slist.setDisplaySize(1);
        slist.setDefaultSelection();
        resultDialog.addWidget(slist);

        // Supply Vendor
        tfield = new TextField("contractSupplier", false);
        tfield.setEnabled(true);
        tfield.setMaxLength(40);
        resultDialog.addWidget(tfield);

        // Contract period based fields.
        timeZone   = TimeZone.getTimeZone("GMT");
        fieldGroup = new TextFieldGroup.DateFieldGroup("startDate", "startDay", "startMonth", "startYear");
        secondaryFieldGroup = new TextFieldGroup.DateFieldGroup("stopDate", "stopDay", "stopMonth", "stopYear");
        fieldGroup.setEnabled(true);
        fieldGroup.setRequired(true);

        fieldGroup.setTimeZone(timeZone);
        secondaryFieldGroup.setEnabled(true);
        secondaryFieldGroup.setRequired(true);
        secondaryFieldGroup.setTimeZone(timeZone);

        // Default period: five years starting today.
        calendar = Calendar.getInstance(userSession.getLocale());
        startDate = calendar.getTime();

        // Default period runs five years from now, e.g. 1 June 2021 to 1 June 2026.
        calendar.add(Calendar.YEAR, 5);
        endDate = calendar.getTime();
        fieldGroup.setDate(startDate);
        // updateFields copies the set date into the day, month and year fields; without it they
        // stay blank.
        fieldGroup.updateFields();

        secondaryFieldGroup.setDate(endDate);
        secondaryFieldGroup.updateFields();

        // Associate date group with the correspondent expire date group.
        fieldGroup.setStopDate(secondaryFieldGroup);

        // Add the two contract start and end date field groups to the Contracts dialog.
        resultDialog.addWidgetGroup(fieldGroup);
        resultDialog.addWidgetGroup(secondaryFieldGroup);

        // Contract Status
        slist = sfactory.createContractStatusList("contractStatus");
        slist.setEnabled(true);
        slist.setRequired(true);
        // Status allows several selections, unlike the single-select status list in the detail
        // tab.
        slist.setMultiple(true);
        slist.setDefaultSelection();
        slist.setDisplaySize(4);
        resultDialog.addWidget(slist);

        resultDialog.addWidget(new Button("next", "ForwardByRadioGroup", true));
        // Back, finish and close are present but disabled on this first page.
        resultDialog.addWidget(new Button("back", null, false));
        resultDialog.addWidget(new Button("cancel", "HtmlHome", true));

        resultDialog.addWidget(new Button("finish", null, false));
        resultDialog.addWidget(new Button("close", null, false));
        this.modelObject = resultDialog;
    }

}
