/*
 * Supplies the US English text for the desktop install panels as a ListResourceBundle: each key
 * constant below names one row of the contents table, and getContents hands that table to the
 * ResourceBundle machinery, which builds its lookup map from it. ResourceBundle.getBundle finds
 * the locale variants that share this base name plus a language suffix, and any key a variant
 * lacks falls back to the rows here. Most values carry a {0} slot for a name the caller fills in.
 */
package com.syrerio.cmismp.wizard.panels;

import java.util.ListResourceBundle;

/**
 * DesktopNLSResources
 *
 * US English resources for desktop installs
 */
public class DesktopNLSResources extends ListResourceBundle
{
	/**
	 * This is only a public constant and is not in contents, so a bundle lookup never returns it.
	 */
	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n" +
		"5724-C06\n" +
		"(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";


	// desktop installation resources
	public static final String WELCOME_TEXT_DSWIN = "WELCOME_TEXT_DSWIN";
	/**
	 * Each key's value equals its constant name, so callers may pass the constant or the literal
	 * string; the same strings must appear in every locale bundle for those lookups to resolve.
	 */
	public static final String WELCOME_TEXT_DSWIN2 = "WELCOME_TEXT_DSWIN2";
	public static final String WELCOME_TEXT_DSWIN4 = "WELCOME_TEXT_DSWIN4";
	public static final String WELCOME_TEXT_DSWIN5 = "WELCOME_TEXT_DSWIN5";
	public static final String WELCOME_DSWIN = "WELCOME_DSWIN";
	public static final String TMF_VERSION_CHOICE = "TMF_VERSION_CHOICE";
	public static final String DSWIN_Typical_Instructions = "DSWIN_Typical_Instructions";
	public static final String DSWIN_Dest_Dir1 = "DSWIN_Dest_Dir1";
	public static final String Remove_Message = "Remove_Message";
	public static final String Remove_Message2 = "Remove_Message2";
	public static final String Remove_Conf_Message = "Remove_Conf_Message";
	public static final String Endpoint_Found_Message1 = "Endpoint_Found_Message1";
	public static final String Select = "Select";
	public static final String CMW1000E = "CMW1000E";

	/**
	 * ListResourceBundle calls this when it first loads its lookup map, not on every getString.
	 */
	public Object[][] getContents()
	{
	return contents;
	}

	/**
	 * Row order does not matter because the pairs are loaded into a map, and a null key or value
	 * makes that load throw NullPointerException. Trailing newlines are part of the text, so they
	 * set how joined messages are spaced.
	 */
	private static final Object[][] contents =
	{

		// desktop installation messages
		{ WELCOME_TEXT_DSWIN, "The setup program will install the desktop components of {0} on your workstation.\n\n" },
		{ WELCOME_TEXT_DSWIN2, "If the desktop components of {0} are already installed, they will be upgraded.\n\n" },
		{ WELCOME_TEXT_DSWIN4, "It is recommended that you exit all programs before running this setup program.\n" },
		{ WELCOME_TEXT_DSWIN5, "Click Next to continue the installation. Click Cancel to quit." },
		{ WELCOME_DSWIN, "Welcome to the Desktop Components Installation.\n\n" },
		{ DSWIN_Typical_Instructions, "Specify where you want to install {0}" },
		{ DSWIN_Dest_Dir1, "Destination directory " },
		{ TMF_VERSION_CHOICE, "Select the version of {0} installed on the Tivoli Management Region you are connecting to:" },
		{ Remove_Message, "You are about to remove all of the {0} user interfaces.\n\n" },
		{ Remove_Message2, "Note: {0} will not be removed. To remove it, select Control Panel -> Add/Remove Programs." },
		{ Remove_Conf_Message, "Click Next to start. Click Cancel to quit.\n\n" },
		{ Endpoint_Found_Message1, "A valid version of {0} has been detected." },
		{ Select, "In addition, do you want to install or upgrade the {0}" },
		{ CMW1000E, "CMW1000E Setup has determined that there is an invalid {0} already installed on the system. The installation cannot continue until this {0} has been uninstalled." }


	}; // END static final Object[][] contents = .

} // END public class DesktopNLSResources extends ListResourceBundle .
