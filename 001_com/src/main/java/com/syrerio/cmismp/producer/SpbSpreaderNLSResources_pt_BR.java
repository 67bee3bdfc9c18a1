/*
 * Supplies the Brazilian Portuguese text for the producer's dialogs, prompts and error messages as
 * a java.util.ListResourceBundle, which ResourceBundle selects for the pt_BR locale. The public
 * string constants name the lookup keys, and each one's value equals its own identifier.
 * getContents hands ResourceBundle the static key/value table that holds the translations. Several
 * values carry {0} and {1} placeholders in java.text.MessageFormat syntax, but the bundle itself
 * substitutes nothing and returns the raw pattern.
 */
package com.syrerio.cmismp.producer;

import java.util.ListResourceBundle;

/** SpbSpreaderNLSResources_pt_BR is the Brazilian Portuguese version 
 *      of resources.
 */
public class SpbSpreaderNLSResources_pt_BR extends ListResourceBundle {
  public static final String COPYRIGHT = 
    "Licensed Materials - Property of IBM\n"+
    "5724-C06\n"+
    "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Each key constant must match a key in the contents table character for character, or the
   * lookup throws MissingResourceException. These are compile-time constants that Java inlines
   * into calling classes, so changing a value means recompiling every class that uses it.
   */
  public static final String Ok = "Ok";
  public static final String Cancel = "Cancel";
  public static final String Spreader_Title = "Spreader_Title";
  public static final String Spb_Discovery_Working = "Spb_Discovery_Working";
  public static final String Producer_Working = "Producer_Working";
  public static final String Specify_Xml_FP_File = "Specify_Xml_FP_File";
  public static final String Xml_FP_File_Label = "Xml_FP_File_Label";
  /**
   * Labels for the four operations the user can choose: apply, commit, rollback and remove.
   */
  public static final String Specify_Spb_Operation = "Specify_Spb_Operation";
  public static final String Apply_Spb_Operation = "Apply_Spb_Operation";
  public static final String Commit_Spb_Operation = "Commit_Spb_Operation";
  public static final String Rollback_Spb_Operation = "Rollback_Spb_Operation";
  public static final String Remove_Spb_Operation = "Remove_Spb_Operation";
  public static final String INSTALL_SELECTION_INSTRUCTIONS = "INSTALL_SELECTION_INSTRUCTIONS";
  public static final String REMOVE_SELECTION_INSTRUCTIONS = "REMOVE_SELECTION_INSTRUCTIONS";
  public static final String COMMIT_SELECTION_INSTRUCTIONS = "COMMIT_SELECTION_INSTRUCTIONS";
  public static final String ROLLBACK_SELECTION_INSTRUCTIONS = "ROLLBACK_SELECTION_INSTRUCTIONS";
  public static final String ROLLBACKABLE_SELECTION_INSTRUCTIONS = "ROLLBACKABLE_SELECTION_INSTRUCTIONS";
  /**
   * The key is spelled exactly as it appears in the table, so the two must be kept identical if
   * either is renamed.
   */
  public static final String SPB_COMMITTPRERE_SELECTION_INSTRUCTIONS = "SPB_COMMITTPRERE_SELECTION_INSTRUCTIONS";
  public static final String Nothing_To_Do = "Nothing_To_Do";
  /**
   * The title takes {0}. The message keys below take the variable name as {0} and the place it is
   * defined as {1}, following the wording of the translated text.
   */
  public static final String Unresolved_Var_Title = "Unresolved_Var_Title";
  public static final String Unresolved_Var_Msg = "Unresolved_Var_Msg";
  public static final String SPB_Missing_Variable = "SPB_Missing_Variable";
  /**
   * The file keys take the file as {0}. File_XML_Tag_Missing also takes the missing tag as {1}.
   */
  public static final String File_Not_Found = "File_Not_Found";
  public static final String File_Not_Readable = "File_Not_Readable";
  public static final String File_Is_Empty = "File_Is_Empty";
  public static final String File_Xml_Error = "File_Xml_Error";
  public static final String File_XML_Tag_Missing = "File_XML_Tag_Missing";
  /**
   * Every SPB error key except SPB_Discover_Error names the package in {0}. SPB_Discover_Error
   * takes no argument.
   */
  public static final String SPB_In_Error = "SPB_In_Error";
  public static final String SPB_Undo_Error = "SPB_Undo_Error";
  public static final String SPB_Commit_Error = "SPB_Commit_Error";
  public static final String SPB_Remove_Error = "SPB_Remove_Error";
  public static final String SPB_Discover_Error = "SPB_Discover_Error";

  /**
   * Gets the contents of this <tt>ListResourceBundle</tt>.
   *
   * @return <tt>contents[]</tt> The static content.
   */
  public Object[][] getContents() {
    // Returns the shared static array rather than a copy. ListResourceBundle reads it once, on the
    // first lookup, and copies the rows into its own map, so later changes to the array do not
    // reach lookups already cached.
    return contents;
  }
    
