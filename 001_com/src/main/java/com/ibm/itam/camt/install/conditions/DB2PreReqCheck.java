package com.ibm.itam.camt.install.conditions;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.wizard.WizardBeanCondition;

/**
 * Condition to check if DB2 was selected as the database and is to be
 * installed locally.
 */
public class DB2PreReqCheck extends WizardBeanCondition {

	/** The class name. */
	private static final String	CLASS_NAME	= DB2PreReqCheck.class.getSimpleName();

	/** The copyright info. */
	private static final String COPYRIGHT	= CopyRight.COPYRIGHT;

	/** the id of the component to check */
	private String				beanId;

	/**
	 * Determine if the selected database is DB2 and if its location is local.
	 *
	 * @see com.installshield.wizard.WizardBeanCondition#evaluateTrueCondition()
	 */
	protected boolean evaluateTrueCondition() {
		// Both properties must be set before this runs; a missing one throws a
		// NullPointerException instead of returning false.
		String database = System.getProperty("itccm.database");
		String dbloc = System.getProperty("itccm.dbloc");
		// Matching is case-sensitive: DB2 must be upper case and the location exactly "LOCAL".
		if (database.equals("DB2") && dbloc.equals("LOCAL")) {
			return true;
		}

		return false;
	}

	/* (non-Javadoc)
	 * @see com.installshield.wizard.BeanDescriptor#defaultName()
	 */
	public String defaultName() {
		return "DB2 PreRequisite Checking";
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
	 * @return The beanId.
	 */
	public String getBeanId() {
		return this.beanId;
	}

	/**
	 * @param beanId The beanId to set.
	 */
	public void setBeanId(String beanId) {
		this.beanId = beanId;
	}
}
