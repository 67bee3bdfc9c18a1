/*
 * Supplies Czech text and a few numeric settings for a software license agreement screen and its
 * command-line prompts, as a ListResourceBundle whose values are fetched by key. Every value is a
 * String, including font sizes and font metrics such as "10" and "16", so a caller reading them as
 * numbers has to parse them. The superclass builds its key lookup from getContents the first time
 * a key is requested, and any key not defined here is looked up in the parent bundle.
 */
package com.ibm.lex.lap.res;

import java.util.ListResourceBundle;

/**
 * The _cs suffix is the ResourceBundle naming convention that lets ResourceBundle.getBundle choose
 * this class when the requested locale's language is Czech.
 */
public class LapResource_cs extends ListResourceBundle {
    /**
     * Returns the static array itself rather than a copy, so every caller and the superclass's
     * lookup see the same rows.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a two-element key/value pair, and ListResourceBundle throws NullPointerException
     * if either element is null. The 1, 2 and 99 in the command-line prompts are only wording
     * here.
     */
    static final Object[][] contents = {
            {"winfontSize", "10"},
            {"unixfontSize", "12"},
            {"title", "Licenční smlouva na software"},
            {"heading", "Před pou\u009eitím programu si prosím pečlivě přečtěte doprovodnou licenční smlouvu. Vyberete-li ní\u009ee volbu \"Přijmout\" nebo začnete-li program pou\u009eívat, přijímáte podmínky této smlouvy. Vyberete-li volbu \"Odmítnout\", instalace nebude dokončena a vy nebudete moci program pou\u009eívat. "},
            {"accept", "Přijmout"},
            {"decline", "Odmítnout"},
            {"print", "Tisk"},
            {"yes", "Ano"},
            {"no", "Ne"},
            {"language.toggle", "Čeština"},
            {"declinedMsgA", "Odmítli jste licenční smlouvu. Instalace nebyla dokončena. Instalaci můžete znovu spustit později nebo můžete program vrátit dodavateli (společnosti IBM nebo jejímu prodejci), od kterého jste jej získali, a požadovat vrácení peněz."},
            {"declinedMsgB", "Opravdu chcete odmítnout licenční smlouvu?"},
            {"clilangmsg", "Licenční smlouva na software\n"},
            {"clilang2msg", "Zadejte prosím číslo odpovídající po\u009eadované jazykové verzi.\n"},
            {"climsg1", "Licenční smlouva na software"},
            {"climsg2", "Stiskněte klávesu Enter a na obrazovce se zobrazí licenční smlouva. Před instalací programu si prosím licenční smlouvu pečlivě přečtěte. Po jejím přečtení budete mít mo\u009enost smlouvu přijmout nebo odmítnout. Odmítnete-li licenční smlouvu, instalace nebude dokončena a vy nebudete moci program pou\u009eívat.\n"},
            {"clicontmsg", "Stiskem klávesy Enter pokračujte v prohlí\u009eení licenční smlouvy. Přijímáte-li licenční smlouvu, zadejte 1, odmítáte-li ji, zadejte 2, nebo zadejte 99 pro návrat na předchozí obrazovku.\n"},
            {"clicfmmsg", "Odmítli jste licenční smlouvu. Instalace programu bude ukončena. Jste-li si jisti, \u009ee chcete licenční smlouvu odmítnout, zadejte pro potvrzení znovu číslo 2. Jinak zadejte 1 pro přijmutí licenční smlouvy nebo stiskněte klávesu Enter a pokračujte ve čtení smlouvy.\n"},
            {"cliaccmsg", "Dokončili jste prohlí\u009eení licenční smlouvy. Zadejte 1 pro přijmutí smlouvy nebo 2 pro její odmítnutí. Odmítnete-li licenční smlouvu, instalace nebude dokončena a vy nebudete moci program pou\u009eívat.\n"},

            {"assumedFontWidth", "10"},
            {"assumedFontHeight", "16"},
            {"iswi_heading_key", "Pozorně si prosím přečtěte následující licenční smlouvu."},
            {"iswi_accept_key", "Přijímám podmínky licenční smlouvy"},
            {"iswi_decline_key", "Nepřijímám podmínky licenční smlouvy"},

            {"English", "1. Če\u009atina\n"},
            {"clilangname", "2. Če\u009atina\n"},
    };
    
    /**
     * This notice is not part of contents, so getString and getObject can never return it.
     */
    private static final String           copyright_notice                =
        "Licensed Materials - Property of IBM " +
        "(c) Copyright IBM Corp. YEAR     All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with IBM Corp.";
    
}
