/*
 * Supplies the English display text and keyboard mnemonics for the installer engine's step list,
 * image locator, step info dialog, security-key prompt, step states and numbered log messages, as
 * a ListResourceBundle. Each public String constant is a lookup key, and its value matches its own
 * field name except for two keys noted below. The private CONTENTS table pairs each key with
 * either a String or, for mnemonic keys, an Integer key code. Callers pass a constant to getString
 * or getObject, and ResourceBundle reaches the table through getContents. Several texts hold
 * MessageFormat placeholders or doubled apostrophes, so they read correctly only after formatting.
 */
package com.syrerio.cmismp.consumer.engine;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

/**
 * The class name has no locale suffix, so when ResourceBundle.getBundle loads it under this base
 * name it serves as the fallback bundle for any locale that has no more specific class or
 * properties file.
 */
public class ConsumerNLSResources extends ListResourceBundle {


  /**
   * ResourceBundle calls this the first time it needs the key map. Every call returns the same
   * static CONTENTS array, so all instances share one table. A null key or value in that table
   * makes the map build throw NullPointerException.
   */
  public Object[][] getContents() {
      return CONTENTS;
  }


  // keys for EngineDialog
  public static final String Consumer_Header_Number =    "Consumer_Header_Number";
  /**
   * These keys and the one just above are the step table's column headings, listed in CONTENTS in
   * the order number, status, description, target.
   */
  public static final String Consumer_Header_Status =    "Consumer_Header_Status";
  public static final String Consumer_Header_Descr =     "Consumer_Header_Descr";
  public static final String Consumer_Header_Target =    "Consumer_Header_Target";

  /**
   * Each of these four button labels has a matching mn key below that holds a key code, and a
   * Tooltip key that holds the hover text.
   */
  public static final String Consumer_RunNext =          "Consumer_RunNext"; // button
  public static final String Consumer_RunAll =           "Consumer_RunAll";  // button
  public static final String Consumer_Stop =             "Consumer_Stop";    // button
  public static final String Consumer_SearchButton =     "Consumer_SearchButton";    // button

  /**
   * The text is three instruction lines, each ending in a newline. It quotes the button names with
   * doubled apostrophes, which MessageFormat reduces to single quotes. Read through plain
   * getString, the apostrophes stay doubled.
   */
  public static final String Consumer_Desc1 =            "Consumer_Desc1";
  public static final String Consumer_TotalProgress =    "Consumer_TotalProgress";
  public static final String Consumer_EngineStatus =     "Consumer_EngineStatus";
  public static final String Consumer_StopOnError =      "Consumer_StopOnError";
  public static final String Consumer_Search =           "Consumer_Search";
  public static final String Consumer_Details =          "Consumer_Details";

  /**
   * These counter labels each end in a colon and a space, so a count can follow directly. For
   * example, "Ready: " followed by 3 reads "Ready: 3". The state names without a colon are the
   * Item_State keys further down.
   */
  public static final String Consumer_Ready =            "Consumer_Ready";
  public static final String Consumer_Success =          "Consumer_Success";
  public static final String Consumer_Warning =          "Consumer_Warning";
  public static final String Consumer_Error =            "Consumer_Error";
  public static final String Consumer_Held =             "Consumer_Held";
  public static final String Consumer_Total =            "Consumer_Total";
  /**
   * The tooltip texts are full phrases. The Search tooltip describes finding the next list item
   * whose status matches the selected value.
   */
  public static final String Consumer_Tooltip_RunNext =  "Consumer_Tooltip_RunNext";
  public static final String Consumer_Tooltip_RunAll =   "Consumer_Tooltip_RunAll";
  public static final String Consumer_Tooltip_Stop =     "Consumer_Tooltip_Stop";
  public static final String Consumer_Tooltip_Search =     "Consumer_Tooltip_Search";

