/*
 * Holds the English text of the installer wizard. It covers panel titles and descriptions,
 * component names, setup types, validation messages and progress texts for installing,
 * uninstalling and patching the license manager server. The panels fetch single entries by key
 * through LocalizedStringResolver.resolve, passing this class's fully qualified name as the bundle
 * name, so the class name and package must stay in step with those calls. Java's resource bundle
 * machinery reads the table through getContents and answers every key lookup from it.
 */
package com.installshield.wizardx.i18n;

import java.util.ListResourceBundle;

/**
 * Being a ListResourceBundle, this class is found by the standard base-name lookup. A
 * locale-specific subclass in the same package, named with a suffix such as _fr, would be
 * preferred for that locale and fall back here for any key it lacks. A key absent from the whole
 * chain is not found by ResourceBundle.getString, which throws MissingResourceException, so
 * renaming a key means changing every resolve call that names it.
 */
public class MyStrings extends ListResourceBundle {
    /**
     * ListResourceBundle calls this once to build its key table and then serves lookups from that
     * table; the shared static array is returned as is, not copied. Each row must be a two-element
     * pair with the String key first and the value second, because the bundle reads both positions
     * of every row while loading, so a row of another shape makes loading of the whole bundle
     * fail.
     */
    public Object[][] getContents() {
	return contents;
    }

