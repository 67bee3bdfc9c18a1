/*
 * Supplies the Spanish text for an installation step runner: table headers, run buttons,
 * image-locator choices, dialog labels, step states and numbered messages. Each public String
 * constant is a lookup key, and its string value is the key used in CONTENTS. getContents hands
 * the key/value pairs to ListResourceBundle, which builds its lookup map from them on first
 * access. Callers pass one of these constants to getString or getObject on the loaded bundle. Some
 * values are Integer objects, and some texts hold MessageFormat placeholders, so how each value is
 * read and formatted is up to the caller.
 */
package com.syrerio.cmismp.consumer.engine;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class through its _es suffix when a Spanish locale is
 * requested under the base name ending in ConsumerNLSResources. A key missing here falls back to
 * the parent bundle, and getString throws MissingResourceException if no bundle has it. Each key
 * constant declared in this class has exactly one entry in CONTENTS, so lookups through these
 * constants resolve here.
 */
public class ConsumerNLSResources_es extends ListResourceBundle {

    /**
     * Lookups match the string value with case, not the field name. The four header keys label the
     * step table columns. Their stored values keep trailing spaces, as in "Estado ", and those
     * spaces are part of what is displayed.
     */
    public static final String Consumer_Header_Number =  "Consumer_Header_Number";
    public static final String Consumer_Header_Status =  "Consumer_Header_Status";
    public static final String Consumer_Header_Descr =  "Consumer_Header_Descr";
    public static final String Consumer_Header_Target =  "Consumer_Header_Target";

    /**
     * Button, tooltip and counter labels for the run window. Counter values such as "Preparado: "
     * and "Total: " end in a colon and a space, so a count can be appended directly, giving for
     * example "Total: 12".
     */
    public static final String Consumer_RunNext =  "Consumer_RunNext";
    public static final String Consumer_RunAll =  "Consumer_RunAll";
    public static final String Consumer_Stop =  "Consumer_Stop";
    public static final String Consumer_SearchButton =  "Consumer_SearchButton";
    public static final String Consumer_Desc1 =  "Consumer_Desc1";
    public static final String Consumer_TotalProgress =  "Consumer_TotalProgress";
    public static final String Consumer_EngineStatus =  "Consumer_EngineStatus";
    public static final String Consumer_StopOnError =  "Consumer_StopOnError";
    public static final String Consumer_Search =  "Consumer_Search";
    public static final String Consumer_Details =  "Consumer_Details";
    public static final String Consumer_Ready =  "Consumer_Ready";
    public static final String Consumer_Success =  "Consumer_Success";
    public static final String Consumer_Warning =  "Consumer_Warning";
    public static final String Consumer_Error =  "Consumer_Error";
    public static final String Consumer_Held =  "Consumer_Held";
    public static final String Consumer_Total =  "Consumer_Total";
    public static final String Consumer_Tooltip_RunNext =  "Consumer_Tooltip_RunNext";
    public static final String Consumer_Tooltip_RunAll =  "Consumer_Tooltip_RunAll";
    public static final String Consumer_Tooltip_Stop =  "Consumer_Tooltip_Stop";
    public static final String Consumer_Tooltip_Search =  "Consumer_Tooltip_Search";
    /**
     * The four mn keys map to Integer objects, not text. ResourceBundle.getString casts to String
     * and would throw ClassCastException on them, so they must be read with getObject and unboxed.
     */
    public static final String Consumer_mnRunNext =  "Consumer_mnRunNext";
    public static final String Consumer_mnRunAll =  "Consumer_mnRunAll";
    public static final String Consumer_mnStop =  "Consumer_mnStop";
    public static final String Consumer_mnSearch =  "Consumer_mnSearch";
    public static final String Consumer_Set_Status_Menu =  "Consumer_Set_Status_Menu";

