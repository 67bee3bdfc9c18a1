// Stand-in for the installer engine (a host that cannot be had): a condition on a wizard bean; evaluate() gives the condition, or its
// negation when evaluate is set to 2.
package com.installshield.wizard;

import com.installshield.util.Log;
import com.installshield.wizard.service.WizardServices;

public abstract class WizardBeanCondition implements Log {
    public static final int TRUE = 1;
    public static final int FALSE = 2;
    private WizardBean wizardBean;
    private int evaluate = TRUE;

    public WizardBean getWizardBean() {
        return wizardBean;
    }

    public void setWizardBean(WizardBean wizardBean) {
        this.wizardBean = wizardBean;
    }

    public int getEvaluate() {
        return evaluate;
    }

    protected abstract boolean evaluateTrueCondition();

    public boolean evaluate() {
        boolean b = evaluateTrueCondition();
        return evaluate == FALSE ? !b : b;
    }

    public void build(WizardBuilderSupport support) {
    }

    public String defaultName() {
        return getClass().getName();
    }

    public void logEvent(Object source, String type, Object message) {
        (wizardBean != null ? wizardBean.getServices() : WizardServices.getDefault()).logEvent(source, type, message);
    }

    /** The build categories that the bean belongs to. */
    public java.util.Dictionary buildCategories() {
        return new java.util.Hashtable();
    }
}
