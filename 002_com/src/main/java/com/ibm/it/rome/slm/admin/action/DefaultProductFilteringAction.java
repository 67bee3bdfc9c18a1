/*
 * Concrete product filtering action with single and multiple selection variants. Each variant
 * passes an action id and a template name to the base class. The private constructors keep these
 * nested classes as the only way to create it.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.slm.action.AbstractProductFilteringAction;

public class DefaultProductFilteringAction extends AbstractProductFilteringAction 
{
    static final String COPYRIGHT = "(C) Copyright Example Vendor 2010. All rights reserved.";

    private DefaultProductFilteringAction(String actionId, String templateName) 
    {
        super(actionId, templateName);
    }

    /**
     * Passes index and productIds through unchanged to the base constructor. Only
     * MultipleSelection exposes this form.
     */
    private DefaultProductFilteringAction(String actionId, String templateName, String[] index, String[] productIds) 
    {
        super(actionId, templateName, index, productIds);
    }

    public static class SingleSelection extends DefaultProductFilteringAction 
    {
        public static final String ACTION_ID = "ad_d_p_s_f";
        public SingleSelection() 
        {
            super(ACTION_ID, "ProductSingleSelection");
        }
    }
    
    public static class MultipleSelection extends DefaultProductFilteringAction 
    {
        public static final String ACTION_ID = "ad_d_p_m_f";
        public MultipleSelection() 
        {
            super(ACTION_ID, "ProductMultipleSelection");
        }
        /**
         * Allows a caller-chosen id and template, plus preset product data, for multiple
         * selection.
         */
        public MultipleSelection(String actionId, String templateName, String[] index, String[] productIds) 
        {
            super(actionId, templateName, index, productIds);
        }
    }
}
