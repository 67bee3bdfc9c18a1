/*
 * Supplies the Turkish strings and size hints for a license-agreement dialog and its command-line
 * prompts, as a java.util.ListResourceBundle. ResourceBundle resolves the class from its _tr
 * suffix, calls getContents once to build its key lookup, and then serves getString and getObject
 * from it. A key not defined here falls back to a parent bundle if one exists, and otherwise
 * getString throws MissingResourceException. The key set matches the sibling bundles, so the same
 * key works across languages.
 */
package com.ibm.lex.lap.res;

import java.util.ListResourceBundle;

/**
 * Created by ResourceBundle.getBundle through its default public constructor. It needs nothing
 * from the caller and holds no per-instance data.
 */
public class LapResource_tr extends ListResourceBundle
{
   /**
    * Every row pairs a key with a String value, so getString works for every key. Row order has no
    * effect on lookups. Size hints such as winfontSize 10 and assumedFontHeight 16 are text and
    * must be parsed to use as numbers. English and clilangname hold numbered menu lines ending in
    * \n. The heading, declinedMsgA and climsg2 values end in a space, or a space before \n,
    * carried over from their last concatenated piece.
    */
   static final Object[][] contents =
   {
		 { "winfontSize", "10"},
		 { "unixfontSize", "12"},
         { "title", "Yazılım Lisans Sözleşmesi"},

         { "heading", 
         		"Programı kullanmadan önce lütfen ekteki lisans sözleşmesini dikkatle okuyun. "+
         		"Aşağıda \"Kabul Et\" düğmesini seçerek ya da "+
         		"Program'ı kullanarak, bu sözleşmenin koşullarını kabul etmiş olursunuz. "+
         		"\"Reddet\" seçeneğini tıklatırsanız, kuruluş tamamlanmayacak ve "+
         		"Program'ı kullanamayacaksınız. "},      

         { "accept", "Kabul Et"},
         { "decline", "Reddet"},
         { "print", "Yazdır"},
		 { "yes", "Evet"},
         { "no", "Hayır"},

    	 { "language.toggle", "Türkçe" },
         { "declinedMsgA", "Lisans sözleşmesini reddetmeyi seçtiniz. "+
         									"Kuruluş tamamlanmadı.  " + 
           									"Kuruluşu daha sonra yeniden başlatabilir ya da "+
           									"Program'ı, Program'ı aldığınız üçüncü şahısa "+
           									"(Acme ya da yetkili satıcısı) iade edebilir ve geri ödeme talep edebilirsiniz. "},
         { "declinedMsgB", "Lisans sözleşmesini gerçekten reddetmek istiyor musunuz?" },
		 // keys for the command-line version
		 { "clilangmsg", "Yazılım Lisans Sözleşmesi\n"},
		 { "clilang2msg", "Lütfen tercih ettiğiniz dilin numarasını girin.\n" },
		 { "English", "1. Çekçe \n"	},
		 { "clilangname", "2. Türkçe\n"	},
		 { "climsg1", "Yazılım Lisans Sözleşmesi"},
		 { "climsg2", "Lisans sözleşmesini ekranınızda görüntülemek için Enter tuşuna basın. "+
										"Lütfen Program'ı kurmadan önce sözleşmeyi dikkatle okuyun. "+
                       					"Sözleşmeyi okuduktan sonra, size bu sözleşmeyi kabul etme ya da reddetme seçeneği "+
                    					"sunulacaktır. Sözleşmeyi reddetmeyi seçerseniz, kuruluş tamamlanmayacak ve "+
                       					"Program'ı kullanamayacaksınız. \n" },
		 { "clicontmsg", "Lisans sözleşmesini görüntülemeye devam etmek için Enter tuşuna "+
													"basın ya da sözleşmeyi kabul etmek için 1, reddetmek için 2 ya da önceki"+
													" ekrana dönmek için 99 girin.\n" },
		 { "clicfmmsg", "Lisans sözleşmesini reddetmeyi seçtiniz. "+
													"Programın kuruluşu sona erdirilecektir. "+
													"Lisans sözleşmesini reddetmek istediğinizden eminseniz, "+
													"doğrulamak için yeniden 2 girin. Tersi durumda, "+
													"lisans sözleşmesini kabul etmek için 1 ya da sözleşmeyi "+
													"okumaya devam etmek için Enter tuşuna basın. \n" },
		 { "cliaccmsg", "Lisans sözleşmesini görüntülemeyi tamamladınız. "+
													"Sözleşmeyi kabul etmek için 1 ya da reddetmek için "+
													"2 girin. Sözleşmeyi reddetmeyi "+
													"seçerseniz, kuruluş tamamlanmayacak ve Program'ı kullanamayacaksınız.\n" },
		 {"assumedFontWidth",    "10"}, 
		 {"assumedFontHeight",   "16"}, 
    	 { "iswi_heading_key", "Lütfen aşağıdaki lisans sözleşmesini dikkatle okuyun."},
    	 { "iswi_accept_key", "Lisans sözleşmesinin koşullarını kabul ediyorum"}, 
    	 { "iswi_decline_key", "Lisans sözleşmesinin koşullarını kabul etmiyorum"}
   };
	/**
	 * Not in contents, so lookups never see it.
	 */
	private final static String copyright_notice = "Licensed Materials - Property of Acme "
		+ "(c) Copyright Acme Ltd. YEAR     All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
		+ "by GSA ADP Schedule Contract with Acme Ltd.";
	/**
	 * Returns the shared static array as is, with no copy.
	 */
	public Object[][] getContents() { return contents; }
}
