/*
 * Supplies the Japanese labels, heading and decline messages for the license agreement screen,
 * with larger sizes than the other tables. Here winfontSize is 12 and unixfontSize 14, against 10
 * and 12 elsewhere, and assumedFontWidth is 18 against 10, while assumedFontHeight stays 16. The
 * console prompts in this table are English text. ResourceBundle.getBundle selects this class by
 * the _ja suffix, and ListResourceBundle builds its key map from getContents on the first lookup.
 */
package com.ibm.lex.lap.res;

import java.util.ListResourceBundle;

/**
 * LAP (License Agreement Panel) GUI Resource strings.
 *
 *
 */
public class LapResource_ja extends ListResourceBundle {

	/**
	 * The heading quotes 「同意する」 and 「同意しない」, the accept and decline values, so those must change
	 * together. This table has no English or clilangname rows. A getString for those keys
	 * therefore falls through to the parent bundle, and throws MissingResourceException if no
	 * bundle in the chain holds them.
	 */
	static final Object[][] contents = {
		{"winfontSize", "12"},
		{"unixfontSize", "14"},
		{"declinedMsgB", "「このライセンス情報に同意しない」が選択されました。このまま処理を続けますか。"},
		{"declinedMsgA", "「同意しない」が選択されました。導入を中止します。お客様は、後で導入を再開すること、または、すみやかに「プログラム」の調達元 (Examplesoft または Examplesoft 認定再販売者) に未使用の「プログラム」および関連資料すべてを返却することにより、これと引き換えに支払済料金の返金を受けることができます。"},
		{"print", "印刷"},
		{"accept", "同意する"},
		{"title", "ソフトウェア・ライセンス情報"},
		{"no", "いいえ"},
		{"heading", "「プログラム」を使用する前にこの使用条件をお読みください。お客様が、「同意する」を選択された場合、または、お客様が「プログラム」を使用されると、以下の条件に同意したものとみなします。お客様が、「同意しない」を選択された場合は、導入は中止され、お客様はこの「プログラム」を使用することはできません。"},
		{"yes", "はい"},
		{"language.toggle", "日本語"},
		{"decline", "同意しない"},

		//CLI messages
		{"clilangmsg", "Software Licensing Agreement\n"},
		{"clilang2msg", "Please enter the number that corresponds to the language you prefer.\n"},
                {"climsg1", "Software Licensing Agreement"},
                {"climsg2", "Press Enter to display the license agreement on your screen. Please read the agreement carefully before installing the Program. After reading the agreement, you will be given the opportunity to accept it or decline it. If you choose to decline the agreement, installation will not be completed and you will not be able to use the Program.\n"},
                {"clicontmsg", "Press Enter to continue viewing the license agreement, or, Enter 1 to accept the agreement, 2 to decline it or 99 to go back to the previous screen.\n"},
                {"clicfmmsg", "You have chosen to decline the license agreement. Installation of the Program will be terminated. If you are sure you want to decline the license agreement, enter 2 again to confirm. Otherwise, enter 1 to accept the license agreement, or press Enter to continue reading the agreement.\n"},
                {"cliaccmsg", "You have completed viewing the license agreement. Enter 1 to accept the agreement or 2 to decline it. If you choose to decline the agreement, installation will not be completed and you will not be able to use the Program.\n"},
                

		//use for setting the message window sizes
		{"assumedFontWidth", "18"},
		{"assumedFontHeight", "16"},
                    {"iswi_heading_key", "以下の使用条件をよくお読みください。"},
                    {"iswi_accept_key", "使用条件の条項に同意します。"},
                    {"iswi_decline_key", "使用条件の条項に同意しません。"},
	};

	/**
	 * Private and outside the table, so no lookup returns it.
	 */
	private static final String copyright_notice ="Licensed Materials - Property of Examplesoft " +
			"(c) Copyright Examplesoft Corp. YEAR " +
			"    All Rights Reserved. " +
			"US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
    
	/**
	 * Returns the shared static array, not a copy; edits made to it after the lookup map is built
	 * are not seen.
	 */
	@Override
	public Object[][] getContents() {
							  return contents;
	}

};
