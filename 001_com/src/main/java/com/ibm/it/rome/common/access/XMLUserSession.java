package com.ibm.it.rome.common.access;

/**
 * A user session authenticated against the passwords kept in an XML file: the
 * subclass finds the stored password of the user, encrypts the typed one the same
 * way and compares the two.
 */
public abstract class XMLUserSession extends UserSession {


	/**
	 * The user ID is passed on unchanged; logonImpl looks up its stored password later, not here.
	 */
	public XMLUserSession(AccessManager accessManager, String userId) {
		super(accessManager, userId);
	}

	/**
	 * Returns the stored password of the given user, null if the user is unknown.
	 */
	protected abstract String findUserPassword(String userId);

	/**
	 * Encrypts the typed password the way the stored passwords are.
	 */
	protected abstract String encryptPassword(String password);

	/**
	 * Compares the stored password with the encrypted typed one.
	 */
	protected abstract boolean isEqual(String password, String encryptedPassword);

	/**
	 * The user is logged on when it is known and the typed password matches the stored one.
	 */
	protected boolean logonImpl(String password) throws Exception {
		// An unknown user (null stored password) or a null typed password fails the logon before
		// encryptPassword or isEqual is called.
		String storedPassword = findUserPassword(userId);
		if (storedPassword == null || password == null) {
			return false;
		}
		// isEqual gets the stored password first and the encrypted typed one second.
		return isEqual(storedPassword, encryptPassword(password));
	}

	/**
	 * The entitlements of an XML user are assigned by the AccessManager, not by the session.
	 */
	protected void loadUserEntitlements() {
	}
}
