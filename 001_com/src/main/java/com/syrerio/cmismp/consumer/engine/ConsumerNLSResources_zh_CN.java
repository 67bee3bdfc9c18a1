package com.syrerio.cmismp.consumer.engine;

import java.util.ListResourceBundle;

/**
 * NLS strings for the Consumer UI
 */

public class ConsumerNLSResources_zh_CN extends ListResourceBundle 
{

  /**
   * This is a plain constant and is never placed in CONTENTS. It cannot be looked up through the
   * bundle, and it never reaches the UI.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-C06\n(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  /**
   * ListResourceBundle calls this method the first time any key is looked up, and it turns the
   * pairs into a lookup table then. That happens once per bundle instance. Each inner array must
   * be a {String key, Object value} pair. A null key or a null value makes that first load throw a
   * NullPointerException. If a key appears twice, the later pair replaces the earlier one.
   */
  public Object[][] getContents()
  {
    // This hands out the shared static array itself, not a copy. Editing it at runtime would
    // change the text for every later bundle instance that reads it before caching.
    return CONTENTS;
  }

/**
 * Each constant below is the key used to fetch a string from this bundle. Its value must exactly
 * match the first element of a pair in CONTENTS. Callers should pass these constants rather than
 * literals, so that any renamed key still resolves.
 */
public static final String Consumer_Header_Number = "Consumer_Header_Number";
public static final String Consumer_Header_Status = "Consumer_Header_Status";
public static final String Consumer_Header_Descr  = "Consumer_Header_Descr";
public static final String Consumer_Header_Target = "Consumer_Header_Target";

/**
 * These are button labels. Each label's text carries a letter in parentheses, and that letter must
 * agree with the matching mn entry further down. For example, Consumer_RunNext shows "(R)" and
 * Consumer_mnRunNext holds 'R'.
 */
public static final String Consumer_RunNext       = "Consumer_RunNext";
public static final String Consumer_RunAll        = "Consumer_RunAll";
public static final String Consumer_Stop          = "Consumer_Stop";
public static final String Consumer_SearchButton  = "Consumer_SearchButton";

public static final String Consumer_Desc1         = "Consumer_Desc1";
public static final String Consumer_TotalProgress = "Consumer_TotalProgress";
public static final String Consumer_EngineStatus  = "Consumer_EngineStatus";
public static final String Consumer_StopOnError   = "Consumer_StopOnError";
public static final String Consumer_Search        = "Consumer_Search";
public static final String Consumer_Details       = "Consumer_Details";

public static final String Consumer_Ready         = "Consumer_Ready";
public static final String Consumer_Success       = "Consumer_Success";
public static final String Consumer_Warning       = "Consumer_Warning";
public static final String Consumer_Error         = "Consumer_Error";
public static final String Consumer_Held          = "Consumer_Held";
public static final String Consumer_Total         = "Consumer_Total";

/**
 * These are tooltip texts for the same buttons as the labels above. They are paired by the suffix
 * of the name.
 */
public static final String Consumer_Tooltip_RunNext = "Consumer_Tooltip_RunNext";
public static final String Consumer_Tooltip_RunAll  = "Consumer_Tooltip_RunAll";
public static final String Consumer_Tooltip_Stop    = "Consumer_Tooltip_Stop";
public static final String Consumer_Tooltip_Search  = "Consumer_Tooltip_Search";

/**
 * The mnemonic values are stored as Integer objects holding the character code, not as Strings.
 * getString on these keys would throw ClassCastException, so they must be read with getObject and
 * unboxed. 'R' is stored as the Integer 82.
 */
public static final String Consumer_mnRunNext   = "Consumer_mnRunNext";
public static final String Consumer_mnRunAll    = "Consumer_mnRunAll";
public static final String Consumer_mnStop      = "Consumer_mnStop";
public static final String Consumer_mnSearch    = "Consumer_mnSearch";

/**
 * This is the label for the menu used to set an item's status by hand.
 */
public static final String Consumer_Set_Status_Menu = "Consumer_Set_Status_Menu";

/**
 * The Locator_intro lines each end in a newline in CONTENTS. A caller can append them one after
 * another into a single block of text. Locator_noops, Locator_cdrom, Locator_local and
 * Locator_remote are the short option names that those intro lines quote.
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

public static final String Locator_loading_maps      = "Locator_loading_maps";
public static final String Locator_resetting         = "Locator_resetting";

/**
 * These are dialog button labels. Each one is paired with an mn mnemonic constant below, and the
 * mnemonic letter must match the "(A)", "(C)" and "(O)" shown in the label text.
 */
public static final String InfoDialog_Apply       = "InfoDialog_Apply";
public static final String InfoDialog_Cancel      = "InfoDialog_Cancel";
public static final String InfoDialog_OK          = "InfoDialog_OK";

/**
 * These mnemonics use the same Integer-valued convention as the Consumer mn entries. Read them
 * with getObject, not getString.
 */
public static final String InfoDialog_mnApply       = "InfoDialog_mnApply";
public static final String InfoDialog_mnCancel      = "InfoDialog_mnCancel";
public static final String InfoDialog_mnOK          = "InfoDialog_mnOK";

public static final String InfoDialog_Description  = "InfoDialog_Description";
public static final String InfoDialog_Target       = "InfoDialog_Target";
public static final String InfoDialog_Status       = "InfoDialog_Status";
public static final String InfoDialog_ChangeStatus = "InfoDialog_ChangeStatus";
public static final String InfoDialog_Properties   = "InfoDialog_Properties";
/**
 * InfoDialog_Deps is the one entry in CONTENTS whose value is the untranslated ASCII text "Deps".
 */
public static final String InfoDialog_Deps         = "InfoDialog_Deps";
public static final String InfoDialog_Output   = "InfoDialog_Output";

/**
 * These are the texts for the interrupted and resume prompts. Consumer_Inter1 is the only one that
 * carries a message number (CMW3000E). The resume and Inter3 lines end in a newline so that they
 * can be stacked like the locator intro.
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
 * These are the prompts for asking the user for a secure key. Open_SecureKey_Tre is the text shown
 * again when two entries do not match, and it contains the literal digit 2. Open_SecureKey_Cancel
 * is the text shown when the prompt is cancelled.
 */
public static final String Open_SecureKey_Title   = "Open_SecureKey_Title";
public static final String Open_SecureKey_One     = "Open_SecureKey_One";
public static final String Open_SecureKey_Two     = "Open_SecureKey_Two";
public static final String Open_SecureKey_Tre     = "Open_SecureKey_Tre";
public static final String Open_SecureKey_Cancel  = "Open_SecureKey_Cancel";

/**
 * These state names are shown per item. Item_State_Searching is kept in its own group, apart from
 * the run states above it.
 */
public static final String Item_State_Ready      = "Item_State_Ready";
public static final String Item_State_Running    = "Item_State_Running";
public static final String Item_State_Success    = "Item_State_Success";
public static final String Item_State_Warning    = "Item_State_Warning";
public static final String Item_State_Error      = "Item_State_Error";
public static final String Item_State_Held       = "Item_State_Held";
public static final String Item_State_Waiting    = "Item_State_Waiting";
public static final String Item_State_Stopping   = "Item_State_Stopping";

public static final String Item_State_Searching  = "Item_State_Searching";


/**
 * These are progress verbs for an item. Item_Is_Searching and Item_Is_Running share their text
 * with Item_State_Searching and Item_State_Running in CONTENTS. Changing one does not change the
 * other.
 */
public static final String Item_Is_Installing = "Item_Is_Installing";
public static final String Item_Is_Upgrading = "Item_Is_Upgrading";
public static final String Item_Is_Patching = "Item_Is_Patching";
public static final String Item_Is_UnInstalling = "Item_Is_UnInstalling";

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
     * Each error and message value in CONTENTS starts with a code of the form CMW3nnn followed by
     * a letter. Keep that prefix unchanged when editing the translated text after it, so that the
     * same code appears in every locale.
     */
    public static final String Error_Engine_Exception = "Error_Engine_Exception";
    public static final String Error_Item_Exception   = "Error_Item_Exception"; 
    /**
     * Error_Generic_IO and Error_Loading_Consumable end with a label followed by a colon and no
     * placeholder. The caller is expected to append the file or class name after the text.
     */
    public static final String Error_Generic_IO       = "Error_Generic_IO"; 
    public static final String Error_Loading_Consumable   = "Error_Loading_Consumable";

