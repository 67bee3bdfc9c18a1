package com.ibm.itam.camt.install.conditions;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.product.ProductBeanCondition;

/**
 * Conditions to check if the installation of administration tool was selected.
 */
public class ISInstallAdminTool extends ProductBeanCondition {

	/** The class name. */
	private static final String	CLASS_NAME	= ISInstallAdminTool.class.getSimpleName();

	/** The copyright info. */
	private static final String COPYRIGHT	= CopyRight.COPYRIGHT;

	/**
	 * Check the system property to determine if the administration tool
	 * was selected for install
	 *
	 * @see com.installshield.product.ProductBeanCondition#evaluateTrueCondition()
	 */
	protected boolean evaluateTrueCondition() {
		// The property must be set before this runs; if it is missing, equals throws a
		// NullPointerException.
		String adminToolInstall = System.getProperty("client_adm_tool");

		// Only the exact value "selected" counts; any other value means not selected.
		if (adminToolInstall.equals("selected")) {
			return true;
		}

		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.installshield.product.ProductBeanCondition#defaultName()
	 */
	public String defaultName() {
		return "Install Administration Tool";
	}

	/*
	 * (non-Javadoc)
	 * @see com.installshield.product.ProductBeanCondition#describe()
	 */
	public String describe() {
		// Evaluate value 1 is the positive form; any other value gives the negated text.
		if (getEvaluate() == 1) {
			return "Administration Tool must be selected";
		} else {
			return "Administration Tool must not be selected";
		}
	}
}
