/*
 * Supplies the Chinese (China) text for the consumer interface as a ListResourceBundle. Each
 * public String constant is a lookup key, and CONTENTS pairs every key with its localized text or,
 * for mnemonic keys, with an Integer character code. ResourceBundle.getBundle picks this class for
 * the zh_CN locale by its name suffix, and the base class calls getContents to build its key map.
 * Callers then fetch values with getString or getObject, passing the constants. Most key strings
 * equal their field names but two do not, so only the constants reliably find their rows.
 */
package com.syrerio.cmismp.consumer.engine;

import java.util.ListResourceBundle;

/**
 * NLS strings for the Consumer UI
 */

public class ConsumerNLSResources_zh_CN extends ListResourceBundle 
{

  /**
   * Holds notice text only. It is not a row of CONTENTS, so no bundle lookup returns it; only code
   * that names the constant directly can read it.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-C06\n(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  /**
   * Returns the static CONTENTS table itself. ListResourceBundle reads it on the first lookup to
   * fill its key map, and a null key or value in any row makes that load throw
   * NullPointerException. If two rows share a key, the later row replaces the earlier one in the
   * map, so each key should appear once.
   */
  public Object[][] getContents()
  {
    return CONTENTS;
  }

/**
 * Column header keys for the step list. Each key string equals its field name, so looking up the
 * literal text or the constant reaches the same row.
 */
public static final String Consumer_Header_Number = "Consumer_Header_Number";
public static final String Consumer_Header_Status = "Consumer_Header_Status";
public static final String Consumer_Header_Descr  = "Consumer_Header_Descr";
public static final String Consumer_Header_Target = "Consumer_Header_Target";

/**
 * Button label keys. Each localized label ends with its mnemonic letter in parentheses, and that
 * letter matches the mnemonic row. For example, Consumer_RunNext ends in (R) and
 * Consumer_mnRunNext holds new Integer('R'), which is 82.
 */
public static final String Consumer_RunNext       = "Consumer_RunNext";
public static final String Consumer_RunAll        = "Consumer_RunAll";
public static final String Consumer_Stop          = "Consumer_Stop";
public static final String Consumer_SearchButton  = "Consumer_SearchButton";

/**
 * Main panel labels. Consumer_Desc1 maps to one compile-time constant joined from three lines,
 * each ending in a newline, so a lookup returns a single multi-line string rather than three
 * entries.
 */
public static final String Consumer_Desc1         = "Consumer_Desc1";
public static final String Consumer_TotalProgress = "Consumer_TotalProgress";
public static final String Consumer_EngineStatus  = "Consumer_EngineStatus";
public static final String Consumer_StopOnError   = "Consumer_StopOnError";
public static final String Consumer_Search        = "Consumer_Search";
public static final String Consumer_Details       = "Consumer_Details";

/**
 * Per-state count labels that sit beside the totals. Their texts are separate rows from the
 * Item_State keys, so changing one does not change the other even where the wording overlaps.
 */
public static final String Consumer_Ready         = "Consumer_Ready";
public static final String Consumer_Success       = "Consumer_Success";
public static final String Consumer_Warning       = "Consumer_Warning";
public static final String Consumer_Error         = "Consumer_Error";
public static final String Consumer_Held          = "Consumer_Held";
public static final String Consumer_Total         = "Consumer_Total";

/**
 * Tooltip keys, one for each of the four buttons above. Each maps to a plain String with no
 * mnemonic marker.
 */
public static final String Consumer_Tooltip_RunNext = "Consumer_Tooltip_RunNext";
public static final String Consumer_Tooltip_RunAll  = "Consumer_Tooltip_RunAll";
public static final String Consumer_Tooltip_Stop    = "Consumer_Tooltip_Stop";
public static final String Consumer_Tooltip_Search  = "Consumer_Tooltip_Search";

/**
 * Mnemonic keys map to Integer objects, not Strings. They must be read with getObject and cast,
 * because getString on these keys throws ClassCastException. The stored number is the character
 * code, so for example Consumer_mnRunAll becomes 65 from 'A'.
 */
public static final String Consumer_mnRunNext   = "Consumer_mnRunNext";
public static final String Consumer_mnRunAll    = "Consumer_mnRunAll";
public static final String Consumer_mnStop      = "Consumer_mnStop";
public static final String Consumer_mnSearch    = "Consumer_mnSearch";

/**
 * Key for the menu entry that changes a step's status; it maps to a single plain String.
 */
public static final String Consumer_Set_Status_Menu = "Consumer_Set_Status_Menu";

/**
 * Keys for the image-locator choice screen. Locator_intro through Locator_intro4 each end in a
 * newline, whereas Locator_noops, Locator_cdrom, Locator_local and Locator_remote have none and
 * read as short option labels.
 */
public static final String Locator_intro       = "Locator_intro";
public static final String Locator_intro1      = "Locator_intro1";
public static final String Locator_intro2      = "Locator_intro2";
public static final String Locator_intro3      = "Locator_intro3";
public static final String Locator_intro4      = "Locator_intro4";
public static final String Locator_noops       = "Locator_noops";
public static final String Locator_cdrom       = "Locator_cdrom";
public static final String Locator_local       = "Locator_local";
public static final String Locator_remote      = "Locator_remote";
public static final String Locator_directory   = "Locator_directory";
public static final String Locator_running     = "Locator_running";

/**
 * Progress texts for the locator while it loads its maps or resets its references. Each is a
 * single sentence with no placeholder.
 */
public static final String Locator_loading_maps      = "Locator_loading_maps";
public static final String Locator_resetting         = "Locator_resetting";

/**
 * Button label keys for the info dialog. Each label ends with the letter held by the matching
 * InfoDialog_mn row below, as in Consumer_RunNext.
 */
public static final String InfoDialog_Apply       = "InfoDialog_Apply";
public static final String InfoDialog_Cancel      = "InfoDialog_Cancel";
public static final String InfoDialog_OK          = "InfoDialog_OK";

/**
 * Integer mnemonic rows for the dialog buttons, read with getObject like the other mnemonics.
 * InfoDialog_mnApply holds 'A' (65), the same code as Consumer_mnRunAll.
 */
public static final String InfoDialog_mnApply       = "InfoDialog_mnApply";
public static final String InfoDialog_mnCancel      = "InfoDialog_mnCancel";
public static final String InfoDialog_mnOK          = "InfoDialog_mnOK";

/**
 * Field and tab label keys for the info dialog. InfoDialog_Deps maps to the plain ASCII word Deps,
 * while the others map to Unicode-escaped text.
 */
public static final String InfoDialog_Description  = "InfoDialog_Description";
public static final String InfoDialog_Target       = "InfoDialog_Target";
public static final String InfoDialog_Status       = "InfoDialog_Status";
public static final String InfoDialog_ChangeStatus = "InfoDialog_ChangeStatus";
public static final String InfoDialog_Properties   = "InfoDialog_Properties";
public static final String InfoDialog_Deps         = "InfoDialog_Deps";
public static final String InfoDialog_Output   = "InfoDialog_Output";

/**
 * Keys for the interruption and resume prompts. Consumer_Inter1 starts with code CMW3000E.
 * Consumer_Inter1, Consumer_Inter3, Consumer_resume, Consumer_resume2 and Consumer_resume3 end in
 * a newline, and Consumer_Inter2 does not. Consumer_Start_Inter, Consumer_res, Consumer_Terminate
 * and Consumer_continue are short labels with no newline.
 */
public static final String Consumer_Inter1    = "Consumer_Inter1";
public static final String Consumer_Inter2    = "Consumer_Inter2";
public static final String Consumer_Inter3    = "Consumer_Inter3";
public static final String Consumer_Start_Inter= "Consumer_Start_Inter";
public static final String Consumer_Terminate = "Consumer_Terminate";
public static final String Consumer_resume    = "Consumer_resume";
public static final String Consumer_resume2   = "Consumer_resume2";
public static final String Consumer_resume3   = "Consumer_resume3";
public static final String Consumer_res       = "Consumer_res";
public static final String Consumer_continue  = "Consumer_continue";

/**
 * Keys for the secure-key prompt group, which has its own comment inside CONTENTS.
 * Open_SecureKey_Tre embeds the digit 2 inside its escaped text, and Open_SecureKey_Cancel is a
 * separate row.
 */
public static final String Open_SecureKey_Title   = "Open_SecureKey_Title";
public static final String Open_SecureKey_One     = "Open_SecureKey_One";
public static final String Open_SecureKey_Two     = "Open_SecureKey_Two";
public static final String Open_SecureKey_Tre     = "Open_SecureKey_Tre";
public static final String Open_SecureKey_Cancel  = "Open_SecureKey_Cancel";

/**
 * Display names for item states. Each maps to a plain String with no trailing colon or newline,
 * unlike the count labels under Consumer_Ready.
 */
public static final String Item_State_Ready      = "Item_State_Ready";
public static final String Item_State_Running    = "Item_State_Running";
public static final String Item_State_Success    = "Item_State_Success";
public static final String Item_State_Warning    = "Item_State_Warning";
public static final String Item_State_Error      = "Item_State_Error";
public static final String Item_State_Held       = "Item_State_Held";
public static final String Item_State_Waiting    = "Item_State_Waiting";
public static final String Item_State_Stopping   = "Item_State_Stopping";

/**
 * Kept apart from the other state keys but looked up the same way; its row in CONTENTS also sits
 * after the other state rows.
 */
public static final String Item_State_Searching  = "Item_State_Searching";


/**
 * Activity keys for an item's current operation. Each maps to a short String with no placeholder,
 * so any item name shown with it must be added by the caller.
 */
public static final String Item_Is_Installing = "Item_Is_Installing";
public static final String Item_Is_Upgrading = "Item_Is_Upgrading";
public static final String Item_Is_Patching = "Item_Is_Patching";
public static final String Item_Is_UnInstalling = "Item_Is_UnInstalling";

/**
 * Further activity keys of the same form. Item_Is_Searching and Item_State_Searching are separate
 * keys, each with its own row.
 */
public static final String Item_Is_LocatingImages = "Item_Is_LocatingImages";
public static final String Item_Is_Registering  = "Item_Is_Registering";
public static final String Item_Is_Executing = "Item_Is_Executing";
public static final String Item_Is_Searching = "Item_Is_Searching";
public static final String Item_Is_Running = "Item_Is_Running";
public static final String Item_Is_Checking = "Item_Is_Checking";
public static final String Item_Is_Creating = "Item_Is_Creating";
public static final String Item_Is_Restarting = "Item_Is_Restarting";
public static final String Item_Is_Adding = "Item_Is_Adding";
public static final String Item_Is_Setting = "Item_Is_Setting";

