/*
 * Enables or disables widgets by id. The enable and disable lists together form the ids that apply
 * looks up. Each visited widget is enabled only when its id is in the enable list and is disabled
 * otherwise, while data models are left unchanged.
 */
package com.ibm.it.rome.slm.action.policy;

import com.ibm.it.rome.common.model.AbstractWidget;
import com.ibm.it.rome.slm.admin.model.AbstractDataModel;

import java.util.List;

/**
 * Policy that enables the listed widgets and disables the others it visits.
 */
public abstract class AbstractEnablementPolicy extends AbstractPolicy
{
    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";
    private final List widgetsToEnable;
    private final List widgetsToDisable;

    /**
     * @param widgetsToEnable
     * @param widgetsToDisable
     * @param policyKey
     */
    protected AbstractEnablementPolicy(List widgetsToEnable, List widgetsToDisable, int policyKey)
    {
        super(getCollatedList(widgetsToEnable, widgetsToDisable), policyKey);
        this.widgetsToEnable  = widgetsToEnable;
        this.widgetsToDisable = widgetsToDisable;
    }

    public void visitAbstractWidget(AbstractWidget widget)
    {
        // A visited widget whose id is in neither list is disabled as well, since only the enable
        // list is checked.
        if (this.widgetsToEnable.contains(widget.getId()))
        {
            widget.setEnabled(true);
        }
        else
        {
            widget.setEnabled(false);
        }
    }

    public void visitDataModel(AbstractDataModel dm)
    {

    }

}
