/*
 * Supplies the Italian text for the license agreement dialog, the decline confirmation, the
 * console walk-through and the window sizing values, keyed the same way as the other locale
 * tables. ResourceBundle.getBundle finds it by the _it suffix. ListResourceBundle then calls
 * getContents and builds its lookup map from the returned pairs. A key this table lacks is looked
 * up in the parent bundle, and getString throws MissingResourceException if no bundle in the chain
 * has it.
 */
package com.ibm.lex.lap.res;

import java.util.ListResourceBundle;

/**
 * LAP (License Agreement Panel) GUI Resource strings.
 *
 *
 */
public class LapResource_it extends ListResourceBundle {

	/**
	 * Rows are key then value, and their order does not matter for lookup. The heading quotes
	 * "Accetto" and "Non accetto", the accept and decline values, so those three strings must
	 * change together. The console prompts use 1 to accept, 2 to decline and 99 to go back, the
	 * same digits as the English prompts. Multi-line values are literals joined with + and folded
	 * into one constant string, so the space between two words must sit inside one of the joined
	 * pieces.
	 */
	static final Object[][] contents = {
		{"winfontSize", "10"},
		{"unixfontSize", "12"},
		{"declinedMsgB", "Desiderate veramente rifiutare l'accordo di licenza?"},
		{"declinedMsgA", "Avete scelto di rifiutare l'accordo di licenza. L'installazione non è stata completata. Voi potete " +
	          "riavviare l'installazione in un secondo momento oppure potete restituire il Programma a chi lo ha venduto " +
                      "(Examplesoft o suo rivenditore) per ricevere il rimborso del corrispettivo da voi pagato."},
		{"print", "Stampa"},
		{"accept", "Accetto"},
		{"title", "Accordo di licenza software"},
		{"no", "No"},
		{"heading", "Si prega di leggere attentamente questo accordo di licenza prima di utilizzare il Programma." +
			" Scegliendo il pulsante \"Accetto\" o utilizzando il Programma voi accettate" +
			" i clausole di questo accordo. Se voi scegliete \"Non accetto\", l'installazione" +
                               " non verrà completata e voi non potrete utilizzare il Programma."},
		{"yes", "Si"},
		{"language.toggle", "Italiano"}, 
		{"decline", "Non accetto"},

		//CLI messages
		{"clilangmsg", "Accordo relativo alla Licenza del Software\n"},
		{"clilang2msg", "Siete pregati di inserire il numero corrispondente alla lingua da voi scelta.\n"},
                {"climsg1", "Accordo relativo alla Licenza del Software"},
                {"climsg2", "Premere Invio per visualizzare l'accordo relativo alla licenza sul vostro schermo." +
                    "Siete pregati di leggere attentamente l'accordo prima di installare il Programma. Dopo aver letto " +
                    "l'accordo, vi sarà data l'opportunità di accettarlo o rifiutarlo. Se scegliete di rifiutare l'accordo, " +
                    "il processo di installazione non verrà completato e non potrete utilizzare il Programma.\n"},
                {"clicontmsg", "Premere Invio per continuare a visualizzare l'accordo relativo alla licenza, o Digitare 1 per " +
                    "accettare l'accordo, 2 per rifiutarlo o 99 per tornare alla schermata precedente.\n"},
                {"clicfmmsg", "Avete scelto di rifiutare l'accordo relativo alla licenza. Non si procederà all'installazione del Programma. " +
			"Se siete sicuri di voler rifiutare l'accordo relativo alla licenza, premete nuovamente 2 per confermare. " +
                        "Altrimenti, digitate 1 per accettare l'accordo relativo alla licenza, o premere Invio per continuare a " +
                        "leggere l'accordo.\n"},
                {"cliaccmsg", "E' stata completata la lettura dell'accordo relativo alla licenza. Digitare 1 per accettare " +
                        "l'accordo o 2 per rifiutarlo. Se scegliete di rifiutare l'accordo, il processo di installazione non " +
                        "verrà completato e non potrete utilizzare il Programma.\n"},

		//use for setting the message window sizes
		{"assumedFontWidth", "10"},
		{"assumedFontHeight", "16"},
                    {"iswi_heading_key", "Leggere attentamente il seguente accordo di licenza."},
                    {"iswi_accept_key", "Accetto i termini presenti nell'accordo di licenza"},
                    {"iswi_decline_key", "Non accetto i termini presenti nell'accordo di licenza"},
                    //cli keys
                    {"English", "1. Inglese\n"},
                    {"clilangname", "2. Italiano\n"},
	};

	/**
	 * Kept out of the contents array, so bundle lookups cannot return it.
	 */
	private static final String copyright_notice ="Licensed Materials - Property of Examplesoft " +
			"(c) Copyright Examplesoft Corp. YEAR " +
			"    All Rights Reserved. " +
			"US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
    
	/**
	 * Returns the static array itself; ListResourceBundle reads it when it first needs a value.
	 */
	@Override
	public Object[][] getContents() {
							  return contents;
	}
};
