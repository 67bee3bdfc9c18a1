/*
 * Supplies the Japanese text for the step consumer engine's step list, buttons, dialogs, item
 * states and numbered messages as a java.util.ListResourceBundle. The public String constants are
 * the lookup keys. A caller passes one to getString or getObject, and ResourceBundle matches it
 * against the key/value rows that getContents hands over from the CONTENTS table. Because the
 * class name ends in _ja, ResourceBundle.getBundle picks this class by naming convention when the
 * requested locale is Japanese. Most values are Strings, but the mnemonic rows hold Integer
 * character codes, and several messages carry {0} or {1} placeholders for the caller to fill.
 */
package com.syrerio.cmismp.consumer.engine;

import java.util.ListResourceBundle;

/**
 * Japanese resources for the step consumer engine and its dialogs.
 */
public class ConsumerNLSResources_ja extends ListResourceBundle {

    /**
     * The bundle is searched by each constant's string value, not by its field name. For every
     * constant here the two are spelled alike except Error_Locator_LoadMap_IO and
     * Message_Locator_no_SRC4NODE further down. A bundle for another locale must use the same
     * string values, or lookups made through these constants miss there.
     */
    public static final String Consumer_Header_Number = "Consumer_Header_Number";
    public static final String Consumer_Header_Status = "Consumer_Header_Status";
    public static final String Consumer_Header_Descr = "Consumer_Header_Descr";
    public static final String Consumer_Header_Target = "Consumer_Header_Target";
    /**
     * Each of these labels has a partner mnemonic key (Consumer_mn...) and, except
     * Consumer_SearchButton, a tooltip key (Consumer_Tooltip_...) below. The table keeps each
     * label next to its partners, but row order plays no part in lookup.
     */
    public static final String Consumer_RunNext = "Consumer_RunNext";
    public static final String Consumer_RunAll = "Consumer_RunAll";
    public static final String Consumer_Stop = "Consumer_Stop";
    public static final String Consumer_SearchButton = "Consumer_SearchButton";
    /**
     * The value is three sentences joined with "+" at compile time, each ending in "\n". The
     * caller therefore receives one String that is already split into lines and needs no
     * separators added.
     */
    public static final String Consumer_Desc1 = "Consumer_Desc1";
    /**
     * Most of these values end in a colon and a space, so text appended after them follows the
     * label directly. Consumer_StopOnError and Consumer_Details end in neither.
     */
    public static final String Consumer_TotalProgress = "Consumer_TotalProgress";
    public static final String Consumer_EngineStatus = "Consumer_EngineStatus";
    public static final String Consumer_StopOnError = "Consumer_StopOnError";
    public static final String Consumer_Search = "Consumer_Search";
    public static final String Consumer_Details = "Consumer_Details";

    /**
     * Consumer_Ready, Consumer_Warning, Consumer_Error, Consumer_Held and Consumer_Total end in a
     * colon and a space. Consumer_Success ends only in a plain space. Each of Consumer_Ready,
     * Success, Warning, Error and Held has the same leading text as the matching Item_State_
     * value, which carries no trailing punctuation.
     */
    public static final String Consumer_Ready = "Consumer_Ready";
    public static final String Consumer_Success = "Consumer_Success";
    public static final String Consumer_Warning = "Consumer_Warning";
    public static final String Consumer_Error = "Consumer_Error";
    public static final String Consumer_Held = "Consumer_Held";
    public static final String Consumer_Total = "Consumer_Total";

    /**
     * Tooltip texts are plain Strings with no placeholders or trailing newlines.
     */
    public static final String Consumer_Tooltip_RunNext = "Consumer_Tooltip_RunNext";
    public static final String Consumer_Tooltip_RunAll = "Consumer_Tooltip_RunAll";
    public static final String Consumer_Tooltip_Stop = "Consumer_Tooltip_Stop";
    public static final String Consumer_Tooltip_Search = "Consumer_Tooltip_Search";

    /**
     * These values are Integer objects built from char literals: new Integer('R') widens the char
     * to 82, and 'A', 'S' and 'E' give 65, 83 and 69. Read them with getObject and cast to
     * Integer. getString casts the value to String, so it throws ClassCastException for these
     * keys.
     */
    public static final String Consumer_mnRunNext = "Consumer_mnRunNext";
    public static final String Consumer_mnRunAll = "Consumer_mnRunAll";
    public static final String Consumer_mnStop = "Consumer_mnStop";
    public static final String Consumer_mnSearch = "Consumer_mnSearch";

    /**
     * The value is a single String with no trailing colon or newline.
     */
    public static final String Consumer_Set_Status_Menu = "Consumer_Set_Status_Menu";

    // Edit the Locator Options dialog

