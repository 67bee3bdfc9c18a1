/*
 * Supplies the Spanish texts for the same message keys as the base SpbSpreaderNLSResources class,
 * as a java.util.ListResourceBundle that ResourceBundle lookup finds for a Spanish locale through
 * the _es suffix on the class name. The key constants repeat those of the base class, each holding
 * its own name as its value, and the private contents table pairs every one of them with a Spanish
 * text. ListResourceBundle calls getContents on the first lookup to build its key table, and keys
 * missing here fall back to the parent bundle. Accented letters are written as Unicode escape
 * sequences, which the compiler turns into real characters.
 */
package com.syrerio.cmismp.producer;

import java.util.ListResourceBundle;

public class SpbSpreaderNLSResources_es extends ListResourceBundle {


    /**
     * Licence notice kept only as a constant; it is not a row of contents, so no bundle lookup
     * returns it.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of ExampleSoft" + "\n"
    + "5724-C06" + "\n"
    + "(C)Copyright ExampleSoft Ltd. 2001, 2002. All Rights Reserved." + "\n"
    + "US Government Users Restricted Rights - Use, duplication or" + "\n"
    + "disclosure restricted by GSA ADP Schedule Contract with ExampleSoft Ltd."
    + "\n\n";

// Common
    public static final String Ok="Ok";
    /**
     * Keys are matched exactly and case-sensitively, so callers should pass these constants rather
     * than retype the key text.
     */
    public static final String Cancel = "Cancel";


// Producer
      public static final String Spreader_Title = "Spreader_Title";
      /**
       * Keys for the please-wait texts and, above, the tool title; their Spanish texts end in an
       * ellipsis just as the English ones do.
       */
      public static final String Spb_Discovery_Working = "Spb_Discovery_Working";
      public static final String Producer_Working = "Producer_Working";

      public static final String Specify_Xml_FP_File = "Specify_Xml_FP_File";
      public static final String Xml_FP_File_Label= "Xml_FP_File_Label";


// Selection Panel
      public static final String Specify_Spb_Operation = "Specify_Spb_Operation";

      /**
       * Labels for the four operations offered: apply, commit, rollback and remove, given as
       * Spanish infinitives.
       */
      public static final String Apply_Spb_Operation = "Apply_Spb_Operation";
      public static final String Commit_Spb_Operation = "Commit_Spb_Operation";
      public static final String Rollback_Spb_Operation = "Rollback_Spb_Operation";
      public static final String Remove_Spb_Operation =  "Remove_Spb_Operation";

      /**
       * One prompt key per operation, each asking which function the operation should act on.
       */
      public static final String INSTALL_SELECTION_INSTRUCTIONS = "INSTALL_SELECTION_INSTRUCTIONS";
      public static final String REMOVE_SELECTION_INSTRUCTIONS = "REMOVE_SELECTION_INSTRUCTIONS";
      public static final String COMMIT_SELECTION_INSTRUCTIONS = "COMMIT_SELECTION_INSTRUCTIONS";
      public static final String ROLLBACK_SELECTION_INSTRUCTIONS = "ROLLBACK_SELECTION_INSTRUCTIONS";

      /**
       * The ROLLBACKABLE text holds an embedded newline that splits it into a heading line and an
       * instruction line, as in the English text.
       */
      public static final String ROLLBACKABLE_SELECTION_INSTRUCTIONS = "ROLLBACKABLE_SELECTION_INSTRUCTIONS";
      public static final String SPB_COMMITTPRERE_SELECTION_INSTRUCTIONS = "SPB_COMMITTPRERE_SELECTION_INSTRUCTIONS";



// Nothing to do Message
     public static final String Nothing_To_Do = "Nothing_To_Do";


// Variable panel
    public static final String Unresolved_Var_Title = "Unresolved_Var_Title";
    /**
     * Unresolved_Var_Title takes one argument in {0}; Unresolved_Var_Msg keeps the variable in {0}
     * and its defining place in {1}, so dir and setup.xml give "No se puede resolver la variable
     * dir definida en setup.xml." followed by a second line.
     */
    public static final String Unresolved_Var_Msg = "Unresolved_Var_Msg";


// Errors
    public static final String SPB_Missing_Variable = "SPB_Missing_Variable";
    /**
     * File error texts each put the file in {0}, though not always in the English position: for
     * File_Not_Found an argument fp.xml gives "No se ha encontrado fp.xml." where English gives
     * "fp.xml not found."; File_XML_Tag_Missing also takes the missing tag in {1}.
     */
    public static final String File_Not_Found = "File_Not_Found";
    public static final String File_Not_Readable = "File_Not_Readable";
    public static final String File_Is_Empty = "File_Is_Empty";
    public static final String File_Xml_Error = "File_Xml_Error";
    public static final String File_XML_Tag_Missing = "File_XML_Tag_Missing";
    /**
     * SPB_In_Error and the three operation errors below each take the package name in {0}.
     */
    public static final String SPB_In_Error = "SPB_In_Error";