  /**
   * Mnemonic keys map to Integer objects that hold KeyEvent virtual key codes, not text. They must
   * be read with getObject, because getString casts the value to String and throws
   * ClassCastException. Run Next uses VK_R, Run All VK_A, Stop VK_S and Search VK_E.
   */
  public static final String Consumer_mnRunNext =        "Consumer_mnRunNext"; // button
  public static final String Consumer_mnRunAll =         "Consumer_mnRunAll";  // button
  public static final String Consumer_mnStop =           "Consumer_mnStop";    // button
  public static final String Consumer_mnSearch =           "Consumer_mnSearch";    // button

  /**
   * This is the label of the menu entry that changes a step's status, with the text "Set Status".
   */
  public static final String Consumer_Set_Status_Menu =  "Consumer_Set_Status_Menu";

   // Keys for AItemPickerDialog
  public static final String Locator_intro =              "Locator_intro";
  /**
   * Each intro line ends in a newline, so intro through intro4 can be joined into one paragraph
   * with one option per line. Lines one to four quote the option labels defined just below, using
   * doubled apostrophes.
   */
  public static final String Locator_intro1 =             "Locator_intro1";
  public static final String Locator_intro2 =             "Locator_intro2";
  public static final String Locator_intro3 =             "Locator_intro3";
  public static final String Locator_intro4 =             "Locator_intro4";
  /**
   * These four option labels must match the quoted names in the intro lines. For example, intro1
   * quotes "Query when needed", which is the text of Locator_cdrom, and intro4 quotes "Do
   * nothing", the text of Locator_noops.
   */
  public static final String Locator_noops =              "Locator_noops";
  public static final String Locator_cdrom =              "Locator_cdrom";
  public static final String Locator_local =              "Locator_local";
  public static final String Locator_remote =             "Locator_remote";
  /**
   * The directory prompt asks for the top folder of the copied images. The other three keys are
   * progress messages for registering, loading the node and index maps, and resetting image
   * locations.
   */
  public static final String Locator_directory =          "Locator_directory";
  public static final String Locator_running =            "Locator_running";
  public static final String Locator_loading_maps =       "Locator_loading_maps";
  public static final String Locator_resetting =          "Locator_resetting";

 // keys for InfoDialog
  public static final String InfoDialog_Apply =          "InfoDialog_Apply";
  /**
   * Apply, Cancel and OK each have an mn key holding a key code: VK_A, VK_C and VK_O. VK_A is also
   * the code used for Run All in the step list.
   */
  public static final String InfoDialog_Cancel =         "InfoDialog_Cancel";
  public static final String InfoDialog_OK =             "InfoDialog_OK";
  public static final String InfoDialog_mnApply =        "InfoDialog_mnApply";
  public static final String InfoDialog_mnCancel =       "InfoDialog_mnCancel";
  public static final String InfoDialog_mnOK =           "InfoDialog_mnOK";
  /**
   * These are the section and field labels of the step info dialog. Target reads "Target Node",
   * and Deps reads "Deps" as it stands.
   */
  public static final String InfoDialog_Description =    "InfoDialog_Description";
  public static final String InfoDialog_Target =         "InfoDialog_Target";
  public static final String InfoDialog_Status =         "InfoDialog_Status";
  public static final String InfoDialog_ChangeStatus =   "InfoDialog_ChangeStatus";
  public static final String InfoDialog_Properties =     "InfoDialog_Properties";
  public static final String InfoDialog_Deps =           "InfoDialog_Deps";
  public static final String InfoDialog_Output =         "InfoDialog_Output";

  /**
   * Inter1 carries the CMW3000E code and ends in a newline. Inter2 and Inter3 explain the two
   * choices whose button texts are Consumer_Start_Inter ("Diagnose failure") and
   * Consumer_Terminate ("Quit installation"), quoting them with doubled apostrophes.
   */
  public static final String Consumer_Inter1 =         "Consumer_Inter1";
  public static final String Consumer_Inter2 =         "Consumer_Inter2";
  public static final String Consumer_Inter3 =         "Consumer_Inter3";
  public static final String Consumer_Start_Inter =    "Consumer_Start_Inter";
  public static final String Consumer_Terminate =      "Consumer_Terminate";

