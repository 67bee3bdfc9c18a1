package com.ibm.itam.camt.install.conditions;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.product.ProductBeanCondition;

/**
 * Condition to check if the local client customization tool installation
 * was selected.
 */
public class ISInstallCustomizationTool extends ProductBeanCondition {

	/** The class name. */
	private static final String	CLASS_NAME	= ISInstallCustomizationTool.class.getSimpleName();

	/** The copyright info. */
	private static final String COPYRIGHT	= CopyRight.COPYRIGHT;

	/**
	 * Check the system property to determine if the customization tool
	 * was selected for install
	 *
	 * @see com.installshield.product.ProductBeanCondition#evaluateTrueCondition()
	 */
	protected boolean evaluateTrueCondition() {
		// The property must be set before this runs; if it is missing, equals throws a
		// NullPointerException.
		String customizationToolInstall = System.getProperty("client_cust_tool");

		// Only the exact value "selected" counts; any other value means not selected.
		if (customizationToolInstall.equals("selected")) {
			return true;
		}

		return false;
	}

	/* (non-Javadoc)
	 * @see com.installshield.product.ProductBeanCondition#defaultName()
	 */
	public String defaultName() {
		return "Install Customization Tool";
	}

	/*
	 * (non-Javadoc)
	 * @see com.installshield.product.ProductBeanCondition#describe()
	 */
	public String describe() {
		// Evaluate value 1 is the positive form; any other value gives the negated text.
		if (getEvaluate() == 1) {
			return "Customization Tool must be selected";
		} else {
			return "Customization Tool must not be selected";
		}
	}
}
