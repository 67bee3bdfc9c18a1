/*
 * Supplies the German texts of an installer's step-list window, image-location choices, step
 * information dialog, security-key prompts and engine messages as a Java resource bundle. Public
 * String constants serve as lookup keys. getContents hands ListResourceBundle a static table that
 * pairs each key with its German String, or with an Integer for keyboard mnemonics. Callers pass a
 * key constant to getString or getObject on the bundle that ResourceBundle.getBundle returns, and
 * the class keeps no mutable state. Several texts quote other entries' labels or carry
 * MessageFormat placeholders, so related entries must be edited together.
 */
package com.syrerio.cmismp.consumer.engine;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class for German locales through the _de suffix on the base
 * name. A key missing here is looked up in the parent bundle chain, and the lookup throws
 * MissingResourceException if no bundle has it. Every key constant declared below has a matching
 * row in the contents table.
 */
public class ConsumerNLSResources_de extends ListResourceBundle {
	/**
	 * Each key's value equals its field name, except the two locator keys noted further down.
	 * Lookups go by the value, so renaming a field is harmless, but changing its string breaks the
	 * match with its contents row. These four keys give the step list's column headings: step
	 * number, status, description and targets.
	 */
	public static final String Consumer_Header_Number = "Consumer_Header_Number"; //$NON-NLS-1$
	public static final String Consumer_Header_Status = "Consumer_Header_Status"; //$NON-NLS-1$
	public static final String Consumer_Header_Descr = "Consumer_Header_Descr"; //$NON-NLS-1$
	public static final String Consumer_Header_Target = "Consumer_Header_Target"; //$NON-NLS-1$
	/**
	 * The German labels for the two run buttons, Nächste ausführen and Alle ausführen, are quoted
	 * word for word inside the Consumer_Desc1 instructions, so changing either label means editing
	 * that text too.
	 */
	public static final String Consumer_RunNext = "Consumer_RunNext"; //$NON-NLS-1$
	public static final String Consumer_RunAll = "Consumer_RunAll"; //$NON-NLS-1$
	public static final String Consumer_Stop = "Consumer_Stop"; //$NON-NLS-1$
	public static final String Consumer_SearchButton = "Consumer_SearchButton"; //$NON-NLS-1$
	/**
	 * Consumer_Desc1 holds three instruction lines, each ending in \n. The button names inside it
	 * are wrapped in doubled apostrophes, which java.text.MessageFormat turns into one apostrophe
	 * each; a lone apostrophe would instead open a quoted span there.
	 */
	public static final String Consumer_Desc1 = "Consumer_Desc1"; //$NON-NLS-1$
	/**
	 * Consumer_TotalProgress, Consumer_EngineStatus and Consumer_Search map to texts ending in a
	 * colon and a space, so text appended after them reads as label and value, for example Status:
	 * followed by an engine state.
	 */
	public static final String Consumer_TotalProgress = "Consumer_TotalProgress"; //$NON-NLS-1$
	public static final String Consumer_EngineStatus = "Consumer_EngineStatus"; //$NON-NLS-1$
	public static final String Consumer_StopOnError = "Consumer_StopOnError"; //$NON-NLS-1$
	public static final String Consumer_Search = "Consumer_Search"; //$NON-NLS-1$
	public static final String Consumer_Details = "Consumer_Details"; //$NON-NLS-1$
	/**
	 * The five per-status counter labels and Consumer_Total also end in a colon and a space.
	 * Ready, Success, Warning, Error and Held share names with the Item_State keys but map to
	 * separate strings, for example Erfolg: here against Erfolgreich for Item_State_Success, so
	 * counter label and item state can differ.
	 */
	public static final String Consumer_Ready = "Consumer_Ready"; //$NON-NLS-1$
	public static final String Consumer_Success = "Consumer_Success"; //$NON-NLS-1$
	public static final String Consumer_Warning = "Consumer_Warning"; //$NON-NLS-1$
	public static final String Consumer_Error = "Consumer_Error"; //$NON-NLS-1$
	public static final String Consumer_Held = "Consumer_Held"; //$NON-NLS-1$
	public static final String Consumer_Total = "Consumer_Total"; //$NON-NLS-1$

