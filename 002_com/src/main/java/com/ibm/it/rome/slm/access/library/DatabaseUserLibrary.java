package com.ibm.it.rome.slm.access.library;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.List;

/**
 * Database-backed user library; it acts on the runtime administrator or the admin one, depending
 * on the system mode.
 */
public class DatabaseUserLibrary extends UserLibrary {

    static {
        // This assigns the static tracer shared with UserLibrary, so whichever subclass is
        // initialized last owns it for both.
        tracer =
            new TraceHandler.TraceFeeder(
                DatabaseUserLibrary.class);
    }
    
    public DatabaseUserLibrary(Object opaque) {
        super(opaque);
        tracer.debug("DB user library configured on {0}",
                     (isRuntime ? "Runtime":"Admin"));
    }

    /**
     * Static, so this hides rather than overrides; the factory calls it by class name.
     */
    static boolean isPasswordEditable(){
        return true;
    }
    
    /**
     * Validates and sets the new password of the administrator.
     * A null password leaves the current one unchanged.
     */
    public void setAccount(String username, String dn, String password) throws SlmException {
        tracer.entry("setAccount");
        // A null password leaves the account untouched and only traces entry and exit.
        if (password != null) {
            //check if the new password is valid
            if (UserLibraryFactory.isPasswordEditable()) {
                if (!UserLibraryFactory.passwordValidation(password)) {
                    throw new SlmException("CODIF1109E", null);
                }
                // In runtime mode the password is set right after the policy check, skipping the
                // hash and history checks.
                if (isRuntime) {
                    admR.setPassword(password);
                    return;
                }

                String newPasshash =
                    com
                        .ibm
                        .it
                        .rome
                        .slm
                        .access
                        .EncryptionAlgorithm
                        .sha1HashWithSaltHexString(
                        password);

                // The new hash must differ from the stored password and from every history entry;
                // both cases raise CODIF1111E.
                if (newPasshash.equals(admA.getPassword())) {
                    throw new SlmException("CODIF1111E", null);
                }

                if (!passwordHistoryValidation(newPasshash, admA.getPasswordHistory())) {
                    throw new SlmException("CODIF1111E", null);
                }
            }

            //Setting new password
            tracer.debug("Setting user password for logon name {0}...", admA.getLogonName());
            admA.setPassword(password);
        }          
        tracer.exit("setAccount");
    }

	/** 
	 * Checks that the given password hash is not null and
	 * is not present in the user password history.
	 * @param aStrPasshash
	 * @param aPwdHistory
	 */
	public static final boolean passwordHistoryValidation(String aStrPasshash, List aPwdHistory) {
		String strPashashStored = "";
		
		// A null hash is always rejected. A null history throws NullPointerException, and an empty
		// one accepts any hash. Entries must be Strings.
		if (aStrPasshash==null) {
			tracer.log("The password should not be null");
			return false;
		}

			for (int i =0; i< aPwdHistory.size(); i++) {
				// make current copy
				strPashashStored = (String) aPwdHistory.get(i);
				// check if the password is been used..
				if (aStrPasshash.equals(strPashashStored)) {
					tracer.log("The password cannot be present in the user password history");
					return false; 		
				}

			}

		return true;
	}

    /**
     * Only traces; no account is removed.
     */
    public void removeAccount() throws SlmException {
        tracer.entry("removeAccount");
        tracer.exit("removeAccount");
    }

    /**
     * Check if the provided password is correct for this user.
     * @param username
     * @param password
     */
    public boolean checkPassword(String username, String password) throws SlmException {
        tracer.entry("checkPassword");
        // The username is ignored; the check uses the administrator bound to this library.
        boolean res = isRuntime ? admR.checkPassword(password) : admA.checkPassword(password);
        tracer.debug("Checked user password for logon name {0} and result is {1}", new Object[]{isRuntime ? admR.getLogonName() : admA.getLogonName(), new Boolean(res)});
        tracer.exit("checkPassword");
        return res;
    }

    /***************************************************************************
     * Creates an account corresponding to the given user name.
     * @param username
     */
    public void createAccount(String username, String password) throws SlmException {
        // The username goes into the dn slot, and a null username is passed through.
        setAccount(null,username,password);
    }

}
