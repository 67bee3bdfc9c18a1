/*
 * Holds the zh_TW texts for the wizard's progress and disk-space messages. getBundle chooses this
 * ListResourceBundle for that locale, and its getContents table maps each shared key constant to
 * its text.
 */
package com.syrerio.cmismp.wizard.actions;

import java.util.ListResourceBundle;

/**
 * The base class turns getContents into a hash table on the first lookup, so the rows are read
 * once per bundle instance.
 */
public class WizardNLSResource_zh_TW extends ListResourceBundle {

	/**
	 * Notice text held as a constant; it is not used within this class.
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
	 * Status keys for the two progress messages; their values match the same keys in the other two
	 * bundles.
	 */
	public static final String STATUS_sw_packages_discovery = "STATUS_sw_packages_discovery";
			
	
	// Miscelleneous strings
	public static final String MESSAGE_enough_space = "MESSAGE_enough_space";
	/**
	 * Disk-space keys; looking up a key found in no bundle throws MissingResourceException.
	 */
	public static final String MESSAGE_not_enough_space = "MESSAGE_not_enough_space";
	
	
	/**
	 * Hands the base class the same static array each time.
	 */
	public Object[][] getContents() {
		return contents;	
	}
		/**
		 * The failure text carries the CMW2200E prefix and the placeholders {0}, {1} and {2}.
		 * Formatting it with MessageFormat fills them with the given arguments in index order.
		 */
		private static final Object[][] contents = {

        // Action status strings
        { STATUS_tme_wcmd_execution, "Tivoli \u00e6\u0152\u2021\u00e4\u00bb\u00a4\u00e5\u0178\u00b7\u00e8\u00a1\u0152\u00e4\u00b8\u00ad\u00ef\u00bc\u0152\u00e8\u00ab\u2039\u00e7\u00a8\ufffd\u00e5\u20ac\u2122..." },
        { STATUS_sw_packages_discovery, "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e6\u017d\u00a2\u00e6\u0178\u00a5\u00e5\u00b7\u00b2\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e7\u0161\u201e\u00e8\u00bb\u0178\u00e9\u00ab\u201d\u00e5\u00a5\u2014\u00e4\u00bb\u00b6\u00ef\u00bc\u0152\u00e8\u00ab\u2039\u00e7\u00a8\ufffd\u00e5\u20ac\u2122..." },
        

		
		{ MESSAGE_enough_space,
			"{0} \u00e7\u203a\u00ae\u00e9\u0152\u201e\u00e7\u0161\u201e\u00e5\ufffd\u00af\u00e7\u201d\u00a8\u00e7\u00a3\ufffd\u00e7\u00a2\u0178\u00e7\u00a9\u00ba\u00e9\u2013\u201c\u00e8\u00b6\u00b3\u00e5\u00a4\u00a0\u00ef\u00bc\u0152\u00e5\ufffd\u00af\u00e4\u00bb\u00a5\u00e5\u00ae\u0152\u00e6\u02c6\ufffd\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e3\u20ac\u201a" },
		
		{ MESSAGE_not_enough_space,
			"CMW2200E {0} \u00e7\u203a\u00ae\u00e9\u0152\u201e\u00e7\u0161\u201e\u00e5\ufffd\u00af\u00e7\u201d\u00a8\u00e7\u00a3\ufffd\u00e7\u00a2\u0178\u00e7\u00a9\u00ba\u00e9\u2013\u201c\u00e4\u00b8\ufffd\u00e8\u00b6\u00b3\u00ef\u00bc\u0152\u00e7\u201e\u00a1\u00e6\u00b3\u2022\u00e5\u00ae\u0152\u00e6\u02c6\ufffd\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e3\u20ac\u201a\u00e6\u00ad\u00a4\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e4\u00bd\u0153\u00e6\u00a5\u00ad\u00e9\u0153\u20ac\u00e8\u00a6\ufffd {1} MB\u00ef\u00bc\u0152\u00e4\u00bd\u2020\u00e5\ufffd\u00aa\u00e6\u0153\u2030 {2} MB \u00e5\ufffd\u00af\u00e7\u201d\u00a8\u00e3\u20ac\u201a" }
		
    };
}
