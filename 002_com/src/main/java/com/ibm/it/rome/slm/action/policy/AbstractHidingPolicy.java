package com.ibm.it.rome.slm.action.policy;

import com.ibm.it.rome.common.model.AbstractWidget;
import com.ibm.it.rome.slm.admin.model.AbstractDataModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses hide and show <code>AbstractWidget</code>s and 
 * <code>DataModel</code> columns based on their specific policy. 
 */

public abstract class AbstractHidingPolicy extends AbstractPolicy {

    final static String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

    private final List widgetsToHide;
    private final List widgetsToShow;
    private final List headerIDs;

    /**
     * Subclasses must pass the specified policy parameters to this constructor thereby
     * fixing the actual policy for that subclass.
     * 
     * The <code>Collection</code>s of widgetIDs are used to create the <code>Collection</code>
     * of policyRelevantWidgets for the enclosing <code>AbstractPolicy</code>. The policy
     * is only acted out on widgets of a dialog passed through
     * <code>apply(Dialog)</code> whose ids are in this root list.
     * 
     * The headerIDs <code>Collection</code> names the data model columns that are hidden.
     * 
     * @param widgetsToHide collection of String identifiers hidden in subclassed policy
     * @param widgetsToShow collection of String identifiers showable in subclassed policy
     * @param headerIDs Collection of String headerIds specific to this <code>DataModel</code>
     * 		that are hidden as part of this policy
     * @param policyScope	int value matching specific policy key
     */
    protected AbstractHidingPolicy( List widgetsToHide,
                                    List widgetsToShow,
                                    List headerIDs,
                                    int policyScope ){
                                
        // Widgets in both lists are visited, and a widget in the show list is shown only because
        // it is not in the hide list.
        super( getCollatedList( widgetsToHide, widgetsToShow ), policyScope );
        
        this.widgetsToHide = widgetsToHide;
        this.widgetsToShow = widgetsToShow;
        this.headerIDs = headerIDs;
    }
    
    /**
     * Variant of full constructor with no data model headers to be hidden.
     */
    protected AbstractHidingPolicy( List widgetsToHide, 
                                    List widgetsToShow, 
                                    int policyScope ){
                                    
		// An empty header list makes visitDataModel a no-op.
		this( widgetsToHide, widgetsToShow, new ArrayList(0), policyScope );
    }
    
    /**
     * Hidden state is set both ways on every visit, so a widget named in the show list is made
     * visible even if earlier code hid it.
     */
    public void visitAbstractWidget(AbstractWidget widget) {
        	if (widgetsToHide.contains(widget.getId())) {
				widget.setHidden(true);
			} else {
				widget.setHidden(false);				
			}
    }
    
    /**
     * Columns are only ever hidden here, never shown again; each entry in headerIDs must be a
     * String or the cast fails.
     */
    public void visitDataModel(AbstractDataModel model) {
        
		// With no headers the loop runs zero times.
		for(Iterator iter = headerIDs.iterator(); iter.hasNext(); ) {
			String headerID = (String)iter.next();
			model.setColumnHidden(headerID, true);
        }
    }

}