    /**
     * In Locator_intro1 through Locator_intro4, option names sit inside doubled single quotes.
     * MessageFormat turns each pair into one quote, while the raw string keeps both. Every intro
     * value ends in a newline, so the five intro parts can be joined into one paragraph.
     * Locator_cdrom, Locator_local, Locator_remote and Locator_noops hold the exact option names
     * the intros quote.
     */
    public static final String Locator_intro =  "Locator_intro";
    public static final String Locator_intro1 =  "Locator_intro1";
    public static final String Locator_intro2 =  "Locator_intro2";
    public static final String Locator_intro3 =  "Locator_intro3";
    public static final String Locator_intro4 =  "Locator_intro4";
    public static final String Locator_noops =  "Locator_noops";
    public static final String Locator_cdrom =  "Locator_cdrom";
    public static final String Locator_local =  "Locator_local";
    public static final String Locator_remote =  "Locator_remote";
    public static final String Locator_directory =  "Locator_directory";
    public static final String Locator_running =  "Locator_running";
    public static final String Locator_loading_maps =  "Locator_loading_maps";
    public static final String Locator_resetting =  "Locator_resetting";

    /**
     * Labels for the item information dialog. The three mn keys here also map to Integer values
     * and must be read with getObject rather than getString.
     */
    public static final String InfoDialog_Apply =  "InfoDialog_Apply";
    public static final String InfoDialog_Cancel =  "InfoDialog_Cancel";
    public static final String InfoDialog_OK =  "InfoDialog_OK";
    public static final String InfoDialog_mnApply =  "InfoDialog_mnApply";
    public static final String InfoDialog_mnCancel =  "InfoDialog_mnCancel";
    public static final String InfoDialog_mnOK =  "InfoDialog_mnOK";
    public static final String InfoDialog_Description =  "InfoDialog_Description";
    public static final String InfoDialog_Target =  "InfoDialog_Target";
    public static final String InfoDialog_Status =  "InfoDialog_Status";
    public static final String InfoDialog_ChangeStatus =  "InfoDialog_ChangeStatus";
    public static final String InfoDialog_Properties =  "InfoDialog_Properties";
    public static final String InfoDialog_Deps =  "InfoDialog_Deps";
    public static final String InfoDialog_Output =  "InfoDialog_Output";

    /**
     * Texts for the failure prompt and the resume prompt. Consumer_Inter1 alone carries a message
     * code (CMW3000E). The option names quoted in Consumer_Inter2, Consumer_resume2 and
     * Consumer_resume3 match the values of Consumer_Start_Inter, Consumer_res and
     * Consumer_continue, so a change to one wording should be mirrored in the other.
     */
    public static final String Consumer_Inter1 =  "Consumer_Inter1";
    public static final String Consumer_Inter2 =  "Consumer_Inter2";
    public static final String Consumer_Inter3 =  "Consumer_Inter3";
    public static final String Consumer_Start_Inter =  "Consumer_Start_Inter";
    public static final String Consumer_Terminate =  "Consumer_Terminate";
    public static final String Consumer_resume =  "Consumer_resume";
    public static final String Consumer_resume2 =  "Consumer_resume2";
    public static final String Consumer_resume3 =  "Consumer_resume3";
    public static final String Consumer_res =  "Consumer_res";
    public static final String Consumer_continue =  "Consumer_continue";

    /**
     * Prompts for typing a security key twice. The Tre text is the retry prompt shown after the
     * two entries differ. The Cancel text says a default will be used instead.
     */
    public static final String Open_SecureKey_Title =  "Open_SecureKey_Title";
    public static final String Open_SecureKey_One =  "Open_SecureKey_One";
    public static final String Open_SecureKey_Two =  "Open_SecureKey_Two";
    public static final String Open_SecureKey_Tre =  "Open_SecureKey_Tre";
    public static final String Open_SecureKey_Cancel =  "Open_SecureKey_Cancel";

    /**
     * Display names for step states. Item_State_Running and Item_Is_Running have the same Spanish
     * text, as do Item_State_Searching and Item_Is_Searching, so output alone can't tell the two
     * groups apart.
     */
    public static final String Item_State_Ready =  "Item_State_Ready";
    public static final String Item_State_Running =  "Item_State_Running";
    public static final String Item_State_Success =  "Item_State_Success";
    public static final String Item_State_Warning =  "Item_State_Warning";
    public static final String Item_State_Error =  "Item_State_Error";
    public static final String Item_State_Held =  "Item_State_Held";
    public static final String Item_State_Waiting =  "Item_State_Waiting";
    public static final String Item_State_Stopping =  "Item_State_Stopping";
    public static final String Item_State_Searching =  "Item_State_Searching";