    /**
     * Error keys whose texts start with a CMW code such as CMW3001E, then a space and the
     * localized message. Error_Generic_IO and Error_Loading_Consumable have no {0} placeholder, so
     * any file or class name must be joined to the text by the caller.
     */
    public static final String Error_Engine_Exception = "Error_Engine_Exception";
    public static final String Error_Item_Exception   = "Error_Item_Exception"; 
    public static final String Error_Generic_IO       = "Error_Generic_IO"; 
    public static final String Error_Loading_Consumable   = "Error_Loading_Consumable";

    /**
     * Store-related keys whose codes CMW3005W and CMW3006W end in W, unlike the E codes of the
     * group above.
     */
    public static final String Error_Locking_Store    = "Error_Locking_Store"; 
    public static final String Error_Checking_Store   = "Error_Checking_Store"; 

    /**
     * Locator outcome keys. Their rows in CONTENTS list Message_Locator_Stopped (CMW3008W) before
     * Error_Locator_Failure (CMW3009E); row order does not matter for lookup.
     */
    public static final String Error_Locator_Failure  = "Error_Locator_Failure";
    public static final String Message_Locator_Stopped = "Message_Locator_Stopped";
    
    /**
     * The key string is Error_Locator_NodeMap_IO, not the field name, so a lookup by the literal
     * text Error_Locator_LoadMap_IO finds no row here. Its text, code CMW3013E, has one {0}
     * placeholder.
     */
    public static final String Error_Locator_LoadMap_IO  = "Error_Locator_NodeMap_IO";

