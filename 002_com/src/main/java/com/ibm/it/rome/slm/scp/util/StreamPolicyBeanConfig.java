package com.ibm.it.rome.slm.scp.util;

/**
 * <p>Description: Data structure for stream policy beans: the label that the clients name the
 * policy by, and the class that implements it</p>
 */
public class StreamPolicyBeanConfig {

	/**
	 * Both fields are null until they are set.
	 */
	private String labelName = null;

	private String className = null;

	public final String getLabelName() {
		return labelName;
	}

	public final void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public final String getClassName() {
		return className;
	}

	public final void setClassName(String className) {
		this.className = className;
	}
}
