/*
 * Supplies the Korean text for the consumer engine's screens, dialogs and messages as a
 * java.util.ListResourceBundle. Each public String constant is a lookup key, and CONTENTS pairs
 * each key with its localized value. ResourceBundle.getBundle picks this class for a Korean locale
 * from its _ko suffix, and any key missing here is looked up in the parent bundle chain. The
 * runtime calls getContents the first time it needs a key and copies the pairs into a map, so the
 * order of rows in CONTENTS has no effect on lookup. Most values are Strings read with getString;
 * the mnemonic entries are Integer character codes and must be read with getObject.
 */
package com.syrerio.cmismp.consumer.engine;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden; ListResourceBundle derives handleGetObject and getKeys from the
 * pairs it returns, so adding a key means adding both a constant and a row in CONTENTS.
 */
public class ConsumerNLSResources_ko extends ListResourceBundle{

	// Headers
	public static final String Consumer_Header_Number = "Consumer_Header_Number";
	/**
	 * The four header keys hold short column labels; the value for Consumer_Header_Number ends in
	 * a '#' character.
	 */
	public static final String Consumer_Header_Status = "Consumer_Header_Status";
	public static final String Consumer_Header_Descr = "Consumer_Header_Descr";
	public static final String Consumer_Header_Target = "Consumer_Header_Target";
	
	// Buttons
	public static final String Consumer_RunNext = "Consumer_RunNext";
	/**
	 * The label values for RunNext, RunAll, Stop and SearchButton end with the mnemonic letter in
	 * parentheses: (R), (A), (S) and (E). These letters match the Integer codes stored under the
	 * mn keys, so change the label and the mnemonic together.
	 */
	public static final String Consumer_RunAll = "Consumer_RunAll";
	public static final String Consumer_Stop = "Consumer_Stop";
	public static final String Consumer_SearchButton = "Consumer_SearchButton";
	
	// Labels	
	public static final String Consumer_Desc1 = "Consumer_Desc1";
	/**
	 * The value for Consumer_Desc1 is several lines joined by \n, with a trailing \n. It contains
	 * doubled apostrophes (''): if the text goes through java.text.MessageFormat, each pair prints
	 * as one apostrophe, but read raw with getString it stays doubled.
	 */
	public static final String Consumer_TotalProgress = "Consumer_TotalProgress";
	/**
	 * The values for TotalProgress, EngineStatus, Search and the counter labels Ready through
	 * Total end with ": ", so text appended directly after them needs no separator of its own.
	 */
	public static final String Consumer_EngineStatus = "Consumer_EngineStatus";
	/**
	 * The value for StopOnError is plain text with no trailing separator, unlike the labels around
	 * it.
	 */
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
	 * Each mnemonic value is built as new Integer(char), which widens the character to its code:
	 * 'R' gives 82, 'A' gives 65, 'S' gives 83 and 'E' gives 69. Calling getString on these keys
	 * throws ClassCastException because the stored object is not a String.
	 */
	public static final String Consumer_mnRunAll = "Consumer_mnRunAll";
	public static final String Consumer_mnStop = "Consumer_mnStop";
	public static final String Consumer_mnSearch = "Consumer_mnSearch";
	
	// Tooltips
	public static final String Consumer_Tooltip_RunNext = "Consumer_Tooltip_RunNext";
	/**
	 * The tooltip values are complete sentences with no placeholders and no doubled apostrophes,
	 * so they can be shown as returned.
	 */
	public static final String Consumer_Tooltip_RunAll = "Consumer_Tooltip_RunAll";
	public static final String Consumer_Tooltip_Stop = "Consumer_Tooltip_Stop";
	public static final String Consumer_Tooltip_Search = "Consumer_Tooltip_Search";
		
	// Frames
	public static final String Consumer_Set_Status_Menu = "Consumer_Set_Status_Menu"; 
	
	/* Component Locator messages */
	public static final String Locator_intro = "Locator_intro";
	/**
	 * Locator_intro through Locator_intro4 each end with \n, so joining them in order gives one
	 * line per part. Intro1 to intro4 contain doubled apostrophes, which MessageFormat would
	 * collapse to one.
	 */
	public static final String Locator_intro1 = "Locator_intro1";
	public static final String Locator_intro2 = "Locator_intro2";
	public static final String Locator_intro3 = "Locator_intro3";
	public static final String Locator_intro4 = "Locator_intro4";

