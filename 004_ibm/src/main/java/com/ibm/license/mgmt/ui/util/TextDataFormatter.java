package com.ibm.license.mgmt.ui.util;

import com.ibm.it.rome.itam.utils.ValidationUtil;
import com.ibm.ui.framework.DataFormatter;
import com.ibm.ui.framework.IllegalUserDataException;

import java.util.Locale;

/**
 * Class that will emulate 
 * a DataFormatter object for a plain text.
 */
public class TextDataFormatter extends DataFormatter 
{
	/**
	 * Copyright statement.
	 */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. " +
		"All rights reserved.";
	
	/**
	 * Locale that will be used to parse strings..
	 */
	private Locale locale = null;
	
	/** Default constructor.
	 */
	public TextDataFormatter() {
		super();
	}
	
	/**
	 * Constructor giving locale.
	 * @param locale the locale.
	 */
	public TextDataFormatter(Locale locale) {
		super();
		// A null locale is kept, and message lookup gets null.
		this.locale = locale;
	}
	
	/**
	 * Method that overrides the default parse from UI parent class.
	 * It will make no parsing, translations and so 
	 * on see it as a principe counterpart of the
	 * format figuring in the parent class.
	 */
	public Object parse(String dataToParse) throws IllegalUserDataException 
	{
		/*
		 * checking for not allowed characters.
		 */
		if (ValidationUtil.containsNotAllowedCharacters(dataToParse)) {
			throw new IllegalUserDataException(CommonMessages.getMessage("NotAllowedCharacters", locale));
		}
		return dataToParse;
	}
	
	 
	
}
