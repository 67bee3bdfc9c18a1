package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.bl.ProductPropertyActionData;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.SelectionData;

/**
 * 
 * ...Product Tree Search Criterias From Entitlement Entities 
 * 
 */

public abstract class ProductsPropertyFirstAction extends DialogAction implements StorableAction{
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
 
  public static final String ACTION_ID = "ad_p_p";
  
	/*
	 * the target (view) used for the product selection dialog and the search
	 */
	protected abstract String getTargetId();

	/*
	* decide what kind of tree search method should be called. The choice is between
	* products attribuited with an OS or attribuited with an OS and a Complex or Simple Type
	*/
	protected abstract Integer getParameterType();

   /* 
   * this method gets the property data to set into the map
   */
	protected abstract short getPropertyData();

  /**
   * ActionBean constructor.
   * 
   */
  public ProductsPropertyFirstAction(String ACTION_ID) {
    super(ACTION_ID,null);
  }

  /* 
   * @see com.ibm.it.rome.common.action.GenericAction#execute()
   * the view "P_P" to select tree nodes and other search criterias defined by the target
   */
  protected void execute() throws CmnException {
    
    AdminDialogFactory factory = AdminDialogFactory.getInstance();

    // Query_Parameter_Map

    initQueryParameterMap(userSession);

	// A fresh ProductPropertyActionData replaces any earlier one each time the page is opened. The
	// enable, disable and finalize steps all read this same session key.
	userSession.setAttribute("PROPERTY_KEY", new ProductPropertyActionData());
    
    // Product property status enum
    RadioGroup propertyStatusGroup= new RadioGroup("propertyStatus");
    propertyStatusGroup.addRadioButton("propertyEnabled");
    propertyStatusGroup.addRadioButton("propertyDisabled");
    propertyStatusGroup.addRadioButton("bothStatus");
    propertyStatusGroup.setEnabled(true);
	propertyStatusGroup.setRequired(false);
	//set default selection
	propertyStatusGroup.select("propertyEnabled");
    	    
    // Product type enum
    RadioGroup productTypeGroup= new RadioGroup("productType");
    productTypeGroup.addRadioButton("allProducts");
    productTypeGroup.addRadioButton("complexProducts");
    productTypeGroup.addRadioButton("simpleProducts");
    productTypeGroup.setEnabled(true);
	//set default selection
    productTypeGroup.select("allProducts");

    // view "P_P" product tree selection (view to select a tree node)
    Dialog dialog = factory.createProductSelectionDialog(userSession, getTargetId());

    // The search button is rewired to P_P_S, and enable and disable reply to P_P_E and P_P_D.
    // Those buttons start disabled until a search finds products.
    factory.setButtonReply(dialog, "search", "P_P_S", true, false); 

	//buttons to enable/disable the property
    dialog.addWidget(new Button("enable", "P_P_E", Button.BUTTON_TYPES[0], false));
    dialog.addWidget(new Button("disable", "P_P_D", Button.BUTTON_TYPES[0], false));
    dialog.addWidgetGroup(propertyStatusGroup);
    dialog.addWidgetGroup(productTypeGroup);

    // These are factory buttons that this page does not use, so they are removed from the dialog.
    dialog.removeWidget("next");
    dialog.removeWidget("back");
    dialog.removeWidget("close");
    dialog.removeWidget("finish");
    dialog.removeWidget("apply");
    dialog.removeWidget("browseReport");
    dialog.removeWidget("exportData");

    // return the web bean to this action
    modelObject = dialog;
	}

/**
 * Performs the finalize of the action.
 * 
 * @see com.ibm.it.rome.common.action.GenericAction#afterService()
  * 
 */
	public final void finalizeService() throws CmnException {
		tracer.entry("finalizeService");

 		// This runs after the reply, so the dialog returned by getModelObject holds the user's
 		// selections.
 		Dialog dialog = (Dialog)getModelObject();
		//SetEnable/Disable into the map			
		((ProductPropertyActionData)userSession.getAttribute("PROPERTY_KEY")).setProperty(
		    this.getPropertyData());
			
		SelectionList vendors = (SelectionList) dialog.getWidget("vendors");
		SelectionList os      = (SelectionList) dialog.getWidget("productPlatform");
		RadioGroup componentTreeLevel  = (RadioGroup) dialog.getWidget("componentTreeLevel");
		RadioGroup productPropertyStatus  = (RadioGroup) dialog.getWidget("propertyStatus");
		RadioGroup typeOfProduct  = (RadioGroup) dialog.getWidget("productType");
		AbstractModelManager modelMgr = AbstractModelManager.getManager(userSession);

		// Gets the selected target AFTER the P_P_S
		modelMgr.selectModel(this.getTargetId());

		Long[] vendorsFilter = getSelectedIds(vendors);
  		Object[] selectedOsObjs = os.getSelectedValues();
		SelectionData[] selectedOS = null;
		// When every OS is selected, a null OS list is stored, so the query does not filter on OS.
		if (os.isAllSelected() == false)
		{
			selectedOS = new SelectionData[selectedOsObjs.length];
			System.arraycopy(selectedOsObjs, 0, selectedOS, 0, selectedOS.length);
		}

		String productName = ((TextField) dialog.getWidget("productName")).getValue();
	
		//Gets the selected product identifier AFTER the product tree navigation
	    EntityData[] entities = modelMgr.getSelectedEntities();
	    Long selectedProductId = null;
	    // Only the first selected tree entity is used. A non-null but empty array would throw an
	    // index error.
	    if(entities != null) 
	      selectedProductId = new Long(entities[0].getId());

		QueryParameterMap parMap = getQueryParameterMap(userSession);

		//set parameter corresponding "componentTreeLevel" radiogroup selection parameter 
		parMap.put(QueryParameterType.COMPONENT_TREE_LEVEL, new Integer(getSelectedComponentLevel(componentTreeLevel)));

		parMap.put(QueryParameterType.VENDOR_ID_LIST,         vendorsFilter);
		parMap.put(QueryParameterType.COMPONENT_OS_NAME_LIST, selectedOS);
		// A blank or whitespace-only name is stored as null, so no name filter is applied.
		// Otherwise the trimmed name is stored.
		parMap.put(QueryParameterType.COMPONENT_NAME,         productName.trim().equals("") ? null : productName.trim());
		parMap.put(QueryParameterType.PRODUCT_TYPE,           getProductType(typeOfProduct));
		// The key comes from the subclass, so discovery and multi-instance each store their status
		// filter under their own parameter type.
		parMap.put(getParameterType(), getPropertyStatus(productPropertyStatus));
	    parMap.put(QueryParameterType.COMPONENT_ID, selectedProductId);
		tracer.exit("finalizeService");
	}


