/*
 * Supplies the Korean strings and layout hints for a license-agreement dialog and its command-line
 * variant, as a java.util.ListResourceBundle. ResourceBundle picks this class by its locale
 * suffix, calls getContents once to build its key lookup, and then answers getString or getObject
 * by key. Any key not listed here is looked up in a parent bundle if there is one, and otherwise
 * ends in MissingResourceException.
 */
package com.ibm.lex.lap.res;

import java.util.ListResourceBundle;

/**
 * Keeps no instance state. ResourceBundle.getBundle creates it by reflection, using the public
 * no-argument constructor the class gets by default.
 */
public class LapResource_ko extends ListResourceBundle
{
   /**
    * Each row is a {key, value} pair and every value is a String, so getString works for every
    * key. Numbers such as winfontSize 12 or assumedFontWidth 18 stay text, and a caller has to
    * parse them. The clilangmsg to cliaccmsg rows hold English text, and all of them except
    * climsg1 end in \n.
    */
   static final Object[][] contents =
   {
		 { "winfontSize", "12"},
		 { "unixfontSize", "14"},
         { "title", "소프트웨어 사용권 계약"},

         { "heading", 
                "프로그램을 사용하기 전에 먼저 동봉되는 사용권 계약을 주의깊게 읽어주시기 바랍니다."+
				" 귀하가 아래의 \"승인\"을 누르거나 본 프로그램을 사용하는 것은 본 계약조건에 동의한 것으로 간주됩니다."+
				" 귀하가 \"거부\"를누르는 경우, 설치가 완료되지 않으며 본 프로그램을 사용할 수 없습니다."},      

         { "accept", "승인"},
         { "decline", "거부"},
         { "print", "인쇄"},
		 { "yes", "예"},
         { "no", "아니오"},

		 { "language.toggle", "한국어" },
		

		 { "declinedMsgA",  "귀하는 본 사용권 계약을 거부하였습니다." +
                   								" 설치가 완료되지 않습니다. 이후에 재설치하거나 프로그램을 구입하신 곳(Acme 또는 재판매인)에 이 프로그램을 반환하고 요금환급을 청구할 수 있습니다."},
		 { "declinedMsgB",  "귀하는 본 사용권 계약을 거부합니까?" },
		 
		 // keys for the command-line version
		 { "clilangmsg", "Software Licensing Agreement\n"},
		 { "clilang2msg", "Please enter the number that corresponds to the language you prefer.\n" },
		 { "climsg1", "Software Licensing Agreement"},
		 { "climsg2", "Press Enter to display the license agreement on your screen."+
		 												" Please read the agreement carefully before installing the Program."+
												 		" After reading the agreement, you will be given the opportunity to accept it or decline it."+
												 		" If you choose to decline the agreement,"+
												 		" installation will not be completed and you will not be able to use the Program.\n" },
		 { "clicontmsg", "Press Enter to continue viewing the license agreement, or, "+
												"Enter 1 to accept the agreement, 2 to decline it or 99 to go back to the previous screen.\n" },
		 { "clicfmmsg", "You have chosen to decline the license agreement."+
													" Installation of the Program will be terminated."+
													" If you are sure you want to decline the license agreement, enter 2 again to confirm."+
													" Otherwise, enter 1 to accept the license agreement, or press Enter to continue reading the agreement.\n" },
		 { "cliaccmsg", "You have completed viewing the license agreement."+
													" Enter 1 to accept the agreement or 2 to decline it." +
													" If you choose to decline the agreement, installation will not be completed and you will not be able to use the Program.\n" },
    	 {"assumedFontWidth",    "18"}, 
		 {"assumedFontHeight",   "16"}, 
    	 { "iswi_heading_key", "다음 사용권 계약을 주의깊게 읽어주십시오."},
    	 { "iswi_accept_key", "본인은 본 사용권 계약에 있는 조항에 동의합니다"}, 
    	 { "iswi_decline_key", "본인은 본 사용권 계약에 있는 조항에 동의하지 않습니다"}
	 	};
	/**
	 * Lives outside contents, so no bundle lookup can return it.
	 */
	private final static String copyright_notice = "Licensed Materials - Property of Acme "
		+ "(c) Copyright Acme Ltd. YEAR     All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
		+ "by GSA ADP Schedule Contract with Acme Ltd.";
	/**
	 * Hands back the shared static array itself, not a copy.
	 */
	public Object[][] getContents() { return contents; }
}
