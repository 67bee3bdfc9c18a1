/*
 * Holds the German text for the desktop install panels under the same keys as the English base
 * bundle. ResourceBundle.getBundle returns this class for a German locale and sends any key
 * missing here on to the base bundle. getContents passes the contents table to ListResourceBundle,
 * which loads it into a map once and answers each lookup from that map.
 */
package com.syrerio.cmismp.wizard.panels;

import java.util.ListResourceBundle;

/**
 * DesktopNLSResources_de
 *
 * German resources for desktop installs
 */
public class DesktopNLSResources_de extends ListResourceBundle
{
	/**
	 * This text is kept out of contents, so no resource lookup can return it.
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
	 * These constants repeat the base bundle's key strings. A key spelled differently here would
	 * not replace the English row, and lookups for it would get the English text.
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
	/**
	 * This is the error message key; in every locale its value begins with the same code text, so
	 * the code reads the same whatever the language.
	 */
	public static final String CMW1000E = "CMW1000E";

	/**
	 * Returns the shared static table itself, which is the one input ListResourceBundle needs to
	 * build the German lookup map.
	 */
	public Object[][] getContents()
	{
	return contents;
	}

	/**
	 * Accented letters are written as Unicode escapes (a backslash, the letter u and four hex
	 * digits), which the Java compiler turns into the real characters, so the source stays ASCII.
	 * {0} marks where the caller's argument goes, and the CMW1000E row uses it twice.
	 */
	private static final Object[][] contents =
	{
		// desktop installation messages
		{ WELCOME_TEXT_DSWIN, "Das Installationsprogramm installiert die Desktop-Komponenten von {0} auf Ihrer Workstation.\n\n" },
		{ WELCOME_TEXT_DSWIN2, "Wenn die Desktop-Komponenten von {0} bereits installiert sind, werden sie aktualisiert.\n\n" },
		{ WELCOME_TEXT_DSWIN4, "Bevor Sie das Installationsprogramm ausf\u00fchren, m\u00fcssen Sie alle anderen Programme beenden.\n" },
		{ WELCOME_TEXT_DSWIN5, "Klicken Sie auf 'Weiter', um mit der Installation fortzufahren. Klicken Sie auf 'Abbrechen', um die Installation abzubrechen." },
		{ WELCOME_DSWIN, "Willkommen bei der Installation der Desktop-Komponenten.\n\n" },
		{ DSWIN_Typical_Instructions, "Geben Sie an, wo {0} installiert werden soll." },
		{ DSWIN_Dest_Dir1, "Zielverzeichnis" },
		{ TMF_VERSION_CHOICE, "W\u00e4hlen Sie die Version von {0} in dem TMR-Bereich aus, zu dem eine Verbindung hergestellt werden soll:" },
		{ Remove_Message, "Sie sind im Begriff, alle Benutzerschnittstellen von {0} zu entfernen.\n\n" },
		{ Remove_Message2, "Hinweis: {0} wird nicht gel\u00f6scht. Um sie zu entfernen, klicken Sie auf 'Systemsteuerung' -> 'Software'." },
		{ Remove_Conf_Message, "Klicken Sie auf 'Weiter', um den Vorgang zu starten. Klicken Sie auf 'Abbrechen', um ihn abzubrechen.\n\n" },
		{ Endpoint_Found_Message1, "Es wurde eine g\u00fcltige Version von {0} gefunden." },
		{ Select, "Soll {0} installiert oder aktualisiert werden?" },
		{ CMW1000E, "CMW1000E Das Installationsprogramm hat festgestellt, dass auf dem System bereits ein ung\u00fcltiger {0} installiert ist. Die Installation kann erst fortgesetzt werden, wenn  der {0} deinstalliert worden ist." }
	}; // END static final Object[][] contents = .

} // END public class DesktopNLSResources_de .
