/*
 * Provides the zh_CN values for the same four wizard message keys used by the other locale
 * bundles. ResourceBundle.getBundle selects this ListResourceBundle for that locale, and lookups
 * read the key/text pairs from getContents.
 */
package com.syrerio.cmismp.wizard.actions;

import java.util.ListResourceBundle;

/**
 * Only getContents must be supplied; the ListResourceBundle base class builds the key table from
 * it and answers lookups.
 */
public class WizardNLSResource_zh_CN extends ListResourceBundle {

	/**
	 * Notice string only; no code in this class reads it.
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
	 * Key values equal the constant names and match the pt_BR and zh_TW bundles, so one constant
	 * finds its text in whichever locale is chosen.
	 */
	public static final String STATUS_sw_packages_discovery = "STATUS_sw_packages_discovery";
			
	
	// Miscelleneous strings
	public static final String MESSAGE_enough_space = "MESSAGE_enough_space";
	/**
	 * A key missing from this bundle is looked up in its parent bundle, if getBundle set one.
	 */
	public static final String MESSAGE_not_enough_space = "MESSAGE_not_enough_space";
	
	
	/**
	 * Returns the shared static array itself on every call rather than building a new one.
	 */
	public Object[][] getContents() {
		return contents;	
	}
		private static final Object[][] contents = {

        // Action status strings
        { STATUS_tme_wcmd_execution, "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e8\u00bf\ufffd\u00e8\u00a1\u0152 Tivoli \u00e5\u2018\u00bd\u00e4\u00bb\u00a4\u00ef\u00bc\u0152\u00e8\u00af\u00b7\u00e7\u00a8\ufffd\u00e5\u20ac\u2122..." },
        { STATUS_sw_packages_discovery, "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e6\u0178\u00a5\u00e6\u2030\u00be\u00e5\u00b7\u00b2\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e7\u0161\u201e\u00e8\u00bd\u00af\u00e4\u00bb\u00b6\u00e5\u0152\u2026\u00ef\u00bc\u0152\u00e8\u00af\u00b7\u00e7\u00a8\ufffd\u00e5\u20ac\u2122..." },
        

		
		{ MESSAGE_enough_space,
			"\u00e5\u0153\u00a8 {0} \u00e7\u203a\u00ae\u00e5\u00bd\u2022\u00e4\u00b8\u00ad\u00e6\u0153\u2030\u00e8\u00b6\u00b3\u00e5\u00a4\u0178\u00e7\u0161\u201e\u00e5\ufffd\u00af\u00e7\u201d\u00a8\u00e7\u00a3\ufffd\u00e7\u203a\u02dc\u00e7\u00a9\u00ba\u00e9\u2014\u00b4\u00e6\ufffd\u00a5\u00e5\u00ae\u0152\u00e6\u02c6\ufffd\u00e6\u00ad\u00a4\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e3\u20ac\u201a" },
		
		{ MESSAGE_not_enough_space,
			"CMW2200E \u00e5\u0153\u00a8 {0} \u00e7\u203a\u00ae\u00e5\u00bd\u2022\u00e4\u00b8\u00ad\u00e6\u00b2\u00a1\u00e6\u0153\u2030\u00e8\u00b6\u00b3\u00e5\u00a4\u0178\u00e7\u0161\u201e\u00e5\ufffd\u00af\u00e7\u201d\u00a8\u00e7\u00a3\ufffd\u00e7\u203a\u02dc\u00e7\u00a9\u00ba\u00e9\u2014\u00b4\u00e6\ufffd\u00a5\u00e5\u00ae\u0152\u00e6\u02c6\ufffd\u00e6\u00ad\u00a4\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e3\u20ac\u201a" +
			"\u00e6\u00ad\u00a4\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e8\u00a6\ufffd\u00e6\u00b1\u201a " + "{1} \u00e5\u2026\u2020\u00e5\u00ad\u2014\u00e8\u0160\u201a\u00e7\u00a3\ufffd\u00e7\u203a\u02dc\u00e7\u00a9\u00ba\u00e9\u2014\u00b4\u00ef\u00bc\u0152\u00e4\u00bd\u2020\u00e4\u00bb\u2026\u00e6\u0153\u2030 {2} \u00e5\u2026\u2020\u00e7\u00a9\u00ba\u00e9\u2014\u00b4\u00e5\ufffd\u00af\u00e4\u00be\u203a\u00e4\u00bd\u00bf\u00e7\u201d\u00a8\u00e3\u20ac\u201a" }
		
    };
}
