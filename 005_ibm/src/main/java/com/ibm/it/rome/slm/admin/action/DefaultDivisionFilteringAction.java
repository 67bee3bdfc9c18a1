/*
 * Division filtering action usable only through MultipleSelection, which fixes the id ad_d_d_m_f
 * and the mode DivisionMultipleSelection and inherits all filtering behaviour.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.slm.action.AbstractDivisionFilteringAction;

public class DefaultDivisionFilteringAction extends AbstractDivisionFilteringAction
{
  private static final String COPYRIGHT="(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

  /**
   * Private, so the nested subclass is the only way to build this action.
   */
  private DefaultDivisionFilteringAction(String actId,String mode)
  {
    super(actId, mode);

  } /* end constructor */

  public static class MultipleSelection extends DefaultDivisionFilteringAction
  {
    public static final String ACTION_ID="ad_d_d_m_f";

    public MultipleSelection()
    {
      super(ACTION_ID, "DivisionMultipleSelection");

    } /* end constructor */

  }
}
