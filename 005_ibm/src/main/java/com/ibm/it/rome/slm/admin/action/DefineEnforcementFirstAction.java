/*
 * Builds the first step of the enforcement-definition wizard and saves what the user picks there.
 * execute assembles a dialog with vendor and platform lists, a product name field, a
 * component-level radio group, and three radio groups (enforcement level, run offline, product
 * monitoring), each switched on by its own controller check group. The dialog becomes the model
 * object. finalizeService later reads it back by widget id and writes each choice into the
 * session's query parameter map, using null for unchecked filters and for lists left on the all
 * entry. The nested radio groups convert between button ids and the numeric or boolean constants
 * declared in this class, so ids used in both methods must stay in step.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.AbstractWidget;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.ControllerCheckGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.SelectionData;

public class DefineEnforcementFirstAction extends DialogAction implements StorableAction {
	
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    /** Component Types order number for Product Level radio button. */
    public static final int PRODUCT_COMPONENT_LEVEL = 1;
    /** Component Types order number for Version Level radio button. */
    public static final int VERSION_COMPONENT_LEVEL = 2;
    /** Component Types order number for Release Level radio button. */
    public static final int RELEASE_COMPONENT_LEVEL = 3;
    /** Component Types order default order number. */
    public static final int DEFAULT_COMPONENT_LEVEL = VERSION_COMPONENT_LEVEL;

    /** Enforcement level default level (number). */        
    public static final int DEFAULT_ENFORCEMENT_LEVEL = 3;
    /** Enforcement level high (number). */                  
    public static final int ENFORCEMENT_LEVEL_HIGH = 1;
    /** Enforcement level low (number). */     
    public static final int ENFORCEMENT_LEVEL_LOW = 2;
    /** Enforcement level no (number). */   
    public static final int ENFORCEMENT_LEVEL_NEVER = 3;

    /** Default product monitoring flag for the form. */
    public static final boolean DEFAULT_ACTIVE = false; 
	
	/** Default run offline flag for the form. */
	public static final boolean DEFAULT_RUN_OFFLINE = true;
	
	/** Action id */
	private static final String ACTION_ID = "ad_d_e_01";
	
	/** Constructor */
	public DefineEnforcementFirstAction() {
		super(ACTION_ID, null);
	}

    /** {@inheritDoc} */
    protected final void execute() throws CmnException {
 		AbstractDialogFactory factory = AdminDialogFactory.getInstance();
		// The dialog is keyed by ACTION_ID and localized with the session locale; the widgets
		// built below are added to it before it is stored as the model object.
		Dialog d = factory.createDefaultAdministrationDialog(
			ACTION_ID, userSession.getLocale());

		// create selection list components
		AdminSelectionListFactory listFactory = 
            new AdminSelectionListFactory(userSession);
			
		// The all entry is what finalizeService later tests with isAllSelected to decide whether a
		// list filters anything.
		listFactory.setAllEntry();
        SelectionList pProducts = listFactory.createProductPlatformList(
           "productPlatform");
		pProducts.setMultiple(true);
	    pProducts.setDisplaySize(4);
        // Multi-select with four visible rows; the default selection is applied after the list is
        // configured.
        pProducts.setDefaultSelection();

		listFactory.resetAllEntry();
		// The all-entry setting is reset and set again so the vendor list is built with its own
		// all entry, just as the platform list was.
		listFactory.setAllEntry();
		SelectionList cmbVendor = listFactory.createVendorList(
            "vendors", new Integer(25));
		cmbVendor.setMultiple(true);
		cmbVendor.setDisplaySize(4);
        cmbVendor.setDefaultSelection();

        // create product name text field component
		TextField tfProductName = new TextField("productName");
		// Product name is optional and capped at 80 characters; its raw value goes into
		// COMPONENT_NAME in finalizeService.
		tfProductName.setMaxLength(80);
		tfProductName.setRequired(false);

        // create enforcement level check box
		ControllerCheckGroup enforcementLevelFilter = 
            new ControllerCheckGroup("enforcementLevelFilter");
		// Each controller group holds a single checkbox, so position 0 is the one finalizeService
		// tests with isCheckBoxChecked(0).
		enforcementLevelFilter.addCheckBox("enforcementLevelFilter");

        // create run offline check box
		ControllerCheckGroup runOfflineFilter = 
            new ControllerCheckGroup("runOfflineFilter");
		runOfflineFilter.addCheckBox("runOfflineFilter");
        
        // create product monitoring check box
		ControllerCheckGroup productMonitoringFilter = 
            new ControllerCheckGroup("productMonitoringFilter");
		productMonitoringFilter.addCheckBox("productMonitoringFilter");
        
        // create component types radio group
        AbstractWidget componentLevelRadioGroup = 
            new ComponentLevelRadioGroup();
        // Unlike the three groups below, the component-level group is always enabled, and
        // finalizeService saves its level unconditionally.
        componentLevelRadioGroup.setEnabled(true);
        componentLevelRadioGroup.setRequired(false);
        
        // create enforcement levels radio group
		AbstractWidget enforcementLevel = 
            new EnforcementLevelRadioGroup();
        // Starts disabled; it becomes usable only through the enforcementLevelFilter controller
        // configured below.
        enforcementLevel.setEnabled(false);
        enforcementLevel.setRequired(false);
		
        // create run offline radio group
		AbstractWidget runOffline = 
            new RunOfflineRadioGroup();
		runOffline.setEnabled(false);
        runOffline.setRequired(false);

        // create product monitoring radio group
		AbstractWidget productMonitoring = 
            new ProductMonitoringRadioGroup();
		productMonitoring.setEnabled(false);
        productMonitoring.setRequired(false);

        // controller configuration 
		enforcementLevelFilter.addControlledWidget(enforcementLevel);
		// Binds the controlled group to checkbox position 0, the only box in this filter; the same
		// setup is repeated for the run offline and product monitoring filters.
		enforcementLevelFilter.setDisablementPositions(new int[] { 0 }, true, true);

		runOfflineFilter.addControlledWidget(runOffline);		
		runOfflineFilter.setDisablementPositions(new int[] { 0 }, true, true);

		productMonitoringFilter.addControlledWidget(productMonitoring);		
		productMonitoringFilter.setDisablementPositions(new int[] { 0 }, true, true);
        
		// set next button reply
		factory.setButtonReply(d, "next", "HtmlDefineEnforcementSecond", true, false);

		// add components to dialog
		d.addWidget(cmbVendor);
		d.addWidget(pProducts);
 		d.addWidget(tfProductName);
		d.addWidget(enforcementLevelFilter);
		d.addWidget(runOfflineFilter);
		d.addWidget(productMonitoringFilter);
        d.addWidget(componentLevelRadioGroup);
        d.addWidget(enforcementLevel);
		d.addWidget(runOffline);
        d.addWidget(productMonitoring);

        // init query parameter map for report
		initQueryParameterMap(userSession);

		// set dialog as action model object
		this.modelObject = d;
	} 


    /** {@inheritDoc} */
    public void finalizeService() throws CmnException {
		// Forward input data to next action

		// get query parameter map for the report
		QueryParameterMap params = getQueryParameterMap(userSession);

		// get current dialog
		Dialog d = (Dialog)this.getModelObject();

		// get widget objects
		TextField tfProductName = (TextField)d.getWidget("productName");
        // This variable holds the "vendors" list, not the text field; its selections become
        // VENDOR_ID_LIST below.
        SelectionList productName = (SelectionList)d.getWidget("vendors");
        SelectionList productPlatform = (SelectionList)d.getWidget("productPlatform");
        CheckGroup enforcementLevelFilter = (CheckGroup)d.getWidget("enforcementLevelFilter");
        CheckGroup runOfflineFilter = (CheckGroup)d.getWidget("runOfflineFilter");
        CheckGroup productMonitoringFilter = (CheckGroup)d.getWidget("productMonitoringFilter");
        // "componentTreeLevel" is the id set in the ComponentLevelRadioGroup constructor; a
        // different id here would return a widget that is not this group.
        ComponentLevelRadioGroup componentRadioGroup = (ComponentLevelRadioGroup)d.getWidget("componentTreeLevel");

        // save component types radio group selection
        params.put(QueryParameterType.COMPONENT_TREE_LEVEL, new Integer(
            componentRadioGroup.getSelectedLevel()));

        // save enforcement level radio group selection
        if (enforcementLevelFilter.isCheckBoxChecked(0)) {
		    // Read only when the filter box is checked; otherwise the key is stored with null
		    // instead of a level.
		    EnforcementLevelRadioGroup enforcementSelection = 
                (EnforcementLevelRadioGroup) d.getWidget("enforcementLevel");
            params.put(
                QueryParameterType.ENTITLEMENT_ENFORCEMENT_LEVEL, 
                enforcementSelection.getSelectedLevel());
        } else {
            params.put(
                QueryParameterType.ENTITLEMENT_ENFORCEMENT_LEVEL, null);
        }

        // save run offline radio group selection
        if (runOfflineFilter.isCheckBoxChecked(0)) {
		    RunOfflineRadioGroup runOffSelection = 
                (RunOfflineRadioGroup)d.getWidget("runOffline");
            // Stores a Boolean that is true only when the "runOfflineYes" button is selected.
            params.put(QueryParameterType.ENTITLEMENT_RUN_OFFLINE, runOffSelection.getSelectedState());
        } else {
            params.put(QueryParameterType.ENTITLEMENT_RUN_OFFLINE, null);
        }

        // save product monitoring radio group selection
        if (productMonitoringFilter.isCheckBoxChecked(0)) {
		    ProductMonitoringRadioGroup activeSelection = 
                (ProductMonitoringRadioGroup)d.getWidget("productMonitoring");
            // Stores a Boolean that is true only when the "productMonitoringEnabled" button is
            // selected.
            params.put(QueryParameterType.ENTITLEMENT_ACTIVE, activeSelection.getSelectedState());
        } else {
            params.put(QueryParameterType.ENTITLEMENT_ACTIVE, null);
        }
                
		// save vendors selection list
		Long[] vendorIds = null;
		// If the all entry is selected, vendorIds stays null. Otherwise each selected value is
		// cast to SelectionData and its id boxed; for example, two vendors with ids 7 and 9 give
		// {7L, 9L}.
		if (!productName.isAllSelected()) {
			Object[] values = productName.getSelectedValues();
			
			vendorIds = new Long[values.length];
			for(int i=0; i<vendorIds.length; i++) {
				vendorIds[i] = new Long(((SelectionData)values[i]).getId());
			}
		}
		// A null array here means every vendor is included.
		params.put(QueryParameterType.VENDOR_ID_LIST, vendorIds);
        
		// save platforms selection list
		String[] pPlatforms = null;
		// Same rule as vendors: null when the all entry is selected, otherwise a String array of
		// the selected platform values.
		if (!productPlatform.isAllSelected()) {
			Object[] values = productPlatform.getSelectedValues();
			
			pPlatforms = new String[values.length];
			for(int i=0; i<pPlatforms.length; i++) {
				// Each selected value must be a String; any other type throws ClassCastException
				// at this cast.
				pPlatforms[i] = new String(((String)values[i]));
			}
		}
		params.put(QueryParameterType.COMPONENT_OS_NAME_LIST, pPlatforms);
		
		// save product name
		params.put(QueryParameterType.COMPONENT_NAME, tfProductName.getValue());
	}

    /**
     * Maps three radio buttons to the component level constants 1 to 3; the constructor selects
     * DEFAULT_COMPONENT_LEVEL, which is the version button.
     */
    public static final class ComponentLevelRadioGroup extends RadioGroup {
        public ComponentLevelRadioGroup() {
            super("componentTreeLevel");
                
            // radio box for each component level
            addRadioButton("productComponentLevel");
            addRadioButton("versionComponentLevel");
            addRadioButton("releaseComponentLevel");
            
            // set default level
            setSelectedLevel(DEFAULT_COMPONENT_LEVEL);
        }
        
        /**
         * Levels other than 1, 2 or 3 fall to the default branch and leave the current selection
         * unchanged.
         */
        public void setSelectedLevel(int level) {
            switch (level) {
                case PRODUCT_COMPONENT_LEVEL:
                    select("productComponentLevel");
                    break;
                case VERSION_COMPONENT_LEVEL:
                    select("versionComponentLevel");
                    break;
                case RELEASE_COMPONENT_LEVEL:
                    select("releaseComponentLevel");
                    break;
                default:
                    break;
            }
        }
        
        /**
         * Any selected id other than the product or version buttons reads as
         * RELEASE_COMPONENT_LEVEL, so this always returns 1, 2 or 3.
         */
        public int getSelectedLevel() {
            int level = 0;

            String selectedRadio = getSelectedId();

            if (selectedRadio.equals("productComponentLevel")) {
                level = PRODUCT_COMPONENT_LEVEL;
            } else if (selectedRadio.equals("versionComponentLevel")) {
                level = VERSION_COMPONENT_LEVEL;
            } else {
                level = RELEASE_COMPONENT_LEVEL;
            }
                
            return level;
        }
                
    } // end ComponentLevelRadioGroup class

    /**
     * Two-state group; since DEFAULT_ACTIVE is false, the constructor selects
     * "productMonitoringDisabled".
     */
    public static final class ProductMonitoringRadioGroup extends RadioGroup {
    	/** Default constructor */
        public ProductMonitoringRadioGroup() {
            super("productMonitoring");
                
            // declare the radio buttons
            addRadioButton("productMonitoringEnabled");
            addRadioButton("productMonitoringDisabled");
            
            // set default selection
            setSelectedState(new Boolean(DEFAULT_ACTIVE));
        }
        
        public void setSelectedState(Boolean productMonitoringState) {
        	// A null state leaves the current selection as it is.
        	if (productMonitoringState != null) {
	            select(productMonitoringState.booleanValue() ? 
	                "productMonitoringEnabled" : "productMonitoringDisabled");
        	}
        }
        
        public Boolean getSelectedState() {
            // String.equals against the literal gives false for any other id, including null, so
            // the result is never null.
            return new Boolean("productMonitoringEnabled".equals(getSelectedId()));
        }
                
    } // end ProductMonitoringRadioGroup class

    /**
     * Two-state group; since DEFAULT_RUN_OFFLINE is true, the constructor selects "runOfflineYes".
     */
    public static final class RunOfflineRadioGroup extends RadioGroup {
    	/** Default constructor */
        public RunOfflineRadioGroup() {
            super("runOffline");
                
            // declare the radio buttons
            addRadioButton("runOfflineYes");
            addRadioButton("runOfflineNo");
            
            // set default selection
            setSelectedState(new Boolean(DEFAULT_RUN_OFFLINE));
        }
        
        public void setSelectedState(Boolean runOffline) {
        	// A null state leaves the current selection as it is.
        	if (runOffline != null) {
	            select(runOffline.booleanValue() ? 
	                "runOfflineYes" : "runOfflineNo");
        	}
        }
        
        public Boolean getSelectedState() {
            // True only for "runOfflineYes"; any other id, including null, gives false.
            return new Boolean("runOfflineYes".equals(getSelectedId()));
        }
                
    } // end RunOfflineRadioGroup class

	/**
	 * User selection among enforcement levels: 
	 * "enforcementLevelHigh",
	 * "enforcementLevelLow",
	 * "enforcementLevelNo".
	 */
	public static final class EnforcementLevelRadioGroup extends RadioGroup {
		/** Default constructor. */
	    public EnforcementLevelRadioGroup() {
	        // The id "enforcementLevel" is the one finalizeService looks up; the default level 3
	        // is ENFORCEMENT_LEVEL_NEVER, so "enforcementLevelNo" starts selected.
	        super("enforcementLevel");
	            
	        // radio box for each enforcement level
	        addRadioButton("enforcementLevelHigh");
	        addRadioButton("enforcementLevelLow");
	        addRadioButton("enforcementLevelNo");
	        
	        // set default level
	        setSelectedLevel(new Integer(DEFAULT_ENFORCEMENT_LEVEL));
	    }
	    
	    /** Set selected level. */
	    public void setSelectedLevel(Integer level) {
            // Null and levels other than 1, 2 or 3 leave the selection unchanged.
            if (level != null) {
                switch (level.intValue()) {
                    case ENFORCEMENT_LEVEL_HIGH:
                        select("enforcementLevelHigh");
                        break;
                    case ENFORCEMENT_LEVEL_LOW:
                        select("enforcementLevelLow");
                        break;
                    case ENFORCEMENT_LEVEL_NEVER:
                        select("enforcementLevelNo");
                        break;
                    default:
                        break;
                }
            }
	    }
	                
	    /** Get selected level. */
	    public Integer getSelectedLevel() {
	        int level = 0;

	        String selectedRadio = getSelectedId();

	        // Any id other than high or low reads as ENFORCEMENT_LEVEL_NEVER; for example,
	        // "enforcementLevelNo" returns 3.
	        if (selectedRadio.equals("enforcementLevelHigh")) {
	            level = ENFORCEMENT_LEVEL_HIGH;
	        } else if (selectedRadio.equals("enforcementLevelLow")) {
	            level = ENFORCEMENT_LEVEL_LOW;
	        } else {
	            level = ENFORCEMENT_LEVEL_NEVER;
	        }
	                
	        // Returned boxed because finalizeService stores this Integer directly under
	        // ENTITLEMENT_ENFORCEMENT_LEVEL.
	        return new Integer(level);
	    }
	} // end EnforcementLevelRadioGroup class
}