    public static final String Locator_intro = "Locator_intro";
    /**
     * Together with Locator_intro just above, these four values each end in "\n". Displaying them
     * one after another, or concatenating them, keeps each sentence on its own line.
     */
    public static final String Locator_intro1 = "Locator_intro1";
    public static final String Locator_intro2 = "Locator_intro2";
    public static final String Locator_intro3 = "Locator_intro3";
    public static final String Locator_intro4 = "Locator_intro4";

    /**
     * There is one label per Locator option. Each value is a short String with no newline, unlike
     * the intro sentences above.
     */
    public static final String Locator_noops = "Locator_noops";
    public static final String Locator_cdrom = "Locator_cdrom";
    public static final String Locator_local = "Locator_local";
    public static final String Locator_remote = "Locator_remote";

    /**
     * Unlike the intro rows, this value ends without a newline.
     */
    public static final String Locator_directory = "Locator_directory";

    /**
     * These three progress texts are plain Strings with no placeholders. Each ends in the same
     * punctuation character and none ends in a newline.
     */
    public static final String Locator_running = "Locator_running";
    public static final String Locator_loading_maps = "Locator_loading_maps";
    public static final String Locator_resetting = "Locator_resetting";

    /**
     * Each InfoDialog button label is paired with an mn key whose value is an Integer: 'A' is 65,
     * 'C' is 67 and 'O' is 79. As with the consumer mnemonics, these rows must be read with
     * getObject, because getString throws ClassCastException on an Integer value.
     */
    public static final String InfoDialog_Apply = "InfoDialog_Apply";
    public static final String InfoDialog_Cancel = "InfoDialog_Cancel";
    public static final String InfoDialog_OK = "InfoDialog_OK";
    public static final String InfoDialog_mnApply = "InfoDialog_mnApply";
    public static final String InfoDialog_mnCancel = "InfoDialog_mnCancel";
    public static final String InfoDialog_mnOK = "InfoDialog_mnOK";

    /**
     * InfoDialog_Description has the same value as Consumer_Header_Descr.
     */
    public static final String InfoDialog_Description = "InfoDialog_Description";

    /**
     * InfoDialog_Status has the same value as Consumer_Header_Status. InfoDialog_Deps holds the
     * plain ASCII text Deps rather than escaped characters, so that label appears in Latin letters
     * in this locale.
     */
    public static final String InfoDialog_Target = "InfoDialog_Target";
    public static final String InfoDialog_Status = "InfoDialog_Status";
    public static final String InfoDialog_ChangeStatus = "InfoDialog_ChangeStatus";
    public static final String InfoDialog_Properties = "InfoDialog_Properties";
    public static final String InfoDialog_Deps = "InfoDialog_Deps";
    public static final String InfoDialog_Output = "InfoDialog_Output";

    /**
     * Only Consumer_Inter1 begins with a message identifier, CMW3000E. The three Inter rows are
     * separate entries, and the caller composes them into the displayed text.
     */
    public static final String Consumer_Inter1 = "Consumer_Inter1";
    public static final String Consumer_Inter2 = "Consumer_Inter2";
    public static final String Consumer_Inter3 = "Consumer_Inter3";

    /**
     * These are short button labels with no newline, unlike the Inter sentences that precede them.
     */
    public static final String Consumer_Start_Inter = "Consumer_Start_Inter";
    public static final String Consumer_Terminate = "Consumer_Terminate";
    /**
     * Consumer_resume, Consumer_resume2 and Consumer_resume3 each end in "\n", so they can be
     * shown one after another as separate lines.
     */
    public static final String Consumer_resume = "Consumer_resume";

    /**
     * Consumer_res and Consumer_continue are short labels with no newline, unlike the resume
     * sentences.
     */
    public static final String Consumer_resume2 = "Consumer_resume2";
    public static final String Consumer_resume3 = "Consumer_resume3";
    public static final String Consumer_res = "Consumer_res";
    public static final String Consumer_continue = "Consumer_continue";


    /**
     * The secure key dialog rows are plain Strings with no placeholders. None of them carries a
     * message identifier, unlike the Message_Secure_ rows further down.
     */
    public static final String Open_SecureKey_Title = "Open_SecureKey_Title";

    /**
     * Open_SecureKey_Two and Open_SecureKey_Tre end with the same clause as Open_SecureKey_One.
     */
    public static final String Open_SecureKey_One = "Open_SecureKey_One";
    public static final String Open_SecureKey_Two = "Open_SecureKey_Two";
    public static final String Open_SecureKey_Tre = "Open_SecureKey_Tre";

    /**
     * The value is two sentences in one String, separated by a space rather than a newline.
     */
    public static final String Open_SecureKey_Cancel = "Open_SecureKey_Cancel";