    /**
     * Row order does not matter for lookup, but keys should be unique, since ListResourceBundle
     * puts the pairs into a map and a later duplicate would replace an earlier one without
     * warning. Some values separate lines with <br> and others with \n; which separator a value
     * needs depends on the component that shows it, so keep the existing style when editing a
     * value. The passwordToLong text states the 8-character limit that DBConfigPanel.queryExit
     * enforces with length() > 8, so the two must change together. Keys used by the panels include
     * choiceWSVersion.title, dbConfig.caption.confirm and passwdsIncorrect.
     */
    static final Object[][] contents = {
		
        {"welcome.description", "Welcome to the Server Installation."},
        {"welcome.text", "IBM Tivoli License Manager, Version 1.1 - server installation<br><br>The setup program will install the server components of IBM Tivoli License Manager, Version 1.1, on your workstation.<br><br>On Windows operating systems, you should exit all programs before running this setup program.<br><br>Click Next to continue the installation. Click Cancel to quit."},

        {"TLM.title.uninstall", "IBM Tivoli License Manager, Version 1.1 - Server Uninstallation"},
        {"TLM.title.install", "IBM Tivoli License Manager, Version 1.1 - Server Installation"},

        {"password", "Password"},
        {"password.confirm", "Confirm password"},
	
        {"desktopIcon.folder", "IBM Tivoli License Manager"},
        {"desktopIcon.admin.name", "Administration server command line"},
        {"desktopIcon.runtime.name", "Runtime server command line"},
        {"desktopIcon.catalog.name", "Catalog manager"},
        {"yes", "Yes"},
        {"no", "No"},

        {"tlm.display_name", "IBM Tivoli License Manager"},
        {"tlm.description", "IBM Tivoli License Manager"},
        {"global.description", "IBM Tivoli License Manager - administration server"},
        {"admin.server.display_name", "Administration server"},
        {"admin.server.description", "IBM Tivoli License Manager - administration server"},
        {"admin.database.display_name", "Administration database"},
        {"admin.database.description", "IBM Tivoli License Manager - administration database"},
        {"runtime.server.display_name", "Runtime server"},
        {"runtime.server.description", "IBM Tivoli License Manager - runtime server"},
        {"runtime.database.display_name", "Runtime database"},
        {"runtime.database.description", "IBM Tivoli License Manager - runtime database"},
        {"catalog.manager.display_name", "Catalog manager"},
        {"catalog.manager.description", "IBM Tivoli License Manager - catalog manager"},

        {"DestinationPanel.description", "Specify where you want to install the Tivoli License Manager server in the Directory Name field."},

	{"inputDB2Instance.description", "Specify the DB2 instance owner"},
	{"inputDB2Instance.caption", ""},

	{"choiceWSVersion.title", "IBM WebSphere configuration:"},
	{"choiceWSVersion.description", "Select the version of WebSphere that is installed:"},
	
	{"dbConfig.description", "Database configuration: \"tlmsrv\" user management"},
        {"dbConfig.caption", "Enter the password for the \"tlmsrv\" user. \nThis will be used by the server to connect to the database."},
        {"dbConfig.caption.confirm", "The \"tlmsrv\" user already exists. Please confirm the password."},

	{"runtimeConfig.description", "Configure a Runtime Server"},
        {"runtimeConfig.caption", ""},
        {"runtimeConfig.customerName", "Customer name"},
        {"runtimeConfig.runtimeName", "Runtime server name (unique name)"},
        {"runtimeConfig.runtimePassword", "Runtime server password"},

 	{"r2aComm.description", ""},
        {"r2aComm.adminHost", "Administration server address (IP or host name)"},
        {"r2aComm.port", "Port"},
        {"r2aComm.isSsl", "Enable SSL"},
        {"r2aComm.sslPassword", "SSL Password"},

	{"Remove.AS.description", "Removal of Application Server"},
        {"Remove.AS.text" ,"Make sure IBM WebSphere is running, <br>Press Next to start the uninstall of the servers."},
        {"Remove.AS.admin", "Removing administration application server."},
        {"Remove.AS.runtime", "Removing runtime application server."},
	{"delete.dir", "Removing deployed application files."},

        {"SetupTypePanel.description", "Select the type of installation"},
        {"FeaturePanel.description", "Select the components that you want to install"},
        {"setupType.admin.name", "Administration"},
        {"setupType.admin.desc", "Typical installation of an administration server (installs the administration server, its database, and the catalog manager)"},
        {"setupType.runtime.name", "Runtime"},
        {"setupType.runtime.desc", "Typical installation of a runtime server (installs the runtime server and its database)"},
        {"setupType.custom.name", "Custom"},
        {"setupType.custom.desc", "Custom installation (allows the user to select the components)"},
          
        {"UserNotAdmin", "Only the user Administrator can install IBM Tivoli License Manager"},
        {"characterAllowed", "Characters allowed are: A-Z  a-z  0-9  +  -  ="},
        {"passwordToLong", "Password is too long: max length 8 chars"},
        {"passwdsDoNotMatch", "Passwords do not match.  Please re-enter."},
	{"passwdsIncorrect", "Passwords incorrect.  Please re-enter."},
        {"passwordNull", "Password can not be null, please re-enter."},
	{"adminHostNull", "Host name can not be null, please re-enter."},
	{"portNull", "Port can not be null, please re-enter."},
	{"genericNotNull", " Can not be null, please re-enter."},
  
        {"WS.Configuration.description", "IBM WebSphere configuration!"},
	{"WS.Configuration.text", "The configuration of WebSphere is starting, make sure IBM WebSphere is running.<br><br>Press Next to start the configuration,<br>The process could take several minutes."},
        {"WS.PostConfiguration.ok.text", "The InstallShield Wizard has successfully configured the application server."},
        {"WS.PostConfiguration.errors.text", "Errors occurred: IBM WebSphere could be not be configured or was not running.<br><br>Refer to the install log for additional information.<br>Refer to the installation instructions for manual configuration."},
        {"WS.PostUninstall.description", "Uninstallation of Application Server."},
        {"WS.PostUninstall.ok.text", "The InstallShield Wizard has successfully removed the WebSphere configurations.<br>Choose Next to continue the wizard to remove files.<br><br>Log files and modified files will not be removed."},
        {"WS.PostUninstall.errors.text", "Errors occurred during the uninstallation.<br>WebSphere configuration cannot be removed.<br><br>Click Cancel to exit without uninstalling.<br>Click Next to continue and remove files without removing WebSphere configuration. <br><br>Log files and modified files will not be removed. "},

	{"deploy.admin", "Deploying administration application server"},
	{"deploy.runtime", "Deploying runtime application server"},
	{"WSConfig.admin", "Configuring administration application server"},
	{"WSConfig.runtime", "Configuring runtime application server"},

	{"prerequisiteChecks.description", "Prerequisite Checks"},
	{"prerequisiteChecks.WSMissing_error", "Unresolved dependency: IBM WebSphere not found.\nIt is impossible to install the Server component."},
	{"prerequisiteChecks.WSMissing_warning", "Dependency Check: IBM WebSphere not found.\nIt will be impossible to install a Server component."},
	{"prerequisiteChecks.DB2Missing_error", "Unresolved dependency: DB2 not found.\nIt is impossible to continue."},
	{"prerequisiteChecks.DB2Missing_warning", "Dependency Check: DB2 not found.\nOnly catalog manager can be installed."},

	{"patch.name", "Patch"},
        {"patch.number", "1.1-TLM-0001"},
        {"welcomeFP.description", "Welcome to Patch 1.1-TLM-0001 Installation."},
        {"welcomeFP.text", "IBM Tivoli License Manager, Version 1.1 - Patch 1.1-TLM-0001 installation<br><br>The setup program will install the Patch 1.1-TLM-0001 components on your workstation.<br><br>Make sure that WebSphere is running and that the IBM Tivoli License Manager servers have been stopped before running this setup program.<br><br>Click Next to continue the installation. Click Cancel to quit."},
        {"TLMFP.title.install", "IBM Tivoli License Manager, Version 1.1 - Patch 1.1-TLM-0001 Installation"},
        {"backup.caption", "Choose the directory where you want the backup of the file to be placed."},
        {"backup.browse.caption", "Select the backup directory."},
	{"backup.error", "The backup directory cannot be created."},
	{"Check.AS.runtime", "Checking runtime server status ..."},
	{"Check.AS.admin", "Checking administration server status ..."},
	{"delete.admin.dir", "Removing unwanted files on the administration server ..."},
	{"delete.runtime.dir", "Removing unwanted files on the runtime server or servers ..."},

        

    };


	
}
