/*
 * Concrete division filtering action. Its private constructor leaves the nested MultipleSelection
 * as the only creatable form.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.slm.action.AbstractDivisionFilteringAction;

public class DefaultDivisionFilteringAction extends AbstractDivisionFilteringAction 
{
    static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";
    
    private DefaultDivisionFilteringAction(String actionId, String templateName) 
    {
        super(actionId, templateName);
    }

    public static class MultipleSelection extends DefaultDivisionFilteringAction 
    {
        public static final String ACTION_ID = "ad_d_d_m_f";
        public MultipleSelection() 
        {
            // Binds the action id to the "DivisionMultipleSelection" template.
            super(ACTION_ID, "DivisionMultipleSelection");
        }
    }
}
