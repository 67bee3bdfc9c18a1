/*
 * Italian text for a ListResourceBundle: each message key resolves to an Italian string when
 * ResourceBundle is asked for an Italian locale. The String constants name the keys, and the
 * contents table pairs each with its translation, in the same layout and order as the French
 * bundle beside it. getContents returns that table for ListResourceBundle to index. Values
 * containing {0} or {1} are MessageFormat patterns the caller completes with arguments.
 */
package com.syrerio.cmismp.producer;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class for an Italian locale through the _it suffix on the
 * base name, so the suffix must stay as it is.
 */
public class SpbSpreaderNLSResources_it extends ListResourceBundle {
    /**
     * Not looked up as a message: no row in contents uses it.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-C06\n(C)Copyright Sample Vendor 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";


    /**
     * Key values repeat the constant names, and a lookup succeeds only on an exact, case-sensitive
     * match with a first-column entry in contents.
     */
    public static final String Ok = "Ok";
    public static final String Cancel = "Cancel";
    public static final String Spreader_Title = "Spreader_Title";
    public static final String Spb_Discovery_Working = "Spb_Discovery_Working";
    public static final String Producer_Working = "Producer_Working";

    public static final String Specify_Xml_FP_File = "Specify_Xml_FP_File";
    public static final String Xml_FP_File_Label = "Xml_FP_File_Label";
    public static final String Specify_Spb_Operation = "Specify_Spb_Operation";
    public static final String Apply_Spb_Operation = "Apply_Spb_Operation";
    public static final String Commit_Spb_Operation = "Commit_Spb_Operation";
    public static final String Rollback_Spb_Operation = "Rollback_Spb_Operation";
    public static final String Remove_Spb_Operation = "Remove_Spb_Operation";

    /**
     * ROLLBACKABLE_SELECTION_INSTRUCTIONS embeds a newline, so a component that honours \n shows
     * its text on two lines.
     */
    public static final String INSTALL_SELECTION_INSTRUCTIONS = "INSTALL_SELECTION_INSTRUCTIONS";
    public static final String REMOVE_SELECTION_INSTRUCTIONS = "REMOVE_SELECTION_INSTRUCTIONS";
    public static final String COMMIT_SELECTION_INSTRUCTIONS = "COMMIT_SELECTION_INSTRUCTIONS";
    public static final String ROLLBACK_SELECTION_INSTRUCTIONS = "ROLLBACK_SELECTION_INSTRUCTIONS";
    public static final String ROLLBACKABLE_SELECTION_INSTRUCTIONS = "ROLLBACKABLE_SELECTION_INSTRUCTIONS";

    public static final String SPB_COMMITTPRERE_SELECTION_INSTRUCTIONS = "SPB_COMMITTPRERE_SELECTION_INSTRUCTIONS";
    public static final String Nothing_To_Do = "Nothing_To_Do";

    /**
     * With ("X", "a.xml") the message reads "Impossibile risolvere la variabile X definita in
     * a.xml." followed by a second line asking for a value or for Annulla.
     */
    public static final String Unresolved_Var_Title= "Unresolved_Var_Title";
    public static final String Unresolved_Var_Msg= "Unresolved_Var_Msg";

    /**
     * Takes the same two arguments as Unresolved_Var_Msg: the variable in {0} and the place it is
     * defined in {1}.
     */
    public static final String SPB_Missing_Variable = "SPB_Missing_Variable";


    /**
     * All file messages put the file in {0}; File_XML_Tag_Missing adds the tag that was not found
     * as {1}.
     */
    public static final String File_Not_Found = "File_Not_Found";
    public static final String File_Not_Readable = "File_Not_Readable";
    public static final String File_Is_Empty = "File_Is_Empty";
    public static final String File_Xml_Error = "File_Xml_Error";
    public static final String File_XML_Tag_Missing = "File_XML_Tag_Missing";