    /**
     * Each text has one {0} placeholder and names its XML file, nodesmap.xml or indexmap.xml,
     * literally inside the escaped string. The codes are CMW3012W and CMW3014W.
     */
    public static final String Message_Locator_NodeMap_NOSRC = "Message_Locator_NodeMap_NOSRC";
    public static final String Message_Locator_IndxMap_NOSRC = "Message_Locator_IndxMap_NOSRC";

    /**
     * Message_Locator_no_SRC4NODE uses the key Message_Locator_No_SRC4NODE with a capital N, and
     * lookups are case-sensitive, so only the constant matches. Message_Locator_no_INDEX takes two
     * arguments, {0} and {1}, in that order in its text.
     */
    public static final String Message_Locator_no_SRC4NODE  = "Message_Locator_No_SRC4NODE";
    public static final String Message_Locator_no_INDEX     = "Message_Locator_no_INDEX";

    /**
     * Silent-install keys with codes CMW3017W through CMW3020I. None has a placeholder, so each is
     * a complete message on its own.
     */
    public static final String Error_Silent_no_IMAGES     = "Error_Silent_no_IMAGES";
    public static final String Error_Silent_step_Error    = "Error_Silent_step_Error";
    public static final String Message_Silent_Done        = "Message_Silent_Done";
    public static final String Message_Silent_Reboot      = "Message_Silent_Reboot";

