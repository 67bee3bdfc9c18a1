package com.ibm.itam.camt.install.conditions;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.wizard.WizardBeanCondition;

/**
 * Condition to check if the installer selected the server component to be installed.
 */
public class ServerSelected extends WizardBeanCondition {

	/** The class name. */
	private static final String	CLASS_NAME	= ServerSelected.class.getSimpleName();

	/** The copyright info. */
	private static final String COPYRIGHT	= CopyRight.COPYRIGHT;

	private String				beanId;

	/**
	 * Check if the selected component system property is the server.
	 *
	 * @see com.installshield.wizard.WizardBeanCondition#evaluateTrueCondition()
	 */
	protected boolean evaluateTrueCondition() {
		// The property must be set before this runs; if it is missing, equals throws a
		// NullPointerException.
		String componentSelected = System.getProperty("itccm_install.component");
		System.out.println("componentSelected = " + componentSelected);
		// client server
		if (componentSelected.equals("server")) {
			return true;
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.installshield.wizard.BeanDescriptor#defaultName()
	 */
	public String defaultName() {
		return "Component Selection Condition For Server";
	}

	/*
	 * (non-Javadoc)
	 * @see com.installshield.wizard.BeanDescriptor#describe()
	 */
	public String describe() {
		// beanId has no default, so an unset id prints as "null must".
		String description = this.beanId + " must ";
		// Evaluate value 2 is treated as the negated form.
		if (getEvaluate() == 2) {
			description += "not ";
		}
		description += "true";

		return description;
	}

	/**
	 * @return The beanId
	 */
	public String getBeanId() {
		return this.beanId;
	}

	/**
	 * @param beanId The beanId to set
	 */
	public void setBeanId(String beanId) {
		this.beanId = beanId;
	}
}
