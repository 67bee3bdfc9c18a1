/*
 * Holds the French text for the desktop install panels, keyed by the same strings as the English
 * base bundle. ResourceBundle.getBundle returns this class for a French locale, and keys absent
 * here fall back to the base bundle. getContents supplies the table from which ListResourceBundle
 * builds its lookup map the first time a key is requested.
 */
package com.syrerio.cmismp.wizard.panels;

import java.util.ListResourceBundle;

/**
 * DesktopNLSResources_fr
 *
 * French resources for desktop installs
 */
public class DesktopNLSResources_fr extends ListResourceBundle
{
	/**
	 * Because this constant is not listed in contents, a resource lookup cannot return its text.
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
	 * Each value must equal the matching key in the base bundle; a mismatch would leave the
	 * English text in place for that key.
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
	 * The error row keeps this code at the front of its French text, as every locale bundle does.
	 */
	public static final String CMW1000E = "CMW1000E";

	/**
	 * Returns the static table directly; ListResourceBundle reads it once to fill its map.
	 */
	public Object[][] getContents()
	{
	return contents;
	}

	/**
	 * Apostrophes are doubled because MessageFormat treats a single quote as a quoting character;
	 * formatting such as MessageFormat.format("l''installation") gives "l'installation". Text
	 * shown without MessageFormat keeps both quote marks. Accented letters are Unicode escapes
	 * that the compiler turns into characters.
	 */
	private static final Object[][] contents =
	{

		// desktop installation messages
		{ WELCOME_TEXT_DSWIN, "Le programme d''installation va installer les composants de bureau de {0} sur votre poste de travail.\n\n" },
		{ WELCOME_TEXT_DSWIN2, "Si les composants de bureau de {0} sont d\u00e9j\u00e0 install\u00e9s, ils seront mis \u00e0 niveau.\n\n" },
		{ WELCOME_TEXT_DSWIN4, "Il est recommand\u00e9 de quitter tous les programmes avant d''ex\u00e9cuter ce programme d''installation.\n" },
		{ WELCOME_TEXT_DSWIN5, "Cliquez sur Suivant pour poursuivre l''installation. Cliquez sur Annuler pour abandonner." },
		{ WELCOME_DSWIN, "Bienvenue dans le programme d''installation des composants de bureau.\n\n" },
		{ DSWIN_Typical_Instructions, "Indiquez l''emplacement d''installation de {0}" },
		{ DSWIN_Dest_Dir1, "R\u00e9pertoire de destination " },
		{ TMF_VERSION_CHOICE, "S\u00e9lectionnez la version de l''\u00e9l\u00e9ment {0} install\u00e9 dans la r\u00e9gion TMR \u00e0 laquelle vous \u00eates connect\u00e9 :" },
		{ Remove_Message, "Vous \u00eates sur le point de supprimer toutes les interfaces utilisateur de {0}.\n\n" },
		{ Remove_Message2, "Remarque e: {0} ne sera pas supprim\u00e9. Pour le supprimer, s\u00e9lectionnez Panneau de configuration -> Ajouter/supprimer programmes." },
		{ Remove_Conf_Message, "Cliquez sur Suivant pour commencer. Cliquez sur Annuler pour arr\u00eater.\n\n" },
		{ Endpoint_Found_Message1, "Une version valide de {0} a \u00e9t\u00e9 d\u00e9tect\u00e9e." },
		{ Select, "Voulez-vous \u00e9galement installer ou mettre \u00e0 niveau {0}" },
		{ CMW1000E, "CMW1000E La configuration a d\u00e9termin\u00e9 qu''il existe un \u00e9l\u00e9ment {0} non valide install\u00e9 sur le syst\u00e8me. L''installation ne peut pas se poursuivre tant que l''\u00e9l\u00e9ment {0} n''a pas \u00e9t\u00e9 d\u00e9sinstall\u00e9." }

	}; // END static final Object[][] contents = .

} // END public class DesktopNLSResources_fr extends ListResourceBundle .
