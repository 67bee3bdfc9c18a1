package com.ibm.it.rome.slm.scp.util;

public  class ServiceBeanConfig {
	
	private String className = null;
	private boolean enabled = true;
	/**
	 * @return String with the ServiceBean class 
	 */
	public final String getClassName() {
		return className;
	}

	/**
	 * @return boolean that it is true if this service is enabled to be loaded by configuration file
	 */
	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * A second call appends to the existing name and does not replace it, so a class name given in
	 * pieces is joined up.
	 */
	public final void setClassName(String className) {
		if (this.className != null) 
			this.className = this.className + className;
		else 
			this.className = className;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