	/**
	 * Tooltip texts for the four consumer buttons; Consumer_Tooltip_Search says the search moves
	 * to the next list entry whose status matches the selected one.
	 */
	public static final String Consumer_Tooltip_RunNext = "Consumer_Tooltip_RunNext"; //$NON-NLS-1$
	public static final String Consumer_Tooltip_RunAll = "Consumer_Tooltip_RunAll"; //$NON-NLS-1$
	public static final String Consumer_Tooltip_Stop = "Consumer_Tooltip_Stop"; //$NON-NLS-1$
	public static final String Consumer_Tooltip_Search = "Consumer_Tooltip_Search"; //$NON-NLS-1$

	// mnemonics
	public static final String Consumer_mnRunNext  = "Consumer_mnRunNext"; //$NON-NLS-1$
	/**
	 * These mnemonic keys, like the three InfoDialog ones further down, map to Integer values
	 * rather than Strings. They must therefore be read with getObject and cast, because getString
	 * on them throws ClassCastException.
	 */
	public static final String Consumer_mnRunAll   = "Consumer_mnRunAll"; //$NON-NLS-1$
	public static final String Consumer_mnStop     = "Consumer_mnStop"; //$NON-NLS-1$
	public static final String Consumer_mnSearch   = "Consumer_mnSearch"; //$NON-NLS-1$
	/**
	 * Consumer_Set_Status_Menu sits among the mnemonics but maps to an ordinary String, the menu
	 * text Status festlegen, so it is read with getString.
	 */
	public static final String Consumer_Set_Status_Menu   = "Consumer_Set_Status_Menu"; //$NON-NLS-1$

	/**
	 * Locator_intro is the heading line of the image-location instructions. The next four intro
	 * texts each end in \n and each name one of the radio-button labels below in doubled
	 * apostrophes.
	 */
	public static final String Locator_intro                  = "Locator_intro"; //$NON-NLS-1$
 	/**
 	 * Each intro quotes its button's German text exactly: intro1 quotes Locator_cdrom's Bei Bedarf
 	 * abfragen, intro2 Locator_local's label, intro3 Locator_remote's Fern and intro4
 	 * Locator_noops's Keine Änderung. Renaming a button therefore means editing its intro as well.
 	 */
 	public static final String Locator_intro1                  = "Locator_intro1"; //$NON-NLS-1$
	public static final String Locator_intro2                  = "Locator_intro2"; //$NON-NLS-1$
	public static final String Locator_intro3                  = "Locator_intro3"; //$NON-NLS-1$
	public static final String Locator_intro4                  = "Locator_intro4"; //$NON-NLS-1$
	/**
	 * Radio-button labels for how product images are handled. The intro texts describe them in the
	 * order cdrom, local, remote, noops, while both these declarations and the contents rows list
	 * noops first.
	 */
	public static final String Locator_noops                   = "Locator_noops"; //$NON-NLS-1$
	public static final String Locator_cdrom                   = "Locator_cdrom"; //$NON-NLS-1$
	public static final String Locator_local                   = "Locator_local"; //$NON-NLS-1$
	public static final String Locator_remote                  = "Locator_remote"; //$NON-NLS-1$

	/**
	 * Prompt and progress texts for the image locator: choosing the root directory the images were
	 * copied to, registering image location references, loading node and index maps, and resetting
	 * those references.
	 */
	public static final String Locator_directory               = "Locator_directory"; //$NON-NLS-1$
	public static final String Locator_running                 = "Locator_running"; //$NON-NLS-1$
	public static final String Locator_loading_maps            = "Locator_loading_maps"; //$NON-NLS-1$
	public static final String Locator_resetting              = "Locator_resetting";  //$NON-NLS-1$

	public static final String InfoDialog_Apply                = "InfoDialog_Apply"; //$NON-NLS-1$
	public static final String InfoDialog_Cancel               = "InfoDialog_Cancel"; //$NON-NLS-1$
	public static final String InfoDialog_OK                   = "InfoDialog_OK"; //$NON-NLS-1$

	// mnemonics
	public static final String InfoDialog_mnApply              = "InfoDialog_mnApply"; //$NON-NLS-1$
	/**
	 * The InfoDialog mnemonic keys map to Integers and are read through getObject, like the
	 * consumer mnemonics, while the Apply, Cancel and OK captions they pair with are plain
	 * Strings.
	 */
	public static final String InfoDialog_mnCancel             = "InfoDialog_mnCancel"; //$NON-NLS-1$
	public static final String InfoDialog_mnOK                 = "InfoDialog_mnOK"; //$NON-NLS-1$

