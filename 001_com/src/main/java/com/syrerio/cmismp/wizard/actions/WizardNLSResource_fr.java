/*
 * Holds the French texts for the wizard's status and disk-space messages. ResourceBundle picks
 * this class for a French locale. The keys are the same strings as in the base WizardNLSResource,
 * which also supplies any entry missing here.
 */
package com.syrerio.cmismp.wizard.actions;

import java.util.ListResourceBundle;

public class WizardNLSResource_fr extends ListResourceBundle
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
     * Apostrophes are doubled because MessageFormat treats a single quote as the start of quoted
     * text. Two quotes print one apostrophe, while a lone quote before the directory name would
     * leave the following {0} unreplaced.
     */
    private static final Object[][] CONTENTS =
	 {
	    {STATUS_tme_wcmd_execution, "Ex\u00e9cution des commandes Tivoli, veuillez patienter..."},
	    {STATUS_sw_packages_discovery, "Recherche des progiciels install\u00e9s en cours, veuillez patienter..."},
	    {MESSAGE_enough_space, "Il y a assez d''espace disque disponible dans le r\u00e9pertoire {0} pour terminer l''installation."},
        {MESSAGE_not_enough_space,"CMW2200E Il n''y a pas assez d''espace disque disponible dans le r\u00e9pertoire {0} pour terminer l''installation. L''installation n\u00e9cessite {1} m\u00e9ga-octets, mais seuls {2} m\u00e9ga-octets."}
	 };
}
