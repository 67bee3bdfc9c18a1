/*
 * Product filtering action with single- and multiple-selection variants that differ only in action
 * id and mode. getVendorIds converts the vendor entries selected in a list into ids for the
 * inherited filtering logic.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.slm.action.AbstractProductFilteringAction;
import com.ibm.it.rome.slm.report.SelectionData;

public class DefaultProductFilteringAction extends AbstractProductFilteringAction
{
  private static final String COPYRIGHT="(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

  /**
   * Private, so only the two nested variants can be instantiated.
   */
  private DefaultProductFilteringAction(String actId,String mode)
  {
    super(actId, mode);

  } /* end constructor */

  /**
   * Selected values are read before the all-selected check, but null is returned when the list
   * reports all entries selected. Otherwise each value is cast to SelectionData, and its getId is
   * kept in order: ids 3 and 5 give {3, 5}, and an empty selection gives an empty array.
   */
  public Long[] getVendorIds(SelectionList sl)
  {
    Object[]   vendorData;

    Long[]    vendorIds = null;

    vendorData = sl.getSelectedValues();

    if( !sl.isAllSelected() )
    {

      /* Retrieving of selected entities.
       */
      vendorIds = new Long[vendorData.length];
      for( int i=(vendorData.length-1); i>=0; i-- )
        vendorIds[i] = new Long(((SelectionData)vendorData[i]).getId());

    } /* eif .... going for a list of targets */

    return vendorIds;

  } /* end getVendorIds */

  /**
   * Single-selection variant with mode ProductSingleSelection.
   */
  public static class SingleSelection extends DefaultProductFilteringAction
  {
    public static final String ACTION_ID="ad_d_p_s_f";

    public SingleSelection()
    {
      super(ACTION_ID, "ProductSingleSelection");

    } /* end constructor */
  }

  /**
   * Multiple-selection variant with mode ProductMultipleSelection.
   */
  public static class MultipleSelection extends DefaultProductFilteringAction
  {
    public static final String ACTION_ID="ad_d_p_m_f";

    public MultipleSelection()
    {
      super(ACTION_ID, "ProductMultipleSelection");

    } /* end constructor */
  }
}
