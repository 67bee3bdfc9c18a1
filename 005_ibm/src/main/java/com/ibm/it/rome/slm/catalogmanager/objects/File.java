package com.ibm.it.rome.slm.catalogmanager.objects;

import com.ibm.it.rome.common.trace.TraceHandler;

/**
 * This class represent the file on the catalog.
 */
public class File extends Module {
  private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002.  All rights reserved.";
	private TraceHandler.TraceFeeder trace = null;

  public File() {
		trace = new TraceHandler.TraceFeeder(this);
		type = 0;
		scope = 0;
  }

  /**
   * Files carry no value; the setter ignores its argument.
   */
  public String getValue() {
		return null;
  }

  public void setValue(String s) {
  }

	public void setScope(int newScope) {
		scope = newScope;
	}

	// Maps the scope name to its code: ANY (or null) = 0, Recognition = 1, Monitoring = 2
	public void setScope(String newScopeString) {
		if (newScopeString == null || newScopeString.equals(ANY_SCOPE_STRING)) {
			scope = 0;
		} else if (newScopeString.equals(RECOGNITION_SCOPE_STRING)) {
			scope = 1;
		} else if (newScopeString.equals(MONITORING_SCOPE_STRING)) {
			scope = 2;
		}
  }

	/**
	 * Only exact File instances match, not subclasses. m must be non-null, and the description and
	 * version of both files must be non-null.
	 */
	public boolean equals (Module m) {
		// verify to compare the same module type
		if (!m.getClass().equals(File.class)) return false;

		if (!super.equals(m)) return false;
		// then verify level 1 module
		File c = (File) m;
		boolean condseven = description.equals(c.description);
		boolean condeight = version.equals(c.version);
		trace.debug("Specific Conditions: sigN="+condseven+" sigV="+condeight);
		return condseven && condeight;
	}

	public static final String ANY_SCOPE_STRING = "ANY";
	public static final String RECOGNITION_SCOPE_STRING = "Recognition";
	public static final String MONITORING_SCOPE_STRING = "Monitoring";
}