    public static final String Error_Locking_Store    = "Error_Locking_Store"; 
    public static final String Error_Checking_Store   = "Error_Checking_Store"; 

    public static final String Error_Locator_Failure  = "Error_Locator_Failure";
    public static final String Message_Locator_Stopped = "Message_Locator_Stopped";
    
    /**
     * This constant's name and its key string differ: the key is "Error_Locator_NodeMap_IO". The
     * CONTENTS pair uses this constant, so lookups succeed only through the constant, not through
     * a literal built from the field name.
     */
    public static final String Error_Locator_LoadMap_IO  = "Error_Locator_NodeMap_IO";

    /**
     * The text for these two keys holds a {0} placeholder in MessageFormat style, along with a
     * literal file name. Format the text with the source node name as argument 0. A raw getString
     * returns the braces unchanged.
     */
    public static final String Message_Locator_NodeMap_NOSRC = "Message_Locator_NodeMap_NOSRC";
    public static final String Message_Locator_IndxMap_NOSRC = "Message_Locator_IndxMap_NOSRC";

    /**
     * The key string here is capitalised differently from the field name ("No" rather than "no").
     * Resource keys are case-sensitive, so only the constant finds the entry. Its text takes the
     * node name as {0}.
     */
    public static final String Message_Locator_no_SRC4NODE  = "Message_Locator_No_SRC4NODE";
    /**
     * The text for this key uses two placeholders: {0} is the node and {1} is the file.
     */
    public static final String Message_Locator_no_INDEX     = "Message_Locator_no_INDEX";

    /**
     * These are the messages for an unattended run. The Error_ constants here are paired with
     * texts whose code ends in W, while the Message_ ones end in I.
     */
    public static final String Error_Silent_no_IMAGES     = "Error_Silent_no_IMAGES";
    public static final String Error_Silent_step_Error    = "Error_Silent_step_Error";
    public static final String Message_Silent_Done        = "Message_Silent_Done";
    public static final String Message_Silent_Reboot      = "Message_Silent_Reboot";

    /**
     * These are the messages about which encoding of the stored key is used. They cover the case
     * where Java security classes are not found, a load failure, a basic fallback that the user
     * requested, and a key supplied by the user.
     */
    public static final String Message_Secure_NoJCE       = "Message_Secure_NoJCE";
    public static final String Message_Secure_Exception   = "Message_Secure_Exception";
    public static final String Message_Secure_Basic       = "Message_Secure_Basic";
    public static final String Message_Secure_UserKey     = "Message_Secure_UserKey";

    /**
     * This is the only key in upper case. Its CONTENTS pair still uses the constant, so the case
     * of the field name has no effect on lookup.
     */
    public static final String MESSAGE_NO_ROW_FOUND = "MESSAGE_NO_ROW_FOUND";

