package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.bl.Entitlement;
import com.ibm.it.rome.slm.admin.bl.EntitlementActionData;
import com.ibm.it.rome.slm.admin.bl.EntitlementHome;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.ProductEnforcement;
import com.ibm.it.rome.slm.message.SlmMessage;

/**
 * <p>Action to define technical enforcement on products.</p>
 *
 * <p>This action displays the current enforcement settings of the products
 * selected in {@link DefineEnforcementSecondAction}, or default values when
 * no settings are available.</p>
 * 
 */
public class DefineEnforcementThirdAction extends DialogAction
        implements StorableAction {

    public static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    /** Action id. */
    private static final String ACTION_ID = "ad_d_e_03";

    /** Constructor. */
    public DefineEnforcementThirdAction() {
        // Depends on the product selection table from the second page; the product ids are read
        // back from the model manager.
        super(ACTION_ID, new String[] {"SelectionTable"});
    }

    /** {@inheritDoc} */
    protected final void execute() throws CmnException {
        boolean defaultValues = false; // whether default values are used
        Integer enforcementLevel = null;
        Boolean productMonitorState = null;
        Boolean runOfflineState = null;
        
        // get customer id
        long customerId = Long.parseLong(((OperationContext) 
            userSession.getAttribute("operationContext")).getValue());

        // get ids of products involved in the enforcement operation
        long[] productIds = getProductIds();

        // get entitlement home 
        new Entitlement();
        EntitlementHome home = new EntitlementHome();

        // finds entitlement data corresponding the input data
        EntitlementActionData eData = home.findByProductsCustomer(
            productIds, customerId);

        // assign existing values, or default values if any of them is missing
        enforcementLevel = eData.getEnforcementLevel();
        productMonitorState = eData.getProductMonitorEnabled();
        runOfflineState = eData.getRunOffline();
        // Values are used only when all three exist; if any one is null, all three fall back
        // together to the first page's defaults and a warning is shown.
        if (enforcementLevel == null || productMonitorState == null || runOfflineState == null) {
            defaultValues = true;
	        enforcementLevel = new Integer(ProductEnforcement.DEFAULT_ENFORCEMENT_LEVEL);
	        productMonitorState = new Boolean(ProductEnforcement.DEFAULT_ACTIVE);
	        runOfflineState = new Boolean(ProductEnforcement.DEFAULT_RUN_OFFLINE);
        }

        // create dialog
        AbstractDialogFactory factory = AdminDialogFactory.getInstance();
        Dialog d = factory.createDefaultAdministrationDialog(ACTION_ID,
            userSession.getLocale());

        // create the three radio groups, add them to the dialog
        EnforcementLevelRadioGroup eGroup = 
            new EnforcementLevelRadioGroup();
        // The radio groups start from their own defaults, then the found or default values
        // overwrite them.
        eGroup.setSelectedLevel(enforcementLevel);
        ProductMonitoringRadioGroup pGroup = 
            new ProductMonitoringRadioGroup();
        pGroup.setSelectedState(productMonitorState);
        RunOfflineRadioGroup rGroup = 
            new RunOfflineRadioGroup();
        rGroup.setSelectedState(runOfflineState);
        
        // set back button reply
        factory.setButtonReply(d, "back", "HtmlBack", true, false);
        // finish button reply
        factory.setButtonReply(d, "finish", "HtmlDefineEnforcementApply",
                true, false);

        // reset button
        Button b = new Button("reset", null, true);

        // add components to dialog
        d.addWidget(b);
        d.addWidget(eGroup);
        d.addWidget(pGroup);
        d.addWidget(rGroup);
       
        // alert about default values (if any)
        if (defaultValues) {
            d.addMessage(new SlmMessage("CODWI8704W", null));
        }

        // alert for more than 1000 selected products
        if (productIds.length > 1000) {
            d.addMessage(new SlmMessage("CODWI8707W", 
                null,new Object[] {new Integer(1000)}, new Object[] {new Integer(1000)}));
        }

        // set dialog as action model object
        this.modelObject = d;
    }

    /**
     * Get selected products ids.
     * @return selected product ids.
     * @throws CmnException
     */
    private long[] getProductIds() throws CmnException {
        // get model manager
        AbstractModelManager modelManager = 
            AbstractModelManager.getManager(userSession);
        
        // convert array such that it can be easily passed
        // to home.findByProductsCustomer(productIds, customerId);
        int length = modelManager.getSelectedEntities().length;
        // Copies the selected entity ids into a primitive array in selection order; with no
        // selection the array is empty.
        long[] pIds = new long[length];
        for (int i = 0; i < length; i++) {
            pIds[i] = modelManager.getSelectedEntities()[i].getId();
        }
        
        return pIds;
    }

    /** Two-state group for product monitoring; starts on the default (disabled). */
    public static final class ProductMonitoringRadioGroup extends RadioGroup {
        public ProductMonitoringRadioGroup() {
            super("productMonitoring");
            addRadioButton("productMonitoringEnabled");
            addRadioButton("productMonitoringDisabled");
            setSelectedState(new Boolean(ProductEnforcement.DEFAULT_ACTIVE));
        }

        /** A null state leaves the current selection as it is. */
        public void setSelectedState(Boolean productMonitoringState) {
            if (productMonitoringState != null) {
                select(productMonitoringState.booleanValue() ? "productMonitoringEnabled" : "productMonitoringDisabled");
            }
        }

        public Boolean getSelectedState() {
            return new Boolean("productMonitoringEnabled".equals(getSelectedId()));
        }
    }

    /** Two-state group for running offline; starts on the default (yes). */
    public static final class RunOfflineRadioGroup extends RadioGroup {
        public RunOfflineRadioGroup() {
            super("runOffline");
            addRadioButton("runOfflineYes");
            addRadioButton("runOfflineNo");
            setSelectedState(new Boolean(ProductEnforcement.DEFAULT_RUN_OFFLINE));
        }

        /** A null state leaves the current selection as it is. */
        public void setSelectedState(Boolean runOffline) {
            if (runOffline != null) {
                select(runOffline.booleanValue() ? "runOfflineYes" : "runOfflineNo");
            }
        }

        public Boolean getSelectedState() {
            return new Boolean("runOfflineYes".equals(getSelectedId()));
        }
    }

    /** User selection among the enforcement levels high, low and never; starts on the default. */
    public static final class EnforcementLevelRadioGroup extends RadioGroup {
        public EnforcementLevelRadioGroup() {
            super("enforcementLevel");
            addRadioButton("enforcementLevelHigh");
            addRadioButton("enforcementLevelLow");
            addRadioButton("enforcementLevelNo");
            setSelectedLevel(new Integer(ProductEnforcement.DEFAULT_ENFORCEMENT_LEVEL));
        }

        /** Null and unknown levels leave the selection unchanged. */
        public void setSelectedLevel(Integer level) {
            if (level != null) {
                switch (level.intValue()) {
                    case ProductEnforcement.ENFORCEMENT_LEVEL_HIGH:
                        select("enforcementLevelHigh");
                        break;
                    case ProductEnforcement.ENFORCEMENT_LEVEL_LOW:
                        select("enforcementLevelLow");
                        break;
                    case ProductEnforcement.ENFORCEMENT_LEVEL_NEVER:
                        select("enforcementLevelNo");
                        break;
                    default:
                        break;
                }
            }
        }

        /** Any id other than high or low reads as never. */
        public Integer getSelectedLevel() {
            String selectedRadio = getSelectedId();
            if (selectedRadio.equals("enforcementLevelHigh")) {
                return new Integer(ProductEnforcement.ENFORCEMENT_LEVEL_HIGH);
            } else if (selectedRadio.equals("enforcementLevelLow")) {
                return new Integer(ProductEnforcement.ENFORCEMENT_LEVEL_LOW);
            }
            return new Integer(ProductEnforcement.ENFORCEMENT_LEVEL_NEVER);
        }
    }
}