    /**
     * Item_State_Running, Item_Is_Executing and Item_Is_Running all have the same value.
     * Item_State_Searching and Item_Is_Searching also match each other. Text shown on screen
     * cannot tell which of those keys produced it.
     */
    public static final String Item_State_Ready = "Item_State_Ready";
    public static final String Item_State_Running = "Item_State_Running";
    public static final String Item_State_Success = "Item_State_Success";
    public static final String Item_State_Warning = "Item_State_Warning";
    public static final String Item_State_Error = "Item_State_Error";
    public static final String Item_State_Held = "Item_State_Held";
    public static final String Item_State_Waiting = "Item_State_Waiting";
    public static final String Item_State_Stopping = "Item_State_Stopping";
    public static final String Item_State_Searching = "Item_State_Searching";

    /**
     * None of these progress words has a message identifier, placeholder or trailing punctuation.
     * They are bare words.
     */
    public static final String Item_Is_Installing = "Item_Is_Installing";
    public static final String Item_Is_Upgrading = "Item_Is_Upgrading";
    public static final String Item_Is_Patching = "Item_Is_Patching";
    public static final String Item_Is_UnInstalling = "Item_Is_UnInstalling";
    public static final String Item_Is_LocatingImages = "Item_Is_LocatingImages";
    public static final String Item_Is_Registering = "Item_Is_Registering";
    public static final String Item_Is_Executing = "Item_Is_Executing";
    public static final String Item_Is_Searching = "Item_Is_Searching";
    public static final String Item_Is_Running = "Item_Is_Running";
    public static final String Item_Is_Checking = "Item_Is_Checking";
    public static final String Item_Is_Creating = "Item_Is_Creating";
    public static final String Item_Is_Restarting = "Item_Is_Restarting";
    public static final String Item_Is_Adding = "Item_Is_Adding";
    public static final String Item_Is_Setting = "Item_Is_Setting";

    /**
     * Each error and message value begins with an identifier, CMW followed by four digits and a
     * letter, ahead of the translated text. Any place that shows or logs the message therefore
     * carries the identifier with it.
     */
    public static final String Error_Engine_Exception = "Error_Engine_Exception";
    public static final String Error_Item_Exception = "Error_Item_Exception";
    /**
     * Error_Generic_IO and Error_Loading_Consumable end in a colon and a space. They hold no
     * placeholder, so any detail the caller adds is appended after the label.
     */
    public static final String Error_Generic_IO = "Error_Generic_IO";
    public static final String Error_Loading_Consumable = "Error_Loading_Consumable";
    public static final String Error_Locking_Store = "Error_Locking_Store";
    public static final String Error_Checking_Store = "Error_Checking_Store";
    public static final String Error_Locator_Failure = "Error_Locator_Failure";
    public static final String Message_Locator_Stopped = "Message_Locator_Stopped";
    /**
     * The value "Error_Locator_NodeMap_IO" differs from the field name. The bundle row is keyed by
     * this constant, so lookups through the constant work. A caller passing the literal text
     * Error_Locator_LoadMap_IO gets MissingResourceException unless a parent bundle has that key.
     * The pattern has one {0}: MessageFormat.format(pattern, "a.xml") puts a.xml where {0} stands.
     */
    public static final String Error_Locator_LoadMap_IO = "Error_Locator_NodeMap_IO";
    /**
     * Both NOSRC messages take one argument, filled into {0} by MessageFormat. Passed through
     * getString alone, the braces remain as literal text.
     */
    public static final String Message_Locator_NodeMap_NOSRC = "Message_Locator_NodeMap_NOSRC";
    public static final String Message_Locator_IndxMap_NOSRC = "Message_Locator_IndxMap_NOSRC";
    /**
     * The value spells No with a capital N while the field name has lower-case no. Resource keys
     * are case-sensitive, so only the value "Message_Locator_No_SRC4NODE" matches the row.
     */
    public static final String Message_Locator_no_SRC4NODE = "Message_Locator_No_SRC4NODE";
    /**
     * This pattern takes two arguments. {0} receives the first argument passed to
     * MessageFormat.format and {1} the second, wherever each sits in the text. For example,
     * format(pattern, "n1", "f.xml") puts n1 at {0} and f.xml at {1}.
     */
    public static final String Message_Locator_no_INDEX = "Message_Locator_no_INDEX";
    public static final String Error_Silent_no_IMAGES = "Error_Silent_no_IMAGES";
    public static final String Error_Silent_step_Error = "Error_Silent_step_Error";
    public static final String Message_Silent_Done = "Message_Silent_Done";
    public static final String Message_Silent_Reboot = "Message_Silent_Reboot";
    /**
     * The four Message_Secure_ values are plain identifier-prefixed Strings with no placeholders.
     * Their rows are column-aligned in the table, which has no effect on lookup.
     */
    public static final String Message_Secure_NoJCE = "Message_Secure_NoJCE";
    public static final String Message_Secure_Exception = "Message_Secure_Exception";
    public static final String Message_Secure_Basic = "Message_Secure_Basic";
    public static final String Message_Secure_UserKey = "Message_Secure_UserKey";
    /**
     * The constant is upper-case, unlike its neighbours, but its value is spelled the same as its
     * name. The row holds the identifier CMW3025I followed by a single sentence.
     */
    public static final String MESSAGE_NO_ROW_FOUND = "MESSAGE_NO_ROW_FOUND";


