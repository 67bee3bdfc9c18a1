/*
 * Supplies the Polish strings and size hints for a license-agreement dialog and its command-line
 * prompts, as a java.util.ListResourceBundle. ResourceBundle selects the class by its _pl suffix
 * and reads getContents once to fill its key lookup. After that, getString or getObject answers
 * each key, and any key not present falls back to a parent bundle if one exists. The keys match
 * those of the sibling bundles, so a caller can switch locales without changing keys.
 */
package com.ibm.lex.lap.res;

import java.util.ListResourceBundle;

/**
 * Has no fields of its own that lookups depend on apart from the static table. Instances come from
 * ResourceBundle.getBundle through the default public constructor.
 */
public class LapResource_pl extends ListResourceBundle
{
   /**
    * Rows are {key, value} pairs with String values. Lookup goes by key, so the order of the rows
    * has no effect. winfontSize 10, unixfontSize 12, assumedFontWidth 10 and assumedFontHeight 16
    * are stored as text and need parsing before use as numbers. English and clilangname hold
    * numbered menu lines, "1. ..." and "2. ...", each ending in \n, next to clilang2msg, which
    * asks for a number. The heading value ends with a trailing space from its last concatenated
    * piece.
    */
   static final Object[][] contents =
   {
		 { "winfontSize", "10"},
		 { "unixfontSize", "12"},
         { "title", "Umowa Licencyjna na Oprogramowanie"},

         { "heading",
         		"Przed użyciem Programu należy uważnie zapoznać się z treścią załączonej umowy "+
         		"licencyjnej. Kliknięcie przycisku \"Akceptuję\" lub użycie Programu"+
         		" jest równoznaczne z wyrażeniem zgody na warunki niniejszej Umowy. "+
         		"Kliknięcie przycisku \"Odrzucam\" oznacza, że instalacja nie zostanie "+
         		"ukończona pomyślnie i nie będzie możliwości używania Programu. "},

         { "accept", "Akceptuję"},
         { "decline", "Odrzucam"},
         { "print", "Drukuj"},
		 { "yes", "Tak"},
         { "no", "Nie"},

    	 { "language.toggle", "Polish" },

         { "declinedMsgA",  "Umowa licencyjna została odrzucona. "+
         										"Instalacja nie została ukończona pomyślnie. "+
                   								"Możesz uruchomić instalację później lub zwrócić "+
                   								"Program podmiotowi (Acme lub reselerowi Acme), od którego "+
                   								"został nabyty, aby otrzymać zwrot kosztów jego zakupu."},
         
         { "declinedMsgB",  "Czy rzeczywiście chcesz odrzucić "+
												"warunki umowy licencyjnej?" },
				 
		 // keys for the command-line version
		 { "clilangmsg", "Umowa Licencyjna na Oprogramowanie\n"},
		 { "clilang2msg", "Podaj numer odpowiadający językowi, który chcesz wybrać.\n"	},
		 { "English", "1. Angielski\n"	},
		 { "clilangname", "2. Polski\n"	},
		 { "climsg1", "Umowa Licencyjna na Oprogramowanie"},
		 { "climsg2", "Kliknij Enter, aby wyświetlić umowę licencyjną. "+
											"Przed zainstalowaniem Programu uważnie przeczytaj umowę. "+
											"Po zapoznaniu się z treścią umowy będziesz mieć "+
											"możliwość jej zaakceptowania lub odrzucenia. "+
											"Jeśli zdecydujesz się odrzucić warunki umowy, instalacja "+
											"nie zostanie ukończona pomyślnie i nie będzie możliwości "+
											"używania Programu.\n" },
		 { "clicontmsg", "Naciśnij Enter, aby kontynuować "+
											"czytanie umowy licencyjnej albo wpisz 1, aby "+
											"zaakceptować warunki umowy, 2, aby je odrzucić "+
											"lub 99, aby wrócić do poprzedniego ekranu.\n" },
		 { "clicfmmsg", "Umowa licencyjna została odrzucona. "+
									"Instalacja programu zostanie przerwana. Jeśli na pewno "+
									"chcesz odrzucić warunki umowy licencyjnej, wpisz ponownie "+
									"2 w celu potwierdzenia. W przeciwnym wypadku wpisz 1, aby "+
									"zaakceptować warunki umowy licencyjnej lub naciśnij Enter, "+
									"aby kontynuować czytanie umowy.\n" },
		 { "cliaccmsg", "Czytanie umowy licencyjnej zakończone. "+
											"Wpisz 1, aby zaakceptować umowę lub 2 , aby ją odrzucić. "+
											"Jeśli zdecydujesz się odrzucić warunki umowy, instalacja "+
											"nie zostanie ukończona pomyślnie i nie  będzie możliwości "+
											"używania Programu.\n" },
		 {"assumedFontWidth",    "10"}, 
		 {"assumedFontHeight",   "16"}, 
		 { "iswi_heading_key", "Przeczytaj uważnie treść poniższej umowy licencyjnej."},
    	 { "iswi_accept_key", "Akceptuję warunki umowy licencyjnej"}, 
    	 { "iswi_decline_key", "Nie akceptuję warunków umowy licencyjnej"}
	    };
	/**
	 * Private and outside contents, so it is never part of the bundle's key set.
	 */
	private final static String copyright_notice = "Licensed Materials - Property of Acme "
		+ "(c) Copyright Acme Ltd. YEAR     All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
		+ "by GSA ADP Schedule Contract with Acme Ltd.";
	/**
	 * Returns the shared static array directly; ListResourceBundle reads it when it first builds
	 * its lookup.
	 */
	public Object[][] getContents() { return contents; }
}
