package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.MoneyField;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.common.util.Money;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.TabbedDialogAction;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.ContractModelObject;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class fills in the first tab in the "view contract" dialog.
 * In other words, this tab shows the business detail information
 * of the selected contract.
 *
 * @see     ManageContractsCreateAction
 */
public class ManageContractsBusinessDetailsAction extends TabbedDialogAction implements StorableAction
{
    // VARIABLES.
    protected static String   TABBED_DIALOG_NAME = "BusinessDetailPanel";
    /**
     * Set by the create and change constructors; null when the public constructor is used, so
     * fillDialog then relies on the value stored in the session memento.
     */
    protected Boolean         isCreateAction;

    /**
     * Overridden superclass constructor.
     * Constructs a new <code>ManageContractsBusinessDetailsAction</code> object.
     */
    public ManageContractsBusinessDetailsAction()
    {
        // The wild card argument list lets this tab action accept any arguments.
        super("ad_m_ct_u_01", Action.WILD_CARD, TABBED_DIALOG_NAME, 1);
    }

    /**
     * Overridden superclass constructor.
     * Constructs a new <code>ManageContractsBusinessDetailsAction</code> object.
     */
    protected ManageContractsBusinessDetailsAction(String actionId, String[] argumentNames)
    {
        super(actionId, argumentNames, TABBED_DIALOG_NAME, 1);
    }

    /**
     * Overridden method of the <code>TabbedDialogAction</code> superclass.
     * Builds and returns the business details tab, filled in with the
     * contract stored in the user session.
     *
     * @param   locale  The user current locale.
     * @throws  CmnException if thrown by the contract retrieval.
     */
    protected Dialog createDialog(Locale locale) throws CmnException
    {
        // Local method declarations.
        ContractModelObject contract;
        Dialog              dialog;

        tracer.entry("createDialog");

        dialog = new Dialog(TABBED_DIALOG_NAME);

        // Retrieving the contract.
        tracer.trace("Retrieving contract...");
        // The contract must already be in the session; ManageContractsCreateAction.createDialog
        // stores it there before any tab switch.
        contract = (ContractModelObject) ModelObject.getModel( userSession );

        // Tab switches rebuild the tab from the session contract, so edits reach the dialog only
        // after finalizeService has copied them back.
        this.fillDialog( dialog, contract );

        tracer.exit("createDialog");
        return dialog;
    }

    /**
     * Fill in the dialog with the specified business details of the selected contract.
     * It's shared with {@link com.ibm.it.rome.slm.admin.action.ManageContractsCreateAction ManageContractsCreateAction}.
     *
     * @param   dialog        The dialog to be filled in.
     * @param   contract      The current contract model object.
     */
    protected final void fillDialog( Dialog dialog, ContractModelObject contract )
    {
        // Local variables.
        TextField                      tfield;
        TextFieldGroup.DateFieldGroup  startGroup;
        TextFieldGroup.DateFieldGroup  endGroup;
        SelectionList      slist;
        AdminSelectionListFactory  sfactory;
        MoneyField         field;
        TimeZone           timeZone;
        Calendar           calendar;
        Money              totalCost;

        // Retrieve create/change action indicator in order to properly manage widget status.
        isCreateAction = (Boolean)UserSessionMemento.getMemento(userSession).getObjectParameter("isCreateAction");

        // Create selection list factory.
        sfactory = new AdminSelectionListFactory(userSession);

        // The contract number identifies the contract, so it can be typed only when creating and
        // is shown read-only when changing.
        tfield = new TextField("contractNumber", false);
        if (isCreateAction.booleanValue()) {
            tfield.setEnabled(true);
        }
        else {
            tfield.setEnabled(false);
        }
        tfield.setRequired(true);
        tfield.setValue(contract.getContractNumber());
        tfield.setMaxLength(40);
        dialog.addWidget(tfield);

        slist = sfactory.createContractTypeList("contractType");
        slist.setEnabled(true);
        slist.setRequired(true);
        slist.setMultiple(false);
        slist.setDisplaySize(1);
        // Preselects the stored type code; the list must hold an Integer entry equal to it for the
        // selection to show.
        slist.setSelectedValues(new Object[] {new Integer(contract.getType())});
        dialog.addWidget(slist);

        tfield = new TextField("contractSupplier", false);
        tfield.setEnabled(true);
        tfield.setMaxLength(40);
        tfield.setValue(contract.getSupplyVendor());
        dialog.addWidget(tfield);

        // Both date groups use GMT so that a stored date shows the same day whatever the server
        // zone.
        timeZone   = TimeZone.getTimeZone("GMT");
        startGroup = new TextFieldGroup.DateFieldGroup("startDate", "startDay", "startMonth", "startYear");
        endGroup   = new TextFieldGroup.DateFieldGroup("stopDate", "stopDay", "stopMonth", "stopYear");
        startGroup.setEnabled(true);
        startGroup.setRequired(true);
        startGroup.setTimeZone(timeZone);
        endGroup.setEnabled(true);
        endGroup.setRequired(true);
        endGroup.setTimeZone(timeZone);

        // Create mode ignores the contract's own dates and shows today to today plus five years,
        // e.g. a start of 10 March 2020 gives an end of 10 March 2025.
        if (isCreateAction.booleanValue()) {
            // New contracts default to a five year period starting today.
            calendar = Calendar.getInstance(userSession.getLocale());
            startGroup.setDate(calendar.getTime());
            calendar.add(Calendar.YEAR, 5);
            endGroup.setDate(calendar.getTime());
        }
        else {
            startGroup.setDate(contract.getStartDate());
            endGroup.setDate(contract.getEndDate());
        }

        // Update the fields from the set dates.
        startGroup.updateFields(); endGroup.updateFields();

        // Associate date group with the correspondent expire date group.
        startGroup.setStopDate(endGroup);

        // Add the two contract start and end date field groups to the Contracts dialog.
        dialog.addWidgetGroup(startGroup);
        // Both groups must be added after setStopDate so the start group is linked to the end
        // group it checks against.
        dialog.addWidgetGroup(endGroup);

        tfield = new TextField("contractOwner", false);
        tfield.setEnabled(true);
        tfield.setMaxLength(40);
        tfield.setValue(contract.getOwner());
        dialog.addWidget(tfield);

        slist = sfactory.createContractStatusList("contractStatus");
        slist.setEnabled(true);
        slist.setRequired(true);
        slist.setMultiple(false);
        slist.setDisplaySize(1);
        slist.setSelectedValues(new Object[] {new Integer(contract.getStatus())});
        dialog.addWidget(slist);

        tfield = new TextField("contractPurchVendor", false);
        tfield.setEnabled(true);
        tfield.setMaxLength(40);
        tfield.setValue(contract.getPurchaseVendor());
        dialog.addWidget(tfield);

        // Create cost-related widgets and fill in.
        totalCost = contract.getTotalCost();
        // The amount widget accepts at most 12 characters; the currency list sits in the same
        // group so amount and currency are read back together.
        field = new MoneyField("contractCostGroup", false, userSession.getLocale());
        field.addAmountWidget("contractCost", false, true, 12);
        field.addCurrencyWidget("contractCurrencyList", false);
        field.setMoney(totalCost);
        dialog.addWidgetGroup(field);
    }

