// Stand-in for the installer engine (a host that cannot be had): a condition on a product bean; evaluate() gives the condition, or its
// negation when evaluate is set to 2.
package com.installshield.product;

import com.installshield.util.Log;
import com.installshield.wizard.WizardBean;

public abstract class ProductBeanCondition implements Log {
    public static final int TRUE = 1;
    public static final int FALSE = 2;
    private ProductBean productBean;
    private WizardBean wizardBean;
    private int evaluate = TRUE;

    public ProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }

    public WizardBean getWizardBean() {
        return wizardBean;
    }

    public void setWizardBean(WizardBean wizardBean) {
        this.wizardBean = wizardBean;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    protected abstract boolean evaluateTrueCondition();

    public boolean evaluate() {
        boolean b = evaluateTrueCondition();
        return evaluate == FALSE ? !b : b;
    }

    public void build(ProductBuilderSupport support) {
    }

    public String defaultName() {
        return getClass().getName();
    }

    public String describeTrueCondition() {
        return defaultName();
    }

    public void logEvent(Object source, String type, Object message) {
        if (productBean != null)
            productBean.logEvent(source, type, message);
        else
            com.installshield.wizard.service.WizardLog.getInstance().logEvent(source, type, message);
    }

    /** The build categories that the bean belongs to. */
    public java.util.Dictionary buildCategories() {
        return new java.util.Hashtable();
    }
}
