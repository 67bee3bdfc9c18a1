package com.ibm.itam.camt.install.conditions;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.product.ProductBeanCondition;

/**
 * Conditions to check if the installation of client user interface was selected.
 */
public class ISInstallClientUI extends ProductBeanCondition {

	/** The class name. */
	private static final String	CLASS_NAME	= ISInstallClientUI.class.getSimpleName();

	/** The copyright info. */
	private static final String COPYRIGHT	= CopyRight.COPYRIGHT;

	/**
	 * Check the system property to determine if the client user interface
	 * was selected for install
	 *
	 * @see com.installshield.product.ProductBeanCondition#evaluateTrueCondition()
	 */
	protected boolean evaluateTrueCondition() {
		// The property must be set before this runs; if it is missing, equals throws a
		// NullPointerException.
		String clientUIInstall = System.getProperty("client_ui");

		// Only the exact value "selected" counts; any other value means not selected.
		if (clientUIInstall.equals("selected")) {
			return true;
		}

		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.installshield.product.ProductBeanCondition#defaultName()
	 */
	public String defaultName() {
		return "Install Client Main UI";
	}

	/*
	 * (non-Javadoc)
	 * @see com.installshield.product.ProductBeanCondition#describe()
	 */
	public String describe() {
		// Evaluate value 1 is the positive form; any other value gives the negated text.
		if (getEvaluate() == 1) {
			return "Client Main UI must be selected";
		} else {
			return "Client Main UI must not be selected";
		}
	}
}
