/*
 * Supplies a resource bundle that maps product and title keys to English display names. The bundle
 * machinery calls getContents and reads the shared CONTENTS table of key and text pairs.
 * ProductRegistry uses such a bundle as its name catalog: getProductName and getProductsName look
 * up each product ID with getString, and return the ID itself when the lookup throws. Each key
 * constant's text equals its own field name, so code can use either the constant or the literal
 * ID.
 */
package com.syrerio.cmismp.util;

import java.util.ListResourceBundle;

/**
 * Resource bundle containing human-readable strings matching the environment's
 * products.
 */
public class ProductName extends ListResourceBundle {
    
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    
    /* Titles for supported CM versions */
    public static final String CM422_TITLE = "CM422_TITLE";
    /**
     * Keys only; each value is the lookup string for a row in CONTENTS, and a key with no row
     * makes getString throw MissingResourceException.
     */
    public static final String CM422 = "CM422";
    public static final String CM421_TITLE = "CM421_TITLE";
    public static final String CM42 = "CM42";
    public static final String CM421 = "CM421";
    public static final String CM_TITLE = "CM_TITLE";
    public static final String NAT_LANG_SUP = "NAT_LANG_SUP";
    public static final String TIVOLI_VARS = "TIVOLI_VARS";
    public static final String UPGR = "UPGR";
    public static final String Tivoli_DSWIN = "Tivoli_DSWIN";
    public static final String FEATURES_Tivoli_DSWIN = "FEATURES_Tivoli_DSWIN";
    public static final String FEATURES_Tivoli_JAVA = "FEATURES_Tivoli_JAVA";
    public static final String FEATURES_Tivoli_JAVA1 = "FEATURES_Tivoli_JAVA1";
    public static final String FEATURES_Tivoli_JAVA2 = "FEATURES_Tivoli_JAVA2";
    public static final String FEATURES_Tivoli_JAVA3 = "FEATURES_Tivoli_JAVA3";
    public static final String FEATURES_Tivoli_JAVA4 = "FEATURES_Tivoli_JAVA4";
    public static final String FEATURES_Tivoli_MD2 = "FEATURES_Tivoli_MD2";
    public static final String FEATURES_Tivoli_MD2_Fix = "FEATURES_Tivoli_MD2_Fix";
    public static final String FEATURES_Tivoli_APM = "FEATURES_Tivoli_APM";
    public static final String FEATURES_Tivoli_CCM = "FEATURES_Tivoli_CCM";
    public static final String FEATURES_Tivoli_INV = "FEATURES_Tivoli_INV";
    public static final String FEATURES_Tivoli_SPE = "FEATURES_Tivoli_SPE";

    

    /**
     * These short IDs are the names a ProductInfo can carry; for example a product named "SWD" is
     * shown as "Software Distribution" once this bundle is set as the registry catalog, while an
     * unknown name such as "XYZ" falls back to "XYZ".
     */
    public static final String TMA = "TMA";
    public static final String TMF = "TMF";
    public static final String CCM = "CCM";
    public static final String INV = "INV";
    public static final String TRM = "TRM";
    public static final String APM = "APM";
    public static final String SWD = "SWD";
    public static final String WEBUI = "WEBUI";
    public static final String QRY = "QRY";
    public static final String CM4OS = "CM4OS";
    
    /**
     * Another group of package keys, resolved through the same lookup as the IDs above.
     */
    public static final String SPB_PRODUCT_TMA = "SPB_PRODUCT_TMA";
    public static final String SPB_PRODUCT_TWG = "SPB_PRODUCT_TWG";
    public static final String SPB_PRODUCT_TWG_SRV = "SPB_PRODUCT_TWG_SRV";
    public static final String SPB_PRODUCT_TWG_DB = "SPB_PRODUCT_TWG_DB";
    public static final String SPB_PRODUCT_WEBUI = "SPB_PRODUCT_WEBUI";
    