  /**
   * The resume lines each end in a newline. resume2 quotes the text of Consumer_res and resume3
   * quotes the text of Consumer_continue, so any change to a button label must be made in the
   * matching line as well.
   */
  public static final String Consumer_resume =         "Consumer_resume";
  public static final String Consumer_resume2 =        "Consumer_resume2";
  public static final String Consumer_resume3 =        "Consumer_resume3";
  public static final String Consumer_res =            "Consumer_res";
  public static final String Consumer_continue =       "Consumer_continue";

  // Keys for manual password dialog
  public static final String Open_SecureKey_Title =   "Open_SecureKey_Title";
  /**
   * One asks for the key and Two asks for it again. Tre is shown when the two entries differ, and
   * Cancel tells the user a default will be used when entry is abandoned.
   */
  public static final String Open_SecureKey_One =     "Open_SecureKey_One";
  public static final String Open_SecureKey_Two =     "Open_SecureKey_Two";
  public static final String Open_SecureKey_Tre =     "Open_SecureKey_Tre";
  public static final String Open_SecureKey_Cancel =  "Open_SecureKey_Cancel";

  // Keys for item states
  public static final String Item_State_Ready =       "Item_State_Ready";
  /**
   * These nine keys are the step status words shown without a trailing colon: Ready, Running,
   * Success, Warning, Error, Held, Waiting, Stopping and Searching.
   */
  public static final String Item_State_Running =     "Item_State_Running";
  public static final String Item_State_Success =     "Item_State_Success";
  public static final String Item_State_Warning =     "Item_State_Warning";
  public static final String Item_State_Error =       "Item_State_Error";
  public static final String Item_State_Held =        "Item_State_Held";
  public static final String Item_State_Waiting =     "Item_State_Waiting";
  public static final String Item_State_Stopping =    "Item_State_Stopping";
  public static final String Item_State_Searching =   "Item_State_Searching";

  // Keys for Item_Is_
  public static final String Item_Is_Installing =     "Item_Is_Installing";
  /**
   * These fourteen keys give a verb for the activity a running step performs. Item_Is_Searching
   * and Item_State_Searching share the text "Searching" but are separate keys, so changing one
   * leaves the other as it is.
   */
  public static final String Item_Is_Upgrading =      "Item_Is_Upgrading";
  public static final String Item_Is_Patching =       "Item_Is_Patching";
  public static final String Item_Is_UnInstalling =   "Item_Is_UnInstalling";
  public static final String Item_Is_LocatingImages = "Item_Is_LocatingImages";
  public static final String Item_Is_Registering =    "Item_Is_Registering";
  public static final String Item_Is_Executing =      "Item_Is_Executing";
  public static final String Item_Is_Searching =      "Item_Is_Searching";
  public static final String Item_Is_Running =        "Item_Is_Running";
  public static final String Item_Is_Checking =       "Item_Is_Checking";
  public static final String Item_Is_Creating =       "Item_Is_Creating";
  public static final String Item_Is_Restarting =     "Item_Is_Restarting";
  public static final String Item_Is_Adding =         "Item_Is_Adding";
  public static final String Item_Is_Setting =        "Item_Is_Setting";

  // keys for exceptions
  public static final String Error_Engine_Exception =    "Error_Engine_Exception";
  /**
   * The message texts carry codes CMW3001E through CMW3009E. Codes 3007 and 3008 are not assigned
   * to these keys: 3008 belongs to Message_Locator_Stopped, and 3007 does not appear in the table.
   */
  public static final String Error_Item_Exception =      "Error_Item_Exception";
  public static final String Error_Generic_IO =          "Error_Generic_IO";
  /**
   * This text and Error_Generic_IO end in "Class name: " and "File name: ", so the class or file
   * name can be added directly after the message.
   */
  public static final String Error_Loading_Consumable =  "Error_Loading_Consumable";
  public static final String Error_Locking_Store =       "Error_Locking_Store";
  public static final String Error_Checking_Store =       "Error_Checking_Store";
  public static final String Error_Locator_Failure =     "Error_Locator_Failure";