	/**
	 * Field labels of the step information dialog. InfoDialog_Target maps to Zielknoten while
	 * Consumer_Header_Target maps to Ziele, so the two places never share one string.
	 */
	public static final String InfoDialog_Description          = "InfoDialog_Description"; //$NON-NLS-1$
	public static final String InfoDialog_Target               = "InfoDialog_Target"; //$NON-NLS-1$
	public static final String InfoDialog_Status               = "InfoDialog_Status"; //$NON-NLS-1$
	public static final String InfoDialog_ChangeStatus         = "InfoDialog_ChangeStatus"; //$NON-NLS-1$
	public static final String InfoDialog_Properties           = "InfoDialog_Properties"; //$NON-NLS-1$
	public static final String InfoDialog_Deps                 = "InfoDialog_Deps"; //$NON-NLS-1$
	public static final String InfoDialog_Output               = "InfoDialog_Output"; //$NON-NLS-1$

	/**
	 * Texts for the dialog shown after failed operations. Consumer_Inter1 carries code CMW3000E,
	 * and Inter2 and Inter3 quote Fehlerdiagnose and Installation beenden, the labels mapped from
	 * Consumer_Start_Inter and Consumer_Terminate, so each pair changes together.
	 */
	public static final String Consumer_Inter1 	= "Consumer_Inter1"; //$NON-NLS-1$
	public static final String Consumer_Inter2 	= "Consumer_Inter2"; //$NON-NLS-1$
	public static final String Consumer_Inter3 	= "Consumer_Inter3";//$NON-NLS-1$
	public static final String Consumer_Start_Inter = "Consumer_Start_Inter";//$NON-NLS-1$
	public static final String Consumer_Terminate = "Consumer_Terminate"; //$NON-NLS-1$

	/**
	 * Texts offered when a jump list from an older installation is found. resume2 and resume3
	 * quote the button labels mapped from Consumer_res and Consumer_continue, and those quotes
	 * must stay identical to the labels.
	 */
	public static final String Consumer_resume      = "Consumer_resume"; //$NON-NLS-1$
	public static final String Consumer_resume2     = "Consumer_resume2"; //$NON-NLS-1$
	public static final String Consumer_resume3     = "Consumer_resume3"; //$NON-NLS-1$
	public static final String Consumer_res         = "Consumer_res"; //$NON-NLS-1$
	public static final String Consumer_continue    = "Consumer_continue"; //$NON-NLS-1$

	/**
	 * Security-key prompt texts: the title, enter the key, confirm it, a mismatch notice that asks
	 * again, and a cancel notice saying the default key is used instead.
	 */
	public static final String Open_SecureKey_Title 			= "Open_SecureKey_Title"; //$NON-NLS-1$
	public static final String Open_SecureKey_One  				= "Open_SecureKey_One"; //$NON-NLS-1$
	public static final String Open_SecureKey_Two 				= "Open_SecureKey_Two"; //$NON-NLS-1$
	public static final String Open_SecureKey_Tre 				= "Open_SecureKey_Tre"; //$NON-NLS-1$
	public static final String Open_SecureKey_Cancel 			= "Open_SecureKey_Cancel"; //$NON-NLS-1$

	/**
	 * Item_State keys name a step's status and Item_Is keys name its current activity.
	 * Item_State_Running and Item_Is_Running map to the same German text, as do
	 * Item_State_Searching and Item_Is_Searching. Each pair still has two keys, so editing one row
	 * leaves the other unchanged.
	 */
	public static final String Item_State_Ready    = "Item_State_Ready"; //$NON-NLS-1$
	public static final String Item_State_Running  = "Item_State_Running"; //$NON-NLS-1$
	public static final String Item_State_Success  = "Item_State_Success"; //$NON-NLS-1$
	public static final String Item_State_Warning  = "Item_State_Warning"; //$NON-NLS-1$
	public static final String Item_State_Error    = "Item_State_Error"; //$NON-NLS-1$
	public static final String Item_State_Held     = "Item_State_Held"; //$NON-NLS-1$
	public static final String Item_State_Waiting  = "Item_State_Waiting"; //$NON-NLS-1$
	public static final String Item_State_Stopping = "Item_State_Stopping"; //$NON-NLS-1$
	public static final String Item_State_Searching = "Item_State_Searching"; //$NON-NLS-1$

