package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.ContractModelObject;

import java.util.Locale;

/**
 * This class represents the "change contract" action.
 * The contract updation itself is delegated to the base class
 * {@link com.ibm.it.rome.slm.admin.action.ManageContractsCreateAction ManageContractsCreateAction}.
 * In fact the only difference between the change and create contract handling
 * is in the behaviour of the <code>retrieveContract()</code> method :
 * only <code>ManageContractsChangeAction</code> object retrieves an already
 * stored contract instead of a new one.
 *
 *
 * @see     ManageContractsBusinessDetailsAction
 * @see     ManageContractsCreateAction
 */
public final class ManageContractsChangeAction extends ManageContractsCreateAction
{
    // STATIC VARIABLES.
    static final String ACTION_ID = "ad_m_ct_ch";

    /**
     * Superclass overridden constructor.
     * Constructs a new <code>ManageContractsChangeAction</code> object.
     */
    public ManageContractsChangeAction()
    {
        // Sets the change ID; isCreateAction is then forced to false over the true set by the
        // superclass constructor.
        super(ACTION_ID, Action.WILD_CARD);
        isCreateAction = new Boolean(false);
    }

    //******************************** PROTECTED/PRIVATE METHODS ********************************

    /**
     * Overridden superclass method.
     * Retrieves a pre-existing contract model object; to this aim, query the
     * model manager to retrieve the unique id of the selected contract.
     *
     * @return  The retrieved contract model object.
     * @throws  A session level or global level <code>CmnException</code> if thrown.
     *
     * @see     ManageContractsCreateAction#retrieveContract()
     */
    protected final ContractModelObject retrieveContract() throws CmnException
    {
        // Local variables.
        ContractModelObject   contract;
        AdminModelManager     modelManager;
        long                  id;
        Locale                locale;

        // Stored here too, since the memento may still hold a create flag from an earlier create
        // flow.
        UserSessionMemento.getMemento(userSession).putObjectParameter("isCreateAction", isCreateAction);

        tracer.entry("retrieveContract");

        locale       = userSession.getLocale();
        modelManager = (AdminModelManager)AbstractModelManager.getManager(userSession);

        // Retrieve the selected contract object.
        modelManager.selectModel("ContractsTable");
        // Takes only the first selected row of "ContractsTable"; an empty selection throws.
        id       = modelManager.getSelectedEntities()[0].getId();
        contract = new ContractModelObject(id, locale);
        // The id passed to the constructor is set again as a Long before load reads it.
        contract.setId(new Long(id));

        tracer.trace("Attempting to load procured contract with id [{0}]", id);
        // Load errors are not thrown but recorded on the contract; createDialog checks hasError
        // afterwards.
        contract.load();

        tracer.exit("retrieveContract");
        return contract;
    }

}
