/*
 * Supplies the English labels, heading text, decline warnings, console prompts and layout numbers
 * for a license agreement screen, as key/value pairs for java.util.ResourceBundle.
 * ResourceBundle.getBundle selects this class by its _en suffix when the requested locale resolves
 * to English. ListResourceBundle then calls getContents once to build its key map. Every value is
 * a String, so the size entries come back as text that a caller must parse. Lookups go by exact
 * key, and a key absent here and from every parent bundle makes getString throw
 * MissingResourceException.
 */
package com.ibm.lex.lap.res;

import java.util.ListResourceBundle;

/**
 * LAP (License Agreement Panel) GUI Resource strings.
 *
 *
 */
public class LapResource_en extends ListResourceBundle {

	/**
	 * Each row is a key followed by its value. ListResourceBundle copies the rows into a map, so
	 * row order does not matter, and a key repeated in a later row would overwrite the earlier
	 * one. The heading quotes "Accept" and "Decline", the accept and decline values, so renaming a
	 * button here means editing the heading too.
	 */
	static final Object[][] contents = {
		{"winfontSize", "10"},
		{"unixfontSize", "12"},
				   
		{"title", "Software License Agreement"},
		{"heading", "Please read the accompanying license agreement carefully" +
    " before using the Program. By selecting \"Accept\" below or using the Program, you agree to accept the terms of this agreement. If you select" +
    " \"Decline\", installation will not be completed and you will not be able" +
    " to use the Program. "},
		{"accept", "Accept"},
		{"decline", "Decline"},
		{"print", "Print"},
		{"yes", "Yes"},
		{"no", "No"},
		{"language.toggle", "English"},

		{"declinedMsgA", "You have selected to decline the license agreement. Installation has not been completed. You may restart installation later or you may return the Program to " +
     " the party (Examplesoft or its reseller) from whom it was acquired and request a refund."},
		{"declinedMsgB", "Do you really wish to decline the license agreement?"},
		  
		//CLI messages
		{"clilangmsg", "Software Licensing Agreement\n"},
		{"clilang2msg", "Please enter the number that corresponds to the language you prefer.\n"},
                {"climsg1", "Software Licensing Agreement"},
                {"climsg2", "Press Enter to display the license agreement on your screen. Please read the agreement carefully before installing the Program. After reading the agreement, you will be given the opportunity to accept it or decline it. If you choose to decline the agreement, installation will not be completed and you will not be able to use the Program.\n"},
                {"clicontmsg", "Press Enter to continue viewing the license agreement, or, Enter 1 to accept the agreement, 2 to decline it or 99 to go back to the previous screen.\n"},
                {"clicfmmsg", "You have chosen to decline the license agreement. Installation of the Program will be terminated. If you are sure you want to decline the license agreement, enter 2 again to confirm. Otherwise, enter 1 to accept the license agreement, or press Enter to continue reading the agreement.\n"},
                {"cliaccmsg", "You have completed viewing the license agreement. Enter 1 to accept the agreement or 2" +
		               " to decline it. If you choose to decline the agreement, installation will not be completed" +
                               " and you will not be able to use the Program.\n"},

		//use for setting the message window sizes
		{"assumedFontWidth", "10"},
		{"assumedFontHeight", "16"},
                    {"iswi_heading_key", "Please read the following license agreement carefully."},
                    {"iswi_accept_key", "I accept the terms in the license agreement"},
                    {"iswi_decline_key", "I do not accept the terms in the license agreement"},
                    //cli keys
                    {"English", "1. English\n"},
                    {"clilangname", "NOTUSED"},
	};

	/**
	 * Private and outside the contents table, so no bundle lookup can return this notice.
	 */
	private static final String copyright_notice ="Licensed Materials - Property of Examplesoft " +
			"(c) Copyright Examplesoft Corp. YEAR " +
			"    All Rights Reserved. " +
			"US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
    
	/**
	 * Hands back the static table itself rather than a copy.
	 */
	@Override
	public Object[][] getContents() {
							  return contents;
	}

};
