/*
 * Supplies the simplified-Chinese (zh_CN) texts for a resource bundle family. Each public key
 * constant holds a string equal to its own name, and the private contents table pairs those keys
 * with translated values. The Java ResourceBundle machinery picks this class when the zh_CN locale
 * is requested and calls getContents to build its lookup table; callers then pass one of the
 * constants to getString or getObject. Several values contain placeholders such as {0} and {1},
 * which stay literal in the fetched string unless the caller formats it with arguments.
 */
package com.syrerio.cmismp.producer;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class only through its name: the _zh_CN suffix after the
 * base name ties it to the zh_CN locale, so renaming the class or moving the package breaks that
 * match and the lookup falls back to a less specific bundle of the family. A key with no row here
 * is searched for in the parent bundle, if one exists.
 */
public class SpbSpreaderNLSResources_zh_CN extends ListResourceBundle {

    /**
     * Notice text kept as a public constant; it is not a row in contents, so getString and
     * getObject cannot return it and it is reachable only through this field.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + 
                                    "5724-C06\n" + 
                                    "(C)Copyright Example Corp. 2001, 2002. " + 
                                    "All Rights Reserved.\n" + 
                                    "US Government Users Restricted Rights - Use, duplication or\n" + 
                                    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * ListResourceBundle calls this when it first needs a key and builds its own map from the
     * rows. Every row must hold a String key and a non-null value, because a null key or value
     * makes that load throw NullPointerException. The method returns the shared static array
     * itself, not a copy.
     */
    public Object[][] getContents() { 
        return contents; 
    }

    /**
     * Each key constant holds a string identical to its own name, so a lookup with the constant
     * and one with the literal text reach the same row; the constant only guards against
     * misspelling the key.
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
	public static final String INSTALL_SELECTION_INSTRUCTIONS =
		"INSTALL_SELECTION_INSTRUCTIONS";
	public static final String REMOVE_SELECTION_INSTRUCTIONS =
		"REMOVE_SELECTION_INSTRUCTIONS";
	public static final String COMMIT_SELECTION_INSTRUCTIONS =
		"COMMIT_SELECTION_INSTRUCTIONS";
	public static final String ROLLBACK_SELECTION_INSTRUCTIONS =
		"ROLLBACK_SELECTION_INSTRUCTIONS";
	/**
	 * The ROLLBACKABLE value is two literals joined by "\n", so the fetched text has a line break
	 * and a display that ignores line breaks shows it on a single line.
	 */
	public static final String ROLLBACKABLE_SELECTION_INSTRUCTIONS =
		"ROLLBACKABLE_SELECTION_INSTRUCTIONS";
	/**
	 * The key text must be used exactly as spelled here, SPB_COMMITTPRERE; lookups should go
	 * through this constant rather than a retyped string.
	 */
	public static final String SPB_COMMITTPRERE_SELECTION_INSTRUCTIONS =
		"SPB_COMMITTPRERE_SELECTION_INSTRUCTIONS";
	/**
	 * Nothing_To_Do has no placeholder, so its text is complete as fetched and any argument
	 * supplied when formatting it is ignored.
	 */
	public static final String Nothing_To_Do = "Nothing_To_Do";
    
    /**
     * Unresolved_Var_Title takes one argument in its {0} slot at the start of the text.
     */
    public static final String Unresolved_Var_Title = "Unresolved_Var_Title";
    /**
     * The Unresolved_Var_Msg value places {1} before {0} and contains a line break; placeholders
     * are filled by index, not position, so argument 0 still goes into the {0} slot and argument 1
     * into {1}.
     */
    public static final String Unresolved_Var_Msg = "Unresolved_Var_Msg";
    /**
     * SPB_Missing_Variable also takes two arguments, with {1} appearing before {0} in the text, as
     * in Unresolved_Var_Msg, so the same argument order serves both.
     */
    public static final String SPB_Missing_Variable = "SPB_Missing_Variable";
    