    /**
     * Overridden superclass method. Stores the business details entered
     * in the dialog into the contract held in the user session.
     *
     * @throws  CmnException  A session level or global level
     *                        <code>CmnException</code> if thrown.
     */
    public final void finalizeService() throws CmnException
    {
        Dialog                          dialog;
        ContractModelObject             contract;
        String                          value;
        Integer                         refValue;
        TextField                       tfield;
        TextFieldGroup.DateFieldGroup   tfieldGroup;
        SelectionList                   slist;
        MoneyField                      field;
        Money                           money;

        tracer.entry("finalizeService");

        // modelObject is the dialog posted back by the client, not the session contract.
        dialog = (Dialog) modelObject;
        // Updates the same contract instance that createDialog stored, so nothing is saved here;
        // only the session copy changes.
        contract = (ContractModelObject)ModelObject.getModel( userSession );

        tfield = (TextField)dialog.getWidget("contractNumber");
        value = tfield.getValue();
        // Null text values become empty strings so the contract never holds null for these fields.
        contract.setContractNumber( value == null ? "" : value );

        slist = (SelectionList)dialog.getWidget("contractType");
        // Only the first selected value is read; both lists are single-select. A null entry maps
        // to code 0.
        refValue = (Integer)(slist.getSelectedValues())[0];
        contract.setType( refValue == null ? 0 : refValue.intValue() );

        slist = (SelectionList)dialog.getWidget("contractStatus");
        refValue = (Integer)(slist.getSelectedValues())[0];
        contract.setStatus( refValue == null ? 0 : refValue.intValue() );

        tfield = (TextField)dialog.getWidget("contractOwner");
        value = tfield.getValue();
        contract.setOwner( value == null ? "" : value );

        tfieldGroup = (TextFieldGroup.DateFieldGroup)dialog.getWidget("startDate");
        contract.setStartDate(tfieldGroup.getDate());

        tfieldGroup = (TextFieldGroup.DateFieldGroup)dialog.getWidget("stopDate");
        contract.setEndDate(tfieldGroup.getDate());

        tfield = (TextField)dialog.getWidget("contractSupplier");
        value = tfield.getValue();
        contract.setSupplyVendor( value == null ? "" : value );

        tfield = (TextField)dialog.getWidget("contractPurchVendor");
        value = tfield.getValue();
        contract.setPurchaseVendor( value == null ? "" : value );

        field = (MoneyField)dialog.getWidget("contractCostGroup");
        money = field.getMoney();
        // The cost is copied as is, including null when no amount was entered.
        contract.setCost( money == null ? null : money );

        tracer.exit("finalizeService");
    }

}
