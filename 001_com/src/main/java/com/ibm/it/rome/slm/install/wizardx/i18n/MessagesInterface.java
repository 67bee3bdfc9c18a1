/*
 * Resource bundle names shared by the wizard classes. Implementors such as BaseConfig use these
 * constants unqualified when resolving messages.
 */
package com.ibm.it.rome.slm.install.wizardx.i18n;

public interface MessagesInterface {

	// Resource Bundle containing UI text
	public static final String installMessageClass = "com.ibm.it.rome.slm.install.resources.InstallMessage";
	
	/**
	 * Unlike the other two names, this one has no package prefix.
	 */
	public static final String AgentDeployResourcesClass = "AgentDeployResources";
	
	// Resource with EWI
	public static final String EWIResourcesClass = "com.ibm.it.rome.slm.install.resources.InstallMessageEWI";
	
}
