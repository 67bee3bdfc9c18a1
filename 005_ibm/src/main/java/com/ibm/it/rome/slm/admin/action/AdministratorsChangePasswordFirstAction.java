/*
 * Sets up the inherited change-password flow for administrators; the constructor gives
 * ChangePasswordFirstAction this class's action id, the seven administrator widget ids and null as
 * the last argument.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.slm.action.ChangePasswordFirstAction;

public class AdministratorsChangePasswordFirstAction extends ChangePasswordFirstAction {
	
  private final static String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";
  
  private final static String ACTION_ID = "ad_m_c_p"; 

  public AdministratorsChangePasswordFirstAction() {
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
