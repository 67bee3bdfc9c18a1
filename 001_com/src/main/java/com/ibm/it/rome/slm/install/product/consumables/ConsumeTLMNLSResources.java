/*
 * Acts as a resource bundle whose own content is a single placeholder entry, and as a shared
 * holder of string constants. The constants are bundle base names, step-description keys, the
 * option keys that the Consume classes write and read, and error keys. The two static helpers look
 * up a message and return the key itself when the bundle or the entry cannot be loaded.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class ConsumeTLMNLSResources extends ListResourceBundle {
    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    
    /**
     * Base names for ResourceBundle.getBundle; STR is the bundle that the sibling consumable
     * constructors load into iBundle.
     */
    public static final String MSG ="com.ibm.it.rome.slm.install.resources.InstallMessageEWI";
    public static final String STR ="com.ibm.it.rome.slm.install.resources.InstallMessage";

    public static final String Step_Tag_Resolve_Admin = "step_tagResolverAdmin";
    public static final String Step_Tag_Resolve_Runtime = "step_tagResolverRuntime";
    public static final String Step_Tag_Retrieve = "step_tagRetrieving";
    public static final String Perform_Native2Ascii = "step_native2ascii";
    public static final String Step_KeystoreGen = "step_tagKeystoreGen";
    
    public static final String Step_initEncryption = "step_initEncrypt";
    public static final String Step_convertPwds = "step_convertPwds";
    public static final String Step_migrateConf = "step_migrateConf";
    public static final String Step_copyFile = "step_copyFile";
    public static final String Step_restoreConf = "step_restoreConf";
    public static final String Step_UpdateProdXml = "step_UpdateProdXml";
    public static final String Step_Set_Property = "step_setProperty";
    public static final String Step_Create_File = "step_createFile";
    public static final String Step_Copy_Properties = "step_copyProperties";
    
    /**
     * These values must equal the literal option keys the consumables store, as "file.name" does
     * in ConsumeSetProperty; changing one here desynchronizes the writer from the reader.
     */
    public static final String fileName = "file.name";
    public static final String outputFile = "output.file";
    public static final String neededTag = "neededTag";
    public static final String searchKeyword = "searchKeyword";
    public static final String component = "component";
    public static final String confPath = "confPath";
    public static final String adminConfPath = "adminConfPath";
    public static final String runtimeConfPath = "runtimeConfPath";
    public static final String adminMasterTagPath = "adminMasterTagPath";
    public static final String runtimeMasterTagPath = "runtimeMasterTagPath";
    public static final String defaultValue = "defaultValue";
    public static final String sourceFile = "sourceFile";
    public static final String targetFile = "targetFile";
    public static final String fromFilesList = "fromFilesList";
    public static final String toFilesList = "toFilesList";
    public static final String key = "key";
    public static final String value = "value";
    public static final String installationDirectory = "installationDirectory";
    public static final String newProductVersion = "newProductVersion";
    public static final String onFailSummaryMessage = "onFailSummaryMessage";
    public static final String integrationEnabled = "integrationEnabled";

    public static final String Error_Unexpected_Exception = "unexpectedException";
    public static final String Error_File_Not_Found = "fileNotFound";
    public static final String Error_Unloading_Files = "errorUnloadingFiles";
    public static final String Error_Unexpected_Output = "errorUnexpectedOutput";
    
    public static final String Dummy = "Dummy";

    /**
     * Holds only the Dummy-to-Dummy pair, so a lookup of any other key in this bundle itself
     * throws MissingResourceException.
     */
    private static final Object[][] contents = { 
        { Dummy, Dummy }, 
     };

     public Object[][] getContents() {
        return contents;
    }

    /**
     * Looks the key up in the STR bundle and falls back to the key itself; for example,
     * "step_setProperty" yields the localized text, or "step_setProperty" when no entry exists.
     */
    public static String getSTRString (String key) {
        String result = "";
        try {
            result = getBundleString(STR, key);
        }
        catch (Exception ex) {
            result = key;
        }
        return result;
    }

    /**
     * Any Exception raised by loading the bundle or reading the entry, such as a missing bundle,
     * missing key or non-string value, makes the key itself the result; a null key is therefore
     * returned as null.
     */
    public static String getBundleString (String bundleClassName, String key) {
         String result;
         try {
             java.util.ResourceBundle bundle = ResourceBundle.getBundle(bundleClassName);
             result = bundle.getString (key);
         }
         catch (Exception ex) {
             result = key;
         }
         return result;
        }
}
