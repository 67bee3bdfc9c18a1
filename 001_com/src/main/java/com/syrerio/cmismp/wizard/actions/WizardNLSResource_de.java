/*
 * Holds the German texts for the wizard messages. ResourceBundle picks this class for a German
 * locale in place of the base WizardNLSResource. Its key constants repeat the base values, so
 * lookups by either class's constants reach the same entries. Any key absent here falls back to
 * the base bundle.
 */
package com.syrerio.cmismp.wizard.actions;

import java.util.ListResourceBundle;

public class WizardNLSResource_de extends ListResourceBundle
{
	public final static String COPYRIGHT =
  "Licensed Materials - Property of IBM\n" +
  "5724-C06\n" +
  "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public static final String STATUS_tme_wcmd_execution = "STATUS_tme_wcmd_execution";
	public static final String STATUS_sw_packages_discovery = "STATUS_sw_packages_discovery";

	public static final String MESSAGE_enough_space = "MESSAGE_enough_space";
  	public static final String MESSAGE_not_enough_space = "MESSAGE_not_enough_space";

	 public Object[][] getContents()
	 {
		return CONTENTS;
	 }

    /**
     * The Unicode escapes keep the umlauts correct whatever encoding the source is read with. {0},
     * {1} and {2} must keep the roles they have in the base texts; for example, {1} is the
     * required size in MB.
     */
    private static final Object[][] CONTENTS =
	 {
     {STATUS_tme_wcmd_execution, "Tivoli-Befehle werden ausgef\u00fchrt, bitte warten..."},
	 {STATUS_sw_packages_discovery, "Installierte Softwarepakete werden ermittelt, bitte warten..." },
	 {MESSAGE_enough_space, "Der Festplattenspeicherplatz im Verzeichnis {0} ist ausreichend f\u00fcr die Installation."},
	 {MESSAGE_not_enough_space,"CMW2200E Der verf\u00fcgbare Plattenspeicherplatz im Verzeichnis {0} reicht nicht f\u00fcr den Abschluss der Installation aus. F\u00fcr die Installation sind {1} MB erforderlich, es stehen jedoch nur {2} MB zur Verf\u00fcgung."}
     };


};