	/**
	 * The four option labels noops, cdrom, local and remote are short values with no trailing
	 * newline or separator.
	 */
	public static final String Locator_noops = "Locator_noops";
	public static final String Locator_cdrom = "Locator_cdrom";
	public static final String Locator_local = "Locator_local";
	public static final String Locator_remote = "Locator_remote";
	/**
	 * The value for Locator_directory is a single sentence with no placeholder or trailing
	 * newline.
	 */
	public static final String Locator_directory = "Locator_directory";

	/**
	 * The running, loading_maps and resetting values each end with a literal "...", and none
	 * carries a placeholder.
	 */
	public static final String Locator_running = "Locator_running";
	public static final String Locator_loading_maps = "Locator_loading_maps";
	public static final String Locator_resetting= "Locator_resetting";
    
	/* Info Dialog Buttons and Tabs */
	public static final String InfoDialog_Apply = "InfoDialog_Apply";
	public static final String InfoDialog_Cancel = "InfoDialog_Cancel";
	public static final String InfoDialog_OK = "InfoDialog_OK";
	
	/**
	 * The mnemonic codes are 'A' = 65, 'C' = 67 and 'O' = 79. The Apply mnemonic uses the same
	 * code as Consumer_mnRunAll but under a different key, so the two rows do not replace each
	 * other in the bundle.
	 */
	public static final String InfoDialog_mnApply = "InfoDialog_mnApply";
	public static final String InfoDialog_mnCancel = "InfoDialog_mnCancel";
	public static final String InfoDialog_mnOK = "InfoDialog_mnOK";
	
	/**
	 * The InfoDialog label values are short titles with no separators or placeholders.
	 */
	public static final String InfoDialog_Description = "InfoDialog_Description";
	public static final String InfoDialog_Target = "InfoDialog_Target";
	public static final String InfoDialog_Status = "InfoDialog_Status";
	public static final String InfoDialog_ChangeStatus = "InfoDialog_ChangeStatus";
	public static final String InfoDialog_Properties = "InfoDialog_Properties";
	public static final String InfoDialog_Deps = "InfoDialog_Deps";
	public static final String InfoDialog_Output = "InfoDialog_Output";
	
	/**
	 * Consumer_Inter1 starts with a code token before its text and ends with \n. Consumer_Inter2
	 * and Consumer_Inter3 contain doubled apostrophes, and of those two only Inter3 ends with \n.
	 */
	public static final String Consumer_Inter1 = "Consumer_Inter1";
	public static final String Consumer_Inter2 = "Consumer_Inter2";
	public static final String Consumer_Inter3 = "Consumer_Inter3";

	/**
	 * Start_Inter and Terminate hold short labels without newlines; the text under Consumer_Inter2
	 * and Consumer_Inter3 quotes labels using doubled apostrophes.
	 */
	public static final String Consumer_Start_Inter = "Consumer_Start_Inter";
	public static final String Consumer_Terminate = "Consumer_Terminate";
	
	/**
	 * Consumer_resume, resume2 and resume3 each end with \n; resume2 and resume3 contain doubled
	 * apostrophes. Consumer_res and Consumer_continue are short labels with no newline.
	 */
	public static final String Consumer_resume = "Consumer_resume";
	public static final String Consumer_resume2 = "Consumer_resume2";
	public static final String Consumer_resume3 = "Consumer_resume3";
	public static final String Consumer_res = "Consumer_res";
	public static final String Consumer_continue = "Consumer_continue";
	
	/**
	 * The Open_SecureKey values are plain sentences or titles with no placeholders, so getString
	 * output can be shown as is.
	 */
	public static final String Open_SecureKey_Title = "Open_SecureKey_Title";
	public static final String Open_SecureKey_One = "Open_SecureKey_One";
	public static final String Open_SecureKey_Two = "Open_SecureKey_Two";
	public static final String Open_SecureKey_Tre = "Open_SecureKey_Tre";
	public static final String Open_SecureKey_Cancel = "Open_SecureKey_Cancel";
	
	/* Item States */
	public static final String Item_State_Ready = "Item_State_Ready";
	/**
	 * Item_State_Running's value ends with " -", unlike the other states. Its value is the same
	 * string as Item_Is_Running's, but the two keys are separate rows and can be changed
	 * independently.
	 */
	public static final String Item_State_Running= "Item_State_Running";
	public static final String Item_State_Success= "Item_State_Success";
	public static final String Item_State_Warning= "Item_State_Warning";
	public static final String Item_State_Error= "Item_State_Error";
	public static final String Item_State_Held = "Item_State_Held";
	public static final String Item_State_Waiting = "Item_State_Waiting";
	public static final String Item_State_Stopping = "Item_State_Stopping";
	/**
	 * Item_State_Searching has the same value as Item_Is_Searching; they are still distinct keys.
	 */
	public static final String Item_State_Searching = "Item_State_Searching";

