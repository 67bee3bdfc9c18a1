// Stand-in for the installer engine (a host that cannot be had): a condition that a source string matches a compare text;
// the wizard bean condition of that name holds the properties and compares, resolved with the product bean's services.
package com.installshield.product.conditions;

import com.installshield.wizardx.conditions.StringComparisonWizardBeanCondition;

public class StringComparisonProductBeanCondition extends com.installshield.product.ProductBeanCondition {
    private final StringComparisonWizardBeanCondition comparison = new StringComparisonWizardBeanCondition();

    public String getSource() {
        return comparison.getSource();
    }

    public void setSource(String source) {
        comparison.setSource(source);
    }

    public String getCompareText() {
        return comparison.getCompareText();
    }

    public void setCompareText(String compareText) {
        comparison.setCompareText(compareText);
    }

    public boolean isIgnoreCase() {
        return comparison.isIgnoreCase();
    }

    public void setIgnoreCase(boolean ignoreCase) {
        comparison.setIgnoreCase(ignoreCase);
    }

    protected boolean evaluateTrueCondition() {
        return comparison.matches(getProductBean() == null ? null : getProductBean().getServices());
    }
}
