package com.ibm.it.rome.slm.action.policy;

import com.ibm.it.rome.common.model.AbstractWidget;
import com.ibm.it.rome.slm.admin.model.AbstractDataModel;

import java.util.List;

/**
 * Subclasses enable and disable <code>AbstractWidget</code>s based on their
 * <code>Collection</code> of widgetsToEnable. Other widgets in the
 * dialog are disabled.
 */

public abstract class AbstractEnablementPolicy extends AbstractPolicy {

    final static String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

    private final List widgetsToEnable;
    private final List widgetsToDisable;

    /**
     * Subclasses must pass the specified policy parameters to this constructor thereby
     * fixing the actual policy for that subclass.
     * 
     * The <code>Collection</code>s of widget ids are used to create the <code>Collection</code>
     * of policyRelevantWidgets for the enclosing <code>AbstractPolicy</code>. The policy
     * is only acted out on widgets of a dialog passed through
     * <code>apply(Dialog)</code> whose ids are in this root list.
     * 
     * @param widgetsToEnable  collection of String identifiers enabled in subclassed policy
     * @param widgetsToDisable collection of String identifiers disabled in subclassed policy
     * @param policyScope	int value matching specific policy key
     */
    protected AbstractEnablementPolicy( List widgetsToEnable,
                                    List widgetsToDisable,
                                    int policyScope ){
                                
        // The policy visits every id from both lists; an id in the disable list is disabled only
        // because it is not in the enable list.
        super( getCollatedList( widgetsToEnable, widgetsToDisable ), policyScope );
        
        // The lists are kept as passed, so later changes by the caller show up in
        // visitAbstractWidget.
        this.widgetsToEnable = widgetsToEnable;
        this.widgetsToDisable = widgetsToDisable;
    }
    
    /**
     * Any visited widget not named in widgetsToEnable is disabled, so an id absent from both lists
     * is never visited and never disabled.
     */
    public void visitAbstractWidget(AbstractWidget widget) {
    	if (widgetsToEnable.contains(widget.getId())) {
    		widget.setEnabled(true);
    	} else {
    		widget.setEnabled(false);
    	}
    }
    
    /**
     * Enablement touches widgets only; data models pass through unchanged.
     */
    public void visitDataModel(AbstractDataModel model) {
        // No implementation required here - we need only the widget enablement
    }
    	
}
