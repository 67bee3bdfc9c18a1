/*
 * Sets up the inherited extended change-password flow for administrators by passing
 * ChangePasswordExFirstAction its own action id, the seven administrator widget ids and null for
 * the last argument.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.slm.action.ChangePasswordExFirstAction;

public class AdministratorsChangePasswordExFirstAction extends ChangePasswordExFirstAction {
	
  private final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";  
  private final static String ACTION_ID = "ad_m_c_p_ex"; 

  public AdministratorsChangePasswordExFirstAction() {
    super( ACTION_ID, new String[]{
      "userName", 
      "lastName", 
      "firstName", 
      "middleName", 
      "phoneNumber", 
      "emailAddress",                                                         
      "emailNotificationType"}, null );
  }
  
}
