/*
 * Supplies a list-based resource bundle that maps string keys to display text, written as Unicode
 * escapes, and for a few keys to Integer key codes. Callers pass one of the public key constants
 * to ResourceBundle.getString or getObject. On the first lookup, ListResourceBundle calls
 * getContents and builds its key map from the CONTENTS rows. The key constants and the CONTENTS
 * table must stay in step: each constant declared here has a row, and lookups go by each
 * constant's string value, not by its field name.
 */
package com.syrerio.cmismp.consumer.engine;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class when the requested locale matches the _zh suffix on
 * the base name. Loading it that way needs a public no-argument constructor, which the implicit
 * default constructor provides.
 */
public class ConsumerNLSResources_zh extends ListResourceBundle
{
	/**
	 * Column header keys. Each constant's value equals its own name, and that value is the key
	 * stored in CONTENTS, so renaming a field alone does not change lookups.
	 */
	public static final String	Consumer_Header_Number		= "Consumer_Header_Number";
	public static final String	Consumer_Header_Status		= "Consumer_Header_Status";
	public static final String	Consumer_Header_Descr		= "Consumer_Header_Descr";
	public static final String	Consumer_Header_Target		= "Consumer_Header_Target";
	/**
	 * Button label keys. Their CONTENTS values end with a letter in parentheses that matches the
	 * KeyEvent code stored under the paired mn key. For example, Consumer_RunNext ends in (R) and
	 * Consumer_mnRunNext maps to VK_R. Changing one without the other makes the visible letter and
	 * the key code disagree.
	 */
	public static final String	Consumer_RunNext			= "Consumer_RunNext";
    public static final String 	Consumer_RunAll				= "Consumer_RunAll";
    public static final String 	Consumer_Stop				= "Consumer_Stop";
    public static final String 	Consumer_SearchButton		= "Consumer_SearchButton";

	/**
	 * Progress and status panel keys. Consumer_Desc1's value is three concatenated pieces, each
	 * ending in \n, so the text brings its own line breaks and needs a multi-line component to
	 * show as written.
	 */
	public static final String	Consumer_Desc1				= "Consumer_Desc1";
	public static final String	Consumer_TotalProgress		= "Consumer_TotalProgress";
	public static final String	Consumer_EngineStatus		= "Consumer_EngineStatus";
	public static final String	Consumer_StopOnError		= "Consumer_StopOnError";
	public static final String 	Consumer_Search				= "Consumer_Search"; 
	public static final String 	Consumer_Details			= "Consumer_Details"; 
	public static final String 	Consumer_Ready				= "Consumer_Ready"; 
	public static final String 	Consumer_Success			= "Consumer_Success";
	public static final String 	Consumer_Warning			= "Consumer_Warning";
	public static final String 	Consumer_Error				= "Consumer_Error";
	public static final String 	Consumer_Held				= "Consumer_Held";
	public static final String 	Consumer_Total				= "Consumer_Total";
	/**
	 * Tooltip keys, one for each button key above. Their values are plain strings, so getString
	 * works on them directly.
	 */
	public static final String	Consumer_Tooltip_RunNext	= "Consumer_Tooltip_RunNext";
	public static final String	Consumer_Tooltip_RunAll		= "Consumer_Tooltip_RunAll";
	public static final String	Consumer_Tooltip_Stop		= "Consumer_Tooltip_Stop";
	public static final String	Consumer_Tooltip_Search		= "Consumer_Tooltip_Search";

	/**
	 * These keys map to Integer objects (KeyEvent.VK_R, VK_A, VK_S, VK_E), not strings. They must
	 * be read with getObject and cast to Integer; ResourceBundle.getString on any of them throws
	 * ClassCastException, because getString casts the stored value to String.
	 */
	public static final String	Consumer_mnRunNext			= "Consumer_mnRunNext";
	public static final String	Consumer_mnRunAll			= "Consumer_mnRunAll";
	public static final String	Consumer_mnStop				= "Consumer_mnStop";
	public static final String	Consumer_mnSearch			= "Consumer_mnSearch";
	/**
	 * Menu label key for setting an item's status. Its value is a plain string with no
	 * placeholder.
	 */
	public static final String 	Consumer_Set_Status_Menu	= "Consumer_Set_Status_Menu";

