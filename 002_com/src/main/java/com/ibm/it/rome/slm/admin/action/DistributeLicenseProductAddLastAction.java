/*
 * Finishes adding products to a procured license. The rows selected in the search table are added
 * to the ComponentByPLicense model, and the license's linked components are set to every entity id
 * in that model. If a tree level is known from the search, it is stored on the license as well.
 * The resulting table goes into dialog ad_d_l_prd_v under a title naming the license's component
 * level. The remove button is enabled when there are rows, and IPLA licenses get buttons for
 * adding each product kind.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.ComponentLevelEnumeration;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.DataModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.TechnicalLicenseModelObject;
import com.ibm.it.rome.slm.report.QueryParameterType;

/**
 * DistributeLicenseProductAddLastAction<br/>
 * <br/>
 * This class represents the last step of the wizard for adding a linked product to a procured license.
 */
public class DistributeLicenseProductAddLastAction extends DialogAction {

    static final String ACTION_ID = "ad_d_l_prd_add_2";

    public DistributeLicenseProductAddLastAction() {
        super(ACTION_ID, new String[]{"SelectionTable"});
    }

    protected void execute() throws CmnException {
        AbstractModelManager manager = DataModelManager.getManager(userSession);
        Integer treeLevel = null;
		// The manager may hold no query parameters; the tree level then stays null and the
		// license's level is left unchanged.
		if(manager.getParameters()!=null) // the parameters may be missing, in which case no tree level is known
			treeLevel = (Integer) manager.getParameters().get(QueryParameterType.COMPONENT_TREE_LEVEL);
		manager.selectModel("ComponentByPLicense");
		
		// Adds the rows selected in the ComponentByPLicenseSearch model and returns the updated
		// table.
		SelectionTable selTab = (SelectionTable) manager.addSelected("ComponentByPLicenseSearch");
		
	    TechnicalLicenseModelObject procLic = TechnicalLicenseModelObject.getLicense(userSession);
	    // Uses the ids of all entities in the model, not only the ones just added.
	    procLic.setLinkedComponents(manager.getTotalEntitiesIds());
	    
		if (treeLevel != null) {
			procLic.setTreeLevel(treeLevel);
		}

		// Read after setTreeLevel, so the title shows the level just chosen.
		int level = procLic.getComponentLevel();
		ComponentLevelEnumeration componentLevelEnumeration = new ComponentLevelEnumeration(userSession.getLocale());
		String levelName = componentLevelEnumeration.getName(new Integer(level));
		selTab.setTitle("procuredLicensesAssignedProducts", new String[]{levelName});
		
		Dialog dialog =  getDialog("ad_d_l_prd_v");
		dialog.addWidget(selTab);
		// to enable remove button
		if (!selTab.isEmpty()){
		    // The remove button is looked up with findWidget and enabled only when the table has
		    // at least one row.
		    Button button = (Button) dialog.findWidget("remove");
            button.setEnabled(true);
		}
		
		if (procLic.isIPLAType()){
		    if (procLic.hasLinkedComponents()){
		        // With linked products present, only the button matching the current flag is
		        // enabled: if hasIBMProductsOnly() is true, addIBMProducts is enabled and
		        // addNonIBMProducts is not, and the reverse when it is false.
		        boolean nonIBMonlList = procLic.hasIBMProductsOnly();
		        dialog.addWidget(new Button("addIBMProducts", "DL_ADD_IBM", nonIBMonlList ));
		        dialog.addWidget(new Button("addNonIBMProducts", "DL_ADD_NON_IBM", !nonIBMonlList ));     
		    } else{
		        // With no linked products yet, both kinds may be added.
		        dialog.addWidget(new Button("addIBMProducts", "DL_ADD_IBM", true ));
		        dialog.addWidget(new Button("addNonIBMProducts", "DL_ADD_NON_IBM", true ));    
		    }
		}
	    
		this.modelObject = dialog;
    }
}
