/*
 * Holds the Italian texts for the wizard's status and disk-space messages. ResourceBundle chooses
 * this class for an Italian locale over the base WizardNLSResource. The key constants equal the
 * base ones, and missing keys fall back to the base bundle.
 */
package com.syrerio.cmismp.wizard.actions;

import java.util.ListResourceBundle;

public class WizardNLSResource_it extends ListResourceBundle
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
     * As in the other bundles, {0} is the directory, {1} the required and {2} the available
     * megabytes. The doubled apostrophes print as one when the text is formatted with
     * MessageFormat.
     */
    private static final Object[][] CONTENTS =
	 {
	    {STATUS_tme_wcmd_execution, "Esecuzione comandi Tivoli, attendere..."},
	    {STATUS_sw_packages_discovery, "Rilevamento pacchetti software installati, attendere..."},
	    {MESSAGE_enough_space, "Esiste abbastanza spazio disponibile su disco nella directory {0} per completare l''installazione."},
        {MESSAGE_not_enough_space,"CMW2200E Non \u00e8 disponibile spazio su disco sufficiente nella directory {0} per completare l''installazione. L''installazione richiede {1} megabyte, ma solo {2} megabyte sono disponibili."}
	 };

}