    /**
     * The per-package errors take the package in {0}; SPB_Discover_Error takes no argument.
     */
    public static final String SPB_In_Error = "SPB_In_Error";
    public static final String SPB_Undo_Error = "SPB_Undo_Error";
    public static final String SPB_Commit_Error = "SPB_Commit_Error";
    public static final String SPB_Remove_Error = "SPB_Remove_Error";
    public static final String SPB_Discover_Error = "SPB_Discover_Error";




    /**
     * Rows are {key, value} pairs. A non-String key or a null entry makes ListResourceBundle fail
     * when it builds its lookup. In patterns with placeholders, '' yields one apostrophe under
     * MessageFormat, so "l''operazione" prints as "l'operazione".
     */
    private static final Object[][] contents = {
        {Ok, "OK" },
        {Cancel, "Annulla"},
        {Spreader_Title, "SPB Patching Tool"},
        {Spb_Discovery_Working, "Rilevamento software installato, attendere..."},
        {Producer_Working, "Il programma di installazione sta analizzando l'ambiente, attendere..."},

        {Specify_Xml_FP_File, "Specificare il file descriptor XML per questa patch o fixpack."},
        {Xml_FP_File_Label, "File descriptor XML"},
        {Specify_Spb_Operation, "Specificare l'operazione che si desidera eseguire."},
        {Apply_Spb_Operation, "Applica"},
        {Commit_Spb_Operation, "Esegui commit"},
        {Rollback_Spb_Operation, "Rollback"},
        {Remove_Spb_Operation, "Rimuovi"},
        {INSTALL_SELECTION_INSTRUCTIONS, "Specificare la funzione che si desidera installare."},
        {REMOVE_SELECTION_INSTRUCTIONS, "Specificare la funzione che si desidera eliminare."},
        { COMMIT_SELECTION_INSTRUCTIONS, "Specificare la funzione per la quale si desidera eseguire il commit."},
        {ROLLBACK_SELECTION_INSTRUCTIONS,  "Specificare la funzione per la quale si desidera eseguire il rollback."},
        {ROLLBACKABLE_SELECTION_INSTRUCTIONS,  "\u00c8 possibile eseguire il rollback dei seguenti prodotti\n"
                + "Selezionare quale installare in modalit\u00e0 annullabile."},
        {SPB_COMMITTPRERE_SELECTION_INSTRUCTIONS, "Se si sceglie di continuare, verr\u00e0 automaticamente eseguito il commit dei seguenti pacchetti."},
        {Nothing_To_Do, "Nessuna operazione necessaria"},


        {Unresolved_Var_Title, "Variabili per {0}"},
        {Unresolved_Var_Msg, "Impossibile risolvere la variabile {0} definita in {1}.\n"
              + "Fornire un valore valido per questa variabile oppure fare clic sul pulsante Annulla per annullare l''installazione."},
        {SPB_Missing_Variable, "Impossibile continuare se non viene fornito un valore valido per la variabile {0} definita in {1}."},


        {File_Not_Found, "{0} non trovato."},
        {File_Not_Readable, "Impossibile leggere il file {0}."},
        {File_Is_Empty, "{0} \u00e8 vuoto."},
        {File_Xml_Error, "Errore di analisi del file {0}. Verificare che il file sia un file XML valido."},
        {File_XML_Tag_Missing, "Il file {0} non contiene una tag XML obbligatoria. La tag non \u00e8 stata trovata: {1}"},

        {SPB_In_Error, "Errore di SPB con nome {0}. Se non viene risolto questo problema, impossibile continuare SPB Patching Tool."},
        {SPB_Undo_Error, "Impossibile elaborare l''operazione Annulla operazione nel pacchetto {0}."},
        {SPB_Commit_Error, "Impossibile elaborare l''operazione Commit nel pacchetto {0}."},
        {SPB_Remove_Error, "Impossibile elaborare l''operazione Rimuovi nel pacchetto {0}."},
        {SPB_Discover_Error, "Si \u00e8 verificato un errore durante il rilevamento dei pacchetti software installati."}
      };

      /**
       * Hands back the shared static array; ListResourceBundle reads it to answer key lookups, so
       * every key a caller asks for needs a row above.
       */
      public Object[][] getContents() {
        return contents;
        }

    }
