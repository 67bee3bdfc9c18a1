/*
 * Manages user accounts kept in an XML document: it checks passwords, creates users, renames them,
 * changes their passwords and removes them. The constructor fetches the shared DOM library handle
 * and the document location once, and every later call passes that location plus a logon name to
 * the library. Password checks hash the supplied password with MD5 and compare its hex form with
 * the stored value. New passwords must pass the factory's validation before they are written.
 */
package com.ibm.it.rome.slm.access.library;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.DOMlibrary;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.system.SlmException;

public class XMLUserLibrary extends UserLibrary{

	/** Copyright header. */
    static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

	/**
	 * The handle to the library in order to perform operations on it.
	 */
	protected DOMlibrary 	library		= null;

	/**
	 * The source of the xml file.
	 */
	protected String 		docSource 	= null;

	static {
		tracer = new TraceHandler.TraceFeeder(XMLUserLibrary.class);
	}

    public XMLUserLibrary(Object admA) {
    	super(admA);
    	library     = DOMlibrary.getLibrary();
    	docSource   = DOMlibrary.GetXmlFileLocation();
    }

	/**
	 * Always reports true, since accounts held in the XML document allow password edits.
	 */
	static boolean isPasswordEditable() {
		return true;
	}

	/**
	 * Check the password of a user against the one stored in the xml library.
	 */
	public boolean checkPassword(String logonName, String password) throws SlmException {
		// check user password
		tracer.entry("checkPassword");

		// get stored password
		String storedPassword = library.GetPassword(docSource, logonName);
		String receivedPassword = password;

		tracer.debug("Logon name is {0}", logonName);

		tracer.exit("checkPassword");
		// Calling equals on the freshly computed hash means a null stored password gives false
		// instead of throwing.
		return EncryptionAlgorithm.md5HashHexString(receivedPassword).equals(storedPassword);
	}

	public void setAccount(String newlogonName, String logonName, String password) throws SlmException {
		tracer.entry("setAccount");

		// A null new name means keep the current one, so only a non-null, different name counts as
		// a rename.
		boolean logonNameChanged = ( ( newlogonName != null) && ! ( newlogonName.equals(logonName)));
        // A password counts as changed only when one is given and its hash does not match the
        // stored one; resubmitting the current password leaves it unchanged and skips validation.
        boolean passwordChanged = (  password != null) && ! checkPassword( newlogonName, password);


        // Validate  new password
        if ( passwordChanged && !( UserLibraryFactory.passwordValidation( password))) {
        	// The message argument is the minimum password length from the factory, turned into
        	// text.
        	throw new SlmException("CODIF1104E", new Object[]{Integer.toString(UserLibraryFactory.getMinPasswdLength())});
        }

        tracer.debug("logon name is {0}, password is {1}", new Object[] {(logonNameChanged ? "changed" : "unchanged"), (passwordChanged ? "changed" : "unchanged")});

    	// both changed: replace the whole user node
    	if ( passwordChanged && logonNameChanged) {
    		tracer.debug("Replacing user node");
    		library.replaceUserNode(docSource, logonName, newlogonName, password);
    	}

		if ( !passwordChanged && logonNameChanged) {

            tracer.debug("Replacing user id");

			library.replaceUserId(docSource, logonName, newlogonName);
		}

		// modify node's child's text (password)
		if ( passwordChanged && !logonNameChanged) {

			tracer.debug("Replacing user password");

			library.replaceUserPassword(docSource, logonName, password);
		}
		// When neither value changed, none of the three branches runs and the document is left
		// untouched.
		tracer.exit("setAccount");
	}

	public void removeAccount() throws SlmException {
		tracer.entry("removeAccount");

		// The account removed is the one whose logon name comes from the object passed to the
		// constructor, not a parameter.
		String  tLogonName = admA.getLogonName();

		tracer.debug("Removing account with logon name {0}", tLogonName);

		library.RemoveUser(docSource, tLogonName);

		tracer.debug("Account successfully removed");

		tracer.exit("removeAccount");
	}

	public void createAccount( String newlogonName, String password) throws SlmException {

		tracer.entry("createAccount");

		// Validate  new password
		if ( !(UserLibraryFactory.passwordValidation(password))) {
		    	throw new SlmException("CODIF1104E", new Object[]{Integer.toString(UserLibraryFactory.getMinPasswdLength())});
		}

		library.createUserNode(docSource, newlogonName, password);

		tracer.exit("createAccount");

    }

}// XMLUserLibrary