    /**
     * Action words shown while a step works. None of these values take arguments, and several,
     * such as "Agregando ", keep a trailing space so a target name can follow.
     */
    public static final String Item_Is_Installing =  "Item_Is_Installing";
    public static final String Item_Is_Upgrading =  "Item_Is_Upgrading";
    public static final String Item_Is_Patching =  "Item_Is_Patching";
    public static final String Item_Is_UnInstalling =  "Item_Is_UnInstalling";
    public static final String Item_Is_LocatingImages =  "Item_Is_LocatingImages";
    public static final String Item_Is_Registering =  "Item_Is_Registering";
    public static final String Item_Is_Executing =  "Item_Is_Executing";
    public static final String Item_Is_Searching =  "Item_Is_Searching";
    public static final String Item_Is_Running =  "Item_Is_Running";
    public static final String Item_Is_Checking =  "Item_Is_Checking";
    public static final String Item_Is_Creating =  "Item_Is_Creating";
    public static final String Item_Is_Restarting =  "Item_Is_Restarting";
    public static final String Item_Is_Adding =  "Item_Is_Adding";
    public static final String Item_Is_Setting =  "Item_Is_Setting";

    /**
     * Each numbered message starts with a CMW code. Error_Generic_IO and Error_Loading_Consumable
     * end with a label and a colon instead of a placeholder, so the file or class name has to be
     * appended after lookup. Error_Generic_IO has no trailing space after its colon, so the
     * appended name follows with no gap unless the caller adds one.
     */
    public static final String Error_Engine_Exception =  "Error_Engine_Exception";
    public static final String Error_Item_Exception =  "Error_Item_Exception";
    public static final String Error_Generic_IO =  "Error_Generic_IO";
    public static final String Error_Loading_Consumable =  "Error_Loading_Consumable";
    public static final String Error_Locking_Store =  "Error_Locking_Store";
    public static final String Error_Checking_Store =  "Error_Checking_Store";
    public static final String Error_Locator_Failure =  "Error_Locator_Failure";
    public static final String Message_Locator_Stopped =  "Message_Locator_Stopped";
    /**
     * The key string here is "Error_Locator_NodeMap_IO", not the field name, so lookups must go
     * through this constant. Its {0} is filled by MessageFormat with the file whose processing
     * failed.
     */
    public static final String Error_Locator_LoadMap_IO =  "Error_Locator_NodeMap_IO";
    public static final String Message_Locator_NodeMap_NOSRC =  "Message_Locator_NodeMap_NOSRC";
    public static final String Message_Locator_IndxMap_NOSRC =  "Message_Locator_IndxMap_NOSRC";
    /**
     * The key value writes "No" with a capital N, unlike the field name. Lookups are case
     * sensitive, so only this constant's value reaches the CONTENTS entry.
     */
    public static final String Message_Locator_no_SRC4NODE =  "Message_Locator_No_SRC4NODE";
    /**
     * The Spanish text puts {1} before {0}, so arguments still go node first and file second. With
     * arguments ("n1", "a.xml") the message reads "...para el archivo a.xml del nodo n1."
     */
    public static final String Message_Locator_no_INDEX =  "Message_Locator_no_INDEX";

    /**
     * Silent-mode and security-adapter messages. None of them take arguments; they are printed as
     * stored, trailing spaces included.
     */
    public static final String Error_Silent_no_IMAGES =  "Error_Silent_no_IMAGES";
    public static final String Error_Silent_step_Error =  "Error_Silent_step_Error";
    public static final String Message_Silent_Done =  "Message_Silent_Done";
    public static final String Message_Silent_Reboot =  "Message_Silent_Reboot";
    public static final String Message_Secure_NoJCE =  "Message_Secure_NoJCE";
    public static final String Message_Secure_Exception =  "Message_Secure_Exception";
    public static final String Message_Secure_Basic =  "Message_Secure_Basic";
    public static final String Message_Secure_UserKey =  "Message_Secure_UserKey";
    /**
     * This key is the last pair in CONTENTS, with code CMW3025I. Order in the array doesn't affect
     * lookup, because ListResourceBundle copies all pairs into a map. If a key appeared twice, the
     * later pair would replace the earlier one.
     */
    public static final String MESSAGE_NO_ROW_FOUND =  "MESSAGE_NO_ROW_FOUND";


