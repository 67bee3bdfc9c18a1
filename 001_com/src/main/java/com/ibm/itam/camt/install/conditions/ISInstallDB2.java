package com.ibm.itam.camt.install.conditions;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.wizard.WizardBeanCondition;

/**
 * Condition to check if DB2 install was selected by Installer
 */
public class ISInstallDB2 extends WizardBeanCondition {

	/** The class name. */
	private static final String	CLASS_NAME	= ISInstallDB2.class.getSimpleName();

	/** The copyright info. */
	private static final String COPYRIGHT	= CopyRight.COPYRIGHT;

	/** the id of the component to check */
	private String				beanId;

	/**
	 * Evaluate if DB2 installation was selected. If yes, then install it else
	 * do not.
	 * 
	 * @see com.installshield.wizard.WizardBeanCondition#evaluateTrueCondition()
	 */
	protected boolean evaluateTrueCondition() {
		// Shares this property with ISDB2Unsupported; only "YES" means install.
		String isToBeInstalled = System.getProperty("itccm.db2install");
		// A missing property means DB2 is not installed.
		if (isToBeInstalled != null) {
			if (isToBeInstalled.equals("YES")) {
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
		return "DB2 Install";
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
