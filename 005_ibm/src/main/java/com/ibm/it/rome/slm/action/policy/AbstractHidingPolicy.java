package com.ibm.it.rome.slm.action.policy;

import com.ibm.it.rome.common.model.AbstractWidget;
import com.ibm.it.rome.slm.admin.model.AbstractDataModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class provide an algorithm to hide the desider elements of a
 * Dialog that are grouped into 2 category:
 * Widgets and HeadersID.
 */

public abstract class AbstractHidingPolicy extends AbstractPolicy
{
    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";
    private final List widgetsToHide;
    private final List widgetsToShow;
    private final List headerIDs;

    /**
     * @param widgetsToHide
     * @param widgetsToShow
     * @param headerIDs
     * @param policyKey
     */
    protected AbstractHidingPolicy(List widgetsToHide, List widgetsToShow, List headerIDs, int policyKey)
    {
        // Both lists are visited, so widgets in the show list are explicitly unhidden.
        super(getCollatedList(widgetsToHide, widgetsToShow), policyKey);
        this.widgetsToHide = widgetsToHide;
        this.widgetsToShow = widgetsToShow;
        this.headerIDs = headerIDs;
    }

    /**
     * @param widgetsToHide
     * @param widgetsToShow
     * @param policyKey
     */
    protected AbstractHidingPolicy(List widgetsToHide, List widgetsToShow, int policyKey)
    {
        // With no header ids given, no columns are hidden.
        this(widgetsToHide, widgetsToShow, new ArrayList(0), policyKey);
    }

    /**
     * Any visited widget not in the hide list is made visible.
     */
    public void visitAbstractWidget(AbstractWidget widget)
    {
        if (this.widgetsToHide.contains(widget.getId()))
        {
            widget.setHidden(true);
        }
        else
        {
            widget.setHidden(false);
        }
    }

    /**
     * Listed columns are only hidden here; this method never unhides a column.
     */
    public void visitDataModel(AbstractDataModel dm)
    {
        String currID = null;
        for (Iterator iter = this.headerIDs.iterator(); iter.hasNext();)
        {
            currID = (String) iter.next();
            dm.setColumnHidden(currID, true);
        }

    }

}