    /**
     * Returns the shared static array itself, not a copy. ListResourceBundle calls this the first
     * time it needs a value and builds its map from the pairs, so a null key or value in any pair
     * makes that build throw NullPointerException.
     */
    public Object[][] getContents() {
      return CONTENTS;
    }

    /**
     * The resource bundle
     */
    static private final Object[][] CONTENTS = {
        {  Consumer_Header_Number, "N\u00fam. paso" }
        ,{  Consumer_Header_Status, "Estado " }
        ,{  Consumer_Header_Descr, "Descripci\u00f3n " }
        ,{  Consumer_Header_Target, "Destino" }
        ,{  Consumer_Desc1, "Haga clic en Ejecutar siguiente para ejecutar el siguiente paso de instalaci\u00f3n preparado.\nHaga clic en Ejecutar todo para ejecutar todos los pasos de la lista.\nPara obtener m\u00e1s informaci\u00f3n sobre un paso de la lista, haga doble clic en \u00e9l.\n" }
        ,{  Consumer_TotalProgress, "Progreso total: " }
        ,{  Consumer_EngineStatus, "Estado: " }
        ,{  Consumer_StopOnError, "Detener en caso de error" }
        ,{  Consumer_Search, "Buscar por estado: " }
        ,{  Consumer_Details, "Detalles" }
        ,{  Consumer_Ready, "Preparado: " }
        ,{  Consumer_Success, "Satisfactorio: " }
        ,{  Consumer_Warning, "Aviso: " }
        ,{  Consumer_Error, "Error: " }
        ,{  Consumer_Held, "Retenido: " }
        ,{  Consumer_Total, "Total: " }
        ,{  Consumer_RunNext, "Ejecutar siguiente" }
        ,{  Consumer_mnRunNext, new Integer(69) }
        ,{  Consumer_Tooltip_RunNext, "Ejecutar la siguiente operaci\u00f3n de la lista" }
        ,{  Consumer_RunAll, "Ejecutar todo" }
        ,{  Consumer_mnRunAll, new Integer(116) }
        ,{  Consumer_Tooltip_RunAll, "Ejecutar todas las operaciones de la lista" }
        ,{  Consumer_Stop, "Detener" }
        ,{  Consumer_mnStop, new Integer(68) }
        ,{  Consumer_Tooltip_Stop, "Detener la ejecuci\u00f3n" }
        ,{  Consumer_SearchButton, "Buscar" }
        ,{  Consumer_Tooltip_Search, "Buscar el elemento siguiente de la lista que coincide con el valor de estado seleccionado. " }
        ,{  Consumer_mnSearch, new Integer(66) }
        ,{  Consumer_Set_Status_Menu, "Establecer estado" }

        ,{  Locator_directory, "Seleccione el directorio superior en el que se han copiado las im\u00e1genes del producto." }
        ,{  Locator_running, "Registrar referencias a ubicaciones de im\u00e1genes. " }
        ,{  Locator_loading_maps, "Cargando nodo y mapa de \u00edndice. " }
        ,{  Locator_resetting, "Estableciendo referencias a ubicaciones de im\u00e1genes. " }

        ,{  InfoDialog_Apply, "Aplicar" }
        ,{  InfoDialog_mnApply, new Integer(65) }
        ,{  InfoDialog_Cancel, "Cancelar " }
        ,{  InfoDialog_mnCancel, new Integer(67) }
        ,{  InfoDialog_OK, "Aceptar" }
        ,{  InfoDialog_mnOK, new Integer(99) }
        ,{  InfoDialog_Description, "Descripci\u00f3n " }
        ,{  InfoDialog_Target, "Nodo de destino" }
        ,{  InfoDialog_Status, "Estado " }
        ,{  InfoDialog_ChangeStatus, "Cambiar estado" }
        ,{  InfoDialog_Properties, "Propiedades" }
        ,{  InfoDialog_Deps, "Dependencias" }
        ,{  InfoDialog_Output, "Salida" }

        ,{  Open_SecureKey_Title, "Clave de seguridad" }
        ,{  Open_SecureKey_One, "Escriba la clave de seguridad" }
        ,{  Open_SecureKey_Two, "Escriba la clave de seguridad de verificaci\u00f3n" }
        ,{  Open_SecureKey_Tre, "Los dos valores no coinciden. Escriba la clave de seguridad" }
        ,{  Open_SecureKey_Cancel, "Se ha cancelado la especificaci\u00f3n de la clave de seguridad. Se utilizar\u00e1 el valor predeterminado. " }

        ,{  Item_State_Ready, "Preparado" }
        ,{  Item_State_Running, "Ejecuci\u00f3n" }
        ,{  Item_State_Success, "Proceso satisfactorio" }
        ,{  Item_State_Warning, "Aviso" }
        ,{  Item_State_Error, "Error" }
        ,{  Item_State_Held, "Retenido" }
        ,{  Item_State_Waiting, "En espera" }
        ,{  Item_State_Stopping, "Deteniendo" }
        ,{  Item_State_Searching, "Buscando" }

        ,{  Item_Is_Installing, "Instalaci\u00f3n" }
        ,{  Item_Is_Upgrading, "Actualizando" }
        ,{  Item_Is_Patching, "Parche" }
        ,{  Item_Is_UnInstalling, "Desinstalando" }
        ,{  Item_Is_LocatingImages, "Localizando im\u00e1genes " }
        ,{  Item_Is_Registering, "Registrando" }
        ,{  Item_Is_Executing, "Ejecutando" }
        ,{  Item_Is_Searching, "Buscando" }
        ,{  Item_Is_Running, "Ejecuci\u00f3n" }
        ,{  Item_Is_Checking, "Comprobando" }
        ,{  Item_Is_Creating, "Creaci\u00f3n" }
        ,{  Item_Is_Restarting, "Reiniciando" }
        ,{  Item_Is_Adding, "Agregando " }
        ,{  Item_Is_Setting, "Estableciendo" }

        ,{  Message_Secure_UserKey , "CMW3024W La clave proporcionada por el usuario que se utiliza para el estado permanente de seguridad."}
        ,{  Message_Secure_Basic , "CMW3023W Adaptador de seguridad b\u00e1sico que se carga a petici\u00f3n del usuario. "}
        ,{  Message_Secure_Exception , "CMW3022E Se ha producido un error al cargar el adaptador de seguridad. No se utilizar\u00e1 la codificaci\u00f3n. "}
        ,{  Message_Secure_NoJCE , "CMW3021W El programa de instalaci\u00f3n no ha podido detectar un paquete de seguridad java. Se utilizar\u00e1 la codificaci\u00f3n simple. "}
        ,{  Message_Silent_Reboot , "CMW3020I Es necesario reiniciar la instalaci\u00f3n en modalidad silenciosa. "}
        ,{  Message_Silent_Done , "CMW3019I Se ha completado la instalaci\u00f3n silenciosa. "}
        ,{  Error_Silent_step_Error , "CMW3018W Un paso de instalaci\u00f3n ha fallado durante la instalaci\u00f3n silenciosa. "}
        ,{  Error_Silent_no_IMAGES , "CMW3017W No se han encontrado las im\u00e1genes del producto durante la instalaci\u00f3n silenciosa. "}
        ,{  Message_Locator_no_INDEX , "CMW3016W No se ha especificado la v\u00eda de acceso de \u00edndice para el archivo {1} del nodo {0}. "}
        ,{  Message_Locator_no_SRC4NODE , "CMW3015W No se ha asociado un nodo de origen al nodo {0}, se utilizar\u00e1 el servidor. "}
        ,{  Message_Locator_IndxMap_NOSRC , "CMW3014W El nodo de origen {0} al que se hace referencia en el archivo indexmap.xml no existe. "}
        ,{  Error_Locator_LoadMap_IO , "CMW3013E Se ha producido un error grave durante el proceso del archivo {0}. "}
        ,{  Message_Locator_NodeMap_NOSRC , "CMW3012W El nodo de origen {0} al que se hace referencia en el archivo nodesmap.xml no existe. "}

        ,{  Locator_intro, "Seleccione c\u00f3mo deben gestionarse las im\u00e1genes del producto.\n" }
        ,{  Locator_intro1, "Seleccione ''Consultar en caso necesario'' para que el instalador consulte las im\u00e1genes del producto durante la instalaci\u00f3n.\n" }
        ,{  Locator_intro2, "Seleccione ''Verificar almac\u00e9n local'' para ver si las im\u00e1genes necesarias se encuentran en una copia local de las im\u00e1genes de CD-ROM.\n" }
        ,{  Locator_intro3, "Seleccione ''Remoto'' para manejar las im\u00e1genes desplegadas en uno o m\u00e1s nodos de destino por adelantado. \n" }
        ,{  Locator_intro4, "Seleccione ''No hacer nada'' para dejar las ubicaciones de im\u00e1genes registradas previamente.\n" }
        ,{  Locator_noops, "No hacer nada" }
        ,{  Locator_cdrom, "Consultar en caso necesario" }
        ,{  Locator_local, "Verificar almac\u00e9n local" }
        ,{  Locator_remote, "Remoto" }
        ,{  Error_Locator_Failure , "CMW3009E Se ha producido un error durante la b\u00fasqueda de im\u00e1genes."  }
        ,{  Message_Locator_Stopped , "CMW3008W B\u00fasqueda de im\u00e1genes cancelada. "  }

        ,{  Error_Checking_Store, "CMW3006W Excepci\u00f3n al comprobar el contenido de almacenamiento." }
        ,{  Error_Locking_Store, "CMW3005W Excepci\u00f3n al bloquear el contenido de almacenamiento." }
        ,{  Error_Loading_Consumable, "CMW3004E Excepci\u00f3n al cargar un consumible. Nombre de clase: " }
        ,{  Error_Generic_IO, "CMW3003E Excepci\u00f3n durante la operaci\u00f3n de E/S en disco. Nombre de archivo:" }
        ,{  Error_Item_Exception, "CMW3002E Error interno en la ejecuci\u00f3n de pasos del motor." }
        ,{  Error_Engine_Exception, "CMW3001E Error interno del bucle principal del motor." }

        ,{  Consumer_Inter1, "CMW3000E Algunas operaciones han fallado.\n" }
        ,{  Consumer_Inter2, "Seleccione ''Diagnosticar anomal\u00eda'' para investigar el problema y reanudar la instalaci\u00f3n." }
        ,{  Consumer_Inter3, "Seleccione ''Finalizar la instalaci\u00f3n'' para cerrar el programa de instalaci\u00f3n.\n" }
        ,{  Consumer_Start_Inter, "Diagnosticar anomal\u00eda" }
        ,{  Consumer_Terminate, "Finalizar instalaci\u00f3n" }
        ,{  Consumer_resume, "Se ha detectado una lista de pasos de una instalaci\u00f3n anterior en el sistema.\n" }
        ,{  Consumer_resume2, "Seleccione ''Reanudar instalaci\u00f3n'' para utilizar la lista de pasos existentes y continuar con la instalaci\u00f3n.\n" }
        ,{  Consumer_resume3, "Seleccione ''Continuar flujo del instalador'' para crear una lista de pasos nueva y continuar con una instalaci\u00f3n nueva. \n" }
        ,{  Consumer_res, "Reanudar instalaci\u00f3n" }
        ,{  Consumer_continue, "Continuar flujo del instalador" }

        ,{  MESSAGE_NO_ROW_FOUND , "CMW3025I No se ha encontrado ning\u00fan elemento con el estado solicitado."  }


    };

    /**
     * This notice text is kept outside CONTENTS, so no bundle lookup ever returns it. It can only
     * be read as a static field.
     */
    public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Corp\n" +
      "5724-C06\n" +
      "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
      "\n";
}
