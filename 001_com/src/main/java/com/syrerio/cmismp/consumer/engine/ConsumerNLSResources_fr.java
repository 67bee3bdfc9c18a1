/*
 * French-language table of user-interface strings for an installation engine, served through the
 * standard Java resource-bundle lookup. Each public constant is a lookup key, and the private
 * CONTENTS array pairs those keys with French labels, tooltips, mnemonic key codes and numbered
 * CMW messages. ResourceBundle.getBundle selects this class for French locales by its _fr suffix
 * and calls getContents once to build its key-to-value map. Callers then pass the key constants to
 * getString or getObject; keys missing here are looked up in the parent bundle of the same base
 * name, if one exists.
 */
package com.syrerio.cmismp.consumer.engine;

import java.util.ListResourceBundle;

/**
 * Only getContents and the constants need to exist; the ListResourceBundle superclass does all
 * caching and lookup. Keys absent from CONTENTS fall through to a less specific bundle, or raise
 * MissingResourceException when no bundle in the chain has them.
 */
public class ConsumerNLSResources_fr extends ListResourceBundle {
	
	/**
	 * Lookups match the key string, not the field name, so code must always pass these constants.
	 * Renaming a field is harmless, but changing its string value breaks every bundle that still
	 * uses the old key.
	 */
	public static final String Consumer_Header_Number = "Consumer_Header_Number";
	public static final String Consumer_Header_Status = "Consumer_Header_Status";
	public static final String Consumer_Header_Descr = "Consumer_Header_Descr";
	public static final String Consumer_Header_Target = "Consumer_Header_Target";
	public static final String Consumer_RunNext = "Consumer_RunNext";
	public static final String Consumer_RunAll = "Consumer_RunAll";
	public static final String Consumer_Stop = "Consumer_Stop";
	public static final String Consumer_SearchButton = "Consumer_SearchButton";
	public static final String Consumer_Desc1 = "Consumer_Desc1";
	public static final String Consumer_TotalProgress = "Consumer_TotalProgress";
	public static final String Consumer_EngineStatus = "Consumer_EngineStatus";
	public static final String Consumer_StopOnError = "Consumer_StopOnError";
	public static final String Consumer_Search = "Consumer_Search";
	public static final String Consumer_Details = "Consumer_Details";
	/**
	 * These status-count labels end with a space, a colon and a space, as French typography
	 * requires, so the caller can append the number directly. For example, "Prêt : " followed by 3
	 * reads "Prêt : 3".
	 */
	public static final String Consumer_Ready = "Consumer_Ready";
	public static final String Consumer_Success = "Consumer_Success";
	public static final String Consumer_Warning = "Consumer_Warning";
	public static final String Consumer_Error = "Consumer_Error";
	public static final String Consumer_Held = "Consumer_Held";
	public static final String Consumer_Total = "Consumer_Total";
	public static final String Consumer_Tooltip_RunNext = "Consumer_Tooltip_RunNext";
	public static final String Consumer_Tooltip_RunAll = "Consumer_Tooltip_RunAll";
	public static final String Consumer_Tooltip_Stop = "Consumer_Tooltip_Stop";
	public static final String Consumer_Tooltip_Search = "Consumer_Tooltip_Search";
	/**
	 * The mn keys map to Integer objects, not Strings, because they carry mnemonic key codes. Read
	 * them with getObject; getString casts to String and would throw ClassCastException on these
	 * entries.
	 */
	public static final String Consumer_mnRunNext = "Consumer_mnRunNext";
	public static final String Consumer_mnRunAll = "Consumer_mnRunAll";
	public static final String Consumer_mnStop = "Consumer_mnStop";
	public static final String Consumer_mnSearch = "Consumer_mnSearch";
	public static final String Consumer_Set_Status_Menu = "Consumer_Set_Status_Menu";
	/**
	 * The Locator_intro lines each end with a newline so they can be joined into one multi-line
	 * prompt. Their quoted choices must stay identical to the Locator_noops, Locator_cdrom,
	 * Locator_local and Locator_remote labels shown on the buttons.
	 */
	public static final String Locator_intro = "Locator_intro";
	public static final String Locator_intro1 = "Locator_intro1";
	public static final String Locator_intro2 = "Locator_intro2";	
	public static final String Locator_intro3 = "Locator_intro3";	
	public static final String Locator_intro4 = "Locator_intro4";
	public static final String Locator_noops = "Locator_noops";	
	public static final String Locator_cdrom = "Locator_cdrom";
	public static final String Locator_local = "Locator_local";
	public static final String Locator_remote = "Locator_remote";
	public static final String Locator_directory = "Locator_directory";
	public static final String Locator_running = "Locator_running";
	public static final String Locator_loading_maps = "Locator_loading_maps";	
	public static final String Locator_resetting = "Locator_resetting";	
	public static final String InfoDialog_Apply = "InfoDialog_Apply";
	public static final String InfoDialog_Cancel = "InfoDialog_Cancel";
	public static final String InfoDialog_OK = "InfoDialog_OK";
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
	 * Consumer_Inter2 and Consumer_Inter3 name choices in quotes. Consumer_Start_Inter reads
	 * "Erreur de diagnostic", while Consumer_Inter2 quotes "Echec du diagnostic", so the prompt
	 * and the button text differ here.
	 */
	public static final String Consumer_Inter1 = "Consumer_Inter1";
	public static final String Consumer_Inter2 = "Consumer_Inter2";
	public static final String Consumer_Inter3 = "Consumer_Inter3";
	public static final String Consumer_Start_Inter = "Consumer_Start_Inter";
	public static final String Consumer_Terminate = "Consumer_Terminate";
	public static final String Consumer_resume = "Consumer_resume";
	public static final String Consumer_resume2 = "Consumer_resume2";
	public static final String Consumer_resume3 = "Consumer_resume3";
	public static final String Consumer_res = "Consumer_res";
	public static final String Consumer_continue = "Consumer_continue";
	/**
	 * Open_SecureKey_Two asks for the same key a second time, Open_SecureKey_Tre reports that the
	 * two entries differ, and Open_SecureKey_Cancel reports that a default value is used instead.
	 */
	public static final String Open_SecureKey_Title = "Open_SecureKey_Title";
	public static final String Open_SecureKey_One = "Open_SecureKey_One";
	public static final String Open_SecureKey_Two = "Open_SecureKey_Two";
	public static final String Open_SecureKey_Tre = "Open_SecureKey_Tre";
	public static final String Open_SecureKey_Cancel = "Open_SecureKey_Cancel";
	/**
	 * Item_State strings name a step's status in the list. Item_Is strings name the kind of
	 * operation being performed. Several of them share the French text "Exécution", so the
	 * displayed text cannot be used to tell them apart.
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
	 * Messages with a CMW code keep that code at the start of the text so logs stay searchable in
	 * every language. The suffix letter (I, W or E) must not change when the wording is edited.
	 */
	public static final String Error_Engine_Exception = "Error_Engine_Exception";
	public static final String Error_Item_Exception = "Error_Item_Exception";
	public static final String Error_Generic_IO = "Error_Generic_IO";
	public static final String Error_Loading_Consumable = "Error_Loading_Consumable";
	public static final String Error_Locking_Store = "Error_Locking_Store";
	public static final String Error_Checking_Store = "Error_Checking_Store";
	public static final String Error_Locator_Failure = "Error_Locator_Failure";
	public static final String Message_Locator_Stopped = "Message_Locator_Stopped";
	/**
	 * This key's string value is "Error_Locator_NodeMap_IO", which is not the field name, and
	 * Message_Locator_no_SRC4NODE's value uses a capital N. Every bundle must store the entry
	 * under the value string for the lookup to match.
	 */
	public static final String Error_Locator_LoadMap_IO = "Error_Locator_NodeMap_IO";
	public static final String Message_Locator_NodeMap_NOSRC = "Message_Locator_NodeMap_NOSRC";
	public static final String Message_Locator_IndxMap_NOSRC = "Message_Locator_IndxMap_NOSRC";
	public static final String Message_Locator_no_SRC4NODE = "Message_Locator_No_SRC4NODE";
	public static final String Message_Locator_no_INDEX = "Message_Locator_no_INDEX";
	public static final String Error_Silent_no_IMAGES = "Error_Silent_no_IMAGES";
	public static final String Error_Silent_step_Error = "Error_Silent_step_Error";
	public static final String Message_Silent_Done = "Message_Silent_Done";
	public static final String Message_Silent_Reboot = "Message_Silent_Reboot";
	public static final String Message_Secure_NoJCE = "Message_Secure_NoJCE";
	public static final String Message_Secure_Exception = "Message_Secure_Exception";
	public static final String Message_Secure_Basic = "Message_Secure_Basic";
	public static final String Message_Secure_UserKey = "Message_Secure_UserKey";
	public static final String MESSAGE_NO_ROW_FOUND ="MESSAGE_NO_ROW_FOUND";
	/**
	 * Each row is {key, value}. ListResourceBundle loads the rows into a map and rejects a null
	 * key or value with NullPointerException, so every row needs both parts. Rows written with
	 * doubled apostrophes ('') expect to be passed through java.text.MessageFormat, which turns ''
	 * into one apostrophe. Rows with a single apostrophe are shown as is. Passing one of those
	 * through MessageFormat would start a quoted section instead, dropping the apostrophe and any
	 * placeholders after it.
	 */
	static final private Object[][] CONTENTS = {
	// LOCALIZE THIS
		{MESSAGE_NO_ROW_FOUND,"CMW3025I Aucun élément trouvé dans l'état demandé."},
			{Consumer_Header_Number, "Etape n°"},
			{Consumer_Header_Status, "Statut"},
			{Consumer_Header_Descr, "Description"},
			{Consumer_Header_Target, "Cible"},
			{Consumer_Desc1, "Cliquez sur ''Exécuter suivante'' pour exécuter l''étape d''installation suivante.\nCliquez sur ''Exécuter toutes'' pour exécuter toutes les étapes prêtes de la liste.\nPour plus de détails sur une étape, cliquez deux fois dessus dans la liste.\n"},
			{Consumer_TotalProgress, "Progression totale : "},		
			{Consumer_EngineStatus, "Statut : "},
			{Consumer_StopOnError, "Arrêt sur erreur"},
			{Consumer_Search, "Recherche par statut : "},
			{Consumer_Details, "Détails"},
			{Consumer_Ready, "Prêt : "},		
			{Consumer_Success, "Réussite : "},		
			{Consumer_Warning, "Avertissement : "},		
			{Consumer_Error, "Erreur : "},		
			{Consumer_Held, "Suspendu : "},		
			{Consumer_Total, "Total : "},		
			{Consumer_RunNext, "Exécuter suivante"},
			{Consumer_mnRunNext, new Integer('E')},
			{Consumer_Tooltip_RunNext, "Exécute l'opération suivante dans la liste"},		
			{Consumer_RunAll, "Exécuter toutes"},
			{Consumer_mnRunAll, new Integer('T')},
			{Consumer_Tooltip_RunAll, "Exécute toutes les opérations de la liste"},		
			{Consumer_Stop, "Arrêter"},		
			{Consumer_mnStop, new Integer('A')},		
			{Consumer_Tooltip_Stop, "Arrête l'exécution"},		
			{Consumer_SearchButton, "Rechercher"},		
			{Consumer_Tooltip_Search, "Recherche l'élément suivant dans la liste correspondant à la valeur de statut sélectionnée."},		
			{Consumer_mnSearch, new Integer('R') },		
			{Consumer_Set_Status_Menu, "Définir le statut"},
			{Locator_directory, "Sélectionnez le répertoire supérieur où les images de produit sont copiées."},
			{Locator_running, "Enregistrement des références d'emplacement d'image."},
			{Locator_loading_maps, "Chargement de l'emplacement des noeuds et des index."},
			{Locator_resetting, "Redéfinition des références d'emplacement d'images"},
			{InfoDialog_Apply, "Valider"},		
			{InfoDialog_mnApply, new Integer('V')},		
			{InfoDialog_Cancel, "Annuler"},		
			{InfoDialog_mnCancel, new Integer('A')},		
			{InfoDialog_OK, "OK"},		
			{InfoDialog_mnOK, new Integer('O')},		
			{InfoDialog_Description, "Description"},		
			{InfoDialog_Target, "Noeud cible"},		
			{InfoDialog_Status, "Statut"},		
			{InfoDialog_ChangeStatus, "Modifier le statut"},		
			{InfoDialog_Properties, "Propriétés"},		
			{InfoDialog_Deps, "Deps"},		
			{InfoDialog_Output, "Sortie"},

			{Open_SecureKey_Title, "Clés de sécurité"},
			{Open_SecureKey_One, "Saisie de la clé de sécurité"},
			{Open_SecureKey_Two, "Saisie de la clé de sécurité de vérification"},				
			{Open_SecureKey_Tre, "Les deux valeurs ne correspondent pas. Entrez la clé de sécurité"},		
			{Open_SecureKey_Cancel, "Spécification de clé de sécurité annulée. Valeur par défaut utilisée."},		

			{Item_State_Ready, "Prêt"},		
			{Item_State_Running, "Exécution"},		
			{Item_State_Success, "Terminé"},		
			{Item_State_Warning, "Avertissement"},		
			{Item_State_Error, "Erreur"},		
			{Item_State_Held, "Suspendu"},		
			{Item_State_Waiting, "En attente"},		
			{Item_State_Stopping, "Arrêt en cours"},		
			{Item_State_Searching, "Recherche en cours"},
			{Item_Is_Installing, "Installation"},		
			{Item_Is_Upgrading, "Mise à niveau"},		
			{Item_Is_Patching, "Application de correctif"},		
			{Item_Is_UnInstalling, "Désinstallation"},		
			{Item_Is_LocatingImages, "Recherche d'images"},		
			{Item_Is_Registering, "Enregistrement"},		
			{Item_Is_Executing, "Exécution"},		
			{Item_Is_Searching, "Recherche en cours"},		
			{Item_Is_Running, "Exécution"},		
			{Item_Is_Checking, "Vérification"},		
			{Item_Is_Creating, "Création"},		
			{Item_Is_Restarting, "Redémarrage"},		
			{Item_Is_Adding, "Ajout"},		
			{Item_Is_Setting, "Définition"},

			{Message_Secure_UserKey,"CMW3024W Clé fournie par l'utilisateur utilisée pour l'état persistant de sécurité."},
			{Message_Secure_Basic,"CMW3023W Adaptateur de sécurité de base chargé à la demande de l'utilisateur."},
			{Message_Secure_Exception,"CMW3022E Une erreur est survenue lors du chargement de l'adaptateur de sécurité. Aucun codage ne sera utilisé."},
			{Message_Secure_NoJCE,"CMW3021W Le programme d'installation n'a pas pu détecter de module de sécurité Java. Un codage simple sera utilisé."},
			{Message_Silent_Reboot,"CMW3020I Réinitialisation de l'installation automatique nécessaire."},
			{Message_Silent_Done,"CMW3019I Installation automatique terminée."},
			{Error_Silent_step_Error,"CMW3018W Une étape d'installation n'a pas abouti lors de l'installation automatique."},
			{Error_Silent_no_IMAGES,"CMW3017W Images du produit non trouvées lors de l'installation automatique."},		
			{Message_Locator_no_INDEX, "CMW3016W Le chemin de l''index n''a pas été indiqué pour le fichier {1} sur le noeud {0} ."},		
			{Message_Locator_no_SRC4NODE,"CMW3015W Aucun noeud source associé au noeud {0}, le serveur sera utilisé."},		
			{Message_Locator_IndxMap_NOSRC,"CMW3014W Le noeud source {0} référencé dans le fichier indexmap.xml n''existe pas."},		
			{Error_Locator_LoadMap_IO,"CMW3013E Une erreur grave est survenue lors du traitement du fichier {0}."},		
			{Message_Locator_NodeMap_NOSRC,"CMW3012W Le noeud source {0} référencé dans le fichier nodesmap.xml n''existe pas."},		
			{Locator_intro, "Sélectionnez la manière dont sont gérées les images de produit.\n"},		
			{Locator_intro1, "Sélectionnez ''Demander si nécessaire'' pour que le programme d''installation demande des images de produits lors de l''installation.\n"},		
			{Locator_intro2, "Sélectionnez ''Vérifier le dépôt local'' pour vérifier si les images nécessaires sont présentes dans une copie locale des images de CD-ROM.\n"},		
			{Locator_intro3, "Sélectionnez ''Eloigné'' pour traiter les images déployées sur un ou plusieurs noeud cible à l''avance.\n"},		
			{Locator_intro4, "Sélectionnez ''Aucune action'' pour laisser les emplacements d''image précédemment enregistrés inchangés.\n"},	
			{Locator_noops, "Aucune action"},		
			{Locator_cdrom, "Demander si nécessaire"},		
			{Locator_local, "Vérifier le dépôt local"},		
			{Locator_remote, "Eloigné"},		
			{Error_Locator_Failure,"CMW3009E Une erreur est survenue lors de la recherche de l'image."},
			{Message_Locator_Stopped, "CMW3008W La recherche d'image a été annulée."},
			{Error_Checking_Store, "CMW3006W Exception lors de la vérification du contenu du magasin."},
			{Error_Locking_Store, "CMW3005W Exception lors du verrouillage du contenu du magasin."},
			{Error_Loading_Consumable, "CMW3004E Exception lors du chargement d'un consommable. Nom de classe : "},
			{Error_Generic_IO, "CMW3003E Exception lors d'une opération d'E-S sur disque. Nom de fichier : "},
			{Error_Item_Exception, "CMW3002E Erreur interne lors de l'exécution d'une étape du moteur."},
			{Error_Engine_Exception, "CMW3001E Erreur interne de la boucle principale du moteur."},
			{Consumer_Inter1, "CMW3000E Echec de certaines opérations.\n"},		
			{Consumer_Inter2, "Sélectionnez ''Echec du diagnostic'' pour comprendre l''incident et reprendre l''installation."},		
			{Consumer_Inter3, "Sélectionnez ''Quitter l''installation'' pour mettre fin au programme d''installation.\n"},		
			{Consumer_Start_Inter, "Erreur de diagnostic"},		
			{Consumer_Terminate, "Quitter l''installation"},
			{Consumer_resume, "Une liste d''étapes d''une installation précédente a été détectée sur votre système.\n"},
			{Consumer_resume2, "Sélectionnez ''Reprendre l''installation'' pour utiliser la liste d''étapes existante et poursuivre l''installation.\n"},
			{Consumer_resume3, "Sélectionnez ''Continuer l''exécution du programme d''installation'' pour créer une nouvelle liste d''étapes et poursuivre avec une nouvelle installation.\n"},
			{Consumer_res, "Reprendre l''installation"},
			{Consumer_continue, "Continuer l''exécution du programme d''installation"},
	};

	/**
	 * Returns the same static array on every call. ListResourceBundle calls this method lazily on
	 * the first lookup and keeps its own map afterwards, so the array is read, not rebuilt, per
	 * request. Edits made to the array after that first load are not seen by lookups.
	 */
	public Object[][] getContents() {
		return CONTENTS;
	}

	/**
	 * This string is a plain static field and is not listed in CONTENTS, so bundle lookups cannot
	 * reach it. Only code that names this class directly can read it.
	 */
	public static final String COPYRIGHT =
		"Licensed Materials - Property of Examplesoft\n5724-C06\n" +
		"(C)Copyright Examplesoft 2001, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

}