  private static final Object[][] CONTENTS =
  {

  { Consumer_Header_Number,  "\u00e6\u00ad\u00a5\u00e9\u00aa\u00a4 #" }
, { Consumer_Header_Status,  "\u00e7\u0160\u00b6\u00e6\u20ac\ufffd" }
, { Consumer_Header_Descr,   "\u00e6\ufffd\ufffd\u00e8\u00bf\u00b0" }
, { Consumer_Header_Target,  "\u00e7\u203a\u00ae\u00e6\u00a0\u2021" }

, { Consumer_Desc1, "" +
"\u00e5\ufffd\u2022\u00e5\u2021\u00bb\u00e2\u20ac\u0153\u00e8\u00bf\ufffd\u00e8\u00a1\u0152\u00e4\u00b8\u2039\u00e4\u00b8\u20ac\u00e4\u00b8\u00aa\u00e2\u20ac\ufffd\u00e8\u00bf\ufffd\u00e8\u00a1\u0152\u00e4\u00b8\u2039\u00e4\u00b8\u20ac\u00e4\u00b8\u00aa\u00e5\u00b7\u00b2\u00e5\u00b0\u00b1\u00e7\u00bb\u00aa\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e6\u00ad\u00a5\u00e9\u00aa\u00a4\u00e3\u20ac\u201a\n" +
"\u00e5\ufffd\u2022\u00e5\u2021\u00bb\u00e2\u20ac\u0153\u00e8\u00bf\ufffd\u00e8\u00a1\u0152\u00e5\u2026\u00a8\u00e9\u0192\u00a8\u00e2\u20ac\ufffd\u00e8\u00bf\ufffd\u00e8\u00a1\u0152\u00e5\u02c6\u2014\u00e8\u00a1\u00a8\u00e4\u00b8\u00ad\u00e6\u2030\u20ac\u00e6\u0153\u2030\u00e5\u00b7\u00b2\u00e5\u00b0\u00b1\u00e7\u00bb\u00aa\u00e6\u00ad\u00a5\u00e9\u00aa\u00a4\u00e3\u20ac\u201a\n" +
"\u00e5\u2026\u00b3\u00e4\u00ba\u017d\u00e6\u00ad\u00a5\u00e9\u00aa\u00a4\u00e7\u0161\u201e\u00e6\u203a\u00b4\u00e5\u00a4\u0161\u00e4\u00bf\u00a1\u00e6\ufffd\u00af\u00ef\u00bc\u0152\u00e8\u00af\u00b7\u00e5\u0153\u00a8\u00e5\u02c6\u2014\u00e8\u00a1\u00a8\u00e4\u00b8\u00ad\u00e5\ufffd\u0152\u00e5\u2021\u00bb\u00e5\u00ae\u0192\u00e3\u20ac\u201a\n" +
"" }

, { Consumer_TotalProgress, "\u00e6\u20ac\u00bb\u00e8\u00bf\u203a\u00e5\u00ba\u00a6\u00ef\u00bc\u0161" }
, { Consumer_EngineStatus,  "\u00e7\u0160\u00b6\u00e6\u20ac\ufffd\u00ef\u00bc\u0161" }
, { Consumer_StopOnError,   "\u00e5\u2021\u00ba\u00e9\u201d\u2122\u00e6\u2014\u00b6\u00e5\ufffd\u0153\u00e6\u00ad\u00a2"   }
, { Consumer_Search,        "\u00e6\u0152\u2030\u00e7\u0160\u00b6\u00e6\u20ac\ufffd\u00e6\ufffd\u0153\u00e7\u00b4\u00a2\u00ef\u00bc\u0161"   }
, { Consumer_Details,       "\u00e8\u00af\u00a6\u00e7\u00bb\u2020\u00e4\u00bf\u00a1\u00e6\ufffd\u00af"   }

, { Consumer_Ready,       "\u00e5\u00b0\u00b1\u00e7\u00bb\u00aa\u00ef\u00bc\u0161"   }
, { Consumer_Success,     "\u00e6\u02c6\ufffd\u00e5\u0160\u0178\u00ef\u00bc\u0161" }
, { Consumer_Warning,     "\u00e8\u00ad\u00a6\u00e5\u2018\u0160\u00ef\u00bc\u0161" }
, { Consumer_Error,       "\u00e9\u201d\u2122\u00e8\u00af\u00af\u00ef\u00bc\u0161" }
, { Consumer_Held,        "\u00e6\u0152\u201a\u00e8\u00b5\u00b7\u00ef\u00bc\u0161"  }
, { Consumer_Total,       "\u00e6\u20ac\u00bb\u00e6\u2022\u00b0\u00ef\u00bc\u0161" }

, { Consumer_RunNext,       "\u00e8\u00bf\ufffd\u00e8\u00a1\u0152\u00e4\u00b8\u2039\u00e4\u00b8\u20ac\u00e4\u00b8\u00aa(R)" }
, { Consumer_mnRunNext,       new Integer('R') }
, { Consumer_Tooltip_RunNext,  "\u00e8\u00bf\ufffd\u00e8\u00a1\u0152\u00e5\u02c6\u2014\u00e8\u00a1\u00a8\u00e4\u00b8\u00ad\u00e7\u0161\u201e\u00e4\u00b8\u2039\u00e4\u00b8\u20ac\u00e4\u00b8\u00aa\u00e6\u201c\ufffd\u00e4\u00bd\u0153" }

, { Consumer_RunAll,   "\u00e5\u2026\u00a8\u00e9\u0192\u00a8\u00e8\u00bf\ufffd\u00e8\u00a1\u0152(A)" }
, { Consumer_mnRunAll,   new Integer('A') }
, { Consumer_Tooltip_RunAll,  "\u00e8\u00bf\ufffd\u00e8\u00a1\u0152\u00e5\u02c6\u2014\u00e8\u00a1\u00a8\u00e4\u00b8\u00ad\u00e7\u0161\u201e\u00e6\u2030\u20ac\u00e6\u0153\u2030\u00e6\u201c\ufffd\u00e4\u00bd\u0153" }

, { Consumer_Stop,      "\u00e5\ufffd\u0153\u00e6\u00ad\u00a2(S)"   }
, { Consumer_mnStop,      new Integer('S')   }
, { Consumer_Tooltip_Stop,  "\u00e5\ufffd\u0153\u00e6\u00ad\u00a2\u00e8\u00bf\ufffd\u00e8\u00a1\u0152" }

, { Consumer_SearchButton,      "\u00e6\ufffd\u0153\u00e7\u00b4\u00a2(E)"   }
, { Consumer_Tooltip_Search,  "\u00e6\ufffd\u0153\u00e7\u00b4\u00a2\u00e5\u02c6\u2014\u00e8\u00a1\u00a8\u00e4\u00b8\u00ad\u00e5\u0152\u00b9\u00e9\u2026\ufffd\u00e6\u2030\u20ac\u00e9\u20ac\u2030\u00e7\u0160\u00b6\u00e6\u20ac\ufffd\u00e5\u20ac\u00bc\u00e7\u0161\u201e\u00e4\u00b8\u2039\u00e4\u00b8\u20ac\u00e9\u00a1\u00b9\u00e3\u20ac\u201a" }
, { Consumer_mnSearch,   new Integer('E') }

, { Consumer_Set_Status_Menu, "\u00e8\u00ae\u00be\u00e7\u00bd\u00ae\u00e7\u0160\u00b6\u00e6\u20ac\ufffd" }


, { Locator_directory,  "\u00e9\u20ac\u2030\u00e6\u2039\u00a9\u00e5\u00a4\ufffd\u00e5\u02c6\u00b6\u00e4\u00ba\u00a7\u00e5\u201c\ufffd\u00e6\u02dc\u00a0\u00e8\u00b1\u00a1\u00e7\u0161\u201e\u00e9\u00a1\u00b6\u00e7\u00ba\u00a7\u00e7\u203a\u00ae\u00e5\u00bd\u2022\u00e3\u20ac\u201a" } 
, { Locator_running,    "\u00e6\u00b3\u00a8\u00e5\u2020\u0152\u00e6\u02dc\u00a0\u00e8\u00b1\u00a1\u00e4\u00bd\ufffd\u00e7\u00bd\u00ae\u00e5\u00bc\u2022\u00e7\u201d\u00a8\u00e3\u20ac\u201a" }
, { Locator_loading_maps, "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e8\u00a3\u2026\u00e5\u2026\u00a5\u00e8\u0160\u201a\u00e7\u201a\u00b9\u00e5\u2019\u0152\u00e7\u00b4\u00a2\u00e5\u00bc\u2022\u00e6\u02dc\u00a0\u00e5\u00b0\u201e\u00e3\u20ac\u201a" }
, { Locator_resetting  , "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e5\u00a4\ufffd\u00e4\u00bd\ufffd\u00e6\u02dc\u00a0\u00e8\u00b1\u00a1\u00e4\u00bd\ufffd\u00e7\u00bd\u00ae\u00e5\u00bc\u2022\u00e7\u201d\u00a8\u00e3\u20ac\u201a"}

, { InfoDialog_Apply,        "\u00e5\u00ba\u201d\u00e7\u201d\u00a8(A)"   }
, { InfoDialog_mnApply,        new Integer('A')   }
, { InfoDialog_Cancel,       "\u00e5\ufffd\u2013\u00e6\u00b6\u02c6(C)" }
, { InfoDialog_mnCancel,       new Integer('C') }
, { InfoDialog_OK,           "\u00e7\u00a1\u00ae\u00e5\u00ae\u0161(O)"    }
, { InfoDialog_mnOK,           new Integer('O')    }

, { InfoDialog_Description, "\u00e6\ufffd\ufffd\u00e8\u00bf\u00b0"    }
, { InfoDialog_Target,      "\u00e7\u203a\u00ae\u00e6\u00a0\u2021\u00e8\u0160\u201a\u00e7\u201a\u00b9" }
, { InfoDialog_Status,      "\u00e7\u0160\u00b6\u00e6\u20ac\ufffd"    }
, { InfoDialog_ChangeStatus, "\u00e6\u203a\u00b4\u00e6\u201d\u00b9\u00e7\u0160\u00b6\u00e6\u20ac\ufffd" }
, { InfoDialog_Properties,  "\u00e5\u00b1\u017e\u00e6\u20ac\u00a7"    }
, { InfoDialog_Deps,        "Deps" }
, { InfoDialog_Output,      "\u00e8\u00be\u201c\u00e5\u2021\u00ba" }

// Following strings are used to prompt the user for a secure key
, { Open_SecureKey_Title,  "\u00e5\u00ae\u2030\u00e5\u2026\u00a8\u00e5\u00af\u2020\u00e9\u2019\u00a5" }
, { Open_SecureKey_One,   "\u00e8\u00af\u00b7\u00e8\u00be\u201c\u00e5\u2026\u00a5\u00e5\u00ae\u2030\u00e5\u2026\u00a8\u00e5\u00af\u2020\u00e9\u2019\u00a5" }
, { Open_SecureKey_Two,   "\u00e8\u00be\u201c\u00e5\u2026\u00a5\u00e9\u00aa\u0152\u00e8\u00af\ufffd\u00e5\u00ae\u2030\u00e5\u2026\u00a8\u00e5\u00af\u2020\u00e9\u2019\u00a5" }
, { Open_SecureKey_Tre,   "\u00e8\u00bf\u2122 2 \u00e4\u00b8\u00aa\u00e5\u20ac\u00bc\u00e4\u00b8\ufffd\u00e5\u0152\u00b9\u00e9\u2026\ufffd\u00e3\u20ac\u201a\u00e8\u00af\u00b7\u00e8\u00be\u201c\u00e5\u2026\u00a5\u00e5\u00ae\u2030\u00e5\u2026\u00a8\u00e5\u00af\u2020\u00e9\u2019\u00a5" }
, { Open_SecureKey_Cancel,   "\u00e5\u00ae\u2030\u00e5\u2026\u00a8\u00e5\u00af\u2020\u00e9\u2019\u00a5\u00e8\u00a7\u201e\u00e8\u0152\u0192\u00e5\u00b7\u00b2\u00e5\ufffd\u2013\u00e6\u00b6\u02c6\u00e3\u20ac\u201a\u00e5\u00b0\u2020\u00e4\u00bd\u00bf\u00e7\u201d\u00a8\u00e7\u00bc\u00ba\u00e7\u0153\ufffd\u00e5\u20ac\u00bc\u00e3\u20ac\u201a" }

// Following strings are used for displaying state
, { Item_State_Ready,      "\u00e5\u00b0\u00b1\u00e7\u00bb\u00aa"   }
, { Item_State_Running,    "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e8\u00bf\ufffd\u00e8\u00a1\u0152" }
, { Item_State_Success,    "\u00e6\u02c6\ufffd\u00e5\u0160\u0178"   }
, { Item_State_Warning,    "\u00e8\u00ad\u00a6\u00e5\u2018\u0160"   }
, { Item_State_Error,      "\u00e9\u201d\u2122\u00e8\u00af\u00af" }
, { Item_State_Held,       "\u00e6\u0152\u201a\u00e8\u00b5\u00b7"  }
, { Item_State_Waiting,    "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e7\u00ad\u2030\u00e5\u00be\u2026"}
, { Item_State_Stopping,   "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e5\ufffd\u0153\u00e6\u00ad\u00a2"}

, { Item_State_Searching,  "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e6\ufffd\u0153\u00e7\u00b4\u00a2" }

, { Item_Is_Installing, "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e5\u00ae\u2030\u00e8\u00a3\u2026" }
, { Item_Is_Upgrading, "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e5\ufffd\u2021\u00e7\u00ba\u00a7" }
, { Item_Is_Patching, "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e5\u00ba\u201d\u00e7\u201d\u00a8\u00e8\u00a1\u00a5\u00e4\u00b8\ufffd\u00e7\u00a8\u2039\u00e5\u00ba\ufffd" }
, { Item_Is_UnInstalling, "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e5\ufffd\u00b8\u00e8\u00bd\u00bd" }

, { Item_Is_LocatingImages, "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e5\u00ae\u0161\u00e4\u00bd\ufffd\u00e6\u02dc\u00a0\u00e8\u00b1\u00a1" }
, { Item_Is_Registering, "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e6\u00b3\u00a8\u00e5\u2020\u0152" }
, { Item_Is_Executing, "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e6\u2030\u00a7\u00e8\u00a1\u0152" }
, { Item_Is_Searching, "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e6\ufffd\u0153\u00e7\u00b4\u00a2" }
, { Item_Is_Running, "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e8\u00bf\ufffd\u00e8\u00a1\u0152" }
, { Item_Is_Checking, "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e6\u00a3\u20ac\u00e6\u0178\u00a5" }
, { Item_Is_Creating, "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e5\u02c6\u203a\u00e5\u00bb\u00ba" }
, { Item_Is_Restarting, "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e9\u2021\ufffd\u00e6\u2013\u00b0\u00e5\ufffd\u00af\u00e5\u0160\u00a8" }
, { Item_Is_Adding, "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e6\u00b7\u00bb\u00e5\u0160\u00a0" }
, { Item_Is_Setting, "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e8\u00ae\u00be\u00e7\u00bd\u00ae" }


, { Error_Engine_Exception, "CMW3001E \u00e5\u00bc\u2022\u00e6\u201c\u017d\u00e4\u00b8\u00bb\u00e5\u00be\u00aa\u00e7\u017d\u00af\u00e5\u2020\u2026\u00e9\u0192\u00a8\u00e9\u201d\u2122\u00e8\u00af\u00af\u00e3\u20ac\u201a" }
, { Error_Item_Exception, "CMW3002E \u00e5\u00bc\u2022\u00e6\u201c\u017d\u00e6\u00ad\u00a5\u00e9\u00aa\u00a4\u00e6\u2030\u00a7\u00e8\u00a1\u0152\u00e5\u2020\u2026\u00e9\u0192\u00a8\u00e9\u201d\u2122\u00e8\u00af\u00af\u00e3\u20ac\u201a" }
, { Error_Generic_IO, "CMW3003E \u00e7\u00a3\ufffd\u00e7\u203a\u02dc IO \u00e6\u201c\ufffd\u00e4\u00bd\u0153\u00e6\u0153\u0178\u00e9\u2014\u00b4\u00e5\ufffd\u2018\u00e7\u201d\u0178\u00e5\u00bc\u201a\u00e5\u00b8\u00b8\u00e3\u20ac\u201a\u00e6\u2013\u2021\u00e4\u00bb\u00b6\u00e5\ufffd\ufffd\u00ef\u00bc\u0161" }

, { Error_Loading_Consumable, "CMW3004E \u00e8\u00a3\u2026\u00e5\u2026\u00a5\u00e6\u00b6\u02c6\u00e8\u00b4\u00b9\u00e5\u201c\ufffd\u00e6\u2014\u00b6\u00e5\u2021\u00ba\u00e9\u201d\u2122\u00e3\u20ac\u201a\u00e7\u00b1\u00bb\u00e5\ufffd\ufffd\u00ef\u00bc\u0161" }

, { Error_Locking_Store,  "CMW3005W \u00e9\u201d\ufffd\u00e5\u00ae\u0161\u00e5\u00ad\u02dc\u00e5\u201a\u00a8\u00e5\u2020\u2026\u00e5\u00ae\u00b9\u00e6\u2014\u00b6\u00e5\ufffd\u2018\u00e7\u201d\u0178\u00e5\u00bc\u201a\u00e5\u00b8\u00b8\u00e3\u20ac\u201a" }
, { Error_Checking_Store, "CMW3006W \u00e6\u00a3\u20ac\u00e6\u0178\u00a5\u00e5\u00ad\u02dc\u00e5\u201a\u00a8\u00e5\u2020\u2026\u00e5\u00ae\u00b9\u00e6\u2014\u00b6\u00e5\ufffd\u2018\u00e7\u201d\u0178\u00e5\u00bc\u201a\u00e5\u00b8\u00b8\u00e3\u20ac\u201a" }

,  { Message_Locator_Stopped,  "CMW3008W \u00e6\u02dc\u00a0\u00e8\u00b1\u00a1\u00e6\ufffd\u0153\u00e7\u00b4\u00a2\u00e5\ufffd\u2013\u00e6\u00b6\u02c6\u00e3\u20ac\u201a"  }
,  { Error_Locator_Failure,    "CMW3009E \u00e6\u02dc\u00a0\u00e8\u00b1\u00a1\u00e6\ufffd\u0153\u00e7\u00b4\u00a2\u00e6\u0153\u0178\u00e9\u2014\u00b4\u00e5\ufffd\u2018\u00e7\u201d\u0178\u00e9\u201d\u2122\u00e8\u00af\u00af\u00e3\u20ac\u201a"    }

, { Message_Locator_no_SRC4NODE, "CMW3015W \u00e6\u00b2\u00a1\u00e6\u0153\u2030\u00e4\u00b8\u017d\u00e8\u0160\u201a\u00e7\u201a\u00b9 {0} \u00e5\u2026\u00b3\u00e8\ufffd\u201d\u00e7\u0161\u201e\u00e6\u00ba\ufffd\u00e8\u0160\u201a\u00e7\u201a\u00b9\u00ef\u00bc\u0152\u00e5\u00b0\u2020\u00e4\u00bd\u00bf\u00e7\u201d\u00a8\u00e6\u0153\ufffd\u00e5\u0160\u00a1\u00e5\u2122\u00a8\u00e3\u20ac\u201a" }
, { Message_Locator_no_INDEX,  "CMW3016W \u00e6\u00b2\u00a1\u00e6\u0153\u2030\u00e4\u00b8\u00ba\u00e8\u0160\u201a\u00e7\u201a\u00b9 {0} \u00e4\u00b8\u0160\u00e7\u0161\u201e\u00e6\u2013\u2021\u00e4\u00bb\u00b6 {1} \u00e6\u0152\u2021\u00e5\u00ae\u0161\u00e7\u00b4\u00a2\u00e5\u00bc\u2022\u00e8\u00b7\u00af\u00e5\u00be\u201e\u00e3\u20ac\u201a" }

,  { Error_Locator_LoadMap_IO,  "CMW3013E \u00e5\u00a4\u201e\u00e7\ufffd\u2020 {0} \u00e6\u2013\u2021\u00e4\u00bb\u00b6\u00e6\u2014\u00b6\u00e5\ufffd\u2018\u00e7\u201d\u0178\u00e6\u0153\ufffd\u00e5\u0160\u00a1\u00e5\u2122\u00a8\u00e9\u201d\u2122\u00e8\u00af\u00af\u00e3\u20ac\u201a" } 
,  { Message_Locator_NodeMap_NOSRC,  "CMW3012W nodesmap.xml \u00e6\u2013\u2021\u00e4\u00bb\u00b6\u00e4\u00b8\u00ad\u00e5\u00bc\u2022\u00e7\u201d\u00a8\u00e7\u0161\u201e\u00e6\u00ba\ufffd\u00e8\u0160\u201a\u00e7\u201a\u00b9 {0} \u00e4\u00b8\ufffd\u00e5\u00ad\u02dc\u00e5\u0153\u00a8\u00e3\u20ac\u201a" } 
,  { Message_Locator_IndxMap_NOSRC,  "CMW3014W indexmap.xml \u00e6\u2013\u2021\u00e4\u00bb\u00b6\u00e4\u00b8\u00ad\u00e5\u00bc\u2022\u00e7\u201d\u00a8\u00e7\u0161\u201e\u00e6\u00ba\ufffd\u00e8\u0160\u201a\u00e7\u201a\u00b9 {0} \u00e4\u00b8\ufffd\u00e5\u00ad\u02dc\u00e5\u0153\u00a8\u00e3\u20ac\u201a" } 

, { Locator_intro,  "\u00e9\u20ac\u2030\u00e6\u2039\u00a9\u00e5\u00a6\u201a\u00e4\u00bd\u2022\u00e7\u00ae\u00a1\u00e7\ufffd\u2020\u00e4\u00ba\u00a7\u00e5\u201c\ufffd\u00e6\u02dc\u00a0\u00e8\u00b1\u00a1\u00e3\u20ac\u201a\n" }
, { Locator_intro1, "\u00e9\u20ac\u2030\u00e6\u2039\u00a9\u00e2\u20ac\u0153\u00e9\u0153\u20ac\u00e8\u00a6\ufffd\u00e6\u2014\u00b6\u00e6\u0178\u00a5\u00e8\u00af\u00a2\u00e2\u20ac\ufffd\u00e5\ufffd\u00af\u00e4\u00bd\u00bf\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e7\u00a8\u2039\u00e5\u00ba\ufffd\u00e5\u0153\u00a8\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e6\u2014\u00b6\u00e6\u0178\u00a5\u00e8\u00af\u00a2\u00e4\u00ba\u00a7\u00e5\u201c\ufffd\u00e6\u02dc\u00a0\u00e8\u00b1\u00a1\u00e7\u0161\u201e\u00e4\u00bd\ufffd\u00e7\u00bd\u00ae\u00e3\u20ac\u201a\n" }
, { Locator_intro2, "\u00e9\u20ac\u2030\u00e6\u2039\u00a9\u00e2\u20ac\u0153\u00e9\u00aa\u0152\u00e8\u00af\ufffd\u00e6\u0153\u00ac\u00e5\u0153\u00b0\u00e5\u00ba\u201c\u00e2\u20ac\ufffd\u00e5\ufffd\u00af\u00e6\u00a3\u20ac\u00e6\u0178\u00a5 CD-ROM \u00e6\u02dc\u00a0\u00e8\u00b1\u00a1\u00e7\u0161\u201e\u00e6\u0153\u00ac\u00e5\u0153\u00b0\u00e5\u2030\u00af\u00e6\u0153\u00ac\u00e4\u00b8\u00ad\u00e6\u02dc\u00af\u00e5\ufffd\u00a6\u00e5\u00ad\u02dc\u00e5\u0153\u00a8\u00e6\u2030\u20ac\u00e9\u0153\u20ac\u00e7\u0161\u201e\u00e6\u02dc\u00a0\u00e8\u00b1\u00a1\u00e3\u20ac\u201a\n" }
, { Locator_intro3, "\u00e9\u20ac\u2030\u00e6\u2039\u00a9\u00e2\u20ac\u0153\u00e8\u00bf\u0153\u00e7\u00a8\u2039\u00e2\u20ac\ufffd\u00e4\u00bb\u00a5\u00e5\u00a4\u201e\u00e7\ufffd\u2020\u00e9\u00a2\u201e\u00e5\u2026\u02c6\u00e9\u0192\u00a8\u00e7\u00bd\u00b2\u00e5\u02c6\u00b0\u00e4\u00b8\u20ac\u00e4\u00b8\u00aa\u00e6\u02c6\u2013\u00e5\u00a4\u0161\u00e4\u00b8\u00aa\u00e7\u203a\u00ae\u00e6\u00a0\u2021\u00e8\u0160\u201a\u00e7\u201a\u00b9\u00e7\u0161\u201e\u00e6\u02dc\u00a0\u00e8\u00b1\u00a1\u00e3\u20ac\u201a\n" }
, { Locator_intro4, "\u00e9\u20ac\u2030\u00e6\u2039\u00a9\u00e2\u20ac\u0153\u00e4\u00b8\ufffd\u00e8\u00bf\u203a\u00e8\u00a1\u0152\u00e6\u201c\ufffd\u00e4\u00bd\u0153\u00e2\u20ac\ufffd\u00e4\u00bf\ufffd\u00e7\u2022\u2122\u00e5\u2026\u02c6\u00e5\u2030\ufffd\u00e6\u00b3\u00a8\u00e5\u2020\u0152\u00e7\u0161\u201e\u00e6\u02dc\u00a0\u00e8\u00b1\u00a1\u00e4\u00bd\ufffd\u00e7\u00bd\u00ae\u00e4\u00b8\ufffd\u00e6\u203a\u00b4\u00e6\u201d\u00b9\u00e3\u20ac\u201a\n" }
, { Locator_noops,  "\u00e4\u00b8\ufffd\u00e8\u00bf\u203a\u00e8\u00a1\u0152\u00e6\u201c\ufffd\u00e4\u00bd\u0153" }
, { Locator_cdrom,  "\u00e9\u0153\u20ac\u00e8\u00a6\ufffd\u00e6\u2014\u00b6\u00e6\u0178\u00a5\u00e8\u00af\u00a2" }
, { Locator_local,  "\u00e9\u00aa\u0152\u00e8\u00af\ufffd\u00e6\u0153\u00ac\u00e5\u0153\u00b0\u00e5\u00ba\u201c" }
, { Locator_remote, "\u00e8\u00bf\u0153\u00e7\u00a8\u2039" }

,  { Error_Silent_no_IMAGES,  "CMW3017W \u00e9\ufffd\u2122\u00e9\u00bb\u02dc\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e6\u0153\u0178\u00e9\u2014\u00b4\u00e6\u2030\u00be\u00e4\u00b8\ufffd\u00e5\u02c6\u00b0\u00e4\u00ba\u00a7\u00e5\u201c\ufffd\u00e6\u02dc\u00a0\u00e8\u00b1\u00a1\u00e3\u20ac\u201a" } 
,  { Error_Silent_step_Error, "CMW3018W \u00e9\ufffd\u2122\u00e9\u00bb\u02dc\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e6\u0153\u0178\u00e9\u2014\u00b4\u00e6\u0178\ufffd\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e6\u00ad\u00a5\u00e9\u00aa\u00a4\u00e5\u00b7\u00b2\u00e5\u00a4\u00b1\u00e8\u00b4\u00a5\u00e3\u20ac\u201a" } 
,  { Message_Silent_Done,     "CMW3019I \u00e9\ufffd\u2122\u00e9\u00bb\u02dc\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e5\u00ae\u0152\u00e6\u02c6\ufffd\u00e3\u20ac\u201a" } 
,  { Message_Silent_Reboot,   "CMW3020I \u00e9\u0153\u20ac\u00e8\u00a6\ufffd\u00e9\ufffd\u2122\u00e9\u00bb\u02dc\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e9\u2021\ufffd\u00e6\u2013\u00b0\u00e5\u00bc\u2022\u00e5\u00af\u00bc\u00e3\u20ac\u201a" } 
,  { Message_Secure_NoJCE,   "CMW3021W \u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e7\u00a8\u2039\u00e5\u00ba\ufffd\u00e6\u2014\u00a0\u00e6\u00b3\u2022\u00e6\u00a3\u20ac\u00e6\u00b5\u2039\u00e5\u02c6\u00b0 java \u00e5\u00ae\u2030\u00e5\u2026\u00a8\u00e8\u00bd\u00af\u00e4\u00bb\u00b6\u00e5\u0152\u2026\u00e3\u20ac\u201a\u00e5\u00b0\u2020\u00e4\u00bd\u00bf\u00e7\u201d\u00a8\u00e7\u00ae\u20ac\u00e5\ufffd\u2022\u00e7\u00bc\u2013\u00e7\u00a0\ufffd\u00e3\u20ac\u201a" } 
,  { Message_Secure_Exception, "CMW3022E \u00e8\u00a3\u2026\u00e5\u2026\u00a5\u00e5\u00ae\u2030\u00e5\u2026\u00a8\u00e9\u20ac\u201a\u00e9\u2026\ufffd\u00e5\u2122\u00a8\u00e6\u2014\u00b6\u00e5\ufffd\u2018\u00e7\u201d\u0178\u00e9\u201d\u2122\u00e8\u00af\u00af\u00e3\u20ac\u201a\u00e5\u00b0\u2020\u00e4\u00b8\ufffd\u00e4\u00bd\u00bf\u00e7\u201d\u00a8\u00e7\u00bc\u2013\u00e7\u00a0\ufffd\u00e3\u20ac\u201a" } 
,  { Message_Secure_Basic, "CMW3023W \u00e6\u0152\u2030\u00e7\u201d\u00a8\u00e6\u02c6\u00b7\u00e8\u00af\u00b7\u00e6\u00b1\u201a\u00ef\u00bc\u0152\u00e8\u00a3\u2026\u00e5\u2026\u00a5\u00e4\u00ba\u2020\u00e5\u0178\u00ba\u00e6\u0153\u00ac\u00e5\u00ae\u2030\u00e5\u2026\u00a8\u00e9\u20ac\u201a\u00e9\u2026\ufffd\u00e5\u2122\u00a8\u00e3\u20ac\u201a" } 
,  { Message_Secure_UserKey, "CMW3024W \u00e7\u201d\u00a8\u00e6\u02c6\u00b7\u00e6\ufffd\ufffd\u00e4\u00be\u203a\u00e7\u0161\u201e\u00e7\u201d\u00a8\u00e4\u00ba\u017d\u00e5\u00ae\u2030\u00e5\u2026\u00a8\u00e6\u0152\ufffd\u00e4\u00b9\u2026\u00e7\u0160\u00b6\u00e6\u20ac\ufffd\u00e7\u0161\u201e\u00e5\u00af\u2020\u00e9\u2019\u00a5\u00e3\u20ac\u201a" } 

,  { MESSAGE_NO_ROW_FOUND, "CMW3025I \u00e6\u0153\u00aa\u00e6\u2030\u00be\u00e5\u02c6\u00b0\u00e5\u00a4\u201e\u00e4\u00ba\u017d\u00e8\u00a2\u00ab\u00e8\u00af\u00b7\u00e6\u00b1\u201a\u00e7\u0160\u00b6\u00e6\u20ac\ufffd\u00e7\u0161\u201e\u00e9\u00a1\u00b9\u00e3\u20ac\u201a" }  

, { Consumer_continue, "\u00e7\u00bb\u00a7\u00e7\u00bb\u00ad\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e7\u00a8\u2039\u00e5\u00ba\ufffd\u00e6\u00b5\ufffd\u00e7\u00a8\u2039" }
, { Consumer_resume3, "\u00e9\u20ac\u2030\u00e6\u2039\u00a9\u00e2\u20ac\u0153\u00e7\u00bb\u00a7\u00e7\u00bb\u00ad\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e7\u00a8\u2039\u00e5\u00ba\ufffd\u00e6\u00b5\ufffd\u00e7\u00a8\u2039\u00e2\u20ac\ufffd\u00e5\u02c6\u203a\u00e5\u00bb\u00ba\u00e6\u2013\u00b0\u00e6\u00ad\u00a5\u00e9\u00aa\u00a4\u00e5\u02c6\u2014\u00e8\u00a1\u00a8\u00e5\u00b9\u00b6\u00e7\u00bb\u00a7\u00e7\u00bb\u00ad\u00e6\u2013\u00b0\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e3\u20ac\u201a\n" }
, { Consumer_resume2, "\u00e9\u20ac\u2030\u00e6\u2039\u00a9\u00e2\u20ac\u0153\u00e7\u00bb\u00a7\u00e7\u00bb\u00ad\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e2\u20ac\ufffd\u00e4\u00bd\u00bf\u00e7\u201d\u00a8\u00e7\u017d\u00b0\u00e6\u0153\u2030\u00e7\u0161\u201e\u00e6\u00ad\u00a5\u00e9\u00aa\u00a4\u00e5\u02c6\u2014\u00e8\u00a1\u00a8\u00e5\u00b9\u00b6\u00e7\u00bb\u00a7\u00e7\u00bb\u00ad\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e3\u20ac\u201a\n" }
, { Consumer_resume,  "\u00e5\u00b7\u00b2\u00e5\u0153\u00a8\u00e6\u201a\u00a8\u00e7\u0161\u201e\u00e8\u00ae\u00a1\u00e7\u00ae\u2014\u00e6\u0153\u00ba\u00e4\u00b8\u0160\u00e6\u00a3\u20ac\u00e6\u00b5\u2039\u00e5\u02c6\u00b0\u00e6\ufffd\u00a5\u00e8\u2021\u00aa\u00e5\u2026\u02c6\u00e5\u2030\ufffd\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e7\u0161\u201e\u00e6\u00ad\u00a5\u00e9\u00aa\u00a4\u00e5\u02c6\u2014\u00e8\u00a1\u00a8\u00e3\u20ac\u201a\n" }

, { Consumer_Start_Inter, "\u00e8\u00af\u0160\u00e6\u2013\u00ad\u00e6\u2022\u2026\u00e9\u0161\u0153" }
, { Consumer_Inter3, "\u00e9\u20ac\u2030\u00e6\u2039\u00a9\u00e2\u20ac\u0153\u00e9\u20ac\u20ac\u00e5\u2021\u00ba\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e2\u20ac\ufffd\u00e5\ufffd\u00af\u00e7\u00bb\u201c\u00e6\ufffd\u0178\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e7\u00a8\u2039\u00e5\u00ba\ufffd\u00e3\u20ac\u201a\n" }
, { Consumer_Inter2, "\u00e9\u20ac\u2030\u00e6\u2039\u00a9\u00e2\u20ac\u0153\u00e8\u00af\u0160\u00e6\u2013\u00ad\u00e6\u2022\u2026\u00e9\u0161\u0153\u00e2\u20ac\ufffd\u00e5\ufffd\u00af\u00e7\u00a0\u201d\u00e7\u00a9\u00b6\u00e9\u2014\u00ae\u00e9\u00a2\u02dc\u00e5\u00b9\u00b6\u00e6\ufffd\u00a2\u00e5\u00a4\ufffd\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e3\u20ac\u201a" }
, { Consumer_Inter1, "CMW3000E \u00e6\u0178\ufffd\u00e4\u00ba\u203a\u00e6\u201c\ufffd\u00e4\u00bd\u0153\u00e5\u00a4\u00b1\u00e8\u00b4\u00a5\u00e3\u20ac\u201a\n" }

, { Consumer_res, "\u00e6\ufffd\u00a2\u00e5\u00a4\ufffd\u00e5\u00ae\u2030\u00e8\u00a3\u2026"  }
, { Consumer_Terminate, "\u00e9\u20ac\u20ac\u00e5\u2021\u00ba\u00e5\u00ae\u2030\u00e8\u00a3\u2026"  }

  } ; 
}
