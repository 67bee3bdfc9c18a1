/*
 * Concrete topology filtering action. Only its nested SingleSelection can be created, because the
 * outer constructor is private.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.slm.action.AbstractTopologyFilteringAction;

public class DefaultTopologyFilteringAction extends AbstractTopologyFilteringAction 
{
    static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

    private DefaultTopologyFilteringAction(String actionId, String templateName) 
    {
        super(actionId, templateName);
    }

    public static class SingleSelection extends DefaultTopologyFilteringAction 
    {
        public static final String ACTION_ID = "ad_d_t_s_f";
        public SingleSelection() 
        {
            // This topology action renders with the "DivisionSingleSelection" template.
            super(ACTION_ID, "DivisionSingleSelection");
        }
    }
}
