package com.ibm.it.rome.common.model;

import java.util.Locale;

/**
 * Model for a <code>TEXTAREA</code>
 *
 */
public class TextArea extends AbstractWidget {

    static final String COPYRIGHT = "(C) Copyright Example Company 2010. All rights reserved.";
	private int rows = 10;		// The default number of rows in the <code>TEXTAREA</code>
	private int cols = 30;		// The default number of cols in the <code>TEXTAREA</code>
	private String content = "";	// The content of the <code>TEXTAREA</code>

	private static final int DEFAULT_ROWS = 10;
	private static final int DEFAULT_COLS = 30;
	private static final String DEFAULT_CONTENT = "";
	private static final int DEFAULT_CONTENT_MAX_LENGHT = 1000;
	private int contentMaxLength = 1000;

	public TextArea(String id, boolean required) {
		super(id, required);
	}

	public TextArea(String id) {
		super(id);
	}

	public TextArea(String id, Locale locale) {
		super(id);
		this.format(locale);
	}

	public void validate()
	{
		this.error = false;

		// Surrounding whitespace is ignored, so content made only of spaces counts as empty and
		// its length as zero.
		String c = (this.content == null ? "" : this.content.trim());

		// With the default limit of 1000, 1001 trimmed characters set the error.
		if (c.length() > this.contentMaxLength) {
			this.error = true;
		}

		// The error is reset first, so either check can set it and neither can clear the other.
		if ( this.required && c.equals("") ) {
			this.error = true;
		}

	}

	public void setContentMaxLength(int contentMaxLength) {
		this.contentMaxLength = contentMaxLength;
	}

	public int getContentMaxLength() {
		return this.contentMaxLength;
	}

	public void setSize(int rows, int cols)
	{
		this.rows = rows;
		this.cols = cols;
	}

	public String getContent()
	{
		return this.content;
	}

	public void setContent(String content)
	{
		// Null becomes the empty string, so getContent never returns null after this call.
		if (content == null) {
			this.content = DEFAULT_CONTENT;
		} else {
			this.content = formatContent(content);		}
	}
	/**
	 * Removes all newline characters, storing the entire input
	 * as one continuous line.
	 */
	private String formatContent(String content) {
		char[] cc = content.toCharArray();
		StringBuffer sb = new StringBuffer(content.length());
		for (int i = 0; i < cc.length; i++) {
			if (cc[i] != '\n') sb.append(cc[i]);
		}
		return sb.toString();
	}

	public void clearContent()
	{
		content = "";
	}

	public int getRows()
	{
		return this.rows;
	}

	public int getCols()
	{
		return this.cols;
	}

	public void format(Locale l)
	{
		this.setLabel(l);
		this.setTipText(l);
	}



	/*
	 *	NOTE:
	 *
	 *  only the first value is used as the content.
	 */
	public void setValues(String[] values)
	{
		this.setContent(values[0]);
	}

}