	/* Item Descriptions */
	public static final String Item_Is_Installing = "Item_Is_Installing";
	/**
	 * The Item_Is values are short phrases with no placeholders. Item_Is_Running is the only one
	 * ending with " -".
	 */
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
    /**
     * Every error and message value from here down starts with a token of the form CMW, four
     * digits and a letter, before the localized text, and that token is part of the stored string.
     */
    public static final String Error_Item_Exception = "Error_Item_Exception";
	/**
	 * The values for Error_Generic_IO and Error_Loading_Consumable end with ": ", so a name
	 * appended directly after them follows the colon without extra spacing.
	 */
	public static final String Error_Generic_IO = "Error_Generic_IO";
	public static final String Error_Loading_Consumable = "Error_Loading_Consumable";
	
	/**
	 * Error_Locking_Store and Error_Checking_Store are complete sentences with no placeholder, so
	 * no extra detail can be merged into them through formatting.
	 */
	public static final String Error_Locking_Store = "Error_Locking_Store";
	public static final String Error_Checking_Store = "Error_Checking_Store";
	
	/**
	 * Error_Locator_Failure and Message_Locator_Stopped take no arguments; the Stopped value ends
	 * with a trailing space.
	 */
	public static final String Error_Locator_Failure = "Error_Locator_Failure";	
	public static final String Message_Locator_Stopped= "Message_Locator_Stopped";
		
	/**
	 * The key string is "Error_Locator_NodeMap_IO", not this field's name. A lookup of the literal
	 * "Error_Locator_LoadMap_IO" finds nothing here, and getString then throws
	 * MissingResourceException unless a parent bundle has it. Its value holds a {0} placeholder.
	 */
	public static final String Error_Locator_LoadMap_IO = "Error_Locator_NodeMap_IO";
	/**
	 * The values for NodeMap_NOSRC and IndxMap_NOSRC contain {0} and name the files nodesmap.xml
	 * and indexmap.xml literally in their text. Renaming those files leaves these messages
	 * unchanged unless they are edited here.
	 */
	public static final String Message_Locator_NodeMap_NOSRC = "Message_Locator_NodeMap_NOSRC";
	public static final String Message_Locator_IndxMap_NOSRC = "Message_Locator_IndxMap_NOSRC";
	/**
	 * The key string spells "No" with a capital N, unlike the field name. Because keys are
	 * case-sensitive, only this constant or that exact string finds the row. The value holds {0}.
	 */
	public static final String Message_Locator_no_SRC4NODE = "Message_Locator_No_SRC4NODE";
	/**
	 * The value holds two placeholders. For example, MessageFormat.format(value, "a", "b") puts
	 * "a" where {0} is and "b" where {1} is; read with getString alone, the braces stay literal.
	 */
	public static final String Message_Locator_no_INDEX = "Message_Locator_no_INDEX";
		
	/**
	 * The four silent-install values take no arguments. Error_Silent_no_IMAGES ends with a
	 * trailing space.
	 */
	public static final String Error_Silent_no_IMAGES = "Error_Silent_no_IMAGES";
	public static final String Error_Silent_step_Error = "Error_Silent_step_Error";
	public static final String Message_Silent_Done = "Message_Silent_Done";
	public static final String Message_Silent_Reboot = "Message_Silent_Reboot";
	
	/**
	 * The four secure-adapter values take no arguments; the value for Message_Secure_NoJCE ends
	 * with a trailing space.
	 */
	public static final String Message_Secure_NoJCE = "Message_Secure_NoJCE";
	public static final String Message_Secure_Exception = "Message_Secure_Exception";
	public static final String Message_Secure_Basic = "Message_Secure_Basic";
	public static final String Message_Secure_UserKey = "Message_Secure_UserKey";

	/**
	 * The name is upper case, unlike its neighbours, but it follows the same rule: the key string
	 * equals the field name, and the value starts with its CMW token.
	 */
	public static final String MESSAGE_NO_ROW_FOUND="MESSAGE_NO_ROW_FOUND";
		

