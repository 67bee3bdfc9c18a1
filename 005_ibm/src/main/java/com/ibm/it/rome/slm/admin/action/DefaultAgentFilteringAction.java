/*
 * Agent filtering action available only through its nested MultipleSelection class. The class adds
 * getDivisionIds, which turns the entries selected in a division list into ids for the inherited
 * filtering logic.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.slm.action.AbstractAgentFilteringAction;
import com.ibm.it.rome.slm.admin.blreport.Selection;

public class DefaultAgentFilteringAction extends AbstractAgentFilteringAction
{
  private static final String COPYRIGHT="(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

  /**
   * Private, so only the nested subclasses can instantiate this action.
   */
  private DefaultAgentFilteringAction(String actId,String mode)
  {
    super(actId, mode);

  } /* end constructor */

  /**
   * Returns null when the list reports all entries selected. Otherwise it returns one Long per
   * selected value, each taken from the Selection's getOid in the same order: selections with oids
   * 7 and 9 give {7, 9}, and no selection gives an empty array.
   */
  protected Long[] getDivisionIds( SelectionList sl )
  {
    Object[] divisionData = null;
    Long[]      divisionIds  = null;

    if( !sl.isAllSelected() )
    {

      /* Retrieving of selected entities.
       */
      divisionData = sl.getSelectedValues();
      divisionIds  = new Long[divisionData.length];
      for( int i=(divisionData.length-1); i>=0; i-- )
        divisionIds[i] = new Long(((Selection)divisionData[i]).getOid());

    } /* eif .... going for a list of targets */

    return divisionIds;

  } /* end getDivisionIds */

  public static class MultipleSelection extends DefaultAgentFilteringAction
  {
    public static final String ACTION_ID="ad_d_a_m_f";

    public MultipleSelection()
    {
      super(ACTION_ID, "AgentMultipleSelection");

    } /* end constructor */

    /**
     * Lets callers reuse the division-id conversion with their own action id and mode.
     */
    public MultipleSelection(String actId,String mode)
    {
      super(actId, mode);

    } /* end constructor */
  }
}
