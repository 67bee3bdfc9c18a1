/*
 * Holds the Spanish texts for the wizard's status and disk-space messages. ResourceBundle uses
 * this bundle for a Spanish locale ahead of the base WizardNLSResource. The keys match the base
 * constants. A lookup for a key not listed here returns the base text.
 */
package com.syrerio.cmismp.wizard.actions;

import java.util.ListResourceBundle;

public class WizardNLSResource_es extends ListResourceBundle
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
     * The keys must match the base bundle exactly. A misspelled key raises no error here, but it
     * is never found, so lookups silently return the base English text. The escapes encode the
     * accented letters.
     */
    private static final Object[][] CONTENTS =
	 {
	    {STATUS_tme_wcmd_execution, "Ejecutando el comando w de TME, espere por favor..."},
	    {STATUS_sw_packages_discovery, "Detectando los paquetes de software instalados, espere por favor..."},
	    {MESSAGE_enough_space, "Hay suficiente espacio de disco en el directorio {0}  para completar la instalaci\u00f3n."},
        {MESSAGE_not_enough_space,"CMW2200E No hay suficiente espacio de disco en el directorio {0} para completar la instalaci\u00f3n. Se requieren {1} megabytes para la instalaci\u00f3n, pero s\u00f3lo hay {2} megabytes disponibles."}
	 };
}