    /**
     * Security adapter keys with codes CMW3021W through CMW3024W. Message_Secure_NoJCE keeps the
     * word java in plain ASCII inside its escaped text.
     */
    public static final String Message_Secure_NoJCE       = "Message_Secure_NoJCE";
    public static final String Message_Secure_Exception   = "Message_Secure_Exception";
    public static final String Message_Secure_Basic       = "Message_Secure_Basic";
    public static final String Message_Secure_UserKey     = "Message_Secure_UserKey";

    /**
     * Key for the search result when no row has the requested state; its text carries code
     * CMW3025I and no placeholder.
     */
    public static final String MESSAGE_NO_ROW_FOUND = "MESSAGE_NO_ROW_FOUND";

  /**
   * Rows are key and value pairs in no required order, because lookup goes through the map the
   * base class builds and not through position. Several values contain {0} or {1}, which stay
   * literal unless the caller formats the text, for example with java.text.MessageFormat. For
   * Message_Locator_no_INDEX, arguments "n1" and "f1" would fill {0} with n1 and {1} with f1.
   */
  private static final Object[][] CONTENTS =
  {

  { Consumer_Header_Number,  "\u6b65\u9aa4 #" }
, { Consumer_Header_Status,  "\u72b6\u6001" }
, { Consumer_Header_Descr,   "\u63cf\u8ff0" }
, { Consumer_Header_Target,  "\u76ee\u6807" }

, { Consumer_Desc1, "" +
"\u5355\u51fb\u201c\u8fd0\u884c\u4e0b\u4e00\u4e2a\u201d\u8fd0\u884c\u4e0b\u4e00\u4e2a\u5df2\u5c31\u7eea\u5b89\u88c5\u6b65\u9aa4\u3002\n" +
"\u5355\u51fb\u201c\u8fd0\u884c\u5168\u90e8\u201d\u8fd0\u884c\u5217\u8868\u4e2d\u6240\u6709\u5df2\u5c31\u7eea\u6b65\u9aa4\u3002\n" +
"\u5173\u4e8e\u6b65\u9aa4\u7684\u66f4\u591a\u4fe1\u606f\uff0c\u8bf7\u5728\u5217\u8868\u4e2d\u53cc\u51fb\u5b83\u3002\n" +
"" }

, { Consumer_TotalProgress, "\u603b\u8fdb\u5ea6\uff1a" }
, { Consumer_EngineStatus,  "\u72b6\u6001\uff1a" }
, { Consumer_StopOnError,   "\u51fa\u9519\u65f6\u505c\u6b62"   }
, { Consumer_Search,        "\u6309\u72b6\u6001\u641c\u7d22\uff1a"   }
, { Consumer_Details,       "\u8be6\u7ec6\u4fe1\u606f"   }

, { Consumer_Ready,       "\u5c31\u7eea\uff1a"   }
, { Consumer_Success,     "\u6210\u529f\uff1a" }
, { Consumer_Warning,     "\u8b66\u544a\uff1a" }
, { Consumer_Error,       "\u9519\u8bef\uff1a" }
, { Consumer_Held,        "\u6302\u8d77\uff1a"  }
, { Consumer_Total,       "\u603b\u6570\uff1a" }

, { Consumer_RunNext,       "\u8fd0\u884c\u4e0b\u4e00\u4e2a(R)" }
, { Consumer_mnRunNext,       new Integer('R') }
, { Consumer_Tooltip_RunNext,  "\u8fd0\u884c\u5217\u8868\u4e2d\u7684\u4e0b\u4e00\u4e2a\u64cd\u4f5c" }

, { Consumer_RunAll,   "\u5168\u90e8\u8fd0\u884c(A)" }
, { Consumer_mnRunAll,   new Integer('A') }
, { Consumer_Tooltip_RunAll,  "\u8fd0\u884c\u5217\u8868\u4e2d\u7684\u6240\u6709\u64cd\u4f5c" }

, { Consumer_Stop,      "\u505c\u6b62(S)"   }
, { Consumer_mnStop,      new Integer('S')   }
, { Consumer_Tooltip_Stop,  "\u505c\u6b62\u8fd0\u884c" }

, { Consumer_SearchButton,      "\u641c\u7d22(E)"   }
, { Consumer_Tooltip_Search,  "\u641c\u7d22\u5217\u8868\u4e2d\u5339\u914d\u6240\u9009\u72b6\u6001\u503c\u7684\u4e0b\u4e00\u9879\u3002" }
, { Consumer_mnSearch,   new Integer('E') }

, { Consumer_Set_Status_Menu, "\u8bbe\u7f6e\u72b6\u6001" }


, { Locator_directory,  "\u9009\u62e9\u590d\u5236\u4ea7\u54c1\u6620\u8c61\u7684\u9876\u7ea7\u76ee\u5f55\u3002" } 
, { Locator_running,    "\u6ce8\u518c\u6620\u8c61\u4f4d\u7f6e\u5f15\u7528\u3002" }
, { Locator_loading_maps, "\u6b63\u5728\u88c5\u5165\u8282\u70b9\u548c\u7d22\u5f15\u6620\u5c04\u3002" }
, { Locator_resetting  , "\u6b63\u5728\u590d\u4f4d\u6620\u8c61\u4f4d\u7f6e\u5f15\u7528\u3002"}

, { InfoDialog_Apply,        "\u5e94\u7528(A)"   }
, { InfoDialog_mnApply,        new Integer('A')   }
, { InfoDialog_Cancel,       "\u53d6\u6d88(C)" }
, { InfoDialog_mnCancel,       new Integer('C') }
, { InfoDialog_OK,           "\u786e\u5b9a(O)"    }
, { InfoDialog_mnOK,           new Integer('O')    }

, { InfoDialog_Description, "\u63cf\u8ff0"    }
, { InfoDialog_Target,      "\u76ee\u6807\u8282\u70b9" }
, { InfoDialog_Status,      "\u72b6\u6001"    }
, { InfoDialog_ChangeStatus, "\u66f4\u6539\u72b6\u6001" }
, { InfoDialog_Properties,  "\u5c5e\u6027"    }
, { InfoDialog_Deps,        "Deps" }
, { InfoDialog_Output,      "\u8f93\u51fa" }

// Following strings are used to prompt the user for a secure key
, { Open_SecureKey_Title,  "\u5b89\u5168\u5bc6\u94a5" }
, { Open_SecureKey_One,   "\u8bf7\u8f93\u5165\u5b89\u5168\u5bc6\u94a5" }
, { Open_SecureKey_Two,   "\u8f93\u5165\u9a8c\u8bc1\u5b89\u5168\u5bc6\u94a5" }
, { Open_SecureKey_Tre,   "\u8fd9 2 \u4e2a\u503c\u4e0d\u5339\u914d\u3002\u8bf7\u8f93\u5165\u5b89\u5168\u5bc6\u94a5" }
, { Open_SecureKey_Cancel,   "\u5b89\u5168\u5bc6\u94a5\u89c4\u8303\u5df2\u53d6\u6d88\u3002\u5c06\u4f7f\u7528\u7f3a\u7701\u503c\u3002" }

// Following strings are used for displaying state
, { Item_State_Ready,      "\u5c31\u7eea"   }
, { Item_State_Running,    "\u6b63\u5728\u8fd0\u884c" }
, { Item_State_Success,    "\u6210\u529f"   }
, { Item_State_Warning,    "\u8b66\u544a"   }
, { Item_State_Error,      "\u9519\u8bef" }
, { Item_State_Held,       "\u6302\u8d77"  }
, { Item_State_Waiting,    "\u6b63\u5728\u7b49\u5f85"}
, { Item_State_Stopping,   "\u6b63\u5728\u505c\u6b62"}

, { Item_State_Searching,  "\u6b63\u5728\u641c\u7d22" }

, { Item_Is_Installing, "\u6b63\u5728\u5b89\u88c5" }
, { Item_Is_Upgrading, "\u6b63\u5728\u5347\u7ea7" }
, { Item_Is_Patching, "\u6b63\u5728\u5e94\u7528\u8865\u4e01\u7a0b\u5e8f" }
, { Item_Is_UnInstalling, "\u6b63\u5728\u5378\u8f7d" }

, { Item_Is_LocatingImages, "\u6b63\u5728\u5b9a\u4f4d\u6620\u8c61" }
, { Item_Is_Registering, "\u6b63\u5728\u6ce8\u518c" }
, { Item_Is_Executing, "\u6b63\u5728\u6267\u884c" }
, { Item_Is_Searching, "\u6b63\u5728\u641c\u7d22" }
, { Item_Is_Running, "\u6b63\u5728\u8fd0\u884c" }
, { Item_Is_Checking, "\u6b63\u5728\u68c0\u67e5" }
, { Item_Is_Creating, "\u6b63\u5728\u521b\u5efa" }
, { Item_Is_Restarting, "\u6b63\u5728\u91cd\u65b0\u542f\u52a8" }
, { Item_Is_Adding, "\u6b63\u5728\u6dfb\u52a0" }
, { Item_Is_Setting, "\u6b63\u5728\u8bbe\u7f6e" }


, { Error_Engine_Exception, "CMW3001E \u5f15\u64ce\u4e3b\u5faa\u73af\u5185\u90e8\u9519\u8bef\u3002" }
, { Error_Item_Exception, "CMW3002E \u5f15\u64ce\u6b65\u9aa4\u6267\u884c\u5185\u90e8\u9519\u8bef\u3002" }
, { Error_Generic_IO, "CMW3003E \u78c1\u76d8 IO \u64cd\u4f5c\u671f\u95f4\u53d1\u751f\u5f02\u5e38\u3002\u6587\u4ef6\u540d\uff1a" }

, { Error_Loading_Consumable, "CMW3004E \u88c5\u5165\u6d88\u8d39\u54c1\u65f6\u51fa\u9519\u3002\u7c7b\u540d\uff1a" }

, { Error_Locking_Store,  "CMW3005W \u9501\u5b9a\u5b58\u50a8\u5185\u5bb9\u65f6\u53d1\u751f\u5f02\u5e38\u3002" }
, { Error_Checking_Store, "CMW3006W \u68c0\u67e5\u5b58\u50a8\u5185\u5bb9\u65f6\u53d1\u751f\u5f02\u5e38\u3002" }

,  { Message_Locator_Stopped,  "CMW3008W \u6620\u8c61\u641c\u7d22\u53d6\u6d88\u3002"  }
,  { Error_Locator_Failure,    "CMW3009E \u6620\u8c61\u641c\u7d22\u671f\u95f4\u53d1\u751f\u9519\u8bef\u3002"    }

, { Message_Locator_no_SRC4NODE, "CMW3015W \u6ca1\u6709\u4e0e\u8282\u70b9 {0} \u5173\u8054\u7684\u6e90\u8282\u70b9\uff0c\u5c06\u4f7f\u7528\u670d\u52a1\u5668\u3002" }
, { Message_Locator_no_INDEX,  "CMW3016W \u6ca1\u6709\u4e3a\u8282\u70b9 {0} \u4e0a\u7684\u6587\u4ef6 {1} \u6307\u5b9a\u7d22\u5f15\u8def\u5f84\u3002" }

,  { Error_Locator_LoadMap_IO,  "CMW3013E \u5904\u7406 {0} \u6587\u4ef6\u65f6\u53d1\u751f\u670d\u52a1\u5668\u9519\u8bef\u3002" } 
,  { Message_Locator_NodeMap_NOSRC,  "CMW3012W nodesmap.xml \u6587\u4ef6\u4e2d\u5f15\u7528\u7684\u6e90\u8282\u70b9 {0} \u4e0d\u5b58\u5728\u3002" } 
,  { Message_Locator_IndxMap_NOSRC,  "CMW3014W indexmap.xml \u6587\u4ef6\u4e2d\u5f15\u7528\u7684\u6e90\u8282\u70b9 {0} \u4e0d\u5b58\u5728\u3002" } 

, { Locator_intro,  "\u9009\u62e9\u5982\u4f55\u7ba1\u7406\u4ea7\u54c1\u6620\u8c61\u3002\n" }
, { Locator_intro1, "\u9009\u62e9\u201c\u9700\u8981\u65f6\u67e5\u8be2\u201d\u53ef\u4f7f\u5b89\u88c5\u7a0b\u5e8f\u5728\u5b89\u88c5\u65f6\u67e5\u8be2\u4ea7\u54c1\u6620\u8c61\u7684\u4f4d\u7f6e\u3002\n" }
, { Locator_intro2, "\u9009\u62e9\u201c\u9a8c\u8bc1\u672c\u5730\u5e93\u201d\u53ef\u68c0\u67e5 CD-ROM \u6620\u8c61\u7684\u672c\u5730\u526f\u672c\u4e2d\u662f\u5426\u5b58\u5728\u6240\u9700\u7684\u6620\u8c61\u3002\n" }
, { Locator_intro3, "\u9009\u62e9\u201c\u8fdc\u7a0b\u201d\u4ee5\u5904\u7406\u9884\u5148\u90e8\u7f72\u5230\u4e00\u4e2a\u6216\u591a\u4e2a\u76ee\u6807\u8282\u70b9\u7684\u6620\u8c61\u3002\n" }
, { Locator_intro4, "\u9009\u62e9\u201c\u4e0d\u8fdb\u884c\u64cd\u4f5c\u201d\u4fdd\u7559\u5148\u524d\u6ce8\u518c\u7684\u6620\u8c61\u4f4d\u7f6e\u4e0d\u66f4\u6539\u3002\n" }
, { Locator_noops,  "\u4e0d\u8fdb\u884c\u64cd\u4f5c" }
, { Locator_cdrom,  "\u9700\u8981\u65f6\u67e5\u8be2" }
, { Locator_local,  "\u9a8c\u8bc1\u672c\u5730\u5e93" }
, { Locator_remote, "\u8fdc\u7a0b" }

,  { Error_Silent_no_IMAGES,  "CMW3017W \u9759\u9ed8\u5b89\u88c5\u671f\u95f4\u627e\u4e0d\u5230\u4ea7\u54c1\u6620\u8c61\u3002" } 
,  { Error_Silent_step_Error, "CMW3018W \u9759\u9ed8\u5b89\u88c5\u671f\u95f4\u67d0\u5b89\u88c5\u6b65\u9aa4\u5df2\u5931\u8d25\u3002" } 
,  { Message_Silent_Done,     "CMW3019I \u9759\u9ed8\u5b89\u88c5\u5b8c\u6210\u3002" } 
,  { Message_Silent_Reboot,   "CMW3020I \u9700\u8981\u9759\u9ed8\u5b89\u88c5\u91cd\u65b0\u5f15\u5bfc\u3002" } 
,  { Message_Secure_NoJCE,   "CMW3021W \u5b89\u88c5\u7a0b\u5e8f\u65e0\u6cd5\u68c0\u6d4b\u5230 java \u5b89\u5168\u8f6f\u4ef6\u5305\u3002\u5c06\u4f7f\u7528\u7b80\u5355\u7f16\u7801\u3002" } 
,  { Message_Secure_Exception, "CMW3022E \u88c5\u5165\u5b89\u5168\u9002\u914d\u5668\u65f6\u53d1\u751f\u9519\u8bef\u3002\u5c06\u4e0d\u4f7f\u7528\u7f16\u7801\u3002" } 
,  { Message_Secure_Basic, "CMW3023W \u6309\u7528\u6237\u8bf7\u6c42\uff0c\u88c5\u5165\u4e86\u57fa\u672c\u5b89\u5168\u9002\u914d\u5668\u3002" } 
,  { Message_Secure_UserKey, "CMW3024W \u7528\u6237\u63d0\u4f9b\u7684\u7528\u4e8e\u5b89\u5168\u6301\u4e45\u72b6\u6001\u7684\u5bc6\u94a5\u3002" } 

,  { MESSAGE_NO_ROW_FOUND, "CMW3025I \u672a\u627e\u5230\u5904\u4e8e\u88ab\u8bf7\u6c42\u72b6\u6001\u7684\u9879\u3002" }  

, { Consumer_continue, "\u7ee7\u7eed\u5b89\u88c5\u7a0b\u5e8f\u6d41\u7a0b" }
, { Consumer_resume3, "\u9009\u62e9\u201c\u7ee7\u7eed\u5b89\u88c5\u7a0b\u5e8f\u6d41\u7a0b\u201d\u521b\u5efa\u65b0\u6b65\u9aa4\u5217\u8868\u5e76\u7ee7\u7eed\u65b0\u5b89\u88c5\u3002\n" }
, { Consumer_resume2, "\u9009\u62e9\u201c\u7ee7\u7eed\u5b89\u88c5\u201d\u4f7f\u7528\u73b0\u6709\u7684\u6b65\u9aa4\u5217\u8868\u5e76\u7ee7\u7eed\u5b89\u88c5\u3002\n" }
, { Consumer_resume,  "\u5df2\u5728\u60a8\u7684\u8ba1\u7b97\u673a\u4e0a\u68c0\u6d4b\u5230\u6765\u81ea\u5148\u524d\u5b89\u88c5\u7684\u6b65\u9aa4\u5217\u8868\u3002\n" }

, { Consumer_Start_Inter, "\u8bca\u65ad\u6545\u969c" }
, { Consumer_Inter3, "\u9009\u62e9\u201c\u9000\u51fa\u5b89\u88c5\u201d\u53ef\u7ed3\u675f\u5b89\u88c5\u7a0b\u5e8f\u3002\n" }
, { Consumer_Inter2, "\u9009\u62e9\u201c\u8bca\u65ad\u6545\u969c\u201d\u53ef\u7814\u7a76\u95ee\u9898\u5e76\u6062\u590d\u5b89\u88c5\u3002" }
, { Consumer_Inter1, "CMW3000E \u67d0\u4e9b\u64cd\u4f5c\u5931\u8d25\u3002\n" }

, { Consumer_res, "\u6062\u590d\u5b89\u88c5"  }
, { Consumer_Terminate, "\u9000\u51fa\u5b89\u88c5"  }

  } ; 
}
