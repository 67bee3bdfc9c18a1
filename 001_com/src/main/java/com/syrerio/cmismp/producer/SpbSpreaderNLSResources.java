/*
 * Supplies the default English texts of a user-interface message catalogue as a
 * java.util.ListResourceBundle. Each public String constant is a lookup key whose text is the
 * constant's own name, and the private contents table pairs each key with its display text. The
 * ResourceBundle machinery calls getContents on the first lookup to build its key table, after
 * which getString returns the text for a key. The _de and _es classes in this package repeat the
 * same keys with German and Spanish texts, and this class is the parent they fall back to. Texts
 * containing {0} or {1} are patterns whose numbered placeholders the caller fills with arguments.
 */
package com.syrerio.cmismp.producer;

import java.util.ListResourceBundle;

public class SpbSpreaderNLSResources extends ListResourceBundle {


    /**
     * Licence notice kept only as a constant; it is not a row of contents, so no bundle lookup
     * ever returns it.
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
       * The two Working keys map to please-wait texts, while Spreader_Title is the tool's title
       * text.
       */
      public static final String Spb_Discovery_Working = "Spb_Discovery_Working";
      public static final String Producer_Working = "Producer_Working";

      public static final String Specify_Xml_FP_File = "Specify_Xml_FP_File";
      public static final String Xml_FP_File_Label= "Xml_FP_File_Label";


// Selection Panel
      public static final String Specify_Spb_Operation = "Specify_Spb_Operation";

      /**
       * Labels for the four operations offered to the user: apply, commit, rollback and remove.
       */
      public static final String Apply_Spb_Operation = "Apply_Spb_Operation";
      public static final String Commit_Spb_Operation = "Commit_Spb_Operation";
      public static final String Rollback_Spb_Operation = "Rollback_Spb_Operation";
      public static final String Remove_Spb_Operation =  "Remove_Spb_Operation";

      /**
       * One prompt key per operation, each asking which feature that operation should act on.
       */
      public static final String INSTALL_SELECTION_INSTRUCTIONS = "INSTALL_SELECTION_INSTRUCTIONS";
      public static final String REMOVE_SELECTION_INSTRUCTIONS = "REMOVE_SELECTION_INSTRUCTIONS";
      public static final String COMMIT_SELECTION_INSTRUCTIONS = "COMMIT_SELECTION_INSTRUCTIONS";
      public static final String ROLLBACK_SELECTION_INSTRUCTIONS = "ROLLBACK_SELECTION_INSTRUCTIONS";

      /**
       * The ROLLBACKABLE text holds an embedded newline that splits it into a heading line and an
       * instruction line, so it needs a display that keeps line breaks.
       */
      public static final String ROLLBACKABLE_SELECTION_INSTRUCTIONS = "ROLLBACKABLE_SELECTION_INSTRUCTIONS";
      public static final String SPB_COMMITTPRERE_SELECTION_INSTRUCTIONS = "SPB_COMMITTPRERE_SELECTION_INSTRUCTIONS";



// Nothing to do Message
     public static final String Nothing_To_Do = "Nothing_To_Do";


// Variable panel
    public static final String Unresolved_Var_Title = "Unresolved_Var_Title";
    /**
     * Unresolved_Var_Title takes one argument in {0}; Unresolved_Var_Msg takes the variable in {0}
     * and the place it is defined in {1}, so arguments dir and setup.xml give "The variable dir
     * defined in setup.xml cannot be resolved." followed by a second line.
     */
    public static final String Unresolved_Var_Msg = "Unresolved_Var_Msg";


// Errors
    public static final String SPB_Missing_Variable = "SPB_Missing_Variable";
    /**
     * File error texts each put the file in {0}; File_XML_Tag_Missing also puts the tag that was
     * not found in {1}.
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
     * The discovery error is the only text in the error group with no placeholder, so it needs no
     * arguments.
     */
    public static final String SPB_Discover_Error = "SPB_Discover_Error";


    /**
     * Called by ListResourceBundle when it first builds its key table; it returns the shared
     * static array itself, not a copy.
     */
    public Object[][] getContents() { return contents;}


    /**
     * Each row is a key followed by its text; ListResourceBundle throws NullPointerException while
     * building its table if any key or text in a row is null.
     */
    private static final Object[][] contents = {
//Common
        {Ok, "OK"},
        {Cancel, "Cancel"},

//Producer
        {Spreader_Title, "SPB Patching Tool"},
        {Spb_Discovery_Working, "Finding installed software, please wait..."},
        {Producer_Working, "The installation program is analyzing your environment, please wait..."},
        {Specify_Xml_FP_File, "Please specify the XML descriptor file for this patch or fixpack."},
        {Xml_FP_File_Label, "XML descriptor File"},

          // Selection Panel
        {Specify_Spb_Operation, "Please specify the operation you want to perform."},
        {Apply_Spb_Operation, "Apply"},
        {Commit_Spb_Operation, "Commit"},
        {Rollback_Spb_Operation, "Rollback"},
        {Remove_Spb_Operation, "Remove"},

        {INSTALL_SELECTION_INSTRUCTIONS, "Please specify the feature you want to install."},
        {REMOVE_SELECTION_INSTRUCTIONS, "Please specify the feature you want to remove."},

        {COMMIT_SELECTION_INSTRUCTIONS, "Please specify the feature you want to commit."},
        {ROLLBACK_SELECTION_INSTRUCTIONS, "Please specify the feature you want to rollback."},

        {ROLLBACKABLE_SELECTION_INSTRUCTIONS, "The following products can be rolled back\nSelect which one will be installed in undoable mode."},
        {SPB_COMMITTPRERE_SELECTION_INSTRUCTIONS, "If you choose to continue, the following packages will be automatically committed."},

          // Nothing to do Message
        {Nothing_To_Do, "Nothing to do"},

          // Variable panel
        {Unresolved_Var_Title, "Variables for {0}"},
        {Unresolved_Var_Msg, "The variable {0} defined in {1} cannot be resolved.\nPlease provide a valid value for this variable or click the Cancel button to cancel the installation."},

// Errors
        {SPB_Missing_Variable, "Cannot continue until a valid value is provided for the variable {0} defined in {1}."},
        {File_Not_Found, "{0} not found."},
        {File_Not_Readable, "Unable to read the file {0}."},
        {File_Is_Empty, "{0} is empty."},
        {File_Xml_Error, "Error parsing the file {0}. Check that this file is a valid XML file."},
        {File_XML_Tag_Missing, "{0} does not contain a mandatory XML tag. Tag not found: {1}"},
        {SPB_In_Error, "The SPB named {0} is in error. The SPB Patching Tool cannot continue until this problem is fixed."},

        {SPB_Undo_Error, "Cannot process the Undo  operation on the package {0}."},
        {SPB_Commit_Error, "Cannot process the Commit  operation on the package {0}."},
        {SPB_Remove_Error, "Cannot process the Remove  operation on the package {0}."},

        {SPB_Discover_Error, "An error occurred while discovering installed software packages."},

    };

}
