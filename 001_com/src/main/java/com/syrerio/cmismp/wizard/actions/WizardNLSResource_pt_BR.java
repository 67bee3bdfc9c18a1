/*
 * Supplies the pt_BR texts for the wizard's two status messages and two disk-space messages.
 * ResourceBundle.getBundle picks this ListResourceBundle by its locale suffix and reads its rows
 * through getContents.
 */
package com.syrerio.cmismp.wizard.actions;

import java.util.ListResourceBundle;

/**
 * Class:       WizardNLSResource_pt_BR
 *
 * <p>The class is the resource bundle for the wizard action status strings and 
 * other misceleaneous strings.
 *
 */

public class WizardNLSResource_pt_BR extends ListResourceBundle {

	/**
	 * Only a notice string; nothing in this class reads it.
	 */
	public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-C06\n" +
        "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	// Action status strings
	public static final String STATUS_tme_wcmd_execution = "STATUS_tme_wcmd_execution";
	/**
	 * Key values equal their constant names and match the other locale bundles, so one key finds
	 * its text in whichever bundle is chosen.
	 */
	public static final String STATUS_sw_packages_discovery = "STATUS_sw_packages_discovery";
			
	
	// Miscelleneous strings
	public static final String MESSAGE_enough_space = "MESSAGE_enough_space";
	public static final String MESSAGE_not_enough_space = "MESSAGE_not_enough_space";
	
	
	/**
	 * Called by ListResourceBundle to build its lookup table; it returns the same static array
	 * each time.
	 */
	public Object[][] getContents() {
		return contents;	
	}
		/**
		 * The placeholders use MessageFormat syntax: {0} is a directory, and {1} and {2} are the
		 * required and available megabytes.
		 */
		private static final Object[][] contents = {

        // Action status strings
        { STATUS_tme_wcmd_execution, "Executando os comandos Tivoli, aguarde..." },
        { STATUS_sw_packages_discovery, "Descobrindo pacotes de software instalados, aguarde..." },
        

		
		{ MESSAGE_enough_space,
			"Existe espa\u00e7o em disco dispon\u00edvel suficiente no diret\u00f3rio {0} " +
			"para concluir a instala\u00e7\u00e3o." },
		
		{ MESSAGE_not_enough_space,
			"CMW2200E N\u00e3o existe espa\u00e7o em disco dispon\u00edvel suficiente no " +
			"diret\u00f3rio {0} " +
			"para concluir a instala\u00e7\u00e3o. A instala\u00e7\u00e3o exige {1} " +
			"megabytes, mas " +
			"somente {2} megabytes est\u00e3o dispon\u00edveis." }
		
    };
}
