/*
 * Supplies one locale's user-interface text and message strings to java.util.ResourceBundle by
 * mapping string keys to localized values. Each public constant holds the exact key text, and the
 * private contents table pairs each key with its value as a two-element row. ListResourceBundle
 * calls getContents and indexes the rows so that lookups by key return the matching value. Most
 * values are Unicode-escaped strings. The mnemonic entries are Integer character codes, and
 * several messages carry MessageFormat-style placeholders that callers must fill.
 */
package com.syrerio.cmismp.consumer.engine;

import java.util.ListResourceBundle;

/**
 * The _zh_TW suffix follows the ResourceBundle naming rule, so getBundle selects this class when
 * the requested locale is zh_TW. A key not found here is then looked up in the parent bundle for
 * the base name, and MissingResourceException is thrown only when no bundle in the chain has it.
 */
public class ConsumerNLSResources_zh_TW extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this when the bundle is first queried and builds its own
	 * key-to-value lookup from the rows. Overriding it with public access is legal because it
	 * widens the inherited protected method.
	 */
	public Object [][] getContents (){
		// Returns the static table itself. Every instance of this bundle therefore reads the same
		// rows, and the row order has no effect on lookups.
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
     * Each key constant's value is the text used to find its row, not the field name. Callers
     * should pass the constant so that the key in the table and the key in the lookup cannot drift
     * apart.
     */
    public static final String Consumer_Header_Number 		= "Consumer_Header_Number";
    public static final String Consumer_Header_Status 		= "Consumer_Header_Status";
    public static final String Consumer_Header_Descr  		= "Consumer_Header_Descr";
    public static final String Consumer_Header_Target 		= "Consumer_Header_Target";
    /**
     * The label ends with the ASCII letter R in parentheses, which matches the Integer stored
     * under Consumer_mnRunNext. A user interface can show the letter in the text and also bind it
     * as the keyboard mnemonic.
     */
    public static final String Consumer_RunNext 			= "Consumer_RunNext";
    public static final String Consumer_RunAll	 			= "Consumer_RunAll";
    public static final String Consumer_Stop  				= "Consumer_Stop";
    public static final String Consumer_SearchButton 		= "Consumer_SearchButton";
    /**
     * The value is three literal pieces joined with newlines at compile time, because the
     * concatenation is a constant expression. It ends with a trailing newline, so text appended
     * after it begins on a new line.
     */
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
	/**
	 * Tooltip keys map to plain strings. They share no mnemonic, so a tooltip can change its text
	 * without any other entry changing with it.
	 */
	public static final String Consumer_Tooltip_RunNext		= "Consumer_Tooltip_RunNext";
	public static final String Consumer_Tooltip_RunAll		= "Consumer_Tooltip_RunAll";
	public static final String Consumer_Tooltip_Stop		= "Consumer_Tooltip_Stop";
	public static final String Consumer_Tooltip_Search		= "Consumer_Tooltip_Search";
	/**
	 * Mnemonic keys map to Integer objects, not Strings. Reading them with getString throws
	 * ClassCastException, so callers must use getObject and unbox. For example, new Integer('R')
	 * stores the char code 82.
	 */
	public static final String Consumer_mnRunNext			= "Consumer_mnRunNext";
	public static final String Consumer_mnRunAll			= "Consumer_mnRunAll";
	public static final String Consumer_mnStop				= "Consumer_mnStop";
	public static final String Consumer_mnSearch			= "Consumer_mnSearch";
	/**
	 * Unlike the button labels above it, this menu label has no mnemonic key in the table.
	 */
	public static final String Consumer_Set_Status_Menu 	= "Consumer_Set_Status_Menu";

	/**
	 * Each intro value ends with a newline. The five strings can therefore be joined in order into
	 * one multi-line block without adding separators.
	 */
	public static final String Locator_intro				= "Locator_intro";
	public static final String Locator_intro1				= "Locator_intro1";
	public static final String Locator_intro2				= "Locator_intro2";
	public static final String Locator_intro3				= "Locator_intro3";
	public static final String Locator_intro4				= "Locator_intro4";
	/**
	 * These four keys are short option labels. Locator_intro1 through Locator_intro4 refer to
	 * them, so changing one label's text means the intro sentence that names it should change with
	 * it.
	 */
	public static final String Locator_noops				= "Locator_noops";
	public static final String Locator_cdrom				= "Locator_cdrom";
	public static final String Locator_local				= "Locator_local";
	public static final String Locator_remote				= "Locator_remote";
	public static final String Locator_directory			= "Locator_directory";
	public static final String Locator_running				= "Locator_running";
	public static final String Locator_loading_maps			= "Locator_loading_maps";
	public static final String Locator_resetting			= "Locator_resetting";

	/**
	 * Each of the three button labels ends with an ASCII letter in parentheses: A, C or O. The
	 * matching mn key stores that same letter as an Integer char code, such as 65 for 'A'.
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
	/**
	 * The value starts with a space character. ResourceBundle returns values unchanged, so that
	 * space reaches whatever displays the text.
	 */
	public static final String InfoDialog_Output            = "InfoDialog_Output";

	/**
	 * Consumer_Inter1 opens with an ASCII message identifier before the escaped text.
	 * Consumer_Inter1 and Consumer_Inter3 end with a newline, while Consumer_Inter2 does not, so
	 * joining the three gives one line break fewer than joining three newline-terminated lines.
	 */
	public static final String Consumer_Inter1 				= "Consumer_Inter1";
	public static final String Consumer_Inter2 				= "Consumer_Inter2";
	public static final String Consumer_Inter3 				= "Consumer_Inter3";
	public static final String Consumer_Start_Inter			= "Consumer_Start_Inter";
	public static final String Consumer_Terminate 			= "Consumer_Terminate";
	/**
	 * The resume values each end with a newline and name the options whose labels are stored under
	 * Consumer_res and Consumer_continue.
	 */
	public static final String Consumer_resume 				= "Consumer_resume";
	public static final String Consumer_resume2 			= "Consumer_resume2";
	public static final String Consumer_resume3 			= "Consumer_resume3";
	public static final String Consumer_res					= "Consumer_res";
	public static final String Consumer_continue 			= "Consumer_continue";

	/**
	 * These are prompt strings for entering a key and entering it again to verify it. The Tre
	 * value is the prompt shown again when the two entries differ. The Cancel value is a complete
	 * sentence, not a button label.
	 */
	public static final String Open_SecureKey_Title			= "Open_SecureKey_Title";
	public static final String Open_SecureKey_One 			= "Open_SecureKey_One";
	public static final String Open_SecureKey_Two 			= "Open_SecureKey_Two";
	public static final String Open_SecureKey_Tre 			= "Open_SecureKey_Tre";
	public static final String Open_SecureKey_Cancel		= "Open_SecureKey_Cancel";

	/**
	 * Item_State_Running holds the same escaped text as Item_Is_Running and Item_Is_Executing.
	 * Code that compares displayed text cannot tell these states apart, and should compare keys
	 * instead.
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

	/**
	 * Item_Is keys are progress labels separate from the Item_State keys. Each has its own row, so
	 * they can diverge even where the text is the same today.
	 */
	public static final String Item_Is_Installing  			= "Item_Is_Installing";
	public static final String Item_Is_Upgrading  			= "Item_Is_Upgrading";
	public static final String Item_Is_Patching	  			= "Item_Is_Patching";
	public static final String Item_Is_UnInstalling			= "Item_Is_UnInstalling";
	public static final String Item_Is_LocatingImages		= "Item_Is_LocatingImages";
	public static final String Item_Is_Registering			= "Item_Is_Registering";
	public static final String Item_Is_Executing		  	= "Item_Is_Executing";
	/**
	 * Item_Is_Searching has the same escaped value as Item_State_Searching. Both keys must stay in
	 * the table, because each is looked up by its own key text.
	 */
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
     * Every Error and Message value from here to the end of the table begins with an ASCII
     * identifier and a space, followed by the escaped text. Code that parses the identifier can
     * split on the first space.
     */
    public static final String Error_Item_Exception   = "Error_Item_Exception";
    // This is a generic error that can be used for all IO related calls.
	public static final String Error_Generic_IO	      = "Error_Generic_IO";
    /**
     * Error_Generic_IO and Error_Loading_Consumable contain no placeholder. Any file or class name
     * shown with them has to be added by the caller outside the stored text.
     */
    public static final String Error_Loading_Consumable      = "Error_Loading_Consumable";
	/**
	 * Like Error_Checking_Store, this row is a plain string with no placeholders. It can be shown
	 * directly without MessageFormat.
	 */
	public static final String Error_Locking_Store    = "Error_Locking_Store";
	public static final String Error_Checking_Store   = "Error_Checking_Store";

    // Locator Engine
	public static final String Error_Locator_Failure  = "Error_Locator_Failure";
	/**
	 * This row appears in the table before Error_Locator_Failure, even though its identifier comes
	 * later. Lookups use keys only, so the order of rows has no effect.
	 */
	public static final String Message_Locator_Stopped 	 = "Message_Locator_Stopped";
	/**
	 * The key text differs from the field name, so looking up the literal name
	 * Error_Locator_LoadMap_IO finds nothing here and falls through to the parent bundle. The
	 * value contains {0}, which a formatter replaces with the first argument.
	 */
	public static final String Error_Locator_LoadMap_IO  = "Error_Locator_NodeMap_IO";
    /**
     * Both NOSRC messages embed the ASCII file names nodesmap.xml and indexmap.xml, plus one {0}
     * placeholder. Shown without formatting, the braces appear literally.
     */
    public static final String Message_Locator_NodeMap_NOSRC  = "Message_Locator_NodeMap_NOSRC";
    public static final String Message_Locator_IndxMap_NOSRC  = "Message_Locator_IndxMap_NOSRC";
    /**
     * Keys are case-sensitive, and this key text uses an uppercase N in No. A lookup with a
     * lowercase n would miss this row.
     */
    public static final String Message_Locator_no_SRC4NODE = "Message_Locator_No_SRC4NODE";
    /**
     * The value takes two arguments, {0} and {1}, placed in the escaped text in that order.
     * Callers must supply the arguments in the order that fills the indices as intended, for
     * example the node as argument 0 and the file as argument 1.
     */
    public static final String Message_Locator_no_INDEX = "Message_Locator_no_INDEX";
    /**
     * The four Silent messages are plain strings without placeholders. Each carries its own ASCII
     * identifier ahead of the escaped text.
     */
    public static final String Error_Silent_no_IMAGES = "Error_Silent_no_IMAGES";
    public static final String Error_Silent_step_Error = "Error_Silent_step_Error";
    public static final String Message_Silent_Done = "Message_Silent_Done";
    public static final String Message_Silent_Reboot = "Message_Silent_Reboot";

    // Security
    public static final String Message_Secure_NoJCE = "Message_Secure_NoJCE";
    /**
     * The three Secure messages, from Message_Secure_Exception to Message_Secure_UserKey, are also
     * placeholder-free. Message_Secure_NoJCE keeps the lowercase ASCII word java inside its
     * escaped text.
     */
    public static final String Message_Secure_Exception = "Message_Secure_Exception";
    public static final String Message_Secure_Basic = "Message_Secure_Basic";
    public static final String Message_Secure_UserKey = "Message_Secure_UserKey";

    /**
     * This key is all uppercase, unlike the others. Lookups must match that case exactly.
     */
    public static final String MESSAGE_NO_ROW_FOUND = "MESSAGE_NO_ROW_FOUND";

	/**
	 * Each row must have exactly two elements, the key first and the value second. The array can
	 * refer to the key constants declared above it because those are compile-time constant
	 * strings, which are inlined, so no ordering problem arises during static initialization.
	 */
	private static final Object [][] contents = new Object[][] {
 		   {Consumer_Header_Number, "\u6b65\u9a5f #"},
 		   {Consumer_Header_Status, "\u72c0\u614b"},
			{Consumer_Header_Descr, "\u8aaa\u660e"},
 		   {Consumer_Header_Target, "\u76ee\u6a19"},
 		   {Consumer_Desc1, "\u6309\u4e00\u4e0b\u300c\u57f7\u884c\u4e0b\u4e00\u6b65\u300d\u4ee5\u57f7\u884c\u4e0b\u4e00\u500b\u5c31\u7dd2\u7684\u5b89\u88dd\u6b65\u9a5f\u3002"
 		   + "\n\u6309\u4e00\u4e0b\u300c\u5168\u90e8\u57f7\u884c\u300d\u4ee5\u57f7\u884c\u6e05\u55ae\u4e2d\u6240\u6709\u5c31\u7dd2\u6b65\u9a5f\u3002"
 		   + "\n\u5982\u9700\u6b65\u9a5f\u7684\u76f8\u95dc\u8cc7\u8a0a\uff0c\u8acb\u5728\u6e05\u55ae\u4e2d\u6309\u5169\u4e0b\u5b83\u3002"  + "\n"},
 		   {Consumer_TotalProgress, "\u9032\u5ea6\u7e3d\u6578\uff1a"},
 		   {Consumer_EngineStatus, "\u72c0\u614b\uff1a"},
 		   {Consumer_StopOnError, "\u932f\u8aa4\u6642\u505c\u6b62"},
 		   {Consumer_Search, "\u4f9d\u72c0\u614b\u641c\u5c0b\uff1a"},
 		   {Consumer_Details, "\u660e\u7d30"},
 		   {Consumer_Ready, "\u5c31\u7dd2\uff1a"},
 		   {Consumer_Success, "\u9806\u5229\u5b8c\u6210\uff1a"},
 		   {Consumer_Warning, "\u8b66\u544a\uff1a"},
 		   {Consumer_Error, "\u932f\u8aa4\uff1a"},
 		   {Consumer_Held, "\u5df2\u4fdd\u7559\uff1a"},
 		   {Consumer_Total, "\u7e3d\u6578\uff1a"},

 		   {Consumer_RunNext, "\u57f7\u884c\u4e0b\u4e00\u500b(R)"},
 		   {Consumer_mnRunNext, new Integer('R')},
  		   {Consumer_Tooltip_RunNext, "\u57f7\u884c\u6e05\u55ae\u4e2d\u7684\u4e0b\u4e00\u500b\u4f5c\u696d"},
 		   {Consumer_RunAll, "\u5168\u90e8\u57f7\u884c(A)"},
 		   {Consumer_mnRunAll, new Integer('A')},
 		   {Consumer_Tooltip_RunAll, "\u57f7\u884c\u6e05\u55ae\u4e2d\u7684\u6240\u6709\u4f5c\u696d"},
 		   {Consumer_Stop, "\u505c\u6b62(S)"},
  		   {Consumer_mnStop, new Integer('S')},
 		   {Consumer_Tooltip_Stop, "\u505c\u6b62\u57f7\u884c"},
 		   {Consumer_SearchButton, "\u641c\u5c0b(E)"},
 		   {Consumer_Tooltip_Search, "\u5728\u6e05\u55ae\u4e2d\u641c\u5c0b\u7b26\u5408\u9078\u53d6\u7684\u72c0\u614b\u503c\u7684\u4e0b\u4e00\u500b\u9805\u76ee\u3002"},
 		   {Consumer_mnSearch, new Integer('E')},
 		   {Consumer_Set_Status_Menu, "\u8a2d\u5b9a\u72c0\u614b"},

	 	   {Locator_directory, "\u9078\u53d6\u5df2\u8907\u88fd\u7522\u54c1\u6620\u50cf\u6a94\u7684\u9802\u7aef\u76ee\u9304\u3002"},
	 	   {Locator_running, "\u767b\u9304\u6620\u50cf\u6a94\u4f4d\u7f6e\u53c3\u7167\u3002"},
	 	   {Locator_loading_maps, "\u8f09\u5165\u7bc0\u9ede\u548c\u7d22\u5f15\u5c0d\u6620\u5716\u3002"},
	 	   {Locator_resetting, "\u91cd\u8a2d\u6620\u50cf\u6a94\u4f4d\u7f6e\u53c3\u7167\u3002"},
	 	   {Locator_intro, "\u9078\u53d6\u5982\u4f55\u7ba1\u7406\u7522\u54c1\u6620\u50cf\u6a94\u3002\n"},
	 	   {Locator_intro1, "\u9078\u53d6\u300c\u9700\u8981\u6642\u67e5\u8a62\u300d\uff0c\u8b93\u5b89\u88dd\u7a0b\u5f0f\u5728\u5b89\u88dd\u671f\u9593\u67e5\u8a62\u7522\u54c1\u6620\u50cf\u6a94\u7684\u4f4d\u7f6e\u3002\n"},
	 	   {Locator_intro2, "\u9078\u53d6\u300c\u9a57\u8b49\u672c\u7aef\u8caf\u85cf\u5eab\u300d\uff0c\u6aa2\u67e5 CD-ROM \u6620\u50cf\u6a94\u7684\u672c\u7aef\u8907\u672c\u4e2d\u662f\u5426\u6709\u5fc5\u8981\u7684\u6620\u50cf\u6a94\u3002\n"},
	 	   {Locator_intro3, "\u9078\u53d6\u300c\u9060\u7aef\u300d\uff0c\u4e8b\u5148\u8655\u7406\u5df2\u90e8\u7f72\u5230\u4e00\u500b\u4ee5\u4e0a\u76ee\u6a19\u7bc0\u9ede\u4e2d\u7684\u6620\u50cf\u6a94\u3002\n"},
	 	   {Locator_intro4, "\u9078\u53d6\u300c\u4e0d\u57f7\u884c\u4efb\u4f55\u52d5\u4f5c\u300d\uff0c\u8b93\u5148\u524d\u767b\u9304\u7684\u6620\u50cf\u6a94\u4f4d\u7f6e\u4fdd\u6301\u4e0d\u8b8a\u3002\n"},
	 	   {Locator_noops, "\u4e0d\u57f7\u884c\u4efb\u4f55\u52d5\u4f5c"},
	 	   {Locator_cdrom, "\u9700\u8981\u6642\u67e5\u8a62"},
	 	   {Locator_local, "\u9a57\u8b49\u672c\u7aef\u8caf\u85cf\u5eab"},
	 	   {Locator_remote, "\u9060\u7aef"},

 		   {InfoDialog_Apply, "\u5957\u7528(A)"},
 		   {InfoDialog_mnApply, new Integer('A')},
 		   {InfoDialog_Cancel, "\u53d6\u6d88(C)"},
 		   {InfoDialog_mnCancel, new Integer('C')},
 		   {InfoDialog_OK, "\u78ba\u5b9a(O)"},
 		   {InfoDialog_mnOK, new Integer('O')},
 		   {InfoDialog_Description, "\u8aaa\u660e"},
 		   {InfoDialog_Target, "\u76ee\u6a19\u7bc0\u9ede"},
 		   {InfoDialog_Status, "\u72c0\u614b"},
 		   {InfoDialog_ChangeStatus, "\u8b8a\u66f4\u72c0\u614b"},
 		   {InfoDialog_Properties, "\u5167\u5bb9"},
 		   {InfoDialog_Deps, "\u8caf\u85cf\u5eab"},
 		   {InfoDialog_Output, " \u8f38\u51fa"},

 		   {Open_SecureKey_Title, "\u5b89\u5168\u6a5f\u78bc"},
 		   {Open_SecureKey_One, "\u8f38\u5165\u5b89\u5168\u6a5f\u78bc"},
 		   {Open_SecureKey_Two, "\u8f38\u5165\u9a57\u8b49\u5b89\u5168\u6a5f\u78bc"},
 		   {Open_SecureKey_Tre, "\u5169\u500b\u503c\u4e0d\u7b26\u3002\u8f38\u5165\u5b89\u5168\u6a5f\u78bc"},
 		   {Open_SecureKey_Cancel, "\u5df2\u53d6\u6d88\u5b89\u5168\u6a5f\u78bc\u6307\u5b9a\u3002\u5c07\u4f7f\u7528\u9810\u8a2d\u503c\u3002"},

 		   {Item_State_Ready, "\u5c31\u7dd2"},
 		   {Item_State_Running, "\u57f7\u884c\u4e2d"},
 		   {Item_State_Success, "\u6210\u529f"},
 		   {Item_State_Warning, "\u8b66\u544a"},
 		   {Item_State_Error, "\u932f\u8aa4"},
 		   {Item_State_Held, "\u5df2\u4fdd\u7559"},
 		   {Item_State_Waiting, "\u7b49\u5f85\u4e2d"},
 		   {Item_State_Stopping, "\u6b63\u5728\u505c\u6b62"},
 		   {Item_State_Searching, "\u6b63\u5728\u641c\u5c0b"},

 		   {Item_Is_Installing, "\u5b89\u88dd\u4e2d"},
 		   {Item_Is_Upgrading, "\u5347\u7d1a\u4e2d"},
 		   {Item_Is_Patching, "\u4fee\u88dc\u4e2d"},
 		   {Item_Is_UnInstalling, "\u89e3\u9664\u5b89\u88dd\u4e2d"},
 		   {Item_Is_LocatingImages, "\u5c0b\u627e\u6620\u50cf\u6a94\u4e2d"},
 		   {Item_Is_Registering, "\u767b\u9304\u4e2d"},
 		   {Item_Is_Executing, "\u57f7\u884c\u4e2d"},
 		   {Item_Is_Searching, "\u6b63\u5728\u641c\u5c0b"},
 		   {Item_Is_Running, "\u57f7\u884c\u4e2d"},
 		   {Item_Is_Checking, "\u6aa2\u67e5\u4e2d"},
 		   {Item_Is_Creating, "\u5efa\u7acb\u4e2d"},
 		   {Item_Is_Restarting, "\u91cd\u65b0\u555f\u52d5\u4e2d"},
 		   {Item_Is_Adding, "\u65b0\u589e\u4e2d"},
 		   {Item_Is_Setting, "\u8a2d\u5b9a\u4e2d"},

 		   {Consumer_Inter1, "CMW3000E \u90e8\u4efd\u4f5c\u696d\u5931\u6557\u3002\n"},
 		   {Consumer_Inter2, "\u9078\u53d6\u300c\u8a3a\u65b7\u5931\u6557\u300d\u4ee5\u5075\u6e2c\u554f\u984c\u4e26\u56de\u5fa9\u5b89\u88dd\u3002"},
 		   {Consumer_Inter3, "\u9078\u53d6\u300c\u9000\u51fa\u5b89\u88dd\u300d\u4ee5\u7d50\u675f\u5b89\u88dd\u7a0b\u5f0f\u3002\n"},
 		   {Consumer_Start_Inter, "\u8a3a\u65b7\u5931\u6557"},
 		   {Consumer_Terminate, "\u9000\u51fa\u5b89\u88dd"},
 		   {Consumer_resume, "\u5df2\u5728\u96fb\u8166\u4e0a\u5075\u6e2c\u5230\u524d\u4e00\u500b\u5b89\u88dd\u74b0\u5883\u7684\u6b65\u9a5f\u6e05\u55ae\u3002\n"},
 		   {Consumer_resume2, "\u9078\u53d6\u300c\u56de\u5fa9\u5b89\u88dd\u300d\u4ee5\u4f7f\u7528\u73fe\u6709\u7684\u6b65\u9a5f\u6e05\u55ae\u4e26\u7e7c\u7e8c\u5b89\u88dd\u3002\n"},
 		   {Consumer_resume3, "\u9078\u53d6\u300c\u7e7c\u7e8c\u5b89\u88dd\u7a0b\u5f0f\u4e32\u6d41\u300d\u4ee5\u5efa\u7acb\u65b0\u7684\u6b65\u9a5f\u6e05\u55ae\u4e26\u7e7c\u7e8c\u65b0\u7684\u5b89\u88dd\u3002\n"},
 		   {Consumer_res, "\u56de\u5fa9\u5b89\u88dd"},
 		   {Consumer_continue, "\u7e7c\u7e8c\u5b89\u88dd\u7a0b\u5f0f\u4e32\u6d41"},

 		   {Error_Engine_Exception, "CMW3001E \u5f15\u64ce\u4e3b\u8981\u8ff4\u5708\u767c\u751f\u5167\u90e8\u932f\u8aa4\u3002"},

  		   {Error_Item_Exception, "CMW3002E \u5f15\u64ce\u6b65\u9a5f\u57f7\u884c\u767c\u751f\u5167\u90e8\u932f\u8aa4\u3002"},

  		   {Error_Generic_IO, "CMW3003E \u78c1\u789f IO \u4f5c\u696d\u671f\u9593\u767c\u751f\u7570\u5e38\u3002\u6a94\u540d\uff1a"},

 		   {Error_Loading_Consumable, "CMW3004E \u8f09\u5165\u53ef\u4f7f\u7528\u7684\u985e\u5225\u6642\u767c\u751f\u7570\u5e38\u3002\u985e\u5225\u540d\u7a31\uff1a"},

  		   {Error_Locking_Store, "CMW3005W \u9396\u5b9a\u5132\u5b58\u5167\u5bb9\u6642\u767c\u751f\u7570\u5e38\u3002"},

 		   {Error_Checking_Store, "CMW3006W \u6aa2\u67e5\u5132\u5b58\u5167\u5bb9\u6642\u767c\u751f\u7570\u5e38\u3002"},


    		   {Error_Locator_Failure, "CMW3009E \u641c\u5c0b\u6620\u50cf\u6a94\u6642\u767c\u751f\u932f\u8aa4\u3002"},

  		   {Message_Locator_Stopped, "CMW3008W \u5df2\u53d6\u6d88\u6620\u50cf\u6a94\u641c\u5c0b\u3002"},


   		   {Message_Locator_no_SRC4NODE, "CMW3015W \u7121\u4f86\u6e90\u7bc0\u9ede\u8207\u7bc0\u9ede {0} \u76f8\u95dc\u806f\uff0c\u5c07\u4f7f\u7528\u4f3a\u670d\u5668\u3002"},


    		   {Message_Locator_NodeMap_NOSRC, "CMW3012W \u88ab nodesmap.xml \u6a94\u53c3\u8003\u5230\u7684\u4f86\u6e90\u7bc0\u9ede {0} \u4e0d\u5b58\u5728\u3002"},


     		   {Message_Locator_IndxMap_NOSRC, "CMW3014W \u88ab indexmap.xml \u6a94\u53c3\u8003\u5230\u7684\u4f86\u6e90\u7bc0\u9ede {0} \u4e0d\u5b58\u5728\u3002"},


    		   {Message_Locator_no_INDEX, "CMW3016W \u672a\u5c0d\u7bc0\u9ede {0} \u7684\u6a94\u6848 {1} \u6307\u5b9a\u7d22\u5f15\u8def\u5f91\u3002"},


    		   {Error_Locator_LoadMap_IO, "CMW3013E \u8655\u7406 {0} \u6a94\u6642\u767c\u751f\u56b4\u91cd\u932f\u8aa4\u3002"},


     		    		   {Error_Silent_no_IMAGES, "CMW3017W \u7121\u8072\u81ea\u52d5\u5b89\u88dd\u671f\u9593\u627e\u4e0d\u5230\u7522\u54c1\u6620\u50cf\u6a94\u3002"},


     		    		   {Error_Silent_step_Error, "CMW3018W \u7121\u8072\u81ea\u52d5\u5b89\u88dd\u671f\u9593\uff0c\u5b89\u88dd\u6b65\u9a5f\u5931\u6557\u3002"},


     		    		   {Message_Silent_Done, "CMW3019I \u7121\u8072\u81ea\u52d5\u5b89\u88dd\u5df2\u5b8c\u6210\u3002"},


     		    		   {Message_Silent_Reboot, "CMW3020I \u7121\u8072\u81ea\u52d5\u5b89\u88dd\u9700\u8981\u91cd\u65b0\u958b\u6a5f\u3002"},


    		   {Message_Secure_NoJCE, "CMW3021W \u5b89\u88dd\u7a0b\u5f0f\u7121\u6cd5\u5075\u6e2c\u5230 java \u5b89\u5168\u5957\u4ef6\u3002\u5c07\u4f7f\u7528\u7c21\u5f0f\u7de8\u78bc\u3002"},


    		   {Message_Secure_Exception, "CMW3022E \u8f09\u5165\u5b89\u5168\u914d\u63a5\u5668\u6642\u767c\u751f\u932f\u8aa4\u3002\u5c07\u4e0d\u6703\u4f7f\u7528\u7de8\u78bc\u3002"},


    		   {Message_Secure_Basic, "CMW3023W \u61c9\u6bcf\u4e00\u500b\u4f7f\u7528\u8005\u8981\u6c42\u8f09\u5165\u57fa\u672c\u5b89\u5168\u914d\u63a5\u5668\u3002"},


    		   {Message_Secure_UserKey, "CMW3024W \u4f7f\u7528\u8005\u63d0\u4f9b\u7684\u6a5f\u78bc\uff0c\u7528\u65bc\u5b89\u5168\u6301\u7e8c\u72c0\u614b\u3002"},

   		   {MESSAGE_NO_ROW_FOUND, "CMW3025I \u627e\u4e0d\u5230\u8655\u65bc\u6240\u8981\u6c42\u72c0\u614b\u7684\u9805\u76ee\u3002"},

	};
  }
