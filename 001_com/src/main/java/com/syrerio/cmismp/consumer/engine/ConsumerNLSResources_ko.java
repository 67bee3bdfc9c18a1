package com.syrerio.cmismp.consumer.engine;

import java.util.ListResourceBundle;

/**
 * Korean bundle for the consumer engine. The "_ko" suffix lets ResourceBundle.getBundle choose it
 * for Korean locales. Any key missing here is looked up in the parent bundle of the same base
 * name.
 */
public class ConsumerNLSResources_ko extends ListResourceBundle{

	// Headers
	public static final String Consumer_Header_Number = "Consumer_Header_Number";
	/**
	 * Each constant's value, not the field name, is the lookup key. It must match the same key
	 * string in every locale variant of this bundle, or lookups here fall through to the parent
	 * bundle.
	 */
	public static final String Consumer_Header_Status = "Consumer_Header_Status";
	public static final String Consumer_Header_Descr = "Consumer_Header_Descr";
	public static final String Consumer_Header_Target = "Consumer_Header_Target";
	
	// Buttons
	public static final String Consumer_RunNext = "Consumer_RunNext";
	/**
	 * Button labels carry their mnemonic letter in the text, for example "(A)". That letter must
	 * stay in step with the matching Integer entry under the mnemonic keys.
	 */
	public static final String Consumer_RunAll = "Consumer_RunAll";
	public static final String Consumer_Stop = "Consumer_Stop";
	public static final String Consumer_SearchButton = "Consumer_SearchButton";
	
	// Labels	
	public static final String Consumer_Desc1 = "Consumer_Desc1";
	/**
	 * Several label values end in ": ", so callers can append a value directly after them. Keep
	 * the trailing separator when editing the text.
	 */
	public static final String Consumer_TotalProgress = "Consumer_TotalProgress";
	public static final String Consumer_EngineStatus = "Consumer_EngineStatus";
	public static final String Consumer_StopOnError = "Consumer_StopOnError";
	public static final String Consumer_Search = "Consumer_Search";
	public static final String Consumer_Details = "Consumer_Details";
	public static final String Consumer_Ready = "Consumer_Ready";
	public static final String Consumer_Success = "Consumer_Success";
	public static final String Consumer_Warning = "Consumer_Warning";
	public static final String Consumer_Error = "Consumer_Error";
	public static final String Consumer_Held = "Consumer_Held";
	public static final String Consumer_Total = "Consumer_Total";
	
	// Mnemonics
	public static final String Consumer_mnRunNext = "Consumer_mnRunNext";
	/**
	 * Mnemonic keys map to Integer objects, not strings. Read them with getObject, because
	 * getString would fail with a ClassCastException on these entries.
	 */
	public static final String Consumer_mnRunAll = "Consumer_mnRunAll";
	public static final String Consumer_mnStop = "Consumer_mnStop";
	public static final String Consumer_mnSearch = "Consumer_mnSearch";
	
	// Tooltips
	public static final String Consumer_Tooltip_RunNext = "Consumer_Tooltip_RunNext";
	public static final String Consumer_Tooltip_RunAll = "Consumer_Tooltip_RunAll";
	public static final String Consumer_Tooltip_Stop = "Consumer_Tooltip_Stop";
	public static final String Consumer_Tooltip_Search = "Consumer_Tooltip_Search";
		
	// Frames
	public static final String Consumer_Set_Status_Menu = "Consumer_Set_Status_Menu"; 
	
	/* Component Locator messages */
	public static final String Locator_intro = "Locator_intro";
	/**
	 * The intro texts end in "\n". They appear to be joined into one block, so removing the
	 * newline would run the lines together.
	 */
	public static final String Locator_intro1 = "Locator_intro1";
	public static final String Locator_intro2 = "Locator_intro2";
	public static final String Locator_intro3 = "Locator_intro3";
	public static final String Locator_intro4 = "Locator_intro4";

	/**
	 * These option labels are also quoted, between doubled quotes, inside the intro texts.
	 * Renaming one means editing the quoted copy as well.
	 */
	public static final String Locator_noops = "Locator_noops";
	public static final String Locator_cdrom = "Locator_cdrom";
	public static final String Locator_local = "Locator_local";
	public static final String Locator_remote = "Locator_remote";
	public static final String Locator_directory = "Locator_directory";

	public static final String Locator_running = "Locator_running";
	public static final String Locator_loading_maps = "Locator_loading_maps";
	public static final String Locator_resetting= "Locator_resetting";
    
	/* Info Dialog Buttons and Tabs */
	public static final String InfoDialog_Apply = "InfoDialog_Apply";
	public static final String InfoDialog_Cancel = "InfoDialog_Cancel";
	public static final String InfoDialog_OK = "InfoDialog_OK";
	
	/**
	 * The dialog mnemonics are 'A', 'C' and 'O'. 'A' is also used for Run All, which is only a
	 * clash if both controls share one window.
	 */
	public static final String InfoDialog_mnApply = "InfoDialog_mnApply";
	public static final String InfoDialog_mnCancel = "InfoDialog_mnCancel";
	public static final String InfoDialog_mnOK = "InfoDialog_mnOK";
	
	public static final String InfoDialog_Description = "InfoDialog_Description";
	public static final String InfoDialog_Target = "InfoDialog_Target";
	public static final String InfoDialog_Status = "InfoDialog_Status";
	public static final String InfoDialog_ChangeStatus = "InfoDialog_ChangeStatus";
	public static final String InfoDialog_Properties = "InfoDialog_Properties";
	public static final String InfoDialog_Deps = "InfoDialog_Deps";
	public static final String InfoDialog_Output = "InfoDialog_Output";
	
	/**
	 * Consumer_Inter1 to Inter3 each end in "\n" except Inter2. Only Inter1 carries a message ID,
	 * so the three read as one message shown in sequence.
	 */
	public static final String Consumer_Inter1 = "Consumer_Inter1";
	public static final String Consumer_Inter2 = "Consumer_Inter2";
	public static final String Consumer_Inter3 = "Consumer_Inter3";

	/**
	 * These short labels are the button texts named, in doubled quotes, inside the Inter and
	 * resume messages above.
	 */
	public static final String Consumer_Start_Inter = "Consumer_Start_Inter";
	public static final String Consumer_Terminate = "Consumer_Terminate";
	
	/**
	 * The resume texts tell the user which button to press. They must name the same labels that
	 * Consumer_res and Consumer_continue supply.
	 */
	public static final String Consumer_resume = "Consumer_resume";
	public static final String Consumer_resume2 = "Consumer_resume2";
	public static final String Consumer_resume3 = "Consumer_resume3";
	public static final String Consumer_res = "Consumer_res";
	public static final String Consumer_continue = "Consumer_continue";
	
	public static final String Open_SecureKey_Title = "Open_SecureKey_Title";
	public static final String Open_SecureKey_One = "Open_SecureKey_One";
	public static final String Open_SecureKey_Two = "Open_SecureKey_Two";
	public static final String Open_SecureKey_Tre = "Open_SecureKey_Tre";
	public static final String Open_SecureKey_Cancel = "Open_SecureKey_Cancel";
	
	/* Item States */
	public static final String Item_State_Ready = "Item_State_Ready";
	public static final String Item_State_Running= "Item_State_Running";
	public static final String Item_State_Success= "Item_State_Success";
	public static final String Item_State_Warning= "Item_State_Warning";
	public static final String Item_State_Error= "Item_State_Error";
	public static final String Item_State_Held = "Item_State_Held";
	public static final String Item_State_Waiting = "Item_State_Waiting";
	public static final String Item_State_Stopping = "Item_State_Stopping";
	public static final String Item_State_Searching = "Item_State_Searching";

