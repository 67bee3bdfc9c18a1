// Stand-in for the installer engine (a host that cannot be had): a condition that a source string matches a compare text.
package com.installshield.product.conditions;

public class StringComparisonProductBeanCondition extends com.installshield.product.ProductBeanCondition {
    private String source = "";
    private String compareText = "";
    private boolean ignoreCase;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCompareText() {
        return compareText;
    }

    public void setCompareText(String compareText) {
        this.compareText = compareText;
    }

    public boolean isIgnoreCase() {
        return ignoreCase;
    }

    public void setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    protected boolean evaluateTrueCondition() {
        String a = getProductBean() == null ? source : getProductBean().resolveString(source);
        String b = getProductBean() == null ? compareText : getProductBean().resolveString(compareText);
        return a != null && (ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b));
    }
}
