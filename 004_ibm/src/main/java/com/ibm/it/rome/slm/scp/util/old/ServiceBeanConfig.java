package com.ibm.it.rome.slm.scp.util.old;

/**
 * JavaBean class used to collect relevant data used to store the server class
 * information and its configuration parameters obtained from parsing the
 * configuration xml file
 *
 *
 */
public class ServiceBeanConfig{
	private String className = null;
	private boolean enabled = true;

	public final String getClassName(){
		return className;
	}

	public final boolean isEnabled(){
		return enabled;
	}

	public final void setClassName(String className){
		// Each call appends to the existing name instead of replacing it; the name can only be
		// cleared by passing null while it is unset.
		if(this.className != null)
			this.className = this.className+className;
		else
			this.className = className;
	}

	public final void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
}
