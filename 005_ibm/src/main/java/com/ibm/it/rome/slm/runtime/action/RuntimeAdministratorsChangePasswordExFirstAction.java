/*
 * Runtime entry for the extended change-password first step. The class only supplies its action id
 * and a list of administrator field names; all processing comes from ChangePasswordExFirstAction.
 */
package com.ibm.it.rome.slm.runtime.action;

import com.ibm.it.rome.slm.action.ChangePasswordExFirstAction;

/**
 * RunTime transaction rt_m_a_c_p_ex or ChangePassword
 *
 */
public class RuntimeAdministratorsChangePasswordExFirstAction
  extends ChangePasswordExFirstAction {

  //------------------------------------------------------
  // Copyright
  //------------------------------------------------------

  private static final String COPYRIGHT =
    "(C) Copyright Example Corporation 2001-2002. All rights reserved.";

  //------------------------------------------------------
  // Static fields
  //------------------------------------------------------

  private final static String ACTION_ID = "rt_m_a_c_p_ex";

  //------------------------------------------------------
  // Costructor
  //------------------------------------------------------

  public RuntimeAdministratorsChangePasswordExFirstAction() {
    // The array names seven account fields, leaving out password and confirmPassword, and null is
    // the third argument. It matches the array in RuntimeAdministratorsChangePasswordFirstAction.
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
