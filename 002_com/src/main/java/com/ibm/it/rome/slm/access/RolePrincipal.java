package com.ibm.it.rome.slm.access;

import java.io.Serializable;
import java.security.Principal;

/**
 * A role of an authenticated administrator, put into the JAAS subject by the login module.
 */
public class RolePrincipal implements Principal, Serializable {

	private final String name;

	/**
	 * equals and hashCode are Object's, so two principals of one role are different objects.
	 */
	public RolePrincipal(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