	/**
	 * Returns an integer identifying the selected value into the "componentTreeLevel" radioGroup of P_P view
	 *
	 * @param radio the radioGroup object
	 * @return int the return values are: 1 product 2 version 3 component
	 */

	private static int getSelectedComponentLevel(RadioGroup radio) 
	{		
		if ( radio.getSelectedId().equals("productComponentLevel")) {
			return 1;
		}
		if ( radio.getSelectedId().equals("versionComponentLevel")) {
			return 2;
		}
			// Any selection other than product or version, including the component option, maps to
			// 3.
			return 3;

	}

	/**
	 * Returns a Short identifying the selected value into the "propertyStatus" radioGroup of P_P view
	 *
	 * @param radio the radioGroup object
	 * @return Short the return values are PROPERTY_VALUE_ENABLED/PROPERTY_VALUE_DISABLED/PROPERTY_VALUE_BOTH
	 */

	private Short getPropertyStatus(RadioGroup radio) 
	{		
		String selectedId = radio.getSelectedId();
		
		if(selectedId.equalsIgnoreCase("propertyEnabled")){
			return ReportConstants.PROPERTY_VALUE_ENABLED;
		}
		else if(selectedId.equalsIgnoreCase("propertyDisabled")){
			return ReportConstants.PROPERTY_VALUE_DISABLED;
		}else {
			return ReportConstants.PROPERTY_VALUE_BOTH;
		}

	}


	/**
	 * Returns a Short identifying the selected value of the "productType" radioGroup of P_P view
	 *
	 * @param radio the radioGroup object
	 * @return Short the return values are:
	 *     ReportConstants.PRODUCT_TYPE_ALL, ReportConstants.PRODUCT_TYPE_COMPLEX, ReportConstants.PRODUCT_TYPE_SIMPLE, or null.
	 */

	private static Short getProductType(RadioGroup radio) 
	{
		String selectedId = radio.getSelectedId();
		if(selectedId.equals("allProducts")) return ReportConstants.PRODUCT_TYPE_ALL;
		if(selectedId.equals("complexProducts")) return ReportConstants.PRODUCT_TYPE_COMPLEX;
		if(selectedId.equals("simpleProducts")) return ReportConstants.PRODUCT_TYPE_SIMPLE;
		// This returns null for an unknown id. A null selected id throws NullPointerException
		// before reaching here.
		return null; 
	}




}