	/* Item Descriptions */
	public static final String Item_Is_Installing = "Item_Is_Installing";
	public static final String Item_Is_Upgrading = "Item_Is_Upgrading";
	public static final String Item_Is_Patching = "Item_Is_Patching";
	public static final String Item_Is_UnInstalling = "Item_Is_UnInstalling";
	public static final String Item_Is_LocatingImages = "Item_Is_LocatingImages";
	public static final String Item_Is_Registering = "Item_Is_Registering";
	public static final String Item_Is_Executing = "Item_Is_Executing";
	public static final String Item_Is_Searching = "Item_Is_Searching";
	public static final String Item_Is_Running= "Item_Is_Running";
	public static final String Item_Is_Checking = "Item_Is_Checking";
	public static final String Item_Is_Creating = "Item_Is_Creating";
	public static final String Item_Is_Restarting = "Item_Is_Restarting";
	public static final String Item_Is_Adding = "Item_Is_Adding";
	public static final String Item_Is_Setting = "Item_Is_Setting";

	/* Error Messages */
    public static final String Error_Engine_Exception = "Error_Engine_Exception";
    public static final String Error_Item_Exception = "Error_Item_Exception";
	public static final String Error_Generic_IO = "Error_Generic_IO";
	public static final String Error_Loading_Consumable = "Error_Loading_Consumable";
	
	public static final String Error_Locking_Store = "Error_Locking_Store";
	public static final String Error_Checking_Store = "Error_Checking_Store";
	
	public static final String Error_Locator_Failure = "Error_Locator_Failure";	
	public static final String Message_Locator_Stopped= "Message_Locator_Stopped";
		
	/**
	 * The field name says LoadMap, but the key string is "Error_Locator_NodeMap_IO". Other locale
	 * files must use that key string, not the field name.
	 */
	public static final String Error_Locator_LoadMap_IO = "Error_Locator_NodeMap_IO";
	public static final String Message_Locator_NodeMap_NOSRC = "Message_Locator_NodeMap_NOSRC";
	public static final String Message_Locator_IndxMap_NOSRC = "Message_Locator_IndxMap_NOSRC";
	/**
	 * The key string capitalises "No" even though the field name does not. Lookups are
	 * case-sensitive, so the spelling must be copied exactly.
	 */
	public static final String Message_Locator_no_SRC4NODE = "Message_Locator_No_SRC4NODE";
	/**
	 * This message takes two arguments, {0} and {1}. Callers must pass both, or MessageFormat
	 * leaves the unfilled placeholder in the text.
	 */
	public static final String Message_Locator_no_INDEX = "Message_Locator_no_INDEX";
		
	/**
	 * Texts in this group begin with an ID such as "CMW3017W". The ID is part of the value, so it
	 * appears in whatever the caller prints or logs.
	 */
	public static final String Error_Silent_no_IMAGES = "Error_Silent_no_IMAGES";
	public static final String Error_Silent_step_Error = "Error_Silent_step_Error";
	public static final String Message_Silent_Done = "Message_Silent_Done";
	public static final String Message_Silent_Reboot = "Message_Silent_Reboot";
	
	public static final String Message_Secure_NoJCE = "Message_Secure_NoJCE";
	public static final String Message_Secure_Exception = "Message_Secure_Exception";
	public static final String Message_Secure_Basic = "Message_Secure_Basic";
	public static final String Message_Secure_UserKey = "Message_Secure_UserKey";

	/**
	 * The field name is upper case, unlike the rest of the class. Its value equals its name, the
	 * same as the others.
	 */
	public static final String MESSAGE_NO_ROW_FOUND="MESSAGE_NO_ROW_FOUND";
		