  // keys for messages
  public static final String Message_Locator_Stopped =  "Message_Locator_Stopped";
  /**
   * The key string is "Error_Locator_NodeMap_IO", not the field name, so a lookup works only
   * through this constant or that exact string. Its message takes one argument, {0}, the name of
   * the file being processed.
   */
  public static final String Error_Locator_LoadMap_IO = "Error_Locator_NodeMap_IO";
  /**
   * This message and the one on the next line take the missing source node's name as {0}. This one
   * cites nodesmap.xml and the next cites indexmap.xml.
   */
  public static final String Message_Locator_NodeMap_NOSRC = "Message_Locator_NodeMap_NOSRC";
  public static final String Message_Locator_IndxMap_NOSRC = "Message_Locator_IndxMap_NOSRC";
  /**
   * The key string spells "No" with a capital N, unlike the field name, so a lookup must use the
   * constant. The {0} argument is the node that has no source node.
   */
  public static final String Message_Locator_no_SRC4NODE =   "Message_Locator_No_SRC4NODE";
  /**
   * Here {1} is the file and {0} is the node, so the arguments go node first. For example, the
   * arguments "n1" and "a.xml" format to "...for file a.xml on node n1 .".
   */
  public static final String Message_Locator_no_INDEX =      "Message_Locator_no_INDEX";

  // keys for silent messages
  public static final String Error_Silent_no_IMAGES =  "Error_Silent_no_IMAGES";
  public static final String Error_Silent_step_Error =  "Error_Silent_step_Error";
  public static final String Message_Silent_Done =  "Message_Silent_Done";
  public static final String Message_Silent_Reboot =  "Message_Silent_Reboot";

  // CMISolution internal messages
  public static final String Message_Secure_NoJCE =  "Message_Secure_NoJCE";
  /**
   * The security adapter messages use codes CMW3021 through CMW3024, and CONTENTS lists them from
   * highest to lowest. Exception is the only one with an E suffix; it states that no encoding will
   * be used.
   */
  public static final String Message_Secure_Exception =  "Message_Secure_Exception";
  public static final String Message_Secure_Basic =  "Message_Secure_Basic";
  public static final String Message_Secure_UserKey =  "Message_Secure_UserKey";

  // Keys for messages
    public static final String MESSAGE_NO_ROW_FOUND =  "MESSAGE_NO_ROW_FOUND";

