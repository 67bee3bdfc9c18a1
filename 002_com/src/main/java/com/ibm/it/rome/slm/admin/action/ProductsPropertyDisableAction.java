package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.slm.admin.bl.ProductPropertyActionData;

/**
 * This class applies EntitleProduct properties to selected products  
 *  
 */
public class ProductsPropertyDisableAction extends ProductsPropertyBaseAction {
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
  
  public static final String ACTION_ID = "ad_p_p_d"; 
  
  public ProductsPropertyDisableAction() {
    super(ACTION_ID); 
  }	

	/**
	 * This method disables the property into the map
	 * @see com.ibm.it.rome.slm.admin.action.ProductsPropertyBaseAction#setPropertyData()
	 */
  public void setPropertyData() {
  	((ProductPropertyActionData)userSession.getAttribute("PROPERTY_KEY")).setEnabled(false);  
  }
	

 
}
