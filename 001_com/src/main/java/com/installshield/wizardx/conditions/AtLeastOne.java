package com.installshield.wizardx.conditions;

import com.installshield.wizard.WizardBeanCondition;

/**
 * Wizard condition that evaluates if at least one condition are true.
 * */
public class AtLeastOne extends WizardBeanCondition {
	private String source1 = "Source 1";
	private String source2 = "Source 2";
	private String source3 = "Source 3";
	private String source4 = "Source 4";

	private String compareText1 = "Compare Text 1";
	private String compareText2 = "Compare Text 2";
	private String compareText3 = "Compare Text 3";
	private String compareText4 = "Compare Text 4";

	/**
	 * The arrays are fields reused on each evaluation, so concurrent evaluations of one instance
	 * would share them.
	 */
	private String[] sources = new String[4];
	private String[] compare = new String[4];

	/**
	 * Describes how the wizard bean instance is configured. This method should
	 * be overridden to display valuable information about the bean's current
	 * state.
	 * <p>
	 * This is the text that will appear in the textbox below the bean tree.
	 * 
	 * @return a description of how the bean is configured
	 */
	public String describe() {
		return "Wizard condition that evaluates if at least one condition are true.";
	}

	/**
	 * Invoked to determine whether or not the condition should be true. If all
	 * of the wizard bean's conditions are true, the wizard bean will be
	 * displayed.
	 * 
	 * @return whether the condition is true
	 */
	public boolean evaluateTrueCondition() {
		// Each source and compare text is passed through resolveString, so $-expressions are
		// expanded before comparing.
		sources[0] = getWizardBean().getServices().resolveString(getSource1());
		sources[1] = getWizardBean().getServices().resolveString(getSource2());
		sources[2] = getWizardBean().getServices().resolveString(getSource3());
		sources[3] = getWizardBean().getServices().resolveString(getSource4());

		compare[0] = getWizardBean().getServices().resolveString(getCompareText1());
		compare[1] = getWizardBean().getServices().resolveString(getCompareText2());
		compare[2] = getWizardBean().getServices().resolveString(getCompareText3());
		compare[3] = getWizardBean().getServices().resolveString(getCompareText4());

		// Pairs are compared index by index: source i against compare text i only, and the first
		// match returns true.
		for (int i = 0; i < 4; i++) {
			// The match is exact and case sensitive.
			if (sources[i].equals(compare[i]))
				return true;
		}

		// Reached only when none of the four pairs are equal.
		return false;
	}

	/**
	 * Gets the compare text 1.
	 * 
	 * @return Returns a String
	 */
	public String getCompareText1() {
		return compareText1;
	}
	/**
	 * Gets the compare text 2.
	 * 
	 * @return Returns a String
	 */
	public String getCompareText2() {
		return compareText2;
	}
	/**
	 * Gets the compare text 3.
	 * 
	 * @return Returns a String
	 */
	public String getCompareText3() {
		return compareText3;
	}
	/**
	 * Gets the compare text 4.
	 * 
	 * @return Returns a String
	 */
	public String getCompareText4() {
		return compareText4;
	}

	/**
	 * Gets the source 1.
	 * 
	 * @return Returns a String
	 */
	public String getSource1() {
		return source1;
	}

	/**
	 * Gets the source 2.
	 * 
	 * @return Returns a String
	 */
	public String getSource2() {
		return source2;
	}

	/**
	 * Gets the source 3.
	 * 
	 * @return Returns a String
	 */
	public String getSource3() {
		return source3;
	}

	/**
	 * Gets the source 4.
	 * 
	 * @return Returns a String
	 */
	public String getSource4() {
		return source4;
	}

	/**
	 * Sets the compare text 1.
	 * 
	 * @param compareText1
	 *            The compareText1 to set
	 */
	public void setCompareText1(String compareText1) {
		this.compareText1 = compareText1;
	}
	/**
	 * Sets the compare text 2.
	 * 
	 * @param compareText2
	 *            The compareText2 to set
	 */
	public void setCompareText2(String compareText2) {
		this.compareText2 = compareText2;
	}
	/**
	 * Sets the compare text 3.
	 * 
	 * @param compareText3
	 *            The compareText3 to set
	 */
	public void setCompareText3(String compareText3) {
		this.compareText3 = compareText3;
	}
	/**
	 * Sets the compare text 4.
	 * 
	 * @param compareText4
	 *            The compareText4 to set
	 */
	public void setCompareText4(String compareText4) {
		this.compareText4 = compareText4;
	}

	/**
	 * Sets the source 1.
	 * 
	 * @param source1
	 *            The source1 to set
	 */
	public void setSource1(String source1) {
		this.source1 = source1;
	}

	/**
	 * Sets the source 2.
	 * 
	 * @param source2
	 *            The source2 to set
	 */
	public void setSource2(String source2) {
		this.source2 = source2;
	}

	/**
	 * Sets the source 3.
	 * 
	 * @param source3
	 *            The source3 to set
	 */
	public void setSource3(String source3) {
		this.source3 = source3;
	}

	/**
	 * Sets the source 4.
	 * 
	 * @param source4
	 *            The source4 to set
	 */
	public void setSource4(String source4) {
		this.source4 = source4;
	}

	/**
	 * Gets the default name for this bean, which will be the name of this bean
	 * instance the first time it is dragged into any tree.
	 * 
	 * @return the default name for this bean
	 */
	@Override
	public String defaultName() {
		return "At least one condition are true";
	}

}