  //
  // NLS Strings
  //
  private static final Object[][] CONTENTS = {
      // PAGE 1 Constants
      {Consumer_Header_Number,       "Step #"},
      {Consumer_Header_Status,       "Status"},
      {Consumer_Header_Descr,        "Description"},
      {Consumer_Header_Target,       "Target"},

      {Consumer_Desc1,               "Click ''Run next'' to run the next ready installation step.\n" +
                                     "Click ''Run all'' to run all the ready steps in the list.\n" +
                                     "For more information about a step, double-click it in the list.\n"},
      {Consumer_TotalProgress,       "Total Progress: "},

      {Consumer_EngineStatus,        "Status: "},
      {Consumer_StopOnError,         "Stop on error"},
      {Consumer_Search,              "Search by status: "},
      {Consumer_Details,             "Details"},

      {Consumer_Ready,               "Ready: "},  //$NON-NLS-1$
      {Consumer_Success,             "Success: "},  //$NON-NLS-1$
      {Consumer_Warning,             "Warning: "},  //$NON-NLS-1$
      {Consumer_Error,               "Error: "},  //$NON-NLS-1$
      {Consumer_Held,                "Held: "},   //$NON-NLS-1$
      {Consumer_Total,               "Total: "},   //$NON-NLS-1$

      {Consumer_RunNext,             "Run Next"},     //$NON-NLS-1$
      {Consumer_mnRunNext,           new Integer(KeyEvent.VK_R)},
      {Consumer_Tooltip_RunNext,     "Run the next operation in the list"},

      {Consumer_RunAll,              "Run All"},     //$NON-NLS-1$
      {Consumer_mnRunAll,            new Integer(KeyEvent.VK_A)},
      {Consumer_Tooltip_RunAll,      "Run all the operations in the list"},

      {Consumer_Stop,                "Stop"},     //$NON-NLS-1$
      {Consumer_mnStop,              new Integer(KeyEvent.VK_S)},
      {Consumer_Tooltip_Stop,        "Stop running"},
      {Consumer_SearchButton,        "Search"},     //$NON-NLS-1$
      {Consumer_Tooltip_Search,      "Search the next item in the list matching the selected status value."},
      {Consumer_mnSearch,            new Integer(KeyEvent.VK_E)},

      {Consumer_Set_Status_Menu,     "Set Status"},     //$NON-NLS-1$


      // Locator strings
      {Locator_directory,"Select the top directory where the product images were copied."},
      {Locator_running ,"Registering image location references."},
      {Locator_loading_maps,"Loading node and index map."},
      {Locator_resetting,"Resetting images locations references."},

      // Info dialog strings
      {InfoDialog_Apply,              "Apply"},     //$NON-NLS-1$
      {InfoDialog_mnApply,            new Integer(KeyEvent.VK_A)}, //$NON-NLS-1$
      {InfoDialog_Cancel,             "Cancel"},
      {InfoDialog_mnCancel,           new Integer(KeyEvent.VK_C)}, //$NON-NLS-1$
      {InfoDialog_OK,                 "OK"},
      {InfoDialog_mnOK,               new Integer(KeyEvent.VK_O)}, //$NON-NLS-1$
      {InfoDialog_Description,        "Description"},
      {InfoDialog_Target,             "Target Node"},
      {InfoDialog_Status,             "Status"},
      {InfoDialog_ChangeStatus,       "Change Status"},
      {InfoDialog_Properties,         "Properties"},
      {InfoDialog_Deps,               "Deps"},
      {InfoDialog_Output,             "Output"},

      // Manual password dialog strings
      {Open_SecureKey_Title,          "Security key"},
      {Open_SecureKey_One,            "Enter security key"},
      {Open_SecureKey_Two,            "Enter verify security key"},
      {Open_SecureKey_Tre,            "The 2 values do not match. Enter security key"},
      {Open_SecureKey_Cancel,         "Security key specification cancelled. Will use default."},

      // Item status strings
      {Item_State_Ready,              "Ready"},
      {Item_State_Running,            "Running"},
      {Item_State_Success,            "Success"},
      {Item_State_Warning,            "Warning"},
      {Item_State_Error,              "Error"},
      {Item_State_Held,               "Held"},
      {Item_State_Waiting,            "Waiting"},
      {Item_State_Stopping,           "Stopping"},
      {Item_State_Searching,          "Searching"},

      // Item Is_ strings - Strictly alternative to states running.
      {Item_Is_Installing,            "Installing"},
      {Item_Is_Upgrading,             "Upgrading"},
      {Item_Is_Patching,              "Patching"},
      {Item_Is_UnInstalling,          "Uninstalling"},
      {Item_Is_LocatingImages,        "Locating images"},
      {Item_Is_Registering,           "Registering"},
      {Item_Is_Executing,             "Executing"},
      {Item_Is_Searching,             "Searching"},
      {Item_Is_Running,               "Running"},
      {Item_Is_Checking,              "Checking"},
      {Item_Is_Creating,              "Creating"},
      {Item_Is_Restarting,            "Restarting"},
      {Item_Is_Adding,                "Adding"},
      {Item_Is_Setting,               "Setting"},

     // keys for messages -- Sequence # are in reverse !!!
     {Message_Secure_UserKey,"CMW3024W User-provided key used for security persistent state."},
     {Message_Secure_Basic,"CMW3023W Basic security adapter loaded as per user request."},
     {Message_Secure_Exception,"CMW3022E An error occurred loading the security adapter. No encoding will be used."},
     {Message_Secure_NoJCE,"CMW3021W The installer could not detect a java security package. Simple encoding will be used."},

     // silent installation messages
     {Message_Silent_Reboot,"CMW3020I Silent installation reboot needed."},
     {Message_Silent_Done,"CMW3019I Silent installation completed."},
     {Error_Silent_step_Error,"CMW3018W An installation step has failed during silent installation."},
     {Error_Silent_no_IMAGES,"CMW3017W Product images not found during silent installation."},

     // keys for messages
     {Message_Locator_no_INDEX,"CMW3016W The index path was not specified for file {1} on node {0} ."},
     {Message_Locator_no_SRC4NODE,"CMW3015W No source node was associated to node {0}, the server will be used."},
     {Message_Locator_IndxMap_NOSRC,"CMW3014W The source node {0} referenced in the indexmap.xml file does not exist."},
     {Error_Locator_LoadMap_IO,"CMW3013E A severe error occurred processing the {0} file."},
     {Message_Locator_NodeMap_NOSRC,"CMW3012W The source node {0} referenced in the nodesmap.xml file does not exist."},

     // keys for AItemPickerDialog
     {Locator_intro, "Select how to manage product images.\n" },
     {Locator_intro1,"Select ''Query when needed'' to have the installer query for the location of the product images at install time.\n" },
     {Locator_intro2,"Select ''Verify local depot'' to check if the required images are present in a local copy of the CD-ROM images.\n" },
     {Locator_intro3,"Select ''Remote'' to deal with images deployed to one or more target nodes in advance.\n" },
     {Locator_intro4,"Select ''Do nothing'' to leave previously registered image locations unchanged.\n" },

     {Locator_noops,   "Do nothing"},
     {Locator_cdrom,   "Query when needed"},
     {Locator_local,   "Verify local depot"},
     {Locator_remote,  "Remote"},

     // keys for exceptions
     {Error_Locator_Failure,     "CMW3009E An error occurred during image search."},
     {Message_Locator_Stopped,   "CMW3008W Image search cancelled."},
     {Error_Checking_Store ,     "CMW3006W Exception checking store content."},
     {Error_Locking_Store ,      "CMW3005W Exception locking store content."},
     {Error_Loading_Consumable , "CMW3004E Exception loading consumable. Class name: "},
     {Error_Generic_IO ,         "CMW3003E Exception during disk IO operation. File name: "},
     {Error_Item_Exception,      "CMW3002E Engine step execution internal error."},
     {Error_Engine_Exception,    "CMW3001E Engine main loop internal error."},


     // constants for interactive installation
     {Consumer_Inter1,           "CMW3000E Some operations failed.\n" },
     {Consumer_Inter2,           "Select ''Diagnose failure'' to investigate the problem and resume the installation." },
     {Consumer_Inter3,           "Select ''Quit installation'' to end the installation program.\n" },
     {Consumer_Start_Inter,      "Diagnose failure"},
     {Consumer_Terminate,        "Quit installation"},

     //----------------------------------------------------------------------------------------
     // store and reset mecanism 
     {Consumer_resume,           "A step list from a previous installation has been detected on your computer.\n"},
     {Consumer_resume2,          "Select ''Resume Installation'' to use the existing step list and continue the installation.\n"},
     {Consumer_resume3,          "Select ''Continue Installer Flow'' to create a new step list and proceed with a new installation.\n"},
     {Consumer_res,              "Resume Installation"},
     {Consumer_continue,         "Continue Installer Flow"},
     //----------------------------------------------------------------------------------------

      {MESSAGE_NO_ROW_FOUND,  "CMW3025I No item has been found in the requested state."}
  };

  /**
   * getContents never returns this constant, so the bundle lookup never supplies it. It is
   * available only as a static field on the class.
   */
  public static final String COPYRIGHT =
      "Licensed Materials - Property of ExampleCo\n"
    + "5724-C06\n"
    + "(C)Copyright ExampleCo 2001, 2002. All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with ExampleCo.\n\n";

}
