/*
 * Opens the list of targets allowed to use the current distributed license. execute creates a
 * fresh targets model from the license and sets its target type from the targetType radio group of
 * the previous dialog. It then builds the dialog through buildAssignedTargetsDialog.
 * buildTargetTable loads the table for that type, restricted to the model's linked target ids.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.TargetTypeRadioFactory;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject.DistributedLicenseModelObject;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseTargetsModelObject;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * 
 * <p>
 * Description: This action shows a table with all the targets currently allowed to use the license.
 * </p>
 * 
 */
public class DistributeLicenseTargetsShowAction extends DistributeLicenseTargetsAbstractAction implements StorableAction
{

    // Action Id
    static final String ACTION_ID = "ad_d_l_trg_v";



    public DistributeLicenseTargetsShowAction()
    {
        super(ACTION_ID, WILD_CARD);
    }



    protected void execute() throws CmnException
    {
        DistributedLicenseModelObject dlmo = TechnicalLicenseModelObject.getLicense(userSession).getCurrent();
        // newInstance is used here, while the add, remove and confirm actions read the model with
        // getInstance, so this action is where a target editing round starts from the license's
        // data.
        LicenseTargetsModelObject targetsModel = LicenseTargetsModelObject.newInstance(userSession, dlmo);

        // Determina il tipo di target da visualizzare.
        Dialog previousDialog = getPreviousDialog();
        RadioGroup rg = (RadioGroup)previousDialog.getWidget("targetType");
        // The type must be set before the dialog is built, because buildTargetTable chooses the
        // model from getTargetType.
        targetsModel.setTargetType(TargetTypeRadioFactory.getInstance().getSelectedTargetType(rg.getSelectedId()));

        Dialog dialog = buildAssignedTargetsDialog(ACTION_ID, targetsModel);

        modelObject = dialog;
    }



    protected SelectionTable buildTargetTable(LicenseTargetsModelObject targetsModel) throws CmnException
    {
        AbstractModelManager modelManager = DataModelManager.getManager(userSession);

        QueryParameterMap modelParameters = new QueryParameterMap();
        modelParameters.put(QueryParameterType.GENERIC_ID_LIST, targetsModel.getLinkedTargets());

        // Seleziona il modello.
        modelManager.setTarget(getModelManagerTarget(targetsModel.getTargetType()));

        // setTarget is used here rather than selectModel as in the add action, and createModel
        // builds the table from the linked id list.
        return (SelectionTable)modelManager.createModel(modelParameters);
    }
}
