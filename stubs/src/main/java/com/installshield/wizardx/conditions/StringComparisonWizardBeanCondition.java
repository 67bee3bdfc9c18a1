// Stand-in for the installer engine (a host that cannot be had): a condition that a source string matches a compare text.
package com.installshield.wizardx.conditions;

public class StringComparisonWizardBeanCondition extends com.installshield.wizard.WizardBeanCondition {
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
        return matches(getWizardBean() == null ? null : getWizardBean().getServices());
    }

    /** Whether the source matches the compare text, both resolved with the services given (none: as they stand). */
    public boolean matches(com.installshield.wizard.service.WizardServices services) {
        String a = services == null ? source : services.resolveString(source);
        String b = services == null ? compareText : services.resolveString(compareText);
        return a != null && (ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b));
    }
}