	/**
	 * Locator prompt and option keys. Locator_intro through Locator_intro4 each end in \n, so they
	 * line up as separate lines when concatenated in order. Locator_noops, Locator_cdrom,
	 * Locator_local and Locator_remote hold short option labels.
	 */
	public static final String	Locator_intro				= "Locator_intro";
	public static final String	Locator_intro1				= "Locator_intro1";
	public static final String	Locator_intro2				= "Locator_intro2";
	public static final String	Locator_intro3				= "Locator_intro3";
	public static final String	Locator_intro4				= "Locator_intro4";
	public static final String	Locator_noops				= "Locator_noops";
	public static final String	Locator_cdrom				= "Locator_cdrom";
	public static final String	Locator_local				= "Locator_local";
	public static final String	Locator_remote				= "Locator_remote";
	public static final String	Locator_directory			= "Locator_directory";
	public static final String	Locator_running				= "Locator_running";
	public static final String	Locator_loading_maps		= "Locator_loading_maps";
	public static final String	Locator_resetting			= "Locator_resetting";

	/**
	 * Dialog keys. The three mn entries hold Integer codes VK_A, VK_C and VK_O, so the getObject
	 * rule above applies. VK_A also appears under Consumer_mnRunAll; they are separate keys, so
	 * both lookups succeed. InfoDialog_Deps is the one value here that is plain ASCII rather than
	 * escaped text.
	 */
	public static final String	InfoDialog_Apply			= "InfoDialog_Apply";
	public static final String	InfoDialog_Cancel			= "InfoDialog_Cancel";
	public static final String	InfoDialog_OK				= "InfoDialog_OK";
	public static final String	InfoDialog_mnApply			= "InfoDialog_mnApply";
	public static final String	InfoDialog_mnCancel			= "InfoDialog_mnCancel";
	public static final String	InfoDialog_mnOK				= "InfoDialog_mnOK";
	public static final String	InfoDialog_Description		= "InfoDialog_Description";
	public static final String	InfoDialog_Target			= "InfoDialog_Target";
	public static final String	InfoDialog_Status			= "InfoDialog_Status";
	public static final String	InfoDialog_ChangeStatus		= "InfoDialog_ChangeStatus";
	public static final String	InfoDialog_Properties		= "InfoDialog_Properties";
	public static final String	InfoDialog_Deps				= "InfoDialog_Deps";
	public static final String 	InfoDialog_Output			= "InfoDialog_Output";	
	/**
	 * Prompt keys and their choice labels. Consumer_Inter1, Consumer_resume, Consumer_resume2 and
	 * Consumer_resume3 end in \n, while Consumer_Inter2 does not. Joining them therefore gives a
	 * line break only after the entries that carry one.
	 */
	public static final String	Consumer_Inter1				= "Consumer_Inter1";
	public static final String	Consumer_Inter2				= "Consumer_Inter2";
	public static final String	Consumer_Inter3				= "Consumer_Inter3";
	public static final String	Consumer_Start_Inter			= "Consumer_Start_Inter";	
	public static final String	Consumer_Terminate			= "Consumer_Terminate";	
	public static final String	Consumer_resume				= "Consumer_resume";	
	public static final String	Consumer_resume2				= "Consumer_resume2";	
	public static final String	Consumer_resume3				= "Consumer_resume3";	
	public static final String	Consumer_res					= "Consumer_res";	
	public static final String	Consumer_continue			= "Consumer_continue";

	/**
	 * Secure key dialog text: a title, two entry prompts, a mismatch prompt and a cancel notice.
	 * None of these values holds a {n} placeholder.
	 */
	public static final String	Open_SecureKey_Title		= "Open_SecureKey_Title";
	public static final String	Open_SecureKey_One			= "Open_SecureKey_One";
	public static final String	Open_SecureKey_Two			= "Open_SecureKey_Two";
	public static final String	Open_SecureKey_Tre			= "Open_SecureKey_Tre";
	public static final String	Open_SecureKey_Cancel		= "Open_SecureKey_Cancel";

