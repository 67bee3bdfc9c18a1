/*
 * Holds the string keys the installer steps use: step-description keys, option names for product
 * items, error keys and two bundle names. The bundle's own table has a single placeholder pair, so
 * real text comes from external bundles through getBundleString. That method loads the named
 * bundle with ResourceBundle.getBundle and returns the key itself whenever the bundle or the key
 * cannot be found. getSTRString is the same lookup fixed to the STR bundle.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class ConsumeTLMNLSResources extends ListResourceBundle
{

	public static final String CR =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";
	/**
	 * Bundle name the install log passes to LocalizedStringResolver when it turns message keys
	 * into text.
	 */
	public final static String MSG =
		"com.installshield.wizardx.i18n.InstallMessageEWI";
	/**
	 * Bundle searched by getSTRString; ConsumeUpdateProdXml also loads this same name directly.
	 */
	public final static String STR =
		"com.installshield.wizardx.i18n.InstallMessage";
	/**
	 * Keys for step descriptions; for example, ConsumeUpdateProdXml resolves Step_UpdateProdXml to
	 * fill its description option.
	 */
	public final static String Step_Tag_Resolve_Admin =
		"step_tagResolverAdmin";
	public final static String Step_Tag_Resolve_Runtime =
		"step_tagResolverRuntime";
	public final static String Step_Tag_Retrieve = "step_tagRetrieving";
	public final static String Perform_Native2Ascii = "step_native2ascii";
	public final static String Step_KeystoreGen = "step_tagKeystoreGen";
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
	 * Option names. Several of them, such as installationDirectory, serve both as the options key
	 * and as the label key looked up in getPreviewDetails.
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
	public final static String installationDirectory =
		"installationDirectory";
	public final static String newProductVersion = "newProductVersion";
	public final static String onFailSummaryMessage =
		"onFailSummaryMessage";
	public final static String integrationEnabled = "integrationEnabled";

	public final static String Error_Unexpected_Exception =
		"unexpectedException";
	public final static String Error_File_Not_Found = "fileNotFound";
	public final static String Error_Unloading_Files = "errorUnloadingFiles";
	public final static String Error_Unexpected_Output =
		"errorUnexpectedOutput";

	/**
	 * Matches the one placeholder pair in contents.
	 */
	public final static String Dummy = "Dummy";

	/**
	 * Returns the static contents array itself, whose only pair maps Dummy to Dummy.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

	// Getting the property value from the STR message bundle
	public static String getSTRString(String key)
	{
		String message = key;
		try
		{
			message = getBundleString(STR, key);
		}
		catch (Exception ex)
		{
			// do nothing
		}
		return message;
	}

	public static String getBundleString(
		String resourceBundleName,
		String key)
	{
		// Starts from the key so that any failure below returns the key unchanged; for example, a
		// missing key noSuchKey comes back as noSuchKey.
		String message = key;
		try
		{
			// Uses the default locale. getBundle throws MissingResourceException when no bundle of
			// this name exists, and the catch absorbs it.
			ResourceBundle iBundle =
				ResourceBundle.getBundle(resourceBundleName);
			// getString throws MissingResourceException for an absent key and NullPointerException
			// for a null key; both are caught, so message stays as the key.
			message = iBundle.getString(key);
		}
		catch (Exception ex)
		{
			// do nothing
		}
		return message;
	}

	// Notice how easy it is to dynamically add new String's/resources here.
	private static final Object[][] contents =
		{
			{ "Dummy", "Dummy" }, };
}
