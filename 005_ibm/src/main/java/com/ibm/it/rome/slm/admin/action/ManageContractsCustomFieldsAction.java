package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.model.TabbedPane;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.TabbedDialogAction;
import com.ibm.it.rome.slm.admin.model.ContractModelObject;
import com.ibm.it.rome.slm.admin.model.CustomField;
import com.ibm.it.rome.slm.admin.model.CustomFieldDialogFactory;

import java.util.List;
import java.util.Locale;

/**
 * This class represents a contract custom fields action.
 *
 */
public class ManageContractsCustomFieldsAction extends TabbedDialogAction implements StorableAction
{
    // STATIC KEYS.
    static final String   ACTION_ID          = "ad_m_ct_u_03";
    /**
     * Hides the field of the same name in the business details action, so each class uses its own
     * name.
     */
    protected static String   TABBED_DIALOG_NAME = "TabCustomFields";

    /**
     * Overridden superclass constructor.
     * Constructs a new <code>ManageContractsCustomFieldsAction</code> object.
     */
    public ManageContractsCustomFieldsAction()
    {
        super(ACTION_ID, Action.WILD_CARD, TABBED_DIALOG_NAME, 3);
    }


    /**
     * Overridden method of the <code>TabbedDialogAction</code> superclass.
     * Returns a new empty dialog.
     *
     * @param   locale The user current locale.
     */
    protected Dialog createDialog(Locale locale) throws CmnException
    {
        Dialog              dialog;

        // The dialog stays empty; the custom field tabs were already built into the parent by the
        // create action.
        dialog = new Dialog(TABBED_DIALOG_NAME);

        return dialog;
    }

    /**
     * Shows the custom models dialog according with passed position.
     *
     * @throws CmnException    A session level or global level <code>CmnException</code> if thrown.
     */
    protected void execute() throws CmnException
    {
        int        position;
        Dialog     dialog;

        // Retrieve position of tab from the action arguments.
        position = Integer.parseInt(this.getArgumentValues(this.getIndexOfArgumentName("Position"))[0]);
        tracer.trace("Current tab position is [{0}].", Integer.toString(position));

        // Bring the requested tab on top in the previous dialog.
        dialog = getPreviousDialog();
        ((TabbedPane)dialog.getWidget("TabbedPane")).setOnTop(position);

        dialog.clearMessages();
    }

    /**
     * Overridden superclass method. Stores the displayed custom field
     * values into the contract held in the user session.
     *
     * @throws  CmnException  A session level or global level
     *                        <code>CmnException</code> if thrown.
     */
    public void finalizeService() throws CmnException
    {
        // Local declarations.
        ContractModelObject               model;
        CustomField                       field;
        CustomFieldDialogFactory          factory;
        List                              fields;
        int                               size;

        tracer.entry("finalizeService");

        // Retrieve model.
        model = (ContractModelObject)ModelObject.getModel(userSession);

        // Retrieve the factory object.
        factory = (CustomFieldDialogFactory)UserSessionMemento.getMemento(userSession).getObjectParameter("CUSTOM_FIELDS_DIALOG_FACTORY_ID");

        fields = factory.getCustomFields();
        size = fields.size();

        // Update each field with displayed values.
        field = null;
        for (int i = 0; i < size; i++)
        {
            field = (CustomField)fields.get(i);
            // Validate the field; the result is ignored and the field is always stored.
            field.getWidget().validate();
            field.store(model);
        }
        tracer.trace("Updated [{0}] custom fields.", Integer.toString(size));

        tracer.exit("finalizeService");
    }

}