	/**
	 * Fourteen activity texts; most end in läuft, while the Executing, Searching, Adding and
	 * Setting texts use other phrasings.
	 */
	public static final String Item_Is_Installing			= "Item_Is_Installing"; //$NON-NLS-1$
	public static final String Item_Is_Upgrading 	 	    = "Item_Is_Upgrading"; //$NON-NLS-1$
	public static final String Item_Is_Patching 	 		= "Item_Is_Patching"; //$NON-NLS-1$
	public static final String Item_Is_UnInstalling  		= "Item_Is_UnInstalling"; //$NON-NLS-1$
	public static final String Item_Is_LocatingImages  		= "Item_Is_LocatingImages"; //$NON-NLS-1$
	public static final String Item_Is_Registering  		= "Item_Is_Registering"; //$NON-NLS-1$
	public static final String Item_Is_Executing  		    = "Item_Is_Executing"; //$NON-NLS-1$
	public static final String Item_Is_Searching 	        = "Item_Is_Searching"; //$NON-NLS-1$
	public static final String Item_Is_Running 	            = "Item_Is_Running"; //$NON-NLS-1$
	public static final String Item_Is_Checking 	        = "Item_Is_Checking"; //$NON-NLS-1$
	public static final String Item_Is_Creating             = "Item_Is_Creating"; //$NON-NLS-1$
	public static final String Item_Is_Restarting           = "Item_Is_Restarting"; //$NON-NLS-1$
	public static final String Item_Is_Adding               = "Item_Is_Adding"; //$NON-NLS-1$
	public static final String Item_Is_Setting              = "Item_Is_Setting"; //$NON-NLS-1$

	/**
	 * Each message text here begins with a CMW code. Error_Generic_IO ends with Dateiname: and
	 * Error_Loading_Consumable ends with Klassenname: plus a space, so text appended after them
	 * reads as the file or class name.
	 */
	public static final String Error_Engine_Exception  		= "Error_Engine_Exception"; //$NON-NLS-1$
	public static final String Error_Item_Exception    		= "Error_Item_Exception"; //$NON-NLS-1$
	public static final String Error_Generic_IO        		= "Error_Generic_IO"; //$NON-NLS-1$
	public static final String Error_Loading_Consumable     = "Error_Loading_Consumable"; //$NON-NLS-1$
	public static final String Error_Locking_Store     		= "Error_Locking_Store"; //$NON-NLS-1$
	public static final String Error_Checking_Store    	    = "Error_Checking_Store"; //$NON-NLS-1$
	public static final String Error_Locator_Failure	    = "Error_Locator_Failure"; //$NON-NLS-1$
	public static final String Message_Locator_Stopped      = "Message_Locator_Stopped"; //$NON-NLS-1$
	/**
	 * Field name and key value differ here: Error_Locator_LoadMap_IO looks up
	 * Error_Locator_NodeMap_IO. Its text reports a serious error while processing the file given
	 * as argument {0}.
	 */
	public static final String Error_Locator_LoadMap_IO      = "Error_Locator_NodeMap_IO"; //$NON-NLS-1$
	/**
	 * Both texts take the source node that cannot be found as {0}. They differ only in naming
	 * nodesmap.xml or indexmap.xml and in their codes, CMW3012W and CMW3014W.
	 */
	public static final String Message_Locator_NodeMap_NOSRC = "Message_Locator_NodeMap_NOSRC";//$NON-NLS-1$
	public static final String Message_Locator_IndxMap_NOSRC = "Message_Locator_IndxMap_NOSRC";//$NON-NLS-1$
	/**
	 * The key value is Message_Locator_No_SRC4NODE with a capital N, unlike the field name. The
	 * text takes a node name as {0} and says the server is used because no source node was
	 * assigned to it.
	 */
	public static final String Message_Locator_no_SRC4NODE   = "Message_Locator_No_SRC4NODE";//$NON-NLS-1$
	/**
	 * Arguments appear out of order: the node is {0} and the file is {1}. For example,
	 * MessageFormat.format(text, "n1", "a.xml") yields ... für Datei a.xml auf Knoten n1 wurde
	 * nicht angegeben.
	 */
	public static final String Message_Locator_no_INDEX   	= "Message_Locator_no_INDEX";//$NON-NLS-1$

