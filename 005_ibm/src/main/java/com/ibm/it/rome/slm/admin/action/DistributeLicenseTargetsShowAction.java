package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.TargetTypeRadioFactory;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * Opens the linked targets page for the target type chosen on the previous page.
 */
public class DistributeLicenseTargetsShowAction extends DistributeLicenseTargetsAbstractAction implements StorableAction
{

    static final String ACTION_ID = "ad_d_l_trg_v";

    public DistributeLicenseTargetsShowAction() {
        // The wild card gathers every widget of the previous dialog.
        super(ACTION_ID, Action.WILD_CARD);
    }

    /**
     * This method handles the user's action of opening the panel where the targets linked to the
     * current distributed license are shown, according to the target type selected in the previous page.
     * 
     * @throws com.ibm.it.rome.common.CmnException in case of any exception occurred by actions carried out,
     * model or controller classes, or messages send to the user.
     */
    protected void execute() throws CmnException
    {
        TechnicalLicenseModelObject.DistributedLicenseModelObject model = TechnicalLicenseModelObject.getLicense(userSession).getCurrent();
        // A new targets model is created for the current license, so linked targets edited before
        // are not kept here.
        TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseTargetsModelObject targets = TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseTargetsModelObject.newInstance(userSession, model);
	
        Dialog dialog = getPreviousDialog();
        RadioGroup radioGroup = (RadioGroup) dialog.getWidget("targetType"); 
        TargetTypeRadioFactory factory = TargetTypeRadioFactory.getInstance();
        // The type must be set before the dialog is built, because fillAssignedTargetsDialog()
        // branches on it.
        int targetType = factory.getSelectedTargetType(radioGroup.getSelectedId());        
        targets.setTargetType(targetType);
        modelObject = buildAssignedTargetsDialog(ACTION_ID, targets);
    }

    protected SelectionTable buildTargetTable(TechnicalLicenseModelObject.DistributedLicenseModelObject.LicenseTargetsModelObject model) throws CmnException
    {
	AbstractModelManager modelManager = AbstractModelManager.getManager(userSession);
	QueryParameterMap parameterMap = new QueryParameterMap();
	// The query is restricted to the ids already linked to the license.
	parameterMap.put(QueryParameterType.GENERIC_ID_LIST, model.getLinkedTargets());
	modelManager.setTarget(getModelManagerTarget(model.getTargetType()));
	return (SelectionTable) modelManager.createModel(parameterMap);
    }
}
