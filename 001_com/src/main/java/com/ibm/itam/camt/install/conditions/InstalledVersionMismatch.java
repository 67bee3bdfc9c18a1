/*
 * Reports true only when the version_mismatch system property is exactly "true", as
 * AlreadyInstalledCondition sets it after finding a newer version to install; an unset property
 * gives false.
 */
package com.ibm.itam.camt.install.conditions;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.product.ProductBeanCondition;

public class InstalledVersionMismatch extends ProductBeanCondition {

	private static final String COPYRIGHT	= CopyRight.COPYRIGHT;

	protected boolean evaluateTrueCondition() {
		String versionMismatched = System.getProperty("version_mismatch");

		if (versionMismatched != null) {
			if (versionMismatched.equals("true")) {
				return true;
			}
		}

		return false;

	}

	public String defaultName() {
		return "Determining version mismatch condition";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.installshield.product.ProductBeanCondition#describe()
	 */
	public String describe() {
		// An evaluate value of 1 selects the positive wording; any other value selects the negated
		// one.
		if (getEvaluate() == 1) {
			return "Version must be miss-matched";
		} else {
			return "Version must not be miss-matched";
		}
	}

}
