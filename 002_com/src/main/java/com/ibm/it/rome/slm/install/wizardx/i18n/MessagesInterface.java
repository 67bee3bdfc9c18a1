/*
 * Collects the fully qualified class names of three resource classes as string constants, which
 * are implicitly public static final because they are declared in an interface.
 */
package com.ibm.it.rome.slm.install.wizardx.i18n;

/**
 * Messages Interface
 * <br>Contains Resources classes constants
 */
public interface MessagesInterface
{
	String  installMessageClass    = "com.installshield.wizardx.i18n.InstallMessage";
	String  AgentDeployResourcesClass   = "com.installshield.wizardx.i18n.AgentDeployResources";
	String EWIResourcesClass = "com.installshield.wizardx.i18n.InstallMessageEWI";
}
