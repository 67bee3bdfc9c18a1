/*
 * Supplies the Brazilian Portuguese (pt_BR) texts for the installation consumer's screens,
 * dialogs, item states and log messages as a ListResourceBundle. Each public constant holds the
 * lookup key as a string, and CONTENTS pairs that key with either a translated String or an
 * Integer mnemonic. Callers pass a constant to ResourceBundle.getString or getObject.
 * ListResourceBundle reads getContents on the first lookup and caches it in a map, so lookups
 * compare the key strings and not the constant names.
 */
package com.syrerio.cmismp.consumer.engine;

import java.util.ListResourceBundle;

/**
 * This class describes all the nls resources meningful for the
 * installation consumer.
 */
public class ConsumerNLSResources_pt_BR extends ListResourceBundle
{
    /**
     * Each key constant's string is the exact text searched in CONTENTS and in any parent bundle
     * that ResourceBundle chains in by base name and locale. Renaming a constant is harmless, but
     * changing its string value breaks every lookup that uses the old text.
     */
    public static final String Consumer_Header_Number =  "Consumer_Header_Number";
    public static final String Consumer_Header_Status =  "Consumer_Header_Status";
    public static final String Consumer_Header_Descr =  "Consumer_Header_Descr";
    public static final String Consumer_Header_Target =  "Consumer_Header_Target";
    /**
     * Button label key. Its mnemonic lives under the separate Consumer_mnRunNext key, and its
     * hover text under Consumer_Tooltip_RunNext, so one button uses three entries.
     */
    public static final String Consumer_RunNext =  "Consumer_RunNext";
    public static final String Consumer_RunAll =  "Consumer_RunAll";
    public static final String Consumer_Stop =  "Consumer_Stop";
    public static final String Consumer_SearchButton =  "Consumer_SearchButton";
    /**
     * The mapped value spans several lines joined with \n and writes ''name'' with doubled quotes.
     * Under java.text.MessageFormat a doubled quote prints as one apostrophe, while a raw
     * getString result keeps both quotes.
     */
    public static final String Consumer_Desc1 =  "Consumer_Desc1";
    /**
     * The value ends in a colon and a space, so the caller can append the progress figure straight
     * after the label.
     */
    public static final String Consumer_TotalProgress =  "Consumer_TotalProgress";
    public static final String Consumer_EngineStatus =  "Consumer_EngineStatus";
    /**
     * Label for the option that stops a run when a step fails.
     */
    public static final String Consumer_StopOnError =  "Consumer_StopOnError";
    public static final String Consumer_Search =  "Consumer_Search";
    public static final String Consumer_Details =  "Consumer_Details";
    /**
     * The Ready, Success, Warning, Error, Held and Total labels end in a colon, so each one can
     * precede a per-state count.
     */
    public static final String Consumer_Ready =  "Consumer_Ready";
    public static final String Consumer_Success =  "Consumer_Success";
    public static final String Consumer_Warning =  "Consumer_Warning";
    public static final String Consumer_Error =  "Consumer_Error";
    public static final String Consumer_Held =  "Consumer_Held";
    public static final String Consumer_Total =  "Consumer_Total";
    /**
     * Tooltip keys map to full sentences that describe what the matching Run Next, Run All, Stop
     * or Search button does.
     */
    public static final String Consumer_Tooltip_RunNext =  "Consumer_Tooltip_RunNext";
    public static final String Consumer_Tooltip_RunAll =  "Consumer_Tooltip_RunAll";
    public static final String Consumer_Tooltip_Stop =  "Consumer_Tooltip_Stop";
    public static final String Consumer_Tooltip_Search =  "Consumer_Tooltip_Search";
    /**
     * The mnemonic keys map to an Integer holding a character code rather than a String. For
     * example, Consumer_mnRunNext maps to 'N', which is 78. These entries must be read with
     * getObject, because getString casts the value to String and would throw ClassCastException.
     */
    public static final String Consumer_mnRunNext =  "Consumer_mnRunNext";
    public static final String Consumer_mnRunAll =  "Consumer_mnRunAll";
    public static final String Consumer_mnStop =  "Consumer_mnStop";
    public static final String Consumer_mnSearch =  "Consumer_mnSearch";
    /**
     * Menu label for changing an item's status by hand.
     */
    public static final String Consumer_Set_Status_Menu =  "Consumer_Set_Status_Menu";
    /**
     * The four intro keys map to paragraphs that end in \n and use ''quoted'' option names, so a
     * caller can join them into one explanation of the image-location choices.
     */
    public static final String Locator_intro =  "Locator_intro";
    public static final String Locator_intro1 =  "Locator_intro1";
    public static final String Locator_intro2 =  "Locator_intro2";
    public static final String Locator_intro3 =  "Locator_intro3";
    public static final String Locator_intro4 =  "Locator_intro4";
    /**
     * These four keys are the short option labels that the intro paragraphs describe: do nothing,
     * ask when needed, check a local depot and remote.
     */
    public static final String Locator_noops =  "Locator_noops";
    public static final String Locator_cdrom =  "Locator_cdrom";
    public static final String Locator_local =  "Locator_local";
    public static final String Locator_remote =  "Locator_remote";
    /**
     * Prompt to choose the top directory that holds the copied product images; the value ends in a
     * trailing space.
     */
    public static final String Locator_directory =  "Locator_directory";
    public static final String Locator_running =  "Locator_running";
    /**
     * Progress text shown while the node map and index map load.
     */
    public static final String Locator_loading_maps = "Locator_loading_maps";
    public static final String Locator_resetting =  "Locator_resetting";
    /**
     * Button labels for the item information dialog. Each one has a matching Integer mnemonic
     * under an InfoDialog_mn key.
     */
    public static final String InfoDialog_Apply =  "InfoDialog_Apply";
    public static final String InfoDialog_Cancel =  "InfoDialog_Cancel";
    public static final String InfoDialog_OK =  "InfoDialog_OK";
    /**
     * The Apply, Cancel and OK mnemonics map to 'I', 'd' and 'A' as Integer codes. The Cancel one
     * is the lowercase 'd', which is 100, not the uppercase 68.
     */
    public static final String InfoDialog_mnApply =  "InfoDialog_mnApply";
    public static final String InfoDialog_mnCancel =  "InfoDialog_mnCancel";
    public static final String InfoDialog_mnOK =  "InfoDialog_mnOK";
    /**
     * Captions for the information dialog fields and tabs: description, target node, status,
     * status change, properties, dependencies and output.
     */
    public static final String InfoDialog_Description =  "InfoDialog_Description";
    public static final String InfoDialog_Target =  "InfoDialog_Target";
    public static final String InfoDialog_Status =  "InfoDialog_Status";
    public static final String InfoDialog_ChangeStatus =  "InfoDialog_ChangeStatus";
    public static final String InfoDialog_Properties =  "InfoDialog_Properties";
    public static final String InfoDialog_Deps =  "InfoDialog_Deps";
    public static final String InfoDialog_Output =  "InfoDialog_Output";
    /**
     * Consumer_Inter1 to Consumer_Inter3 are lines of the failure prompt. The first carries
     * message id CMW3000E, and the others refer by ''quoted'' name to the labels under
     * Consumer_Start_Inter and Consumer_Terminate.
     */
    public static final String Consumer_Inter1 =  "Consumer_Inter1";
    public static final String Consumer_Inter2 =  "Consumer_Inter2";
    public static final String Consumer_Inter3 =  "Consumer_Inter3";
    /**
     * Button texts offered by the failure prompt: diagnose the failure, or leave the installation.
     */
    public static final String Consumer_Start_Inter = "Consumer_Start_Inter";
    public static final String Consumer_Terminate = "Consumer_Terminate";
    /**
     * Consumer_resume to Consumer_resume3 explain that a step list from an earlier installation
     * was found. The second and third name the choices whose button texts are stored under
     * Consumer_res and Consumer_continue.
     */
    public static final String Consumer_resume = "Consumer_resume";
    public static final String Consumer_resume2 = "Consumer_resume2";
    public static final String Consumer_resume3 = "Consumer_resume3";
    public static final String Consumer_res = "Consumer_res";
    public static final String Consumer_continue = "Consumer_continue";
    /**
     * Keys for the security-key entry sequence: a title, a first prompt and a second prompt to
     * confirm the key.
     */
    public static final String Open_SecureKey_Title = "Open_SecureKey_Title";
    public static final String Open_SecureKey_One = "Open_SecureKey_One";
    public static final String Open_SecureKey_Two = "Open_SecureKey_Two";
    /**
     * Mapped to the prompt shown again when the two entered values differ, asking for the key once
     * more.
     */
    public static final String Open_SecureKey_Tre = "Open_SecureKey_Tre";
    /**
     * Mapped to the notice that key entry was cancelled and a default will be used instead.
     */
    public static final String Open_SecureKey_Cancel = "Open_SecureKey_Cancel";
    /**
     * Item_State keys label the state an item is in, such as ready, running, held or stopping.
     * Item_State_Running shares its text with Item_Is_Running, but each has its own key.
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
     * Item_Is keys label the action an item is carrying out, for example installing, patching,
     * registering or restarting, as opposed to its Item_State.
     */
    public static final String  Item_Is_Installing =  "Item_Is_Installing";
    public static final String  Item_Is_Upgrading =  "Item_Is_Upgrading";
    public static final String  Item_Is_Patching =  "Item_Is_Patching";
    public static final String  Item_Is_UnInstalling =  "Item_Is_UnInstalling";
    /**
     * Activity label for an item that is locating product images.
     */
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
     * Each error and message key maps to text that begins with a CMW message id. The value's last
     * letter, E, W or I, matches the severity the text reports.
     */
    public static final String Error_Engine_Exception =  "Error_Engine_Exception";
    public static final String Error_Item_Exception =  "Error_Item_Exception";
    /**
     * The value ends with "file name:" and Error_Loading_Consumable ends with "class name: ", so
     * the caller appends the file or class name after the text.
     */
    public static final String Error_Generic_IO =  "Error_Generic_IO";
    public static final String Error_Loading_Consumable =  "Error_Loading_Consumable";
    public static final String Error_Locking_Store =  "Error_Locking_Store";
    public static final String Error_Checking_Store =  "Error_Checking_Store";
    public static final String Error_Locator_Failure =  "Error_Locator_Failure";
    /**
     * Mapped to the warning that the image search was cancelled.
     */
    public static final String Message_Locator_Stopped =  "Message_Locator_Stopped";
    /**
     * The lookup string here is "Error_Locator_NodeMap_IO", not the constant's own name. Only that
     * string is searched, and the mapped text fills {0} with the name of the file being processed
     * when formatted through MessageFormat.
     */
    public static final String Error_Locator_LoadMap_IO = "Error_Locator_NodeMap_IO";
    /**
     * The text has one placeholder, {0}, for the source node named in nodesmap.xml that does not
     * exist. Message_Locator_IndxMap_NOSRC is the same for indexmap.xml.
     */
    public static final String Message_Locator_NodeMap_NOSRC = "Message_Locator_NodeMap_NOSRC";
    public static final String Message_Locator_IndxMap_NOSRC = "Message_Locator_IndxMap_NOSRC";
    /**
     * The key string capitalises "No", so lookups must use this constant rather than a retyped
     * "Message_Locator_no_SRC4NODE". Its {0} is the node that has no source and falls back to the
     * server.
     */
    public static final String Message_Locator_no_SRC4NODE = "Message_Locator_No_SRC4NODE";
    /**
     * Two placeholders: {0} is the node and {1} the file with no index path. For example,
     * MessageFormat with arguments nodeA and setup.jar puts nodeA in the node slot and setup.jar
     * in the file slot.
     */
    public static final String Message_Locator_no_INDEX = "Message_Locator_no_INDEX";
    /**
     * Silent-install texts: a warning when product images are not found, a warning when a step
     * fails, and notices that the install finished or needs a reboot.
     */
    public static final String Error_Silent_no_IMAGES = "Error_Silent_no_IMAGES";
    public static final String Error_Silent_step_Error = "Error_Silent_step_Error";
    public static final String Message_Silent_Done = "Message_Silent_Done";
    public static final String Message_Silent_Reboot = "Message_Silent_Reboot";
    /**
     * Security-adapter texts: a warning that no Java security package was found so plain encoding
     * is used, and an error that loading failed so no encoding is used.
     */
    public static final String Message_Secure_NoJCE = "Message_Secure_NoJCE";
    public static final String Message_Secure_Exception = "Message_Secure_Exception";
    /**
     * Texts reporting that the basic security adapter was loaded on user request and that a
     * user-supplied key protects the persistent state.
     */
    public static final String Message_Secure_Basic = "Message_Secure_Basic";
    public static final String Message_Secure_UserKey = "Message_Secure_UserKey";