    /**
     * Every row is a two-element {key, value} pair. ListResourceBundle reads the whole table into
     * a map on the first lookup, so row order and the grouping comments inside it do not affect
     * results. A null key or value in any row makes that load throw NullPointerException. If a key
     * appeared twice, the later row would replace the earlier one. Each key constant declared
     * above has exactly one row here.
     */
    static private final Object[][] CONTENTS = {

        { Consumer_Header_Number, "\u30b9\u30c6\u30c3\u30d7 #" },
        { Consumer_Header_Status, "\u72b6\u6cc1" },
        { Consumer_Header_Descr, "\u8a18\u8ff0" },
        { Consumer_Header_Target, "\u30bf\u30fc\u30b2\u30c3\u30c8" },

        { Consumer_Desc1,
        "\u300c\u6b21\u3092\u5b9f\u884c\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u3001\u4f5c\u52d5\u53ef\u80fd\u306a\u6b21\u306e\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u30fb\u30b9\u30c6\u30c3\u30d7\u3092\u5b9f\u884c\u3057\u307e\u3059\u3002\n" +
        "\u300c\u3059\u3079\u3066\u5b9f\u884c\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u3001\u3059\u3079\u3066\u306e\u30ea\u30b9\u30c8\u306e\u4f5c\u52d5\u53ef\u80fd\u306a\u30b9\u30c6\u30c3\u30d7\u3092\u5b9f\u884c\u3057\u307e\u3059\u3002\n" +
        "\u30b9\u30c6\u30c3\u30d7\u306b\u3064\u3044\u3066\u8a73\u3057\u304f\u306f\u3001\u30ea\u30b9\u30c8\u306e\u5bfe\u8c61\u9805\u76ee\u3092\u30c0\u30d6\u30eb\u30af\u30ea\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n" },

        { Consumer_TotalProgress, "\u7dcf\u5408\u9032\u6357: " },
        { Consumer_EngineStatus, "\u72b6\u6cc1: " },
        { Consumer_StopOnError, "\u30a8\u30e9\u30fc\u3067\u505c\u6b62" },
        { Consumer_Search, "\u72b6\u6cc1\u5225\u691c\u7d22: " },
        { Consumer_Details, "\u8a73\u7d30"  },
        { Consumer_Ready, "\u4f5c\u52d5\u53ef\u80fd: "  },
        { Consumer_Success, "\u5b8c\u4e86 " },
        { Consumer_Warning, "\u8b66\u544a: " },
        { Consumer_Error, "\u30a8\u30e9\u30fc: " },
        { Consumer_Held, "\u4fdd\u7559: " },
        { Consumer_Total, "\u5408\u8a08: " },

        { Consumer_RunNext, "\u6b21\u3092\u5b9f\u884c" },
        { Consumer_mnRunNext, new Integer('R') },
        { Consumer_Tooltip_RunNext, "\u30ea\u30b9\u30c8\u306e\u6b21\u306e\u64cd\u4f5c\u3092\u5b9f\u884c" },

        { Consumer_RunAll, "\u3059\u3079\u3066\u5b9f\u884c" },
        { Consumer_mnRunAll, new Integer('A') },
        { Consumer_Tooltip_RunAll, "\u30ea\u30b9\u30c8\u306e\u3059\u3079\u3066\u306e\u64cd\u4f5c\u3092\u5b9f\u884c" },
        { Consumer_Stop, "\u505c\u6b62" },
        { Consumer_mnStop, new Integer('S') },
        { Consumer_Tooltip_Stop, "\u5b9f\u884c\u3092\u505c\u6b62" },
        { Consumer_SearchButton, "\u691c\u7d22" },
        { Consumer_Tooltip_Search, "\u9078\u629e\u3057\u305f\u72b6\u6cc1\u5024\u3068\u4e00\u81f4\u3059\u308b\u30ea\u30b9\u30c8\u304b\u3089\u6b21\u306e\u9805\u76ee\u3092\u691c\u7d22\u3057\u3066\u304f\u3060\u3055\u3044\u3002"  },

        { Consumer_mnSearch, new Integer('E') },
        { Consumer_Set_Status_Menu, "\u72b6\u6cc1\u306e\u8a2d\u5b9a"  },



// ==================================================================================
// Locator

        { Locator_intro, "\u30d7\u30ed\u30c0\u30af\u30c8\u30fb\u30a4\u30e1\u30fc\u30b8\u306e\u7ba1\u7406\u65b9\u6cd5\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n" },
        { Locator_intro1, "\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u6642\u306b\u30d7\u30ed\u30c0\u30af\u30c8\u30fb\u30a4\u30e1\u30fc\u30b8\u306e\u30a4\u30f3\u30b9\u30c8\u30fc\u30e9\u30fc\u7167\u4f1a\u3092\u53d6\u5f97\u3059\u308b\u5834\u5408\u306f\u3001\u300c\u5fc5\u8981\u306a\u3068\u304d\u306b\u7167\u4f1a\u300d\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n" },
        { Locator_intro2, "\u5fc5\u8981\u306a\u30a4\u30e1\u30fc\u30b8\u304c CD-ROM \u30a4\u30e1\u30fc\u30b8\u306e\u30ed\u30fc\u30ab\u30eb\u30fb\u30b3\u30d4\u30fc\u306b\u3042\u308b\u304b\u3069\u3046\u304b\u3092\u691c\u67fb\u3059\u308b\u5834\u5408\u306f\u3001\u300c\u30ed\u30fc\u30ab\u30eb\u30fb\u30c7\u30dd\u306e\u691c\u67fb\u300d\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n" },
        { Locator_intro3, "\u524d\u3082\u3063\u3066 1 \u3064\u4ee5\u4e0a\u306e\u30bf\u30fc\u30b2\u30c3\u30c8\u30fb\u30ce\u30fc\u30c9\u306b\u30c7\u30d7\u30ed\u30a4\u3059\u308b\u30a4\u30e1\u30fc\u30b8\u3092\u51e6\u7406\u3059\u308b\u306b\u306f\u3001\u300c\u30ea\u30e2\u30fc\u30c8\u300d\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n" },
        { Locator_intro4, "\u4ee5\u524d\u306b\u767b\u9332\u6e08\u307f\u306e\u30a4\u30e1\u30fc\u30b8\u30fb\u30ed\u30b1\u30fc\u30b7\u30e7\u30f3\u3092\u672a\u5909\u66f4\u306e\u307e\u307e\u306b\u3059\u308b\u306b\u306f\u3001\u300c\u4f55\u3082\u3057\u306a\u3044\u300d\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n" },

        { Locator_noops, "\u4f55\u3082\u3057\u306a\u3044" },
        { Locator_cdrom, "\u5fc5\u8981\u306a\u3068\u304d\u306b\u7167\u4f1a" },
        { Locator_local, "\u30ed\u30fc\u30ab\u30eb\u30fb\u30c7\u30dd\u306e\u691c\u67fb" },
        { Locator_remote, "\u30ea\u30e2\u30fc\u30c8" },

        { Locator_directory, "\u30d7\u30ed\u30c0\u30af\u30c8\u30fb\u30a4\u30e1\u30fc\u30b8\u304c\u30b3\u30d4\u30fc\u3055\u308c\u305f\u30c8\u30c3\u30d7\u30fb\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30fc\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },

        { Locator_running, "\u30a4\u30e1\u30fc\u30b8\u30fb\u30ed\u30b1\u30fc\u30b7\u30e7\u30f3\u53c2\u7167\u3092\u767b\u9332\u4e2d\u3002" },
        { Locator_loading_maps, "\u30ce\u30fc\u30c9\u304a\u3088\u3073\u7d22\u5f15\u30de\u30c3\u30d7\u3092\u30ed\u30fc\u30c9\u4e2d\u3002" },
        { Locator_resetting, "\u30a4\u30e1\u30fc\u30b8\u30fb\u30ed\u30b1\u30fc\u30b7\u30e7\u30f3\u53c2\u7167\u3092\u30ea\u30bb\u30c3\u30c8\u4e2d\u3002" },


// ==================================================================================
// Info Dialog
//

        { InfoDialog_Apply, "\u9069\u7528" },
        { InfoDialog_mnApply, new Integer('A') },

        { InfoDialog_Cancel, "\u53d6\u308a\u6d88\u3057" },
        { InfoDialog_mnCancel, new Integer('C') },

        { InfoDialog_OK, "\u4e86\u89e3" },
        { InfoDialog_mnOK, new Integer('O') },

        { InfoDialog_Description, "\u8a18\u8ff0" },

        { InfoDialog_Target, "\u30bf\u30fc\u30b2\u30c3\u30c8\u30fb\u30ce\u30fc\u30c9" },
        { InfoDialog_Status, "\u72b6\u6cc1" },
        { InfoDialog_ChangeStatus, "\u5909\u66f4\u72b6\u6cc1" },
        { InfoDialog_Properties, "\u30d7\u30ed\u30d1\u30c6\u30a3\u30fc" },
        { InfoDialog_Deps, "Deps" },
        { InfoDialog_Output, "\u51fa\u529b"  },

// ==================================================================================
// Secure Key Dialog
//

        { Open_SecureKey_Title, "\u30bb\u30ad\u30e5\u30ea\u30c6\u30a3\u30fc\u30fb\u30ad\u30fc" },
        { Open_SecureKey_One, "\u30bb\u30ad\u30e5\u30ea\u30c6\u30a3\u30fc\u30fb\u30ad\u30fc\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002"  },
        { Open_SecureKey_Two, "\u78ba\u8a8d\u30bb\u30ad\u30e5\u30ea\u30c6\u30a3\u30fc\u30fb\u30ad\u30fc\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002"  },
        { Open_SecureKey_Tre, "2 \u3064\u306e\u5024\u306f\u4e00\u81f4\u3057\u307e\u305b\u3093\u3002 \u30bb\u30ad\u30e5\u30ea\u30c6\u30a3\u30fc\u30fb\u30ad\u30fc\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002"  },
        { Open_SecureKey_Cancel, "\u30bb\u30ad\u30e5\u30ea\u30c6\u30a3\u30fc\u30fb\u30ad\u30fc\u306e\u6307\u5b9a\u306f\u53d6\u308a\u6d88\u3055\u308c\u307e\u3057\u305f\u3002 \u30c7\u30d5\u30a9\u30eb\u30c8\u304c\u4f7f\u7528\u3055\u308c\u307e\u3059\u3002" },

        { Item_State_Ready, "\u4f5c\u52d5\u53ef\u80fd" },
        { Item_State_Running, "\u5b9f\u884c\u4e2d" },
        { Item_State_Success, "\u5b8c\u4e86" },
        { Item_State_Warning, "\u8b66\u544a" },
        { Item_State_Error, "\u30a8\u30e9\u30fc" },
        { Item_State_Held, "\u4fdd\u7559" },
        { Item_State_Waiting, "\u5f85\u6a5f\u4e2d" },
        { Item_State_Stopping, "\u505c\u6b62\u4e2d" },
        { Item_State_Searching, "\u691c\u7d22\u4e2d" },

        { Item_Is_Installing, "\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u4e2d" },
        { Item_Is_Upgrading, "\u30a2\u30c3\u30d7\u30b0\u30ec\u30fc\u30c9\u4e2d" },
        { Item_Is_Patching, "\u30d1\u30c3\u30c1\u4e2d" },
        { Item_Is_UnInstalling, "\u30a2\u30f3\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u4e2d" },
        { Item_Is_LocatingImages, "\u30a4\u30e1\u30fc\u30b8\u3092\u63a2\u7d22\u4e2d" },
        { Item_Is_Registering, "\u767b\u9332\u4e2d" }, // Registering
        { Item_Is_Executing, "\u5b9f\u884c\u4e2d" }, // Executing
        { Item_Is_Searching, "\u691c\u7d22\u4e2d" }, // Searching
        { Item_Is_Running, "\u5b9f\u884c\u4e2d" }, // Running
        { Item_Is_Checking, "\u691c\u67fb\u4e2d" }, // Checking
        { Item_Is_Creating, "\u4f5c\u6210\u4e2d" }, // Creating
        { Item_Is_Restarting, "\u518d\u59cb\u52d5\u4e2d" }, // Restarting
        { Item_Is_Adding, "\u8ffd\u52a0\u4e2d" }, // Adding
        { Item_Is_Setting,  "\u8a2d\u5b9a\u4e2d" }, // Setting



        { Error_Engine_Exception, "CMW3001E \u30e1\u30a4\u30f3\u30fb\u30eb\u30fc\u30d7\u30fb\u30a8\u30f3\u30b8\u30f3\u306e\u5185\u90e8\u30a8\u30e9\u30fc\u3067\u3059\u3002" },
        { Error_Item_Exception, "CMW3002E \u30b9\u30c6\u30c3\u30d7\u5b9f\u884c\u30a8\u30f3\u30b8\u30f3\u306e\u5185\u90e8\u30a8\u30e9\u30fc\u3067\u3059\u3002" },
        { Error_Generic_IO, "CMW3003E \u30c7\u30a3\u30b9\u30af\u5165\u51fa\u529b\u64cd\u4f5c\u4e2d\u306e\u4f8b\u5916\u3067\u3059\u3002 \u30d5\u30a1\u30a4\u30eb\u540d: " },
        { Error_Loading_Consumable, "CMW3004E \u5229\u7528\u53ef\u80fd\u5bfe\u8c61\u306e\u30ed\u30fc\u30c9\u4f8b\u5916\u3067\u3059\u3002 \u30af\u30e9\u30b9\u540d: " },
        { Error_Locking_Store, "CMW3005W \u4fdd\u7ba1\u5185\u5bb9\u30ed\u30c3\u30af\u4f8b\u5916\u3067\u3059\u3002" },
        { Error_Checking_Store, "CMW3006W \u4fdd\u7ba1\u5185\u5bb9\u691c\u67fb\u4f8b\u5916\u3067\u3059\u3002" },


        { Error_Locator_Failure, "CMW3009E \u30a4\u30e1\u30fc\u30b8\u306e\u691c\u7d22\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002" },
        { Message_Locator_Stopped, "CMW3008W \u30a4\u30e1\u30fc\u30b8\u691c\u7d22\u306f\u53d6\u308a\u6d88\u3055\u308c\u307e\u3057\u305f\u3002" },

        {  Error_Locator_LoadMap_IO,  "CMW3013E {0} \u30d5\u30a1\u30a4\u30eb\u306e\u51e6\u7406\u4e2d\u306b\u91cd\u5927\u30a8\u30e9\u30fc\u304c\u8d77\u3053\u308a\u307e\u3057\u305f\u3002" },
        { Message_Locator_NodeMap_NOSRC, "CMW3012W nodesmap.xml \u30d5\u30a1\u30a4\u30eb\u3067\u53c2\u7167\u3055\u308c\u308b\u30bd\u30fc\u30b9\u30fb\u30ce\u30fc\u30c9\u306e {0} \u304c\u5b58\u5728\u3057\u3066\u3044\u307e\u305b\u3093\u3002"},
        { Message_Locator_IndxMap_NOSRC, "CMW3014W indexmap.xml \u30d5\u30a1\u30a4\u30eb\u3067\u53c2\u7167\u3055\u308c\u308b\u30bd\u30fc\u30b9\u30fb\u30ce\u30fc\u30c9\u306e {0} \u304c\u5b58\u5728\u3057\u3066\u3044\u307e\u305b\u3093\u3002"},
        { Message_Locator_no_SRC4NODE, "CMW3015W \u30bd\u30fc\u30b9\u30fb\u30ce\u30fc\u30c9\u306f {0} \u30ce\u30fc\u30c9\u3068\u95a2\u9023\u3057\u3066\u3044\u307e\u305b\u3093\u3002 \u30b5\u30fc\u30d0\u30fc\u304c\u4f7f\u7528\u3055\u308c\u307e\u3059\u3002" },
        { Message_Locator_no_INDEX, "CMW3016W \u7d22\u5f15\u30d1\u30b9\u306f {0} \u30ce\u30fc\u30c9\u4e0a\u306e {1} \u30d5\u30a1\u30a4\u30eb\u306b\u6307\u5b9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002" },

        { Error_Silent_no_IMAGES, "CMW3017W \u30d7\u30ed\u30c0\u30af\u30c8\u30fb\u30a4\u30e1\u30fc\u30b8\u306f\u30b5\u30a4\u30ec\u30f3\u30c8\u30fb\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u4e2d\u306b\u691c\u51fa\u3055\u308c\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
        { Error_Silent_step_Error, "CMW3018W\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u30fb\u30b9\u30c6\u30c3\u30d7\u306f\u30b5\u30a4\u30ec\u30f3\u30c8\u30fb\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u4e2d\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002" },
        { Message_Silent_Done, "CMW3019I \u30b5\u30a4\u30ec\u30f3\u30c8\u30fb\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u306f\u5b8c\u4e86\u3057\u307e\u3057\u305f\u3002" },
        { Message_Silent_Reboot, "CMW3020I \u30b5\u30a4\u30ec\u30f3\u30c8\u30fb\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u30fb\u30ea\u30d6\u30fc\u30c8\u304c\u5fc5\u8981\u3067\u3059\u3002" },

        { Message_Secure_NoJCE,   "CMW3021W \u30a4\u30f3\u30b9\u30c8\u30fc\u30e9\u30fc\u306f Java \u30bb\u30ad\u30e5\u30ea\u30c6\u30a3\u30fc\u30fb\u30d1\u30c3\u30b1\u30fc\u30b8\u3092\u691c\u51fa\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002 \u7c21\u6613\u30a8\u30f3\u30b3\u30fc\u30c9\u65b9\u5f0f\u306f\u4f7f\u7528\u3055\u308c\u307e\u305b\u3093\u3002" },
        { Message_Secure_Exception, "CMW3022E \u30bb\u30ad\u30e5\u30ea\u30c6\u30a3\u30fc\u30fb\u30a2\u30c0\u30d7\u30bf\u30fc\u3092\u30ed\u30fc\u30c9\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u8d77\u3053\u308a\u307e\u3057\u305f\u3002 \u30a8\u30f3\u30b3\u30fc\u30c9\u65b9\u5f0f\u306f\u4f7f\u7528\u3055\u308c\u307e\u305b\u3093\u3002" },
        { Message_Secure_Basic,   "CMW3023W \u57fa\u672c\u30bb\u30ad\u30e5\u30ea\u30c6\u30a3\u30fc\u30fb\u30a2\u30c0\u30d7\u30bf\u30fc\u306f\u30e6\u30fc\u30b6\u30fc\u8981\u6c42\u3054\u3068\u306b\u30ed\u30fc\u30c9\u3055\u308c\u307e\u3057\u305f\u3002" },
        { Message_Secure_UserKey, "CMW3024W \u30bb\u30ad\u30e5\u30ea\u30c6\u30a3\u30fc\u6c38\u7d9a\u72b6\u614b\u306b\u30e6\u30fc\u30b6\u30fc\u63d0\u4f9b\u30ad\u30fc\u304c\u4f7f\u7528\u3055\u308c\u307e\u3057\u305f\u3002" },

        {  Consumer_Inter1,  "CMW3000E \u4e00\u90e8\u306e\u64cd\u4f5c\u306f\u5931\u6557\u3057\u307e\u3057\u305f\u3002\n" },
        {  Consumer_Inter2,  "\u554f\u984c\u3092\u8abf\u67fb\u3057\u3066\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3092\u518d\u958b\u3059\u308b\u5834\u5408\u306f\u3001\u300c\u969c\u5bb3\u306e\u8a3a\u65ad\u300d\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
        {  Consumer_Inter3,  "\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u30fb\u30d7\u30ed\u30b0\u30e9\u30e0\u3092\u7d42\u4e86\u3059\u308b\u5834\u5408\u306f\u3001\u300c\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u306e\u7d42\u4e86\u300d\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n" },
        {  Consumer_Start_Inter, "\u969c\u5bb3\u306e\u8a3a\u65ad" },
        {  Consumer_Terminate,"\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u306e\u7d42\u4e86" },
        {  Consumer_resume, "\u4ee5\u524d\u306e\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u304b\u3089\u306e\u30b9\u30c6\u30c3\u30d7\u30fb\u30ea\u30b9\u30c8\u304c\u3001\u3054\u4f7f\u7528\u306e\u30b3\u30f3\u30d4\u30e5\u30fc\u30bf\u30fc\u4e0a\u3067\u691c\u51fa\u3055\u308c\u307e\u3057\u305f\u3002\n" },
        {  Consumer_resume2, "\u300c\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u306e\u518d\u958b\u300d\u3092\u9078\u629e\u3057\u3066\u65e2\u5b58\u306e\u30b9\u30c6\u30c3\u30d7\u30fb\u30ea\u30b9\u30c8\u3092\u4f7f\u7528\u3057\u3001\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3092\u7d99\u7d9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n" },
        {  Consumer_resume3, "\u300c\u30a4\u30f3\u30b9\u30c8\u30fc\u30e9\u30fc\u30fb\u30d5\u30ed\u30fc\u306e\u7d99\u7d9a\u300d\u3092\u9078\u629e\u3057\u3066\u65b0\u898f\u30b9\u30c6\u30c3\u30d7\u30fb\u30ea\u30b9\u30c8\u3092\u9078\u629e\u3057\u3001\u65b0\u898f\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u3092\u7d99\u7d9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n" },
        {  Consumer_res, "\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb\u306e\u518d\u958b" },
        {  Consumer_continue, "\u30a4\u30f3\u30b9\u30c8\u30fc\u30e9\u30fc\u30fb\u30d5\u30ed\u30fc\u306e\u7d99\u7d9a" },

        {  MESSAGE_NO_ROW_FOUND, "CMW3025I \u8981\u6c42\u3055\u308c\u305f\u72b6\u614b\u306e\u9805\u76ee\u306f\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },

  };

    /**
     * ListResourceBundle calls this when it builds its lookup map. The method hands back the
     * static CONTENTS array itself, not a copy, so every instance of this bundle draws on the same
     * table.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }

    /**
     * This String is not a row in CONTENTS, so getString and getObject cannot return it. It is
     * readable only as a static field of this class.
     */
    public static final String COPYRIGHT =
      "Licensed Materials - Property of ExampleSoft\n" +
      "5724-C06\n" +
      "(C)Copyright ExampleSoft 2001, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with ExampleSoft.\n\n";


}