	/**
	 * Each row is {key, value}. ListResourceBundle throws NullPointerException while building its
	 * lookup map if a key or value is null. If a key appears twice, the later row replaces the
	 * earlier one. Each key constant declared above has a row here, so getString for any of them
	 * resolves in this bundle without reaching a parent.
	 */
	private static final Object[][] CONTENTS = {

		// Headers
		{Consumer_Header_Number , "\ub2e8\uacc4 #"}, //$NON-NLS-1$
		{Consumer_Header_Status , "\uc0c1\ud0dc"}, //$NON-NLS-1$
		{Consumer_Header_Descr , "\uc124\uba85"}, //$NON-NLS-1$
		{Consumer_Header_Target , "\ub300\uc0c1"}, //$NON-NLS-1$
		
		// Info Messages
		{Consumer_Desc1 , "\ub2e4\uc74c \uc900\ube44 \uc124\uce58 \ub2e8\uacc4\ub97c \uc2e4\ud589\ud558\ub824\uba74 ''\ub2e4\uc74c \uc2e4\ud589''\uc744 \ub204\ub974\uc2ed\uc2dc\uc624.\n\ubaa9\ub85d\uc758 \ubaa8\ub4e0 \uc900\ube44 \ub2e8\uacc4\ub97c \uc2e4\ud589\ud558\ub824\uba74 ''\ubaa8\ub450 \uc2e4\ud589''\uc744 \ub204\ub974\uc2ed\uc2dc\uc624.\n\ub2e8\uacc4\uc5d0 \uad00\ud55c \uc790\uc138\ud55c \uc815\ubcf4\ub294 \ubaa9\ub85d\uc5d0\uc11c \ud574\ub2f9 \ub2e8\uacc4\ub97c \ub450 \ubc88 \ub204\ub974\uc2ed\uc2dc\uc624.\n"}, //$NON-NLS-1$
		{Consumer_TotalProgress , "\ucd1d \uc9c4\ud589 \uc0c1\ud0dc: "}, //$NON-NLS-1$
		{Consumer_EngineStatus , "\uc0c1\ud0dc: "}, //$NON-NLS-1$
		{Consumer_StopOnError , "\uc624\ub958 \ubc1c\uc0dd\uc2dc \uc911\uc9c0"}, //$NON-NLS-1$

		// Checkboxes 
		{Consumer_Search, "\uc0c1\ud0dc\ubcc4 \uac80\uc0c9: "}, //$NON-NLS-1$
		{Consumer_Details, "\uc138\ubd80\uc0ac\ud56d"}, //$NON-NLS-1$

		// State Strings
		{Consumer_Ready, "\uc900\ube44: "}, //$NON-NLS-1$
		{Consumer_Success, "\uc131\uacf5: "}, //$NON-NLS-1$
		{Consumer_Warning, "\uacbd\uace0: "}, //$NON-NLS-1$
		{Consumer_Error, "\uc624\ub958: "}, //$NON-NLS-1$
		{Consumer_Held, "\uc815\uc9c0: "}, //$NON-NLS-1$
		{Consumer_Total, "\ucd1d\uacc4: "}, //$NON-NLS-1$

		// Button Strings
		{Consumer_RunNext, "\ub2e4\uc74c \uc2e4\ud589(R)"}, //$NON-NLS-1$
		{Consumer_mnRunNext, new Integer('R')},
		{Consumer_Tooltip_RunNext, "\ubaa9\ub85d\uc758 \ub2e4\uc74c \uc791\uc5c5\uc744 \uc2e4\ud589\ud569\ub2c8\ub2e4."}, //$NON-NLS-1$

		{Consumer_RunAll, "\ubaa8\ub450 \uc2e4\ud589(A)"}, //$NON-NLS-1$
		{Consumer_mnRunAll, new Integer('A')},
		{Consumer_Tooltip_RunAll, "\ubaa9\ub85d\uc758 \ubaa8\ub4e0 \uc791\uc5c5\uc744 \uc2e4\ud589\ud569\ub2c8\ub2e4."}, //$NON-NLS-1$

		{Consumer_Stop, "\uc911\uc9c0(S)"}, //$NON-NLS-1$
		{Consumer_mnStop, new Integer('S')},
		{Consumer_Tooltip_Stop, "\uc2e4\ud589 \uc911\uc9c0"}, //$NON-NLS-1$

		{Consumer_SearchButton, "\uac80\uc0c9(E)"}, //$NON-NLS-1$
		{Consumer_Tooltip_Search, "\ubaa9\ub85d\uc5d0\uc11c \uc120\ud0dd\ub41c \uc0c1\ud0dc \uac12\uacfc \uc77c\uce58\ud558\ub294 \ub2e4\uc74c \ud56d\ubaa9\uc744 \uac80\uc0c9\ud558\uc2ed\uc2dc\uc624."}, //$NON-NLS-1$
		{Consumer_mnSearch, new Integer('E')},
			
		// Frame Strings
		{Consumer_Set_Status_Menu, "\uc0c1\ud0dc \uc124\uc815"}, //$NON-NLS-1$
				
		/* Locator panel messages */
		
		{Locator_directory, "\uc81c\ud488 \uc774\ubbf8\uc9c0\uac00 \ubcf5\uc0ac\ub41c \ucd5c\uc0c1\uc704 \ub514\ub809\ud1a0\ub9ac\ub97c \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624."}, //$NON-NLS-1$
		{Locator_running, "\uc774\ubbf8\uc9c0 \uc704\uce58 \ucc38\uc870 \ub4f1\ub85d \uc911..."}, //$NON-NLS-1$
		{Locator_loading_maps, "\ub178\ub4dc \ubc0f \uc0c9\uc778 \ub9f5 \ub85c\ub4dc \uc911..."}, //$NON-NLS-1$
		{Locator_resetting, "\uc774\ubbf8\uc9c0 \uc704\uce58 \ucc38\uc870 \uc7ac\uc124\uc815 \uc911..."}, //$NON-NLS-1$
				
		// Info Dialog Strings
		{InfoDialog_Apply, "\uc801\uc6a9"}, //$NON-NLS-1$
		{InfoDialog_mnApply, new Integer('A')},
		{InfoDialog_Cancel, "\ucde8\uc18c"}, //$NON-NLS-1$
		{InfoDialog_mnCancel, new Integer('C')},
		{InfoDialog_OK, "\ud655\uc778"}, //$NON-NLS-1$
		{InfoDialog_mnOK, new Integer('O')},
		{InfoDialog_Description, "\uc124\uba85"}, //$NON-NLS-1$
		{InfoDialog_Target, "\ub300\uc0c1 \ub178\ub4dc"}, //$NON-NLS-1$
		{InfoDialog_Status, "\uc0c1\ud0dc"}, //$NON-NLS-1$
		{InfoDialog_ChangeStatus, "\uc0c1\ud0dc \ubcc0\uacbd"}, //$NON-NLS-1$
		{InfoDialog_Properties, "\ud2b9\uc131"}, //$NON-NLS-1$
		{InfoDialog_Deps, "\uc885\uc18d\uc131"}, //$NON-NLS-1$
		{InfoDialog_Output, "\ucd9c\ub825"}, //$NON-NLS-1$
		
		{Open_SecureKey_Title, "\ubcf4\uc548 \ud0a4"}, //$NON-NLS-1$
		{Open_SecureKey_One, "\ubcf4\uc548 \ud0a4\ub97c \uc785\ub825\ud558\uc2ed\uc2dc\uc624."}, //$NON-NLS-1$
		{Open_SecureKey_Two, "\uac80\uc99d \ubcf4\uc548 \ud0a4\ub97c \uc785\ub825\ud558\uc2ed\uc2dc\uc624."}, //$NON-NLS-1$
		{Open_SecureKey_Tre, "\ub450 \uac12\uc774 \uc77c\uce58\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \ubcf4\uc548 \ud0a4\ub97c \uc785\ub825\ud558\uc2ed\uc2dc\uc624."}, //$NON-NLS-1$
		{Open_SecureKey_Cancel, "\ubcf4\uc548 \ud0a4 \uc2a4\ud399\uc774 \ucde8\uc18c\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \uae30\ubcf8\uac12\uc744 \uc0ac\uc6a9\ud569\ub2c8\ub2e4."}, //$NON-NLS-1$
		
		//Infowindow Item States
		{Item_State_Ready , "\uc900\ube44"}, //$NON-NLS-1$
		{Item_State_Running , "\uc2e4\ud589 \uc911 -"}, //$NON-NLS-1$
		{Item_State_Success , "\uc131\uacf5"}, //$NON-NLS-1$
		{Item_State_Warning , "\uacbd\uace0"}, //$NON-NLS-1$
		{Item_State_Error , "\uc624\ub958"}, //$NON-NLS-1$
		{Item_State_Held , "\uc815\uc9c0"}, //$NON-NLS-1$
		{Item_State_Waiting , "\ub300\uae30 \uc911"}, //$NON-NLS-1$
		{Item_State_Stopping , "\uc911\uc9c0 \uc911"}, //$NON-NLS-1$
		{Item_State_Searching , "\uac80\uc0c9 \uc911"}, //$NON-NLS-1$
				
		//Infowindow Item States' Description
		{Item_Is_Installing , "\uc124\uce58 \uc911"}, //$NON-NLS-1$
		{Item_Is_Upgrading , "\uc5c5\uadf8\ub808\uc774\ub4dc \uc911"}, //$NON-NLS-1$
		{Item_Is_Patching , "\ud328\uce58 \uc911"}, //$NON-NLS-1$
		{Item_Is_UnInstalling , "\uc124\uce58 \uc81c\uac70 \uc911"}, //$NON-NLS-1$
		{Item_Is_LocatingImages , "\uc774\ubbf8\uc9c0 \ucc3e\ub294 \uc911"}, //$NON-NLS-1$
		{Item_Is_Registering , "\ub4f1\ub85d \uc911"}, //$NON-NLS-1$
		{Item_Is_Executing , "\uc2e4\ud589"}, //$NON-NLS-1$
		{Item_Is_Searching , "\uac80\uc0c9 \uc911"}, //$NON-NLS-1$
		{Item_Is_Running , "\uc2e4\ud589 \uc911 -"}, //$NON-NLS-1$
		{Item_Is_Checking , "\uc810\uac80 \uc911"}, //$NON-NLS-1$
		{Item_Is_Creating , "\uc791\uc131 \uc911"}, //$NON-NLS-1$
		{Item_Is_Restarting , "\ub2e4\uc2dc \uc2dc\uc791 \uc911"}, //$NON-NLS-1$
		{Item_Is_Adding , "\ucd94\uac00 \uc911"}, //$NON-NLS-1$
		{Item_Is_Setting , "\uc124\uc815 \uc911"}, //$NON-NLS-1$
		

		
		{Message_Secure_UserKey, "CMW3024W \ubcf4\uc548 \uc9c0\uc18d \uc0c1\ud0dc\uc5d0 \uc0ac\uc6a9\ub418\ub294 \uc0ac\uc6a9\uc790\uac00 \uc81c\uacf5\ud55c \ud0a4."}, //$NON-NLS-1$				
		{Message_Secure_Basic, "CMW3023W \uc0ac\uc6a9\uc790 \uc694\uccad\ub2f9 \ub85c\ub4dc\ub41c \uae30\ubcf8 \ubcf4\uc548 \uc5b4\ub311\ud130."}, //$NON-NLS-1$				
		{Message_Secure_Exception, "CMW3022E \ubcf4\uc548 \uc5b4\ub311\ud130 \ub85c\ub4dc \uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. \uc778\ucf54\ub529\uc740 \uc0ac\uc6a9\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4."}, //$NON-NLS-1$				
		{Message_Secure_NoJCE, "CMW3021W \uc124\uce58 \ud504\ub85c\uadf8\ub7a8\uc5d0\uc11c Java \ubcf4\uc548 \ud328\ud0a4\uc9c0\ub97c \uac10\uc9c0\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4. \ub2e8\uc21c \uc778\ucf54\ub529\uc774 \uc0ac\uc6a9\ub429\ub2c8\ub2e4. "}, //$NON-NLS-1$				
		{Message_Silent_Reboot, "CMW3020I \uc790\ub3d9 \uc124\uce58 \uc7ac\ubd80\ud305\uc774 \ud544\uc694\ud569\ub2c8\ub2e4."}, //$NON-NLS-1$
		{Message_Silent_Done, "CMW3019I \uc790\ub3d9 \uc124\uce58\uac00 \uc644\ub8cc\ub418\uc5c8\uc2b5\ub2c8\ub2e4."}, //$NON-NLS-1$
		{Error_Silent_step_Error, "CMW3018W \uc790\ub3d9 \uc124\uce58 \uc911 \uc124\uce58 \ub2e8\uacc4\uac00 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4."}, //$NON-NLS-1$
		{Error_Silent_no_IMAGES, "CMW3017W \uc790\ub3d9 \uc124\uce58 \uc911\uc5d0 \uc81c\ud488 \uc774\ubbf8\uc9c0\ub97c \ucc3e\uc9c0 \ubabb\ud588\uc2b5\ub2c8\ub2e4. "}, //$NON-NLS-1$
		{Message_Locator_no_INDEX, "CMW3016W \ub178\ub4dc {0}\uc5d0\uc11c \ud30c\uc77c {1}\uc758 \uc0c9\uc778 \uacbd\ub85c\ub97c \uc9c0\uc815\ud558\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4."}, //$NON-NLS-1$
		{Message_Locator_no_SRC4NODE, "CMW3015W \uc18c\uc2a4 \ub178\ub4dc\uac00 {0} \ub178\ub4dc\uc5d0 \uc5f0\uad00\ub418\uc5b4 \uc788\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \uc11c\ubc84\uac00 \uc0ac\uc6a9\ub429\ub2c8\ub2e4."}, //$NON-NLS-1$
		{Message_Locator_IndxMap_NOSRC, "CMW3014W indexmap.xml \ud30c\uc77c\uc5d0 \ucc38\uc870\ub41c \uc18c\uc2a4 \ub178\ub4dc {0}\uc774(\uac00) \uc5c6\uc2b5\ub2c8\ub2e4."}, //$NON-NLS-1$				
		{Error_Locator_LoadMap_IO, "CMW3013E {0} \ud30c\uc77c \ucc98\ub9ac \uc911\uc5d0 \uc11c\ubc84 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4."}, //$NON-NLS-1$				
		{Message_Locator_NodeMap_NOSRC, "CMW3012W nodesmap.xml \ud30c\uc77c\uc5d0 \ucc38\uc870\ub41c \uc18c\uc2a4 \ub178\ub4dc {0}\uc774(\uac00) \uc5c6\uc2b5\ub2c8\ub2e4."}, //$NON-NLS-1$				
		{Locator_intro, "\uc81c\ud488 \uc774\ubbf8\uc9c0 \uad00\ub9ac \ubc29\ubc95\uc744 \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624.\n"}, //$NON-NLS-1$
		{Locator_intro1, "\uc124\uce58 \ud504\ub85c\uadf8\ub7a8\uc5d0\uc11c \uc124\uce58 \uc2dc \uc81c\ud488 \uc774\ubbf8\uc9c0 \uc704\uce58\ub97c \uc870\ud68c\ud558\ub3c4\ub85d \ud558\ub824\uba74 ''\ud544\uc694\ud560 \ub54c \uc870\ud68c''\ub97c \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624.\n"}, //$NON-NLS-1$
		{Locator_intro2, "\ud544\uc694\ud55c \uc774\ubbf8\uc9c0\uac00 CD-ROM \uc774\ubbf8\uc9c0\uc758 \ub85c\uceec \uc0ac\ubcf8\uc5d0 \uc788\ub294\uc9c0 \uc810\uac80\ud558\ub824\uba74 ''\ub85c\uceec \uc800\uc7a5\uc18c \uac80\uc99d''\uc744 \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624.\n"}, //$NON-NLS-1$
		{Locator_intro3, "\ud558\ub098 \uc774\uc0c1\uc758 \ub300\uc0c1 \ub178\ub4dc\uc5d0 \ubc30\uce58\ub41c \uc774\ubbf8\uc9c0\ub97c \ubbf8\ub9ac \ub2e4\ub8e8\ub824\uba74 ''\uc6d0\uaca9''\uc744 \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624.\n"}, //$NON-NLS-1$
		{Locator_intro4, "\uc774\uc804\uc5d0 \ub4f1\ub85d\ub41c \uc774\ubbf8\uc9c0 \uc704\uce58\ub97c \ubcc0\uacbd\ud558\uc9c0 \uc54a\uace0 \uadf8\ub300\ub85c \ub450\ub824\uba74 ''\uc544\ubb34 \uac83\ub3c4 \ud558\uc9c0 \uc54a\uae30''\ub97c \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624.\n"}, //$NON-NLS-1$
		{Locator_noops, "\uc544\ubb34 \uac83\ub3c4 \ud558\uc9c0 \uc54a\uae30"}, //$NON-NLS-1$
		{Locator_cdrom, "\ud544\uc694\ud560 \ub54c \uc870\ud68c"}, //$NON-NLS-1$		
		{Locator_local, "\ub85c\uceec \uc800\uc7a5\uc18c \uac80\uc99d"}, //$NON-NLS-1$		
		{Locator_remote, "\uc6d0\uaca9"}, //$NON-NLS-1$		
		{Error_Locator_Failure, "CMW3009E \uc774\ubbf8\uc9c0 \uac80\uc0c9 \uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4."}, //$NON-NLS-1$		
		{Message_Locator_Stopped, "CMW3008W \uc774\ubbf8\uc9c0 \uac80\uc0c9\uc774 \ucde8\uc18c\ub418\uc5c8\uc2b5\ub2c8\ub2e4. "}, //$NON-NLS-1$		
		{Error_Checking_Store, "CMW3006W \uc800\uc7a5\uc18c \ub0b4\uc6a9 \uc810\uac80 \uc911 \uc608\uc678\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4."}, //$NON-NLS-1$		
		{Error_Locking_Store, "CMW3005W \uc800\uc7a5\uc18c \ub0b4\uc6a9 \uc7a0\uae08 \uc911 \uc608\uc678\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4."}, //$NON-NLS-1$		
		{Error_Loading_Consumable, "CMW3004E \uc18c\ubaa8\ud488 \ub85c\ub4dc \uc911 \uc608\uc678\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. \ud074\ub798\uc2a4 \uc774\ub984: "}, //$NON-NLS-1$
		{Error_Generic_IO, "CMW3003E \ub514\uc2a4\ud06c I/O \uc791\uc5c5 \uc911 \uc608\uc678\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. \ud30c\uc77c \uc774\ub984: "}, //$NON-NLS-1$
		{Error_Item_Exception, "CMW3002E \uc5d4\uc9c4 \ub2e8\uacc4 \uc2e4\ud589 \ub0b4\ubd80 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4."}, //$NON-NLS-1$
		{Error_Engine_Exception, "CMW3001E \uc5d4\uc9c4 \uae30\ubcf8 \ub8e8\ud504 \ub0b4\ubd80 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4."}, //$NON-NLS-1$
		{Consumer_Inter1, "CMW3000E \uc77c\ubd80 \uc791\uc5c5\uc774 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4.\n"}, //$NON-NLS-1$
		{Consumer_Inter2, "\ubb38\uc81c\uc810\uc744 \uc870\uc0ac\ud558\uace0 \uc124\uce58\ub97c \uc7ac\uac1c\ud558\ub824\uba74 ''\uc2e4\ud328 \uc9c4\ub2e8''\uc744 \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624."}, //$NON-NLS-1$
		{Consumer_Inter3, "\uc124\uce58 \ud504\ub85c\uadf8\ub7a8\uc744 \uc885\ub8cc\ud558\ub824\uba74 ''\uc124\uce58 \ub05d\ub0b4\uae30''\ub97c \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624.\n"}, //$NON-NLS-1$

		{Consumer_resume, "\uc2dc\uc2a4\ud15c\uc5d0\uc11c \uc774\uc804 \uc124\uce58\uc758 \ub2e8\uacc4 \ubaa9\ub85d\uc774 \uac10\uc9c0\ub418\uc5c8\uc2b5\ub2c8\ub2e4.\n"}, //$NON-NLS-1$
		{Consumer_resume2, "\uae30\uc874 \ub2e8\uacc4 \ubaa9\ub85d\uc744 \uc0ac\uc6a9\ud558\uace0 \uc124\uce58\ub97c \uacc4\uc18d\ud558\ub824\uba74 ''\uc124\uce58 \uc7ac\uac1c''\ub97c \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624.\n"}, //$NON-NLS-1$
		{Consumer_resume3, "\uc0c8 \ub2e8\uacc4 \ubaa9\ub85d\uc744 \uc791\uc131\ud558\uace0 \uc0c8 \uc124\uce58\ub97c \uacc4\uc18d\ud558\ub824\uba74 ''\uc124\uce58 \ud504\ub85c\uadf8\ub7a8 \ud50c\ub85c\uc6b0 \uacc4\uc18d''\uc744 \uc120\ud0dd\ud558\uc2ed\uc2dc\uc624.\n"}, //$NON-NLS-1$

		{Consumer_res, "\uc124\uce58 \uc7ac\uac1c"}, //$NON-NLS-1$
		{Consumer_continue, "\uc124\uce58 \ud504\ub85c\uadf8\ub7a8 \ud50c\ub85c\uc6b0 \uacc4\uc18d"}, //$NON-NLS-1$
		{Consumer_Start_Inter, "\uc2e4\ud328 \uc9c4\ub2e8"}, //$NON-NLS-1$
		{Consumer_Terminate, "\uc124\uce58 \ub05d\ub0b4\uae30"}, //$NON-NLS-1$

		{MESSAGE_NO_ROW_FOUND, "CMW3025I \uc694\uccad\ub41c \uc0c1\ud0dc\uc758 \ud56d\ubaa9\uc774 \uc5c6\uc2b5\ub2c8\ub2e4."}, //$NON-NLS-1$

	};
	/**
	 * ListResourceBundle calls this when a key is first requested and then caches the pairs in its
	 * own map, so later calls for lookups do not come back here. It returns the static array
	 * itself each time.
	 */
	public Object[][] getContents()
	{
	return CONTENTS;
	}  	

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