    /**
     * Mapped to the informational text shown when a search by status finds no item in the
     * requested state.
     */
    public static final String MESSAGE_NO_ROW_FOUND = "MESSAGE_NO_ROW_FOUND";


     // Method for retrieving message bundles contents
    public Object[][] getContents() { return CONTENTS; }

    //
    // The array of key-value pairs.
    //
    private static final Object[][] CONTENTS =
    {
        { Consumer_Header_Number, "Número da Etapa" },
        { Consumer_Header_Status, "Status" },
        { Consumer_Header_Descr, "Descrição" },
        { Consumer_Header_Target, "Destino" },
        { Consumer_Desc1, "Clique em ''Executar Próximo'' para executar a próxima etapa pronta da instalação. \n" +
                            "Clique em ''Executar Tudo'' para executar todas as etapas prontas na lista.\n" +
                            "Para obter informações adicionais sobre a etapa, dê um clique duplo sobre ela na lista.\n"
        },
        { Consumer_TotalProgress, "Progresso Total: " },
        { Consumer_EngineStatus, "Status:"},
        { Consumer_StopOnError, "Parar em erro"},
        { Consumer_Search, "Pesquisar por status: "},
        { Consumer_Details, "Detalhes"},
        { Consumer_Ready, "Pronto: "},
        { Consumer_Success, "Sucesso:"},
        { Consumer_Warning, "Aviso: "},
        { Consumer_Error, "Erro : "},
        { Consumer_Held, "Contido: "},
        { Consumer_Total, "Total:"},
        { Consumer_RunNext, "Próxima Execução"},
        { Consumer_mnRunNext, new Integer((int) 'N')},
        { Consumer_Tooltip_RunNext, "Execute a próxima operação na lista"},
        { Consumer_RunAll, "Executar Tudo"},
        { Consumer_mnRunAll, new Integer((int) 'I')},
        { Consumer_Tooltip_RunAll, "Executar todas as operações na lista"},
        { Consumer_Stop, "Parar"},
        { Consumer_mnStop, new Integer((int) 'A')},
        { Consumer_Tooltip_Stop, "Para a execução"},
        { Consumer_SearchButton, "Pesquisar"},
        { Consumer_Tooltip_Search, "Pesquisa o próximo item na lista correspondente ao valor de status selecionado."},
        { Consumer_mnSearch, new Integer((int) 'E')},
        { Consumer_Set_Status_Menu, "Definir Status"},
        { Locator_directory, "Selecione o diretório superior onde foram copiadas as imagens do produto. " },
        { Locator_running, "Registrando referências de localização de imagem."},
        { Locator_loading_maps, "Carregando o mapa de nós e de índice."},
        { Locator_resetting, "Redefinindo referências de localizações de imagens."},
        { InfoDialog_Apply, "Aplicar"},
        { InfoDialog_mnApply, new Integer((int)'I')},
        { InfoDialog_Cancel, "Cancelar"},
        { InfoDialog_mnCancel, new Integer((int)'d')},
        { InfoDialog_OK, "OK"},
        { InfoDialog_mnOK, new Integer((int)'A')},
        { InfoDialog_Description, "Descrição"},
        { InfoDialog_Target, "Nó de Destino"},
        { InfoDialog_Status, "Status"},
        { InfoDialog_ChangeStatus, "Alterar Status"},
        { InfoDialog_Properties, "Propriedades"},
        { InfoDialog_Deps, "Deps"},
        { InfoDialog_Output, "Saída "},
        { Open_SecureKey_Title, "Chave de Segurança"},
        { Open_SecureKey_One, "Insira a chave de segurança"},
        { Open_SecureKey_Two, "Insira a chave de segurança de verificação"},
        { Open_SecureKey_Tre, "Os 2 valores não correspondem. Insira a chave de segurança"},
        { Open_SecureKey_Cancel, "Especificação cancelada da chave de segurança. O padrão será utilizado."},
        { Item_State_Ready, "Pronto"},
        { Item_State_Running, "Em Execução"},
        { Item_State_Success, "Êxito"},
        { Item_State_Warning, "Aviso"},
        { Item_State_Error, "Erro"},
        { Item_State_Held, "Contido"},
        { Item_State_Waiting, "Em espera"},
        { Item_State_Stopping, "Parando"},
        { Item_State_Searching, "Pesquisando"},
        { Item_Is_Installing, "Instalando"},
        { Item_Is_Upgrading, "Fazendo Upgrade"},
        { Item_Is_Patching, "Corrigindo"},
        { Item_Is_UnInstalling, "Desinstalando"},
        { Item_Is_LocatingImages, "Localizando Imagens"},
        { Item_Is_Registering, "Registrando"},
        { Item_Is_Executing, "Executando"},
        { Item_Is_Searching, "Pesquisando"},
        { Item_Is_Running, "Em Execução"},
        { Item_Is_Checking, "Verificando"},
        { Item_Is_Creating, "Criando"},
        { Item_Is_Restarting, "Iniciando Novamente"},
        { Item_Is_Adding, "Adicionando"},
        { Item_Is_Setting, "Definição"},
        { Message_Secure_UserKey, "CMW3024W A chave fornecida pelo usuário utilizada para o estado de segurança persistente."},
        { Message_Secure_Basic, "CMW3023W Adaptador básico de segurança carregado a pedido do usuário."},
        { Message_Secure_Exception, "CMW3022E Ocorreu um erro ao carregar o adaptador de segurança. Nenhuma codificação será utilizada."},
        { Message_Secure_NoJCE, "CMW3021W O instalador não pôde detectar um pacote de segurança java. Uma codificação simples será utilizada."},
        { Message_Silent_Reboot, "CMW3020I A reinicialização da instalação silenciosa é necessária."},
        { Message_Silent_Done, "CMW3019I Instalação silenciosa concluída."},
        { Error_Silent_step_Error, "CMW3018W Uma etapa de instalação falhou durante a instalação silenciosa."},
        { Error_Silent_no_IMAGES, "CMW3017W Imagens do produto não localizadas durante a instalação silenciosa." },
        { Message_Locator_no_INDEX, "CMW3016W O caminho do índice não foi especificado para o arquivo {1} no nó {0} ." },
        { Message_Locator_no_SRC4NODE, "CMW3015W Nenhum código de origem foi associado ao nó {0}, o servidor será utilizado." },
        { Message_Locator_IndxMap_NOSRC, "CMW3014W O nó de origem {0} referenciado no arquivo indexmap.xml não existe."},
        { Error_Locator_LoadMap_IO, "CMW3013E Ocorreu um erro grave ao processar o arquivo {0}." },
        { Message_Locator_NodeMap_NOSRC, "CMW3012W O nó de origem {0} referenciado no arquivo nodesmap.xml não existe." },
        { Locator_intro, "Selecione como gerenciar as imagens do produto.\n" },
        { Locator_intro1, "Selecione ''Consultar Quando Necessário'' para que o instalador consulte a localização das imagens do produto no tempo de instalação.\n" },
        { Locator_intro2, "Selecione ''Verificar Depósito Local'' para verificar se as imagens necessárias estão presentes em uma cópia local das imagens de CD-ROM.\n" },
        { Locator_intro3, "Selecione ''Remoto'' para lidar antecipadamente com imagens implementadas em um ou mais nós de destino.\n" },
        { Locator_intro4, "Selecione ''Não Fazer Nada'' para deixar as localizações de imagens registradas anteriormente inalteradas.\n" },
        { Locator_noops, "Nada a fazer" },
        { Locator_cdrom, "Consultar quando necessário" },
        { Locator_local, "Verificar depósito local" },
        { Locator_remote, "Remota" },
        { Error_Locator_Failure, "CMW3009E Ocorreu um erro durante a pesquisa da imagem. " },
        { Message_Locator_Stopped, "CMW3008W Pesquisa da imagem cancelada. " },
        { Error_Checking_Store, "CMW3006W Exceção ao verificar o conteúdo do armazenamento. " },
        { Error_Locking_Store, "CMW3005W Exceção ao travar o conteúdo de armazenamento. " },
        { Error_Loading_Consumable, "CMW3004E Exceção ao carregar item consumível. Nome da classe: " },
        { Error_Generic_IO, "CMW3003E Exceção durante operação de ES do disco. Nome do arquivo:" },
        { Error_Item_Exception, "CMW3002E Erro interno na execução da etapa do mecanismo." },
        { Error_Engine_Exception, "CMW3001E Erro interno no loop principal do mecanismo." },
        { Consumer_Inter1, "CMW3000E Algumas operações falharam.\n" },
        { Consumer_Inter2, "Selecione ''Diagnosticar falha'' para investigar o problema e continuar a instalação. " },
        { Consumer_Inter3, "Selecione ''Sair da instalação'' para finalizar o programa de instalação. \n" },
        { Consumer_Start_Inter, "Diagnosticar falha" },
        { Consumer_Terminate, "Sair da instalação" },
        { Consumer_resume, "Uma lista de etapas de uma instalação anterior foi detectada no computador.\n" },
        { Consumer_resume2, "Selecione ''Retomar Instalação'' para utilizar a lista de etapas existentes e continuar com a instalação.\n" },
        { Consumer_resume3, "Selecione ''Continuar Fluxo do Instalador'' para criar uma nova lista de etapas e continuar com uma nova instalação.\n" },
        { Consumer_res, "Continuar Instalação" },
        { Consumer_continue, "Continuar Fluxo do Instalador" },
        { MESSAGE_NO_ROW_FOUND, "CMW3025I Nenhum item foi localizado no estado solicitado."}
    };

    /**
     * Not listed in CONTENTS, so this string is never returned by a bundle lookup. It is only
     * reachable as a plain static field.
     */
    public final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor Ltd.\n5724-C06\n(C)Copyright Example Vendor Ltd. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";
}
