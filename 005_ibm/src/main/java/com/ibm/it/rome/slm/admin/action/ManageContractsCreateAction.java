package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractWidget;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.HyperLink;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.TabbedPane;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.admin.model.ContractModelObject;
import com.ibm.it.rome.slm.admin.model.CustomField;
import com.ibm.it.rome.slm.admin.model.CustomFieldDialogFactory;
import com.ibm.it.rome.slm.admin.model.XmlCustomFieldsFactory;
import com.ibm.it.rome.slm.message.SlmMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This class represents the "create contract" action.
 * It is extended by
 * {@link com.ibm.it.rome.slm.admin.action.ManageContractsChangeAction ManageContractsChangeAction}.
 * This is possible since the only difference between the create and change
 * contract actions consists in retrieving the contract object itself:
 * in this class a new contract object is created while in the subclass
 * an already existing contract object is loaded.
 *
 *
 * @see     ManageContractsBusinessDetailsAction
 * @see     ManageContractsChangeAction
 */
public class ManageContractsCreateAction extends ManageContractsBusinessDetailsAction implements StorableAction
{
    // STATIC VARIABLES.
    static final String   ACTION_ID = "ad_m_ct_cr";

    // INSTANCE VARIABLES.
    private   ContractModelObject  contract = null;

    /**
     * Superclass overridden constructor.
     * Constructs a new <code>ManageContractsCreateAction</code> object.
     */
    public ManageContractsCreateAction()
    {
        // A null argument list, unlike the wild card used by the change action.
        super(ACTION_ID, (String[])null);
        isCreateAction = new Boolean(true);
    }

    /**
     * Superclass overridden constructor.
     * Constructs a new action.
     */
    protected ManageContractsCreateAction( String actionId, String[] argumentNames )
    {
        super(actionId, argumentNames);
        // Subclasses overwrite this after calling super, as the change action does.
        isCreateAction = new Boolean(true);
    }

    /**
     * Overridden superclass method. Builds the parent dialog holding the
     * business details tab, the tab hyperlinks and the buttons.
     *
     * @throws  CmnException A <code>CmnException</code> if thrown during model creation, validation or controller's parameter retrival.
     */
    protected void execute() throws CmnException
    {
        // Local declarations.
        Dialog dialog;

        // Store the create/change indicator into the user session.
        UserSessionMemento.getMemento(userSession).putObjectParameter("isCreateAction", isCreateAction);

        // Parent dialog holding the tabs.
        dialog = new Dialog("TAB_PARENT");
        // createDialog sets this.contract, which the hasError checks below need; it must run
        // first.
        dialog.addWidget(createDialog(userSession.getLocale()));

        // Create a tabbed pane and put it in the dialog
        TabbedPane pane = new TabbedPane( "TabbedPane", true );
        dialog.addWidget( pane );

        // Add business info Hyperlink
        HyperLink businessInfo = new HyperLink( "businessInfo", "MC_BD", true );
        // With a contract error every tab link and the ok and apply buttons are disabled, leaving
        // only close and reset.
        businessInfo.setEnabled( !contract.hasError() );
        pane.addHyperLink( businessInfo );

        // Add legal info Hyperlink.
        HyperLink legalInfo = new HyperLink("legalInfo", "MC_LD", true);
        legalInfo.setEnabled(!contract.hasError());
        pane.addHyperLink(legalInfo);

        // Add custom model links.
        String[] secNames     = addCustomFieldsDialogs(dialog);
        int      secondaryNum = (secNames == null) ? 0 : secNames.length;
        for ( int index = 0; index < secondaryNum; index++ )
        {
            // All custom tabs share the id "customFields" and differ only by the dialog name
            // passed as position.
            HyperLink customFields = new HyperLink( "customFields", "MC_CF", true, secNames[index] );
            customFields.setEnabled(!contract.hasError());
            pane.addHyperLink( customFields );
        }

        // Set the on top hyperlink to the current position.
        pane.setOnTop(getTabbedDialogIndex());

        // Buttons.
        dialog.addWidget(new Button("ok", "MC_SUBMIT", !contract.hasError()));
        dialog.addWidget(new Button("apply", "MC_APPLY", !contract.hasError()));
        dialog.addWidget(new Button("close", "HtmlContractsFirst"));
        dialog.addWidget(new Button("reset", null));

        // Set the parent dialog as the action model.
        this.modelObject = dialog;
    }

