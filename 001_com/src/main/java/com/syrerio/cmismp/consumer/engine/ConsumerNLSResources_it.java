/*
 * Supplies the Italian text and keyboard mnemonics for a consumer engine's screens, buttons,
 * tooltips, item states, locator prompts, secure-key dialogs and numbered CMW messages, as a
 * java.util.ListResourceBundle. Each public String constant is a lookup key whose value equals its
 * own spelling in almost every case, and the contents table pairs those keys with Italian values.
 * Callers get the bundle through ResourceBundle.getBundle and read entries by key, with getString
 * for text and getObject for the Integer mnemonics. Placeholders such as {0} and {1}, and doubled
 * apostrophes, use java.text.MessageFormat syntax, where '' stands for one apostrophe once the
 * pattern is formatted.
 */
package com.syrerio.cmismp.consumer.engine;

import java.awt.event.KeyEvent;


/**
 * Under the base name ConsumerNLSResources, ResourceBundle.getBundle picks this class for Italian
 * locales because of the _it suffix. A key not found here is looked up in the parent bundle chain,
 * and if no bundle holds it, MissingResourceException is thrown. The key constants are
 * compile-time constants, so callers compile in their string values. Changing a constant's value
 * therefore changes the key that is searched for, and every other locale's table must use the same
 * string for a lookup to match.
 */
