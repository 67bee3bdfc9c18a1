/*
 * Contract for an object that exposes a step label through a getter and a setter.
 */
package com.ibm.it.rome.slm.install.util;

public interface DisplayInstallSteps {

	public String getStepLabel();

	public void setStepLabel(String stepLabel);

}
