/*
 * Supplies the default English texts for the message keys of the common wizard panels and product
 * actions, as a ListResourceBundle found by its fully qualified class name. The keys include those
 * the actions above pass, such as Install_TMR_Server, MESSAGE_command_complete and
 * ERROR_command_failed. The base class reads the key and text pairs from getContents when it first
 * needs a key. Looking up a key that is absent from every bundle in the chain throws
 * MissingResourceException.
 */
package com.syrerio.cmismp.wizard.panels;

import java.util.ListResourceBundle;

/**
 * Java locale-specific strings of the common panels and actions
 */
public class CommonNLSResources extends ListResourceBundle
{
    /**
     * Each row is a key followed by its text. Neither may be null, since the base class rejects
     * null entries, and a repeated key would keep only its last text. Locale variants are separate
     * classes named with a locale suffix after this name, and any key they lack falls back to
     * these rows.
     */
    private static final Object[][] contents =
    {
        { "Error_Exec_Exception", "Error exec exception" },
        { "Create_Str", "Create str" },
        { "ERROR_command_failed", "Error command failed" },
        { "Rim_already_exists", "Rim already exists" },
        { "MESSAGE_command_complete", "Message command complete" },
        { "Install_Str", "Install str" },
        { "LOCATOR_Title", "Locator title" },
        { "FEATURES_Tivoli_DSWIN", "Features dswin" },
        { "Product_not_installed", "Product not installed" },
        { "None_RIM_working", "None RIM working" },
        { "ERROR_cli_execute_fail", "Error cli execute fail" },
        { "Gateway_already_exists", "Gateway already exists" },
        { "Managed_node_is_already_installed", "Managed node is already installed" },
        { "Connection_test_failed", "Connection test failed" },
        { "Image_path", "Image path" },
        { "BROWSE", "Browse" },
        { "WININFO_BrowserTitle", "Wininfo browser title" },
        { "DESTINATION_DIRECTORY", "Destination directory" },
        { "VALIDATOR_Field_Incorrect", "Validator field incorrect" },
        { "VALIDATOR_Error_Title", "Validator error title" },
        { "VALIDATOR_Warning_Title", "Validator warning title" },
        { "VALIDATOR_Info_Title", "Validator info title" },
        { "VALIDATOR_Yes", "Validator yes" },
        { "VALIDATOR_Stop_Message", "Validator stop message" },
        { "VALIDATOR_Install_Title", "Validator install title" },
        { "VALIDATOR_Cancel_Message", "Validator cancel message" },
        { "CANCEL", "Cancel" },
        { "VALIDATOR_Cancel_Message_Images", "Validator cancel message images" },
        { "LOCATOR_Instruction_error_1", "Locator instruction error 1" },
        { "LOCATOR_Instruction_1", "Locator instruction 1" },
        { "LOCATOR_Instruction_6", "Locator instruction 6" },
        { "LOCATOR_Instruction_3", "Locator instruction 3" },
        { "LOCATOR_Instruction_5", "Locator instruction 5" },
        { "SUMMARY_InstallHeader", "Summary install header" },
        { "SUMMARY_NoInstallHeader", "Summary no install header" },
        { "HOST_NAME", "HOST NAME" },
        { "ERROR_SilentFailed", "Error silent failed" },
        { "MESSAGE_ResultsOutputFile", "Message results output file" },
        { "MESSAGE_Cancelled", "Message cancelled" },
        { "MESSAGE_Failed", "Message failed" },
        { "LABEL_FailedItem", "Label failed item" },
        { "LABEL_FailedItemReason", "Label failed item reason" },
        { "MESSAGE_RestartRequired", "Message restart required" },
        { "MESSAGE_PerformSuccessful", "Message perform successful" },
        { "MESSAGE_SuccessfulItemsBeforeCanceled", "Message successful items before canceled" },
        { "MESSAGE_SuccessfulItems", "Message successful items" },
        { "MESSAGE_NothingDone", "Message nothing done" },
        { "MESSAGE_Succeeded", "Message succeeded" },
        { "MESSAGE_ErrorUninstalled", "Message error uninstalled" },
        { "MESSAGE_Uninstalled", "Message uninstalled" },
        { "DIR_NOT_REMOVED", "DIR NOT removed" },
        { "REMOVE_DIR_MAN", "Remove DIR MAN" },
        { "ERROR_NoConsoleSupport", "Error no console support" },
        { "ERROR_NoComponentToInstall", "Error no component to install" },
        { "MESSAGE_InvalidDirectory", "Message invalid directory" },
        { "Install_TMR_Server", "Install TMR server" }
    };

    /**
     * This returns the array itself. ListResourceBundle copies it once into its own lookup table
     * when the first key is requested.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