    public static final String SPB_INV_PLUGIN = "SPB_INV_PLUGIN";
    public static final String SPB_SWD_PLUGIN = "SPB_SWD_PLUGIN";
    
    /**
     * ResourceBundle calls this to build its lookup table, so every key that getString or
     * getObject should find must appear in CONTENTS.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }
    
    /**
     * Each row is a pair of key and text, and every text is a String so getString can return it
     * without a ClassCastException. Texts are returned exactly as written, including the leading
     * space in the language-support and upgrade entries and the trailing ". " in the desktop
     * entry. Some rows share the same text under different keys, such as the two endpoint rows
     * that differ only in letter case.
     */
    private static final Object[][] CONTENTS = {    
        
        {ProductName.CM422_TITLE, "IBM Tivoli Configuration Manager, Version 4.2.2"},
        {ProductName.CM422, "Configuration Manager 4.2.2"},
        {ProductName.CM421_TITLE, "IBM Tivoli Configuration Manager, Version 4.2.1"},
        {ProductName.CM42, "IBM Tivoli Configuration Manager, Version 4.2"},
        {ProductName.CM421, "Configuration Manager 4.2.1"},
        {ProductName.CM_TITLE, "IBM Tivoli Configuration Manager"},
        {ProductName.NAT_LANG_SUP, " National Language Support"},
        {ProductName.TIVOLI_VARS, "Tivoli variables"},
        {ProductName.UPGR, " Upgrade"},
        {ProductName.Tivoli_DSWIN, "Tivoli Desktop. "},
        {ProductName.FEATURES_Tivoli_DSWIN, "Tivoli Desktop for Windows"},
        {ProductName.FEATURES_Tivoli_JAVA, "Tivoli Java Components"},
        {ProductName.FEATURES_Tivoli_JAVA1, "Java Runtime Environment"},
        {ProductName.FEATURES_Tivoli_JAVA2, "JavaHelp"},
        {ProductName.FEATURES_Tivoli_JAVA3, "Java Client Framework"},
        {ProductName.FEATURES_Tivoli_JAVA4, "Java RIM"},
        {ProductName.FEATURES_Tivoli_MD2, "Distribution Status Console"},
        {ProductName.FEATURES_Tivoli_MD2_Fix, "Distribution Status Console Patch"},
        {ProductName.FEATURES_Tivoli_APM, "Activity Planner GUI"},
        {ProductName.FEATURES_Tivoli_CCM, "Change Manager GUI"},
        {ProductName.FEATURES_Tivoli_INV, "Inventory GUI"},
        {ProductName.FEATURES_Tivoli_SPE, "Software Package Editor"},
		
        {ProductName.TMA, "Tivoli Endpoint"},
        {ProductName.TMF, "Tivoli Management Framework"},
        {ProductName.CCM, "Change Manager"},
        {ProductName.INV, "Inventory"},
        {ProductName.TRM, "Resource Manager"},
        {ProductName.APM, "Activity Planner"},
        {ProductName.SWD, "Software Distribution"},
        {ProductName.WEBUI, "Web Support"},
        {ProductName.QRY, "Enterprise Directory"},
        {ProductName.CM4OS, "Pristine Manager"},
        {ProductName.SPB_PRODUCT_TMA, "Tivoli endpoint"},
        {ProductName.SPB_PRODUCT_TWG, "Web Gateway"},
        {ProductName.SPB_PRODUCT_TWG_SRV, "Web Gateway server"},
        {ProductName.SPB_PRODUCT_TWG_DB, "Web Gateway database"},
        {ProductName.SPB_PRODUCT_WEBUI, "Web Infrastructure"},
        {ProductName.SPB_INV_PLUGIN, "Inventory plugin for Web Infrastructure"},
        {ProductName.SPB_SWD_PLUGIN, "Software Distribution plugin for Web Infrastructure"}
    };

}
