package com.ibm.it.rome.common.model;

import java.util.StringTokenizer;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/**
 * A Mail Field Graphic element for an E-Mail Address
 */
public class MailField extends TextField {
	private static final String COPYRIGHT =
		"(C) Copyright Example Vendor 2001-2002. All rights reserved.";
	private InternetAddress address = null;
	
	/**
	 * create a new Mail field  with the desired name and required attribute
	 *
	 * @param name the name
	 * @param isRequired the required attribute
	 */
	public MailField(String name, boolean isRequired) {
		super(name, isRequired);
	}
	
	/**
	 * create a new Mail field  with the desired name
	 *
	 * @param name the name of the field
	 */
	public MailField(String name) {
		super(name, true);
	}
	
	/**
	 * Performs field validation: first the base class, and then check for valid formatting of the InternetAddress
	 */
	public void validate() {
		
		//do the base class validation
		super.validate();
		
		//nothing more to check on an empty value
		if(value.equals(""))
			return;
		
		//create the InternetAddress
		try {
			// With strict parsing, an address the parser rejects marks the field in error; only
			// the first parsed address is kept.
			address = (InternetAddress.parse(value, true))[0];
		} catch (AddressException ae) {
			error = true;
			return;
		}
		
		//no @ sign
		if (address.getAddress().indexOf("@") == -1) {
			// The parser accepts addresses without a domain, so the @ sign is checked separately.
			error = true;
			return;
		}
	
		//check for validity of local and domain part      
		StringTokenizer tokenizer = new StringTokenizer(value);
		// The tokenizer splits the raw value at the first @ into a local part and a domain part.
		String local = tokenizer.nextToken("@");
		String domain = tokenizer.nextToken();
		if (!checkPart(local) || !checkPart(domain))
			error = true;
	
	}
	 /** Return <code>true</code> if this string is valid as local
	 * or domain part of an internet email address.
	 */
	private boolean checkPart(String part) {
		// A part is rejected if it starts or ends with a dot or contains two dots in a row.
		return !(part.endsWith(".") || part.startsWith(".") || part.indexOf("..") != -1);
	}	
}
