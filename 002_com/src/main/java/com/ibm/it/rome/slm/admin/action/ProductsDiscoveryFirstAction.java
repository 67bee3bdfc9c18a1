package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.slm.report.QueryParameterType;

public class ProductsDiscoveryFirstAction extends ProductsPropertyFirstAction {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	public static final String ACTION_ID = "ad_p_d"; 
	
	public ProductsDiscoveryFirstAction() {
		super(ACTION_ID); 
	}	

	public Integer getParameterType() {
		return QueryParameterType.PRODUCT_DISCOVERY_STATUS;
	}
	
	
	/**
	 * The View Id which is shown after the search executed in the Tabbed Dialog
	 * 
	 * @return java.lang.String
	 */	
	public String getTargetId() {
		// set the view to use.
		return "ProductDiscoveryProperty";
	}	
	
	/**
	 * The Property to set/reset
	 * 
	 * @return short
	 */
  public short getPropertyData() {
    // This property code is stored into ProductPropertyActionData by finalizeService. The
    // multi-instance action uses 2.
    return 1;
  }
	
}
