/*
 * Base for the policies. It holds the widget ids to look up and an int key. apply walks those ids
 * in list order and passes the policy to accept on each widget the dialog has, leaving the
 * per-widget changes to the subclasses' visit methods.
 */
package com.ibm.it.rome.slm.action.policy;

import com.ibm.it.rome.common.model.AbstractWidget;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.Widget;
import com.ibm.it.rome.slm.admin.model.AbstractDataModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base policy that visits the widgets of a dialog whose ids it lists.
 */
public abstract class AbstractPolicy implements Policy
{
    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

    private final List widgetIDs;

    private final int policyKey;

    /**
     * This is the constuctor for the AbstractPolicy
     * @param widgetIDs
     * @param policyKey
     */
    protected AbstractPolicy(List widgetIDs, int policyKey)
    {
        super();
        this.widgetIDs = widgetIDs;
        this.policyKey = policyKey;
    }

    public abstract void visitAbstractWidget(AbstractWidget widget);

    public abstract void visitDataModel(AbstractDataModel dm);

    public void apply(Dialog dialog)
    {
        Widget dataModel = null;
        for (Iterator iter = this.widgetIDs.iterator(); iter.hasNext();)
        {
            String currID = (String) iter.next();

            // Ids that the dialog does not contain are skipped, so one policy can be applied to
            // dialogs that hold only some of its widgets.
            if ((dataModel = dialog.getWidget(currID)) != null)
            {
                dataModel.accept(this);
            }
        }
    }

    /**
     * Copies list1 and then appends list2, so duplicates are kept and an id in both lists is
     * visited twice. For example, [generateReport] and [next] give [generateReport, next].
     */
    protected static List getCollatedList(List list1, List list2)
    {
        List collatedList = new ArrayList(list1);

        collatedList.addAll(list2);

        return collatedList;
    }

    /**
     * The policy managers test this key against the user's privacy policy rights.
     */
    public int getPolicyKey()
    {
        return policyKey;
    }

}
