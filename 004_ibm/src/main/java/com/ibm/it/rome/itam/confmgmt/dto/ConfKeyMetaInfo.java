/*
 * Holds the metadata of one configuration key as plain get/set properties. These are its name, a
 * maximum visibility height, two boolean flags, and the description of its values in a
 * ConfKeyMetaInfoValue.
 */
package com.ibm.it.rome.itam.confmgmt.dto;


/**
 * The metadata of a configuration key for one agent version.
 */
public class ConfKeyMetaInfo {

	private String name;
	private int maxVisibilityHeight;
	private boolean onlyDefaultable;
	private boolean isInheritable;
	/**
	 * Null until setConfKeyMetaInfoValue is called; the getter returns the same object that was
	 * set, so changes made to it show through here.
	 */
	private ConfKeyMetaInfoValue confKeyMetaInfoValue;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getMaxVisibilityHeight() {
		return maxVisibilityHeight;
	}

	public void setMaxVisibilityHeight(int maxVisibilityHeight) {
		this.maxVisibilityHeight = maxVisibilityHeight;
	}

	public boolean getOnlyDefaultable() {
		return onlyDefaultable;
	}

	public void setOnlyDefaultable(boolean onlyDefaultable) {
		this.onlyDefaultable = onlyDefaultable;
	}

	public boolean getIsInheritable() {
		return isInheritable;
	}

	public void setIsInheritable(boolean isInheritable) {
		this.isInheritable = isInheritable;
	}

	public ConfKeyMetaInfoValue getConfKeyMetaInfoValue() {
		return confKeyMetaInfoValue;
	}

	public void setConfKeyMetaInfoValue(ConfKeyMetaInfoValue confKeyMetaInfoValue) {
		this.confKeyMetaInfoValue = confKeyMetaInfoValue;
	}
}