	/**
	 * Messages for unattended installation, codes CMW3017W through CMW3020I: product images not
	 * found, a failed installation step, installation finished, and a restart needed.
	 */
	public static final String Error_Silent_no_IMAGES           = "Error_Silent_no_IMAGES";//$NON-NLS-1$
	public static final String Error_Silent_step_Error          = "Error_Silent_step_Error";//$NON-NLS-1$
	public static final String Message_Silent_Done              = "Message_Silent_Done";//$NON-NLS-1$
	public static final String Message_Silent_Reboot            = "Message_Silent_Reboot";//$NON-NLS-1$


  /**
   * Security adapter messages: no Java security package found so simple encryption is used, an
   * error loading the adapter so no encryption is used, the basic adapter loaded on user request,
   * and a user-supplied key in use.
   */
  public static final String Message_Secure_NoJCE= "Message_Secure_NoJCE";//$NON-NLS-1$
	public static final String Message_Secure_Exception= "Message_Secure_Exception";//$NON-NLS-1$
	public static final String Message_Secure_Basic       = "Message_Secure_Basic";//$NON-NLS-1$
  public static final String Message_Secure_UserKey       = "Message_Secure_UserKey";//$NON-NLS-1$


	/**
	 * Shown when a status search finds no entries (code CMW3025I). It maps to the last row of the
	 * contents table.
	 */
	public static final String MESSAGE_NO_ROW_FOUND      = "MESSAGE_NO_ROW_FOUND";//$NON-NLS-1$



	/**
	 * A plain String constant that is not in the contents table, so no bundle lookup returns it.
	 * The concatenation works because the leftmost operand is a String, which makes each '\n' char
	 * append a newline. The text ends with two newlines, one after the last sentence and one from
	 * the final '\n'.
	 */
	public static final String COPYRIGHT =
    "Licensed Materials - Property of Example" + '\n' + //$NON-NLS-1$
    "5724-C06" + '\n' + //$NON-NLS-1$
    "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved." + '\n' + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or" + '\n' + //$NON-NLS-1$
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp." + '\n' + //$NON-NLS-1$
	 '\n';

	/** Returns the localized contents of this bundle. */
	public Object [] [] getContents()
	{
		// Returns the shared static table, not a copy. ListResourceBundle reads it on the first
		// lookup and builds its own key map, so later edits to the array do not reach that map,
		// and a duplicated key leaves the later row's value. Every key is a compile-time constant
		// String, so the table can name the constants above without any class-initialization
		// ordering problem.
		return CONTENTS;
	}