	/**
	 * Item state display names. Their values differ from the Consumer_Ready-style labels above,
	 * which add a trailing character after the word, so the two groups are not interchangeable.
	 */
	public static final String	Item_State_Ready			= "Item_State_Ready";
	public static final String	Item_State_Running			= "Item_State_Running";
	public static final String	Item_State_Success			= "Item_State_Success";
	public static final String	Item_State_Warning			= "Item_State_Warning";
	public static final String	Item_State_Error			= "Item_State_Error";
	public static final String	Item_State_Held				= "Item_State_Held";
	public static final String	Item_State_Waiting			= "Item_State_Waiting";
	public static final String	Item_State_Stopping			= "Item_State_Stopping";
	public static final String	Item_State_Searching		= "Item_State_Searching";

	/**
	 * Item activity keys, one short present-progressive value each. Item_Is_Running and
	 * Item_State_Running happen to share the same text but are distinct keys.
	 */
	public static final String	Item_Is_Installing			= "Item_Is_Installing";
	public static final String	Item_Is_Upgrading			= "Item_Is_Upgrading";
	public static final String	Item_Is_Patching			= "Item_Is_Patching";
	public static final String	Item_Is_UnInstalling			= "Item_Is_UnInstalling";
	public static final String	Item_Is_LocatingImages		= "Item_Is_LocatingImages";
	public static final String	Item_Is_Registering			= "Item_Is_Registering";
	public static final String	Item_Is_Executing			= "Item_Is_Executing";
	public static final String	Item_Is_Searching			= "Item_Is_Searching";
	public static final String	Item_Is_Running				= "Item_Is_Running";
	public static final String	Item_Is_Checking			= "Item_Is_Checking";
	public static final String	Item_Is_Creating			= "Item_Is_Creating";
	public static final String	Item_Is_Restarting			= "Item_Is_Restarting";
	public static final String 	Item_Is_Adding				= "Item_Is_Adding";
	public static final String 	Item_Is_Setting				= "Item_Is_Setting";

	/**
	 * Error and message keys. Each CONTENTS value starts with a code token, then a space and the
	 * message text. The first nine values hold no placeholder and can be shown as fetched.
	 */
	public static final String	Error_Engine_Exception		= "Error_Engine_Exception";
	public static final String	Error_Item_Exception		= "Error_Item_Exception";
	public static final String	Error_Generic_IO			= "Error_Generic_IO";
	public static final String	Error_Loading_Consumable		= "Error_Loading_Consumable";
	public static final String	Error_Locking_Store		= "Error_Locking_Store";
	public static final String	Error_Checking_Store		= "Error_Checking_Store";
	public static final String	Error_Locator_Failure		= "Error_Locator_Failure";
	public static final String	Message_Locator_Stopped	= "Message_Locator_Stopped";
	/**
	 * The value differs from the field name (NodeMap rather than LoadMap), so the key actually
	 * stored is the string Error_Locator_NodeMap_IO. Lookups must pass this constant, not the
	 * field name as literal text. Its CONTENTS text holds {0}, so it has to go through
	 * java.text.MessageFormat.format(pattern, arg) to fill that slot.
	 */
	public static final String	Error_Locator_LoadMap_IO		= "Error_Locator_NodeMap_IO";
	/**
	 * Both this key and the next carry a {0} placeholder in their CONTENTS text. Use MessageFormat
	 * with one argument; displaying the raw pattern would show the literal {0}.
	 */
	public static final String 	Message_Locator_NodeMap_NOSRC 	= "Message_Locator_NodeMap_NOSRC";
	public static final String 	Message_Locator_IndxMap_NOSRC	= "Message_Locator_IndxMap_NOSRC";
	/**
	 * The value uses "No" where the field name has "no", and resource keys are case-sensitive, so
	 * only this constant finds the row. The next key's text holds {0} and {1}. With
	 * MessageFormat.format(pattern, a, b), a fills {0} and b fills {1}; passing a single argument
	 * leaves {1} unreplaced in the output.
	 */
	public static final String 	Message_Locator_no_SRC4NODE		= "Message_Locator_No_SRC4NODE";
	public static final String 	Message_Locator_no_INDEX		= "Message_Locator_no_INDEX";
	/**
	 * Keys whose names mark them as silent-run messages. Their values hold no placeholders, so
	 * getString output can be logged or shown directly.
	 */
	public static final String 	Error_Silent_no_IMAGES			= "Error_Silent_no_IMAGES";
	public static final String 	Error_Silent_step_Error			= "Error_Silent_step_Error";
	public static final String	Message_Silent_Done				= "Message_Silent_Done";
	public static final String	Message_Silent_Reboot				= "Message_Silent_Reboot";

