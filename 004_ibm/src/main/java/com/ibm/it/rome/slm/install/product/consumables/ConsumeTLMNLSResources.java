package com.ibm.it.rome.slm.install.product.consumables;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 *
 * Defines the text labels for the consumable resources used for
 * GUI messages, tags and steps
 */

public class ConsumeTLMNLSResources extends ListResourceBundle
{
  public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

   /**
    * Names of the Messages Bundles
    *
    * @see java.util.ResourceBundle
    */
  public final static String MSG = "InstallMessageEWI";
  /**
   * STR names the bundle used by getSTRString and ConsumeUpdateProdXml; MSG is not referenced in
   * these files.
   */
  public final static String STR = "InstallMessage";

   /**
    * Constants for the text used by the Steps
    *
    */
   public final static String Step_Tag_Resolve_Admin = "step_tagResolverAdmin";
   /**
    * These values must match the step keys the consumables pass to getString, for example
    * "step_restoreConf".
    */
   public final static String Step_Tag_Resolve_Runtime = "step_tagResolverRuntime";
   public final static String Step_Tag_Retrieve = "step_tagRetrieving";
   public final static String Perform_Native2Ascii = "step_native2ascii";
   public final static String Step_KeystoreGen = "step_tagKeystoreGen" ;
   public final static String Step_initEncryption = "step_initEncrypt";
   public final static String Step_convertPwds = "step_convertPwds";
   public final static String Step_migrateConf = "step_migrateConf";
   public final static String Step_copyFile = "step_copyFile";
   public final static String Step_restoreConf = "step_restoreConf";
   public final static String Step_UpdateProdXml = "step_UpdateProdXml";

   public final static String Step_Set_Property = "step_setProperty";
   public final static String Step_Create_File = "step_createFile";
   public final static String Step_Copy_Properties = "step_copyProperties";
   public final static String Step_Conf_File_Update = "step_confFileUpdate";
   /**
    * Constants for the Parameter Names
    *
    */
   public final static String fileName = "file.name";
   public final static String outputFile = "output.file";
   public final static String neededTag = "neededTag";

   public final static String searchKeyword = "searchKeyword";
   public final static String component = "component";

   public final static String confPath = "confPath";
   public final static String adminConfPath = "adminConfPath";
   public final static String runtimeConfPath = "runtimeConfPath";
   public final static String adminMasterTagPath = "adminMasterTagPath";
   public final static String runtimeMasterTagPath = "runtimeMasterTagPath";
   public final static String defaultValue = "defaultValue";
   public final static String sourceFile = "sourceFile";
   public final static String targetFile = "targetFile";

   public final static String fromFilesList = "fromFilesList";
   public final static String toFilesList = "toFilesList";

   public final static String key = "key";
   public final static String value = "value";

   public final static String xmlFileLocation = "xmlFileLocation";
   public final static String confFileName = "confFileName";

   public final static String installationDirectory = "installationDirectory";
   public final static String newProductVersion = "newProductVersion";
   public final static String onFailSummaryMessage = "onFailSummaryMessage";
   public final static String integrationEnabled = "integrationEnabled";

   /**
    * Constants for the Error Message keys
    *
    */
   public final static String Error_Unexpected_Exception = "unexpectedException";
   public final static String Error_File_Not_Found = "fileNotFound";
   public final static String Error_Unloading_Files = "errorUnloadingFiles";
   public final static String Error_Unexpected_Output = "errorUnexpectedOutput";

   public final static String Dummy = "Dummy";

   /**
    * Returns contents of this ResourceBundle
    */
   @Override
   public Object[][] getContents()
   {
      // The bundle itself holds only the Dummy entry; real text comes from the bundles named by
      // MSG and STR.
      return contents;
   }

   /**
    * Get a String from the InstallMessage bundle
    *
    * @param stringKey the key that identifies the string
    * @return the string identified by the given key
    */
   public static String getSTRString(String stringKey)
   {
     // getBundleString already catches every exception, so this catch is never reached; either way
     // the key itself is returned.
     String res = "";
     try {
       res = getBundleString(ConsumeTLMNLSResources.STR, stringKey);
     } catch ( Exception ex) {
       res = stringKey;
     }
     return res;
   }

   /**
    * Get a String from the specified bundle
    *
    * @param bundleName A Bundle name
    * @param stringKey the key that identifies the string
    * @return the string identified by the given key into the specified bundle
    */
   public static String getBundleString(String bundleName, String stringKey)
   {
     // Any lookup failure, such as a missing bundle or key, returns stringKey unchanged, so
     // callers never get null or an exception. The bundle is requested again on every call.
     String rs ;
     try {
       ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
       rs = bundle.getString(stringKey);
     } catch(Exception ex) {
       rs = stringKey;
     }
     return rs;
   }

   /**
    * Holds messages to put in package resources file.
    */
   static final private Object[][] contents =
   {
      { Dummy,Dummy }
   };
}
