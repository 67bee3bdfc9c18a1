/*
 * Holds the Italian text for the desktop install panels under the same key strings as the English
 * base bundle. ResourceBundle.getBundle returns this class for an Italian locale, and a key it
 * lacks is answered from the base bundle. getContents gives ListResourceBundle the table from
 * which it builds its lookup map on first use.
 */
package com.syrerio.cmismp.wizard.panels;

import java.util.ListResourceBundle;

/**
 * DesktopNLSResources_it
 *
 * Italian resources for desktop installs
 *
 */
public class DesktopNLSResources_it extends ListResourceBundle
{
	/**
	 * This is a constant only and is outside contents, so it is never served as a resource.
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
	 * These keys must match the base bundle's strings character for character, or a lookup would
	 * return the English text.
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
	 * As in the other bundles, its text starts with the message code.
	 */
	public static final String CMW1000E = "CMW1000E";

	/**
	 * ListResourceBundle calls this once to load its map from the table below.
	 */
	public Object[][] getContents()
	{
	return contents;
	}

	/**
	 * Doubled apostrophes, as in l''installazione, come out as one apostrophe only when the text
	 * goes through MessageFormat, which also replaces {0}. Accented letters, including a capital
	 * one, are Unicode escapes the compiler resolves.
	 */
	private static final Object[][] contents =
	{

		// desktop installation messages
		{ WELCOME_TEXT_DSWIN, "Il programma di installazione installer\u00e0 i componenti desktop di {0} sulla workstation.\n\n" },
		{ WELCOME_TEXT_DSWIN2, "Se i componenti desktop di {0} sono gi\u00e0 installati, verranno aggiornati.\n\n" },
		{ WELCOME_TEXT_DSWIN4, "Si consiglia di chiudere tutti i programmi prima di eseguire questo programma di installazione.\n" },
		{ WELCOME_TEXT_DSWIN5, "Fare clic su Avanti per continuare l''installazione. Fare clic su Annulla per uscire." },
		{ WELCOME_DSWIN, "Benvenuti nell''installazione dei componenti desktop.\n\n" },
		{ DSWIN_Typical_Instructions, "Specificare dove si desidera installare {0}" },
		{ DSWIN_Dest_Dir1, "Directory di destinazione " },
		{ TMF_VERSION_CHOICE, "Selezionare la versione di {0} installata su Tivoli Management Region a cui si \u00e8 collegati:" },
		{ Remove_Message, "Verranno rimosse tutte le interfacce utente di {0}.\n\n" },
		{ Remove_Message2,  "Nota: {0} non verr\u00e0 rimosso. Per rimuoverlo, selezionare Pannello di controllo -> Aggiungi/Rimuovi programmi." },
		{ Remove_Conf_Message, "Fare clic su Avanti per iniziare. Fare clic su Annulla per chiudere.\n\n" },
		{ Endpoint_Found_Message1, "\u00c8 stata rilevata una versione valida di {0}." },
		{ Select, "Si desidera, inoltre, installare o aggiornare {0}" },
		{ CMW1000E, "CMW1000E Il programma di installazione ha rilevato un {0} non valido gi\u00e0 installato sul sistema. L''installazione non pu\u00f2 continuare se non viene disinstallato {0}." }

	}; // END static final Object[][] contents = .

} // END public class DesktopNLSResources_it .
