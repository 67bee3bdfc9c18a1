package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.slm.report.QueryParameterType;

public class ProductsMultiInstanceFirstAction extends ProductsPropertyFirstAction {
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

  public static final String ACTION_ID = "ad_p_m";

  /**
   * ActionBean constructor.
   */
  public ProductsMultiInstanceFirstAction() {
    super(ACTION_ID);
  }

  public Integer getParameterType() {
    return QueryParameterType.MULTI_INSTANCE_STATUS;
  }
  
  
  /**
   * The View Id which is shown after the search executed in the Tabbed Dialog
   * 
   * @return java.lang.String
   */	
  public String getTargetId() {
    return "ProductMultiInstanceProperty";
  }	
  
  /**
   * The Property to set/reset
   * 
   * @return short
   */
  public short getPropertyData() {
	// This property code is stored into ProductPropertyActionData by finalizeService. The
	// discovery action uses 1.
	return 2;
  }

}
