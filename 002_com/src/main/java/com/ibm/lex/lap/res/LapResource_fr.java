/*
 * Supplies the French text for the license agreement screen, console prompts and size settings,
 * under the same keys as the other locale tables. ResourceBundle.getBundle picks it through the
 * _fr suffix, and ListResourceBundle reads getContents into a key map on first use. Every value is
 * a String, so an entry such as winfontSize comes back as "10" and needs parsing before it can be
 * used as a number.
 */
package com.ibm.lex.lap.res;

import java.util.ListResourceBundle;

/**
 * LAP (License Agreement Panel) GUI Resource strings.
 *
 *
 */
public class LapResource_fr extends ListResourceBundle {

	/**
	 * Long values are string literals joined with +, which the compiler folds into one constant.
	 * Each piece has to carry its own boundary space, as "refuser le contrat " does before "de
	 * licence", or two words run together. The heading quotes "J'accepte" and "Je n'accepte pas",
	 * matching the accept and decline labels, so a label change needs a heading change as well.
	 * The console menu numbers English 1 and French 2.
	 */
	static final Object[][] contents = {
		{"winfontSize", "10"},
		{"unixfontSize", "12"},
		{"declinedMsgB", "Etes-vous sûr de ne pas vouloir accepter le contrat de licence ?"},
		{"declinedMsgA", "Vous n'acceptez pas le contrat de licence. Le Logiciel ne sera pas installé. Vous pouvez redémarrer l'installation ultérieurement ou retourner" +
        " le Logiciel à votre fournisseur (Examplesoft ou un revendeur agréé) afin d'en obtenir le remboursement. "},
		{"print", "Impression"},
		{"accept", "J'accepte"},
		{"title", "Licence d'utilisation du Logiciel"},
		{"no", "Non"},
		{"heading", "Lisez attentivement ce contrat avant d'utiliser le Logiciel. En sélectionnant le bouton \"J'accepte\" ci-dessous ou en utilisant le" +
    " Logiciel, vous consentez à être lié par le présent contrat de" +
    " licence. Si vous n'acceptez pas toutes les dispositions de ce contrat," +
	         " cliquez sur le bouton \"Je n'accepte pas\" pour mettre fin à l'installation." +
	         " Vous ne pourrez alors pas utiliser le Logiciel. "},
		{"yes", "Oui"},
		{"language.toggle", "Français"},
		{"decline", "Je n'accepte pas"},

		//CLI messages
		{"clilangmsg", "Contrat de licence logicielle\n"},
		{"clilang2msg", "Entrez le numéro correspondant à la langue de votre choix.\n"},
                {"climsg1", "Contrat de licence logicielle"},
                {"climsg2", "Appuyez sur Entrée pour afficher le contrat de licence. Lisez attentivement le contrat avant d'installer le logiciel. Au terme de la lecture, vous aurez la possibilité d'accepter ou de refuser le contrat de licence. Si vous n'acceptez pas ce contrat, l'installation prendra fin et vous ne pourrez pas utiliser le logiciel.\n"},
                {"clicontmsg", "Appuyez sur Entrée  pour continuer à lire le contrat de licence, entrez 1 pour l'accepter, 2 pour le refuser ou 99 pour revenir à l'écran précédent.\n"},
                {"clicfmmsg", "Vous n'acceptez pas le contrat de licence. L'installation du logiciel va prendre fin. Si vous voulez refuser le contrat " +
			"de licence, entrez de nouveau 2 pour confirmer. Sinon, entrez 1 pour accepter l'accord de licence, ou appuyez sur Entrée pour poursuivre la lecture. \n"},
                {"cliaccmsg", "Vous avez terminé de lire le contrat de licence. Entrez 1 pour accepter le contrat, ou 2 pour le refuser. Si vous n'acceptez pas ce contrat, l'installation prendra fin et vous ne pourrez pas utiliser le logiciel.\n"},

		//use for setting the message window sizes
		{"assumedFontWidth", "10"},
		{"assumedFontHeight", "16"},
                    {"iswi_heading_key", "Veuillez lire attentivement le contrat de licence suivant."},
                    {"iswi_accept_key", "J'accepte les dispositions du contrat de licence"},
                    {"iswi_decline_key", "Je n'accepte pas les dispositions du contrat de licence"},
                    //cli keys
                    {"English", "1. Anglais\n"},
                    {"clilangname", "2. Français\n"},
	};

	/**
	 * Not part of the table, so it cannot be reached through the bundle.
	 */
	private static final String copyright_notice ="Licensed Materials - Property of Examplesoft " +
			"(c) Copyright Examplesoft Corp. YEAR " +
			"    All Rights Reserved. " +
			"US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
    
	/**
	 * Returns the same static array on every call; no copy is made.
	 */
	@Override
	public Object[][] getContents() {
							  return contents;
	}

};
