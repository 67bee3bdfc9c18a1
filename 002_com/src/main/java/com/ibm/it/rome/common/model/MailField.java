package com.ibm.it.rome.common.model;

import java.util.StringTokenizer;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/**
 * This field is an extension of TextField. 
 * The validate method is overridden in order to check the string
 * is a valid mail address:
 * <ul>
 * <li>an address must contain "@"</li>
 * <li>There must be a local part of the address (before the "@")
 * which must not begin or end with a dot</li>
 * <li> There must be the domain part</li>
 * </ul> 
 * 
 */
public class MailField extends TextField{

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved."; 
	private InternetAddress address = null;

    /**
     * Instantiates a new MailField with the passed value for thee required property
     * @param name the name of the field.
     */
    public MailField(String name, boolean required)
    {
        super(name, required);
    }

	/**
	 * Instantiates a new MailField.
	 * @param name the name of the field.
	 */
	public MailField(String name){
		super(name, true);
	}

	/**
	 * Validates the value of the string
	 * @see com.ibm.it.rome.common.model.TextField#validate()
	 */
	public void validate(){
		super.validate();
		//value may be empty, the check of required is done by superclass
		if (value.equals(""))
			return;
		//parse the string as an internet address
		try{
			address = InternetAddress.parse(value, true)[0];
		}catch(AddressException ae){
			error = true;
			return;
		}
		//there's no at on the address: set the error
		if (address.getAddress().indexOf("@") == -1){
			error = true;
			return;
		}
		// The raw value is split at the first at sign; that is why the local part and the domain
		// get separate dot checks.
		StringTokenizer st = new StringTokenizer(value);
		//check the part of the string before the first at
		String firstPart = st.nextToken("@");
		//check the domain part of the string after the at
		String secondPart = st.nextToken();  
		//check both 
		if (!checkPart(firstPart) || !checkPart(secondPart)){
			error = true;
			return;
		}
		//The string is a valid e-mail address
		
	}
	
	/**
	 * Checks if the partial string is a valid part of an e-mail address
	 * @return true if the string is valid part,
	 * false otherwise
	 */
	private boolean checkPart(String part){
		// Rejects a leading dot, a trailing dot or consecutive dots, so "a..b" and ".a" fail.
		if (part.endsWith(".") || part.startsWith(".") || part.indexOf("..") != -1)
			return false;
		return true;
	}
	
}