	/**
	 * Secure adapter message keys. Each value is a complete sentence with no placeholder, so no
	 * MessageFormat step is needed.
	 */
	public static final String 	Message_Secure_NoJCE			= "Message_Secure_NoJCE";
	public static final String 	Message_Secure_Exception			= "Message_Secure_Exception";
	public static final String 	Message_Secure_Basic			= "Message_Secure_Basic";
	public static final String 	Message_Secure_UserKey			= "Message_Secure_UserKey";
	/**
	 * The only key constant written in upper case. Its value still equals its field name, so the
	 * lookup string is MESSAGE_NO_ROW_FOUND exactly.
	 */
	public static final String	MESSAGE_NO_ROW_FOUND				= "MESSAGE_NO_ROW_FOUND";
	/**
	 * Returns the same static array on every call. ListResourceBundle reads it on the first lookup
	 * and keeps its own map afterwards.
	 */
	public Object[][] getContents()
	{
		// CONTENTS is set during class initialization, which completes before any instance exists.
		// It is therefore never null here, even though it is declared below this method.
		return CONTENTS;
	}
	/**
	 * Each row is {key, value}. Row order does not affect lookups, because ListResourceBundle
	 * loads the rows into a map. A null key or value makes that loading throw
	 * NullPointerException, and a key repeated in two rows keeps the later row's value. Asking for
	 * a key with no row throws MissingResourceException. Values are Strings except the mn rows,
	 * which are Integer key codes.
	 */
	private static final Object[][] CONTENTS = 
	{
	    { Consumer_Header_Number, 	"\u6B65\u9AA4 #" },
	    { Consumer_Header_Status, 	"\u72B6\u6001" },
	    { Consumer_Header_Descr, 	"\u63CF\u8FF0" },
	    { Consumer_Header_Target, 	"\u76EE\u6807" },

	    { Consumer_Desc1, 
	    	"\u5355\u51FB\u201C\u8FD0\u884C\u4E0B\u4E00\u4E2A\u201D\u8FD0\u884C\u4E0B\u4E00\u4E2A\u5DF2\u5C31\u7EEA\u5B89\u88C5\u6B65\u9AA4\u3002\n" + 
	    	"\u5355\u51FB\u201C\u8FD0\u884C\u5168\u90E8\u201D\u8FD0\u884C\u5217\u8868\u4E2D\u6240\u6709\u5DF2\u5C31\u7EEA\u6B65\u9AA4\u3002\n"	+ 
	    	"\u5173\u4E8E\u6B65\u9AA4\u7684\u66F4\u591A\u4FE1\u606F\uFF0C\u8BF7\u5728\u5217\u8868\u4E2D\u53CC\u51FB\u5B83\u3002\n" },
	    { Consumer_TotalProgress, "\u603B\u8FDB\u5EA6\uFF1A" },
	    { Consumer_EngineStatus,	"\u72B6\u6001\uFF1A" },
	    { Consumer_StopOnError,	"\u51FA\u9519\u65F6\u505C\u6B62" },
	    { Consumer_Search, 		"\u6309\u72B6\u6001\u641C\u7D22\uFF1A" }, 
	    { Consumer_Details, 		"\u8BE6\u7EC6\u4FE1\u606F" }, 
	    { Consumer_Ready, 		"\u5C31\u7EEA\uFF1A" }, 
	    { Consumer_Success, 		"\u6210\u529F\uFF1A" },
	    { Consumer_Warning, 		"\u8B66\u544A\uFF1A" },
	    { Consumer_Error, 		"\u9519\u8BEF\uFF1A" },
	    { Consumer_Held, 			"\u6302\u8D77\uFF1A" },
	    { Consumer_Total, 		"\u603B\u6570\uFF1A" },

	    { Consumer_RunNext, 		"\u8FD0\u884C\u4E0B\u4E00\u4E2A(R)" },
	    { Consumer_mnRunNext, 	new Integer( KeyEvent.VK_R ) },
	    { Consumer_Tooltip_RunNext,	"\u8FD0\u884C\u5217\u8868\u4E2D\u7684\u4E0B\u4E00\u4E2A\u64CD\u4F5C" },

	    { Consumer_RunAll,		"\u5168\u90E8\u8FD0\u884C(A)" },
	    { Consumer_mnRunAll,		new Integer( KeyEvent.VK_A ) },
	    { Consumer_Tooltip_RunAll,"\u8FD0\u884C\u5217\u8868\u4E2D\u7684\u6240\u6709\u64CD\u4F5C" },

	    { Consumer_Stop,			"\u505C\u6B62(S)" },
	    { Consumer_mnStop,		new Integer( KeyEvent.VK_S ) },
	    { Consumer_Tooltip_Stop,	"\u505C\u6B62\u8FD0\u884C" },

	    { Consumer_SearchButton,	"\u641C\u7D22(E)"},
	    { Consumer_Tooltip_Search,	"\u641C\u7D22\u5217\u8868\u4E2D\u5339\u914D\u6240\u9009\u72B6\u6001\u503C\u7684\u4E0B\u4E00\u9879\u3002"},
	    { Consumer_mnSearch,			new Integer( KeyEvent.VK_E ) },				    

		{ Consumer_Set_Status_Menu, 		"\u8BBE\u7F6E\u72B6\u6001" }, 

		{ Locator_intro,			"\u9009\u62E9\u5982\u4F55\u7BA1\u7406\u4EA7\u54C1\u6620\u8C61\u3002\n" },
		{ Locator_intro1,			"\u9009\u62E9\u201C\u9700\u8981\u65F6\u67E5\u8BE2\u201D\u53EF\u4F7F\u5B89\u88C5\u7A0B\u5E8F\u5728\u5B89\u88C5\u65F6\u67E5\u8BE2\u4EA7\u54C1\u6620\u8C61\u7684\u4F4D\u7F6E\u3002\n" },
		{ Locator_intro2,			"\u9009\u62E9\u201C\u9A8C\u8BC1\u672C\u5730\u5E93\u201D\u53EF\u68C0\u67E5 CD-ROM \u6620\u8C61\u7684\u672C\u5730\u526F\u672C\u4E2D\u662F\u5426\u5B58\u5728\u6240\u9700\u7684\u6620\u8C61\u3002\n" },
		{ Locator_intro3,			"\u9009\u62E9\u201C\u8FDC\u7A0B\u201D\u4EE5\u5904\u7406\u9884\u5148\u90E8\u7F72\u5230\u4E00\u4E2A\u6216\u591A\u4E2A\u76EE\u6807\u8282\u70B9\u7684\u6620\u8C61\u3002\n" },
		{ Locator_intro4,			"\u9009\u62E9\u201C\u4E0D\u8FDB\u884C\u64CD\u4F5C\u201D\u4FDD\u7559\u5148\u524D\u6CE8\u518C\u7684\u6620\u8C61\u4F4D\u7F6E\u4E0D\u66F4\u6539\u3002\n" },
		{ Locator_noops,			"\u4E0D\u8FDB\u884C\u64CD\u4F5C" },
		{ Locator_cdrom,			"\u9700\u8981\u65F6\u67E5\u8BE2" },
		{ Locator_local,			"\u9A8C\u8BC1\u672C\u5730\u5E93" },
		{ Locator_remote,			"\u8FDC\u7A0B" },

		{ Locator_directory,			"\u9009\u62E9\u590D\u5236\u4EA7\u54C1\u6620\u8C61\u7684\u9876\u7EA7\u76EE\u5F55\u3002" },
		{ Locator_running,			"\u6CE8\u518C\u6620\u8C61\u4F4D\u7F6E\u5F15\u7528\u3002" },
		{ Locator_loading_maps,		"\u6B63\u5728\u88C5\u5165\u8282\u70B9\u548C\u7D22\u5F15\u6620\u5C04\u3002" },
		{ Locator_resetting,			"\u6B63\u5728\u590D\u4F4D\u6620\u8C61\u4F4D\u7F6E\u5F15\u7528\u3002" },

		{ InfoDialog_Apply,			"\u5E94\u7528(A)" },
		{ InfoDialog_mnApply,		new Integer( KeyEvent.VK_A ) },
		{ InfoDialog_Cancel,			"\u53D6\u6D88(C)" },
		{ InfoDialog_mnCancel,		new Integer( KeyEvent.VK_C ) },
		{ InfoDialog_OK,			"\u786E\u5B9A(O)" },
		{ InfoDialog_mnOK,			new Integer( KeyEvent.VK_O ) },
		{ InfoDialog_Description,	"\u63CF\u8FF0" },
		{ InfoDialog_Target,		"\u76EE\u6807\u8282\u70B9" },
		{ InfoDialog_Status,		"\u72B6\u6001" },
		{ InfoDialog_ChangeStatus,	"\u66F4\u6539\u72B6\u6001" },
		{ InfoDialog_Properties,	"\u5C5E\u6027" },
		{ InfoDialog_Deps,			"Deps" },
		{ InfoDialog_Output, 	 	"\u8F93\u51FA" },

		{ Open_SecureKey_Title, 		"\u5B89\u5168\u5BC6\u94A5" },
		{ Open_SecureKey_One, 		"\u8BF7\u8F93\u5165\u5B89\u5168\u5BC6\u94A5" },
		{ Open_SecureKey_Two, 		"\u8F93\u5165\u9A8C\u8BC1\u5B89\u5168\u5BC6\u94A5" },
		{ Open_SecureKey_Tre, 		"\u8FD9 2 \u4E2A\u503C\u4E0D\u5339\u914D\u3002\u8BF7\u8F93\u5165\u5B89\u5168\u5BC6\u94A5" },
		{ Open_SecureKey_Cancel, 	"\u5B89\u5168\u5BC6\u94A5\u89C4\u8303\u5DF2\u53D6\u6D88\u3002\u5C06\u4F7F\u7528\u7F3A\u7701\u503C\u3002" },

		{ Item_State_Ready,		"\u5C31\u7EEA" },
		{ Item_State_Running,		"\u6B63\u5728\u8FD0\u884C" },
		{ Item_State_Success,		"\u6210\u529F" },
		{ Item_State_Warning,		"\u8B66\u544A" },
		{ Item_State_Error,		"\u9519\u8BEF" },
		{ Item_State_Held,	 	"\u6302\u8D77" },
		{ Item_State_Waiting,		"\u6B63\u5728\u7B49\u5F85" },
		{ Item_State_Stopping,	"\u6B63\u5728\u505C\u6B62" },
		{ Item_State_Searching,	"\u6B63\u5728\u641C\u7D22" },

		{ Item_Is_Installing,		"\u6B63\u5728\u5B89\u88C5" },
		{ Item_Is_Upgrading,		"\u6B63\u5728\u5347\u7EA7" },
		{ Item_Is_Patching,		"\u6B63\u5728\u5E94\u7528\u8865\u4E01\u7A0B\u5E8F" },
		{ Item_Is_UnInstalling,	"\u6B63\u5728\u5378\u8F7D" },
		{ Item_Is_LocatingImages,	"\u6B63\u5728\u5B9A\u4F4D\u6620\u8C61" },
		{ Item_Is_Registering,	"\u6B63\u5728\u6CE8\u518C" },
		{ Item_Is_Executing,		"\u6B63\u5728\u6267\u884C" },
		{ Item_Is_Searching,		"\u6B63\u5728\u641C\u7D22" },
		{ Item_Is_Running, 		"\u6B63\u5728\u8FD0\u884C" },
		{ Item_Is_Checking,		"\u6B63\u5728\u68C0\u67E5" },
		{ Item_Is_Creating,		"\u6B63\u5728\u521B\u5EFA" },
		{ Item_Is_Restarting,		"\u6B63\u5728\u91CD\u65B0\u542F\u52A8" },
		{ Item_Is_Adding,			"\u6B63\u5728\u6DFB\u52A0" },
		{ Item_Is_Setting,		"\u6B63\u5728\u8BBE\u7F6E" },


	    { Consumer_Inter1, 		"CMW3000E \u67D0\u4E9B\u64CD\u4F5C\u5931\u8D25\u3002\n" }, 
	    { Consumer_Inter2, 		"\u9009\u62E9\u201C\u8BCA\u65AD\u6545\u969C\u201D\u53EF\u7814\u7A76\u95EE\u9898\u5E76\u6062\u590D\u5B89\u88C5\u3002" }, 
	    { Consumer_Inter3, 		"\u9009\u62E9\u201C\u9000\u51FA\u5B89\u88C5\u201D\u53EF\u7ED3\u675F\u5B89\u88C5\u7A0B\u5E8F\u3002\n" }, 
	    { Consumer_Start_Inter, 	"\u8BCA\u65AD\u6545\u969C" },
	    { Consumer_Terminate, 	"\u9000\u51FA\u5B89\u88C5" },
	    { Consumer_resume, 	"\u5DF2\u5728\u60A8\u7684\u8BA1\u7B97\u673A\u4E0A\u68C0\u6D4B\u5230\u6765\u81EA\u5148\u524D\u5B89\u88C5\u7684\u6B65\u9AA4\u5217\u8868\u3002\n" }, 
	    { Consumer_resume2, 	"\u9009\u62E9\u201C\u7EE7\u7EED\u5B89\u88C5\u201D\u4F7F\u7528\u73B0\u6709\u7684\u6B65\u9AA4\u5217\u8868\u5E76\u7EE7\u7EED\u5B89\u88C5\u3002\n" }, 
	    { Consumer_resume3, 	"\u9009\u62E9\u201C\u7EE7\u7EED\u5B89\u88C5\u7A0B\u5E8F\u6D41\u7A0B\u201D\u521B\u5EFA\u65B0\u6B65\u9AA4\u5217\u8868\u5E76\u7EE7\u7EED\u65B0\u5B89\u88C5\u3002\n" }, 
	    { Consumer_res, 		"\u6062\u590D\u5B89\u88C5" },
	    { Consumer_continue, 	"\u7EE7\u7EED\u5B89\u88C5\u7A0B\u5E8F\u6D41\u7A0B" },

	  { Error_Engine_Exception, 
	   	  "CMW3001E \u5F15\u64CE\u4E3B\u5FAA\u73AF\u5185\u90E8\u9519\u8BEF\u3002" },
	  { Error_Item_Exception, 	
	  	  "CMW3002E \u5F15\u64CE\u6B65\u9AA4\u6267\u884C\u5185\u90E8\u9519\u8BEF\u3002" },
	  { Error_Generic_IO, 		
	  	  "CMW3003E \u78C1\u76D8 IO \u64CD\u4F5C\u671F\u95F4\u53D1\u751F\u5F02\u5E38\u3002\u6587\u4EF6\u540D\uFF1A" },
	  { Error_Loading_Consumable, 		
		  "CMW3004E \u88C5\u5165\u6D88\u8D39\u54C1\u65F6\u51FA\u9519\u3002\u7C7B\u540D\uFF1A" },
	  { Error_Locking_Store, 		
		  "CMW3005W \u9501\u5B9A\u5B58\u50A8\u5185\u5BB9\u65F6\u53D1\u751F\u5F02\u5E38\u3002" },
	  { Error_Checking_Store, 		
		  "CMW3006W \u68C0\u67E5\u5B58\u50A8\u5185\u5BB9\u65F6\u53D1\u751F\u5F02\u5E38\u3002" },
	  { Error_Locator_Failure, 		
		  "CMW3009E \u6620\u8C61\u641C\u7D22\u671F\u95F4\u53D1\u751F\u9519\u8BEF\u3002" },
	  { Message_Locator_Stopped, 		
		  "CMW3008W \u6620\u8C61\u641C\u7D22\u53D6\u6D88\u3002" },
	  { Error_Locator_LoadMap_IO, 		
			  "CMW3013E \u5904\u7406 {0} \u6587\u4EF6\u65F6\u53D1\u751F\u670D\u52A1\u5668\u9519\u8BEF\u3002" },
	  { Message_Locator_NodeMap_NOSRC, 		
			  "CMW3012W nodesmap.xml \u6587\u4EF6\u4E2D\u5F15\u7528\u7684\u6E90\u8282\u70B9 {0} \u4E0D\u5B58\u5728\u3002" },
	  { Message_Locator_IndxMap_NOSRC, 		
			  "CMW3014W indexmap.xml \u6587\u4EF6\u4E2D\u5F15\u7528\u7684\u6E90\u8282\u70B9 {0} \u4E0D\u5B58\u5728\u3002" },
	  { Message_Locator_no_SRC4NODE, 		
			  "CMW3015W \u6CA1\u6709\u4E0E\u8282\u70B9 {0} \u5173\u8054\u7684\u6E90\u8282\u70B9\uFF0C\u5C06\u4F7F\u7528\u670D\u52A1\u5668\u3002" },
	  { Message_Locator_no_INDEX, 		
			  "CMW3016W \u6CA1\u6709\u4E3A\u8282\u70B9 {0} \u4E0A\u7684\u6587\u4EF6 {1} \u6307\u5B9A\u7D22\u5F15\u8DEF\u5F84\u3002" },
	  { Error_Silent_no_IMAGES, 		
			  "CMW3017W \u9759\u9ED8\u5B89\u88C5\u671F\u95F4\u627E\u4E0D\u5230\u4EA7\u54C1\u6620\u8C61\u3002" },
	  { Error_Silent_step_Error, 		
			  "CMW3018W \u9759\u9ED8\u5B89\u88C5\u671F\u95F4\u67D0\u5B89\u88C5\u6B65\u9AA4\u5DF2\u5931\u8D25\u3002" },
	  { Message_Silent_Done, 		
			  "CMW3019I \u9759\u9ED8\u5B89\u88C5\u5B8C\u6210\u3002" },
	  { Message_Silent_Reboot, 		
			  "CMW3020I \u9700\u8981\u9759\u9ED8\u5B89\u88C5\u91CD\u65B0\u5F15\u5BFC\u3002" },
	  { Message_Secure_NoJCE, 		
			  "CMW3021W \u5B89\u88C5\u7A0B\u5E8F\u65E0\u6CD5\u68C0\u6D4B\u5230 java \u5B89\u5168\u8F6F\u4EF6\u5305\u3002\u5C06\u4F7F\u7528\u7B80\u5355\u7F16\u7801\u3002" },
	  { Message_Secure_Exception, 		
			  "CMW3022E \u88C5\u5165\u5B89\u5168\u9002\u914D\u5668\u65F6\u53D1\u751F\u9519\u8BEF\u3002\u5C06\u4E0D\u4F7F\u7528\u7F16\u7801\u3002" },
	  { Message_Secure_Basic, 		
			  "CMW3023W \u6309\u7528\u6237\u8BF7\u6C42\uFF0C\u88C5\u5165\u4E86\u57FA\u672C\u5B89\u5168\u9002\u914D\u5668\u3002" },
	  { Message_Secure_UserKey, 		
			  "CMW3024W \u7528\u6237\u63D0\u4F9B\u7684\u7528\u4E8E\u5B89\u5168\u6301\u4E45\u72B6\u6001\u7684\u5BC6\u94A5\u3002" },
	  { MESSAGE_NO_ROW_FOUND, 
			  "CMW3025I \u672A\u627E\u5230\u5904\u4E8E\u88AB\u8BF7\u6C42\u72B6\u6001\u7684\u9879\u3002"}
	};

	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" +
	"5724-C06\n" +
	"(C)" +
	"Copyright Sample Vendor 2001, 2002." + 
	" All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
}