    /**
     * Overridden method of the <code>TabbedDialogAction</code> superclass.
     * Builds and returns the main contract dialog; it's the tab on the top of all the others.
     * If the retrieved contract reports an error, the previous dialog is returned
     * showing the error message.
     *
     * @param   locale  The user current locale.
     * @throws  CmnException if thrown by the contract retrieval or the previous dialog retrieval.
     */
    protected Dialog createDialog( Locale locale ) throws CmnException
    {
        // Local variables.
        Dialog            dialog;
        SlmMessage        message;
        Dialog            oldParent;

        tracer.entry("createDialog");

        // The fresh dialog is discarded when the contract reports an error.
        dialog = new Dialog( TABBED_DIALOG_NAME );
        // Retrieving the contract.
        this.contract = retrieveContract();

        // Check whether the contract reports an error.
        if ( contract.hasError() )
        {
            tracer.trace("An error occurred while saving contract.");
            message = contract.getMessage();

            // Reuse the previous dialog to show the error.
            oldParent = getPreviousDialog();
            oldParent.clearMessages();
            oldParent.clearWidgets();

            // Add a new message component representing the occurred error.
            oldParent.addMessage(message);

            // Set the normalized error flag.
            oldParent.setError(true);

            // Remove the navigation buttons.
            oldParent.removeWidget("back");
            oldParent.removeWidget("next");
            oldParent.removeWidget("finish");
            oldParent.removeWidget("close");
            oldParent.removeWidget("cancel");

            tracer.exit("create dialog");
            return oldParent;
        }
        else
        {
            // Only a contract without error is shown and stored for later tab and finalize
            // actions.
            fillDialog( dialog, this.contract );
        }

        // Store model into user session for later referring in other actions
        // (e.g. finalize service is needed).
        ModelObject.storeModel( userSession, contract );
        tracer.trace("Contract stored into session.");

        tracer.exit("createDialog");
        return dialog;
    }

    //******************************** PROTECTED/PRIVATE METHODS ********************************

    /**
     * Creates a new contract for the customer of the current user profile,
     * using the current locale.
     *
     * @return  The newly created contract model object.
     * @throws  A session level or global level <code>CmnException</code> if thrown.
     *
     * @see     ManageContractsBusinessDetailsAction#createDialog(Locale)
     * @see     ManageContractsChangeAction#retrieveContract()
     */
    protected ContractModelObject retrieveContract() throws CmnException
    {
        // Local variables.
        ContractModelObject   contract;

        // Only the create action reaches this method; the change action overrides it.
        if (isCreateAction.booleanValue())
        {
            long  customerId;

            // Get selected customer id.
            customerId = UserProfile.getInstance(userSession).getCustomerId();

            // Create a new contract.
            contract = new ContractModelObject("",
                                               1,
                                               ContractModelObject.DEFAULT_CONTRACT_START_DATE,
                                               customerId,
                                               userSession.getLocale());

        }
        else
        {
            // Create a contract for the current customer.
            contract = new ContractModelObject(UserProfile.getInstance(userSession).getCustomerId());
        }

        return contract;
    }

    /**
     * Builds the custom field dialogs of the contract, adds them
     * into the passed dialog and returns their ids.
     *
     * @param   dialog The dialog to which the custom field dialogs are to be added.
     * @return  The ids of the added custom field dialogs.
     */
    protected String[] addCustomFieldsDialogs(Dialog dialog) throws CmnException
    {
        // Local variables.
        int                         size;
        List                        fields;
        CustomField                 field;
        CustomFieldDialogFactory    factory;
        AbstractWidget              widget;
        XmlCustomFieldsFactory      xmlFactory;
        List                        secondaryNames;
        String[]                    secNames;

        tracer.entry("addCustomFieldsDialogs");

        // Retrieve the xml custom fields factory object.
        xmlFactory = XmlCustomFieldsFactory.getInstance();
        tracer.trace("Custom fields factory instanciated.");

        // Custom fields depend on both the customer and the contract's persistent class.
        fields = xmlFactory.getCustomFieldsSel(UserProfile.getInstance(userSession).getCustomerId(),
                                               contract.getPersistentCustomClass());
        size = fields.size();
        tracer.debug("Retrieved [{0}] custom fields.", Integer.toString(size));

        // Initialize each field.
        for (int i = 0; i < size; i++)
        {
            field = (CustomField)fields.get(i);
            // Each field reads its current value from the contract before its dialog is built.
            field.update(contract);
        }

        // Instantiate a custom field dialog factory object
        // (it creates and outputs the correspondent dialog objects).
        factory     = new CustomFieldDialogFactory(fields);
        secondaryNames = new ArrayList();

        // Add each custom field dialog.
        while(factory.hasNextDialog())
        {
            widget = factory.nextDialog();
            dialog.addWidget(widget);
            secondaryNames.add(widget.getId());
        }
        tracer.trace("Created [{0}] custom field tabbed dialogs.", Integer.toString(secondaryNames.size()));

        // Store values into the user session.
        UserSessionMemento.getMemento(userSession).putObjectParameter("CUSTOM_FIELDS_DIALOG_FACTORY_ID", factory);

        // Convert internal names list to an array.
        secNames = new String[secondaryNames.size()];
        // Returns an empty array, never null, when no custom dialogs exist.
        secondaryNames.toArray(secNames);

        tracer.exit("addCustomFieldsDialogs");
        return secNames;
    }

}