	/** Static localized contents of this bundle. */
	private static final Object [] [] CONTENTS =
	{
		{Consumer_Header_Number,	"Schritt-Nr."}, //$NON-NLS-1$
		{Consumer_Header_Status,	"Status"}, //$NON-NLS-1$
		{Consumer_Header_Descr,		"Beschreibung"}, //$NON-NLS-1$
		{Consumer_Header_Target,	"Ziele"}, //$NON-NLS-1$
		{Consumer_Desc1,		   "Klicken Sie auf ''N\u00e4chste ausf\u00fchren'', um den n\u00e4chsten Installationsschritt auszuf\u00fchren.\nKlicken Sie auf ''Alle ausf\u00fchren'', um alle Schritte in der Liste auszuf\u00fchren.\nWenn Sie Informationen zu einem Schritt w\u00fcnschen, klicken Sie in der Liste doppelt auf den entsprechenden Schritt.\n"}, //$NON-NLS-1$
		{Consumer_TotalProgress,	   "Fortschritt insgesamt: "}, //$NON-NLS-1$
		{Consumer_EngineStatus,	      "Status: "}, //$NON-NLS-1$
		{Consumer_StopOnError,	      "Bei Fehler stoppen"}, //$NON-NLS-1$
		{Consumer_Search,	         "Nach Status durchsuchen: "}, //$NON-NLS-1$
		{Consumer_Details,		   "Details"}, //$NON-NLS-1$
		{Consumer_Ready,			"Bereit: "},//$NON-NLS-1$
		{Consumer_Success,		"Erfolg: "},//$NON-NLS-1$
		{Consumer_Warning,		"Warnung: "},//$NON-NLS-1$
		{Consumer_Error,			"Fehler: "},//$NON-NLS-1$
		{Consumer_Held,			"Angehalten: "},//$NON-NLS-1$
		{Consumer_Total,		   "Insgesamt: "},//$NON-NLS-1$
		{Consumer_RunNext,		   "N\u00e4chste ausf\u00fchren"},//$NON-NLS-1$
        {Consumer_mnRunNext,       new Integer(78)},//$NON-NLS-1$
		{Consumer_Tooltip_RunNext,       "N\u00e4chste Operation in der Liste ausf\u00fchren"},//$NON-NLS-1$
		{Consumer_RunAll,		   "Alle ausf\u00fchren"},//$NON-NLS-1$
        {Consumer_mnRunAll,        new Integer(72)},//$NON-NLS-1$
		{Consumer_Tooltip_RunAll,       "Alle Operationen in der Liste ausf\u00fchren"},//$NON-NLS-1$
		{Consumer_Stop,		      "Stop"},//$NON-NLS-1$
        {Consumer_mnStop,          new Integer(83)},//$NON-NLS-1$
		{Consumer_Tooltip_Stop,       "Ausf\u00fchrung stoppen"},//$NON-NLS-1$
		{Consumer_SearchButton,	      "Suchen"},//$NON-NLS-1$
		{Consumer_Tooltip_Search,	      "Es wird nach dem n\u00e4chsten Eintrag in der Liste gesucht, der mit dem ausgew\u00e4hlten Status \u00fcbereinstimmt."},//$NON-NLS-1$
        {Consumer_mnSearch,        new Integer(66)},//$NON-NLS-1$
		{Consumer_Set_Status_Menu,        "Status festlegen"},//$NON-NLS-1$

		//Locator messages
		{Locator_directory,      "W\u00e4hlen Sie das Hauptverzeichnis aus, in das die Produktimages kopiert wurden."}, //$NON-NLS-1$
		{Locator_running,        "Verweise auf den Imagespeicherort werden registriert."}, //$NON-NLS-1$
		{Locator_loading_maps,   "Knoten- und Indexzuordnungen werden geladen."}, //$NON-NLS-1$
		{Locator_resetting,       "Verweise auf Imagespeicherort werden zur\u00fcckgesetzt."},  //$NON-NLS-1$

		{InfoDialog_Apply,		      "Anwenden"}, //$NON-NLS-1$
		{InfoDialog_mnApply,         new Integer(87)}, //$NON-NLS-1$
		{InfoDialog_Cancel,		      "Abbrechen"}, //$NON-NLS-1$
		{InfoDialog_mnCancel,      new Integer(98)}, //$NON-NLS-1$
		{InfoDialog_OK,		      "OK"}, //$NON-NLS-1$
		{InfoDialog_mnOK,        new Integer(79)}, //$NON-NLS-1$
		{InfoDialog_Description,   "Beschreibung"}, //$NON-NLS-1$
		{InfoDialog_Target,        "Zielknoten"}, //$NON-NLS-1$
		{InfoDialog_Status,        "Status"}, //$NON-NLS-1$
		{InfoDialog_ChangeStatus,	 "Status \u00e4ndern"}, //$NON-NLS-1$
		{InfoDialog_Properties,	    "Merkmale"}, //$NON-NLS-1$
		{InfoDialog_Deps,		    "Deps"}, //$NON-NLS-1$
		{InfoDialog_Output,		   "Ausgabe"}, //$NON-NLS-1$
		{Open_SecureKey_Title,		   "Sicherheitsschl\u00fcssel"}, //$NON-NLS-1$
		{Open_SecureKey_One,		   "Sicherheitsschl\u00fcssel eingeben"}, //$NON-NLS-1$
		{Open_SecureKey_Two,		   "Sicherheitsschl\u00fcssel best\u00e4tigen"}, //$NON-NLS-1$
		{Open_SecureKey_Tre,		   "Die beiden Eingaben stimmen nicht \u00fcberein. Sicherheitsschl\u00fcssel eingeben"}, //$NON-NLS-1$
		{Open_SecureKey_Cancel,		   "Die Sicherheitsschl\u00fcsselangabe wurde abgebrochen. Der Standardschl\u00fcssel wird verwendet."}, //$NON-NLS-1$

		//Item States
		{Item_State_Ready,     "Bereit"}, //$NON-NLS-1$
		{Item_State_Running,   "Ausf\u00fchrung l\u00e4uft"}, //$NON-NLS-1$
		{Item_State_Success,   "Erfolgreich"}, //$NON-NLS-1$
		{Item_State_Warning,   "Warnung"}, //$NON-NLS-1$
		{Item_State_Error,     "Fehler"}, //$NON-NLS-1$
		{Item_State_Held,      "Angehalten"}, //$NON-NLS-1$
		{Item_State_Waiting,   "Wartet"}, //$NON-NLS-1$
		{Item_State_Stopping,  "Wird gestoppt"}, //$NON-NLS-1$
		{Item_State_Searching, "Suchvorgang wird durchgef\u00fchrt"}, //$NON-NLS-1$

		{Item_Is_Installing,    "Installation l\u00e4uft"}, //$NON-NLS-1$
		{Item_Is_Upgrading,     "Upgrade l\u00e4uft"}, //$NON-NLS-1$
		{Item_Is_Patching,      "Programmkorrektur l\u00e4uft"}, //$NON-NLS-1$
		{Item_Is_UnInstalling,  "Deinstallation l\u00e4uft"}, //$NON-NLS-1$
		{Item_Is_LocatingImages,"Suche nach Images l\u00e4uft"}, //$NON-NLS-1$
		{Item_Is_Registering,   "Registrierung l\u00e4uft"}, //$NON-NLS-1$
		{Item_Is_Executing,	    "Ausf\u00fchren"}, //$NON-NLS-1$
		{Item_Is_Searching,     "Suchvorgang wird durchgef\u00fchrt"}, //$NON-NLS-1$
		{Item_Is_Running,       "Ausf\u00fchrung l\u00e4uft"}, //$NON-NLS-1$
		{Item_Is_Checking,      "Pr\u00fcfung l\u00e4uft"}, //$NON-NLS-1$
		{Item_Is_Creating,      "Erstellung l\u00e4uft"}, //$NON-NLS-1$
		{Item_Is_Restarting,    "Neustart l\u00e4uft"}, //$NON-NLS-1$
		{Item_Is_Adding,      	"Wird hinzugef\u00fcgt"}, //$NON-NLS-1$
		{Item_Is_Setting,      	"Wird gesetzt"}, //$NON-NLS-1$

		//Error messages
		{Error_Engine_Exception,  	"CMW3001E Interner Fehler in der Hauptschleife der Steuerkomponente."},	 //$NON-NLS-1$
		{Error_Item_Exception,    	"CMW3002E Interner Fehler bei der Ausf\u00fchrung der Steuerkomponente."},	 //$NON-NLS-1$
		{Error_Generic_IO,     		"CMW3003E Ausnahmebedingung bei einem Ein-/Ausgabevorgang auf der Festplatte. Dateiname:"},	 //$NON-NLS-1$
		{Error_Loading_Consumable,  "CMW3004E Ausnahmebedingung beim Laden der Datei. Klassenname: "},	 //$NON-NLS-1$
		{Error_Locking_Store,      "CMW3005W Ausnahmebedingung beim Sperren des Speicherinhalts."},	 //$NON-NLS-1$
		{Error_Checking_Store,      "CMW3006W Ausnahmebedingung beim \u00dcberpr\u00fcfen des Speicherinhalts."},	 //$NON-NLS-1$
		{Error_Locator_Failure,     "CMW3009E Fehler bei der Suche nach Images."},	 //$NON-NLS-1$
		{Message_Locator_Stopped,      "CMW3008W Imagesuche wurde abgebrochen. "},	 //$NON-NLS-1$

		{Error_Locator_LoadMap_IO,        "CMW3013E Bei der Verarbeitung der Datei {0} ist ein schwerwiegender Fehler aufgetreten."},	 //$NON-NLS-1$
		{Message_Locator_NodeMap_NOSRC,  "CMW3012W Der Ausgangsknoten {0}, auf den in Datei 'nodesmap.xml' verwiesen wird, ist nicht vorhanden."},	 //$NON-NLS-1$
		{Message_Locator_IndxMap_NOSRC,  "CMW3014W Der Ausgangsknoten {0}, auf den in Datei 'indexmap.xml' verwiesen wird, ist nicht vorhanden."},	 //$NON-NLS-1$
		{Message_Locator_no_SRC4NODE,  "CMW3015W Knoten {0} war kein Ausgangsknoten zugeordnet; der Server wird verwendet."},	 //$NON-NLS-1$
		{Message_Locator_no_INDEX,  "CMW3016W Indexpfad f\u00fcr Datei {1} auf Knoten {0} wurde nicht angegeben."},
		{Error_Silent_no_IMAGES,  "CMW3017W Produktimages konnten bei der unbeaufsichtigten Installation nicht gefunden werden."},
		{Error_Silent_step_Error,  "CMW3018W Bei der unbeaufsichtigten Installation ist ein Installationsschritt fehlgeschlagen."},
		{Message_Silent_Done,  "CMW3019I Die unbeaufsichtigte Installation ist abgeschlossen."},
		{Message_Silent_Reboot,  "CMW3020I Die unbeaufsichtigte Installation muss neu gestartet werden."},
		{Message_Secure_NoJCE,  "CMW3021W Das Installationsprogramm konnte kein Java-Sicherheitspaket finden. Die einfache Verschl\u00fcsselung wird verwendet."},
		{Message_Secure_Exception,  "CMW3022E Beim Laden des Sicherheitsadapters ist ein Fehler aufgetreten. Es wird keine Verschl\u00fcsselung verwendet."},
		{Message_Secure_Basic,  "CMW3023W Auf Anforderung des Benutzers wird der Basissicherheitsadapter geladen."},
		{Message_Secure_UserKey,  "CMW3024W Zu Sicherheitszwecken wird ein vom Benutzer gestellter Schl\u00fcssel verwendet."},

		//Instructions
		{Locator_intro, "Legen Sie fest, wie die Produktimages verwaltet werden sollen.\n"}, //$NON-NLS-1$
		 {Locator_intro1, "W\u00e4hlen Sie ''Bei Bedarf abfragen'' aus, wenn das Installationsprogramm den Speicherort der Produktimages bei der Installation abfragen soll.\n"}, //$NON-NLS-1$
        {Locator_intro2, "W\u00e4hlen Sie ''Lokales Depot \u00fcberpr\u00fcfen'' aus, wenn \u00fcberpr\u00fcft werden soll, ob sich die erforderlichen Images in einer lokalen Kopie der CD-ROM-Images befinden.\n"}, //$NON-NLS-1$
        {Locator_intro3, "W\u00e4hlen Sie ''Fern'' aus, wenn Images vorab auf einem oder mehreren Zielknoten eingesetzt wurden.\n"}, //$NON-NLS-1$
        {Locator_intro4, "W\u00e4hlen Sie ''Keine \u00c4nderung'' aus, wenn zuvor registrierte Imagespeicherorte unver\u00e4ndert bleiben sollen.\n"}, //$NON-NLS-1$
		//Radio Buttons
		{Locator_noops,     "Keine \u00c4nderung"}, //$NON-NLS-1$
		{Locator_cdrom,     "Bei Bedarf abfragen"}, //$NON-NLS-1$
		{Locator_local,     "Lokales Depot \u00fcberpr\u00fcfen"}, //$NON-NLS-1$
		{Locator_remote,    "Fern"}, //$NON-NLS-1$


		{Consumer_Inter1, 	"CMW3000E Einige Operationen sind fehlgeschlagen.\n"}, //$NON-NLS-1$
		{Consumer_Inter2, 	"W\u00e4hlen Sie ''Fehlerdiagnose'' aus, wenn der Fehler untersucht und die Installation anschlie\u00dfend fortgesetzt werden soll."}, //$NON-NLS-1$
		{Consumer_Inter3, 	"W\u00e4hlen Sie ''Installation beenden'' aus, wenn das Installationsprogramm beendet werden soll.\n"}, //$NON-NLS-1$
		{Consumer_Start_Inter,	"Fehlerdiagnose"},//$NON-NLS-1$
		{Consumer_Terminate,	"Installation beenden"},//$NON-NLS-1$

		{Consumer_resume, 	"Auf Ihrem Computer wurde eine Sprungliste einer \u00e4lteren Installation gefunden.\n"}, //$NON-NLS-1$
		{Consumer_resume2, 	"W\u00e4hlen Sie ''Installation fortsetzen'' aus, wenn die vorhandene Sprungliste verwendet und die Installation fortgesetzt werden soll.\n"}, //$NON-NLS-1$
		{Consumer_resume3,	 "W\u00e4hlen Sie ''Ablauf des Installationsprogramms fortsetzen'' aus, um eine neue Sprungliste zu erstellen und eine neue Installation auszuf\u00fchren.\n"}, //$NON-NLS-1$
		{Consumer_res,	"Installation fortsetzen"},//$NON-NLS-1$
		{Consumer_continue,	"Ablauf des Installationsprogramms fortsetzen"},//$NON-NLS-1$

		{MESSAGE_NO_ROW_FOUND,	"CMW3025I Es wurden keine Eintr\u00e4ge mit dem angeforderten Status gefunden."},//$NON-NLS-1$


	};
}
