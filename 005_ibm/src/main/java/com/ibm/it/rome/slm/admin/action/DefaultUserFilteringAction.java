/*
 * User filtering action reachable only through MultipleSelection, which supplies the id ad_d_u_m_f
 * and the mode UserMultipleSelection to the inherited user filtering logic.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.slm.action.AbstractUserFilteringAction;

public class DefaultUserFilteringAction extends AbstractUserFilteringAction
{
  private static final String COPYRIGHT="(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

  /**
   * Private, so only the nested subclass can create this action.
   */
  private DefaultUserFilteringAction(String actId,String mode)
  {
    super(actId, mode);

  } /* end constructor */

  public static class MultipleSelection extends DefaultUserFilteringAction
  {
    public static final String ACTION_ID="ad_d_u_m_f";

    public MultipleSelection()
    {
      super(ACTION_ID, "UserMultipleSelection");

    } /* end constructor */
  }
}