public class ConsumerNLSResources_it extends java.util.ListResourceBundle {

/**
 * ListResourceBundle calls this when the first lookup is made and copies the returned pairs into
 * its own lookup map, so the order of rows in the table has no effect. Each row must hold exactly
 * two elements, a non-null key String followed by a non-null value. If a key appeared twice, the
 * row loaded later would replace the earlier one.
 */
public Object[][] getContents() {
    // The shared static array itself is returned, not a copy, so any code that changed its rows
    // through this method would change them for every user of the class.
    return contents;
}

// Editable [keys only] resources for all the generic errors, headings, buttons, info dialogs..
public static final String
Consumer_Header_Number          = "Consumer_Header_Number",
Consumer_Header_Status          = "Consumer_Header_Status",
Consumer_Header_Descr           = "Consumer_Header_Descr",
Consumer_Header_Target          = "Consumer_Header_Target",
Consumer_RunNext                = "Consumer_RunNext",
Consumer_RunAll                 = "Consumer_RunAll",
Consumer_Stop                   = "Consumer_Stop",
Consumer_SearchButton           = "Consumer_SearchButton",
Consumer_Desc1                  = "Consumer_Desc1",
Consumer_TotalProgress          = "Consumer_TotalProgress",
Consumer_EngineStatus           = "Consumer_EngineStatus",
Consumer_StopOnError            = "Consumer_StopOnError",
Consumer_Search                 = "Consumer_Search",
Consumer_Details                = "Consumer_Details",
Consumer_Ready                  = "Consumer_Ready",
Consumer_Success                = "Consumer_Success",
Consumer_Warning                = "Consumer_Warning",
Consumer_Error                  = "Consumer_Error",
Consumer_Held                   = "Consumer_Held",
Consumer_Total                  = "Consumer_Total",
Consumer_Tooltip_RunNext        = "Consumer_Tooltip_RunNext",
Consumer_Tooltip_RunAll         = "Consumer_Tooltip_RunAll",
Consumer_Tooltip_Stop           = "Consumer_Tooltip_Stop",
Consumer_Tooltip_Search         = "Consumer_Tooltip_Search",
Consumer_mnRunNext              = "Consumer_mnRunNext",
Consumer_mnRunAll               = "Consumer_mnRunAll",
Consumer_mnStop                 = "Consumer_mnStop",
Consumer_mnSearch               = "Consumer_mnSearch",
Consumer_Set_Status_Menu        = "Consumer_Set_Status_Menu",

Locator_intro               = "Locator_intro",
Locator_intro1              = "Locator_intro1",
Locator_intro2              = "Locator_intro2",
Locator_intro3              = "Locator_intro3",
Locator_intro4              = "Locator_intro4",
Locator_noops               = "Locator_noops",
Locator_cdrom               = "Locator_cdrom",
Locator_local               = "Locator_local",
Locator_remote              = "Locator_remote",
Locator_directory           = "Locator_directory",
Locator_running             = "Locator_running",
Locator_loading_maps        = "Locator_loading_maps",
Locator_resetting           = "Locator_resetting",

InfoDialog_Apply            = "InfoDialog_Apply",
InfoDialog_Cancel           = "InfoDialog_Cancel",
InfoDialog_OK               = "InfoDialog_OK",
InfoDialog_mnApply          = "InfoDialog_mnApply",
InfoDialog_mnCancel         = "InfoDialog_mnCancel",
InfoDialog_mnOK             = "InfoDialog_mnOK",
InfoDialog_Description      = "InfoDialog_Description",
InfoDialog_Target           = "InfoDialog_Target",
InfoDialog_Status           = "InfoDialog_Status",
InfoDialog_ChangeStatus     = "InfoDialog_ChangeStatus",
InfoDialog_Properties       = "InfoDialog_Properties",
InfoDialog_Deps             = "InfoDialog_Deps",
InfoDialog_Output           = "InfoDialog_Output",

Consumer_Inter1            = "Consumer_Inter1",
Consumer_Inter2            = "Consumer_Inter2",
Consumer_Inter3            = "Consumer_Inter3",
Consumer_Start_Inter       = "Consumer_Start_Inter",
Consumer_Terminate         = "Consumer_Terminate",
Consumer_resume            = "Consumer_resume",
Consumer_resume2           = "Consumer_resume2",
Consumer_resume3           = "Consumer_resume3",
Consumer_res               = "Consumer_res",
Consumer_continue          = "Consumer_continue",

Open_SecureKey_Title        ="Open_SecureKey_Title",
Open_SecureKey_One          ="Open_SecureKey_One",
Open_SecureKey_Two          ="Open_SecureKey_Two",
Open_SecureKey_Tre          ="Open_SecureKey_Tre",
Open_SecureKey_Cancel       ="Open_SecureKey_Cancel",




Item_State_Ready            = "Item_State_Ready",
Item_State_Running          = "Item_State_Running",
Item_State_Success          = "Item_State_Success",
Item_State_Warning          = "Item_State_Warning",
Item_State_Error            = "Item_State_Error",
Item_State_Held             = "Item_State_Held",
Item_State_Waiting          = "Item_State_Waiting",
Item_State_Stopping         = "Item_State_Stopping",
Item_State_Searching        = "Item_State_Searching",

Item_Is_Installing          = "Item_Is_Installing",
Item_Is_Upgrading           = "Item_Is_Upgrading",
Item_Is_Patching            = "Item_Is_Patching",
Item_Is_UnInstalling        = "Item_Is_UnInstalling",
Item_Is_LocatingImages      = "Item_Is_LocatingImages",
Item_Is_Registering          = "Item_Is_Registering",

Item_Is_Executing           = "Item_Is_Executing",
Item_Is_Searching           = "Item_Is_Searching",
Item_Is_Running             = "Item_Is_Running",
Item_Is_Checking            = "Item_Is_Checking",
Item_Is_Creating            = "Item_Is_Creating",
Item_Is_Restarting          = "Item_Is_Restarting",
Item_Is_Adding              = "Item_Is_Adding",
Item_Is_Setting             = "Item_Is_Setting",

Error_Engine_Exception          = "Error_Engine_Exception",
Error_Item_Exception            = "Error_Item_Exception",
Error_Generic_IO                = "Error_Generic_IO",
Error_Loading_Consumable        = "Error_Loading_Consumable",
Error_Locking_Store             = "Error_Locking_Store",
Error_Checking_Store            = "Error_Checking_Store",

Error_Locator_Failure        = "Error_Locator_Failure",
Message_Locator_Stopped      = "Message_Locator_Stopped",
Error_Locator_LoadMap_IO     = "Error_Locator_NodeMap_IO",

Message_Locator_NodeMap_NOSRC= "Message_Locator_NodeMap_NOSRC",
Message_Locator_IndxMap_NOSRC= "Message_Locator_IndxMap_NOSRC",
Message_Locator_no_SRC4NODE  = "Message_Locator_No_SRC4NODE",
Message_Locator_no_INDEX     = "Message_Locator_no_INDEX",

Error_Silent_no_IMAGES       ="Error_Silent_no_IMAGES",
Error_Silent_step_Error      ="Error_Silent_step_Error",
Message_Silent_Done          ="Message_Silent_Done",
Message_Silent_Reboot        ="Message_Silent_Reboot",

Message_Secure_NoJCE    ="Message_Secure_NoJCE",
Message_Secure_Exception="Message_Secure_Exception",
Message_Secure_Basic    ="Message_Secure_Basic",
Message_Secure_UserKey  ="Message_Secure_UserKey",

MESSAGE_NO_ROW_FOUND = "MESSAGE_NO_ROW_FOUND";


private static final Object[][] contents = {

{      Consumer_Header_Number,       "Operazione #"},
{      Consumer_Header_Status,       "Stato"},
{      Consumer_Header_Descr,        "Descrizione"},
{      Consumer_Header_Target,       "Destinazione"},

{      Consumer_Desc1,               "Fare clic su ''Esegui successiva'' per eseguire la fase di " +
                                     "installazione successiva.\n" +
                                     "Fare clic su ''Esegui tutto'' per eseguire tutte le operazioni " +
                                     "nell''elenco.\nPer ulteriori informazioni su un''operazione, fare " +
                                     "doppio clic nell''elenco.\n"},
{      Consumer_TotalProgress,       "Stato di avanzamento totale: "},
{      Consumer_EngineStatus,        "Stato: "},
{      Consumer_StopOnError,         "Arresta all'errore"},
{      Consumer_Search,              "Ricerca per stato: "},
{      Consumer_Details,             "Dettagli"},

{      Consumer_Ready,               "Pronte: "},
{      Consumer_Success,             "Riuscite: "},
{      Consumer_Warning,             "Avvertenza: "},
{      Consumer_Error,               "Errori: "},
{      Consumer_Held,                "Sospese: "},
{      Consumer_Total,               "Totale: "},

{      Consumer_RunNext,             "Esegui successiva"},
{      Consumer_mnRunNext,           new Integer(KeyEvent.VK_R)},
{      Consumer_Tooltip_RunNext,     "Esegui l'operazione successiva nell'elenco"},
{      Consumer_RunAll,              "Esegui tutto"},
{      Consumer_mnRunAll,            new Integer(KeyEvent.VK_T)},
{      Consumer_Tooltip_RunAll,      "Esegui tutte le operazioni nell'elenco"},
{      Consumer_Stop,                "Arresta"},
{      Consumer_mnStop,              new Integer(105)},
{      Consumer_Tooltip_Stop,        "Arresta l'esecuzione"},
{      Consumer_SearchButton,        "Cerca"},
{      Consumer_Tooltip_Search,      "Cerca la voce successiva nell'elenco corrispondente al valore " +
                                     "dello stato selezionato."},
{      Consumer_mnSearch,            new Integer(KeyEvent.VK_E)},


{      Consumer_Set_Status_Menu,     "Imposta stato"},


{      Locator_directory,
                                "Selezionare la directory principale in cui le immagini del " +
                                "prodotto sono state copiate."},

{      Locator_running,
                                "Registrazione riferimenti di ubicazione immagine."},

{      Locator_loading_maps,
                                "Caricamento nodo e mappa di indice."},

{      Locator_resetting,
                                "Reimpostazione dei riferimenti di ubicazione immagine."},

{      InfoDialog_Apply,             "Applica"},
{      InfoDialog_mnApply,           new Integer(KeyEvent.VK_T)},
{      InfoDialog_Cancel,            "Annulla"},
{      InfoDialog_mnCancel,          new Integer(KeyEvent.VK_O)},
{      InfoDialog_OK,                "OK"},
{      InfoDialog_mnOK,              new Integer(KeyEvent.VK_P)},
{      InfoDialog_Description,       "Descrizione"},
{      InfoDialog_Target,            "Nodo di destinazione"},
{      InfoDialog_Status,            "Stato"},
{      InfoDialog_ChangeStatus,      "Modifica stato"},
{      InfoDialog_Properties,	     "Propriet\u00e0"},
{      InfoDialog_Deps,              "Deps"},
{      InfoDialog_Output,            "Output di"},


{       Open_SecureKey_Title,        "Chiave di sicurezza"},
{       Open_SecureKey_One,          "Immettere chiave di sicurezza"},
{       Open_SecureKey_Two,          "Immettere chiave di sicurezza di verifica"},
{       Open_SecureKey_Tre,          "I 2 valori non corrispondono. Immettere chiave di sicurezza"},
{       Open_SecureKey_Cancel,       "Specifica della chiave di sicurezza annullata. Verr\u00e0 utilizzato il valore di default."},


/**
** States of Items
**/
{Item_State_Ready,"Pronte"},
{Item_State_Running,"In esecuzione"},
{Item_State_Success,"Riuscite"},
{Item_State_Warning,"Avviso"},
{Item_State_Error,"Errore"},
{Item_State_Held,"Sospese"},
{Item_State_Waiting,"In attesa"},
{Item_State_Stopping,"In arresto"},
{Item_State_Searching,"In ricerca"},

/**
** Description of states
**/
{Item_Is_Installing,"Installazione"},
{Item_Is_Upgrading,"Aggiornamento"},
{Item_Is_Patching,"Patching"},
{Item_Is_UnInstalling,"Disinstallazione"},
{Item_Is_LocatingImages,"Localizzazione delle immagini"},
{Item_Is_Registering,"Registrazione"},

{Item_Is_Executing,"Esecuzione"},
{Item_Is_Searching,"In ricerca"},
{Item_Is_Running,"In esecuzione"},
{Item_Is_Checking,"Verifica"},
{Item_Is_Creating,"Creazione"},
{Item_Is_Restarting,"Riavvio"},
{Item_Is_Adding,"Aggiunta"},
{Item_Is_Setting,"Impostazione"},


/**
** Notifications
**/

{Message_Secure_UserKey  ,"CMW3024W Chiave fornita dall'utente per lo stato di sicurezza permanente"},
{Message_Secure_Basic    ,"CMW3023W Adattatore sicurezza di base caricato per richiesta utente"},
{Message_Secure_Exception,"CMW3022E Si \u00e8 verificato un errore in fase di caricamento dell'adattatore di sicurezza. Non verr\u00e0 utilizzata nessuna codifica."},
{Message_Secure_NoJCE    ,"CMW3021W Il programma di installazione non ha rilevato un pacchetto di protezione java. Verr\u00e0 utilizzata la codifica semplice."},

{Message_Silent_Reboot,"CMW3020I \u00c8 necessario eseguire un riavvio dell'installazione non presidiata."},
{Message_Silent_Done  ,"CMW3019I Installazione non presidiata completata."},
{ Error_Silent_step_Error,"CMW3018W Una fase dell'installazione ha avuto esito negativo durante l'installazione non presidiata."},
{ Error_Silent_no_IMAGES ,"CMW3017W Impossibile rilevare le immagini dei prodotti durante l'installazione non presidiata."},



{Message_Locator_no_INDEX   ,"CMW3016W Non \u00e8 stato specificato il percorso di indice per il file {1} sul nodo {0} ."},
{Message_Locator_no_SRC4NODE,"CMW3015W Nessun nodo di origine associato al nodo {0}, verr\u00e0 utilizzato il server."},
{Message_Locator_IndxMap_NOSRC,"CMW3014W Il nodo di origine {0} a cui si fa riferimento nel file indexmap.xml non esiste."},
{Error_Locator_LoadMap_IO      ,"CMW3013E Si \u00e8 verificato un errore grave durante l''elaborazione del file {0}."},
{Message_Locator_NodeMap_NOSRC,"CMW3012W Il nodo di origine {0} a cui si fa riferimento nel file nodesmap.xml non esiste."},

{Locator_intro,
"Selezionare come gestire le immagini del prodotto.\n"},
{Locator_intro1,
"Selezionare ''Query quando necessario'' in modo che il programma di installazione esegua query dell''ubicazione delle immagini del prodotto durante l''installazione. \n"},
{Locator_intro2,
"Seleziona ''Verifica depot locale'' per controllare se le immagini necessarie " +
"sono presenti in una copia locale delle immagini del CD-ROM.\n"},
{Locator_intro3,
"Selezionare ''Remoto'' per agire con le immagini distribuite su uno o pi\u00f9 nodi di destinazione precedenti.\n"},
{Locator_intro4,
"Selezionare ''Nessuna operazione'' per non modificare le ubicazioni delle immagini registrate precedentemente.\n"},


{Locator_noops,"Nessuna operazione"},
{Locator_cdrom,"Query quando necessario"},
{Locator_local,"Verifica depot locale"},
{Locator_remote,"Remoto"},

{Error_Locator_Failure,"CMW3009E Si \u00e8 verificato un errore durante la ricerca dell'immagine."},
{Message_Locator_Stopped, "CMW3008W la ricerca dell'immagine \u00e8 stata annullata."},

{Error_Checking_Store     , "CMW3006W Eccezione rilevata durante il controllo del contenuto della memoria."},
{Error_Locking_Store      , "CMW3005W Eccezione rilevata durante il blocco del contenuto della memoria."},
{Error_Loading_Consumable , "CMW3004E eccezione durante il caricamento del materiale utilizzabile. Nome classe: "},
{Error_Generic_IO         , "CMW3003E Eccezione rilevata durante l'operazione IO del disco. Nome file: "},
{Error_Item_Exception     , "CMW3002E Errore interno all'esecuzione di un'operazione del motore."},
{Error_Engine_Exception   , "CMW3001E Errore interno al loop principale del motore."},

{Consumer_Inter1     , "CMW3000E Alcune operazioni non sono riuscite.\n"},
{Consumer_Inter2     , "Selezionare ''Diagnosi errore'' per esaminare il problema e riprendere l''installazione."},
{Consumer_Inter3     , "Selezionare ''Chiudi installazione'' per chiudere il programma di installazione. \n"},
{Consumer_Start_Inter, "Diagnosi errore"},
{Consumer_Terminate  , "Chiudi installazione"},
{Consumer_resume     , "\u00c8 stato rilevato un elenco di operazioni di un''installazione precedente sul computer.\n"},
{Consumer_resume2    , "Selezionare ''Riprendi installazione'' per utilizzare l''elenco di operazioni esistenti e continuare con l''installazione.\n"},
{Consumer_resume3    , "Selezionare ''Continua procedura programma di installazione'' per creare un nuovo elenco di operazioni e continuare con una nuova installazione.\n"},
{Consumer_res        , "Riprendi installazione"},
{Consumer_continue   , "Continua procedura programma di installazione"},

{MESSAGE_NO_ROW_FOUND, "CMW3025I Nessun elemento \u00e8 stato rilevato nello stato richiesto."}




};


/* NOTRANS_START */
public static final String COPYRIGHT =
"Licensed Materials - Property of Acme\n5724-C06\n" +
"(C)Copyright Acme Corp. 2001, 2002. All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
/* NOTRANS_END */

}
