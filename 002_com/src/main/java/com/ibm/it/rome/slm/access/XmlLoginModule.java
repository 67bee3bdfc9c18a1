/*
 * Checks a login module's user name and password against passwords from an SlmXMLPasswordFinder,
 * without a user session. initialize must run before validateCredentials, because it creates the
 * finder that the lookup uses. The finder is static, so one instance serves every module.
 * validateCredentials looks up the stored value, hashes the typed password to an MD5 hex string,
 * compares the two after trimming, and throws on a missing user or a mismatch.
 */
package com.ibm.it.rome.slm.access;

import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;

/**
 * The XML Login Module for direct usage of Login modules instead of UserSession classes.
 *
 */
public class XmlLoginModule extends AbstractServerLoginModule
{
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

	private static SlmXMLPasswordFinder finder = null;

	/***
	 *	@see AbstractServerLoginModule#initialize()
	 */
	public void initialize( Subject subject,
				CallbackHandler callbackHandler,
				Map sharedState,
				Map options)
	{
		super.initialize( subject, callbackHandler, sharedState, options );

		// Only the first initialize builds the finder; later modules reuse it.
		if ( finder == null )
			synchronized ( this )
			{
				if ( finder == null )
				{
						finder =
								new SlmXMLPasswordFinder();
				}
			}
	}

	/**
	 *	@see AbstractServerLoginModule#validateCredentials()
	 */
	protected void validateCredentials() throws LoginException
	{
		final String passInDB = findUserPassword( username );
		// An unknown user gets the same message as a wrong password, so the text does not reveal
		// which part failed.
		if ( passInDB == null )
			throw new LoginException( "Wrong UserId or Password, check the typed values" );
			
		// String.valueOf turns password into text; despite its name, clearPass holds the MD5 hex
		// hash.
		final String clearPass = encryptPassword( String.valueOf( password ) );
		if ( ! isEqual( passInDB, clearPass ) )
			throw new FailedLoginException( "Wrong UserId or Password, check the typed values" );
	}

	private String encryptPassword( String aPassword )
	{
		return EncryptionAlgorithm.md5HashHexString( aPassword );
	}

	private String findUserPassword( String aUserId )
	{
		return finder.findPassword( aUserId );
	}

	private boolean isEqual( String aPassword, String aClearTestPassword )
	{
		// Trims both sides, so " ab12 " equals "ab12"; a null argument throws
		// NullPointerException.
		return aPassword.trim().compareTo( aClearTestPassword.trim() ) == 0;
	}
}
