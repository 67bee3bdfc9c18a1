/*
 * Supplies the default text for the wizard's status and disk-space messages as a
 * ListResourceBundle. Callers pass the public key constants to ResourceBundle lookups. The
 * locale-suffixed bundles in this package repeat the same keys, and any key missing from one of
 * them falls back to the entries here. The disk-space texts carry MessageFormat placeholders: {0}
 * is a directory, {1} the required and {2} the available megabytes.
 */
package com.syrerio.cmismp.wizard.actions;

import java.util.ListResourceBundle;

public class WizardNLSResource extends ListResourceBundle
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
     * Each row pairs a key with its text. getContents returns this array itself rather than a
     * copy, so its rows must not be changed.
     */
    private static final Object[][] CONTENTS =
	 {
	    {STATUS_tme_wcmd_execution, "Running Tivoli commands, please wait..."},
	    {STATUS_sw_packages_discovery, "Discovering installed software packages, please wait..." },
	    {MESSAGE_enough_space, "There is enough available disk space in the {0} directory to complete the installation."},
		{MESSAGE_not_enough_space, "CMW2200E There is not enough available disk space in the {0} directory to complete the installation. The installation requires {1} megabytes, but only {2} megabytes are available."}
	 };

}
