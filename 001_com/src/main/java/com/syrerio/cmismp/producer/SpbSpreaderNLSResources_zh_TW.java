/*
 * Supplies the zh_TW entries of the SpbSpreaderNLSResources message bundle as a
 * ListResourceBundle. Each public key constant holds a string equal to its own name, and the
 * private contents table pairs each key with escaped display text. ResourceBundle.getBundle picks
 * this class by its _zh_TW suffix when the requested locale matches, then calls getContents to
 * build its key lookup. Passing these constants to getString, rather than typing literal keys,
 * keeps a caller's key in step with the table. Several values hold {0} or {1} placeholders that a
 * caller must fill before the text is shown.
 */
package com.syrerio.cmismp.producer;

import java.util.ListResourceBundle;

/**
 * This class provides Chinese (Taiwan) message resource bundle.
 */ 
public class SpbSpreaderNLSResources_zh_TW extends ListResourceBundle {

    /**
     * Only a public constant: it has no row in contents, so the bundle never returns this text and
     * a lookup with it as key finds nothing here.
     */
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
            "5724-C06\n" +
            "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


    /**
     * Keys from Ok through Remove_Spb_Operation map to plain labels and messages with no
     * placeholders, so getString's result can be shown as is. A key string must stay identical to
     * the one callers look up; if it changes, lookups fall through to a parent bundle or end in
     * MissingResourceException.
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
    
    /**
     * Commit_Spb_Operation and Ok map to the same escaped value in contents, but they are separate
     * rows, so editing one row leaves the other unchanged.
     */
    public static final String Commit_Spb_Operation = "Commit_Spb_Operation";
    
    public static final String Rollback_Spb_Operation = "Rollback_Spb_Operation";
    
    public static final String Remove_Spb_Operation = "Remove_Spb_Operation";
    
    public static final String INSTALL_SELECTION_INSTRUCTIONS =
        "INSTALL_SELECTION_INSTRUCTIONS"; //Install Instruction Text
    
    public static final String REMOVE_SELECTION_INSTRUCTIONS =
        "REMOVE_SELECTION_INSTRUCTIONS"; //Remove Instruction Text

    public static final String COMMIT_SELECTION_INSTRUCTIONS =
        "COMMIT_SELECTION_INSTRUCTIONS"; //Commit Instruction Text
    
    public static final String ROLLBACK_SELECTION_INSTRUCTIONS =
        "ROLLBACK_SELECTION_INSTRUCTIONS"; //Rollback Instruction Text

    /**
     * Its value contains a \n, so it spans two lines wherever the display honours line breaks; it
     * has no placeholders.
     */
    public static final String ROLLBACKABLE_SELECTION_INSTRUCTIONS =
        "ROLLBACKABLE_SELECTION_INSTRUCTIONS"; //Rollbackable Instruction Text
   
    /**
     * Like the other SELECTION_INSTRUCTIONS keys, its value has no placeholders and can be shown
     * without formatting.
     */
    public static final String SPB_COMMITTPRERE_SELECTION_INSTRUCTIONS =
        "SPB_COMMITTPRERE_SELECTION_INSTRUCTIONS";

    public static final String Nothing_To_Do = "Nothing_To_Do";    
    
    /**
     * The value starts with {0} followed by a space, so argument 0 leads the title: substituting
     * "X" gives a title that begins "X ".
     */
    public static final String Unresolved_Var_Title = "Unresolved_Var_Title";    
    
    /**
     * The value contains a \n line break and names {1} before {0} in its text. Arguments are
     * filled by index, not by where they appear, so callers pass the variable as argument 0 and
     * the second value as argument 1 whatever the wording's order.
     */
    public static final String Unresolved_Var_Msg = "Unresolved_Var_Msg"; 
    
    /**
     * Takes the same argument pair as Unresolved_Var_Msg, again with {1} placed ahead of {0} in
     * the text, so one argument array can format either message.
     */
    public static final String SPB_Missing_Variable = "SPB_Missing_Variable"; 

