/*
 * Concrete agent filtering action whose constructor is private, so only the nested
 * MultipleSelection can be instantiated. It turns the division list selection into an array of
 * division oids. A null array stands for all divisions.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.slm.action.AbstractAgentFilteringAction;
import com.ibm.it.rome.slm.admin.blreport.Selection;

public class DefaultAgentFilteringAction extends AbstractAgentFilteringAction 
{
    static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

    private DefaultAgentFilteringAction(String actionId, String templateName) 
    {
        super(actionId, templateName);
    }

    /**
     * Returns null when the list reports all selected. Otherwise it returns one Long per selected
     * value, in order. For example, two selections with oids 3 and 7 give [3, 7]. Each selected
     * value must be a Selection, or the cast throws.
     */
    protected Long[] getDivisionIds(SelectionList divisionList) 
    {
        Long[] divisionIds = null;
        Selection[] divisions = null;
                
        if (divisionList.isAllSelected()) 
        {
            divisionIds = null;
        } 
        else 
        {        
            Object[] objects = divisionList.getSelectedValues();
            
            divisions = new Selection[objects.length];
            divisionIds = new Long[objects.length];

            for (int i = 0; i < objects.length; i++) 
            {
                divisions[i] = (Selection) objects[i];
                divisionIds[i] = new Long(divisions[i].getOid());
            }
        }

        return divisionIds;        
    }
    
    public static class MultipleSelection extends DefaultAgentFilteringAction 
    {
        public static final String ACTION_ID = "ad_d_a_m_f";
        public MultipleSelection() 
        {
            super(ACTION_ID, "AgentMultipleSelection");
        }
        /**
         * Lets callers reuse the multiple-selection behaviour under another action id and
         * template.
         */
        public MultipleSelection(String actionId, String templateName) 
        {
            super(actionId, templateName);
        }
    }
}
