/*
 * Holds the bean identifiers that name the installer's product roots, the admin and runtime
 * components with their features and databases, a backup directory panel, and the fresh and
 * upgrade post-install sequences.
 */
package com.ibm.it.rome.slm.install.product;

public interface BeanIds
{

	//	Constants
    public static final String CR="(C) Copyright IBM Corporation 2005. All rights reserved.";

	public static final String  CATMAN_ROOT_ELEMENT = "tlmt";
	public static final String  SERVERS_ROOT_ELEMENT = "SLMRoot";
    /**
     * Extra bean info and feature constants share the same strings, for example
     * ADMIN_EXTRA_BEAN_INFO and ADMIN_FEATURE are both admin, so either reaches the same bean;
     * these ids also appear in property lookups such as $P(adminDB.active).
     */
    public static final String  ADMIN_EXTRA_BEAN_INFO = "admin";
    public static final String  ADMIN_DB_EXTRA_BEAN_INFO = "adminDB";
    public static final String  RUNTIME_EXTRA_BEAN_INFO = "runtime";
    public static final String  RUNTIME_DB_EXTRA_BEAN_INFO = "runtimeDB";
    public static final String  ADMIN_SUPER_FEATURE = "adminComponent";
    public static final String  ADMIN_FEATURE = "admin";
    public static final String  ADMIN_DB_FEATURE = "adminDB";
    public static final String  RUNTIME_SUPER_FEATURE = "runtimeComponent";
    public static final String  RUNTIME_FEATURE = "runtime";
    public static final String  RUNTIME_DB_FEATURE = "runtimeDB";

	public static final String	BACKUP_DIR_PANEL = "backupDirectoryPanel";
	public static final String	POST_INSTALL_FRESH_SEQUENCE = "postInstallFresh";
	public static final String	POST_INSTALL_UPGRADE_SEQUENCE = "postInstallUpgrade";
    
}
