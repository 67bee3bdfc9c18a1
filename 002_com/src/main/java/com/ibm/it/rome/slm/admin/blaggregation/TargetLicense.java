/*
 * Declares a license target that exposes only a Long identifier.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

public interface TargetLicense {
	Long getId();
}
