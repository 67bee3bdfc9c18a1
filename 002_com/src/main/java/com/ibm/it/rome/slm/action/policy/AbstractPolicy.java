package com.ibm.it.rome.slm.action.policy;

import com.ibm.it.rome.common.model.AbstractWidget;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.Widget;
import com.ibm.it.rome.slm.admin.model.AbstractDataModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <code>AbstractPolicy</code> forms the root of the <code>Policy</code>
 * enforcement mechanism.
 * 
 * @see com.ibm.it.rome.slm.action.policy.AdPolicyManager
 */

public abstract class AbstractPolicy implements Policy {

    final static String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

    /**
     * Only widgets whose ids are in this list are ever passed to the visit methods.
     */
    private final List widgetIDs;     // ids of the widgets this policy is applied to
    /**
     * Matched against the UserProfile privacy right when the manager filters active policies.
     */
    private final int policyKey;

    /**
     * Simply takes a collection of appropriate ids that may be present in the <code>Dialog</code>.
     * Subclasses need only consider this set of members when extending this class.
     * 
     * @param widgetIDs set of identifiers of widgets potentially relevant to the implemented policy
     */
    protected AbstractPolicy( List widgetIDs, int policyKey ){
        this.widgetIDs = widgetIDs;
        this.policyKey = policyKey;
    }
    
    /**
     * Called through widget.accept for each dialog widget whose id is in widgetIDs.
     */
    public abstract void visitAbstractWidget(AbstractWidget widget);
    
    public abstract void visitDataModel(AbstractDataModel dm);
    
    /**
     * Adheres to the <code>Policy</code> contract by taking a <code>Dialog</code>
     * and enforcing the desired policy.
     */
    public void apply( Dialog dialog ){

         // Ids with no widget in the dialog are skipped, so a policy may list ids that only some
         // dialogs contain.
         Widget widget = null;
        
        for(Iterator it = widgetIDs.iterator(); it.hasNext(); )
            if ((widget = dialog.getWidget((String)it.next())) != null)
            	widget.accept(this);
    } 
    
    /**
     * Copies l1 and appends l2, so neither argument is changed; duplicates are kept, so an id in
     * both lists is visited twice. Example: [a,b] and [b,c] give [a,b,b,c].
     */
    protected static List getCollatedList(List l1, List l2){
        List retval = new ArrayList(l1); // initialized from l1
        retval.addAll(l2); // adds all members of l2
        return retval;
    }

    /**
     * @return Returns the policyKey.
     */
    public int getPolicyKey() {
        return policyKey;
    }
}