    /**
     * File_Not_Found, File_Not_Readable, File_Is_Empty and File_Xml_Error each take exactly one
     * argument, {0}; in File_Is_Empty the placeholder opens the text.
     */
    public static final String File_Not_Found = "File_Not_Found";
    
    public static final String File_Not_Readable = "File_Not_Readable";

    public static final String File_Is_Empty = "File_Is_Empty";

    public static final String File_Xml_Error = "File_Xml_Error";

    /**
     * Takes two arguments. {0} opens the text and {1} closes it, so the second argument always
     * ends the message.
     */
    public static final String File_XML_Tag_Missing = "File_XML_Tag_Missing";
    
    /**
     * SPB_In_Error, SPB_Undo_Error, SPB_Commit_Error and SPB_Remove_Error each take one argument,
     * {0}; SPB_Discover_Error takes none.
     */
    public static final String SPB_In_Error = "SPB_In_Error";    
    
    /**
     * SPB_Undo_Error, SPB_Commit_Error and SPB_Remove_Error share the same surrounding text and
     * differ only in a middle segment. Editing the shared wording in one row leaves the three
     * inconsistent unless all three are edited.
     */
    public static final String SPB_Undo_Error = "SPB_Undo_Error";    
    
    public static final String SPB_Commit_Error = "SPB_Commit_Error";    
    
    public static final String SPB_Remove_Error = "SPB_Remove_Error";    
    
    public static final String SPB_Discover_Error = "SPB_Discover_Error";    
    
    /**
     * Returns the shared static table itself, not a copy. ListResourceBundle reads it to build its
     * lookup, where a null key or value raises NullPointerException and a repeated key keeps the
     * later row.
     */
    public Object[][] getContents() {
        return contents;
    }

