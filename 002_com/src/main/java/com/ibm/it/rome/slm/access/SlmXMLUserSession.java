/*
 * Authenticates a user by looking up a stored password through one SlmXMLPasswordFinder shared by
 * all sessions of this class. It overrides three XMLUserSession hooks: the lookup, MD5 hex hashing
 * of the typed password, and a comparison that ignores surrounding whitespace.
 */
package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.access.XMLUserSession;

/**
 *	Derives from XMLUserSession. It enables an authentication based on the passwords found by SlmXMLPasswordFinder.
 *
 */
public final class SlmXMLUserSession extends XMLUserSession
{
	// static 
    //--------------------------------------------------------------
	
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";
	
	/**
	 * Created by the first session constructed, then reused by every later session.
	 */
	private static SlmXMLPasswordFinder finder = null;
	
    
    //Constructors
    //--------------------------------------------------------------
    
	
	/**
	 * @param aUserId
	 */
	public SlmXMLUserSession( String aUserId )
	{
		super( SlmAccessManager.getInstance(), aUserId );
		
		// Checked outside the lock so later sessions skip synchronization, then again inside it so
		// sessions created at once build only one finder.
		if ( finder == null )
			synchronized( SlmXMLUserSession.class )
			{
				if ( finder == null )
					finder = new SlmXMLPasswordFinder();
			}
	}
	
    //Override methods
    //--------------------------------------------------------------

	
	/**
	 * @see com.ibm.it.rome.common.access.XMLUserSession#encryptPassword(java.lang.String)
	 */
	protected String encryptPassword(String aPassword)
	{
		return EncryptionAlgorithm.md5HashHexString( aPassword );
	}

	/**
	 * @see com.ibm.it.rome.common.access.XMLUserSession#findUserPassword(java.lang.String)
	 */
	protected String findUserPassword(String aUserId)
	{
		// Lookups are serialized on the shared finder, so concurrent sessions never query it at
		// the same time.
		synchronized ( finder )
		{
			return finder.findPassword( aUserId );
		}
	}

	/**
	 * @see com.ibm.it.rome.common.access.XMLUserSession#isEqual(java.lang.String, java.lang.String)
	 */
	protected boolean isEqual(String aPassword, String aClearTestPassword)
	{
		// Trims both values, so " ab12 " equals "ab12"; a null argument throws
		// NullPointerException.
		return aPassword.trim().compareTo( aClearTestPassword.trim() ) == 0;
	}
	
	//helpers
	//--------------------------------------------------------------
	
}