  private static final Object[][] contents =
  {
	  
      // LOCALIZE THIS
      { "Ok", "OK" },

      // LOCALIZE THIS
      { "Cancel", "Cancelar" },

      // LOCALIZE THIS
      { "Spreader_Title",
        "Ferramenta de Corre\u00e7\u00e3o SPB" },

      // LOCALIZE THIS
      { "Spb_Discovery_Working",
        "Localizando software instalado, aguarde..." },

      // LOCALIZE THIS
      { "Producer_Working",
        "O programa de instala\u00e7\u00e3o est\u00e1 analisando o seu ambiente, aguarde..." },

      // LOCALIZE THIS
      { "Specify_Xml_FP_File",
        "Especifique o arquivo do descritor XML para essa corre\u00e7\u00e3o ou fixpack." },

      // LOCALIZE THIS
      { "Xml_FP_File_Label",
        "Arquivo descritor XML" },

      // LOCALIZE THIS
      { "Specify_Spb_Operation",
        "Especifique a opera\u00e7\u00e3o que deseja executar." },

      // LOCALIZE THIS
      { "Apply_Spb_Operation",
        "Aplicar" },

      // LOCALIZE THIS
      { "Commit_Spb_Operation",
        "Consolidar" },

      // LOCALIZE THIS
      { "Rollback_Spb_Operation",
        "Retroceder" },

      // LOCALIZE THIS
      { "Remove_Spb_Operation",
        "Remover" },

      // LOCALIZE THIS
      { "INSTALL_SELECTION_INSTRUCTIONS",
        "Especifique o recurso que deseja instalar." },

      // LOCALIZE THIS
      { "REMOVE_SELECTION_INSTRUCTIONS",
        "Especifique o recurso que deseja remover. " },

      // LOCALIZE THIS
      { "COMMIT_SELECTION_INSTRUCTIONS",
        "Especifique o recurso que deseja consolidar." },

      // LOCALIZE THIS
      { "ROLLBACK_SELECTION_INSTRUCTIONS",
        "Especifique o recurso que deseja reverter." },

      // LOCALIZE THIS
      { "ROLLBACKABLE_SELECTION_INSTRUCTIONS",
        "Os seguintes produtos podem ser revertidos\n Selecione aquele que ser\u00e1 instalado no modo que pode ser desfeito." },

      // LOCALIZE THIS
      { "SPB_COMMITTPRERE_SELECTION_INSTRUCTIONS",
        "Se optar por continuar, os seguintes pacotes ser\u00e3o automaticamente consolidados." },


      // LOCALIZE THIS
      { "Nothing_To_Do", 
        "Nada a fazer" },

      // LOCALIZE THIS
      { "Unresolved_Var_Title", 
        "Vari\u00e1veis para {0}" },

      // LOCALIZE THIS
      { "Unresolved_Var_Msg", 
        "A vari\u00e1vel {0} definida em {1} n\u00e3o pode ser resolvida. \n"+
        "Forne\u00e7a um valor v\u00e1lido para esta vari\u00e1vel ou clique no bot\u00e3o Cancelar para cancelar a "+
        "instala\u00e7\u00e3o." },

      // LOCALIZE THIS
      { "SPB_Missing_Variable",
        "N\u00e3o \u00e9 poss\u00edvel continuar at\u00e9 que um valor v\u00e1lido seja fornecido para a vari\u00e1vel {0} definida em {1}." },

      // LOCALIZE THIS
      { "File_Not_Found",
        "{0} n\u00e3o foi localizado." },

      // LOCALIZE THIS
      { "File_Not_Readable",
        "N\u00e3o \u00e9 poss\u00edvel ler o arquivo {0}." },

      // LOCALIZE THIS
      { "File_Is_Empty",
        "{0} est\u00e1 vazio. " },

      // LOCALIZE THIS
      { "File_Xml_Error",
        "Erro ao analisar o arquivo {0}. Verifique se esse arquivo \u00e9 um arquivo XML v\u00e1lido. " },

      // LOCALIZE THIS
      { "File_XML_Tag_Missing",
        "{0} n\u00e3o cont\u00e9m uma marca\u00e7\u00e3o XML obrigat\u00f3ria. Marca\u00e7\u00e3o n\u00e3o localizada: {1}" },

      // LOCALIZE THIS
      { "SPB_In_Error",
        "O SPB nomeado {0} possui um erro. A Ferramenta de Corre\u00e7\u00e3o SPB n\u00e3o pode continuar at\u00e9 " +
        "que esse problema seja corrigido. " },

      // LOCALIZE THIS
      { "SPB_Undo_Error",
        "N\u00e3o \u00e9 poss\u00edvel processar a opera\u00e7\u00e3o Desfazer no pacote {0}." },

      // LOCALIZE THIS
      { "SPB_Commit_Error",
        "N\u00e3o \u00e9 poss\u00edvel processar a opera\u00e7\u00e3o Consolidar no pacote {0}." },

      // LOCALIZE THIS
      { "SPB_Remove_Error",
        "N\u00e3o \u00e9 poss\u00edvel processar a opera\u00e7\u00e3o Remover no pacote {0}." },

      // LOCALIZE THIS
      { "SPB_Discover_Error",
        "Ocorreu um erro ao descobrir os pacotes de software instalados. " },

 };
}