    private static final Object[][] contents = {
        {Ok, "\u00e7\u00a2\u00ba\u00e5\u00ae\u0161"},
        {Cancel, "\u00e5\ufffd\u2013\u00e6\u00b6\u02c6"},
        {Spreader_Title, "SPB \u00e4\u00bf\u00ae\u00e8\u00a3\u0153\u00e5\u00b7\u00a5\u00e5\u2026\u00b7"},
        {Spb_Discovery_Working, 
            "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e5\u00b0\u2039\u00e6\u2030\u00be\u00e5\u00b7\u00b2\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e7\u0161\u201e\u00e8\u00bb\u0178\u00e9\u00ab\u201d\u00ef\u00bc\u0152\u00e8\u00ab\u2039\u00e7\u00a8\ufffd\u00e5\u20ac\u2122..."},
        {Producer_Working,
            "\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e7\u00a8\u2039\u00e5\u00bc\ufffd\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e5\u02c6\u2020\u00e6\u017e\ufffd\u00e6\u201a\u00a8\u00e7\u0161\u201e\u00e7\u2019\u00b0\u00e5\u00a2\u0192\u00ef\u00bc\u0152\u00e8\u00ab\u2039\u00e7\u00a8\ufffd\u00e5\u20ac\u2122..."},
        {Specify_Xml_FP_File, 
            "\u00e8\u00ab\u2039\u00e6\u0152\u2021\u00e5\u00ae\u0161\u00e6\u00ad\u00a4\u00e4\u00bf\u00ae\u00e8\u00a3\u0153\u00e7\u00a8\u2039\u00e5\u00bc\ufffd\u00e6\u02c6\u2013\u00e4\u00bf\u00ae\u00e6\u00ad\u00a3\u00e7\u00a8\u2039\u00e5\u00bc\ufffd\u00e7\u0161\u201e XML \u00e6\ufffd\ufffd\u00e8\u00bf\u00b0\u00e5\u00ad\ufffd\u00e6\u00aa\u201d\u00e6\u00a1\u02c6\u00e3\u20ac\u201a"},
        {Xml_FP_File_Label, "XML \u00e6\ufffd\ufffd\u00e8\u00bf\u00b0\u00e5\u00ad\ufffd\u00e6\u00aa\u201d\u00e6\u00a1\u02c6"},
        {Specify_Spb_Operation, "\u00e8\u00ab\u2039\u00e6\u0152\u2021\u00e5\u00ae\u0161\u00e6\u201a\u00a8\u00e8\u00a6\ufffd\u00e5\u0178\u00b7\u00e8\u00a1\u0152\u00e7\u0161\u201e\u00e4\u00bd\u0153\u00e6\u00a5\u00ad\u00e3\u20ac\u201a"},
        {Apply_Spb_Operation, "\u00e5\u00a5\u2014\u00e7\u201d\u00a8"},
        {Commit_Spb_Operation, "\u00e7\u00a2\u00ba\u00e5\u00ae\u0161"},
        {Rollback_Spb_Operation, "\u00e5\u203a\u017e\u00e5\u00be\u00a9"},
        {Remove_Spb_Operation, "\u00e7\u00a7\u00bb\u00e9\u2122\u00a4"},
        {INSTALL_SELECTION_INSTRUCTIONS,
         "\u00e8\u00ab\u2039\u00e6\u0152\u2021\u00e5\u00ae\u0161\u00e6\u0192\u00b3\u00e8\u00a6\ufffd\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e7\u0161\u201e\u00e5\u0160\u0178\u00e8\u0192\u00bd\u00e3\u20ac\u201a"},
        {REMOVE_SELECTION_INSTRUCTIONS,
         "\u00e8\u00ab\u2039\u00e6\u0152\u2021\u00e5\u00ae\u0161\u00e6\u0192\u00b3\u00e8\u00a6\ufffd\u00e7\u00a7\u00bb\u00e9\u2122\u00a4\u00e7\u0161\u201e\u00e5\u0160\u0178\u00e8\u0192\u00bd\u00e3\u20ac\u201a"},
        {COMMIT_SELECTION_INSTRUCTIONS,
         "\u00e8\u00ab\u2039\u00e6\u0152\u2021\u00e5\u00ae\u0161\u00e6\u0192\u00b3\u00e8\u00a6\ufffd\u00e7\u00a2\u00ba\u00e5\u00ae\u0161\u00e7\u0161\u201e\u00e5\u0160\u0178\u00e8\u0192\u00bd\u00e3\u20ac\u201a"},
        {ROLLBACK_SELECTION_INSTRUCTIONS,
         "\u00e8\u00ab\u2039\u00e6\u0152\u2021\u00e5\u00ae\u0161\u00e6\u0192\u00b3\u00e8\u00a6\ufffd\u00e5\u203a\u017e\u00e5\u00be\u00a9\u00e7\u0161\u201e\u00e5\u0160\u0178\u00e8\u0192\u00bd\u00e3\u20ac\u201a"},
        {ROLLBACKABLE_SELECTION_INSTRUCTIONS,
         "\u00e4\u00b8\u2039\u00e5\u02c6\u2014\u00e7\u201d\u00a2\u00e5\u201c\ufffd\u00e5\ufffd\u00af\u00e4\u00bb\u00a5\u00e5\u203a\u017e\u00e5\u00be\u00a9\n\u00e8\u00ab\u2039\u00e9\ufffd\u00b8\u00e5\ufffd\u2013\u00e8\u00a6\ufffd\u00e5\u0153\u00a8\u00e5\ufffd\u00af\u00e9\u201a\u201e\u00e5\u017d\u0178\u00e6\u00a8\u00a1\u00e5\u00bc\ufffd\u00e4\u00b8\u2039\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e5\u201c\u00aa\u00e4\u00b8\u20ac\u00e5\u20ac\u2039\u00e7\u201d\u00a2\u00e5\u201c\ufffd\u00e3\u20ac\u201a"},
         {SPB_COMMITTPRERE_SELECTION_INSTRUCTIONS,
          "\u00e8\u2039\u00a5\u00e9\ufffd\u00b8\u00e6\u201c\u2021\u00e7\u00b9\u00bc\u00e7\u00ba\u0152\u00ef\u00bc\u0152\u00e5\u00b0\u2021\u00e8\u2021\u00aa\u00e5\u2039\u2022\u00e7\u00a2\u00ba\u00e5\u00ae\u0161\u00e4\u00b8\u2039\u00e5\u02c6\u2014\u00e5\u00a5\u2014\u00e4\u00bb\u00b6\u00e3\u20ac\u201a" },        
        {Nothing_To_Do,
            "\u00e4\u00b8\ufffd\u00e9\u0153\u20ac\u00e8\u00a6\ufffd\u00e8\u2122\u2022\u00e7\ufffd\u2020"},
        {Unresolved_Var_Title, "{0} \u00e7\u0161\u201e\u00e8\u00ae\u0160\u00e6\u2022\u00b8"},
        {Unresolved_Var_Msg,
             "\u00e7\u201e\u00a1\u00e6\u00b3\u2022\u00e8\u00a7\u00a3\u00e6\u017e\ufffd {1} \u00e4\u00b8\u00ad\u00e5\u00ae\u0161\u00e7\u00be\u00a9\u00e7\u0161\u201e\u00e8\u00ae\u0160\u00e6\u2022\u00b8 {0}\u00e3\u20ac\u201a\n\u00e8\u00ab\u2039\u00e7\u201a\u00ba\u00e6\u00ad\u00a4\u00e8\u00ae\u0160\u00e6\u2022\u00b8\u00e6\ufffd\ufffd\u00e4\u00be\u203a\u00e4\u00b8\u20ac\u00e5\u20ac\u2039\u00e6\u0153\u2030\u00e6\u2022\u02c6\u00e5\u20ac\u00bc\u00ef\u00bc\u0152\u00e6\u02c6\u2013\u00e6\u0152\u2030\u00e4\u00b8\u20ac\u00e4\u00b8\u2039\u00e3\u20ac\u0152\u00e5\ufffd\u2013\u00e6\u00b6\u02c6\u00e3\u20ac\ufffd\u00e6\u0152\u2030\u00e9\u02c6\u2022\u00e4\u00bb\u00a5\u00e5\ufffd\u2013\u00e6\u00b6\u02c6\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e3\u20ac\u201a"},
        {SPB_Missing_Variable,
             "\u00e5\u00bf\u2026\u00e9\u00a0\u02c6\u00e7\u201a\u00ba {1} \u00e4\u00b8\u00ad\u00e5\u00ae\u0161\u00e7\u00be\u00a9\u00e7\u0161\u201e\u00e8\u00ae\u0160\u00e6\u2022\u00b8 {0} \u00e6\ufffd\ufffd\u00e4\u00be\u203a\u00e6\u0153\u2030\u00e6\u2022\u02c6\u00e5\u20ac\u00bc\u00ef\u00bc\u0152\u00e6\u2030\ufffd\u00e8\u0192\u00bd\u00e7\u00b9\u00bc\u00e7\u00ba\u0152\u00e3\u20ac\u201a" },     
        {File_Not_Found,
             "\u00e6\u2030\u00be\u00e4\u00b8\ufffd\u00e5\u02c6\u00b0 {0}\u00e3\u20ac\u201a"},        
        {File_Not_Readable,
             "\u00e7\u201e\u00a1\u00e6\u00b3\u2022\u00e8\u00ae\u20ac\u00e5\ufffd\u2013\u00e6\u00aa\u201d\u00e6\u00a1\u02c6 {0}\u00e3\u20ac\u201a"},
        {File_Is_Empty,
             "{0} \u00e7\u201a\u00ba\u00e7\u00a9\u00ba\u00e7\u0161\u201e\u00e3\u20ac\u201a" },

        {File_Xml_Error,
             "\u00e5\u2030\u2013\u00e6\u017e\ufffd\u00e6\u00aa\u201d\u00e6\u00a1\u02c6 {0} \u00e6\u2122\u201a\u00e7\u2122\u00bc\u00e7\u201d\u0178\u00e9\u0152\u00af\u00e8\u00aa\u00a4\u00e3\u20ac\u201a\u00e8\u00ab\u2039\u00e6\u00aa\u00a2\u00e6\u0178\u00a5\u00e6\u00ad\u00a4\u00e6\u00aa\u201d\u00e6\u00a1\u02c6\u00e6\u02dc\u00af\u00e6\u0153\u2030\u00e6\u2022\u02c6\u00e7\u0161\u201e XML \u00e6\u00aa\u201d\u00e6\u00a1\u02c6\u00e3\u20ac\u201a" },
        {File_XML_Tag_Missing,
             "{0} \u00e4\u00b8\ufffd\u00e5\u0152\u2026\u00e5\ufffd\u00ab\u00e5\u00bf\u2026\u00e8\u00a6\ufffd\u00e7\u0161\u201e XML \u00e6\u00a8\u2122\u00e7\u00b1\u00a4\u00e3\u20ac\u201a\u00e6\u2030\u00be\u00e4\u00b8\ufffd\u00e5\u02c6\u00b0\u00e6\u00a8\u2122\u00e7\u00b1\u00a4\u00ef\u00bc\u0161{1}" },
        {SPB_In_Error,
             "SPB \u00e5\u2018\u00bd\u00e5\ufffd\ufffd\u00e7\u0161\u201e {0} \u00e7\u2122\u00bc\u00e7\u201d\u0178\u00e9\u0152\u00af\u00e8\u00aa\u00a4\u00e3\u20ac\u201a\u00e3\u20ac\u0152SPB \u00e4\u00bf\u00ae\u00e8\u00a3\u0153\u00e5\u00b7\u00a5\u00e5\u2026\u00b7\u00e3\u20ac\ufffd\u00e5\u0153\u00a8\u00e4\u00bf\u00ae\u00e6\u00ad\u00a3\u00e6\u00ad\u00a4\u00e5\u2022\ufffd\u00e9\u00a1\u0152\u00e5\u00be\u0152\u00e6\u2030\ufffd\u00e8\u0192\u00bd\u00e7\u00b9\u00bc\u00e7\u00ba\u0152\u00e3\u20ac\u201a" },          
        {SPB_Undo_Error,
             "\u00e7\u201e\u00a1\u00e6\u00b3\u2022\u00e5\u0153\u00a8\u00e5\u00a5\u2014\u00e4\u00bb\u00b6 {0} \u00e4\u00b8\u0160\u00e8\u2122\u2022\u00e7\ufffd\u2020\u00e3\u20ac\u0152\u00e9\u201a\u201e\u00e5\u017d\u0178\u00e3\u20ac\ufffd\u00e4\u00bd\u0153\u00e6\u00a5\u00ad\u00e3\u20ac\u201a" },      
        {SPB_Commit_Error,
             "\u00e7\u201e\u00a1\u00e6\u00b3\u2022\u00e5\u0153\u00a8\u00e5\u00a5\u2014\u00e4\u00bb\u00b6 {0} \u00e4\u00b8\u0160\u00e8\u2122\u2022\u00e7\ufffd\u2020\u00e3\u20ac\u0152\u00e7\u00a2\u00ba\u00e5\u00ae\u0161\u00e3\u20ac\ufffd\u00e4\u00bd\u0153\u00e6\u00a5\u00ad\u00e3\u20ac\u201a" },               
        {SPB_Remove_Error,
             "\u00e7\u201e\u00a1\u00e6\u00b3\u2022\u00e5\u0153\u00a8\u00e5\u00a5\u2014\u00e4\u00bb\u00b6 {0} \u00e4\u00b8\u0160\u00e8\u2122\u2022\u00e7\ufffd\u2020\u00e3\u20ac\u0152\u00e7\u00a7\u00bb\u00e9\u2122\u00a4\u00e3\u20ac\ufffd\u00e4\u00bd\u0153\u00e6\u00a5\u00ad\u00e3\u20ac\u201a" },
        {SPB_Discover_Error,
             "\u00e6\u017d\u00a2\u00e6\u0178\u00a5\u00e5\u00b7\u00b2\u00e5\u00ae\u2030\u00e8\u00a3\ufffd\u00e7\u0161\u201e\u00e8\u00bb\u0178\u00e9\u00ab\u201d\u00e5\u00a5\u2014\u00e4\u00bb\u00b6\u00e6\u2122\u201a\u00e7\u2122\u00bc\u00e7\u201d\u0178\u00e9\u0152\u00af\u00e8\u00aa\u00a4\u00e3\u20ac\u201a" },                            
    };
}
