/*
 * Holds the Korean texts for the wizard's status and disk-space messages, written entirely as
 * Unicode escapes. ResourceBundle selects this class for a Korean locale before falling back to
 * the base WizardNLSResource. Only the four keys below are defined, and any other lookup is
 * answered by the base bundle. Callers obtain a text by key and, for the disk-space messages, fill
 * its placeholders with the directory and the two sizes.
 */
package com.syrerio.cmismp.wizard.actions;

import java.util.ListResourceBundle;

public class WizardNLSResource_ko extends ListResourceBundle
{
	public final static String COPYRIGHT =
  "Licensed Materials - Property of IBM\n" +
  "5724-C06\n" +
  "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * These constants hold the same strings as in the base class. A lookup made with the base
	 * class's constants therefore finds these rows, so the two key lists must stay identical.
	 */
	public static final String STATUS_tme_wcmd_execution = "STATUS_tme_wcmd_execution";
	public static final String STATUS_sw_packages_discovery = "STATUS_sw_packages_discovery";

	public static final String MESSAGE_enough_space = "MESSAGE_enough_space";
  	public static final String MESSAGE_not_enough_space = "MESSAGE_not_enough_space";

	 /**
	  * ListResourceBundle calls this once to build its key table and then serves lookups from that
	  * table. It returns the shared static array without copying it.
	  */
	 public Object[][] getContents()
	 {
		return CONTENTS;
	 }

    /**
     * Both status rows carry no placeholders. The disk-space rows keep {0}, {1} and {2}, with {1}
     * and {2} written directly before MB. Whoever formats the message therefore passes the
     * directory first, then the required and the available size, in the same order as for the
     * other languages.
     */
    private static final Object[][] CONTENTS =
	 {
		{STATUS_tme_wcmd_execution, "Tivoli \u00eb\u00aa\u2026\u00eb\u00a0\u00b9\u00ec\ufffd\u201e \u00ec\u2039\u00a4\u00ed\u2013\u2030 \u00ec\u00a4\u2018\u00ec\u017e\u2026\u00eb\u2039\u02c6\u00eb\u2039\u00a4. \u00ec\u017e\u00a0\u00ec\u2039\u0153\u00eb\u00a7\u0152 \u00ea\u00b8\u00b0\u00eb\u2039\u00a4\u00eb\u00a6\u00ac\u00ec\u2039\u00ad\u00ec\u2039\u0153\u00ec\u02dc\u00a4..."},
        {STATUS_sw_packages_discovery, "\u00ec\u201e\u00a4\u00ec\u00b9\u02dc\u00eb\ufffd\u0153 \u00ec\u2020\u0152\u00ed\u201d\u201e\u00ed\u0160\u00b8\u00ec\u203a\u00a8\u00ec\u2013\u00b4 \u00ed\u0152\u00a8\u00ed\u201a\u00a4\u00ec\u00a7\u20ac\u00eb\u00a5\u00bc \u00ec\u00b0\u00be\u00eb\u0160\u201d \u00ec\u00a4\u2018\u00ec\u017e\u2026\u00eb\u2039\u02c6\u00eb\u2039\u00a4. \u00ec\u017e\u00a0\u00ec\u2039\u0153 \u00ea\u00b8\u00b0\u00eb\u2039\u00a4\u00eb\u00a6\u00ac\u00ec\u2039\u00ad\u00ec\u2039\u0153\u00ec\u02dc\u00a4..."},
		{MESSAGE_enough_space, "{0} \u00eb\u201d\u201d\u00eb\u00a0\u2030\u00ed\u2020\u00a0\u00eb\u00a6\u00ac\u00ec\u2014\ufffd\u00eb\u0160\u201d \u00ec\u201e\u00a4\u00ec\u00b9\u02dc\u00eb\u00a5\u00bc \u00ec\u2122\u201e\u00eb\u00a3\u0152\u00ed\u2022\u02dc\u00ea\u00b8\u00b0\u00ec\u2014\ufffd \u00ec\u00b6\u00a9\u00eb\u00b6\u201e\u00ed\u2022\u0153 \u00eb\u201d\u201d\u00ec\u0160\u00a4\u00ed\ufffd\u00ac \u00ea\u00b3\u00b5\u00ea\u00b0\u201e\u00ec\ufffd\u00b4 \u00ec\u017e\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."},
        {MESSAGE_not_enough_space,"CMW2200E {0} \u00eb\u201d\u201d\u00eb\u00a0\u2030\u00ed\u2020\u00a0\u00eb\u00a6\u00ac\u00ec\u2014\ufffd\u00eb\u0160\u201d \u00ec\u201e\u00a4\u00ec\u00b9\u02dc\u00eb\u00a5\u00bc \u00ec\u2122\u201e\u00eb\u00a3\u0152\u00ed\u2022\u02dc\u00ea\u00b8\u00b0\u00ec\u2014\ufffd \u00ec\u00b6\u00a9\u00eb\u00b6\u201e\u00ed\u2022\u0153 \u00ec\u201a\u00ac\u00ec\u0161\u00a9\u00ea\u00b0\u20ac\u00eb\u0160\u00a5\u00ed\u2022\u0153 \u00eb\u201d\u201d\u00ec\u0160\u00a4\u00ed\ufffd\u00ac \u00ea\u00b3\u00b5\u00ea\u00b0\u201e\u00ec\ufffd\u00b4 \u00ec\u2014\u2020\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4. \u00ec\u201e\u00a4\u00ec\u00b9\u02dc\u00ec\u2014\ufffd\u00eb\u0160\u201d {1}MB\u00ea\u00b0\u20ac \u00ed\u2022\u201e\u00ec\u0161\u201d\u00ed\u2022\u02dc\u00ec\u00a7\u20ac\u00eb\u00a7\u0152 {2}MB\u00eb\u00a7\u0152 \u00ec\u201a\u00ac\u00ec\u0161\u00a9\u00ea\u00b0\u20ac\u00eb\u0160\u00a5\u00ed\u2022\u00a9\u00eb\u2039\u02c6\u00eb\u2039\u00a4."}

     };

}
