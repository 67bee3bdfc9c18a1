package com.ibm.itam.camt.install.conditions;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.wizard.WizardBeanCondition;

/**
 * 
 * Condition to check if the DB2 version was marked as unsupported.
 * 
 */
public class ISDB2Unsupported extends WizardBeanCondition {

	/** The class name. */
	private static final String	CLASS_NAME	= ISDB2Unsupported.class.getSimpleName();

	/** The copyright info. */
	private static final String COPYRIGHT	= CopyRight.COPYRIGHT;
	
	/** the id of the component to check */
	private String				beanId;
	/**
	 * Evaluate if the DB2 install system property is set to UNSUPPORTED.
	 * 
	 * @see com.installshield.wizard.WizardBeanCondition#evaluateTrueCondition()
	 */
	protected boolean evaluateTrueCondition() {
		// The same property is also read by ISInstallDB2, which tests for "YES" instead.
		String db2install = System.getProperty("itccm.db2install");
		// A missing property counts as supported, so this returns false.
		if (db2install != null) {
			// Exact, case-sensitive match on "UNSUPPORTED".
			if (db2install.equals("UNSUPPORTED")) {
				return true;
			}
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.installshield.wizard.BeanDescriptor#defaultName()
	 */
	public String defaultName() {
		return "DB2 Unsupported Version";
	}

	/*
	 * (non-Javadoc)
	 * 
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
	 * @return The beanId.
	 */
	public String getBeanId() {
		return this.beanId;
	}

	/**
	 * @param beanId
	 *            The beanId to set.
	 */
	public void setBeanId(String beanId) {
		this.beanId = beanId;
	}

}
