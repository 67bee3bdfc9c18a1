package com.syrerio.cmismp.consumer.engine;

import java.util.ListResourceBundle;

/**
 * Traditional Chinese (zh_TW) bundle for the consumer engine. ResourceBundle finds it by appending
 * the locale suffix to the base name, so the class name and package must stay as they are. Every
 * key it defines should also exist in the base bundle, so that lookups which miss here fall back
 * to the parent.
 */
public class ConsumerNLSResources_zh_TW extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this once, on the first lookup, and copies the pairs into its own
	 * map. Edits to the returned array after that point are not seen.
	 */
	public Object [][] getContents (){
		// A null key or null value anywhere in the table makes that first lookup fail with a
		// NullPointerException. If a key appears twice, the later pair silently replaces the
		// earlier one.
		return contents;
	}

	//-----------------------------------------------------------------------------
	// UI messages
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" +
											"5724-C06\n" +
											"(C)Copyright Example Vendor Corp. 2001, 2002. All Rights Reserved.\n" +
											"US Government Users Restricted Rights - Use, duplication or\n" +
											"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";
    /**
     * Each constant's value is the lookup key itself. Callers should pass the constant rather than
     * a literal, so a rename cannot drift away from the table below.
     */
    public static final String Consumer_Header_Number 		= "Consumer_Header_Number";
    public static final String Consumer_Header_Status 		= "Consumer_Header_Status";
    public static final String Consumer_Header_Descr  		= "Consumer_Header_Descr";
    public static final String Consumer_Header_Target 		= "Consumer_Header_Target";
    public static final String Consumer_RunNext 			= "Consumer_RunNext";
    public static final String Consumer_RunAll	 			= "Consumer_RunAll";
    public static final String Consumer_Stop  				= "Consumer_Stop";
    public static final String Consumer_SearchButton 		= "Consumer_SearchButton";
    public static final String Consumer_Desc1  				= "Consumer_Desc1";
    public static final String Consumer_TotalProgress  		= "Consumer_TotalProgress";
    public static final String Consumer_EngineStatus  		= "Consumer_EngineStatus";
    public static final String Consumer_StopOnError  		= "Consumer_StopOnError";
    public static final String Consumer_Search 				= "Consumer_Search";
    public static final String Consumer_Details				= "Consumer_Details";
    public static final String Consumer_Ready				= "Consumer_Ready";
    public static final String Consumer_Success				= "Consumer_Success";
    public static final String Consumer_Warning				= "Consumer_Warning";
    public static final String Consumer_Error				= "Consumer_Error";
    public static final String Consumer_Held				= "Consumer_Held";
    public static final String Consumer_Total				= "Consumer_Total";
	public static final String Consumer_Tooltip_RunNext		= "Consumer_Tooltip_RunNext";
	public static final String Consumer_Tooltip_RunAll		= "Consumer_Tooltip_RunAll";
	public static final String Consumer_Tooltip_Stop		= "Consumer_Tooltip_Stop";
	public static final String Consumer_Tooltip_Search		= "Consumer_Tooltip_Search";
	/**
	 * The mn* keys map to Integer character codes, not strings. They must be read with getObject
	 * and cast. Calling getString on them throws ClassCastException. Each letter matches the
	 * "(R)", "(A)", "(S)" or "(E)" shown in its paired label.
	 */
	public static final String Consumer_mnRunNext			= "Consumer_mnRunNext";
	public static final String Consumer_mnRunAll			= "Consumer_mnRunAll";
	public static final String Consumer_mnStop				= "Consumer_mnStop";
	public static final String Consumer_mnSearch			= "Consumer_mnSearch";
	public static final String Consumer_Set_Status_Menu 	= "Consumer_Set_Status_Menu";

	/**
	 * Locator_intro1 to Locator_intro4 each describe one choice, and Locator_noops, Locator_cdrom,
	 * Locator_local and Locator_remote are the short labels for the same choices. When a choice is
	 * added or reordered, both sets need to change together.
	 */
	public static final String Locator_intro				= "Locator_intro";
	public static final String Locator_intro1				= "Locator_intro1";
	public static final String Locator_intro2				= "Locator_intro2";
	public static final String Locator_intro3				= "Locator_intro3";
	public static final String Locator_intro4				= "Locator_intro4";
	public static final String Locator_noops				= "Locator_noops";
	public static final String Locator_cdrom				= "Locator_cdrom";
	public static final String Locator_local				= "Locator_local";
	public static final String Locator_remote				= "Locator_remote";
	public static final String Locator_directory			= "Locator_directory";
	public static final String Locator_running				= "Locator_running";
	public static final String Locator_loading_maps			= "Locator_loading_maps";
	public static final String Locator_resetting			= "Locator_resetting";

	/**
	 * Same label and mnemonic pairing as the consumer buttons. For example, InfoDialog_mnCancel is
	 * 'C' to match "(C)" in the InfoDialog_Cancel text.
	 */
	public static final String InfoDialog_Apply         	= "InfoDialog_Apply";
	public static final String InfoDialog_Cancel       		= "InfoDialog_Cancel";
	public static final String InfoDialog_OK            	= "InfoDialog_OK";
	public static final String InfoDialog_mnApply           = "InfoDialog_mnApply";
	public static final String InfoDialog_mnCancel          = "InfoDialog_mnCancel";
	public static final String InfoDialog_mnOK              = "InfoDialog_mnOK";
	public static final String InfoDialog_Description       = "InfoDialog_Description";
	public static final String InfoDialog_Target            = "InfoDialog_Target";
	public static final String InfoDialog_Status            = "InfoDialog_Status";
	public static final String InfoDialog_ChangeStatus      = "InfoDialog_ChangeStatus";
	public static final String InfoDialog_Properties        = "InfoDialog_Properties";
	public static final String InfoDialog_Deps              = "InfoDialog_Deps";
	public static final String InfoDialog_Output            = "InfoDialog_Output";

	/**
	 * Several of these texts end in "\n" because they are joined into one multi-line prompt.
	 * Removing a trailing newline runs two lines together.
	 */
	public static final String Consumer_Inter1 				= "Consumer_Inter1";
	public static final String Consumer_Inter2 				= "Consumer_Inter2";
	public static final String Consumer_Inter3 				= "Consumer_Inter3";
	public static final String Consumer_Start_Inter			= "Consumer_Start_Inter";
	public static final String Consumer_Terminate 			= "Consumer_Terminate";
	public static final String Consumer_resume 				= "Consumer_resume";
	public static final String Consumer_resume2 			= "Consumer_resume2";
	public static final String Consumer_resume3 			= "Consumer_resume3";
	public static final String Consumer_res					= "Consumer_res";
	public static final String Consumer_continue 			= "Consumer_continue";

	/**
	 * Open_SecureKey_One, Two and Tre are the successive prompts of one key-entry flow. Tre is the
	 * text shown again after the two entries did not match.
	 */
	public static final String Open_SecureKey_Title			= "Open_SecureKey_Title";
	public static final String Open_SecureKey_One 			= "Open_SecureKey_One";
	public static final String Open_SecureKey_Two 			= "Open_SecureKey_Two";
	public static final String Open_SecureKey_Tre 			= "Open_SecureKey_Tre";
	public static final String Open_SecureKey_Cancel		= "Open_SecureKey_Cancel";

	/**
	 * These are the per-item state names. The Item_State_* and Item_Is_* groups are separate keys,
	 * so a word that appears in both has to be translated in both places.
	 */
	public static final String Item_State_Ready				= "Item_State_Ready";
	public static final String Item_State_Running			= "Item_State_Running";
	public static final String Item_State_Success			= "Item_State_Success";
	public static final String Item_State_Warning			= "Item_State_Warning";
	public static final String Item_State_Error				= "Item_State_Error";
	public static final String Item_State_Held				= "Item_State_Held";
	public static final String Item_State_Waiting 			= "Item_State_Waiting";
	public static final String Item_State_Stopping 			= "Item_State_Stopping";
	public static final String Item_State_Searching 		= "Item_State_Searching";

	public static final String Item_Is_Installing  			= "Item_Is_Installing";
	public static final String Item_Is_Upgrading  			= "Item_Is_Upgrading";
	public static final String Item_Is_Patching	  			= "Item_Is_Patching";
	public static final String Item_Is_UnInstalling			= "Item_Is_UnInstalling";
	public static final String Item_Is_LocatingImages		= "Item_Is_LocatingImages";
	public static final String Item_Is_Registering			= "Item_Is_Registering";
	public static final String Item_Is_Executing		  	= "Item_Is_Executing";
	public static final String Item_Is_Searching		  	= "Item_Is_Searching";
	public static final String Item_Is_Running		  		= "Item_Is_Running";
	public static final String Item_Is_Checking		  		= "Item_Is_Checking";
	public static final String Item_Is_Creating		  		= "Item_Is_Creating";
	public static final String Item_Is_Restarting		  	= "Item_Is_Restarting";
	public static final String Item_Is_Adding				= "Item_Is_Adding";
	public static final String Item_Is_Setting				= "Item_Is_Setting";

    // Run Engine
    public static final String Error_Engine_Exception = "Error_Engine_Exception";
    /**
     * Message texts start with a CMWnnnn code. The final letter (E, W or I) marks the severity.
     * Codes must stay the same across every locale's bundle, so that a log read in one language
     * can be matched to another.
     */
    public static final String Error_Item_Exception   = "Error_Item_Exception";
    // This is a generic error that can be used for all IO related calls.
	public static final String Error_Generic_IO	      = "Error_Generic_IO";
    /**
     * Error_Generic_IO and Error_Loading_Consumable end in a colon. Callers append a file name or
     * class name directly after the text.
     */
    public static final String Error_Loading_Consumable      = "Error_Loading_Consumable";
	public static final String Error_Locking_Store    = "Error_Locking_Store";
	public static final String Error_Checking_Store   = "Error_Checking_Store";

    // Locator Engine
	public static final String Error_Locator_Failure  = "Error_Locator_Failure";
	public static final String Message_Locator_Stopped 	 = "Message_Locator_Stopped";
	/**
	 * The key string here is "Error_Locator_NodeMap_IO", not the constant's own name. The table
	 * entry goes through the constant, so lookups still work, but a literal
	 * "Error_Locator_LoadMap_IO" would find nothing.
	 */
	public static final String Error_Locator_LoadMap_IO  = "Error_Locator_NodeMap_IO";
    /**
     * Texts containing {0} or {1} are MessageFormat patterns. They must be formatted with
     * arguments before display, and any literal apostrophe in them would need to be doubled.
     */
    public static final String Message_Locator_NodeMap_NOSRC  = "Message_Locator_NodeMap_NOSRC";
    public static final String Message_Locator_IndxMap_NOSRC  = "Message_Locator_IndxMap_NOSRC";
    /**
     * The key string uses a capital "No" while the constant name does not. Only the constant
     * matches the table.
     */
    public static final String Message_Locator_no_SRC4NODE = "Message_Locator_No_SRC4NODE";
    public static final String Message_Locator_no_INDEX = "Message_Locator_no_INDEX";
    public static final String Error_Silent_no_IMAGES = "Error_Silent_no_IMAGES";
    public static final String Error_Silent_step_Error = "Error_Silent_step_Error";
    public static final String Message_Silent_Done = "Message_Silent_Done";
    public static final String Message_Silent_Reboot = "Message_Silent_Reboot";

    // Security
    public static final String Message_Secure_NoJCE = "Message_Secure_NoJCE";
    /**
     * The NoJCE, Exception, Basic and UserKey messages each report which encryption path was
     * chosen. Their codes are 3021 through 3024 and should not be reused.
     */
    public static final String Message_Secure_Exception = "Message_Secure_Exception";
    public static final String Message_Secure_Basic = "Message_Secure_Basic";
    public static final String Message_Secure_UserKey = "Message_Secure_UserKey";

    /**
     * This is the last code in the sequence, CMW3025I. A new message should take the next free
     * number rather than fill a gap.
     */
    public static final String MESSAGE_NO_ROW_FOUND = "MESSAGE_NO_ROW_FOUND";

	/**
	 * This array is the table that getContents returns. Mnemonic rows hold Integer values and all
	 * other rows hold String values. Each row is a {key, value} pair, and row order has no effect
	 * on lookup.
	 */
	private static final Object [][] contents = new Object[][] {
 		   {Consumer_Header_Number, "\u00e6\u00ad\u00a5\u00e9\u00a9\u0178 #"},
 		   {Consumer_Header_Status, "\u00e7\u2039\u20ac\u00e6\u2026\u2039"},
			{Consumer_Header_Descr, "\u00e8\u00aa\u00aa\u00e6\u02dc\u017d"},
 		   {Consumer_Header_Target, "\u00e7\u203a\u00ae\u00e6\u00a8\u2122"},
 		   {Consumer_Desc1, "\u00e6\u0152\u2030\u00e4\u00b8\u20ac\u00e4\u00b8\u2039\u00e3\u20ac\u0152\u00e5\u0178\u00b7\u00e8\u00a1\u0152\u00e4\u00b8\u2039\u00e4\u00b8\u20ac\u00e6\u00ad\u00a5\u00e3\u20ac\ufffd\u00e4\u00bb\u00a5\u00e5\u0178\u00b7\u00e8\u00a1\u0152\u00e4\u00b8\u2039\u00e4\u00b8\u20ac\u00e5\u20ac\u2039\u00e5\u00b0\u00b1\u00e7\u00b7\u2019\u00e7\u0161\u201e\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e6\u00ad\u00a5\u00e9\u00a9\u0178\u00e3\u20ac\u201a"
 		   + "\n\u00e6\u0152\u2030\u00e4\u00b8\u20ac\u00e4\u00b8\u2039\u00e3\u20ac\u0152\u00e5\u2026\u00a8\u00e9\u0192\u00a8\u00e5\u0178\u00b7\u00e8\u00a1\u0152\u00e3\u20ac\ufffd\u00e4\u00bb\u00a5\u00e5\u0178\u00b7\u00e8\u00a1\u0152\u00e6\u00b8\u2026\u00e5\u2013\u00ae\u00e4\u00b8\u00ad\u00e6\u2030\u20ac\u00e6\u0153\u2030\u00e5\u00b0\u00b1\u00e7\u00b7\u2019\u00e6\u00ad\u00a5\u00e9\u00a9\u0178\u00e3\u20ac\u201a"
 		   + "\n\u00e5\u00a6\u201a\u00e9\u0153\u20ac\u00e6\u00ad\u00a5\u00e9\u00a9\u0178\u00e7\u0161\u201e\u00e7\u203a\u00b8\u00e9\u2014\u0153\u00e8\u00b3\u2021\u00e8\u00a8\u0160\u00ef\u00bc\u0152\u00e8\u00ab\u2039\u00e5\u0153\u00a8\u00e6\u00b8\u2026\u00e5\u2013\u00ae\u00e4\u00b8\u00ad\u00e6\u0152\u2030\u00e5\u2026\u00a9\u00e4\u00b8\u2039\u00e5\u00ae\u0192\u00e3\u20ac\u201a"  + "\n"},
 		   {Consumer_TotalProgress, "\u00e9\u20ac\u00b2\u00e5\u00ba\u00a6\u00e7\u00b8\u00bd\u00e6\u2022\u00b8\u00ef\u00bc\u0161"},
 		   {Consumer_EngineStatus, "\u00e7\u2039\u20ac\u00e6\u2026\u2039\u00ef\u00bc\u0161"},
 		   {Consumer_StopOnError, "\u00e9\u0152\u00af\u00e8\u00aa\u00a4\u00e6\u2122\u201a\u00e5\ufffd\u0153\u00e6\u00ad\u00a2"},
 		   {Consumer_Search, "\u00e4\u00be\ufffd\u00e7\u2039\u20ac\u00e6\u2026\u2039\u00e6\ufffd\u0153\u00e5\u00b0\u2039\u00ef\u00bc\u0161"},
 		   {Consumer_Details, "\u00e6\u02dc\u017d\u00e7\u00b4\u00b0"},
 		   {Consumer_Ready, "\u00e5\u00b0\u00b1\u00e7\u00b7\u2019\u00ef\u00bc\u0161"},
 		   {Consumer_Success, "\u00e9\u00a0\u2020\u00e5\u02c6\u00a9\u00e5\u00ae\u0152\u00e6\u02c6\ufffd\u00ef\u00bc\u0161"},
 		   {Consumer_Warning, "\u00e8\u00ad\u00a6\u00e5\u2018\u0160\u00ef\u00bc\u0161"},
 		   {Consumer_Error, "\u00e9\u0152\u00af\u00e8\u00aa\u00a4\u00ef\u00bc\u0161"},
 		   {Consumer_Held, "\u00e5\u00b7\u00b2\u00e4\u00bf\ufffd\u00e7\u2022\u2122\u00ef\u00bc\u0161"},
 		   {Consumer_Total, "\u00e7\u00b8\u00bd\u00e6\u2022\u00b8\u00ef\u00bc\u0161"},

 		   {Consumer_RunNext, "\u00e5\u0178\u00b7\u00e8\u00a1\u0152\u00e4\u00b8\u2039\u00e4\u00b8\u20ac\u00e5\u20ac\u2039(R)"},
 		   {Consumer_mnRunNext, new Integer('R')},
  		   {Consumer_Tooltip_RunNext, "\u00e5\u0178\u00b7\u00e8\u00a1\u0152\u00e6\u00b8\u2026\u00e5\u2013\u00ae\u00e4\u00b8\u00ad\u00e7\u0161\u201e\u00e4\u00b8\u2039\u00e4\u00b8\u20ac\u00e5\u20ac\u2039\u00e4\u00bd\u0153\u00e6\u00a5\u00ad"},
 		   {Consumer_RunAll, "\u00e5\u2026\u00a8\u00e9\u0192\u00a8\u00e5\u0178\u00b7\u00e8\u00a1\u0152(A)"},
 		   {Consumer_mnRunAll, new Integer('A')},
 		   {Consumer_Tooltip_RunAll, "\u00e5\u0178\u00b7\u00e8\u00a1\u0152\u00e6\u00b8\u2026\u00e5\u2013\u00ae\u00e4\u00b8\u00ad\u00e7\u0161\u201e\u00e6\u2030\u20ac\u00e6\u0153\u2030\u00e4\u00bd\u0153\u00e6\u00a5\u00ad"},
 		   {Consumer_Stop, "\u00e5\ufffd\u0153\u00e6\u00ad\u00a2(S)"},
  		   {Consumer_mnStop, new Integer('S')},
 		   {Consumer_Tooltip_Stop, "\u00e5\ufffd\u0153\u00e6\u00ad\u00a2\u00e5\u0178\u00b7\u00e8\u00a1\u0152"},
 		   {Consumer_SearchButton, "\u00e6\ufffd\u0153\u00e5\u00b0\u2039(E)"},
 		   {Consumer_Tooltip_Search, "\u00e5\u0153\u00a8\u00e6\u00b8\u2026\u00e5\u2013\u00ae\u00e4\u00b8\u00ad\u00e6\ufffd\u0153\u00e5\u00b0\u2039\u00e7\u00ac\u00a6\u00e5\ufffd\u02c6\u00e9\ufffd\u00b8\u00e5\ufffd\u2013\u00e7\u0161\u201e\u00e7\u2039\u20ac\u00e6\u2026\u2039\u00e5\u20ac\u00bc\u00e7\u0161\u201e\u00e4\u00b8\u2039\u00e4\u00b8\u20ac\u00e5\u20ac\u2039\u00e9\u00a0\u2026\u00e7\u203a\u00ae\u00e3\u20ac\u201a"},
 		   {Consumer_mnSearch, new Integer('E')},
 		   {Consumer_Set_Status_Menu, "\u00e8\u00a8\u00ad\u00e5\u00ae\u0161\u00e7\u2039\u20ac\u00e6\u2026\u2039"},

	 	   {Locator_directory, "\u00e9\ufffd\u00b8\u00e5\ufffd\u2013\u00e5\u00b7\u00b2\u00e8\u00a4\u2021\u00e8\u00a3\u00bd\u00e7\u201d\u00a2\u00e5\u201c\ufffd\u00e6\u02dc\u00a0\u00e5\u0192\ufffd\u00e6\u00aa\u201d\u00e7\u0161\u201e\u00e9\u00a0\u201a\u00e7\u00ab\u00af\u00e7\u203a\u00ae\u00e9\u0152\u201e\u00e3\u20ac\u201a"},
	 	   {Locator_running, "\u00e7\u2122\u00bb\u00e9\u0152\u201e\u00e6\u02dc\u00a0\u00e5\u0192\ufffd\u00e6\u00aa\u201d\u00e4\u00bd\ufffd\u00e7\u00bd\u00ae\u00e5\ufffd\u0192\u00e7\u2026\u00a7\u00e3\u20ac\u201a"},
	 	   {Locator_loading_maps, "\u00e8\u00bc\u2030\u00e5\u2026\u00a5\u00e7\u00af\u20ac\u00e9\u00bb\u017e\u00e5\u2019\u0152\u00e7\u00b4\u00a2\u00e5\u00bc\u2022\u00e5\u00b0\ufffd\u00e6\u02dc\u00a0\u00e5\u0153\u2013\u00e3\u20ac\u201a"},
	 	   {Locator_resetting, "\u00e9\u2021\ufffd\u00e8\u00a8\u00ad\u00e6\u02dc\u00a0\u00e5\u0192\ufffd\u00e6\u00aa\u201d\u00e4\u00bd\ufffd\u00e7\u00bd\u00ae\u00e5\ufffd\u0192\u00e7\u2026\u00a7\u00e3\u20ac\u201a"},
	 	   {Locator_intro, "\u00e9\ufffd\u00b8\u00e5\ufffd\u2013\u00e5\u00a6\u201a\u00e4\u00bd\u2022\u00e7\u00ae\u00a1\u00e7\ufffd\u2020\u00e7\u201d\u00a2\u00e5\u201c\ufffd\u00e6\u02dc\u00a0\u00e5\u0192\ufffd\u00e6\u00aa\u201d\u00e3\u20ac\u201a\n"},
	 	   {Locator_intro1, "\u00e9\ufffd\u00b8\u00e5\ufffd\u2013\u00e3\u20ac\u0152\u00e9\u0153\u20ac\u00e8\u00a6\ufffd\u00e6\u2122\u201a\u00e6\u0178\u00a5\u00e8\u00a9\u00a2\u00e3\u20ac\ufffd\u00ef\u00bc\u0152\u00e8\u00ae\u201c\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e7\u00a8\u2039\u00e5\u00bc\ufffd\u00e5\u0153\u00a8\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e6\u0153\u0178\u00e9\u2013\u201c\u00e6\u0178\u00a5\u00e8\u00a9\u00a2\u00e7\u201d\u00a2\u00e5\u201c\ufffd\u00e6\u02dc\u00a0\u00e5\u0192\ufffd\u00e6\u00aa\u201d\u00e7\u0161\u201e\u00e4\u00bd\ufffd\u00e7\u00bd\u00ae\u00e3\u20ac\u201a\n"},
	 	   {Locator_intro2, "\u00e9\ufffd\u00b8\u00e5\ufffd\u2013\u00e3\u20ac\u0152\u00e9\u00a9\u2014\u00e8\u00ad\u2030\u00e6\u0153\u00ac\u00e7\u00ab\u00af\u00e8\u00b2\u00af\u00e8\u2014\ufffd\u00e5\u00ba\u00ab\u00e3\u20ac\ufffd\u00ef\u00bc\u0152\u00e6\u00aa\u00a2\u00e6\u0178\u00a5 CD-ROM \u00e6\u02dc\u00a0\u00e5\u0192\ufffd\u00e6\u00aa\u201d\u00e7\u0161\u201e\u00e6\u0153\u00ac\u00e7\u00ab\u00af\u00e8\u00a4\u2021\u00e6\u0153\u00ac\u00e4\u00b8\u00ad\u00e6\u02dc\u00af\u00e5\ufffd\u00a6\u00e6\u0153\u2030\u00e5\u00bf\u2026\u00e8\u00a6\ufffd\u00e7\u0161\u201e\u00e6\u02dc\u00a0\u00e5\u0192\ufffd\u00e6\u00aa\u201d\u00e3\u20ac\u201a\n"},
	 	   {Locator_intro3, "\u00e9\ufffd\u00b8\u00e5\ufffd\u2013\u00e3\u20ac\u0152\u00e9\ufffd\u00a0\u00e7\u00ab\u00af\u00e3\u20ac\ufffd\u00ef\u00bc\u0152\u00e4\u00ba\u2039\u00e5\u2026\u02c6\u00e8\u2122\u2022\u00e7\ufffd\u2020\u00e5\u00b7\u00b2\u00e9\u0192\u00a8\u00e7\u00bd\u00b2\u00e5\u02c6\u00b0\u00e4\u00b8\u20ac\u00e5\u20ac\u2039\u00e4\u00bb\u00a5\u00e4\u00b8\u0160\u00e7\u203a\u00ae\u00e6\u00a8\u2122\u00e7\u00af\u20ac\u00e9\u00bb\u017e\u00e4\u00b8\u00ad\u00e7\u0161\u201e\u00e6\u02dc\u00a0\u00e5\u0192\ufffd\u00e6\u00aa\u201d\u00e3\u20ac\u201a\n"},
	 	   {Locator_intro4, "\u00e9\ufffd\u00b8\u00e5\ufffd\u2013\u00e3\u20ac\u0152\u00e4\u00b8\ufffd\u00e5\u0178\u00b7\u00e8\u00a1\u0152\u00e4\u00bb\u00bb\u00e4\u00bd\u2022\u00e5\u2039\u2022\u00e4\u00bd\u0153\u00e3\u20ac\ufffd\u00ef\u00bc\u0152\u00e8\u00ae\u201c\u00e5\u2026\u02c6\u00e5\u2030\ufffd\u00e7\u2122\u00bb\u00e9\u0152\u201e\u00e7\u0161\u201e\u00e6\u02dc\u00a0\u00e5\u0192\ufffd\u00e6\u00aa\u201d\u00e4\u00bd\ufffd\u00e7\u00bd\u00ae\u00e4\u00bf\ufffd\u00e6\u0152\ufffd\u00e4\u00b8\ufffd\u00e8\u00ae\u0160\u00e3\u20ac\u201a\n"},
	 	   {Locator_noops, "\u00e4\u00b8\ufffd\u00e5\u0178\u00b7\u00e8\u00a1\u0152\u00e4\u00bb\u00bb\u00e4\u00bd\u2022\u00e5\u2039\u2022\u00e4\u00bd\u0153"},
	 	   {Locator_cdrom, "\u00e9\u0153\u20ac\u00e8\u00a6\ufffd\u00e6\u2122\u201a\u00e6\u0178\u00a5\u00e8\u00a9\u00a2"},
	 	   {Locator_local, "\u00e9\u00a9\u2014\u00e8\u00ad\u2030\u00e6\u0153\u00ac\u00e7\u00ab\u00af\u00e8\u00b2\u00af\u00e8\u2014\ufffd\u00e5\u00ba\u00ab"},
	 	   {Locator_remote, "\u00e9\ufffd\u00a0\u00e7\u00ab\u00af"},

 		   {InfoDialog_Apply, "\u00e5\u00a5\u2014\u00e7\u201d\u00a8(A)"},
 		   {InfoDialog_mnApply, new Integer('A')},
 		   {InfoDialog_Cancel, "\u00e5\ufffd\u2013\u00e6\u00b6\u02c6(C)"},
 		   {InfoDialog_mnCancel, new Integer('C')},
 		   {InfoDialog_OK, "\u00e7\u00a2\u00ba\u00e5\u00ae\u0161(O)"},
 		   {InfoDialog_mnOK, new Integer('O')},
 		   {InfoDialog_Description, "\u00e8\u00aa\u00aa\u00e6\u02dc\u017d"},
 		   {InfoDialog_Target, "\u00e7\u203a\u00ae\u00e6\u00a8\u2122\u00e7\u00af\u20ac\u00e9\u00bb\u017e"},
 		   {InfoDialog_Status, "\u00e7\u2039\u20ac\u00e6\u2026\u2039"},
 		   {InfoDialog_ChangeStatus, "\u00e8\u00ae\u0160\u00e6\u203a\u00b4\u00e7\u2039\u20ac\u00e6\u2026\u2039"},
 		   {InfoDialog_Properties, "\u00e5\u2026\u00a7\u00e5\u00ae\u00b9"},
 		   {InfoDialog_Deps, "\u00e8\u00b2\u00af\u00e8\u2014\ufffd\u00e5\u00ba\u00ab"},
 		   {InfoDialog_Output, " \u00e8\u00bc\u00b8\u00e5\u2021\u00ba"},

 		   {Open_SecureKey_Title, "\u00e5\u00ae\u2030\u00e5\u2026\u00a8\u00e6\u00a9\u0178\u00e7\u00a2\u00bc"},
 		   {Open_SecureKey_One, "\u00e8\u00bc\u00b8\u00e5\u2026\u00a5\u00e5\u00ae\u2030\u00e5\u2026\u00a8\u00e6\u00a9\u0178\u00e7\u00a2\u00bc"},
 		   {Open_SecureKey_Two, "\u00e8\u00bc\u00b8\u00e5\u2026\u00a5\u00e9\u00a9\u2014\u00e8\u00ad\u2030\u00e5\u00ae\u2030\u00e5\u2026\u00a8\u00e6\u00a9\u0178\u00e7\u00a2\u00bc"},
 		   {Open_SecureKey_Tre, "\u00e5\u2026\u00a9\u00e5\u20ac\u2039\u00e5\u20ac\u00bc\u00e4\u00b8\ufffd\u00e7\u00ac\u00a6\u00e3\u20ac\u201a\u00e8\u00bc\u00b8\u00e5\u2026\u00a5\u00e5\u00ae\u2030\u00e5\u2026\u00a8\u00e6\u00a9\u0178\u00e7\u00a2\u00bc"},
 		   {Open_SecureKey_Cancel, "\u00e5\u00b7\u00b2\u00e5\ufffd\u2013\u00e6\u00b6\u02c6\u00e5\u00ae\u2030\u00e5\u2026\u00a8\u00e6\u00a9\u0178\u00e7\u00a2\u00bc\u00e6\u0152\u2021\u00e5\u00ae\u0161\u00e3\u20ac\u201a\u00e5\u00b0\u2021\u00e4\u00bd\u00bf\u00e7\u201d\u00a8\u00e9\u00a0\ufffd\u00e8\u00a8\u00ad\u00e5\u20ac\u00bc\u00e3\u20ac\u201a"},

 		   {Item_State_Ready, "\u00e5\u00b0\u00b1\u00e7\u00b7\u2019"},
 		   {Item_State_Running, "\u00e5\u0178\u00b7\u00e8\u00a1\u0152\u00e4\u00b8\u00ad"},
 		   {Item_State_Success, "\u00e6\u02c6\ufffd\u00e5\u0160\u0178"},
 		   {Item_State_Warning, "\u00e8\u00ad\u00a6\u00e5\u2018\u0160"},
 		   {Item_State_Error, "\u00e9\u0152\u00af\u00e8\u00aa\u00a4"},
 		   {Item_State_Held, "\u00e5\u00b7\u00b2\u00e4\u00bf\ufffd\u00e7\u2022\u2122"},
 		   {Item_State_Waiting, "\u00e7\u00ad\u2030\u00e5\u00be\u2026\u00e4\u00b8\u00ad"},
 		   {Item_State_Stopping, "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e5\ufffd\u0153\u00e6\u00ad\u00a2"},
 		   {Item_State_Searching, "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e6\ufffd\u0153\u00e5\u00b0\u2039"},

 		   {Item_Is_Installing, "\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e4\u00b8\u00ad"},
 		   {Item_Is_Upgrading, "\u00e5\ufffd\u2021\u00e7\u00b4\u0161\u00e4\u00b8\u00ad"},
 		   {Item_Is_Patching, "\u00e4\u00bf\u00ae\u00e8\u00a3\u0153\u00e4\u00b8\u00ad"},
 		   {Item_Is_UnInstalling, "\u00e8\u00a7\u00a3\u00e9\u2122\u00a4\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e4\u00b8\u00ad"},
 		   {Item_Is_LocatingImages, "\u00e5\u00b0\u2039\u00e6\u2030\u00be\u00e6\u02dc\u00a0\u00e5\u0192\ufffd\u00e6\u00aa\u201d\u00e4\u00b8\u00ad"},
 		   {Item_Is_Registering, "\u00e7\u2122\u00bb\u00e9\u0152\u201e\u00e4\u00b8\u00ad"},
 		   {Item_Is_Executing, "\u00e5\u0178\u00b7\u00e8\u00a1\u0152\u00e4\u00b8\u00ad"},
 		   {Item_Is_Searching, "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e6\ufffd\u0153\u00e5\u00b0\u2039"},
 		   {Item_Is_Running, "\u00e5\u0178\u00b7\u00e8\u00a1\u0152\u00e4\u00b8\u00ad"},
 		   {Item_Is_Checking, "\u00e6\u00aa\u00a2\u00e6\u0178\u00a5\u00e4\u00b8\u00ad"},
 		   {Item_Is_Creating, "\u00e5\u00bb\u00ba\u00e7\u00ab\u2039\u00e4\u00b8\u00ad"},
 		   {Item_Is_Restarting, "\u00e9\u2021\ufffd\u00e6\u2013\u00b0\u00e5\u2022\u0178\u00e5\u2039\u2022\u00e4\u00b8\u00ad"},
 		   {Item_Is_Adding, "\u00e6\u2013\u00b0\u00e5\u00a2\u017e\u00e4\u00b8\u00ad"},
 		   {Item_Is_Setting, "\u00e8\u00a8\u00ad\u00e5\u00ae\u0161\u00e4\u00b8\u00ad"},

 		   {Consumer_Inter1, "CMW3000E \u00e9\u0192\u00a8\u00e4\u00bb\u00bd\u00e4\u00bd\u0153\u00e6\u00a5\u00ad\u00e5\u00a4\u00b1\u00e6\u2022\u2014\u00e3\u20ac\u201a\n"},
 		   {Consumer_Inter2, "\u00e9\ufffd\u00b8\u00e5\ufffd\u2013\u00e3\u20ac\u0152\u00e8\u00a8\u00ba\u00e6\u2013\u00b7\u00e5\u00a4\u00b1\u00e6\u2022\u2014\u00e3\u20ac\ufffd\u00e4\u00bb\u00a5\u00e5\ufffd\u00b5\u00e6\u00b8\u00ac\u00e5\u2022\ufffd\u00e9\u00a1\u0152\u00e4\u00b8\u00a6\u00e5\u203a\u017e\u00e5\u00be\u00a9\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e3\u20ac\u201a"},
 		   {Consumer_Inter3, "\u00e9\ufffd\u00b8\u00e5\ufffd\u2013\u00e3\u20ac\u0152\u00e9\u20ac\u20ac\u00e5\u2021\u00ba\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e3\u20ac\ufffd\u00e4\u00bb\u00a5\u00e7\u00b5\ufffd\u00e6\ufffd\u0178\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e7\u00a8\u2039\u00e5\u00bc\ufffd\u00e3\u20ac\u201a\n"},
 		   {Consumer_Start_Inter, "\u00e8\u00a8\u00ba\u00e6\u2013\u00b7\u00e5\u00a4\u00b1\u00e6\u2022\u2014"},
 		   {Consumer_Terminate, "\u00e9\u20ac\u20ac\u00e5\u2021\u00ba\u00e5\u00ae\u2030\u00e8\u00a3\ufffd"},
 		   {Consumer_resume, "\u00e5\u00b7\u00b2\u00e5\u0153\u00a8\u00e9\u203a\u00bb\u00e8\u2026\u00a6\u00e4\u00b8\u0160\u00e5\ufffd\u00b5\u00e6\u00b8\u00ac\u00e5\u02c6\u00b0\u00e5\u2030\ufffd\u00e4\u00b8\u20ac\u00e5\u20ac\u2039\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e7\u2019\u00b0\u00e5\u00a2\u0192\u00e7\u0161\u201e\u00e6\u00ad\u00a5\u00e9\u00a9\u0178\u00e6\u00b8\u2026\u00e5\u2013\u00ae\u00e3\u20ac\u201a\n"},
 		   {Consumer_resume2, "\u00e9\ufffd\u00b8\u00e5\ufffd\u2013\u00e3\u20ac\u0152\u00e5\u203a\u017e\u00e5\u00be\u00a9\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e3\u20ac\ufffd\u00e4\u00bb\u00a5\u00e4\u00bd\u00bf\u00e7\u201d\u00a8\u00e7\ufffd\u00be\u00e6\u0153\u2030\u00e7\u0161\u201e\u00e6\u00ad\u00a5\u00e9\u00a9\u0178\u00e6\u00b8\u2026\u00e5\u2013\u00ae\u00e4\u00b8\u00a6\u00e7\u00b9\u00bc\u00e7\u00ba\u0152\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e3\u20ac\u201a\n"},
 		   {Consumer_resume3, "\u00e9\ufffd\u00b8\u00e5\ufffd\u2013\u00e3\u20ac\u0152\u00e7\u00b9\u00bc\u00e7\u00ba\u0152\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e7\u00a8\u2039\u00e5\u00bc\ufffd\u00e4\u00b8\u00b2\u00e6\u00b5\ufffd\u00e3\u20ac\ufffd\u00e4\u00bb\u00a5\u00e5\u00bb\u00ba\u00e7\u00ab\u2039\u00e6\u2013\u00b0\u00e7\u0161\u201e\u00e6\u00ad\u00a5\u00e9\u00a9\u0178\u00e6\u00b8\u2026\u00e5\u2013\u00ae\u00e4\u00b8\u00a6\u00e7\u00b9\u00bc\u00e7\u00ba\u0152\u00e6\u2013\u00b0\u00e7\u0161\u201e\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e3\u20ac\u201a\n"},
 		   {Consumer_res, "\u00e5\u203a\u017e\u00e5\u00be\u00a9\u00e5\u00ae\u2030\u00e8\u00a3\ufffd"},
 		   {Consumer_continue, "\u00e7\u00b9\u00bc\u00e7\u00ba\u0152\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e7\u00a8\u2039\u00e5\u00bc\ufffd\u00e4\u00b8\u00b2\u00e6\u00b5\ufffd"},

 		   {Error_Engine_Exception, "CMW3001E \u00e5\u00bc\u2022\u00e6\u201c\u017d\u00e4\u00b8\u00bb\u00e8\u00a6\ufffd\u00e8\u00bf\u00b4\u00e5\u0153\u02c6\u00e7\u2122\u00bc\u00e7\u201d\u0178\u00e5\u2026\u00a7\u00e9\u0192\u00a8\u00e9\u0152\u00af\u00e8\u00aa\u00a4\u00e3\u20ac\u201a"},

  		   {Error_Item_Exception, "CMW3002E \u00e5\u00bc\u2022\u00e6\u201c\u017d\u00e6\u00ad\u00a5\u00e9\u00a9\u0178\u00e5\u0178\u00b7\u00e8\u00a1\u0152\u00e7\u2122\u00bc\u00e7\u201d\u0178\u00e5\u2026\u00a7\u00e9\u0192\u00a8\u00e9\u0152\u00af\u00e8\u00aa\u00a4\u00e3\u20ac\u201a"},

  		   {Error_Generic_IO, "CMW3003E \u00e7\u00a3\ufffd\u00e7\u00a2\u0178 IO \u00e4\u00bd\u0153\u00e6\u00a5\u00ad\u00e6\u0153\u0178\u00e9\u2013\u201c\u00e7\u2122\u00bc\u00e7\u201d\u0178\u00e7\u2022\u00b0\u00e5\u00b8\u00b8\u00e3\u20ac\u201a\u00e6\u00aa\u201d\u00e5\ufffd\ufffd\u00ef\u00bc\u0161"},

 		   {Error_Loading_Consumable, "CMW3004E \u00e8\u00bc\u2030\u00e5\u2026\u00a5\u00e5\ufffd\u00af\u00e4\u00bd\u00bf\u00e7\u201d\u00a8\u00e7\u0161\u201e\u00e9\u00a1\u017e\u00e5\u02c6\u00a5\u00e6\u2122\u201a\u00e7\u2122\u00bc\u00e7\u201d\u0178\u00e7\u2022\u00b0\u00e5\u00b8\u00b8\u00e3\u20ac\u201a\u00e9\u00a1\u017e\u00e5\u02c6\u00a5\u00e5\ufffd\ufffd\u00e7\u00a8\u00b1\u00ef\u00bc\u0161"},

  		   {Error_Locking_Store, "CMW3005W \u00e9\u017d\u2013\u00e5\u00ae\u0161\u00e5\u201e\u00b2\u00e5\u00ad\u02dc\u00e5\u2026\u00a7\u00e5\u00ae\u00b9\u00e6\u2122\u201a\u00e7\u2122\u00bc\u00e7\u201d\u0178\u00e7\u2022\u00b0\u00e5\u00b8\u00b8\u00e3\u20ac\u201a"},

 		   {Error_Checking_Store, "CMW3006W \u00e6\u00aa\u00a2\u00e6\u0178\u00a5\u00e5\u201e\u00b2\u00e5\u00ad\u02dc\u00e5\u2026\u00a7\u00e5\u00ae\u00b9\u00e6\u2122\u201a\u00e7\u2122\u00bc\u00e7\u201d\u0178\u00e7\u2022\u00b0\u00e5\u00b8\u00b8\u00e3\u20ac\u201a"},


    		   {Error_Locator_Failure, "CMW3009E \u00e6\ufffd\u0153\u00e5\u00b0\u2039\u00e6\u02dc\u00a0\u00e5\u0192\ufffd\u00e6\u00aa\u201d\u00e6\u2122\u201a\u00e7\u2122\u00bc\u00e7\u201d\u0178\u00e9\u0152\u00af\u00e8\u00aa\u00a4\u00e3\u20ac\u201a"},

  		   {Message_Locator_Stopped, "CMW3008W \u00e5\u00b7\u00b2\u00e5\ufffd\u2013\u00e6\u00b6\u02c6\u00e6\u02dc\u00a0\u00e5\u0192\ufffd\u00e6\u00aa\u201d\u00e6\ufffd\u0153\u00e5\u00b0\u2039\u00e3\u20ac\u201a"},


   		   {Message_Locator_no_SRC4NODE, "CMW3015W \u00e7\u201e\u00a1\u00e4\u00be\u2020\u00e6\u00ba\ufffd\u00e7\u00af\u20ac\u00e9\u00bb\u017e\u00e8\u02c6\u2021\u00e7\u00af\u20ac\u00e9\u00bb\u017e {0} \u00e7\u203a\u00b8\u00e9\u2014\u0153\u00e8\ufffd\u00af\u00ef\u00bc\u0152\u00e5\u00b0\u2021\u00e4\u00bd\u00bf\u00e7\u201d\u00a8\u00e4\u00bc\u00ba\u00e6\u0153\ufffd\u00e5\u2122\u00a8\u00e3\u20ac\u201a"},


    		   {Message_Locator_NodeMap_NOSRC, "CMW3012W \u00e8\u00a2\u00ab nodesmap.xml \u00e6\u00aa\u201d\u00e5\ufffd\u0192\u00e8\u20ac\u0192\u00e5\u02c6\u00b0\u00e7\u0161\u201e\u00e4\u00be\u2020\u00e6\u00ba\ufffd\u00e7\u00af\u20ac\u00e9\u00bb\u017e {0} \u00e4\u00b8\ufffd\u00e5\u00ad\u02dc\u00e5\u0153\u00a8\u00e3\u20ac\u201a"},


     		   {Message_Locator_IndxMap_NOSRC, "CMW3014W \u00e8\u00a2\u00ab indexmap.xml \u00e6\u00aa\u201d\u00e5\ufffd\u0192\u00e8\u20ac\u0192\u00e5\u02c6\u00b0\u00e7\u0161\u201e\u00e4\u00be\u2020\u00e6\u00ba\ufffd\u00e7\u00af\u20ac\u00e9\u00bb\u017e {0} \u00e4\u00b8\ufffd\u00e5\u00ad\u02dc\u00e5\u0153\u00a8\u00e3\u20ac\u201a"},


    		   {Message_Locator_no_INDEX, "CMW3016W \u00e6\u0153\u00aa\u00e5\u00b0\ufffd\u00e7\u00af\u20ac\u00e9\u00bb\u017e {0} \u00e7\u0161\u201e\u00e6\u00aa\u201d\u00e6\u00a1\u02c6 {1} \u00e6\u0152\u2021\u00e5\u00ae\u0161\u00e7\u00b4\u00a2\u00e5\u00bc\u2022\u00e8\u00b7\u00af\u00e5\u00be\u2018\u00e3\u20ac\u201a"},


    		   {Error_Locator_LoadMap_IO, "CMW3013E \u00e8\u2122\u2022\u00e7\ufffd\u2020 {0} \u00e6\u00aa\u201d\u00e6\u2122\u201a\u00e7\u2122\u00bc\u00e7\u201d\u0178\u00e5\u0161\u00b4\u00e9\u2021\ufffd\u00e9\u0152\u00af\u00e8\u00aa\u00a4\u00e3\u20ac\u201a"},


     		    		   {Error_Silent_no_IMAGES, "CMW3017W \u00e7\u201e\u00a1\u00e8\ufffd\u00b2\u00e8\u2021\u00aa\u00e5\u2039\u2022\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e6\u0153\u0178\u00e9\u2013\u201c\u00e6\u2030\u00be\u00e4\u00b8\ufffd\u00e5\u02c6\u00b0\u00e7\u201d\u00a2\u00e5\u201c\ufffd\u00e6\u02dc\u00a0\u00e5\u0192\ufffd\u00e6\u00aa\u201d\u00e3\u20ac\u201a"},


     		    		   {Error_Silent_step_Error, "CMW3018W \u00e7\u201e\u00a1\u00e8\ufffd\u00b2\u00e8\u2021\u00aa\u00e5\u2039\u2022\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e6\u0153\u0178\u00e9\u2013\u201c\u00ef\u00bc\u0152\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e6\u00ad\u00a5\u00e9\u00a9\u0178\u00e5\u00a4\u00b1\u00e6\u2022\u2014\u00e3\u20ac\u201a"},


     		    		   {Message_Silent_Done, "CMW3019I \u00e7\u201e\u00a1\u00e8\ufffd\u00b2\u00e8\u2021\u00aa\u00e5\u2039\u2022\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e5\u00b7\u00b2\u00e5\u00ae\u0152\u00e6\u02c6\ufffd\u00e3\u20ac\u201a"},


     		    		   {Message_Silent_Reboot, "CMW3020I \u00e7\u201e\u00a1\u00e8\ufffd\u00b2\u00e8\u2021\u00aa\u00e5\u2039\u2022\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e9\u0153\u20ac\u00e8\u00a6\ufffd\u00e9\u2021\ufffd\u00e6\u2013\u00b0\u00e9\u2013\u2039\u00e6\u00a9\u0178\u00e3\u20ac\u201a"},


    		   {Message_Secure_NoJCE, "CMW3021W \u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e7\u00a8\u2039\u00e5\u00bc\ufffd\u00e7\u201e\u00a1\u00e6\u00b3\u2022\u00e5\ufffd\u00b5\u00e6\u00b8\u00ac\u00e5\u02c6\u00b0 java \u00e5\u00ae\u2030\u00e5\u2026\u00a8\u00e5\u00a5\u2014\u00e4\u00bb\u00b6\u00e3\u20ac\u201a\u00e5\u00b0\u2021\u00e4\u00bd\u00bf\u00e7\u201d\u00a8\u00e7\u00b0\u00a1\u00e5\u00bc\ufffd\u00e7\u00b7\u00a8\u00e7\u00a2\u00bc\u00e3\u20ac\u201a"},


    		   {Message_Secure_Exception, "CMW3022E \u00e8\u00bc\u2030\u00e5\u2026\u00a5\u00e5\u00ae\u2030\u00e5\u2026\u00a8\u00e9\u2026\ufffd\u00e6\u017d\u00a5\u00e5\u2122\u00a8\u00e6\u2122\u201a\u00e7\u2122\u00bc\u00e7\u201d\u0178\u00e9\u0152\u00af\u00e8\u00aa\u00a4\u00e3\u20ac\u201a\u00e5\u00b0\u2021\u00e4\u00b8\ufffd\u00e6\u0153\u0192\u00e4\u00bd\u00bf\u00e7\u201d\u00a8\u00e7\u00b7\u00a8\u00e7\u00a2\u00bc\u00e3\u20ac\u201a"},


    		   {Message_Secure_Basic, "CMW3023W \u00e6\u2021\u2030\u00e6\u00af\ufffd\u00e4\u00b8\u20ac\u00e5\u20ac\u2039\u00e4\u00bd\u00bf\u00e7\u201d\u00a8\u00e8\u20ac\u2026\u00e8\u00a6\ufffd\u00e6\u00b1\u201a\u00e8\u00bc\u2030\u00e5\u2026\u00a5\u00e5\u0178\u00ba\u00e6\u0153\u00ac\u00e5\u00ae\u2030\u00e5\u2026\u00a8\u00e9\u2026\ufffd\u00e6\u017d\u00a5\u00e5\u2122\u00a8\u00e3\u20ac\u201a"},


    		   {Message_Secure_UserKey, "CMW3024W \u00e4\u00bd\u00bf\u00e7\u201d\u00a8\u00e8\u20ac\u2026\u00e6\ufffd\ufffd\u00e4\u00be\u203a\u00e7\u0161\u201e\u00e6\u00a9\u0178\u00e7\u00a2\u00bc\u00ef\u00bc\u0152\u00e7\u201d\u00a8\u00e6\u2013\u00bc\u00e5\u00ae\u2030\u00e5\u2026\u00a8\u00e6\u0152\ufffd\u00e7\u00ba\u0152\u00e7\u2039\u20ac\u00e6\u2026\u2039\u00e3\u20ac\u201a"},

   		   {MESSAGE_NO_ROW_FOUND, "CMW3025I \u00e6\u2030\u00be\u00e4\u00b8\ufffd\u00e5\u02c6\u00b0\u00e8\u2122\u2022\u00e6\u2013\u00bc\u00e6\u2030\u20ac\u00e8\u00a6\ufffd\u00e6\u00b1\u201a\u00e7\u2039\u20ac\u00e6\u2026\u2039\u00e7\u0161\u201e\u00e9\u00a0\u2026\u00e7\u203a\u00ae\u00e3\u20ac\u201a"},

	};
  }