	/**
	 * Pairs of {key, value}. ListResourceBundle loads these into a map on first lookup. A null key
	 * or null value raises a NullPointerException at that point, and a repeated key silently keeps
	 * the later value. Texts containing {n} are MessageFormat patterns, where a doubled single
	 * quote '' prints as one quote. A single quote would instead start a quoted section and hide
	 * the placeholders that follow it. Entry order does not matter for lookup.
	 */
	private static final Object[][] CONTENTS = {

		// Headers
		{Consumer_Header_Number , "\u00eb\u2039\u00a8\u00ea\u00b3\u201e #"}, //$NON-NLS-1$
		{Consumer_Header_Status , "\u00ec\u0192\ufffd\u00ed\u0192\u0153"}, //$NON-NLS-1$
		{Consumer_Header_Descr , "\u00ec\u201e\u00a4\u00eb\u00aa\u2026"}, //$NON-NLS-1$
		{Consumer_Header_Target , "\u00eb\u0152\u20ac\u00ec\u0192\ufffd"}, //$NON-NLS-1$
		
		// Info Messages
		{Consumer_Desc1 , "\u00eb\u2039\u00a4\u00ec\ufffd\u0152 \u00ec\u00a4\u20ac\u00eb\u00b9\u201e \u00ec\u201e\u00a4\u00ec\u00b9\u02dc \u00eb\u2039\u00a8\u00ea\u00b3\u201e\u00eb\u00a5\u00bc \u00ec\u2039\u00a4\u00ed\u2013\u2030\u00ed\u2022\u02dc\u00eb\u00a0\u00a4\u00eb\u00a9\u00b4 ''\u00eb\u2039\u00a4\u00ec\ufffd\u0152 \u00ec\u2039\u00a4\u00ed\u2013\u2030''\u00ec\ufffd\u201e \u00eb\u02c6\u201e\u00eb\u00a5\u00b4\u00ec\u2039\u00ad\u00ec\u2039\u0153\u00ec\u02dc\u00a4.\n\u00eb\u00aa\u00a9\u00eb\u00a1\ufffd\u00ec\ufffd\u02dc \u00eb\u00aa\u00a8\u00eb\u201c\u00a0 \u00ec\u00a4\u20ac\u00eb\u00b9\u201e \u00eb\u2039\u00a8\u00ea\u00b3\u201e\u00eb\u00a5\u00bc \u00ec\u2039\u00a4\u00ed\u2013\u2030\u00ed\u2022\u02dc\u00eb\u00a0\u00a4\u00eb\u00a9\u00b4 ''\u00eb\u00aa\u00a8\u00eb\u2018\ufffd \u00ec\u2039\u00a4\u00ed\u2013\u2030''\u00ec\ufffd\u201e \u00eb\u02c6\u201e\u00eb\u00a5\u00b4\u00ec\u2039\u00ad\u00ec\u2039\u0153\u00ec\u02dc\u00a4.\n\u00eb\u2039\u00a8\u00ea\u00b3\u201e\u00ec\u2014\ufffd \u00ea\u00b4\u20ac\u00ed\u2022\u0153 \u00ec\u017e\ufffd\u00ec\u201e\u00b8\u00ed\u2022\u0153 \u00ec\u00a0\u2022\u00eb\u00b3\u00b4\u00eb\u0160\u201d \u00eb\u00aa\u00a9\u00eb\u00a1\ufffd\u00ec\u2014\ufffd\u00ec\u201e\u0153 \u00ed\u2022\u00b4\u00eb\u2039\u00b9 \u00eb\u2039\u00a8\u00ea\u00b3\u201e\u00eb\u00a5\u00bc \u00eb\u2018\ufffd \u00eb\u00b2\u02c6 \u00eb\u02c6\u201e\u00eb\u00a5\u00b4\u00ec\u2039\u00ad\u00ec\u2039\u0153\u00ec\u02dc\u00a4.\n"}, //$NON-NLS-1$
		{Consumer_TotalProgress , "\u00ec\u00b4\ufffd \u00ec\u00a7\u201e\u00ed\u2013\u2030 \u00ec\u0192\ufffd\u00ed\u0192\u0153: "}, //$NON-NLS-1$
		{Consumer_EngineStatus , "\u00ec\u0192\ufffd\u00ed\u0192\u0153: "}, //$NON-NLS-1$
		{Consumer_StopOnError , "\u00ec\u02dc\u00a4\u00eb\u00a5\u02dc \u00eb\u00b0\u0153\u00ec\u0192\ufffd\u00ec\u2039\u0153 \u00ec\u00a4\u2018\u00ec\u00a7\u20ac"}, //$NON-NLS-1$

		// Checkboxes 
		{Consumer_Search, "\u00ec\u0192\ufffd\u00ed\u0192\u0153\u00eb\u00b3\u201e \u00ea\u00b2\u20ac\u00ec\u0192\u2030: "}, //$NON-NLS-1$
		{Consumer_Details, "\u00ec\u201e\u00b8\u00eb\u00b6\u20ac\u00ec\u201a\u00ac\u00ed\u2022\u00ad"}, //$NON-NLS-1$

		// State Strings
		{Consumer_Ready, "\u00ec\u00a4\u20ac\u00eb\u00b9\u201e: "}, //$NON-NLS-1$
		{Consumer_Success, "\u00ec\u201e\u00b1\u00ea\u00b3\u00b5: "}, //$NON-NLS-1$
		{Consumer_Warning, "\u00ea\u00b2\u00bd\u00ea\u00b3\u00a0: "}, //$NON-NLS-1$
		{Consumer_Error, "\u00ec\u02dc\u00a4\u00eb\u00a5\u02dc: "}, //$NON-NLS-1$
		{Consumer_Held, "\u00ec\u00a0\u2022\u00ec\u00a7\u20ac: "}, //$NON-NLS-1$
		{Consumer_Total, "\u00ec\u00b4\ufffd\u00ea\u00b3\u201e: "}, //$NON-NLS-1$

		// Button Strings
		{Consumer_RunNext, "\u00eb\u2039\u00a4\u00ec\ufffd\u0152 \u00ec\u2039\u00a4\u00ed\u2013\u2030(R)"}, //$NON-NLS-1$
		{Consumer_mnRunNext, new Integer('R')},
		{Consumer_Tooltip_RunNext, "\u00eb\u00aa\u00a9\u00eb\u00a1\ufffd\u00ec\ufffd\u02dc \u00eb\u2039\u00a4\u00ec\ufffd\u0152 \u00ec\u017e\u2018\u00ec\u2014\u2026\u00ec\ufffd\u201e \u00ec\u2039\u00a4\u00ed\u2013\u2030\u00ed\u2022\u00a9\u00eb\u2039\u02c6\u00eb\u2039\u00a4."}, //$NON-NLS-1$

		{Consumer_RunAll, "\u00eb\u00aa\u00a8\u00eb\u2018\ufffd \u00ec\u2039\u00a4\u00ed\u2013\u2030(A)"}, //$NON-NLS-1$
		{Consumer_mnRunAll, new Integer('A')},
		{Consumer_Tooltip_RunAll, "\u00eb\u00aa\u00a9\u00eb\u00a1\ufffd\u00ec\ufffd\u02dc \u00eb\u00aa\u00a8\u00eb\u201c\u00a0 \u00ec\u017e\u2018\u00ec\u2014\u2026\u00ec\ufffd\u201e \u00ec\u2039\u00a4\u00ed\u2013\u2030\u00ed\u2022\u00a9\u00eb\u2039\u02c6\u00eb\u2039\u00a4."}, //$NON-NLS-1$

		{Consumer_Stop, "\u00ec\u00a4\u2018\u00ec\u00a7\u20ac(S)"}, //$NON-NLS-1$
		{Consumer_mnStop, new Integer('S')},
		{Consumer_Tooltip_Stop, "\u00ec\u2039\u00a4\u00ed\u2013\u2030 \u00ec\u00a4\u2018\u00ec\u00a7\u20ac"}, //$NON-NLS-1$

		{Consumer_SearchButton, "\u00ea\u00b2\u20ac\u00ec\u0192\u2030(E)"}, //$NON-NLS-1$
		{Consumer_Tooltip_Search, "\u00eb\u00aa\u00a9\u00eb\u00a1\ufffd\u00ec\u2014\ufffd\u00ec\u201e\u0153 \u00ec\u201e\u00a0\u00ed\u0192\ufffd\u00eb\ufffd\u0153 \u00ec\u0192\ufffd\u00ed\u0192\u0153 \u00ea\u00b0\u2019\u00ea\u00b3\u00bc \u00ec\ufffd\u00bc\u00ec\u00b9\u02dc\u00ed\u2022\u02dc\u00eb\u0160\u201d \u00eb\u2039\u00a4\u00ec\ufffd\u0152 \u00ed\u2022\u00ad\u00eb\u00aa\u00a9\u00ec\ufffd\u201e \u00ea\u00b2\u20ac\u00ec\u0192\u2030\u00ed\u2022\u02dc\u00ec\u2039\u00ad\u00ec\u2039\u0153\u00ec\u02dc\u00a4."}, //$NON-NLS-1$
		{Consumer_mnSearch, new Integer('E')},
			
		// Frame Strings
		{Consumer_Set_Status_Menu, "\u00ec\u0192\ufffd\u00ed\u0192\u0153 \u00ec\u201e\u00a4\u00ec\u00a0\u2022"}, //$NON-NLS-1$
				
		/* Locator panel messages */
		
		{Locator_directory, "\u00ec\u00a0\u0153\u00ed\u2019\u02c6 \u00ec\ufffd\u00b4\u00eb\u00af\u00b8\u00ec\u00a7\u20ac\u00ea\u00b0\u20ac \u00eb\u00b3\u00b5\u00ec\u201a\u00ac\u00eb\ufffd\u0153 \u00ec\u00b5\u0153\u00ec\u0192\ufffd\u00ec\u0153\u201e \u00eb\u201d\u201d\u00eb\u00a0\u2030\u00ed\u2020\u00a0\u00eb\u00a6\u00ac\u00eb\u00a5\u00bc \u00ec\u201e\u00a0\u00ed\u0192\ufffd\u00ed\u2022\u02dc\u00ec\u2039\u00ad\u00ec\u2039\u0153\u00ec\u02dc\u00a4."}, //$NON-NLS-1$
		{Locator_running, "\u00ec\ufffd\u00b4\u00eb\u00af\u00b8\u00ec\u00a7\u20ac \u00ec\u0153\u201e\u00ec\u00b9\u02dc \u00ec\u00b0\u00b8\u00ec\u00a1\u00b0 \u00eb\u201c\u00b1\u00eb\u00a1\ufffd \u00ec\u00a4\u2018..."}, //$NON-NLS-1$
		{Locator_loading_maps, "\u00eb\u2026\u00b8\u00eb\u201c\u0153 \u00eb\u00b0\ufffd \u00ec\u0192\u2030\u00ec\ufffd\u00b8 \u00eb\u00a7\u00b5 \u00eb\u00a1\u0153\u00eb\u201c\u0153 \u00ec\u00a4\u2018..."}, //$NON-NLS-1$
		{Locator_resetting, "\u00ec\ufffd\u00b4\u00eb\u00af\u00b8\u00ec\u00a7\u20ac \u00ec\u0153\u201e\u00ec\u00b9\u02dc \u00ec\u00b0\u00b8\u00ec\u00a1\u00b0 \u00ec\u017e\u00ac\u00ec\u201e\u00a4\u00ec\u00a0\u2022 \u00ec\u00a4\u2018..."}, //$NON-NLS-1$
				
		// Info Dialog Strings
		{InfoDialog_Apply, "\u00ec\u00a0\ufffd\u00ec\u0161\u00a9"}, //$NON-NLS-1$
		{InfoDialog_mnApply, new Integer('A')},
		{InfoDialog_Cancel, "\u00ec\u00b7\u00a8\u00ec\u2020\u0152"}, //$NON-NLS-1$
		{InfoDialog_mnCancel, new Integer('C')},
		{InfoDialog_OK, "\u00ed\u2122\u2022\u00ec\ufffd\u00b8"}, //$NON-NLS-1$
		{InfoDialog_mnOK, new Integer('O')},
		{InfoDialog_Description, "\u00ec\u201e\u00a4\u00eb\u00aa\u2026"}, //$NON-NLS-1$
		{InfoDialog_Target, "\u00eb\u0152\u20ac\u00ec\u0192\ufffd \u00eb\u2026\u00b8\u00eb\u201c\u0153"}, //$NON-NLS-1$
		{InfoDialog_Status, "\u00ec\u0192\ufffd\u00ed\u0192\u0153"}, //$NON-NLS-1$
		{InfoDialog_ChangeStatus, "\u00ec\u0192\ufffd\u00ed\u0192\u0153 \u00eb\u00b3\u20ac\u00ea\u00b2\u00bd"}, //$NON-NLS-1$
		{InfoDialog_Properties, "\u00ed\u0160\u00b9\u00ec\u201e\u00b1"}, //$NON-NLS-1$
		{InfoDialog_Deps, "\u00ec\u00a2\u2026\u00ec\u2020\ufffd\u00ec\u201e\u00b1"}, //$NON-NLS-1$
		{InfoDialog_Output, "\u00ec\u00b6\u0153\u00eb\u00a0\u00a5"}, //$NON-NLS-1$
		
		{Open_SecureKey_Title, "\u00eb\u00b3\u00b4\u00ec\u2022\u02c6 \u00ed\u201a\u00a4"}, //$NON-NLS-1$
		{Open_SecureKey_One, "\u00eb\u00b3\u00b4\u00ec\u2022\u02c6 \u00ed\u201a\u00a4\u00eb\u00a5\u00bc \u00ec\u017e\u2026\u00eb\u00a0\u00a5\u00ed\u2022\u02dc\u00ec\u2039\u00ad\u00ec\u2039\u0153\u00ec\u02dc\u00a4."}, //$NON-NLS-1$
		{Open_SecureKey_Two, "\u00ea\u00b2\u20ac\u00ec\u00a6\ufffd \u00eb\u00b3\u00b4\u00ec\u2022\u02c6 \u00ed\u201a\u00a4\u00eb\u00a5\u00bc \u00ec\u017e\u2026\u00eb\u00a0\u00a5\u00ed\u2022\u02dc\u00ec\u2039\u00ad\u00ec\u2039\u0153\u00ec\u02dc\u00a4."}, //$NON-NLS-1$
		{Open_SecureKey_Tre, "\u00eb\u2018\ufffd \u00ea\u00b0\u2019\u00ec\ufffd\u00b4 \u00ec\ufffd\u00bc\u00ec\u00b9\u02dc\u00ed\u2022\u02dc\u00ec\u00a7\u20ac \u00ec\u2022\u0160\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4. \u00eb\u00b3\u00b4\u00ec\u2022\u02c6 \u00ed\u201a\u00a4\u00eb\u00a5\u00bc \u00ec\u017e\u2026\u00eb\u00a0\u00a5\u00ed\u2022\u02dc\u00ec\u2039\u00ad\u00ec\u2039\u0153\u00ec\u02dc\u00a4."}, //$NON-NLS-1$
		{Open_SecureKey_Cancel, "\u00eb\u00b3\u00b4\u00ec\u2022\u02c6 \u00ed\u201a\u00a4 \u00ec\u0160\u00a4\u00ed\u017d\u2122\u00ec\ufffd\u00b4 \u00ec\u00b7\u00a8\u00ec\u2020\u0152\u00eb\ufffd\u02dc\u00ec\u2014\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4. \u00ea\u00b8\u00b0\u00eb\u00b3\u00b8\u00ea\u00b0\u2019\u00ec\ufffd\u201e \u00ec\u201a\u00ac\u00ec\u0161\u00a9\u00ed\u2022\u00a9\u00eb\u2039\u02c6\u00eb\u2039\u00a4."}, //$NON-NLS-1$
		
		//Infowindow Item States
		{Item_State_Ready , "\u00ec\u00a4\u20ac\u00eb\u00b9\u201e"}, //$NON-NLS-1$
		{Item_State_Running , "\u00ec\u2039\u00a4\u00ed\u2013\u2030 \u00ec\u00a4\u2018 -"}, //$NON-NLS-1$
		{Item_State_Success , "\u00ec\u201e\u00b1\u00ea\u00b3\u00b5"}, //$NON-NLS-1$
		{Item_State_Warning , "\u00ea\u00b2\u00bd\u00ea\u00b3\u00a0"}, //$NON-NLS-1$
		{Item_State_Error , "\u00ec\u02dc\u00a4\u00eb\u00a5\u02dc"}, //$NON-NLS-1$
		{Item_State_Held , "\u00ec\u00a0\u2022\u00ec\u00a7\u20ac"}, //$NON-NLS-1$
		{Item_State_Waiting , "\u00eb\u0152\u20ac\u00ea\u00b8\u00b0 \u00ec\u00a4\u2018"}, //$NON-NLS-1$
		{Item_State_Stopping , "\u00ec\u00a4\u2018\u00ec\u00a7\u20ac \u00ec\u00a4\u2018"}, //$NON-NLS-1$
		{Item_State_Searching , "\u00ea\u00b2\u20ac\u00ec\u0192\u2030 \u00ec\u00a4\u2018"}, //$NON-NLS-1$
				
		//Infowindow Item States' Description
		{Item_Is_Installing , "\u00ec\u201e\u00a4\u00ec\u00b9\u02dc \u00ec\u00a4\u2018"}, //$NON-NLS-1$
		{Item_Is_Upgrading , "\u00ec\u2014\u2026\u00ea\u00b7\u00b8\u00eb\u00a0\u02c6\u00ec\ufffd\u00b4\u00eb\u201c\u0153 \u00ec\u00a4\u2018"}, //$NON-NLS-1$
		{Item_Is_Patching , "\u00ed\u0152\u00a8\u00ec\u00b9\u02dc \u00ec\u00a4\u2018"}, //$NON-NLS-1$
		{Item_Is_UnInstalling , "\u00ec\u201e\u00a4\u00ec\u00b9\u02dc \u00ec\u00a0\u0153\u00ea\u00b1\u00b0 \u00ec\u00a4\u2018"}, //$NON-NLS-1$
		{Item_Is_LocatingImages , "\u00ec\ufffd\u00b4\u00eb\u00af\u00b8\u00ec\u00a7\u20ac \u00ec\u00b0\u00be\u00eb\u0160\u201d \u00ec\u00a4\u2018"}, //$NON-NLS-1$
		{Item_Is_Registering , "\u00eb\u201c\u00b1\u00eb\u00a1\ufffd \u00ec\u00a4\u2018"}, //$NON-NLS-1$
		{Item_Is_Executing , "\u00ec\u2039\u00a4\u00ed\u2013\u2030"}, //$NON-NLS-1$
		{Item_Is_Searching , "\u00ea\u00b2\u20ac\u00ec\u0192\u2030 \u00ec\u00a4\u2018"}, //$NON-NLS-1$
		{Item_Is_Running , "\u00ec\u2039\u00a4\u00ed\u2013\u2030 \u00ec\u00a4\u2018 -"}, //$NON-NLS-1$
		{Item_Is_Checking , "\u00ec\u00a0\ufffd\u00ea\u00b2\u20ac \u00ec\u00a4\u2018"}, //$NON-NLS-1$
		{Item_Is_Creating , "\u00ec\u017e\u2018\u00ec\u201e\u00b1 \u00ec\u00a4\u2018"}, //$NON-NLS-1$
		{Item_Is_Restarting , "\u00eb\u2039\u00a4\u00ec\u2039\u0153 \u00ec\u2039\u0153\u00ec\u017e\u2018 \u00ec\u00a4\u2018"}, //$NON-NLS-1$
		{Item_Is_Adding , "\u00ec\u00b6\u201d\u00ea\u00b0\u20ac \u00ec\u00a4\u2018"}, //$NON-NLS-1$
		{Item_Is_Setting , "\u00ec\u201e\u00a4\u00ec\u00a0\u2022 \u00ec\u00a4\u2018"}, //$NON-NLS-1$
		

		
		{Message_Secure_UserKey, "CMW3024W \u00eb\u00b3\u00b4\u00ec\u2022\u02c6 \u00ec\u00a7\u20ac\u00ec\u2020\ufffd \u00ec\u0192\ufffd\u00ed\u0192\u0153\u00ec\u2014\ufffd \u00ec\u201a\u00ac\u00ec\u0161\u00a9\u00eb\ufffd\u02dc\u00eb\u0160\u201d \u00ec\u201a\u00ac\u00ec\u0161\u00a9\u00ec\u017e\ufffd\u00ea\u00b0\u20ac \u00ec\u00a0\u0153\u00ea\u00b3\u00b5\u00ed\u2022\u0153 \u00ed\u201a\u00a4."}, //$NON-NLS-1$				
		{Message_Secure_Basic, "CMW3023W \u00ec\u201a\u00ac\u00ec\u0161\u00a9\u00ec\u017e\ufffd \u00ec\u0161\u201d\u00ec\u00b2\u00ad\u00eb\u2039\u00b9 \u00eb\u00a1\u0153\u00eb\u201c\u0153\u00eb\ufffd\u0153 \u00ea\u00b8\u00b0\u00eb\u00b3\u00b8 \u00eb\u00b3\u00b4\u00ec\u2022\u02c6 \u00ec\u2013\u00b4\u00eb\u0152\u2018\u00ed\u201e\u00b0."}, //$NON-NLS-1$				
		{Message_Secure_Exception, "CMW3022E \u00eb\u00b3\u00b4\u00ec\u2022\u02c6 \u00ec\u2013\u00b4\u00eb\u0152\u2018\u00ed\u201e\u00b0 \u00eb\u00a1\u0153\u00eb\u201c\u0153 \u00ec\u00a4\u2018 \u00ec\u02dc\u00a4\u00eb\u00a5\u02dc\u00ea\u00b0\u20ac \u00eb\u00b0\u0153\u00ec\u0192\ufffd\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4. \u00ec\ufffd\u00b8\u00ec\u00bd\u201d\u00eb\u201d\u00a9\u00ec\ufffd\u20ac \u00ec\u201a\u00ac\u00ec\u0161\u00a9\u00eb\ufffd\u02dc\u00ec\u00a7\u20ac \u00ec\u2022\u0160\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."}, //$NON-NLS-1$				
		{Message_Secure_NoJCE, "CMW3021W \u00ec\u201e\u00a4\u00ec\u00b9\u02dc \u00ed\u201d\u201e\u00eb\u00a1\u0153\u00ea\u00b7\u00b8\u00eb\u017e\u00a8\u00ec\u2014\ufffd\u00ec\u201e\u0153 Java \u00eb\u00b3\u00b4\u00ec\u2022\u02c6 \u00ed\u0152\u00a8\u00ed\u201a\u00a4\u00ec\u00a7\u20ac\u00eb\u00a5\u00bc \u00ea\u00b0\ufffd\u00ec\u00a7\u20ac\u00ed\u2022\u00a0 \u00ec\u02c6\u02dc \u00ec\u2014\u2020\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4. \u00eb\u2039\u00a8\u00ec\u02c6\u0153 \u00ec\ufffd\u00b8\u00ec\u00bd\u201d\u00eb\u201d\u00a9\u00ec\ufffd\u00b4 \u00ec\u201a\u00ac\u00ec\u0161\u00a9\u00eb\ufffd\u00a9\u00eb\u2039\u02c6\u00eb\u2039\u00a4. "}, //$NON-NLS-1$				
		{Message_Silent_Reboot, "CMW3020I \u00ec\u017e\ufffd\u00eb\ufffd\u2122 \u00ec\u201e\u00a4\u00ec\u00b9\u02dc \u00ec\u017e\u00ac\u00eb\u00b6\u20ac\u00ed\u0152\u2026\u00ec\ufffd\u00b4 \u00ed\u2022\u201e\u00ec\u0161\u201d\u00ed\u2022\u00a9\u00eb\u2039\u02c6\u00eb\u2039\u00a4."}, //$NON-NLS-1$
		{Message_Silent_Done, "CMW3019I \u00ec\u017e\ufffd\u00eb\ufffd\u2122 \u00ec\u201e\u00a4\u00ec\u00b9\u02dc\u00ea\u00b0\u20ac \u00ec\u2122\u201e\u00eb\u00a3\u0152\u00eb\ufffd\u02dc\u00ec\u2014\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."}, //$NON-NLS-1$
		{Error_Silent_step_Error, "CMW3018W \u00ec\u017e\ufffd\u00eb\ufffd\u2122 \u00ec\u201e\u00a4\u00ec\u00b9\u02dc \u00ec\u00a4\u2018 \u00ec\u201e\u00a4\u00ec\u00b9\u02dc \u00eb\u2039\u00a8\u00ea\u00b3\u201e\u00ea\u00b0\u20ac \u00ec\u2039\u00a4\u00ed\u0152\u00a8\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."}, //$NON-NLS-1$
		{Error_Silent_no_IMAGES, "CMW3017W \u00ec\u017e\ufffd\u00eb\ufffd\u2122 \u00ec\u201e\u00a4\u00ec\u00b9\u02dc \u00ec\u00a4\u2018\u00ec\u2014\ufffd \u00ec\u00a0\u0153\u00ed\u2019\u02c6 \u00ec\ufffd\u00b4\u00eb\u00af\u00b8\u00ec\u00a7\u20ac\u00eb\u00a5\u00bc \u00ec\u00b0\u00be\u00ec\u00a7\u20ac \u00eb\u00aa\u00bb\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4. "}, //$NON-NLS-1$
		{Message_Locator_no_INDEX, "CMW3016W \u00eb\u2026\u00b8\u00eb\u201c\u0153 {0}\u00ec\u2014\ufffd\u00ec\u201e\u0153 \u00ed\u0152\u0152\u00ec\ufffd\u00bc {1}\u00ec\ufffd\u02dc \u00ec\u0192\u2030\u00ec\ufffd\u00b8 \u00ea\u00b2\u00bd\u00eb\u00a1\u0153\u00eb\u00a5\u00bc \u00ec\u00a7\u20ac\u00ec\u00a0\u2022\u00ed\u2022\u02dc\u00ec\u00a7\u20ac \u00ec\u2022\u0160\u00ec\u2022\u02dc\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."}, //$NON-NLS-1$
		{Message_Locator_no_SRC4NODE, "CMW3015W \u00ec\u2020\u0152\u00ec\u0160\u00a4 \u00eb\u2026\u00b8\u00eb\u201c\u0153\u00ea\u00b0\u20ac {0} \u00eb\u2026\u00b8\u00eb\u201c\u0153\u00ec\u2014\ufffd \u00ec\u2014\u00b0\u00ea\u00b4\u20ac\u00eb\ufffd\u02dc\u00ec\u2013\u00b4 \u00ec\u017e\u02c6\u00ec\u00a7\u20ac \u00ec\u2022\u0160\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4. \u00ec\u201e\u0153\u00eb\u00b2\u201e\u00ea\u00b0\u20ac \u00ec\u201a\u00ac\u00ec\u0161\u00a9\u00eb\ufffd\u00a9\u00eb\u2039\u02c6\u00eb\u2039\u00a4."}, //$NON-NLS-1$
		{Message_Locator_IndxMap_NOSRC, "CMW3014W indexmap.xml \u00ed\u0152\u0152\u00ec\ufffd\u00bc\u00ec\u2014\ufffd \u00ec\u00b0\u00b8\u00ec\u00a1\u00b0\u00eb\ufffd\u0153 \u00ec\u2020\u0152\u00ec\u0160\u00a4 \u00eb\u2026\u00b8\u00eb\u201c\u0153 {0}\u00ec\ufffd\u00b4(\u00ea\u00b0\u20ac) \u00ec\u2014\u2020\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."}, //$NON-NLS-1$				
		{Error_Locator_LoadMap_IO, "CMW3013E {0} \u00ed\u0152\u0152\u00ec\ufffd\u00bc \u00ec\u00b2\u02dc\u00eb\u00a6\u00ac \u00ec\u00a4\u2018\u00ec\u2014\ufffd \u00ec\u201e\u0153\u00eb\u00b2\u201e \u00ec\u02dc\u00a4\u00eb\u00a5\u02dc\u00ea\u00b0\u20ac \u00eb\u00b0\u0153\u00ec\u0192\ufffd\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."}, //$NON-NLS-1$				
		{Message_Locator_NodeMap_NOSRC, "CMW3012W nodesmap.xml \u00ed\u0152\u0152\u00ec\ufffd\u00bc\u00ec\u2014\ufffd \u00ec\u00b0\u00b8\u00ec\u00a1\u00b0\u00eb\ufffd\u0153 \u00ec\u2020\u0152\u00ec\u0160\u00a4 \u00eb\u2026\u00b8\u00eb\u201c\u0153 {0}\u00ec\ufffd\u00b4(\u00ea\u00b0\u20ac) \u00ec\u2014\u2020\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."}, //$NON-NLS-1$				
		{Locator_intro, "\u00ec\u00a0\u0153\u00ed\u2019\u02c6 \u00ec\ufffd\u00b4\u00eb\u00af\u00b8\u00ec\u00a7\u20ac \u00ea\u00b4\u20ac\u00eb\u00a6\u00ac \u00eb\u00b0\u00a9\u00eb\u00b2\u2022\u00ec\ufffd\u201e \u00ec\u201e\u00a0\u00ed\u0192\ufffd\u00ed\u2022\u02dc\u00ec\u2039\u00ad\u00ec\u2039\u0153\u00ec\u02dc\u00a4.\n"}, //$NON-NLS-1$
		{Locator_intro1, "\u00ec\u201e\u00a4\u00ec\u00b9\u02dc \u00ed\u201d\u201e\u00eb\u00a1\u0153\u00ea\u00b7\u00b8\u00eb\u017e\u00a8\u00ec\u2014\ufffd\u00ec\u201e\u0153 \u00ec\u201e\u00a4\u00ec\u00b9\u02dc \u00ec\u2039\u0153 \u00ec\u00a0\u0153\u00ed\u2019\u02c6 \u00ec\ufffd\u00b4\u00eb\u00af\u00b8\u00ec\u00a7\u20ac \u00ec\u0153\u201e\u00ec\u00b9\u02dc\u00eb\u00a5\u00bc \u00ec\u00a1\u00b0\u00ed\u0161\u0152\u00ed\u2022\u02dc\u00eb\ufffd\u201e\u00eb\u00a1\ufffd \u00ed\u2022\u02dc\u00eb\u00a0\u00a4\u00eb\u00a9\u00b4 ''\u00ed\u2022\u201e\u00ec\u0161\u201d\u00ed\u2022\u00a0 \u00eb\u2022\u0152 \u00ec\u00a1\u00b0\u00ed\u0161\u0152''\u00eb\u00a5\u00bc \u00ec\u201e\u00a0\u00ed\u0192\ufffd\u00ed\u2022\u02dc\u00ec\u2039\u00ad\u00ec\u2039\u0153\u00ec\u02dc\u00a4.\n"}, //$NON-NLS-1$
		{Locator_intro2, "\u00ed\u2022\u201e\u00ec\u0161\u201d\u00ed\u2022\u0153 \u00ec\ufffd\u00b4\u00eb\u00af\u00b8\u00ec\u00a7\u20ac\u00ea\u00b0\u20ac CD-ROM \u00ec\ufffd\u00b4\u00eb\u00af\u00b8\u00ec\u00a7\u20ac\u00ec\ufffd\u02dc \u00eb\u00a1\u0153\u00ec\u00bb\u00ac \u00ec\u201a\u00ac\u00eb\u00b3\u00b8\u00ec\u2014\ufffd \u00ec\u017e\u02c6\u00eb\u0160\u201d\u00ec\u00a7\u20ac \u00ec\u00a0\ufffd\u00ea\u00b2\u20ac\u00ed\u2022\u02dc\u00eb\u00a0\u00a4\u00eb\u00a9\u00b4 ''\u00eb\u00a1\u0153\u00ec\u00bb\u00ac \u00ec\u00a0\u20ac\u00ec\u017e\u00a5\u00ec\u2020\u0152 \u00ea\u00b2\u20ac\u00ec\u00a6\ufffd''\u00ec\ufffd\u201e \u00ec\u201e\u00a0\u00ed\u0192\ufffd\u00ed\u2022\u02dc\u00ec\u2039\u00ad\u00ec\u2039\u0153\u00ec\u02dc\u00a4.\n"}, //$NON-NLS-1$
		{Locator_intro3, "\u00ed\u2022\u02dc\u00eb\u201a\u02dc \u00ec\ufffd\u00b4\u00ec\u0192\ufffd\u00ec\ufffd\u02dc \u00eb\u0152\u20ac\u00ec\u0192\ufffd \u00eb\u2026\u00b8\u00eb\u201c\u0153\u00ec\u2014\ufffd \u00eb\u00b0\u00b0\u00ec\u00b9\u02dc\u00eb\ufffd\u0153 \u00ec\ufffd\u00b4\u00eb\u00af\u00b8\u00ec\u00a7\u20ac\u00eb\u00a5\u00bc \u00eb\u00af\u00b8\u00eb\u00a6\u00ac \u00eb\u2039\u00a4\u00eb\u00a3\u00a8\u00eb\u00a0\u00a4\u00eb\u00a9\u00b4 ''\u00ec\u203a\ufffd\u00ea\u00b2\u00a9''\u00ec\ufffd\u201e \u00ec\u201e\u00a0\u00ed\u0192\ufffd\u00ed\u2022\u02dc\u00ec\u2039\u00ad\u00ec\u2039\u0153\u00ec\u02dc\u00a4.\n"}, //$NON-NLS-1$
		{Locator_intro4, "\u00ec\ufffd\u00b4\u00ec\u00a0\u201e\u00ec\u2014\ufffd \u00eb\u201c\u00b1\u00eb\u00a1\ufffd\u00eb\ufffd\u0153 \u00ec\ufffd\u00b4\u00eb\u00af\u00b8\u00ec\u00a7\u20ac \u00ec\u0153\u201e\u00ec\u00b9\u02dc\u00eb\u00a5\u00bc \u00eb\u00b3\u20ac\u00ea\u00b2\u00bd\u00ed\u2022\u02dc\u00ec\u00a7\u20ac \u00ec\u2022\u0160\u00ea\u00b3\u00a0 \u00ea\u00b7\u00b8\u00eb\u0152\u20ac\u00eb\u00a1\u0153 \u00eb\u2018\ufffd\u00eb\u00a0\u00a4\u00eb\u00a9\u00b4 ''\u00ec\u2022\u201e\u00eb\u00ac\u00b4 \u00ea\u00b2\u0192\u00eb\ufffd\u201e \u00ed\u2022\u02dc\u00ec\u00a7\u20ac \u00ec\u2022\u0160\u00ea\u00b8\u00b0''\u00eb\u00a5\u00bc \u00ec\u201e\u00a0\u00ed\u0192\ufffd\u00ed\u2022\u02dc\u00ec\u2039\u00ad\u00ec\u2039\u0153\u00ec\u02dc\u00a4.\n"}, //$NON-NLS-1$
		{Locator_noops, "\u00ec\u2022\u201e\u00eb\u00ac\u00b4 \u00ea\u00b2\u0192\u00eb\ufffd\u201e \u00ed\u2022\u02dc\u00ec\u00a7\u20ac \u00ec\u2022\u0160\u00ea\u00b8\u00b0"}, //$NON-NLS-1$
		{Locator_cdrom, "\u00ed\u2022\u201e\u00ec\u0161\u201d\u00ed\u2022\u00a0 \u00eb\u2022\u0152 \u00ec\u00a1\u00b0\u00ed\u0161\u0152"}, //$NON-NLS-1$		
		{Locator_local, "\u00eb\u00a1\u0153\u00ec\u00bb\u00ac \u00ec\u00a0\u20ac\u00ec\u017e\u00a5\u00ec\u2020\u0152 \u00ea\u00b2\u20ac\u00ec\u00a6\ufffd"}, //$NON-NLS-1$		
		{Locator_remote, "\u00ec\u203a\ufffd\u00ea\u00b2\u00a9"}, //$NON-NLS-1$		
		{Error_Locator_Failure, "CMW3009E \u00ec\ufffd\u00b4\u00eb\u00af\u00b8\u00ec\u00a7\u20ac \u00ea\u00b2\u20ac\u00ec\u0192\u2030 \u00ec\u00a4\u2018 \u00ec\u02dc\u00a4\u00eb\u00a5\u02dc\u00ea\u00b0\u20ac \u00eb\u00b0\u0153\u00ec\u0192\ufffd\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."}, //$NON-NLS-1$		
		{Message_Locator_Stopped, "CMW3008W \u00ec\ufffd\u00b4\u00eb\u00af\u00b8\u00ec\u00a7\u20ac \u00ea\u00b2\u20ac\u00ec\u0192\u2030\u00ec\ufffd\u00b4 \u00ec\u00b7\u00a8\u00ec\u2020\u0152\u00eb\ufffd\u02dc\u00ec\u2014\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4. "}, //$NON-NLS-1$		
		{Error_Checking_Store, "CMW3006W \u00ec\u00a0\u20ac\u00ec\u017e\u00a5\u00ec\u2020\u0152 \u00eb\u201a\u00b4\u00ec\u0161\u00a9 \u00ec\u00a0\ufffd\u00ea\u00b2\u20ac \u00ec\u00a4\u2018 \u00ec\u02dc\u02c6\u00ec\u2122\u00b8\u00ea\u00b0\u20ac \u00eb\u00b0\u0153\u00ec\u0192\ufffd\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."}, //$NON-NLS-1$		
		{Error_Locking_Store, "CMW3005W \u00ec\u00a0\u20ac\u00ec\u017e\u00a5\u00ec\u2020\u0152 \u00eb\u201a\u00b4\u00ec\u0161\u00a9 \u00ec\u017e\u00a0\u00ea\u00b8\u02c6 \u00ec\u00a4\u2018 \u00ec\u02dc\u02c6\u00ec\u2122\u00b8\u00ea\u00b0\u20ac \u00eb\u00b0\u0153\u00ec\u0192\ufffd\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."}, //$NON-NLS-1$		
		{Error_Loading_Consumable, "CMW3004E \u00ec\u2020\u0152\u00eb\u00aa\u00a8\u00ed\u2019\u02c6 \u00eb\u00a1\u0153\u00eb\u201c\u0153 \u00ec\u00a4\u2018 \u00ec\u02dc\u02c6\u00ec\u2122\u00b8\u00ea\u00b0\u20ac \u00eb\u00b0\u0153\u00ec\u0192\ufffd\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4. \u00ed\ufffd\u00b4\u00eb\u017e\u02dc\u00ec\u0160\u00a4 \u00ec\ufffd\u00b4\u00eb\u00a6\u201e: "}, //$NON-NLS-1$
		{Error_Generic_IO, "CMW3003E \u00eb\u201d\u201d\u00ec\u0160\u00a4\u00ed\ufffd\u00ac I/O \u00ec\u017e\u2018\u00ec\u2014\u2026 \u00ec\u00a4\u2018 \u00ec\u02dc\u02c6\u00ec\u2122\u00b8\u00ea\u00b0\u20ac \u00eb\u00b0\u0153\u00ec\u0192\ufffd\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4. \u00ed\u0152\u0152\u00ec\ufffd\u00bc \u00ec\ufffd\u00b4\u00eb\u00a6\u201e: "}, //$NON-NLS-1$
		{Error_Item_Exception, "CMW3002E \u00ec\u2014\u201d\u00ec\u00a7\u201e \u00eb\u2039\u00a8\u00ea\u00b3\u201e \u00ec\u2039\u00a4\u00ed\u2013\u2030 \u00eb\u201a\u00b4\u00eb\u00b6\u20ac \u00ec\u02dc\u00a4\u00eb\u00a5\u02dc\u00ea\u00b0\u20ac \u00eb\u00b0\u0153\u00ec\u0192\ufffd\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."}, //$NON-NLS-1$
		{Error_Engine_Exception, "CMW3001E \u00ec\u2014\u201d\u00ec\u00a7\u201e \u00ea\u00b8\u00b0\u00eb\u00b3\u00b8 \u00eb\u00a3\u00a8\u00ed\u201d\u201e \u00eb\u201a\u00b4\u00eb\u00b6\u20ac \u00ec\u02dc\u00a4\u00eb\u00a5\u02dc\u00ea\u00b0\u20ac \u00eb\u00b0\u0153\u00ec\u0192\ufffd\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."}, //$NON-NLS-1$
		{Consumer_Inter1, "CMW3000E \u00ec\ufffd\u00bc\u00eb\u00b6\u20ac \u00ec\u017e\u2018\u00ec\u2014\u2026\u00ec\ufffd\u00b4 \u00ec\u2039\u00a4\u00ed\u0152\u00a8\u00ed\u2013\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4.\n"}, //$NON-NLS-1$
		{Consumer_Inter2, "\u00eb\u00ac\u00b8\u00ec\u00a0\u0153\u00ec\u00a0\ufffd\u00ec\ufffd\u201e \u00ec\u00a1\u00b0\u00ec\u201a\u00ac\u00ed\u2022\u02dc\u00ea\u00b3\u00a0 \u00ec\u201e\u00a4\u00ec\u00b9\u02dc\u00eb\u00a5\u00bc \u00ec\u017e\u00ac\u00ea\u00b0\u0153\u00ed\u2022\u02dc\u00eb\u00a0\u00a4\u00eb\u00a9\u00b4 ''\u00ec\u2039\u00a4\u00ed\u0152\u00a8 \u00ec\u00a7\u201e\u00eb\u2039\u00a8''\u00ec\ufffd\u201e \u00ec\u201e\u00a0\u00ed\u0192\ufffd\u00ed\u2022\u02dc\u00ec\u2039\u00ad\u00ec\u2039\u0153\u00ec\u02dc\u00a4."}, //$NON-NLS-1$
		{Consumer_Inter3, "\u00ec\u201e\u00a4\u00ec\u00b9\u02dc \u00ed\u201d\u201e\u00eb\u00a1\u0153\u00ea\u00b7\u00b8\u00eb\u017e\u00a8\u00ec\ufffd\u201e \u00ec\u00a2\u2026\u00eb\u00a3\u0152\u00ed\u2022\u02dc\u00eb\u00a0\u00a4\u00eb\u00a9\u00b4 ''\u00ec\u201e\u00a4\u00ec\u00b9\u02dc \u00eb\ufffd\ufffd\u00eb\u201a\u00b4\u00ea\u00b8\u00b0''\u00eb\u00a5\u00bc \u00ec\u201e\u00a0\u00ed\u0192\ufffd\u00ed\u2022\u02dc\u00ec\u2039\u00ad\u00ec\u2039\u0153\u00ec\u02dc\u00a4.\n"}, //$NON-NLS-1$

		{Consumer_resume, "\u00ec\u2039\u0153\u00ec\u0160\u00a4\u00ed\u2026\u0153\u00ec\u2014\ufffd\u00ec\u201e\u0153 \u00ec\ufffd\u00b4\u00ec\u00a0\u201e \u00ec\u201e\u00a4\u00ec\u00b9\u02dc\u00ec\ufffd\u02dc \u00eb\u2039\u00a8\u00ea\u00b3\u201e \u00eb\u00aa\u00a9\u00eb\u00a1\ufffd\u00ec\ufffd\u00b4 \u00ea\u00b0\ufffd\u00ec\u00a7\u20ac\u00eb\ufffd\u02dc\u00ec\u2014\u02c6\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4.\n"}, //$NON-NLS-1$
		{Consumer_resume2, "\u00ea\u00b8\u00b0\u00ec\u00a1\u00b4 \u00eb\u2039\u00a8\u00ea\u00b3\u201e \u00eb\u00aa\u00a9\u00eb\u00a1\ufffd\u00ec\ufffd\u201e \u00ec\u201a\u00ac\u00ec\u0161\u00a9\u00ed\u2022\u02dc\u00ea\u00b3\u00a0 \u00ec\u201e\u00a4\u00ec\u00b9\u02dc\u00eb\u00a5\u00bc \u00ea\u00b3\u201e\u00ec\u2020\ufffd\u00ed\u2022\u02dc\u00eb\u00a0\u00a4\u00eb\u00a9\u00b4 ''\u00ec\u201e\u00a4\u00ec\u00b9\u02dc \u00ec\u017e\u00ac\u00ea\u00b0\u0153''\u00eb\u00a5\u00bc \u00ec\u201e\u00a0\u00ed\u0192\ufffd\u00ed\u2022\u02dc\u00ec\u2039\u00ad\u00ec\u2039\u0153\u00ec\u02dc\u00a4.\n"}, //$NON-NLS-1$
		{Consumer_resume3, "\u00ec\u0192\u02c6 \u00eb\u2039\u00a8\u00ea\u00b3\u201e \u00eb\u00aa\u00a9\u00eb\u00a1\ufffd\u00ec\ufffd\u201e \u00ec\u017e\u2018\u00ec\u201e\u00b1\u00ed\u2022\u02dc\u00ea\u00b3\u00a0 \u00ec\u0192\u02c6 \u00ec\u201e\u00a4\u00ec\u00b9\u02dc\u00eb\u00a5\u00bc \u00ea\u00b3\u201e\u00ec\u2020\ufffd\u00ed\u2022\u02dc\u00eb\u00a0\u00a4\u00eb\u00a9\u00b4 ''\u00ec\u201e\u00a4\u00ec\u00b9\u02dc \u00ed\u201d\u201e\u00eb\u00a1\u0153\u00ea\u00b7\u00b8\u00eb\u017e\u00a8 \u00ed\u201d\u0152\u00eb\u00a1\u0153\u00ec\u0161\u00b0 \u00ea\u00b3\u201e\u00ec\u2020\ufffd''\u00ec\ufffd\u201e \u00ec\u201e\u00a0\u00ed\u0192\ufffd\u00ed\u2022\u02dc\u00ec\u2039\u00ad\u00ec\u2039\u0153\u00ec\u02dc\u00a4.\n"}, //$NON-NLS-1$

		{Consumer_res, "\u00ec\u201e\u00a4\u00ec\u00b9\u02dc \u00ec\u017e\u00ac\u00ea\u00b0\u0153"}, //$NON-NLS-1$
		{Consumer_continue, "\u00ec\u201e\u00a4\u00ec\u00b9\u02dc \u00ed\u201d\u201e\u00eb\u00a1\u0153\u00ea\u00b7\u00b8\u00eb\u017e\u00a8 \u00ed\u201d\u0152\u00eb\u00a1\u0153\u00ec\u0161\u00b0 \u00ea\u00b3\u201e\u00ec\u2020\ufffd"}, //$NON-NLS-1$
		{Consumer_Start_Inter, "\u00ec\u2039\u00a4\u00ed\u0152\u00a8 \u00ec\u00a7\u201e\u00eb\u2039\u00a8"}, //$NON-NLS-1$
		{Consumer_Terminate, "\u00ec\u201e\u00a4\u00ec\u00b9\u02dc \u00eb\ufffd\ufffd\u00eb\u201a\u00b4\u00ea\u00b8\u00b0"}, //$NON-NLS-1$

		{MESSAGE_NO_ROW_FOUND, "CMW3025I \u00ec\u0161\u201d\u00ec\u00b2\u00ad\u00eb\ufffd\u0153 \u00ec\u0192\ufffd\u00ed\u0192\u0153\u00ec\ufffd\u02dc \u00ed\u2022\u00ad\u00eb\u00aa\u00a9\u00ec\ufffd\u00b4 \u00ec\u2014\u2020\u00ec\u0160\u00b5\u00eb\u2039\u02c6\u00eb\u2039\u00a4."}, //$NON-NLS-1$

	};
	/**
	 * ListResourceBundle calls this to build its lookup table and reads the result once per bundle
	 * instance. It returns the same static array on every call.
	 */
	public Object[][] getContents()
	{
	// The array is handed out directly, so any change a caller makes to it is seen by every later
	// call.
	return CONTENTS;
	}  	

	/**
	 * This is a plain static field and not an entry in CONTENTS, so it cannot be reached through
	 * bundle lookups such as getString or getObject.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
