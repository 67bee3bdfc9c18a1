/*
 * Request that carries a user name and password for logging in. Its only logic is the choice of
 * base constructor.
 */
package com.ibm.itam.camt.common.request;

import com.ibm.itam.camt.common.CopyRight;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**	
 * LoginRequest.java
 *
 * 	
 * Holds objects of request sent from the client to the AM server.
 */
public class LoginRequest extends ARequest 
{
	private static final String CLASS_NAME = "LoginRequest";
	private static final String COPYRIGHT = CopyRight.COPYRIGHT;

    /**
     * Constructor
     */
	public LoginRequest() {

	}

    /**
     * Parameterized Constructor
     */
	public LoginRequest(String userName, String userPwd) throws InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException {
		// Passing true selects the ARequest constructor that encrypts the password through
		// PasswordManager and sets the login-request flag, so crypto exceptions surface here.
		super(userName, userPwd, true);
	}
}
