/*
 * Base class for serializable requests that carries a user ID, a password and login and logout
 * flags. How the password is stored depends on the entry point. The String setter and the
 * three-argument String constructor encrypt it with PasswordManager and store the Base64 result.
 * The two-argument constructor and the char[] forms store the value unchanged.
 */
package com.ibm.itam.camt.common.request;

import com.ibm.itam.camt.common.CopyRight;
import com.ibm.itam.camt.common.security.encoding.PasswordManager;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class ARequest implements Serializable 
{
	private static final String CLASS_NAME = "ARequest";
	private static final String COPYRIGHT = CopyRight.COPYRIGHT;
	private static final long serialVersionUID = 1L;
	
	public ARequest()
	{

	}
	
	/**
	 * Stores the password exactly as passed, without going through PasswordManager.
	 */
	public ARequest(String userID, String userPwd)
	{
		userID_ = userID;
		userPwd_ = userPwd;
	}
	
	/**
	 * Encryption happens in setUserPwd, so any crypto or encoding exception from PasswordManager
	 * aborts construction; the boolean sets the login-request flag.
	 */
	public ARequest(String userID, String userPwd, boolean isEncrypted)	throws InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException
	{
		setUserPwd(userPwd);
		userID_ = userID;
		loginReq_ = isEncrypted;
	}

	/**
	 * User password is in encrypted
	 * @param userID
	 * @param userPwd
	 * @param isEncrypted
	 */
	public ARequest(String userID, char[] userPwd, boolean isEncrypted)
	{
		userID_ = userID;
		userPwd_ = String.valueOf(userPwd);
		loginReq_ = isEncrypted;
	}
	
	public String getUserID()
	{
		return userID_;
	}
	

	public void setUserID(String userId) 
	{
		userID_ = userId;
	}
	
	public String getUserPwd()
	{
		return userPwd_;
	}
	
	public void setUserPwd(String userPwd) throws InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException	
	{
		// Each call creates a new PasswordManager and encrypts with the shared KEY, so getUserPwd
		// returns the encoded text rather than the plain password.
		userPwd_ = new PasswordManager().encryptBase64(PasswordManager.KEY, userPwd);
	}
	
	/**
	 * User password is in encrypted
	 */
	public void setUserPwd(char[] userPwd)
	{
		userPwd_ = String.valueOf(userPwd);
	}
	
	public boolean isLoginReq() 
	{
		return this.loginReq_;
	}
	
	public void setLoginReq(boolean loginRequest) 
	{
		this.loginReq_ = loginRequest;
	}
		
	public void setLogoutReq(boolean logoutRequest) 
	{
		this.logoutReq_ = logoutRequest;
	}
	
	public boolean isLogoutReq ()
	{
		return this.logoutReq_;
	}

	/**
	 * These initializers run before every constructor body, so the no-argument constructor leaves
	 * an empty user ID and password and both flags false.
	 */
	private String userID_ = "";
	private String userPwd_ = "";
	private boolean loginReq_ = false;
	private boolean logoutReq_ = false;
	
}
