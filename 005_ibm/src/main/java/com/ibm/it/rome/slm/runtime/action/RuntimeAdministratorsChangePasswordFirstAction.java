/*
 * Runtime entry for the change-password first step. It passes only its action id and a field-name
 * list to ChangePasswordFirstAction, which does all the processing.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.slm.action.ChangePasswordFirstAction;

/**
 * RunTime transaction rt_m_a_c_p or ChangePassword
 *
 */
public class RuntimeAdministratorsChangePasswordFirstAction
  extends ChangePasswordFirstAction {

  //------------------------------------------------------
  // Copyright
  //------------------------------------------------------

  private static final String COPYRIGHT =
    "(C) Copyright Example Corporation 2001-2002. All rights reserved.";

  //------------------------------------------------------
  // Static fields
  //------------------------------------------------------

  private final static String ACTION_ID = "rt_m_a_c_p";

  //------------------------------------------------------
  // Costructor
  //------------------------------------------------------

  public RuntimeAdministratorsChangePasswordFirstAction() {
    // These are the same seven field names, in the same order, as in
    // RuntimeAdministratorsChangePasswordExFirstAction. Only the base class and the action id
    // differ, so a field change here likely belongs in both classes.
    super( ACTION_ID,
                                             new String[] { "userName",
                                                            "lastName",
                                                            "firstName",
                                                            "middleName",
                                                            "phoneNumber",
                                                            "emailAddress",
                                                            "emailNotificationType" },
                                             null );
  }
}
