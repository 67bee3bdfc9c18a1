/*
 * Topology filtering action reachable only through SingleSelection, which fixes the id ad_d_t_s_f
 * and passes the mode DivisionSingleSelection to the inherited topology filtering logic.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.slm.action.AbstractTopologyFilteringAction;

public class DefaultTopologyFilteringAction extends AbstractTopologyFilteringAction
{
  private static final String COPYRIGHT="(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

  /**
   * Private, so the nested subclass is the only entry point.
   */
  private DefaultTopologyFilteringAction(String actId,String mode)
  {
    super(actId, mode);

  } /* end constructor */

  public static class SingleSelection extends DefaultTopologyFilteringAction
  {
    public static final String ACTION_ID="ad_d_t_s_f";

    public SingleSelection()
    {
      super(ACTION_ID, "DivisionSingleSelection");

    } /* end constructor */
  }
}
