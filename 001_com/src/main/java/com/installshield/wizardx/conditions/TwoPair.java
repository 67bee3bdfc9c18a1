package com.installshield.wizardx.conditions;

import com.installshield.wizard.WizardBeanCondition;

/**
 * Wizard condition that evaluates if at one couple of condition are true.
 * */
public class TwoPair extends WizardBeanCondition {
	private String action1a = "Action 1a";
	private String action1b = "Action 1b";
	private String action2a = "Action 2a";
	private String action2b = "Action 2b";

	/**
	 * Indexes 0 and 1 are the first pair and 2 and 3 the second, filled in again on each
	 * evaluation.
	 */
	private String[] actions = new String[4];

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
		return "Wizard condition that evaluates if at one couple of condition are true.";
	}

	/* Gets the default name for this bean, which will be the name of this bean
     * instance the first time it is dragged into any tree.
     * @return Returns a String
	 */
	public String defaultName() {
		return "At least one couple of condition are true";
	}

	/**
	 * Invoked to determine whether or not the condition should be true. If all
	 * of the wizard bean's conditions are true, the wizard bean will be
	 * displayed.
	 * 
	 * @return whether the condition is true
	 */
	public boolean evaluateTrueCondition() {
		// Each property is resolved before testing, so it may be a $-expression that yields
		// "true".
		actions[0] = getWizardBean().getServices().resolveString(getAction1a());
		actions[1] = getWizardBean().getServices().resolveString(getAction1b());
		actions[2] = getWizardBean().getServices().resolveString(getAction2a());
		actions[3] = getWizardBean().getServices().resolveString(getAction2b());

		// Both members of a pair must resolve exactly to lowercase "true"; "TRUE" or "yes" do not
		// count.
		if (actions[0].equals("true") && actions[1].equals("true"))
			return true;

		if (actions[2].equals("true") && actions[3].equals("true"))
			return true;

		// Reached only when neither pair is fully true; one true value from each pair is not
		// enough.
		return false;
	}

	/**
	 * Gets the Action 1a property.
	 * 
	 * @return Returns a String
	 */
	public String getAction1a() {
		return action1a;
	}

	/**
	 * Gets the Action 1b property.
	 * 
	 * @return Returns a String
	 */
	public String getAction1b() {
		return action1b;
	}

	/**
	 * Gets the Action 2a property.
	 * 
	 * @return Returns a String
	 */
	public String getAction2a() {
		return action2a;
	}

	/**
	 * Gets the Action 2b property.
	 * 
	 * @return Returns a String
	 */
	public String getAction2b() {
		return action2b;
	}

	/**
	 * Sets the Action 1a property.
	 * 
	 * @param action1a
	 *            The action1a to set
	 */
	public void setAction1a(String action1a) {
		this.action1a = action1a;
	}

	/**
	 * Sets the Action 1b property.
	 * 
	 * @param action1b
	 *            The action1b to set
	 */
	public void setAction1b(String action1b) {
		this.action1b = action1b;
	}

	/**
	 * Sets the Action 2a property.
	 * 
	 * @param action2a
	 *            The action2a to set
	 */
	public void setAction2a(String action2a) {
		this.action2a = action2a;
	}

	/**
	 * Sets the Action 2b property.
	 * 
	 * @param action2b
	 *            The action2b to set
	 */
	public void setAction2b(String action2b) {
		this.action2b = action2b;
	}
}
