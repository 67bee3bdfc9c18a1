/*
 * Supplies the German texts for the same message keys as the base SpbSpreaderNLSResources class,
 * as a java.util.ListResourceBundle that ResourceBundle lookup finds for a German locale through
 * the _de suffix on the class name. The key constants repeat those of the base class, each holding
 * its own name as its value, and the private contents table maps every one of them to a German
 * text. ListResourceBundle calls getContents on the first lookup to build its key table, and keys
 * not found here are looked up in the parent bundle. Non-ASCII letters are written as Unicode
 * escape sequences, which the Java compiler turns into the real characters, so the source stays
 * plain ASCII.
 */
package com.syrerio.cmismp.producer;

import java.util.ListResourceBundle;

public class SpbSpreaderNLSResources_de extends ListResourceBundle {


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
    public static final String Ok="OK";
    /**
     * Keys are matched exactly and case-sensitively against the strings in these constants, not
     * against the constant names.
     */
    public static final String Cancel = "Cancel";


// Producer
      public static final String Spreader_Title = "Spreader_Title";
      /**
       * Keys for the tool title and the two please-wait texts; the German title escapes its umlaut
       * so that it reads "Tool für SPB-Korrektur".
       */
      public static final String Spb_Discovery_Working = "Spb_Discovery_Working";

      /**
       * Producer_Working and the XML descriptor prompt and label keys map to German texts in
       * contents below.
       */
      public static final String Producer_Working = "Producer_Working";
      public static final String Specify_Xml_FP_File = "Specify_Xml_FP_File";
      public static final String Xml_FP_File_Label= "Xml_FP_File_Label";


// Selection Panel
      public static final String Specify_Spb_Operation = "Specify_Spb_Operation";

      /**
       * Labels for the four operations offered: apply, commit, rollback and remove, rendered as
       * German verbs.
       */
      public static final String Apply_Spb_Operation = "Apply_Spb_Operation";
      public static final String Commit_Spb_Operation = "Commit_Spb_Operation";
      public static final String Rollback_Spb_Operation = "Rollback_Spb_Operation";
      public static final String Remove_Spb_Operation =  "Remove_Spb_Operation";

      /**
       * One prompt key per operation, each asking which component the operation should act on.
       */
      public static final String INSTALL_SELECTION_INSTRUCTIONS = "INSTALL_SELECTION_INSTRUCTIONS";
      public static final String REMOVE_SELECTION_INSTRUCTIONS = "REMOVE_SELECTION_INSTRUCTIONS";
      public static final String COMMIT_SELECTION_INSTRUCTIONS = "COMMIT_SELECTION_INSTRUCTIONS";
      public static final String ROLLBACK_SELECTION_INSTRUCTIONS = "ROLLBACK_SELECTION_INSTRUCTIONS";