    /**
     * Each file-problem value takes the file reference as argument {0}; File_XML_Tag_Missing also
     * takes {1}, which comes at the very end of its text.
     */
    public static final String File_Not_Found = "File_Not_Found";
    public static final String File_Not_Readable = "File_Not_Readable";
    public static final String File_Is_Empty = "File_Is_Empty";
    public static final String File_Xml_Error = "File_Xml_Error";
    public static final String File_XML_Tag_Missing = "File_XML_Tag_Missing";
    /**
     * SPB_In_Error takes a single argument {0}, and its text runs to two sentences with no line
     * break.
     */
    public static final String SPB_In_Error = "SPB_In_Error";
    
    /**
     * The undo, commit and remove error values each take one argument {0}. SPB_Discover_Error has
     * no placeholder, so any argument passed when formatting it has no effect.
     */
    public static final String SPB_Undo_Error = "SPB_Undo_Error";
    public static final String SPB_Commit_Error = "SPB_Commit_Error";
    public static final String SPB_Remove_Error = "SPB_Remove_Error";
    public static final String SPB_Discover_Error = "SPB_Discover_Error";
    
    private static final Object[][] contents = {
        {Ok, "\u00e7\u00a1\u00ae\u00e5\u00ae\u0161"},
        {Cancel, "\u00e5\ufffd\u2013\u00e6\u00b6\u02c6"},
        
        {Spreader_Title, "SPB \u00e8\u00a1\u00a5\u00e4\u00b8\ufffd\u00e5\u00b7\u00a5\u00e5\u2026\u00b7"},
        {Spb_Discovery_Working, "\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e6\u0178\u00a5\u00e6\u2030\u00be\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e7\u0161\u201e\u00e8\u00bd\u00af\u00e4\u00bb\u00b6\u00ef\u00bc\u0152\u00e8\u00af\u00b7\u00e7\u00a8\ufffd\u00e5\u20ac\u2122..."},
        {Producer_Working, "\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e7\u00a8\u2039\u00e5\u00ba\ufffd\u00e6\u00ad\u00a3\u00e5\u0153\u00a8\u00e5\u02c6\u2020\u00e6\u017e\ufffd\u00e6\u201a\u00a8\u00e7\u0161\u201e\u00e7\u017d\u00af\u00e5\u00a2\u0192\u00ef\u00bc\u0152\u00e8\u00af\u00b7\u00e7\u00a8\ufffd\u00e5\u20ac\u2122..."},
        {Specify_Xml_FP_File, "\u00e8\u00af\u00b7\u00e4\u00b8\u00ba\u00e8\u00af\u00a5\u00e8\u00a1\u00a5\u00e4\u00b8\ufffd\u00e7\u00a8\u2039\u00e5\u00ba\ufffd\u00e6\u02c6\u2013\u00e4\u00bf\u00ae\u00e8\u00ae\u00a2\u00e5\u0152\u2026\u00e6\u0152\u2021\u00e5\u00ae\u0161 XML \u00e6\ufffd\ufffd\u00e8\u00bf\u00b0\u00e7\u00ac\u00a6\u00e6\u2013\u2021\u00e4\u00bb\u00b6\u00e3\u20ac\u201a"},
        {Xml_FP_File_Label, "XML \u00e6\ufffd\ufffd\u00e8\u00bf\u00b0\u00e7\u00ac\u00a6\u00e6\u2013\u2021\u00e4\u00bb\u00b6"},
        
        {Specify_Spb_Operation, "\u00e8\u00af\u00b7\u00e6\u0152\u2021\u00e5\u00ae\u0161\u00e6\u201a\u00a8\u00e8\u00a6\ufffd\u00e6\u2030\u00a7\u00e8\u00a1\u0152\u00e7\u0161\u201e\u00e6\u201c\ufffd\u00e4\u00bd\u0153\u00e3\u20ac\u201a"},
        {Apply_Spb_Operation, "\u00e5\u00ba\u201d\u00e7\u201d\u00a8"},
        {Commit_Spb_Operation, "\u00e6\ufffd\ufffd\u00e4\u00ba\u00a4"},
        {Rollback_Spb_Operation, "\u00e5\u203a\u017e\u00e6\u00bb\u0161"},
        {Remove_Spb_Operation, "\u00e9\u2122\u00a4\u00e5\u017d\u00bb"},

		{INSTALL_SELECTION_INSTRUCTIONS,
			"\u00e8\u00af\u00b7\u00e6\u0152\u2021\u00e5\u00ae\u0161\u00e6\u201a\u00a8\u00e8\u00a6\ufffd\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e7\u0161\u201e\u00e5\u0160\u0178\u00e8\u0192\u00bd\u00e9\u0192\u00a8\u00e4\u00bb\u00b6\u00e3\u20ac\u201a"},
		{REMOVE_SELECTION_INSTRUCTIONS, "\u00e8\u00af\u00b7\u00e6\u0152\u2021\u00e5\u00ae\u0161\u00e6\u201a\u00a8\u00e8\u00a6\ufffd\u00e9\u2122\u00a4\u00e5\u017d\u00bb\u00e7\u0161\u201e\u00e5\u0160\u0178\u00e8\u0192\u00bd\u00e9\u0192\u00a8\u00e4\u00bb\u00b6\u00e3\u20ac\u201a"},
		{COMMIT_SELECTION_INSTRUCTIONS, "\u00e8\u00af\u00b7\u00e6\u0152\u2021\u00e5\u00ae\u0161\u00e6\u201a\u00a8\u00e8\u00a6\ufffd\u00e6\ufffd\ufffd\u00e4\u00ba\u00a4\u00e7\u0161\u201e\u00e5\u0160\u0178\u00e8\u0192\u00bd\u00e9\u0192\u00a8\u00e4\u00bb\u00b6\u00e3\u20ac\u201a"},
		{ROLLBACK_SELECTION_INSTRUCTIONS, "\u00e8\u00af\u00b7\u00e6\u0152\u2021\u00e5\u00ae\u0161\u00e6\u201a\u00a8\u00e8\u00a6\ufffd\u00e5\u203a\u017e\u00e6\u00bb\u0161\u00e7\u0161\u201e\u00e5\u0160\u0178\u00e8\u0192\u00bd\u00e9\u0192\u00a8\u00e4\u00bb\u00b6\u00e3\u20ac\u201a"},
		{ROLLBACKABLE_SELECTION_INSTRUCTIONS,
			"\u00e4\u00bb\u00a5\u00e4\u00b8\u2039\u00e4\u00ba\u00a7\u00e5\u201c\ufffd\u00e5\ufffd\u00af\u00e5\u203a\u017e\u00e6\u00bb\u0161\n" + "\u00e8\u00af\u00b7\u00e9\u20ac\u2030\u00e6\u2039\u00a9\u00e5\u00b0\u2020\u00e4\u00bb\u00a5\u00e5\ufffd\u00af\u00e6\u2019\u00a4\u00e9\u201d\u20ac\u00e6\u2013\u00b9\u00e5\u00bc\ufffd\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e7\u0161\u201e\u00e4\u00ba\u00a7\u00e5\u201c\ufffd\u00e3\u20ac\u201a"},
		{SPB_COMMITTPRERE_SELECTION_INSTRUCTIONS,
			"\u00e5\u00a6\u201a\u00e6\u017e\u0153\u00e9\u20ac\u2030\u00e6\u2039\u00a9\u00e7\u00bb\u00a7\u00e7\u00bb\u00ad\u00ef\u00bc\u0152\u00e5\u02c6\u2122\u00e4\u00bb\u00a5\u00e4\u00b8\u2039\u00e8\u00bd\u00af\u00e4\u00bb\u00b6\u00e5\u0152\u2026\u00e5\u00b0\u2020\u00e8\u2021\u00aa\u00e5\u0160\u00a8\u00e6\ufffd\ufffd\u00e4\u00ba\u00a4\u00e3\u20ac\u201a"},
        
        {Nothing_To_Do, "\u00e6\u00b2\u00a1\u00e6\u0153\u2030\u00e8\u00a6\ufffd\u00e6\u2030\u00a7\u00e8\u00a1\u0152\u00e7\u0161\u201e\u00e6\u201c\ufffd\u00e4\u00bd\u0153"},
        {Unresolved_Var_Title, "{0} \u00e7\u0161\u201e\u00e5\ufffd\u02dc\u00e9\u2021\ufffd"},
        {Unresolved_Var_Msg, "{1} \u00e4\u00b8\u00ad\u00e5\u00ae\u0161\u00e4\u00b9\u2030\u00e7\u0161\u201e\u00e5\ufffd\u02dc\u00e9\u2021\ufffd {0} \u00e6\u2014\u00a0\u00e6\u00b3\u2022\u00e8\u00a7\u00a3\u00e6\u017e\ufffd\u00e3\u20ac\u201a\n\u00e8\u00af\u00b7\u00e4\u00b8\u00ba\u00e6\u00ad\u00a4\u00e5\ufffd\u02dc\u00e9\u2021\ufffd\u00e6\ufffd\ufffd\u00e4\u00be\u203a\u00e6\u0153\u2030\u00e6\u2022\u02c6\u00e5\u20ac\u00bc\u00ef\u00bc\u0152\u00e6\u02c6\u2013\u00e5\ufffd\u2022\u00e5\u2021\u00bb\u00e2\u20ac\u0153\u00e5\ufffd\u2013\u00e6\u00b6\u02c6\u00e2\u20ac\ufffd\u00e6\u0152\u2030\u00e9\u2019\u00ae\u00e5\ufffd\u2013\u00e6\u00b6\u02c6\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e3\u20ac\u201a"},
        
        {SPB_Missing_Variable, "\u00e6\u2014\u00a0\u00e6\u00b3\u2022\u00e7\u00bb\u00a7\u00e7\u00bb\u00ad\u00ef\u00bc\u0152\u00e7\u203a\u00b4\u00e5\u02c6\u00b0\u00e4\u00b8\u00ba {1} \u00e4\u00b8\u00ad\u00e5\u00ae\u0161\u00e4\u00b9\u2030\u00e7\u0161\u201e\u00e5\ufffd\u02dc\u00e9\u2021\ufffd {0} \u00e6\ufffd\ufffd\u00e4\u00be\u203a\u00e4\u00ba\u2020\u00e6\u0153\u2030\u00e6\u2022\u02c6\u00e5\u20ac\u00bc\u00e3\u20ac\u201a"},
        
        {File_Not_Found, "\u00e6\u2030\u00be\u00e4\u00b8\ufffd\u00e5\u02c6\u00b0 {0}\u00e3\u20ac\u201a"},
        {File_Not_Readable, "\u00e6\u2014\u00a0\u00e6\u00b3\u2022\u00e8\u00af\u00bb\u00e6\u2013\u2021\u00e4\u00bb\u00b6 {0}\u00e3\u20ac\u201a"},
        {File_Is_Empty, "{0} \u00e4\u00b8\u00ba\u00e7\u00a9\u00ba\u00e3\u20ac\u201a"},
        {File_Xml_Error, "\u00e5\u02c6\u2020\u00e6\u017e\ufffd\u00e6\u2013\u2021\u00e4\u00bb\u00b6 {0} \u00e6\u2014\u00b6\u00e5\u2021\u00ba\u00e9\u201d\u2122\u00e3\u20ac\u201a\u00e8\u00af\u00b7\u00e6\u00a3\u20ac\u00e6\u0178\u00a5\u00e8\u00af\u00a5\u00e6\u2013\u2021\u00e4\u00bb\u00b6\u00e6\u02dc\u00af\u00e5\ufffd\u00a6\u00e6\u02dc\u00af\u00e6\u0153\u2030\u00e6\u2022\u02c6\u00e7\u0161\u201e XML \u00e6\u2013\u2021\u00e4\u00bb\u00b6\u00e3\u20ac\u201a"},
        {File_XML_Tag_Missing, "{0} \u00e4\u00b8\ufffd\u00e5\u0152\u2026\u00e5\ufffd\u00ab\u00e5\u00bf\u2026\u00e9\u0153\u20ac\u00e7\u0161\u201e XML \u00e6\u00a0\u2021\u00e8\u00ae\u00b0\u00e3\u20ac\u201a\u00e6\u2030\u00be\u00e4\u00b8\ufffd\u00e5\u02c6\u00b0\u00e6\u00a0\u2021\u00e8\u00ae\u00b0\u00ef\u00bc\u0161{1}"},
        
        {SPB_In_Error, "\u00e5\ufffd\ufffd\u00e4\u00b8\u00ba {0} \u00e7\u0161\u201e SPB \u00e6\u0153\u2030\u00e9\u201d\u2122\u00e3\u20ac\u201aSPB \u00e8\u00a1\u00a5\u00e4\u00b8\ufffd\u00e5\u00b7\u00a5\u00e5\u2026\u00b7\u00e4\u00b8\ufffd\u00e8\u0192\u00bd\u00e7\u00bb\u00a7\u00e7\u00bb\u00ad\u00ef\u00bc\u0152\u00e7\u203a\u00b4\u00e5\u02c6\u00b0\u00e6\u00ad\u00a4\u00e9\u2014\u00ae\u00e9\u00a2\u02dc\u00e4\u00bf\u00ae\u00e6\u00ad\u00a3\u00e3\u20ac\u201a"},
        
        {SPB_Undo_Error, "\u00e6\u2014\u00a0\u00e6\u00b3\u2022\u00e5\u00a4\u201e\u00e7\ufffd\u2020\u00e5\u00af\u00b9\u00e8\u00bd\u00af\u00e4\u00bb\u00b6\u00e5\u0152\u2026 {0} \u00e7\u0161\u201e\u00e6\u2019\u00a4\u00e9\u201d\u20ac\u00e6\u201c\ufffd\u00e4\u00bd\u0153\u00e3\u20ac\u201a"},
        {SPB_Commit_Error, "\u00e6\u2014\u00a0\u00e6\u00b3\u2022\u00e5\u00a4\u201e\u00e7\ufffd\u2020\u00e5\u00af\u00b9\u00e8\u00bd\u00af\u00e4\u00bb\u00b6\u00e5\u0152\u2026 {0} \u00e7\u0161\u201e\u00e6\ufffd\ufffd\u00e4\u00ba\u00a4\u00e6\u201c\ufffd\u00e4\u00bd\u0153\u00e3\u20ac\u201a"},
        {SPB_Remove_Error, "\u00e6\u2014\u00a0\u00e6\u00b3\u2022\u00e5\u00a4\u201e\u00e7\ufffd\u2020\u00e5\u00af\u00b9\u00e8\u00bd\u00af\u00e4\u00bb\u00b6\u00e5\u0152\u2026 {0} \u00e7\u0161\u201e\u00e9\u2122\u00a4\u00e5\u017d\u00bb\u00e6\u201c\ufffd\u00e4\u00bd\u0153\u00e3\u20ac\u201a"},
        {SPB_Discover_Error, "\u00e5\ufffd\u2018\u00e7\u017d\u00b0\u00e5\u00ae\u2030\u00e8\u00a3\u2026\u00e7\u0161\u201e\u00e8\u00bd\u00af\u00e4\u00bb\u00b6\u00e5\u0152\u2026\u00e6\u2014\u00b6\u00e5\ufffd\u2018\u00e7\u201d\u0178\u00e9\u201d\u2122\u00e8\u00af\u00af\u00e3\u20ac\u201a"}
    };
}
