package com.ibm.it.rome.common.model;

import java.util.Locale;

/**
 * Text area widget holding free text whose trimmed length is checked against a maximum in
 * validate.
 */
public class TextArea extends AbstractWidget {

	private static final String COPYRIGHT = "(C) Copyright Sample Vendor Inc. 2001-2002. All rights reserved.";
	
	/** Default value for the TextArea row number */
	private static final int DEFAULT_ROWS = 10;
	
	/** Default value for the TextArea column number */
	private static final int DEFAULT_COLS = 30;
	
	/** Default value for the TextArea content */
	private static final String DEFAULT_CONTENT = "";
	
	/** Default value for the TextArea content max length */
	private static final int DEFAULT_CONTENT_MAX_LENGHT = 1000;
	
	/** Row number */
	private int rows = DEFAULT_ROWS;

	/** Column number */
	private int cols = DEFAULT_COLS;

	/** Content */
	private String content = DEFAULT_CONTENT;
	
	/** Content max length*/
	private int contentMaxLength = DEFAULT_CONTENT_MAX_LENGHT;
	
	
    public TextArea(String id, boolean controlled) {
    	super(id, controlled);
    }

    public TextArea(String id, Locale locale) {
		super(id);
		format(locale);
    }

    public TextArea(String id) {
		super(id);
    }

    /**
     * Check content input
     */
    public void validate() {
    	error = false;
    	// A null content counts as empty, and surrounding blanks are ignored both for the length
    	// check and for the required check.
    	String s = content == null ? "" : content.trim();
    	
    	// check maxLength
    	if (s.length() > contentMaxLength )
    		error = true;
        // Flags an error when the trimmed text is empty, so a required area filled only with
        // spaces is invalid.
        if (required && s.equals(""))
            error = true;
    }

    public void setContentMaxLength(int contentMaxLength) {
    	this.contentMaxLength = contentMaxLength;
    }
    
    public int getContentMaxLength() {
    	return contentMaxLength;
    }

	public void setSize(int rows, int cols)  {
        this.rows = rows;
        this.cols = cols;
	}

	public String getContent() {
        return content;
	}

	public void setContent(String content) {
        if(content == null) {
            this.content = "";
        } else {
	    	// Stored content never holds line feed characters, so newlines submitted from a
	    	// browser arrive as carriage returns only.
	    	this.content = formatContent(content);
        }
	}

	/** Removes the line feed characters from the content */
	private String formatContent(String content) {
    	char[] cs = content.toCharArray();
    	StringBuffer buf = new StringBuffer(content.length());
    	for (int i = 0; i < cs.length; i++) {
			// Only the line feed (code 10) is dropped; carriage returns and other control
			// characters are kept.
			if (cs[i] != (char) 10) {
				buf.append(cs[i]);
			}
		}
    	return buf.toString();
	}

	public void clearContent() {
		this.content = "";
	}

	public int getRows() {
            return rows;
	}

	public int getCols() {
	        return cols;
	}

	public void format(Locale locale) {
		setLabel(locale);
		setTipText(locale);
	}

	public void setValues(String[] values) {
		// Only the first element is used; a null or empty array throws here rather than resetting
		// the content.
		setContent(values[0]);
	} 
	
}