      /**
       * The ROLLBACKABLE text holds an embedded newline that splits it into a heading line and an
       * instruction line, matching the two-line layout of the English text.
       */
      public static final String ROLLBACKABLE_SELECTION_INSTRUCTIONS = "ROLLBACKABLE_SELECTION_INSTRUCTIONS";
      public static final String SPB_COMMITTPRERE_SELECTION_INSTRUCTIONS = "SPB_COMMITTPRERE_SELECTION_INSTRUCTIONS";



// Nothing to do Message
     public static final String Nothing_To_Do = "Nothing_To_Do";


// Variable panel
    public static final String Unresolved_Var_Title = "Unresolved_Var_Title";
    /**
     * German puts {1} before {0} ("Die in {1} definierte Variable {0}"), so the placeholder
     * numbers, not their position in the text, decide where each argument lands: a caller passing
     * dir and setup.xml in the same order as for English gets "Die in setup.xml definierte
     * Variable dir kann nicht aufgelöst werden.", and SPB_Missing_Variable below works the same
     * way.
     */
    public static final String Unresolved_Var_Msg = "Unresolved_Var_Msg";


// Errors
    public static final String SPB_Missing_Variable = "SPB_Missing_Variable";
    /**
     * File error texts each put the file in {0}; File_XML_Tag_Missing also puts the missing tag in
     * {1}.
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
     * Each row is a key followed by its German text; ListResourceBundle throws
     * NullPointerException while building its table if any key or text in a row is null.
     */
    private static final Object[][] contents = {
//Common
        {Ok, "OK"},
        {Cancel, "Abbrechen"},

//Producer
        {Spreader_Title, "Tool f\u00fcr SPB-Korrektur"},
        {Spb_Discovery_Working, "Installierte Software wird ermittelt, bitte warten..."},
        {Producer_Working, "Das Installationsprogramm analysiert gerade die Umgebung, bitte warten..."},
        {Specify_Xml_FP_File, "Geben Sie die XML-Deskriptordatei f\u00fcr diese Programmkorrektur bzw. dieses FixPack an."},
        {Xml_FP_File_Label, "XML-Deskriptordatei"},

          // Selection Panel
        {Specify_Spb_Operation, "Geben Sie die Operation an, die ausgef\u00fchrt werden soll."},
        {Apply_Spb_Operation, "Anwenden"},
        {Commit_Spb_Operation, "Festschreiben"},
        {Rollback_Spb_Operation, "Zur\u00fccksetzen"},
        {Remove_Spb_Operation, "Entfernen"},

        {INSTALL_SELECTION_INSTRUCTIONS, "Geben Sie die Komponente an, die installiert werden soll."},
        {REMOVE_SELECTION_INSTRUCTIONS, "Geben Sie die Komponente an, die entfernt werden soll."},

        {COMMIT_SELECTION_INSTRUCTIONS, "Geben Sie die Komponente an, die festgeschrieben werden soll. "},
        {ROLLBACK_SELECTION_INSTRUCTIONS, "Geben Sie die Komponente an, die zur\u00fcckgesetzt werden soll."},

        {ROLLBACKABLE_SELECTION_INSTRUCTIONS, "Folgende Produkte k\u00f6nnen zur\u00fcckgesetzt werden.\nW\u00e4hlen Sie das Produkt aus, das im Widerrufsmodus installiert werden soll."},
        {SPB_COMMITTPRERE_SELECTION_INSTRUCTIONS, "Wenn der Vorgang fortgesetzt wird, werden die folgenden Pakete automatisch festgeschrieben."},

          // Nothing to do Message
        {Nothing_To_Do, "Keine Operation erforderlich"},

          // Variable panel
        {Unresolved_Var_Title, "Variablen f\u00fcr {0}"},
        {Unresolved_Var_Msg, "Die in {1} definierte Variable {0} kann nicht aufgel\u00f6st werden.\nGeben Sie f\u00fcr diese Variable eine g\u00fcltigen Wert an, oder klicken Sie auf 'Abbrechen', um die Installation abzubrechen."},

// Errors
        {SPB_Missing_Variable, "Der Vorgang kann erst fortgesetzt werden, wenn f\u00fcr die in {1} definierte Variable {0} ein g\u00fcltiger Wert angegeben wird."},
        {File_Not_Found, "{0} nicht gefunden."},
        {File_Not_Readable, "Datei {0} kann nicht gelesen werden."},
        {File_Is_Empty, "{0} ist leer."},
        {File_Xml_Error, "Fehler bei der Syntaxanalyse der Datei {0}. Pr\u00fcfen Sie, ob diese Datei eine g\u00fcltige XML-Datei ist."},
        {File_XML_Tag_Missing, "In {0} fehlt ein obligatorischer XML-Tag. Der folgende Tag wurde nicht gefunden: {1}"},
        {SPB_In_Error, "SPB {0} ist fehlerhaft. Das Tool f\u00fcr die SPB-Korrektur kann erst nach Behebung dieses Problems fortgesetzt werden."},

        {SPB_Undo_Error, "Die Widerrufsoperation kann f\u00fcr Paket {0} nicht ausgef\u00fchrt werden."},
        {SPB_Commit_Error, "Die COMMIT-Operation kann f\u00fcr Paket {0} nicht ausgef\u00fchrt werden."},
        {SPB_Remove_Error, "Die Entfernungsoperation kann f\u00fcr Paket {0} nicht ausgef\u00fchrt werden."},

        {SPB_Discover_Error, "Fehler beim Ermitteln der installierten Softwarepakete."},

    };

}
