/*
 * Reports the condition as true when both values of either of two pairs resolve to the string
 * "true". Each of the four properties holds an expression that is resolved through the wizard
 * bean's services at every evaluation. Pair one is tested before pair two, and the method returns
 * on the first pair that matches.
 */
package com.ibm.it.rome.slm.install.wizardx.conditions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBeanCondition;

/**
 * Descrizione: Condition che verifica che almeno una coppia di condizioni sia vera
 * 
 */
public class TwoPair extends WizardBeanCondition implements MessagesInterface {

	private String action1a = "Action 1a";
	private String action1b = "Action 1b";
	private String action2a = "Action 2a";
	private String action2b = "Action 2b";

	/**
	 * Holds the four resolved values, refilled on each evaluation: indices 0 and 1 are pair one, 2
	 * and 3 are pair two.
	 */
	private String[] actions = new String[4];

	/**
	 * evaluateTrueCondition Descrizione: vedi commento classe
	 * 
	 * @return: boolean - true se almeno una coppia di condizioni è vera
	 */
	public boolean evaluateTrueCondition() {
		actions[0] = getWizardBean().getServices().resolveString(getAction1a());
		actions[1] = getWizardBean().getServices().resolveString(getAction1b());
		actions[2] = getWizardBean().getServices().resolveString(getAction2a());
		actions[3] = getWizardBean().getServices().resolveString(getAction2b());

		// equals is exact and case-sensitive, so a resolved "TRUE" or " true" does not count. When
		// both pairs hold, only pair one's debug message is logged.
		if (actions[0].equals("true") && (actions[1].equals("true"))) {
			logEvent(this, "dbg", "Action1a and Action1b are both true");
			return true;
		}
		if (actions[2].equals("true") && (actions[3].equals("true"))) {
			logEvent(this, "dbg", "Action2a and Action2b are both true");
			return true;
		}
		logEvent(this, "dbg", "Both couple of action are false");
		return false;
	}

	public String defaultName() {
		return "At least one couple of condition are true";
	}

	public String describe() {
		return "Wizard condition that evaluates if at one couple of condition are true.";
	}

	public String getAction1a() {
		return action1a;
	}

	public void setAction1a(String action1a) {
		this.action1a = action1a;
	}

	public String getAction1b() {
		return action1b;
	}

	public void setAction1b(String action1b) {
		this.action1b = action1b;
	}

	public String getAction2a() {
		return action2a;
	}

	public void setAction2a(String action2a) {
		this.action2a = action2a;
	}

	public String getAction2b() {
		return action2b;
	}

	public void setAction2b(String action2b) {
		this.action2b = action2b;
	}

}