    public static final String SPB_Undo_Error = "SPB_Undo_Error";
    public static final String SPB_Commit_Error = "SPB_Commit_Error";
    public static final String SPB_Remove_Error = "SPB_Remove_Error";

    /**
     * The discovery error has no placeholder, so it needs no arguments.
     */
    public static final String SPB_Discover_Error = "SPB_Discover_Error";


    /**
     * Called by ListResourceBundle when it first builds its key table; it returns the shared
     * static array itself, not a copy.
     */
    public Object[][] getContents() { return contents;}


    /**
     * Each row is a key followed by its Spanish text; ListResourceBundle throws
     * NullPointerException while building its table if any key or text in a row is null.
     */
    private static final Object[][] contents = {
//Common
        {Ok, "Aceptar"},
        {Cancel, "Cancelar"},

//Producer
        {Spreader_Title, "Herramienta de parches de SPB"},
        {Spb_Discovery_Working, "Buscando software instalado, espere por favor..."},
        {Producer_Working, "El programa de instalaci\u00f3n est\u00e1 analizando el entorno, espere por favor..."},
        {Specify_Xml_FP_File, "Especifique el archivo descriptor XML de este parche o fixpack."},
        {Xml_FP_File_Label, "Archivo descriptor XML"},

          // Selection Panel
        {Specify_Spb_Operation, "Especifique la operaci\u00f3n que desea realizar."},
        {Apply_Spb_Operation, "Aplicar"},
        {Commit_Spb_Operation, "Validar"},
        {Rollback_Spb_Operation, "Retrotraer"},
        {Remove_Spb_Operation, "Eliminar"},

        {INSTALL_SELECTION_INSTRUCTIONS, "Especifique la funci\u00f3n que desea instalar."},
        {REMOVE_SELECTION_INSTRUCTIONS, "Especifique la funci\u00f3n que desea eliminar."},

        {COMMIT_SELECTION_INSTRUCTIONS, "Especifique la funci\u00f3n que desea validar."},
        {ROLLBACK_SELECTION_INSTRUCTIONS, "Especifique la funci\u00f3n que desea retrotraer."},

        {ROLLBACKABLE_SELECTION_INSTRUCTIONS, "Es posible retrotraer los siguientes productos\nSeleccione el que se instalar\u00e1 en la modalidad con posibilidad de deshacer."},
        {SPB_COMMITTPRERE_SELECTION_INSTRUCTIONS, "Si elige continuar, los siguientes paquetes se validar\u00e1n autom\u00e1ticamente."},

          // Nothing to do Message
        {Nothing_To_Do, "No hay nada que hacer"},

          // Variable panel
        {Unresolved_Var_Title, "Variables para {0}"},
        {Unresolved_Var_Msg, "No se puede resolver la variable {0} definida en {1}.\nEspecifique un valor v\u00e1lido para esta variable o haga clic en el bot\u00f3n Cancelar para cancelar la instalaci\u00f3n."},

// Errors
        {SPB_Missing_Variable, "No se puede continuar hasta que se especifique un valor v\u00e1lido para la variable {0} definida en {1}."},
        {File_Not_Found, "No se ha encontrado {0}."},
        {File_Not_Readable, "No se puede leer el archivo {0}."},
        {File_Is_Empty, "{0} est\u00e1 vac\u00edo."},
        {File_Xml_Error, "Error al analizar el archivo {0}. Compruebe que este archivo es un archivo XML v\u00e1lido."},
        {File_XML_Tag_Missing, "{0} no contiene un c\u00f3digo XML obligatorio. C\u00f3digo no encontrado: {1}"},
        {SPB_In_Error, "El SPB denominado {0} tiene un error. La herramienta de parches de SPB no puede continuar hasta que se resuelva este problema."},

        {SPB_Undo_Error, "No se puede procesar la operaci\u00f3n de deshacer en el paquete {0}."},
        {SPB_Commit_Error, "No se puede procesar la operaci\u00f3n de validar en el paquete {0}."},
        {SPB_Remove_Error, "No se puede procesar la operaci\u00f3n de eliminar en el paquete {0}."},

        {SPB_Discover_Error, "Se ha producido un error al detectar los paquetes de software instalados."},

    };

}
